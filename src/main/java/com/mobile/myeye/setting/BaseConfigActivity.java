package com.mobile.myeye.setting;

import android.os.Message;
import android.widget.Toast;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.json.BaseJson;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that reads and saves device configs through its ConfigRequests (target: the config's
 * name, obj: the BaseJson it is read into and sent from, port: the channel). requestConfigs reads
 * each one; every read reaches onConfigResult(1, config name, success). saveConfigs sends each one
 * that was read; the device's answer reaches onConfigResult(5129, reply bytes, success). While
 * isRefresh is set, the configs are read again each time the screen comes back.
 */
public abstract class BaseConfigActivity extends BaseActivity {

    protected boolean isRefresh = true;
    private final List<ConfigRequest> requests = new ArrayList<>();

    public abstract int getChannel();

    public abstract void onConfigResult(int msgId, Object obj, boolean isSuccess);

    public void addConfigRequest(ConfigRequest request) {
        requests.add(request);
    }

    public void requestConfigs() {
        showWaitDialog();
        for (int i = 0; i < requests.size(); i++) {
            ConfigRequest request = requests.get(i);
            FunSDK.DevGetConfigByJson(getUserId(), request.host, (String) request.target, request.size,
                    request.port, request.timeout, i);
        }
    }

    public void saveConfigs() {
        for (int i = 0; i < requests.size(); i++) {
            ConfigRequest request = requests.get(i);
            if (request.bInitSuccess) {
                showWaitDialog();
                FunSDK.DevSetConfigByJson(getUserId(), request.host, (String) request.target,
                        ((BaseJson) request.obj).getSendMsg(), request.port, request.timeout, i);
            }
        }
    }

    /** A config could not be read. */
    public void handleRequestFailure(ConfigRequest request) {
        Toast.makeText(this, FunSDK.TS("Get_Config_Failed") + " " + request.target, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isRefresh) {
            requestConfigs();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if ((msg.what != 5128 && msg.what != 5129) || msgContent.seq < 0 || msgContent.seq >= requests.size()) {
            return 0;
        }
        dismissWaitDialog();
        if (msg.what == 5128) {
            ConfigRequest request = requests.get(msgContent.seq);
            request.bInitSuccess = msg.arg1 >= 0
                    && ((BaseJson) request.obj).onParse(DataDecoder.bytesToString(msgContent.pData));
            onConfigResult(1, msgContent.str, request.bInitSuccess);
        } else {
            onConfigResult(5129, msgContent.pData, msg.arg1 >= 0);
        }
        return 0;
    }
}
