/*
 * Supplies one integer value on request to whoever holds it.
 */
package com.mobile.myeye.listener;

public interface ValueProvider {
    int getValue();
}
