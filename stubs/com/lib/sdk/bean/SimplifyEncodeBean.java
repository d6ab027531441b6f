// Stand-in for the device SDK config bean of this name (JSON shape of the config it names).
package com.lib.sdk.bean;

/** Named by the app's state fields only. */
public class SimplifyEncodeBean {
}
