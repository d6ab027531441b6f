package com.mobile.myeye.json;

/**
 * The device's wide-dynamic-range config, as AppState holds it.
 */
public class WdrConfigJP {
}
