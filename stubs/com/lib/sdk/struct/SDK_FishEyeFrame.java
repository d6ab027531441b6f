// Stand-in for the device SDK struct of this name (fixed byte layout: st_N_ fields in N order; see com.codec.DataDecoder).
package com.lib.sdk.struct;

/** A fish-eye lens description sent with the stream; the subclasses are its kinds. */
public class SDK_FishEyeFrame {
}
