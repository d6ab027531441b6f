// Stand-in for the WeChat open SDK's API factory (the SDK is served by no registry).
package com.i.a.b.b;

import android.content.Context;

public class i {
    public static d a(Context context, String appId, boolean checkSignature) {
        return new d(appId);
    }
}
