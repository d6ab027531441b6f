/*
 * Gets a single usable location result for one Activity and hands it to a callback. startLocating
 * creates the client, applies an option object built in place, starts it and registers
 * locListener. The first result whose kJ() is non-empty goes to the callback, and then the client
 * is stopped and the listener removed. onStop and onDestroy do the same teardown if the client is
 * still running, and onDestroy also drops the callback and the activity, so later startLocating
 * calls return at once.
 */
package com.mobile.myeye.helper;

import android.app.Activity;

import com.baidu.location.b_2;
import com.baidu.location.d;
import com.baidu.location.i;
import com.baidu.location.k;

public class LocationHelper {

    i locClient = null;

    Activity activity;

    private LocationCallback callback;

    d locListener = new d() {

        @Override
        public void a(b_2 location) {
            if (location == null)
                return;

            // Results with a null or empty kJ() are ignored, and the client keeps running until
            // one arrives.
            if (location.kJ() != null && location.kJ().length() > 0) {
                if (null != callback) {
                    callback.onLocation(location);
                }

                if (locClient != null && locClient.isStarted()) {
                    locClient.stop();
                    locClient.c(locListener);
                }
            }
        }
    };

    public LocationHelper(Activity act) {
        activity = act;
    }

    public void startLocating() {
        startLocation();
    }

    private void startLocation() {
        // Returns early while a client is running, so repeated calls don't create a second client.
        if (locClient != null && locClient.isStarted()) {
            return;
        }

        if (activity == null) {
            return;
        }

        locClient = new i(activity.getApplicationContext());
        k option = new k();
        option.a(k.a_2.Hight_Accuracy);
        option.ag(true);
        option.N("");
        option.P("");
        option.cK(5000);
        option.af(true);
        option.O("all");
        option.ah(false);
        locClient.a(option);
        locClient.start();
        locClient.b(locListener);
    }

    public void onStop() {

        if (locClient != null && locClient.isStarted()) {
            locClient.stop();
            locClient.c(locListener);
        }

    }

    public void onDestroy() {

        // 退出时销毁定位
        if (locClient != null && locClient.isStarted()) {
            locClient.stop();
            locClient.c(locListener);
        }

        clearCallback();
        activity = null;
    }

    public interface LocationCallback {
        void onLocation(b_2 location);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }
}
