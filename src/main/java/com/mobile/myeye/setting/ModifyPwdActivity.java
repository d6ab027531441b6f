/*
 * Lets the user change the device's admin password. The new password must match its confirmation.
 * The old and new passwords are then hashed with the SDK's MD5 routine and sent to the device as a
 * ModifyPassword config. The 5129 reply either shows the error or closes the screen with a success
 * toast.
 */
package com.mobile.myeye.setting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.entity.HandleConfigData;
import com.xm.xmsmarthome.vota.R;

/**
 * Changes the login password of the current device (AppState.currentDevId) through the SDK:
 * a "ModifyPassword" set carrying the old and the new password as MD5, as the device's other
 * logins (LinkCenter.SubdevAdd) send them.
 */
public class ModifyPwdActivity extends BaseActivity {
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pwd);
        setTitleText(FunSDK.TS("Modify_password"));
        setTitleButton(true, 0);
        oldPwdEdit = (EditText) findViewById(R.id.editOldPwd);
        newPwdEdit = (EditText) findViewById(R.id.editNewPwd);
        confirmPwdEdit = (EditText) findViewById(R.id.editConfirmPwd);
        findViewById(R.id.btnOk).setOnClickListener(this);
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1) {
            finish();
        } else if (id == R.id.btnOk) {
            String newPwd = newPwdEdit.getText().toString();
            // TextUtils.equals compares the new password with its confirmation; a mismatch returns
            // here before any wait dialog or request.
            if (!TextUtils.equals(newPwd, confirmPwdEdit.getText().toString())) {
                showToast(FunSDK.TS("password_not_same"));
                return;
            }
            // JSONObject(true) keeps insertion order, so the fields go out as EncryptType,
            // NewPassWord, PassWord, UserName.
            JSONObject pwd = new JSONObject(true);
            pwd.put("EncryptType", "MD5");
            pwd.put("NewPassWord", FunSDK.DevMD5Encrypt(newPwd));
            pwd.put("PassWord", FunSDK.DevMD5Encrypt(oldPwdEdit.getText().toString()));
            pwd.put("UserName", "admin");
            showWaitDialog();
            // The answer to this set comes back to OnFunSDKResult as message 5129.
            FunSDK.DevSetConfigByJson(getUserId(), getDevId(), "ModifyPassword",
                    HandleConfigData.getSendData("ModifyPassword", "0x1234", pwd), -1, 5000, 0);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // The wait dialog is dismissed on any SDK message, not only on the 5129 answer.
        dismissWaitDialog();
        if (msg.what == 5129) {
            if (msg.arg1 < 0) {
                handleMsg(msg, msgContent, true);
            } else {
                showToast(FunSDK.TS("modify_success"));
                finish();
            }
        }
        return 0;
    }
}
