/*
 * Callbacks for two object events that carry an IPC-mode-check flag, and one view event that
 * carries a position.
 */
package com.mobile.myeye;

import android.view.View;

public interface ViewEventListener {
    void onSecondEvent(Object obj, boolean isShowIpcModeCheck);
    void onFirstEvent(Object obj, boolean isShowIpcModeCheck);
    void onViewEvent(View view, int pos);
}
