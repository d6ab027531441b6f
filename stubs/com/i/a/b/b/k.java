// Stand-in for the WeChat open SDK's file object (the SDK is served by no registry).
package com.i.a.b.b;

import java.io.File;

public class k implements m.MediaObject {
    public String filePath;

    @Override
    public boolean check() {
        return filePath != null && new File(filePath).exists();
    }
}
