/*
 * Asks the current device for its SystemInfo config as soon as the screen opens, and puts the
 * reply text or a failure text in one text view; the first title button closes the screen.
 */
package com.mobile.myeye.setting;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.xm.xmsmarthome.vota.R;

/**
 * The hidden debug screen of the device about page: shows the current device's raw
 * "SystemInfo" reply as the SDK gives it.
 */
public class SocketDebugSetting extends BaseActivity {
    private TextView infoText;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_debug);
        setTitleText(FunSDK.TS("Debug"));
        setTitleButton(true, 0);
        infoText = (TextView) findViewById(R.id.txtDebugInfo);
        // Size 1024, channel -1, timeout 5000 and sequence 0; the reply comes back as message
        // 5128.
        FunSDK.DevGetConfigByJson(getUserId(), getDevId(), "SystemInfo", 1024, -1, 5000, 0);
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1) {
            finish();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == 5128) {
            // A negative arg1 or a missing payload shows the failure text instead of decoding
            // bytes.
            infoText.setText(msg.arg1 < 0 || msgContent.pData == null ? FunSDK.TS("Get_F")
                    : DataDecoder.bytesToString(msgContent.pData));
        }
        return 0;
    }
}
