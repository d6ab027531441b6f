/*
 * Shows the energy and run-time record of the linked socket and lets the user set the appliance
 * power. On create it builds a LinkSocketWorkRecordManager for the current device and for the
 * sub-device title held by SwitchTimingManager, shows a loading dialog and queries the work
 * record. handleResult receives that list and fills the text views. The power dialog checks its
 * input and sends a new work record through the same manager, and the outcome arrives in
 * handleResultWithMsg. powerText is shared between the dialog and that callback, so the saved
 * value can be shown without a second query.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.dialog.ConfirmDialog;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketElectric;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketWorkRecord;
import com.smarthome.module.linkcenter.module.linksocket.request.LinkSocketWorkRecordManager;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkSocketGetElectricActivity extends BaseActivity implements View.OnClickListener, ResultParser.ResultListener {
    private LinkSocketWorkRecordManager workRecordPresenter;
    private LinkSocketElectric electricData;
    /**
     * Last power value accepted by the dialog. After a successful save, handleResultWithMsg parses
     * it to update the DevicePower label, so by then it must hold a whole number.
     */
    String powerText = "";

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_config_about_record);
        baseFeatureEnabled = false;
        initView();
        // Created after initView, which has already tied UiHelper to this activity for the loading
        // dialog that requestData shows. Passing this makes the activity the ResultListener for
        // both the query and the save.
        workRecordPresenter = new LinkSocketWorkRecordManager(AppState.getInstance().currentDevId, SwitchTimingManager.getInstance().getTitle(), this);
        requestData();
    }

    private void initView() {
        setTitleButton(true, 1);
        setTextById(R.id.title_name, FunSDK.TS("workrecord"));
        // The activity listens for clicks on the image buttons under layoutRoot and on the
        // work_set_rl row. The ids it acts on are handled in onIndexChanged.
        UiHelper.setImageButtonClickListeners((ViewGroup) findViewById(R.id.layoutRoot), this);
        findViewById(R.id.work_set_rl).setOnClickListener(this);
        UiHelper.setActivity(this);
        UiHelper.setDialogCancelable(true);
    }

    private void requestData() {
        UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
        UiHelper.showLoading();
        workRecordPresenter.queryWorkRecord();
    }

    private void showElectricData() {
        // Raw energy values are divided by 60000.0 and shown with four decimals, so a raw 120000
        // becomes "2.0000" followed by the degree label. The time values go through formatSeconds.
        setTextById(R.id.TotalEnergy, String.format("%.4f", electricData.getTotalEnergy() / 60000.0) + FunSDK.TS("degree"));
        setTextById(R.id.TotalTime, formatSeconds(electricData.getTotalTime()));
        setTextById(R.id.EnergyOfThisMon, String.format("%.4f", electricData.getEnergyOfThisMon() / 60000.0) + FunSDK.TS("degree"));
        setTextById(R.id.TimeOfThisMon, formatSeconds(electricData.getTimeOfThisMon()));
        setTextById(R.id.EnergyRecently, String.format("%.4f", electricData.getEnergyRecently() / 60000.0) + FunSDK.TS("degree"));
        setTextById(R.id.TimeRecently, formatSeconds(electricData.getTimeRecently()));
        setTextById(R.id.DeviceType, electricData.getDeviceType() + "");
        setTextById(R.id.DevicePower, electricData.getDevicePower() + "W");
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds using integer division and
     * remainders. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, with each number
     * followed by its translated unit and no separators.
     */
    private String formatSeconds(int sec) {
        System.out.println("seconds--->:" + sec);
        int day = sec / (24 * 3600);
        int remainder = sec % (24 * 3600);
        int hour = remainder / 3600;
        remainder = remainder % 3600;
        int minute = remainder / 60;
        remainder = remainder % 60;
        int seconds = remainder;
        String strDay = FunSDK.TS("day2");
        String strHour = FunSDK.TS("hour");
        String strMinute = FunSDK.TS("minute");
        String strSecond = FunSDK.TS("second");
        return day + strDay + hour + strHour + minute + strMinute + seconds + strSecond;
    }

    @Override
    public void onIndexChanged(int nID) {
        // title_btn1 closes the screen, the work_set_rl row opens the power dialog, and any other
        // id is ignored.
        switch (nID) {
            case R.id.title_btn1:
                this.finish();
                break;
            case R.id.work_set_rl:
                showPowerDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Reuses the modify_power layout with its ip and sn rows hidden, so only the power field is
     * shown.
     */
    private void showPowerDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.modify_power, null);
        final EditText powerEdit = (EditText) popView.findViewById(R.id.modify_power);
        ((TextView) popView.findViewById(R.id.devname_tv)).setText(FunSDK.TS("DevicePower"));
        popView.findViewById(R.id.ip_rl).setVisibility(View.GONE);
        popView.findViewById(R.id.sn_rl).setVisibility(View.GONE);
        powerEdit.setHint(FunSDK.TS("DevicePowerUnit"));
        ConfirmDialog dialog = new ConfirmDialog(LinkSocketGetElectricActivity.this, new View.OnClickListener() {//确定
            @Override
            public void onClick(View view) {
                String content2 = powerEdit.getText().toString();
                // Empty input only raises a toast, and nothing is sent.
                if (StringUtils.equalsNullable(content2, "")) {
                    Toast.makeText(LinkSocketGetElectricActivity.this, FunSDK.TS("Power_null") + content2, Toast.LENGTH_SHORT).show();
                } else {
                    UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
                    UiHelper.showLoading();
                    // Stored in the field so that handleResultWithMsg can show it once the save is
                    // confirmed.
                    powerText = powerEdit.getText().toString();
                    int pow = Integer.parseInt(powerText);
                    // Values below 1, such as 0 or -5, are refused. The loading dialog was already
                    // shown above, so it is dismissed before returning.
                    if (pow < 1) {
                        UiHelper.dismissLoading();
                        Toast.makeText(LinkSocketGetElectricActivity.this, FunSDK.TS("power_zero"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendPowerSetting(pow);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.setContentView(popView);
        dialog.setTitle(FunSDK.TS("DevicePowerSet"));
        dialog.setLayout((int) (screenWidth * .9), (int) (screenHeight * .4));
        dialog.show();
    }

    /**
     * Packs the new power into a LinkSocketWorkRecord for the current sub-device, with the device
     * type and default flag both set to 0, and hands it to the manager. The reply comes back
     * through handleResultWithMsg.
     */
    private void sendPowerSetting(int powerText) {
        LinkSocketWorkRecord workRecord = new LinkSocketWorkRecord();
        workRecord.setSubSN(SwitchTimingManager.getInstance().getTitle());
        workRecord.setModelType(SwitchTimingManager.getInstance().getElectricity());
        workRecord.setDevicePower(powerText);
        workRecord.setDeviceType(0);
        workRecord.setSetDefault(0);
        workRecordPresenter.addWorkRecord(workRecord);
    }

    @Override
    public void handleResult(Object data) {
        UiHelper.setActivity(this);
        UiHelper.dismissLoading();
        // A String result means the query failed, and a null result means the request failed. In
        // either case the screen closes, since there is nothing to show.
        if (data instanceof String) {
            Toast.makeText(this, String.format(FunSDK.TS("sorry"), FunSDK.TS("Failed to obtain status")), Toast.LENGTH_SHORT).show();
            finish();
        } else if (data == null) {
            Toast.makeText(this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Otherwise the result is a List, and only its first element is displayed.
            electricData = (LinkSocketElectric) ((List) data).get(0);
            showElectricData();
        }
    }

    @Override
    public void handleResultWithMsg(Object data, String msg) {
        UiHelper.setActivity(this);
        UiHelper.dismissLoading();
        // Boolean results come from the power save. True updates the label from powerText without
        // querying again, while false runs requestData to reload the record.
        if (data instanceof Boolean) {
            if ((Boolean) data) {
                Toast.makeText(this, FunSDK.TS("Save_Success"), Toast.LENGTH_SHORT).show();
                setTextById(R.id.DevicePower, Integer.parseInt(powerText) + "W");
            } else {
                Toast.makeText(this, FunSDK.TS("Save_Failed"), Toast.LENGTH_SHORT).show();
                requestData();
            }
        } else if (data instanceof String) {

        }
    }

    @Override
    public void handleErrorCode(int errCode, Message arg1, MsgContent ex) {
        // Closes the loading dialog before passing the message on to handleMsg.
        UiHelper.dismissLoading();
        handleMsg(arg1, ex, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the manager's onDestory and then drops both the manager and the loaded data.
        if (workRecordPresenter != null) {
            workRecordPresenter.onDestory();
            workRecordPresenter = null;
        }
        electricData = null;
    }
}
