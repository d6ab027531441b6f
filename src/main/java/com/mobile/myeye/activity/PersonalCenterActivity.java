/*
 * Fills the title, the account name and the two entry labels once, at creation. It turns taps into
 * starts of the message and verification screens, or into a close for the title's first button.
 * The name shown is whatever the last login stored in AppState's credentials.
 */
package com.mobile.myeye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lib.FunSDK;
import com.message.ui.MessageActivity;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.xm.xmsmarthome.vota.R;

/**
 * The user's page, opened by the grid's user button: the logged-in account's name, and the
 * entries to the messages and to the product verification page.
 */
public class PersonalCenterActivity extends BaseActivity {

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_center);
        setTitleText(FunSDK.TS("Personal_Center"));
        setTitleButton(true, 0);
        ((TextView) findViewById(R.id.personal_user_name)).setText(AppState.getInstance().loginCredentials[0]);
        setTextById(R.id.personal_message, FunSDK.TS("Message"));
        findViewById(R.id.personal_message).setOnClickListener(this);
        setTextById(R.id.personal_verification, FunSDK.TS("genuine_verification"));
        findViewById(R.id.personal_verification).setOnClickListener(this);
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1) {
            finish();
        } else if (id == R.id.personal_message) {
            startActivity(new Intent(this, MessageActivity.class));
        } else if (id == R.id.personal_verification) {
            startActivity(new Intent(this, VerifiProductActivity.class));
        }
    }
}
