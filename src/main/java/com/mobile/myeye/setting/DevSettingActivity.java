package com.mobile.myeye.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.xm.xmsmarthome.vota.R;

/**
 * The settings of the device the grid opened (AppState's selected device): its name and serial
 * number. Extra "supportMonit" tells that the device also has a camera.
 */
public class DevSettingActivity extends BaseActivity {

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_setting);
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("Device_Setting"));
        SDBDeviceInfo device = AppState.getInstance().getSelectedDevice();
        ((TextView) findViewById(R.id.dev_setting_name)).setText(device != null ? device.getDeviceName() : "");
        ((TextView) findViewById(R.id.dev_setting_sn)).setText(getDevId());
        setViewVisibility(R.id.dev_setting_monitor,
                getIntent().getBooleanExtra("supportMonit", false) ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onIndexChanged(int viewId) {
        if (viewId == R.id.title_btn1) {
            finish();
        }
    }
}
