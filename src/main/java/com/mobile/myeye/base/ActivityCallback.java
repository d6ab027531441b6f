/*
 * Callbacks an activity implements for creation and index changes.
 */
package com.mobile.myeye.base;

import android.os.Bundle;

public interface ActivityCallback {

    void onIndexChanged(int index);

    /**
     * Receives the same saved state bundle as Android's onCreate.
     */
    void onCreateActivity(Bundle savedInstanceState);

}
