/*
 * Shows live readings of one environment sensor, identified by the "subsn" intent extra, and hosts
 * a LinkageListFragment for that sensor. onCreate binds views, reads the extra and builds an
 * EnvirStatusPoller. Then every onResume polls again, and the callback either shows the first
 * sensor record or reports failure. Bottom-bar clicks open setting or about screens, back presses
 * go to the fragment first, and onDestroy releases the poller.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.BaseActivity;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.util.ElectricityTextHelper;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirSensor;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirStatusList;
import com.smarthome.module.linkcenter.module.envirsensor.request.EnvirStatusPoller;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.smarthome.widget.CommonMainLayout;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class EnvirSensorMainActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private String subSn;
    private EnvirStatusPoller sensorRepository;
    private CallbackHolder.Callback<EnvirStatusList> statusCallback;
    @Bind(R.id.txtDegree)
    TextView mTxtDegree;
    @Bind(R.id.txtHumidity)
    TextView mTxtHumidity;
    @Bind(R.id.txtWater)
    TextView mTxtWater;
    @Bind(R.id.txtBright)
    TextView mTxtBright;
    @Bind(R.id.layoutRoot)
    CommonMainLayout mCommonMainLayout;

    private LinkageListFragment linkageListFragment;
    /**
     * Compound drawables of the water text as laid out. They are captured once in initView so that
     * showSensor can restore them after it swaps in the disabled icon.
     */
    private Drawable[] mWaterDrawables;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_envirsensor_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        // initData must run before the fragment is created below, because it sets subSn; otherwise
        // newInstance would receive null.
        initData();

        linkageListFragment = LinkageListFragment.newInstance(subSn);

        getSupportFragmentManager().beginTransaction().replace(R.id.comReplaceFrameLayout, linkageListFragment).commit();
    }

    private void initView() {
        setTitleButton(true, 3);
        setTitleText(FunSDK.TS("environ_sensor"));
        mCommonMainLayout.setBottomItemClickListener(this);
        // Valid only after ButterKnife.bind, because mTxtWater is null before it.
        mWaterDrawables = mTxtWater.getCompoundDrawables();
    }

    private void initData() {
        showWaiting();
        // getStringExtra returns null when the extra is absent, and that null then reaches the
        // poller and the fragment.
        subSn = getIntent().getStringExtra("subsn");
        sensorRepository = new EnvirStatusPoller(subSn);
    }

    private void loadStatus() {
        // The callback is built on the first resume and reused for every later poll.
        if (statusCallback == null) {
            statusCallback = new CallbackHolder.Callback<EnvirStatusList>() {
                @Override
                public void onSuccess(EnvirStatusList status) {
                    handleStatus(status);
                }

                @Override
                public void onFail(Message msg, MsgContent info) {
                    dismissWaiting();
                    handleMsg(msg, info, false);
                }

                @Override
                public void onErrorCode(int code) {
                    dismissWaiting();
                    // Unlike onFail, an error code ends the activity after the toast.
                    showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")));
                    finish();
                }

                public void handleStatus(EnvirStatusList status) {
                    dismissWaiting();
                    showStatus(status);
                }

            };
        }

        // The waiting dialog is shown again only when pollStatus returns true; a false return
        // leaves it as it was.
        if (sensorRepository.pollStatus(statusCallback)) {
            showWaiting();
        }
    }

    public void showStatus(EnvirStatusList status) {
        // Only the first record is displayed. A null or empty list, or a null first record, gives
        // the failure toast and leaves the views unchanged.
        List<EnvirSensor> list = status.getEnvirStatusLists();
        if (null == list || list.isEmpty()) {
            Toast.makeText(this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        EnvirSensor ts = list.get(0);
        if (ts == null) {
            Toast.makeText(this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showSensor(ts);

    }

    private void showSensor(EnvirSensor ts) {
        // Concatenation turns the light value into plain text with no unit, while temperature and
        // humidity get ℃ and % appended.
        mTxtBright.setText("" + ts.getLight());
        mTxtDegree.setText(ts.getTemterat() + "℃");
        mTxtHumidity.setText(ts.getHumid() + "%");
        mCommonMainLayout.setSubTitle(ElectricityTextHelper.getElectricityText(ts.getBatt()));
        // bit 6 of the status flags marks a removed water line
        if ((ts.getStatus() >> 6 & 1) == 1) {
            // Example: status 64 shifts to 1 and takes this branch, while status 63 shifts to 0
            // and falls through to the in-water/no-water text.
            mTxtWater.setTextSize(10);
            mTxtWater.setText(FunSDK.TS("water_line_removed"));
            mTxtWater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_envirsencor_water_disable, 0, 0, 0);
        } else {
            mTxtWater.setTextSize(15);
            // setCompoundDrawables keeps the bounds the saved drawables already carry, so this
            // undoes the disabled icon set in the other branch.
            mTxtWater.setCompoundDrawables(mWaterDrawables[0], mWaterDrawables[1],
                    mWaterDrawables[2], mWaterDrawables[3]);
            if (ts.isWithWater()) {
                mTxtWater.setText(FunSDK.TS("in_water"));
            } else {
                mTxtWater.setText(FunSDK.TS("no_water"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // title_btn1 closes the screen; any other id is ignored.
            case R.id.title_btn1:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only bottom items at positions 2 and 5 react; any other position does nothing.
        switch (position) {
            case 2:
                Intent intent = new Intent(this, SwitchSettingActivity.class);
                intent.putExtra("deviceName", getIntent().getStringExtra("devName"));
                startActivity(intent);
                break;
            case 5:
                //进入关于界面
                intent = new Intent(this, DeviceAboutActivity.class);
                // The type defaults to 0 when the launching intent has no "subDevType".
                intent.putExtra("devType", getIntent().getIntExtra("subDevType", 0));
                intent.putExtra("subSN", subSn);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling on each resume refreshes the readings after returning from the screens opened in
        // onItemClick.
        loadStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorRepository != null) {
            sensorRepository.onDestory();
        }
    }

    @Override
    public void onBackPressed() {
        if (linkageListFragment != null) {
            // The fragment gets the back press first; when it returns true, the activity stays
            // open.
            if (linkageListFragment.hideIfVisible()) {
                return;
            }
        }

        super.onBackPressed();
    }
}
