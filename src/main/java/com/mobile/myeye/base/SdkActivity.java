/*
 * Base for activities that use the SDK: onCreateActivity fetches the SdkUtils singleton, samples
 * the subclass's shouldClearOnDestroy choice and builds a ConnectionHelper from both. Subclasses
 * opt into network callbacks through attachConnectionHelper. onDestroy releases the helper, first
 * disconnecting and clearing the shared hex device id in AppState when the subclass asked for it.
 */
package com.mobile.myeye.base;

import android.os.Bundle;
import android.util.Log;

import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.listener.NetworkStateListener;
import com.mobile.myeye.utils.ConnectionHelper;
import com.mobile.myeye.utils.SdkUtils;

public abstract class SdkActivity extends BaseActivity implements NetworkStateListener {

    private ConnectionHelper connectionHelper;
    protected SdkUtils sdkUtils;
    private boolean clearOnDestroy = false;

    public abstract boolean shouldClearOnDestroy();

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        sdkUtils = SdkUtils.getInstance(getApplicationContext());

        // Read once here, so a later change in what the subclass returns has no effect on
        // onDestroy.
        clearOnDestroy = shouldClearOnDestroy();

        initConnectionHelper();
    }

    private void initConnectionHelper() {
        // Without SdkUtils no helper is made, and the helper accessors return null.
        if (sdkUtils != null){
            connectionHelper = new ConnectionHelper(this, sdkUtils);
        }
    }

    /**
     * Does nothing before onCreateActivity or after onDestroy, since the helper is null then.
     */
    protected void attachConnectionHelper(){
        if (connectionHelper != null) {
            connectionHelper.setListener(this);
        }
    }

    /**
     * Lazily rebuilds the helper, so a call after onDestroy yields a new one that is not listening
     * until attached again.
     */
    protected ConnectionHelper getConnectionHelper(){
        if(connectionHelper==null)
            initConnectionHelper();
        return connectionHelper;
    }

    /**
     * Falls back to a fresh lookup without storing it, so sdkUtils stays null in that case.
     */
    protected SdkUtils getSdkUtils(){
        if (sdkUtils == null)
            return SdkUtils.getInstance(getApplicationContext());
        return sdkUtils;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");

        if (connectionHelper != null) {

            // Only when requested; otherwise the connection is left up and only the helper is
            // released.
            if (clearOnDestroy){

                connectionHelper.disconnect();
                AppState.getInstance().setDevIdHex(null);
            }
            connectionHelper.onRelease();
            // Nulled so a later getConnectionHelper builds a new helper instead of reusing a
            // released one.
            connectionHelper = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onIndexChanged(int index) {

    }



}
