/*
 * Lets the user choose a curtain command (open, close or pause) as a linkage action. onCreateView2
 * inflates and binds the views and hooks up the listeners. onActivityCreated then takes or builds
 * the CurtainsControl from the arguments and checks the matching radio button. Each radio change
 * writes its command into that object, and the confirm button hands it back with result code 103.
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
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.xm.xmsmarthome.vota.R;

public class SmartButtonCurtainFragment extends LinkageSetDetailsBaseFragment implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.radiogroup_1)
    RadioGroup mRadioGroupCurtain;
    @Bind(R.id.rb_open)
    RadioButton mRadioButtonOpen;
    @Bind(R.id.rb_close)
    RadioButton mRadioButtonClose;
    @Bind(R.id.rb_pause)
    RadioButton mRadioButtonPause;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * The action being edited. It is created in onActivityCreated, so the radio and button
     * callbacks depend on that method having run.
     */
    private CurtainsControl mCurtainsControl;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linkage_curtain_set, container, false);
        ButterKnife.bind(this, rootView);
        setTitleButton(true, 0);
        initListeners();
        return rootView;
    }

    private void initListeners() {
        setViewTitle(rootView, FunSDK.TS("curtains"));
        mBtnConfirm.setOnClickListener(this);
        mRadioGroupCurtain.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A "Data" parcelable means an existing action is being edited. Otherwise defaults are
        // built from the SubSN, ModelType and DevName arguments, as filled by
        // SmartButtonAddLinkageActivity's showSettingFragment, with command OPEN; a blank or
        // whitespace-only name falls back to the translated "curtains" text.
        mCurtainsControl = getArguments().getParcelable("Data");
        if (mCurtainsControl == null) {
            mCurtainsControl = new CurtainsControl();
            mCurtainsControl.setSubSN(getArguments().getString("SubSN"));
            mCurtainsControl.setModelType(getArguments().getInt("ModelType"));
            if (!TextUtils.isEmpty(getArguments().getString("DevName")) && !TextUtils.isEmpty(getArguments().getString
                    ("DevName").trim())) {
                mCurtainsControl.setDevName(getArguments().getString("DevName"));
            } else {
                mCurtainsControl.setDevName(FunSDK.TS("curtains"));
            }
            mCurtainsControl.setEnable(1);
            mCurtainsControl.setCommand("OPEN");
            mCurtainsControl.setOrdinal(0);
        }
        setViewTitle(rootView, mCurtainsControl.getDevName());
        syncRadioWithCommand();
    }

    /**
     * Maps the command string to its radio button; an unrecognised command leaves no button
     * checked. Checking a button fires onCheckedChanged, which writes the same command back.
     */
    private void syncRadioWithCommand() {
        if (mCurtainsControl.getCommand() == null) {
            return;
        }
        if (mCurtainsControl.getCommand().equals("OPEN")) {
            mRadioButtonOpen.setChecked(true);
        } else if (mCurtainsControl.getCommand().equals("CLOSE")) {
            mRadioButtonClose.setChecked(true);
        } else if (mCurtainsControl.getCommand().equals("PAUSE")) {
            mRadioButtonPause.setChecked(true);
        }
    }

    @Override
    public void onIndexChanged(int indexId) {
        switch (indexId) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra("Data", mCurtainsControl);
                // ActionType 1, which is also the activity's default when its own intent has none,
                // returns the control with last argument 1. Any other value also sends "Position",
                // which reads 0 if the arguments lack it, and uses last argument 2.
                if (getArguments().getInt("ActionType") == 1) {
                    dispatchActivityResult(103, intent, 1);
                    finish();
                } else {
                    intent.putExtra("Position", getArguments().getInt("Position"));
                    dispatchActivityResult(103, intent, 2);
                    finish();
                }
                break;
            case R.id.title_btn1:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_open:
                mCurtainsControl.setCommand("OPEN");
                break;
            case R.id.rb_close:
                mCurtainsControl.setCommand("CLOSE");
                break;
            case R.id.rb_pause:
                mCurtainsControl.setCommand("PAUSE");
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

}
