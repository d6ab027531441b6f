/*
 * Edits the camera linkage actions carried by a link-center command for one IPC device: recording
 * video, taking a snapshot and pushing to the phone. The fragment takes an IPCStatus from its
 * "Data" argument, or builds a new one from the SN, DeviceType and DevName arguments, and keeps
 * that status's LinkCenterComand in linkCenterCommand. The check boxes are set from that command,
 * each toggle writes 1 or 0 back into it, and confirm stores the command in the status and returns
 * it to the host. onActivityCreated must run before any toggle or confirm, since both use
 * linkCenterCommand.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.smarthome.module.linkcenter.activity.ConNorDevActivity;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCenterComand;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCmdIPC;
import com.smarthome.util.DeviceNameUtils;
import com.xm.xmsmarthome.vota.R;

public class SmartButtonMonitorFragment extends LinkageSetDetailsBaseFragment {
    /**
     * Null until onActivityCreated fills it from the arguments or through applyBundle; isSupported
     * returns false while it is null.
     */
    private IPCStatus            ipcStatus;
    private LinkCenterComand linkCenterCommand;

    @Bind(R.id.video_linkage_cb)        CheckBox mCheckBoxVideoLinkage;
    @Bind(R.id.photo_linkage_cb)        CheckBox mCheckBoxPhotoLinkage;
    @Bind(R.id.mobile_push_linkage_cb)  CheckBox mCheckBoxMobileLinkage;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * One listener is shared by all three check boxes, which it tells apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.video_linkage_cb:
                    linkCenterCommand.setRecord(isChecked ? 1 : 0); //0意为关闭，1意为开启
                    break;
                case R.id.photo_linkage_cb:
                    linkCenterCommand.setSnap(isChecked ? 1 : 0); //0意为关闭，1意为开启
                    break;
                case R.id.mobile_push_linkage_cb:
                    linkCenterCommand.setPms(isChecked ? 1 : 0);  //0意为关闭，1意为开启
                    break;
            }
        }
    };


    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_linkage_monitor_set, container, false);
        ButterKnife.bind(this, rootView);
        initListeners();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A passed IPCStatus is edited in place; without one, applyBundle builds a new status from
        // the same arguments.
        ipcStatus = getArguments().getParcelable("Data");
        if (ipcStatus == null) {
            applyBundle(getArguments());
        } else {
            linkCenterCommand = ipcStatus.getLinkCmd().getLinkCenterComand();
        }
        // The listeners from onCreateView2 are already attached here, so any setChecked call that
        // changes a box also fires checkedListener, which writes the same value back into
        // linkCenterCommand.
        updateCheckBoxes();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * True only when ipcStatus exists, SN is non-empty and SN equals the status's serial; a null
     * status or an empty SN gives false.
     */
    @Override
    public boolean isSupported(String SN) {
        if (ipcStatus == null || TextUtils.isEmpty(SN))
            return false;
        else
            return SN.equals(ipcStatus.getSN());
    }

    @Override
    public void applyBundle(Bundle savedInstanceState) {
        // A null bundle leaves both ipcStatus and linkCenterCommand unset.
        if (savedInstanceState == null) {
            return;
        }
        if (ipcStatus == null) {  //如果IPC联动指令不存在，则新增一个
            ipcStatus = new IPCStatus();
            LinkCmdIPC linkCmdIPC = new LinkCmdIPC();
            linkCenterCommand = new LinkCenterComand();
            // In a new command only video recording is switched on explicitly, together with a
            // fixed event string.
            linkCenterCommand.setRecord(1);
            linkCenterCommand.setEvent("hehe");
            linkCmdIPC.setLinkCenterComand(linkCenterCommand);

            // The new status is enabled and placed at ordinal 0.
            ipcStatus.setEnable(1);
            ipcStatus.setOrdinal(0);
            ipcStatus.setSN(savedInstanceState.getString("SN"));
            ipcStatus.setDeviceType(savedInstanceState.getInt("DeviceType"));
            // Falls back to the type name of DeviceType when DevName is empty in the bundle or
            // blank after trimming in the arguments.
            if (TextUtils.isEmpty(savedInstanceState.getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim()))
                ipcStatus.setDevName(DeviceNameUtils.getTypeName(savedInstanceState.getInt("DeviceType")));
            else
                ipcStatus.setDevName(savedInstanceState.getString("DevName"));
            ipcStatus.setLinkCmd(linkCmdIPC);
        } else {
            // For an existing status only the serial, type and name are refreshed; its link
            // command and linkCenterCommand are left untouched.
            ipcStatus.setSN(savedInstanceState.getString("SN"));
            ipcStatus.setDeviceType(savedInstanceState.getInt("DeviceType"));
            if (TextUtils.isEmpty(savedInstanceState.getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim()))
                ipcStatus.setDevName(DeviceNameUtils.getTypeName(savedInstanceState.getInt("DeviceType")));
            else
                ipcStatus.setDevName(savedInstanceState.getString("DevName"));
        }
    }

    /**
     * A flag counts as checked only when it equals exactly 1; any other value clears the box.
     */
    private void updateCheckBoxes() {
        if (linkCenterCommand.getRecord() == 1)
            mCheckBoxVideoLinkage.setChecked(true);
        else
            mCheckBoxVideoLinkage.setChecked(false);
        if (linkCenterCommand.getSnap() == 1)
            mCheckBoxPhotoLinkage.setChecked(true);
        else
            mCheckBoxPhotoLinkage.setChecked(false);
        if (linkCenterCommand.getPms() == 1)
            mCheckBoxMobileLinkage.setChecked(true);
        else
            mCheckBoxMobileLinkage.setChecked(false);
    }

    private void initListeners() {
        mCheckBoxVideoLinkage.setOnCheckedChangeListener(checkedListener);
        mCheckBoxPhotoLinkage.setOnCheckedChangeListener(checkedListener);
        mCheckBoxMobileLinkage.setOnCheckedChangeListener(checkedListener);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.btn_confirm:
                Intent resultData = new Intent();
                // Writes the edited command back into the status before it is sent under "Data".
                ipcStatus.getLinkCmd().setLinkCenterComand(linkCenterCommand);
                resultData.putExtra("Data", ipcStatus);
                // ActionType 1 hands the result straight to the ConNorDevActivity host with code
                // 4. Otherwise the list Position from the arguments is added and the result is
                // dispatched with codes 4 and 2.
                if (getArguments().getInt("ActionType") == 1) {
                    ((ConNorDevActivity) getHostActivity()).finishWithResult(4, resultData);
                    finish();
                } else {
                    resultData.putExtra("Position", getArguments().getInt("Position"));
                    dispatchActivityResult(4, resultData, 2);
                    finish();
                }
                break;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
