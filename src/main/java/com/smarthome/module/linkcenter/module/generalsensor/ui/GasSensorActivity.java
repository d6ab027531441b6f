/*
 * Shows a gas sensor's alarm state as a large logo that blinks while the sensor reports an alarm.
 * On creation it reads the sub-device type, name and serial from the launching intent and sends
 * one work-info request. On success it keeps the returned list and drives the logo from bit 0 of
 * the first entry's status. A looping ValueAnimator swaps between the on and off images; onStop
 * stops it, and onRestart restarts it from the cached list without requesting fresh data.
 * Bottom-bar item clicks open the linkage, settings or about screens.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.smarthome.util.ListUtils;
import com.smarthome.widget.CommonMainLayout;
import com.xm.xmsmarthome.vota.R;

/**
 * 燃气传感器
 */

public class GasSensorActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    @Bind(R.id.imgBigLogo)
    ImageView mImgBigLogo;
    @Bind(R.id.layoutRoot)
    CommonMainLayout mLayoutRoot;


    private GeneralWorkInfoRequest workInfoManager;

    /**
     * Built once on the first alarm and then reused; it is cancelled, not discarded, when the
     * alarm clears or the screen stops.
     */
    private ValueAnimator blinkAnimator;

    /**
     * Last animation frame drawn. It starts at 0, the frame for the on image, so the first frame
     * after a start does not redraw the image that is already set.
     */
    private int currentState;

    private String mDevName;
    private int subDevType;
    private String subSn;

    private CallbackHolder.Callback<GeneralWorkInfoList> workInfoCallback;

    private GeneralWorkInfoList workInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitleButton(true, 3);
        setTitleText(FunSDK.TS("gas_sensor"));
        mImgBigLogo.setImageResource(R.drawable.activity_gas_main_on);
        mLayoutRoot.setBottomItemClickListener(this);
    }

    private void initData() {
        // 110 is used when the extra is absent; the value is passed on to the linkage screen.
        subDevType = getIntent().getIntExtra("subDevType", 110);
        mDevName = getIntent().getStringExtra("devName");
        subSn = getIntent().getStringExtra("subsn");
        requestWorkInfo();
    }

    private void requestWorkInfo() {
        // The callback and the request object are each created once and reused if this method runs
        // again.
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
                    // Unlike onFail, an error code also closes the screen after the toast.
                    dismissWaiting();
                    Toast.makeText(GasSensorActivity.this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

                public void handleResult(GeneralWorkInfoList result) {
                    dismissWaiting();
                    updateGasStatus(result);
                }
            };
        }

        if (workInfoManager == null) {
            workInfoManager = new GeneralWorkInfoRequest(AppState.getInstance().currentDevId);
        }

        // The waiting indicator is shown only when requestWorkInfo reports that the request was
        // sent, so a refused request leaves no spinner to dismiss.
        if (workInfoManager.requestWorkInfo(SwitchTimingManager.getInstance().getTitle(), workInfoCallback)) {
            showWaiting();
        }
    }

    private void updateGasStatus(GeneralWorkInfoList generalWorkInfoList) {
        // The list is stored before the empty check so that onRestart can find it; onRestart
        // repeats the empty check before reading it.
        workInfoList = generalWorkInfoList;
        if (ListUtils.isNullOrEmpty(generalWorkInfoList.getmGeneralWorkInfoList())) {
            return;
        }

        // Only bit 0 of the first entry's status counts. A status of 3 gives 1 and starts the
        // blink; a status of 2 gives 0 and shows the off image.
        int status = (generalWorkInfoList.getmGeneralWorkInfoList().get(0).getStatus() & 1);
        if (1 == status) {
            mImgBigLogo.setImageResource(R.drawable.activity_gas_main_on);
            startAlarmAnimation();
        } else {
            stopAlarmAnimation();
            mImgBigLogo.setImageResource(R.drawable.activity_gas_main_off);
        }
    }

    private void startAlarmAnimation() {
        if (blinkAnimator == null) {
            // Animated values run 0, 1, 2 across each 1.5 second cycle and then restart. Frames 0
            // and 1 pick the on and off images; 2 only updates currentState, so the next 0 redraws
            // the on image.
            blinkAnimator = ValueAnimator.ofInt(0, 2);
            blinkAnimator.setDuration(1500L);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            blinkAnimator.setRepeatMode(ValueAnimator.RESTART);
            blinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    setAnimationFrame(value);
                }
            });
        }

        // Keeps repeated alarm results from restarting the cycle mid-blink.
        if (blinkAnimator.isRunning()) {
            return;
        }

        blinkAnimator.start();
    }

    private synchronized void setAnimationFrame(int value) {
        // Skips the redraw when the animator reports the same integer frame again, since the
        // animator fires many updates for each integer value.
        if (value == currentState) {
            return;
        }

        currentState = value;

        switch (value) {
            case 0:
                mImgBigLogo.setImageResource(R.drawable.activity_gas_main_on);
                break;
            case 1:
                mImgBigLogo.setImageResource(R.drawable.activity_gas_main_off);
                break;
            default:
                break;
        }
    }

    private void stopAlarmAnimation() {
        if (blinkAnimator == null || !blinkAnimator.isRunning()) {
            return;
        }

        // cancel leaves whichever image the last frame drew. updateGasStatus then sets the off
        // image explicitly, while onStop does not.
        blinkAnimator.cancel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gassensor_main;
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
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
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
                // The about screen reads the sub-device type straight from the intent with default
                // 0, not from the subDevType field with its default of 110.
                intent.putExtra("devType", getIntent().getIntExtra("subDevType", 0));
                intent.putExtra("subSN", subSn);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Without a successful earlier result there is nothing to resume, and the animator stays
        // stopped from onStop.
        if (workInfoList == null || ListUtils.isNullOrEmpty(workInfoList.getmGeneralWorkInfoList())) {
            return;
        }

        int status = (workInfoList.getmGeneralWorkInfoList().get(0).getStatus() & 1);
        if (1 == status) {
            startAlarmAnimation();
        } else {
            stopAlarmAnimation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the infinite animator while the screen is hidden so it does not keep updating the
        // image in the background.
        stopAlarmAnimation();
    }

    @Override
    public void onDestroy() {
        if (workInfoManager != null) {
            // Releases the request object before the base class tears down the activity.
            workInfoManager.onDestory();
        }
        super.onDestroy();
    }

}
