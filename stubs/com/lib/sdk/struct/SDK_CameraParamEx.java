// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** Named by the app's state fields only. */
public class SDK_CameraParamEx {
}
