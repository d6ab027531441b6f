// Stand-in for the WeChat open SDK's base request (the SDK is served by no registry).
package com.i.a.b.b;

public abstract class a_2 {
    /** The caller's id for this request. */
    public String bFW;

    /** Whether the request can be sent. */
    abstract boolean check();
}
