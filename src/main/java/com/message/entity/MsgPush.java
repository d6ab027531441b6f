/*
 * Holds a per-device push switch whose saved value lives in prefs under "device_push_" plus the
 * serial. changeSwitch or setOn change only the in-memory flag. requestSet then links or unlinks
 * the device through MpsClient and keeps the callback. When OnFunSDKResult receives result 6000 or
 * 6001, it saves the flag only on success, reports to that callback and drops it. So the expected
 * order is: change the flag, call requestSet, then wait for the result. requestGet answers at once
 * from memory, without any SDK call.
 */
package com.message.entity;

import android.content.Context;
import android.os.Message;

import com.codec.DataDecoder;
import com.lib.Mps.MpsClient;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.PrefsHelper;
import com.smarthome.base.DeviceConfigRequest;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.callback.ResultCallbacks;

public class MsgPush extends DeviceConfigRequest implements ResultCallbacks {

    private PrefsHelper prefs;
    private boolean isOn;
    private String loginName;
    private String pwd;



    /**
     * Leaves prefs, loginName and pwd null.
     */
    public MsgPush(){

    }

    /**
     * Reads the saved switch for this serial, defaulting to false. It takes the login name and
     * password from the device currently selected in AppState, converting them from byte fields to
     * strings.
     */
    public MsgPush(String sn, Context context) {
        super(sn);
        prefs = PrefsHelper.getInstance(context);
        isOn = prefs.getBoolean("device_push_" + mSn, false);
        loginName = DataDecoder.bytesToString(AppState.getInstance().getSelectedDevice().st_4_loginName);
        pwd = DataDecoder.bytesToString(AppState.getInstance().getSelectedDevice().st_5_loginPsw);

    }

    /**
     * Same as the constructor above, but uses the credentials the caller supplies.
     */
    public MsgPush(String sn, Context context, String name, String psw) {
        super(sn);
        prefs = PrefsHelper.getInstance(context);
        isOn = prefs.getBoolean("device_push_" + mSn, false);
        loginName = name;
        pwd = psw;
    }

    /**
     * 子类需要实现的方法
     */
    @Override
    protected String getCmdName() {
        return null;
    }

    /**
     * 回调函数
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // A negative arg1 on either of these codes is treated as failure.
        switch (msg.what) {
            case 6000:
            case 6001: {
                // On failure the stored flag keeps its saved value, which defaults to
                // false. isOn is left as it was.
                if (msg.arg1 < 0) {
                    boolean b = prefs.getBoolean("device_push_" + mSn, false);
                    prefs.putBoolean("device_push_" + mSn, b);
                    mCallBack.onErrorCode(0);
                } else {
                    // Success is the only path that writes the in-memory flag to prefs before
                    // reporting it.
                    prefs.putBoolean("device_push_" + mSn, isOn);
                    mCallBack.onSuccess(isOn);
                }
            }
        }
        // The callback is cleared after every message, handled or not, so each requestSet gets at
        // most one reply.
        mCallBack = null;
        return super.OnFunSDKResult(msg, msgContent);
    }

    /**
     * 请求获取开关状态
     */
    @Override
    public void requestGet(CallbackHolder.Callback callback) {
        // Reports 1 or 0 synchronously and does not keep the callback.
        callback.onSuccess(isOn ? 1 : 0);
    }

    /**
     * 请求设置开关状态
     */
    @Override
    public void requestSet(CallbackHolder.Callback callback) {
        // The callback must be stored before the SDK call so the result can reach it. The flag
        // sent is the one already changed by changeSwitch or setOn: true links the device with the
        // stored credentials, false unlinks it.
        this.mCallBack = callback;
        if (isOn) {
            MpsClient.LinkDev(mID, mSn, loginName, pwd, 0);
        } else {
            MpsClient.UnlinkDev(mID, mSn, 0);
        }
    }

    /**
     * 自定义方法,状态改变
     */
    public void changeSwitch() {
        // Nothing is saved until a later requestSet succeeds.
        isOn = !isOn;
    }

    public int getSwitch() {
        return isOn ? 1 : 0;
    }


    public void setOn(boolean on) {
        isOn = on;
    }

    public boolean isOn() {
        return isOn;
    }
}
