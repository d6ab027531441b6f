// Stand-in for the WeChat open SDK's video object (the SDK is served by no registry).
package com.i.a.b.b;

public class n implements m.MediaObject {
    public String bGo;

    @Override
    public boolean check() {
        return bGo != null && bGo.length() > 0;
    }
}
