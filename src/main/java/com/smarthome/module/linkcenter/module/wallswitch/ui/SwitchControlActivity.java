/*
 * Screen for one wall switch, with three on/off buttons and a settings grid. Each button has a
 * boolean flag that mirrors its image. A tap passes the button index and its current flag to
 * WallSwitchControlPresenter, and refreshSwitchStates and toggleSwitch are the public ways to
 * change the flags and images. The grid opens the timing list, settings or about screens. The
 * device ID and SwitchTimingManager's title are fixed into the presenter when the views are set
 * up.
 */
package com.smarthome.module.linkcenter.module.wallswitch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.adapter.SettingsAdapter;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.smarthome.module.linkcenter.module.wallswitch.presenter.WallSwitchControlPresenter;
import com.xm.xmsmarthome.vota.R;

public class SwitchControlActivity extends BaseActivity<WallSwitchControlPresenter> implements AdapterView.OnItemClickListener {
    @Bind(R.id.iv_switch_closeLeft)
    ImageView mImgSwitchLeft;//左

    @Bind(R.id.iv_switch_closeMiddle)
    ImageView mImgSwitchMiddle;//中

    @Bind(R.id.iv_switch_closeRight)
    ImageView mImgSwitchRight;//右

    @Bind(R.id.img_gv)
    GridView mGridView;
    private SettingsAdapter gridAdapter;
    //三个按钮开合的逻辑量
    private boolean leftOn;
    private boolean middleOn;
    private boolean rightOn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_switch_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which uses the bound views and would otherwise hit null
        // fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitleButton(true, 0);
        setTitleText(getIntent().getStringExtra("devName"));
        mImgSwitchLeft.setOnClickListener(this);
        mImgSwitchMiddle.setOnClickListener(this);
        mImgSwitchRight.setOnClickListener(this);

        gridAdapter = new SettingsAdapter(this);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(this);

        // Built with the current device ID and the manager's title; loadControl runs only after
        // the listeners and adapter are in place.
        presenter = new WallSwitchControlPresenter(this, AppState.getInstance().currentDevId, SwitchTimingManager.getInstance().getTitle());
        presenter.loadControl();
    }

    /**
     * Reads bit 1 as left, bit 2 as middle and bit 4 as right, and only ever turns buttons on. For
     * example, a mask of 5 opens left and right and leaves middle's flag and image as they were.
     */
    public void refreshSwitchStates(int mask) {
        if ((mask & 1) == 1) {
            leftOn = true;
            mImgSwitchLeft.setImageResource(R.drawable.switch_open);
        }
        if ((mask & 2) == 2) {
            middleOn = true;
            mImgSwitchMiddle.setImageResource(R.drawable.switch_open);
        }

        if ((mask & 4) == 4) {
            rightOn = true;
            mImgSwitchRight.setImageResource(R.drawable.switch_open);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.iv_switch_closeLeft:
                // Buttons are indexed 1 to 3 here, unlike the bit values 1, 2 and 4 used in
                // refreshSwitchStates; the current flag is passed unchanged.
                presenter.changeControl(1, leftOn);
                break;
            case R.id.iv_switch_closeMiddle:
                presenter.changeControl(2, middleOn);
                break;
            case R.id.iv_switch_closeRight:
                presenter.changeControl(3, rightOn);
                break;
        }
    }

    /**
     * Flips the flag for index 1, 2 or 3 and shows the matching open or closed image; any other
     * index does nothing.
     */
    public void toggleSwitch(int switchIndex) {
        if (switchIndex == 1) {
            leftOn = !leftOn;
            if (leftOn) {
                mImgSwitchLeft.setImageResource(R.drawable.switch_open);
            } else {
                mImgSwitchLeft.setImageResource(R.drawable.switch_close);
            }
        }

        if (switchIndex == 2) {
            middleOn = !middleOn;
            if (middleOn) {
                mImgSwitchMiddle.setImageResource(R.drawable.switch_open);
            } else {
                mImgSwitchMiddle.setImageResource(R.drawable.switch_close);
            }
        }

        if (switchIndex == 3) {
            rightOn = !rightOn;
            if (rightOn) {
                mImgSwitchRight.setImageResource(R.drawable.switch_open);
            } else {
                mImgSwitchRight.setImageResource(R.drawable.switch_close);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only grid positions 0, 2 and 5 act; taps on any other position are ignored.
        switch (position) {
            case 0:      //计时管理
                Intent timingIntent = new Intent(this, SwitchTimingListActivity.class);
                // The model type from SwitchTimingManager travels as the "modelType" extra, which
                // SwitchTimingListActivity reads with a default of 0.
                int modelType = SwitchTimingManager.getInstance().getElectricity();
                timingIntent.putExtra("modelType", modelType);
                startActivity(timingIntent);
                break;

            case 5://关于
                startActivity(new Intent(this, DeviceAboutActivity.class));
                break;

            case 2://设置
                Intent settingIntent = new Intent(this, SwitchSettingActivity.class);
                // The name this screen received as "devName" is passed on under the different key
                // "deviceName".
                settingIntent.putExtra("deviceName", getIntent().getStringExtra("devName"));
                startActivity(settingIntent);
                break;
        }
    }
}
