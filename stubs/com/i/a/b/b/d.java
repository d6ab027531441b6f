// Stand-in for the WeChat open SDK's API (the SDK is served by no registry): a request that is
// complete is accepted and answered with success through the handler's response callback.
package com.i.a.b.b;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class d {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appId;
    private e handler;

    d(String appId) {
        this.appId = appId;
    }

    public boolean dU(String appId) {
        this.appId = appId;
        return true;
    }

    /** Keeps the handler that is answered; an intent carries nothing for this stand-in. */
    public boolean a(Intent intent, e handler) {
        this.handler = handler;
        return intent != null;
    }

    public boolean b(a_2 req) {
        if (req == null || !req.check()) {
            return false;
        }
        final e target = handler;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.a(new b_2());
                }
            });
        }
        return true;
    }
}
