/*
 * Callback for page changes and for the selection of a positioned view.
 */
package com.mobile.myeye.listener;

import android.view.View;

public interface ViewChangeListener {
    void onPageChanged(int lastPosition, int currentPage);
    void onViewSelected(View v, int position);
}
