/*
 * Marker interface that adds nothing to the members of CallbackHolder.
 */
package com.smarthome.callback;

public interface ResultCallbacks extends CallbackHolder {

}
