/*
 * Holds a protected log tag for subclasses and this package.
 */
package com.mobile.myeye.base;

public class LogTag {
    protected static final String TAG = "CountdownTimer";
}
