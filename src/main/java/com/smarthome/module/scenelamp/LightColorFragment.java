/*
 * Screen for a colour light. A colour wheel, a brightness scale and a power switch all edit one
 * shared control object and push it to the device through a controller. loadData picks the control
 * and controller based on whether the host activity reports a light belt, requests the current
 * state and shows a loading dialog. onUpdate replaces the control with the device's answer,
 * redraws the UI and hides the dialog. Wheel changes wait on an 800 ms timer, while brightness and
 * switch changes are sent at once, and every change is mirrored to the host
 * SmartLightControlActivity.
 */
package com.smarthome.module.scenelamp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrino.kingsunlight.wheelpick.ScrollerEventListener;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.fragment.BaseFragment;
import com.mobile.myeye.listener.UpdateListener;
import com.mobile.myeye.utils.LogUtils;
import com.mobile.myeye.utils.TimeUtils;
import com.smarthome.module.linkcenter.module.lightbelt.entity.ColorLightControlBean;
import com.smarthome.module.linkcenter.module.lightbelt.manager.ColorLightControl2;
import com.smarthome.module.scenelamp.control.manager.LightColorController;
import com.smarthome.module.scenelamp.entity.SceneLampControl;
import com.smarthome.widget.ScaleView;
import com.smarthome.widget.WheelMenu;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.Timer;
import java.util.TimerTask;

public class LightColorFragment extends BaseFragment<LightColorController> implements UpdateListener {

    protected ImageView mColorImage;

    protected WheelMenu mWheelMenu;
    private ImageView mSwitchImage;
    private TextView mBrightnessText;
    private ScaleView mBrightnessPicker;

    /**
     * Set by the wheel while a finger is on it. The delayed send is skipped while this is true.
     */
    private boolean mWheelTouching = false;
    private boolean mPowerOn = false;
    /**
     * Set by markNeedsRefresh or onControlLoaded, and consumed the next time the fragment is
     * shown.
     */
    private boolean mNeedsRefresh = false;
    private boolean mIsLightBelt;

    /**
     * Holds a wheel index, not a colour value: the colour last sent or last read from the device.
     * New indices are compared with it to skip duplicate sends.
     */
    private int mLastColor;

    /**
     * Shared model edited by all three controls and replaced on every update. For a light belt it
     * is a ColorLightControlBean.
     */
    SceneLampControl mControl;

    private Activity mActivity;
    /**
     * Delay timer, recreated for each wheel change.
     */
    private Timer mTimer;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so that loadData can cast it to SmartLightControlActivity
        // during onCreateView.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_light_color, container, false);
        // loadData must run before initListeners, because the switch image is chosen from the
        // mPowerOn value that loadData sets.
        loadData();
        initViews();
        initListeners();
        ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    protected void loadData() {
        // The host must be a SmartLightControlActivity, otherwise this cast fails.
        mIsLightBelt = ((SmartLightControlActivity) mActivity).isLightBelt();

        if (mIsLightBelt) {
            mControl = new ColorLightControlBean();
            mController = new ColorLightControl2(this);
        } else {
            // Reuses a status object already held for the current device, otherwise starts from a
            // default control.
            SDBDeviceInfo devInfo = AppState.getInstance().findDeviceByMac(AppState.getInstance().currentDevId);
            if (devInfo.getDevStatusObj() != null) {
                mControl = (SceneLampControl) devInfo.getDevStatusObj();
            } else {
                mControl = new SceneLampControl();
            }

            // Only this branch reads power from the control. For a light belt, mPowerOn stays
            // false until onUpdate runs.
            mPowerOn = mControl.isEnable();
            mController = new LightColorController(this);
        }
        // onUpdate, reached through this listener, is what dismisses the loading dialog shown
        // below.
        mController.setUpdateListener(this);

        mController.sendControl(0, AppState.getInstance().currentDevId,mControl);
        mController.refresh();
        UiHelper.showLoading();
    }


