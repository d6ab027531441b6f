// Stand-in for the WeChat open SDK's image object (the SDK is served by no registry).
package com.i.a.b.b;

import java.io.File;

public class l implements m.MediaObject {
    private String imagePath;

    public void dW(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public boolean check() {
        return imagePath != null && new File(imagePath).exists();
    }
}
