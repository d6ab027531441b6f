/*
 * Settings screen for a link-center sub-device: rename it, delete it, or open the electricity or
 * about page. initViews shows items by model type, sets the click listeners and builds a
 * DevCommand that reports back to this activity. Rename and delete go through DevCommand using
 * SwitchTimingManager's title as the sub-device serial. Outcomes arrive in handleResultWithMsg,
 * keyed by the command name, and errors arrive in handleErrorCode. onDestroy releases the
 * DevCommand.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.dialog.ModifyDlg;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterDeviceListActivity;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.entity.LinkCenterResultWrapper;
import com.smarthome.module.linkcenter.module.infrared.ui.InfraredRemoteActivity;
import com.smarthome.module.linkcenter.module.linksocket.ui.LinkSocketGetElectricActivity;
import com.smarthome.module.linkcenter.operation.DevCommand;
import com.smarthome.widget.bindview.DevSetItem;
import com.xm.xmsmarthome.vota.R;

public class SwitchSettingActivity extends BaseActivity implements ResultParser.ResultListener{

    private String mDevName;
    private DevCommand deviceManager;

    @Bind(R.id.modifyDevName)
    DevSetItem mModifyDevName;
    @Bind(R.id.deleteDev)
    DevSetItem mDeleteDev;
    @Bind(R.id.aboutDev)
    DevSetItem mAboutDev;
    @Bind(R.id.GetEle)
    DevSetItem mGetEle;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_setting);
        // Binding has to come before initViews, which reads all four bound items.
        ButterKnife.bind(this);
        initViews();


        // Only used later to prefill the rename dialog, so reading it after initViews is enough.
        mDevName = getIntent().getStringExtra("deviceName");
    }
    private void initViews(){
        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));
        this.showRightButton = false;
        setTitleButton(true,0);
        setTitleText(FunSDK.TS("Settings"));

        updateItemVisibility();
        mModifyDevName.setOnClickListener(this);
        mDeleteDev.setOnClickListener(this);
        mAboutDev.setOnClickListener(this);
        mGetEle.setOnClickListener(this);

        deviceManager = new DevCommand(getDevId(),this);

    }
    // The upper 16 bits of the model type give the device kind
    private void updateItemVisibility(){
        // Example: a model type of 0x640001 shifted right by 16 gives 0x64, which shows the
        // electricity item. Any other kind leaves both items as the layout set them.
        switch (SwitchTimingManager.getInstance().getElectricity() >> 16){
            case 0x64:
                mGetEle.setVisibility(View.VISIBLE);
                break;
            case 0x65:
                mAboutDev.setVisibility(View.VISIBLE);
                break;
        }

    }


    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        // Ignored here; results of this screen's commands come back through the ResultListener
        // methods.
        return 0;
    }


    @Override
    public void onIndexChanged(int resId) {
        switch (resId){
            case R.id.modifyDevName:
                // Both rename and delete use channel 0.
                showModifyNameDialog(0);
                break;
            case R.id.deleteDev:
                showDeleteDialog(0);
                break;
            case R.id.GetEle:
                startActivity(new Intent(this,LinkSocketGetElectricActivity.class));
                break;
            case R.id.aboutDev:
                startActivity(new Intent(this,DeviceAboutActivity.class));
                break;
            case R.id.title_btn1:
                finish();
                break;
        }
    }

    private void showModifyNameDialog(final int channel){
        ModifyDlg dlg = new ModifyDlg();
        dlg.setOnModifyListener(new ModifyDlg.OnModifyListener() {
            @Override
            public void onModify(String s) {
                showWaitDialog();
                // The new name is sent together with the sub-device serial and the channel; the
                // reply is keyed "LinkCenter.DevName".
                deviceManager.sendDevName(s, SwitchTimingManager.getInstance().getTitle(),channel);
            }
        });
        Bundle bundle = new Bundle();
        // Gives the dialog the current name under the same "deviceName" key that the intent used.
        bundle.putString("deviceName",mDevName);
        dlg.setArguments(bundle);
        dlg.show(getSupportFragmentManager(), "device");
    }

    private void showDeleteDialog(final int channel){
        // No cancel listener is passed, so cancelling sends nothing.
        ConfirmDialog2.showConfirm(this, FunSDK.TS("sure_delete_device"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                deviceManager.sendDelMatch(SwitchTimingManager.getInstance().getTitle(),channel);
            }
        },null);
    }
    @Override
    public void handleResultWithMsg(Object result, String msg) {
        // The wait dialog is dismissed for every result, including the ones that match no branch.
        dismissWaitDialog();
        // A LinkCenterResultWrapper marks success. After the toast for the matching command, the
        // device list opens and any InfraredRemoteActivity is closed by its simple name. msg must
        // be non-null for the equals checks.
        if(result instanceof LinkCenterResultWrapper){
            if(msg.equals("LinkCenter.DevName")){
                Toast.makeText(this,FunSDK.TS("modify_success"),Toast.LENGTH_SHORT).show();
            }else if(msg.equals("LinkCenter.DelMatch")){
                Toast.makeText(this,FunSDK.TS("delete_s"),Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(this,LinkCenterDeviceListActivity.class);
            MyEyeApplication.getInstance().finishActivityByName(InfraredRemoteActivity.class.getSimpleName());
            startActivity(intent);
        }else if(result instanceof Boolean && !((Boolean) result)){
            if(msg.equals("LinkCenter.DevName")){
                Toast.makeText(this,FunSDK.TS("modify_f"),Toast.LENGTH_SHORT).show();
            }else if(msg.equals("LinkCenter.DelMatch")){
                Toast.makeText(this,FunSDK.TS("delete_f"),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleResult(Object result) {

    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent msgContent) {
        dismissWaitDialog();

        // Errors go to the base handleMsg with false, whereas SwitchControlActivity passes true.
        handleMsg(msg,msgContent,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // deviceManager is only created in initViews, hence the null check.
        if(deviceManager != null) {
            deviceManager.onDestory();
        }
    }

}
