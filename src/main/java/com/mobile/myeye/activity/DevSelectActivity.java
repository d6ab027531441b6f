/*
 * Reads the add-device form into a fresh SDBDeviceInfo, sends it as struct bytes with
 * SysAddDevice, and waits behind the wait dialog for the SDK's answer. The answer handler reuses
 * that same object. On success the device is appended to AppState's list and the screen closes. On
 * failure the error goes to handleMsg and the form stays open for another try.
 */
package com.mobile.myeye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.xm.xmsmarthome.vota.R;

/**
 * Adds a device to the account (grid title button "add"): serial number, name, type number and
 * the device's login. On the SDK's answer (5004) the device joins AppState's list and the grid is
 * told by the "com.mobile.myeye.update_device" broadcast with flag 0.
 */
public class DevSelectActivity extends BaseActivity {

    /**
     * Set just before the request goes out and read when message 5004 arrives; each tap on add
     * replaces it.
     */
    private SDBDeviceInfo adding;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_select);
        setTitleText(FunSDK.TS("Add_Device"));
        setTitleButton(true, 0);
        findViewById(R.id.dev_select_add).setOnClickListener(this);
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1) {
            finish();
        } else if (id == R.id.dev_select_add) {
            addDevice();
        }
    }

    private void addDevice() {
        String sn = text(R.id.dev_select_sn);
        // Only the serial number is required; text trims it, so an input of only spaces also stops
        // here with a toast.
        if (TextUtils.isEmpty(sn)) {
            Toast.makeText(this, FunSDK.TS("sn_incorrect"), Toast.LENGTH_SHORT).show();
            return;
        }
        adding = new SDBDeviceInfo();
        DataDecoder.writeString(adding.st_0_Devmac, sn);
        // A blank name falls back to the serial number.
        DataDecoder.writeString(adding.st_1_Devname, TextUtils.isEmpty(text(R.id.dev_select_name)) ? sn : text(R.id.dev_select_name));
        DataDecoder.writeString(adding.st_4_loginName, text(R.id.dev_select_user));
        DataDecoder.writeString(adding.st_5_loginPsw, text(R.id.dev_select_password));
        // A blank or non-numeric type is stored as 0: both "" and "abc" give 0.
        try {
            adding.st_7_nType = Integer.parseInt(text(R.id.dev_select_type));
        } catch (NumberFormatException e) {
            adding.st_7_nType = 0;
        }
        showWaitDialog();
        FunSDK.SysAddDevice(getUserId(), DataDecoder.structToBytes(adding), "", "", 0);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Every other SDK message passes through untouched.
        if (msg.what != 5004) {
            return 0;
        }
        // The dialog is dismissed before either outcome, so it never outlives the answer.
        dismissWaitDialog();
        if (msg.arg1 < 0) {
            handleMsg(msg, msgContent, false);
            return 0;
        }
        String sn = DataDecoder.bytesToString(adding.st_0_Devmac);
        // The same object that was sent is what joins the list; the broadcast carries its serial
        // number so a receiver can find the new entry.
        AppState.getInstance().getDeviceList().add(adding);
        Intent intent = new Intent("com.mobile.myeye.update_device");
        intent.putExtra("device_sn", sn);
        intent.putExtra("device_update_flag", 0);
        sendBroadcast(intent);
        finish();
        return 0;
    }
}
