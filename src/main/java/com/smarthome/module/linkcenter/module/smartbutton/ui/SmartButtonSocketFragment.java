/*
 * Edits a linked socket's main switch and USB power with two radio groups, and returns the result
 * as a PowerSocketStatus. onCreateView2 inflates and binds the layout and attaches the listeners.
 * onActivityCreated then loads the status from the "Data" argument, or builds a new one from the
 * device arguments, and shows it. Each radio change writes straight into that status, and confirm
 * sends it back to the host in an Intent.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.xm.xmsmarthome.vota.R;

/**
 * 联动插座编辑界面
 *
 */
public class SmartButtonSocketFragment extends LinkageSetDetailsBaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.radiogroup_1)
    RadioGroup mRadioGroupSwitch;
    @Bind(R.id.rb_open)
    RadioButton mRadioButtonSwitchOpen;
    @Bind(R.id.rb_close)
    RadioButton mRadioButtonSwitchClose;
    @Bind(R.id.radiogroup_2)
    RadioGroup mRadioGroupUSB;
    @Bind(R.id.rb_open2)
    RadioButton mRadioButtonUSBOpen;
    @Bind(R.id.rb_close2)
    RadioButton mRadioButtonUSBClose;

    /**
     * The status being edited, held for the fragment's lifetime and returned as "Data" on confirm.
     */
    private PowerSocketStatus socketStatus;


    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linkage_socket_set, container, false);
        ButterKnife.bind(this, rootView);
        setTitleButton(true, 0);
        // The listeners are attached before onActivityCreated sets the checked buttons, so those
        // initial checks also pass through onCheckedChanged.
        bindListeners();
        return rootView;
    }

    @Override
    public void onRefresh() {

    }

    private void bindListeners() {
        mBtnConfirm.setOnClickListener(this);
        mRadioGroupSwitch.setOnCheckedChangeListener(this);
        mRadioGroupUSB.setOnCheckedChangeListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化变量
        socketStatus = getArguments().getParcelable("Data");
        // A new status gets only identity fields, enable 1 and ordinal 0. Its switch and USB
        // values stay whatever a new PowerSocketStatus holds.
        if (socketStatus == null) {
            socketStatus = new PowerSocketStatus();
            socketStatus.setSubSN(getArguments().getString("SubSN"));
            socketStatus.setModelType(getArguments().getInt("ModelType"));
            // A missing, empty or whitespace-only name falls back to FunSDK.TS("link_socket").
            if (TextUtils.isEmpty(getArguments().getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim())) {
                socketStatus.setDevName(FunSDK.TS("link_socket"));
            } else {
                socketStatus.setDevName(getArguments().getString("DevName"));
            }
            socketStatus.setEnable(1);
            socketStatus.setOrdinal(0);
        }
        setViewTitle(rootView, socketStatus.getDevName());
        refreshSwitchStates();
    }


    private void refreshSwitchStates() {
        // Only 1 counts as on. Any other value checks the Close button of that group.
        if (socketStatus.getSwitch() == 1) {
            mRadioButtonSwitchOpen.setChecked(true);
        } else {
            mRadioButtonSwitchClose.setChecked(true);
        }

        if (socketStatus.getUsbPower() == 1) {
            mRadioButtonUSBOpen.setChecked(true);
        } else {
            mRadioButtonUSBClose.setChecked(true);
        }
    }


    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.btn_confirm:
                Intent data = new Intent();
                data.putExtra("Data", socketStatus);
                // Both branches report with code 100. Only when ActionType is not 1 is the
                // Position from the arguments added and the third argument 2 instead of 1.
                if (getArguments().getInt("ActionType") == 1) {
                    dispatchActivityResult(100, data, 1);
                    finish();
                } else {
                    data.putExtra("Position", getArguments().getInt("Position"));
                    dispatchActivityResult(100, data, 2);
                    finish();
                }
                break;
            case R.id.title_btn1:
                finish();
                break;
        }
    }

    /**
     * Shared by both radio groups: the checked button's id selects switch or USB power and stores
     * 1 for open, 0 for close. Any other id changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_open:
                socketStatus.setSwitch(1);
                break;
            case R.id.rb_close:
                socketStatus.setSwitch(0);
                break;
            case R.id.rb_open2:
                socketStatus.setUsbPower(1);
                break;
            case R.id.rb_close2:
                socketStatus.setUsbPower(0);
                break;
        }
    }
}
