/*
 * Lets the user choose whether a general sensor action triggers on its on state or its off state,
 * and sends that choice back to the caller. The arguments carry either a ready GeneralSensor under
 * Data or the values to build one. onActivityCreated loads the sensor, checks one of the two
 * options, sets their labels from the model type and titles the view with the device name. Clicks
 * on the two options and the confirm button are handled in onIndexChanged, where save writes the
 * trigger, dispatches the sensor with request code 110 and closes the screen.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.entity.GeneralSensor;
import com.smarthome.module.linkcenter.module.smartbutton.ui.LinkageSetDetailsBaseFragment;
import com.xm.xmsmarthome.vota.R;

/**
 *
 * @Description 常规传感器联动动作设置
 *
 */
public class GeneralSensorLinkageActionFragment extends LinkageSetDetailsBaseFragment {

    @Bind(R.id.checkedTxtOn)
    CheckedTextView mCheckedTxtOn;
    @Bind(R.id.checkedTxtOff)
    CheckedTextView mCheckedTxtOff;
    @Bind(R.id.btnOk)
    Button          mBtnOk;

    /**
     * The sensor being edited. onActivityCreated sets it, either from the Data argument or from
     * separate arguments, and save sends it back.
     */
    GeneralSensor   sensor;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_generalsensor_linkage_action, null);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    private void setupViews() {
        setTitleButton(true, 0);

        mCheckedTxtOn.setOnClickListener(this);
        mCheckedTxtOff.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set before the fragment is attached. The views are already bound here
        // because onCreateView2 runs before onActivityCreated, and setTriggerState below needs
        // them.
        sensor = getArguments().getParcelable("Data");

        if (sensor == null) {
            sensor = new GeneralSensor();
            sensor.setSubSN(getArguments().getString("SubSN"));
            sensor.setModelType(getArguments().getInt("ModelType"));

            String devName = getArguments().getString("DevName");
            // A name that is null, empty or only whitespace falls back to the localized sensor
            // string. For example, "  " trims to "" and takes the fallback.
            if (TextUtils.isEmpty(devName) || TextUtils.isEmpty(devName.trim())) {
                sensor.setDevName(FunSDK.TS("sensor"));

            } else {
                sensor.setDevName(getArguments().getString("DevName"));
            }

            // A new sensor starts enabled, at ordinal 0 and with on checked, so confirming without
            // a tap saves trigger 1.
            sensor.setEnable(1);
            sensor.setOrdinal(0);
            setTriggerState(true);

        } else {
            // An existing sensor shows on only when its trigger is exactly 1; any other value,
            // such as 0 or 2, checks off.
            setTriggerState(sensor.getTrigger() == 1);
        }

        setLabelsForModelType();
        setViewTitle(rootView, sensor.getDevName());
    }

    /**
     * 设置开关状态
     */
    private void setTriggerState(boolean isOn) {
        // Keeps exactly one of the two views checked. Each setChecked call runs only when that
        // view's state actually changes.
        if (isOn) {
            if (! mCheckedTxtOn.isChecked()) {
                mCheckedTxtOn.setChecked(true);
            }

            if (mCheckedTxtOff.isChecked()) {
                mCheckedTxtOff.setChecked(false);
            }

        } else {
            if (mCheckedTxtOn.isChecked()) {
                mCheckedTxtOn.setChecked(false);
            }

            if (! mCheckedTxtOff.isChecked()) {
                mCheckedTxtOff.setChecked(true);
            }
        }
    }

    /** 设置按钮上的标签 */
    private void setLabels(String onText, String offText) {
        // A null text leaves that view's current label unchanged.
        if (onText != null) mCheckedTxtOn.setText(onText);
        if (offText != null) mCheckedTxtOff.setText(offText);
    }

    /** 根据设备类型设置按钮标签 */
    private void setLabelsForModelType() {
        // Only the high 16 bits of the model type select the labels. For example, 111 << 16 =
        // 7274496 shifts back to 111. Types that are not listed keep the labels from the layout.
        int type = sensor.getModelType() >> 16;
        switch (type) {
            case 110: {
                setLabels(FunSDK.TS("On"), FunSDK.TS("Off"));
                break;
            }

            /** 红外传感器 */
            case 111: {
                setLabels(FunSDK.TS("someone_moving"), FunSDK.TS("nobody_moving"));
                break;
            }

            /** 水浸传感器 */
            case 112: {
                setLabels(FunSDK.TS("in_water"), FunSDK.TS("no_water"));
                break;
            }

            /** 可燃气体传感器 */
            case 114: {
                setLabels(FunSDK.TS("gas_leakage"), FunSDK.TS("no_gas_leakage"));
                break;
            }

            /** 烟雾传感器 */
            case 115: {
                setLabels(FunSDK.TS("have_smoke"), FunSDK.TS("no_smoke"));
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // no op
    }

    @Override
    public void onIndexChanged(int index) {
        // Besides the title back button, these are the ids that setupViews gave this fragment as
        // their click listener.
        switch (index) {
            /** Back Btn */
            case R.id.title_btn1:
                finish();
                break;

            case R.id.checkedTxtOn:
                setTriggerState(true);
                break;

            case R.id.checkedTxtOff:
                setTriggerState(false);
                break;

            /** 确认 */
            case R.id.btnOk:
                save();
                break;
        }
    }

    /**
     * 确认，保存
     */
    private void save() {
        // sensor is normally set by onActivityCreated; a fresh, empty GeneralSensor is used only
        // if it is still null.
        if (sensor == null) {
            sensor = new GeneralSensor();
        }

        /** 设置开关值，开为1 关为0 */
        sensor.setTrigger(mCheckedTxtOn.isChecked() ? 1 : 0);

        Intent intent = new Intent();
        intent.putExtra("Data", sensor);
        // ActionType 1 dispatches with 1 and no position. Any other value, including a missing one
        // read as 0, adds Position to the intent and dispatches with 2.
        int actionType = getArguments().getInt("ActionType");
        if (actionType == 1) {
            dispatchActivityResult(110, intent ,1);
        } else {
            int position = getArguments().getInt("Position");
            intent.putExtra("Position", position);
            dispatchActivityResult(110, intent, 2);
        }

        // finish runs after the dispatch, so the result goes out before this screen closes.
        finish();
    }
}
