/*
 * Process-wide singleton that forwards keyed string messages and status updates to at most one
 * listener of each kind. Each dispatch call runs the listener on the caller's thread and does
 * nothing while that listener is null.
 */
package com.mobile.myeye.helper;

/**
 * 事件dispatcher
 */

public class EventDispatcher {
    private static EventDispatcher instance;

    private MessageListener messageListener;

    private StatusListener statusListener;

    public synchronized static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatchMessage(int key, String value) {
        if (null != messageListener) {
            // Null or empty values are dropped, so onMessage only ever receives non-empty strings;
            // dispatchStatus has no such filter and passes msg through as is.
            if (null != value && !value.isEmpty()) {
                messageListener.onMessage(key, value);
            }
        }
    }

    public void dispatchStatus(int status, String msg) {
        if (null != statusListener) {
            statusListener.onStatus(status, msg);
        }
    }

    public interface MessageListener {
        void onMessage(int key, String value);
    }

    public interface StatusListener {
        void onStatus(int status, String msg);
    }


}
