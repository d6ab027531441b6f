package com.mobile.myeye.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.VelvoVel.entity.UserLoginChange;
import com.VelvoVel.ui.VelvoVelFragment;
import com.mobile.myeye.MyEyeApplication;
import com.smarthome.base.BaseActivity;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: hosts the device grid (VelvoVelFragment) once the account's device list is in
 * (at once when the login has answered, else on UserLoginChange). Device screens are started
 * from here for result 0; no result is read.
 */
public class MyEyeMainActivity extends BaseActivity {

    public int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        EventBus.getDefault().register(this);
        if (MyEyeApplication.getInstance().isLoggedIn()) {
            showDeviceList();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Subscribe
    public void onUserLoginChange(UserLoginChange change) {
        showDeviceList();
    }

    private void showDeviceList() {
        if (getSupportFragmentManager().findFragmentById(R.id.main_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new VelvoVelFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
