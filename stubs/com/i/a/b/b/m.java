// Stand-in for the WeChat open SDK's media message (the SDK is served by no registry).
package com.i.a.b.b;

public class m {
    /** What a message carries: an image, a video, a file or a web page. */
    public interface MediaObject {
        boolean check();
    }

    public MediaObject bGn;
    public byte[] bGm;
    public String title;
    public String description;

    public m() {
    }

    public m(MediaObject mediaObject) {
        bGn = mediaObject;
    }
}
