// Stand-in for the WeChat open SDK's web page object (the SDK is served by no registry).
package com.i.a.b.b;

public class o implements m.MediaObject {
    public String bGq;

    @Override
    public boolean check() {
        return bGq != null && bGq.length() > 0;
    }
}
