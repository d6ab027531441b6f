/*
 * Supplies the View at a given index on request.
 */
package com.mobile.myeye.listener;

import android.view.View;

public interface ViewProvider {
    View getView(int index);
}