    protected void initViews() {
        mWheelMenu = (WheelMenu) mRootView.findViewById(R.id.wheelMenu);
        mWheelMenu.setWheelImage(R.drawable.bg_color_wheel);
        mColorImage = (ImageView) mRootView.findViewById(R.id.iv_color);
    }

    @SuppressLint("InflateParams")
    protected void initListeners() {
        // Measures the preview at its natural size with unconstrained specs and lays it out at the
        // origin, so it has a size before the normal layout pass.
        mColorImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mColorImage.layout(0, 0, mColorImage.getMeasuredWidth(), mColorImage.getMeasuredHeight());

        mSwitchImage = (ImageView) mRootView.findViewById(R.id.iv_switch);
        mSwitchImage.setImageResource(
                mPowerOn ? R.drawable.wheel_switch_open : R.drawable.wheel_switch_close);
        mSwitchImage.setOnClickListener(this);

        mWheelMenu.setDivCount(360);
        mWheelMenu.setWheelChangeListener(new WheelMenu.WheelChangeListener() {

            @Override
            @SuppressLint("NewApi")
            public void onColorSelected(int color, final int wheelIndex) {
                mColorImage.setDrawingCacheEnabled(true);
                mColorImage.setImageBitmap(TimeUtils.createColorBitmap(color, getActivity()));

                ((SmartLightControlActivity) getActivity()).setColor(color);
                // Only the RGB fields change here. The device is not contacted until the timer
                // fires.
                mControl.setRed(Color.red(color));
                mControl.setGreen(Color.green(color));
                mControl.setBlue(Color.blue(color));

                // Cancelling the previous timer restarts the 800 ms wait on each change, so rapid
                // turning sends at most the final colour.
                if(mTimer != null)
                    mTimer.cancel();

                // 停止转动800ms后才下发颜色
                mTimer=new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread. The send is skipped while the wheel is still
                        // touched, or when the index equals mLastColor, for example after
                        // refreshUi has already selected that same index from device data.
                        if (!mWheelTouching && mLastColor!=wheelIndex) {
                            sendControl();
                            mLastColor=wheelIndex;
                        }
                    }
                }, 800);
            }

