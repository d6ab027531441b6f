/*
 * Settings screen for a linked socket that shows a preview image and a grid of options supplied by
 * SettingsAdapter. Two of the grid positions open follow-up screens. The device name arrives as
 * the "devName" extra and is passed on to the switch settings screen.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.adapter.SettingsAdapter;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.xm.xmsmarthome.vota.R;

public class LinkSocketSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private SettingsAdapter gridAdapter;
    private String mDevName;

    @Bind(R.id.iv_show)
    ImageView mSocketImv;

    @Bind(R.id.img_gv)
    GridView mGridView;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightbelt_settings);
        // Binding must happen before initView, which uses mSocketImv and mGridView.
        ButterKnife.bind(this);
        mDevName = getIntent().getStringExtra("devName");
        initView();
    }

    private void initView() {
        setTitleButton(true, 0);
        setTitleText(FunSDK.TS("link_socket"));

        mSocketImv.setImageResource(R.drawable.linksocket_setting_show);
        // Passing this works because BaseActivity is itself a View.OnClickListener; this class
        // implements only the item listener directly.
        mSocketImv.setOnClickListener(this);
        gridAdapter = new SettingsAdapter(this);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public int OnFunSDKResult(Message arg0, MsgContent arg1) {
        return 0;
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1)
            finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only grid positions 2 and 5 react. Position 2 forwards the device name under the key
        // "deviceName", not "devName".
        switch (position) {
            case 2: {
                Intent intent = new Intent(this, SwitchSettingActivity.class);
                intent.putExtra("deviceName", mDevName);
                startActivity(intent);
                break;
            }
            case 5:
                startActivity(new Intent(this, DeviceAboutActivity.class));
                break;
            default:
                break;
        }
    }
}
