/*
 * Callback with a single no-argument method that signals an action.
 */
package com.mobile.myeye.listener;

public interface ActionListener {
    void onAction();
}
