/*
 * Control screen for one curtain sub-device. It reads the sub-device serial and name from the
 * intent and creates a CurtainsControlPresenter for the current device in AppState, which it asks
 * for the curtain's status. The close, pause and open icons send their command through the
 * presenter unless hasCommand reports that command. setCurtainState highlights the icon for a
 * given state. A settings grid opens the timing list, the about screen or the switch settings by
 * fixed position. The presenter only exists after loadIntentData, which onCreate calls last.
 */
package com.smarthome.module.linkcenter.module.curtains.ui;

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
import com.smarthome.module.linkcenter.module.curtains.b.CurtainsControlPresenter;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.xm.xmsmarthome.vota.R;

public class CurtainsMainActivity extends BaseActivity<CurtainsControlPresenter> implements AdapterView.OnItemClickListener {
    @Bind(R.id.iv_curtain_close)
    ImageView mCurtainClose;
    @Bind(R.id.iv_curtain_pause)
    ImageView mCurtainPause;
    @Bind(R.id.iv_curtain_open)
    ImageView mCurtainOpen;
    @Bind(R.id.img_gv)
    GridView mGridView;
    /**
     * Grid adapter, created in setupListeners. Its item order has to match the positions used in
     * onItemClick.
     */
    private SettingsAdapter adapter;
    /**
     * Sub-device serial read from the "subsn" extra and passed on to the timing list under the
     * different key "SubSn".
     */
    private String subSn;
    private String mDevName;

    @Override
    protected int getLayoutResId() {
        return com.xm.xmsmarthome.vota.R.layout.activity_curtain_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitleButton(true, 0);
        setupListeners();
        loadIntentData();
    }

    private void setupListeners() {
        mCurtainClose.setOnClickListener(this);
        mCurtainPause.setOnClickListener(this);
        mCurtainOpen.setOnClickListener(this);
        // The adapter is attached before the item listener, so the grid has content as soon as
        // taps can reach onItemClick.
        adapter = new SettingsAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    private void loadIntentData() {
        subSn = getIntent().getStringExtra("subsn");
        mDevName = getIntent().getStringExtra("devName");
        setTitleText(mDevName);
        // Assigns the inherited presenter field using the current device id from AppState. Status
        // is queried only after views and listeners exist.
        presenter = new CurtainsControlPresenter(this, AppState.getInstance().currentDevId);
        presenter.queryStatus(subSn);
    }

    /**
     * "OPEN" and "PAUSE" highlight their own icon. Any other value, "CLOSE" included, highlights
     * close. Each branch resets the other two icons to their default images. state must not be
     * null, because equals is called on it.
     */
    public void setCurtainState(String state) {
        if (state.equals("OPEN")) {
            mCurtainOpen.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_open_touch);
            mCurtainPause.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_pause_default);
            mCurtainClose.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_close_default);
        } else if (state.equals("PAUSE")) {
            mCurtainPause.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_pause_touch);
            mCurtainOpen.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_open_default);
            mCurtainClose.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_close_default);
        } else {
            mCurtainClose.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_close_touch);
            mCurtainOpen.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_open_default);
            mCurtainPause.setImageResource(com.xm.xmsmarthome.vota.R.drawable.curtain_pause_default);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xm.xmsmarthome.vota.R.id.iv_curtain_close:
                // The command is not sent again when the presenter's hasCommand returns true for
                // it. The early return has the same effect as break here.
                if (presenter.hasCommand("CLOSE")) {
                    return;
                }
                presenter.sendCommand("CLOSE");
                break;
            case com.xm.xmsmarthome.vota.R.id.iv_curtain_pause:
                if (presenter.hasCommand("PAUSE")) {
                    return;
                }
                presenter.sendCommand("PAUSE");
                break;
            case com.xm.xmsmarthome.vota.R.id.iv_curtain_open:
                if (presenter.hasCommand("OPEN")) {
                    return;
                }
                presenter.sendCommand("OPEN");
                break;
            // The view with id title_btn1 finishes the screen. No listener is set for it in this
            // class.
            case com.xm.xmsmarthome.vota.R.id.title_btn1:
                finish();
                break;
        }
    }

    /**
     * Grid positions are fixed. 0 opens timing, 5 opens about and 2 opens switch settings, while
     * other positions do nothing. The adapter's item order must stay in step with these numbers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(this, CurtainsTimingListActivity.class);
                // Key "SubSn" with capitals is the one CurtainsTimingListActivity reads. modelType
                // is forwarded from this screen's own intent and defaults to 0.
                intent.putExtra("SubSn", subSn);
                intent.putExtra("modelType", getIntent().getIntExtra("modelType", 0));
                startActivity(intent);
                break;
            case 5:
                startActivity(new Intent(this, DeviceAboutActivity.class));
                break;
            case 2:
                intent = new Intent(this, SwitchSettingActivity.class);
                // The device name read from "devName" is handed to switch settings under
                // "deviceName".
                intent.putExtra("deviceName", mDevName);
                startActivity(intent);
                break;
        }
    }

}
