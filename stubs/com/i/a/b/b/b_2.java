// Stand-in for the WeChat open SDK's base response (the SDK is served by no registry).
package com.i.a.b.b;

public class b_2 {
    /** 0 on success, negative on an error. */
    public int bFX;
}
