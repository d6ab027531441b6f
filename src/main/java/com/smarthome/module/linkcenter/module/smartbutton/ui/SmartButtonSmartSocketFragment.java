/*
 * Edits what a Wi-Fi power socket does in a linkage: its main switch and USB power through two
 * radio groups and, when a camera is present, photo snap and mobile push through two check boxes.
 * The state is a WifiPowerSocketStatus whose link command holds an OPPowerSocketGet (switch, USB)
 * and a LinkCenterComand (snap, push flags). The fragment keeps direct references to those two
 * parts, and the listeners write into them as the user taps. onCreateView2 binds the views and
 * listeners before onActivityCreated loads the state and shows it. On confirm the status goes back
 * to the host in an Intent.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.activity.ConNorDevActivity;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCenterComand;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCmd;
import com.smarthome.module.linkcenter.module.smartbutton.entity.OPPowerSocketGet;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;
import com.xm.xmsmarthome.vota.R;

/**
 * 智能插座编辑界面
 *
 */
public class SmartButtonSmartSocketFragment extends LinkageSetDetailsBaseFragment implements RadioGroup.OnCheckedChangeListener {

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
    @Bind(R.id.photo_linkage_cb)
    CheckBox mCheckBoxPhotoLinkage;
    @Bind(R.id.mobile_push_linkage_cb)
    CheckBox mCheckBoxMobilePushLinkage;
    @Bind(R.id.ll_linkage)
    LinearLayout mLinearLayoutLinkage;

    /**
     * The status being edited. It comes from the "Data" argument or is built by applyBundle, and
     * it is returned as the "Data" extra on confirm.
     */
    private WifiPowerSocketStatus socketStatus;

