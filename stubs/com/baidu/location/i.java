// Stand-in for the Baidu location SDK's location client (the SDK is served by no registry): the
// location comes from a setting, the system property "location.address", never from a network.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class i {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<d> listeners = new CopyOnWriteArrayList<>();
    private k option = new k();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            b_2 location = new b_2("all".equals(option.addrType) || option.needAddress
                    ? System.getProperty("location.address") : null);
            for (d listener : listeners) {
                listener.a(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public i(Context context) {
    }

    public void a(k option) {
        this.option = option;
    }

    public void b(d listener) {
        listeners.add(listener);
    }

    public void c(d listener) {
        listeners.remove(listener);
    }

    /** Reports on the main thread after the caller returns, so a listener added next is told. */
    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
