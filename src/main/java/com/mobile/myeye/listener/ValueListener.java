/*
 * Callback for range changes and for selecting or releasing an index.
 */
package com.mobile.myeye.listener;

public interface ValueListener {
    void onRangeChange(int min, int max);
    void onIndexReleased(int index);
    void onIndexSelected(int index);
}