    /**
     * These two parts of the link command are what the listeners change, so both must be set
     * before any listener fires.
     */
    private OPPowerSocketGet socketGet;
    private LinkCenterComand linkCenterCommand;

    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Turns a check box into a 0/1 flag. The photo box drives snap, and the only other box
     * attached (push) drives pms.
     */
    private CompoundButton.OnCheckedChangeListener linkageCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton.getId() == R.id.photo_linkage_cb) {
                linkCenterCommand.setSnap(isChecked ? 1 : 0);
            } else {
                linkCenterCommand.setPms(isChecked ? 1 : 0);
            }
        }
    };

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linkage_normal_socket_set, container, false);
        ButterKnife.bind(this, rootView);
        // The listeners are attached before onActivityCreated runs refreshSwitchStates. Any
        // checked state changed there therefore also passes through a listener, which writes the
        // same value back into the state.
        bindListeners();
        return rootView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化变量
        socketStatus = getArguments().getParcelable("Data");

        // With no parcelled status, one is built from the arguments. Otherwise the two editable
        // parts are taken from its link command.
        if (socketStatus == null) {
            applyBundle(getArguments());
        } else {
            this.socketGet = socketStatus.getLinkCmd().getOPPowerSocketGet();
            this.linkCenterCommand = socketStatus.getLinkCmd().getLinkCenterComand();
        }

        // The light, auto and sensor fields are set to -1 on every start, whether the status was
        // parcelled or freshly built. This screen only edits switch and USB power.
        socketGet.setLight(-1);
        socketGet.setAutoLight(-1);
        socketGet.setAutoSwitch(-1);
        socketGet.setAutoUsbPower(-1);
        socketGet.setSensorLight(-1);
        socketGet.setSensorSwitch(-1);
        socketGet.setSensorUsbPower(-1);

        refreshSwitchStates();
    }


    /**
     * Returns true only when a status is loaded and the given serial is non-empty and equal to its
     * SN. A null status or an empty serial both give false.
     */
    @Override
    public boolean isSupported(String deviceSn) {
        if (socketStatus == null) {
            return false;
        }
        if (TextUtils.isEmpty(deviceSn)) {
            return false;
        }
        if (deviceSn.equals(socketStatus.getSN())) {
            return true;
        }
        return false;
    }

    @Override
    public void applyBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        // With no status yet, a full default is created: socket and USB on, record and push off,
        // enabled, ordinal 0, and a link command that holds the new socket and command objects.
        if (this.socketStatus == null) {
            this.socketStatus = new WifiPowerSocketStatus();
            this.socketGet = new OPPowerSocketGet();
            this.linkCenterCommand = new LinkCenterComand();

            // 默认打开插座和USB
            socketGet.setSwitch(1);
            socketGet.setUsbPower(1);

            // Bundle.getInt returns 0 for a missing key, so a missing "Camera" entry also gives
            // snap 2. refreshSwitchStates then hides the linkage section. Any non-zero value
            // starts with snap on.
            if (savedInstanceState.getInt("Camera") == 0) {//没有摄像机连动中不能使能
                linkCenterCommand.setSnap(2);
            } else {
                linkCenterCommand.setSnap(1);
            }
            linkCenterCommand.setRecord(0);
            linkCenterCommand.setPms(0);
            linkCenterCommand.setEvent("test");

            LinkCmd linkCmd = new LinkCmd();
            linkCmd.setOPPowerSocketGet(socketGet);
            linkCmd.setLinkCenterComand(linkCenterCommand);

            socketStatus.setEnable(1);
            socketStatus.setLinkCmd(linkCmd);
            socketStatus.setOrdinal(0);
            socketStatus.setSN(savedInstanceState.getString("SN"));
            // The name falls back to FunSDK.TS("smart_socket") when the bundle's DevName is empty
            // or the arguments' DevName is blank after trimming.
            if (TextUtils.isEmpty(savedInstanceState.getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim())) {
                socketStatus.setDevName(FunSDK.TS("smart_socket"));
            } else {
                socketStatus.setDevName(savedInstanceState.getString("DevName"));
            }
            socketStatus.setDeviceType(savedInstanceState.getInt("DeviceType"));

        } else {
            // When a status already exists, only the serial, name and device type are refreshed.
            // The link command and its values are kept.
            socketStatus.setSN(savedInstanceState.getString("SN"));
            if (TextUtils.isEmpty(savedInstanceState.getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim())) {
                socketStatus.setDevName(FunSDK.TS("smart_socket"));
            } else {
                socketStatus.setDevName(savedInstanceState.getString("DevName"));
            }
            socketStatus.setDeviceType(savedInstanceState.getInt("DeviceType"));
        }
    }


    private void refreshSwitchStates() {
        // Snap 2 hides the linkage section and leaves the boxes as they are. Otherwise a box is
        // checked only for the value 1, so 0 shows unchecked.
        if (linkCenterCommand.getSnap() == 2) {
            mLinearLayoutLinkage.setVisibility(View.GONE);
        } else {
            mCheckBoxPhotoLinkage.setChecked(linkCenterCommand.getSnap() == 1);
            mCheckBoxMobilePushLinkage.setChecked(linkCenterCommand.getPms() == 1);
        }


        // Only 1 counts as on. For example, a switch value of 0 checks Close; if that changes the
        // check, onCheckedChanged stores 0 again.
        if (socketGet.getSwitch() == 1) {
            mRadioButtonSwitchOpen.setChecked(true);
        } else {
            mRadioButtonSwitchClose.setChecked(true);
        }

        if (socketGet.getUsbPower() == 1) {
            mRadioButtonUSBOpen.setChecked(true);
        } else {
            mRadioButtonUSBClose.setChecked(true);
        }
    }


    private void bindListeners() {
        mRadioGroupSwitch.setOnCheckedChangeListener(this);
        mRadioGroupUSB.setOnCheckedChangeListener(this);
        mCheckBoxPhotoLinkage.setOnCheckedChangeListener(linkageCheckListener);
        mCheckBoxMobilePushLinkage.setOnCheckedChangeListener(linkageCheckListener);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.btn_confirm:
                Intent data = new Intent();
                // The edited socket and command objects are put back into the link command before
                // the status is added to the Intent.
                socketStatus.getLinkCmd().setOPPowerSocketGet(socketGet);
                socketStatus.getLinkCmd().setLinkCenterComand(linkCenterCommand);
                data.putExtra("Data", socketStatus);
                // ActionType 1 returns through the host, which must be a ConNorDevActivity for the
                // cast to succeed. Any other type adds Position from the arguments and goes
                // through dispatchActivityResult.
                if (getArguments().getInt("ActionType") == 1) {
                    ((ConNorDevActivity) getHostActivity()).finishWithResult(1, data);
                    finish();
                } else {
                    data.putExtra("Position", getArguments().getInt("Position"));
                    dispatchActivityResult(1, data, 2);
                    finish();
                }
                break;
            // The title button closes the screen without sending a result.
            case R.id.title_btn1:
                finish();
                break;
        }
    }

    /**
     * Binds the fields against the view the base class returns; onDestroyView's unbind clears
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Both radio groups share this listener, and the checked button's id alone picks the field:
     * open stores 1 and close stores 0. An id matching none of the listed buttons, such as the -1
     * of a cleared group, changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_open:
                socketGet.setSwitch(1);
                break;
            case R.id.rb_close:
                socketGet.setSwitch(0);
                break;
            case R.id.rb_open2:
                socketGet.setUsbPower(1);
                break;
            case R.id.rb_close2:
                socketGet.setUsbPower(0);
                break;
        }
    }
}
