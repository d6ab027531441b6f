package com.mobile.myeye.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mobile.myeye.listener.NetworkStateListener;

/**
 * Watches the phone's network for an SDK screen: each connectivity change reaches the listener
 * with the network's state, type and Wi-Fi name. disconnect() leaves a device's own hotspot
 * (AP mode); onRelease() stops watching.
 */
public class ConnectionHelper {

    private final Activity activity;
    private final SdkUtils sdkUtils;
    private NetworkStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (listener != null) {
                listener.onNetworkChanged(info == null ? NetworkInfo.State.DISCONNECTED : info.getState(),
                        info == null ? -1 : info.getType(), sdkUtils.getWifiSsid());
            }
        }
    };

    public ConnectionHelper(Activity activity, SdkUtils sdkUtils) {
        this.activity = activity;
        this.sdkUtils = sdkUtils;
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    /** Leaves the Wi-Fi when it is a device's hotspot. */
    public void disconnect() {
        if (SdkUtils.findLogoIndex(sdkUtils.getWifiSsid()) != -1) {
            sdkUtils.disconnectWifi();
        }
    }

    public void onRelease() {
        listener = null;
        activity.unregisterReceiver(receiver);
    }
}
