/*
 * Callback for an item click by position, plus begin and end.
 */
package com.mobile.myeye.listener;

import android.view.View;

public interface ViewActionListener {
    void onItemClick2(View v, int position);
    void onBegin();
    void onEnd();
}
