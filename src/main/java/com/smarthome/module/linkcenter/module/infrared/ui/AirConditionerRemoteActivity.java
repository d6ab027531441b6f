/*
 * Shows an infrared air-conditioner remote and turns taps on its buttons into key sends through an
 * AirConditionerRemotePresenter built for the current device id. onCreate binds the views, then
 * initView registers the activity as click listener on ten views and as touch listener on the plus
 * and minus buttons, and only then creates the presenter and asks it to load the remote.
 * applyPowerState, updateTempAndWind and updateMode map raw integer state to icons, text and
 * background, each over a fixed range of values. The set button opens the timing list with extras
 * the presenter supplies.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.infrared.presenter.AirConditionerRemotePresenter;
import com.xm.xmsmarthome.vota.R;

public class AirConditionerRemoteActivity extends BaseActivity<AirConditionerRemotePresenter> implements View.OnTouchListener {
    /**
     * Indexed by wind state 0 to 3 in step with windLabels; both arrays must keep the same length
     * and order.
     */
    private int[] windIcons = {R.drawable.auto, R.drawable.icon_wind_low, R.drawable.icon_wind_mid, R.drawable.icon_wind_three};
    /**
     * Label for each wind state: index 0 is the translated "Auto", 1 to 3 show the plain digit. It
     * is built when the activity object is created, so it uses the language in effect then.
     */
    private String[] windLabels = {FunSDK.TS("Auto"), "1", "2", "3"};
    @Bind(R.id.temp_minus_iv)
    ImageView mTempMinus;
    @Bind(R.id.temp_plus_iv)
    ImageView mTempPlus;
    @Bind(R.id.on_off_iv)
    ImageView mSwitch;
    @Bind(R.id.iv_wind)
    ImageView mWindImg;
    @Bind(R.id.tv_wind)
    TextView mWindTv;
    @Bind(R.id.tem_tv)
    TextView mTemTv;
    @Bind(R.id.tem_iv)
    TextView mTemImg;
    @Bind(R.id.wind_speed)
    ImageView mWind;
    @Bind(R.id.sweep_model_iv)
    ImageView mSweep;
    @Bind(R.id.cool_model_iv)
    ImageView mCool;
    @Bind(R.id.heat_model_iv)
    ImageView mHeat;
    @Bind(R.id.temp_control)
    ImageView mTempControl;
    @Bind(R.id.back_iv)
    ImageView mBack;
    @Bind(R.id.air_con_model_iv)
    ImageView mModel;

    @Bind(R.id.set_tv)
    TextView mSet;

    @Bind(R.id.layoutRoot)
    LinearLayout mLayoutRoot;
    @Bind(R.id.tv_model)
    TextView mModelTv;
    @Bind(R.id.mode_tv)
    TextView mModeTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_air_conditioner_control;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before initView, because initView dereferences the bound
        // fields and would hit null ones otherwise.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));
        mBack.setOnClickListener(this);
        mSet.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mModel.setOnClickListener(this);
        mWind.setOnClickListener(this);
        mSweep.setOnClickListener(this);
        mTempMinus.setOnClickListener(this);
        mTempPlus.setOnClickListener(this);
        mCool.setOnClickListener(this);
        mHeat.setOnClickListener(this);
        // Plus and minus get both a click and a touch listener: the touch listener only swaps the
        // pressed artwork and returns false, so the tap still reaches onClick to send the key.
        mTempPlus.setOnTouchListener(this);
        mTempMinus.setOnTouchListener(this);
        // Every key case in onClick goes through presenter, so it has to be assigned here before
        // taps are handled; loadRemote is then asked to fetch the remote's data.
        presenter = new AirConditionerRemotePresenter(this, AppState.getInstance().currentDevId);
        presenter.loadRemote();
    }

    /**
     * 根据设备状态改变空调界面
     *
     * @param powerState 开关机状态
     * @param temp       温度
     * @param windState  风速
     */
    public void applyPowerState(int powerState, int temp, int windState) {
        // Only 0 and 1 are handled; any other power state leaves the screen unchanged, temperature
        // and wind included. Value 0 greys the background and shows the power icon, 1 shows the on
        // icon over the air-conditioner background; both refresh temperature and wind.
        switch (powerState) {
            case 0:
                updateTempAndWind(temp, windState);
                mSwitch.setImageResource(R.drawable.power);
                mLayoutRoot.setBackgroundColor(Color.parseColor("#a1a1a1"));
                break;
            case 1:
                mSwitch.setImageResource(R.drawable.air_con_on);
                mLayoutRoot.setBackgroundResource(R.drawable.bg_air_con_control);
                updateTempAndWind(temp, windState);
                break;
        }

    }

    /**
     * 更新温度和风速的显示
     *
     * @param temp      温度
     * @param windState 风速
     */
    public void updateTempAndWind(int temp, int windState) {
        // temp is shown as plain digits with no unit or range check, e.g. 26 shows "26".
        mTemTv.setText(temp + "");
        // windState must be 0 to 3; a value such as 4 throws ArrayIndexOutOfBoundsException here
        // after the temperature text has already changed. Example: windState 2 shows icon_wind_mid
        // and the label "2".
        mWindImg.setImageResource(windIcons[windState]);
        mWindTv.setText(windLabels[windState] + "");
    }

    /**
     * 更新空调模式
     *
     * @param mode 模式
     */
    public void updateMode(int mode) {
        // Sets the mode text and highlights at most one of the cool, heat and sweep buttons: 1
        // highlights cool, 3 sweep, 4 heat, while 0 and 2 leave all three unpressed. Other values
        // change nothing.
        switch (mode) {
            case 0:
                mModeTv.setText(FunSDK.TS("Auto"));
                mCool.setImageResource(R.drawable.air_con_model_unpressed_img);
                mHeat.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweep.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 1:
                mModeTv.setText(FunSDK.TS("Cool"));
                mCool.setImageResource(R.drawable.air_con_model_pressed_img);
                mHeat.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweep.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 2:
                mModeTv.setText(FunSDK.TS("Drying"));
                mCool.setImageResource(R.drawable.air_con_model_unpressed_img);
                mHeat.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweep.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 3:
                mModeTv.setText(FunSDK.TS("Supply"));
                mSweep.setImageResource(R.drawable.air_con_model_pressed_img);
                mCool.setImageResource(R.drawable.air_con_model_unpressed_img);
                mHeat.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 4:
                mModeTv.setText(FunSDK.TS("Heat"));
                mHeat.setImageResource(R.drawable.air_con_model_pressed_img);
                mCool.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweep.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
        }

    }
    /**
     * 按下加号减号的监听
     *
     * @param v     按键
     * @param event 触摸事件
     * @return false
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swaps the shared mTempControl picture while a finger is down on minus or plus and
        // restores air_control on release.
        switch (v.getId()) {
            case R.id.temp_minus_iv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTempControl.setImageResource(R.drawable.control_minus_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTempControl.setImageResource(R.drawable.air_control);
                }
                break;
            case R.id.temp_plus_iv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTempControl.setImageResource(R.drawable.control_plus_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTempControl.setImageResource(R.drawable.air_control);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and onClick is reached.
        return false;
    }

    /**
     * onclickListener
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Each key case passes the tapped view id with a fixed numeric code to presenter.sendKey;
        // the mode, sweep, cool and heat buttons all send the same code 832.
        switch (v.getId()) {
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.on_off_iv://开关机
                presenter.sendKey(v.getId(), 800);
                break;
            case R.id.wind_speed://wind
                presenter.sendKey(v.getId(), 833);
                break;
            case R.id.air_con_model_iv://model
                presenter.sendKey(v.getId(), 832);
                break;
            case R.id.sweep_model_iv:
                // When presenter.isKeyAllowed returns true for this id the tap is dropped and
                // nothing is sent; the same check guards cool, heat, plus and minus, while power,
                // wind and mode send without it.
                if (presenter.isKeyAllowed(v.getId())) return;
                presenter.sendKey(v.getId(), 832);
                break;
            case R.id.cool_model_iv:
                if (presenter.isKeyAllowed(v.getId())) return;
                presenter.sendKey(v.getId(), 832);
                break;
            case R.id.heat_model_iv:
                if (presenter.isKeyAllowed(v.getId())) return;
                presenter.sendKey(v.getId(), 832);
                break;
            case R.id.temp_plus_iv:
                if (presenter.isKeyAllowed(v.getId())) return;
                presenter.sendKey(v.getId(), 811);
                break;
            case R.id.temp_minus_iv:
                if (presenter.isKeyAllowed(v.getId())) return;
                presenter.sendKey(v.getId(), 812);
                break;
            case R.id.set_tv:
                // Carries the remote name, remote id, sub-device serial and model type, all read
                // back from the presenter, to the timing list screen.
                Intent intent = new Intent(this, InfRemTimingListActivity.class);
                intent.putExtra("RemName", presenter.getStringExtra2("RemName"));
                intent.putExtra("mRemId", presenter.getStringExtra2("mRemId"));
                intent.putExtra("subSn", presenter.getStringExtra2("subSn"));
                intent.putExtra("modelType", presenter.getIntExtra2("modelType"));
                startActivity(intent);
                break;
            default:
        }
    }
}
