/*
 * Shows the state of a general sensor, with door handling only for sub-device type 110. That type
 * gets an open or closed image plus a text line with the door state and battery level, or a prying
 * warning in place of that text. The request object is made in onCreate, and every onResume sends
 * a fresh work-info request whose success result drives the display. For other types no title or
 * image is set here, and results are only checked for emptiness. A grid of setting items opens the
 * linkage, switch settings and about screens.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseActivity;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.adapter.SettingsAdapter;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.util.ElectricityTextHelper;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralWorkInfo;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralWorkInfoList;
import com.smarthome.module.linkcenter.module.generalsensor.request.GeneralWorkInfoRequest;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 门磁
 */

public class GeneralSensorActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    @Bind(R.id.iv_show)
    ImageView mIvShow;

    @Bind(R.id.img_gv)
    GridView mGridView;

    @Bind(R.id.dev_info_tv)
    TextView mDevInfo;

    private String mDevName;

    private SettingsAdapter adapter;

    private CallbackHolder.Callback<GeneralWorkInfoList> workInfoCallback;
    private GeneralWorkInfoRequest workInfoManager;

    private int subDevType;
    private String subSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read before initView, because initDoorSensor branches on it.
        subDevType = getIntent().getIntExtra("subDevType", 110);
        initView();
        initData();
    }

    private void initDoorSensor() {
        if (subDevType == 110) {
            setTitleText(FunSDK.TS("door_sensor"));
            mIvShow.setImageResource(R.drawable.door_magnet_open);
        }
    }

    private void initView() {
        setTitleButton(true, 0);
        initDoorSensor();
        adapter = new SettingsAdapter(this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        mDevInfo.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mDevName = getIntent().getStringExtra("devName");
        subSn = getIntent().getStringExtra("subsn");
        // Created here in onCreate, before the first onResume; requestWorkInfo depends on this
        // because it does not create the object itself.
        workInfoManager = new GeneralWorkInfoRequest(AppState.getInstance().currentDevId);
    }

    private void requestWorkInfo() {
        if (workInfoCallback == null) {
            workInfoCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object result) {
                    handleResult((GeneralWorkInfoList) result);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    dismissWaiting();
                    handleMsg(msg, msgContent, false);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    dismissWaiting();
                    Toast.makeText(GeneralSensorActivity.this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

                public void handleResult(GeneralWorkInfoList result) {
                    dismissWaiting();
                    handleWorkInfo(result);
                }
            };
        }

        // Runs on every resume, so returning from a child screen reloads the status; the spinner
        // shows only if the request was sent.
        if (workInfoManager.requestWorkInfo(SwitchTimingManager.getInstance().getTitle(), workInfoCallback)) {
            showWaiting();
        }
    }

    public void handleWorkInfo(GeneralWorkInfoList generalWorkInfoList) {
        List<GeneralWorkInfo> generalWorkInfoList1 = generalWorkInfoList.getmGeneralWorkInfoList();
        // An empty result is reported as a data error and leaves the previous image and text in
        // place.
        if (generalWorkInfoList1 == null
                || generalWorkInfoList1.size() == 0) {
            showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")));
            return;
        }
        if (subDevType == 110) {
            updateDoorStatus(generalWorkInfoList);
        }
    }

    /**
     * 更新门磁状态
     */
    private void updateDoorStatus(GeneralWorkInfoList generalWorkInfoList) {
        // Bit 0 of the first entry's status picks the open or closed image.
        int status = (generalWorkInfoList.getmGeneralWorkInfoList().get(0).getStatus() & 1);
        if (1 == status) {
            mIvShow.setImageResource(R.drawable.door_magnet_open);
        } else {
            mIvShow.setImageResource(R.drawable.door_magnet_close);
        }

        // Bit 6 flags prying and takes over the text line. A status of 65 shows the open image
        // with the prying text and no battery level. A status of 1 shows the open image and the
        // open text followed by the battery text.
        if (((generalWorkInfoList.getmGeneralWorkInfoList().get(0).getStatus() >> 6) & 1) == 1) {
            mDevInfo.setText(FunSDK.TS("door_pried"));
            return;
        }

        /**开关门*/
        String s = FunSDK.TS(status == 1 ? "Door_Magnet_open" : "Door_Magnet_close");

        /**电量信息*/
        int batt = generalWorkInfoList.getmGeneralWorkInfoList().get(0).getBatt();
        // The battery text from ElectricityTextHelper follows the door text after a single space.
        mDevInfo.setText(s + " " + ElectricityTextHelper.getElectricityText(batt));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lightbelt_settings;
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestWorkInfo();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
            case 1:
                intent = new Intent(this, LinkageMainActivity.class);
                intent.putExtra("subDevType", subDevType);
                intent.putExtra("DevName", mDevName);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, SwitchSettingActivity.class);
                intent.putExtra("deviceName", mDevName);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, DeviceAboutActivity.class);
                // The about screen gets the raw intent extra with default 0 rather than the
                // subDevType field, whose default is 110.
                intent.putExtra("devType", getIntent().getIntExtra("subDevType", 0));
                intent.putExtra("subSN", subSn);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (workInfoManager != null) {
            // Releases the request object before the base class teardown.
            workInfoManager.onDestory();
        }
        super.onDestroy();
    }
}
