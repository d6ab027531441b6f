/*
 * Main screen for a smoke sensor. It reads the sub-device extras, requests work info for the
 * current device, and shows the first entry's status bit as an animated signal view plus a text
 * with a battery level. The callback and the loader are each created once and reused. onRestart
 * replays the last received status, onStop halts the animation and onDestroy releases the loader.
 * Bottom items open the linkage screen, switch settings or the about screen.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.content.Intent;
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
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseActivity;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralWorkInfoList;
import com.smarthome.module.linkcenter.module.generalsensor.request.GeneralWorkInfoRequest;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.smarthome.module.linkcenter.util.ElectricityTextHelper;
import com.smarthome.module.linkcenter.widget.SmokeSensorSignalingView;
import com.smarthome.util.ListUtils;
import com.smarthome.widget.CommonMainLayout;
import com.xm.xmsmarthome.vota.R;

/**
 * 烟感主界面
 */
public class SmokeSensorMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.signalingView)
    SmokeSensorSignalingView mSignalingView;
    @Bind(R.id.layoutRoot)
    CommonMainLayout mLayoutRoot;
    @Bind(R.id.txtInfo)
    TextView mTxtInfo;

    private CallbackHolder.Callback<GeneralWorkInfoList> dataCallback;
    private GeneralWorkInfoRequest workInfoLoader;
    /**
     * Last received result, kept so onRestart can restore the animation without a new request.
     */
    private GeneralWorkInfoList workInfoList;

    private int subDevType;
    private String mDevName;
    private String subSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        // initViews runs first, so the placeholder text is already set before the request starts.
        readIntentData();
    }

    private void initViews() {
        setTitleButton(true, 3);
        setTitleText(FunSDK.TS("smoke_sensor"));
        // Placeholder of no smoke and high battery, which stays until a non-empty result replaces
        // it.
        mTxtInfo.setText(FunSDK.TS("smokeless_induction") + " " + FunSDK.TS("Electricity") + ":" + FunSDK.TS("high"));
        mLayoutRoot.setBottomItemClickListener(this);
    }

    private void readIntentData() {
        // Defaults to 110 and is only forwarded to LinkageMainActivity.
        subDevType = getIntent().getIntExtra("subDevType", 110);
        // Read from the "devName" key but forwarded under "DevName" and "deviceName".
        mDevName = getIntent().getStringExtra("devName");
        subSn = getIntent().getStringExtra("subsn");
        requestWorkInfo();
    }

    private void requestWorkInfo() {
        // The callback is made only on the first call, and later calls reuse the same instance.
        if (dataCallback == null) {
            dataCallback = new CallbackHolder.Callback<GeneralWorkInfoList>() {
                @Override
                public void onSuccess(GeneralWorkInfoList data) {
                    handleWorkInfo(data);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    // On a failure the waiting indicator is dismissed and the message goes to
                    // handleMsg with false.
                    dismissWaiting();
                    handleMsg(msg, ex, false);
                }

                @Override
                public void onErrorCode(int code) {
                    // An error code shows the "sorry" format filled with "request_F", then closes
                    // the screen.
                    dismissWaiting();
                    Toast.makeText(SmokeSensorMainActivity.this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT).show();
                    finish();
                }

                private void handleWorkInfo(GeneralWorkInfoList data) {
                    dismissWaiting();
                    showWorkInfo(data);
                }
            };
        }

        if (workInfoLoader == null)
            workInfoLoader = new GeneralWorkInfoRequest(AppState.getInstance().currentDevId);
        // The waiting indicator is shown only when requestWorkInfo returns true.
        if (workInfoLoader.requestWorkInfo(SwitchTimingManager.getInstance().getTitle(), dataCallback)) {
            showWaiting();
        }
    }

    private void showWorkInfo(GeneralWorkInfoList data) {
        // The result is stored even when its list is empty, and onRestart checks for that case.
        workInfoList = data;
        if (ListUtils.isNullOrEmpty(data.getmGeneralWorkInfoList()))
            return;
        // Only the lowest bit of the first entry counts. For example, status 3 gives 1, so the
        // animation runs with smoke_induction. Status 2 gives 0, so the animation is cancelled and
        // smokeless_induction is shown.
        int status = data.getmGeneralWorkInfoList().get(0).getStatus() & 0x01;

        if (status == 1) mSignalingView.start();
        else mSignalingView.cancel();

        String technology = FunSDK.TS((status == 1) ? "smoke_induction" : "smokeless_induction");

        // The raw battery value goes to ElectricityTextHelper, which gives the text shown after
        // the status word.
        int electricity = data.getmGeneralWorkInfoList().get(0).getBatt();
        mTxtInfo.setText(technology + "  " + ElectricityTextHelper.getElectricityText(electricity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // Only positions 1 (linkage), 2 (switch settings) and 5 (about) act, and every other
        // position is ignored.
        switch (which) {
            case 1:
                Intent intent = new Intent(this, LinkageMainActivity.class);
                intent.putExtra("subDevType", subDevType);
                intent.putExtra("DevName", mDevName);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(this, SwitchSettingActivity.class);
                intent1.putExtra("deviceName", mDevName);
                startActivity(intent1);
                break;
            case 5:
                Intent intent2 = new Intent(this, DeviceAboutActivity.class);
                // This re-reads the extra with default 0, so a missing extra sends 0 here while
                // subDevType holds 110.
                intent2.putExtra("devType", getIntent().getIntExtra("subDevType", 0));
                intent2.putExtra("subSN", subSn);
                startActivity(intent2);
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onStop cancelled the animation, so this reapplies it from the stored status without a
        // new request.
        if (workInfoList == null || ListUtils.isNullOrEmpty(workInfoList.getmGeneralWorkInfoList()))
            return;
        int status = workInfoList.getmGeneralWorkInfoList().get(0).getStatus() & 0x01;
        if (status == 1) mSignalingView.start();
        else mSignalingView.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mSignalingView != null)
            mSignalingView.cancel();
    }

    @Override
    public void onDestroy() {
        // The loader is released before super.onDestroy, and only if a request was ever made.
        if (workInfoLoader != null)
            workInfoLoader.onDestory();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_smokesensor_main;
    }

}
