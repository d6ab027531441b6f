/*
 * Callback invoked with a clicked view and its position.
 */
package com.mobile.myeye.listener;

import android.view.View;

public interface ViewClickListener {
    void onViewClicked(View v, int position);
}