            @Override
            public void onRotateStateChanged(boolean touchingWheel) {
                // Updated on every touch start and end, so the pending timer sees the latest state
                // when it fires.
                mWheelTouching = touchingWheel;
            }
        });

        mBrightnessText = (TextView) mRootView.findViewById(R.id.text_value_rgb);

        mBrightnessPicker = (ScaleView) mRootView
                .findViewById(R.id.pickGroup_rgb);

        mBrightnessPicker.setOnScrollerEvent(new ScrollerEventListener() {

            @Override
            public void onValueChanged(int i) {
                mBrightnessText.setText(FunSDK.TS("Brightness:") + i + "%");
            }

            @Override
            public void onScrollFinished(int i) {
                mBrightnessText.setText(FunSDK.TS("Brightness:") + i + "%");
                // The value changed and scrolling callbacks only update the label. Only a finished
                // scroll stores the value in the control and sends it.
                mControl.setLuma(i);
                ((SmartLightControlActivity) getActivity()).setBrightness(i);
                sendControl();
            }

            @Override
            public void onScrolling(int i) {
                mBrightnessText.setText(FunSDK.TS("Brightness:") + i + "%");
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onButtonClick(int buttonId) {
        switch (buttonId) {
            case R.id.title_btn1:
                mActivity.finish();
                break;
            case R.id.iv_switch:
                // Belt controls keep power in the public Active field, while other controls use
                // setEnable. Both get 1 for on and 0 for off.
                mPowerOn = !mPowerOn;
                if (mIsLightBelt) {
                    ((ColorLightControlBean) mControl).Active = mPowerOn ? 1 : 0;
                } else {
                    mControl.setEnable(mPowerOn ? 1 : 0);
                }
                mSwitchImage.setImageResource(mPowerOn ? R.drawable.wheel_switch_open : R.drawable.wheel_switch_close);
                ((SmartLightControlActivity) getActivity()).setLightOn(mPowerOn);
                sendControl();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    /**
     * Safe to call before the views exist. Power is stored first, the control is updated only if
     * present, and each view is touched only if it has already been created.
     */
    public void setPowerAndBrightness(boolean isPowerOn, int luma) {
        mPowerOn = isPowerOn;
        if (mControl == null) return;
        mControl.setEnable(mPowerOn ? 1 : 0);
        if (mSwitchImage != null)
            mSwitchImage.setImageResource(mPowerOn ? R.drawable.wheel_switch_open : R.drawable.wheel_switch_close);
        if (mBrightnessPicker != null) {
            mBrightnessPicker.setValue(luma);
        }
    }

    private void refreshUi() {
        // Returns early once the fragment has no activity, so a late update changes neither the
        // views nor the host.
        if (getActivity() == null) {
            return;
        }
        if (mIsLightBelt) {
            mPowerOn = ((ColorLightControlBean) mControl).Active == 1;
        } else {
            mPowerOn = (mControl.isEnable());
        }
        ((SmartLightControlActivity) getActivity()).setLightOn(mPowerOn);
        mSwitchImage.setImageResource(mPowerOn ? R.drawable.wheel_switch_open : R.drawable.wheel_switch_close);

        mBrightnessPicker.setValue(mControl.getLuma());
        ((SmartLightControlActivity) getActivity()).setBrightness(mControl.getLuma());

        // Snaps the wheel to the entry closest to the device's RGB. The preview and the activity
        // show the resulting wheel colour, not the raw RGB.
        int nearestColorIndex = mWheelMenu.selectNearestColor(mControl.getRed(),mControl.getGreen(),mControl.getBlue());

        int color = mWheelMenu.getColor();
        ((SmartLightControlActivity) getActivity()).setColor(color);
        mColorImage.setImageBitmap(TimeUtils.createColorBitmap(color, getActivity()));

        // Recording the index means a later wheel change to this same index skips sending.
        mLastColor=nearestColorIndex;
        Log.e(TAG, "onColorPicked-->" + nearestColorIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads the number after ':' in the brightness label and writes it back to the picker; for
        // example, 'Brightness:40%' gives 40. Any failure, such as a label without ':', is ignored
        // and the picker keeps its value.
        try {
            String string=mBrightnessText.getText().toString();
            String [] valueStrings=string.split(":");
            String numStr=valueStrings[1].replace("%","");
            int num=Integer.parseInt(numStr);
            mBrightnessPicker.setValue(num);
        } catch (Exception e) {
        }
    }

    private void sendControl() {
        // Light belts send the whole control with command 1 and then call isActive(1). Other lamps
        // only call isRegistered(0).
        if (mIsLightBelt) {
            mController.sendControl(1, AppState.getInstance().currentDevId, mControl);
            mController.isActive(1);
        } else {
            mController.isRegistered(0);
        }
    }

    public void hideActivityBars() {
        if (getActivity() == null) {
            return; // the colour's answer came after the screen closed
        }
        ((SmartLightControlActivity) getActivity()).updateDynamicEffect(false, -1);
        ((SmartLightControlActivity) getActivity()).updateThemes(false, -1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A refresh requested while the fragment is hidden waits until it is shown, and runs once.
        if (!hidden && mNeedsRefresh) {
            mController.refresh();
            mNeedsRefresh = false;
        }
    }

    public void onControlLoaded(SceneLampControl control) {
        // A null control leaves the refresh flag unchanged. The control itself is not stored here.
        if (control == null) return;
        mNeedsRefresh = true;
    }

    public void markNeedsRefresh() {
        mNeedsRefresh = true;
    }

    @Override
    public void onUpdate(int cmd, int msgid, Object obj) {
        // The cast follows the same light belt choice made in loadData, so obj must be of the
        // matching type.
        if (mIsLightBelt) {
            mControl = (ColorLightControlBean) obj;
        } else {
            mControl = (SceneLampControl) obj;
            LogUtils.logDebug(TAG, "mPowerSocketBulb:" + mControl.toString());
        }

        refreshUi();

        UiHelper.dismissLoading();
    }

    @Override
    public void onClear() {

    }
}
