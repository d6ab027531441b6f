/*
 * Shows the three gangs of a wall switch as images and turns them on or off through FunSDK. On
 * create it binds the views, sets the title from the "devName" extra and sends a LinkCenter.Status
 * query for the sub-device whose serial is SwitchTimingManager's title. The 5131 reply sets
 * leftOn, middleOn and rightOn from the ControlMask bits. A tap stores the gang number in index
 * and sends a control request. The 5129 reply flips the flag for that stored index and updates its
 * image. A loading dialog is shown before each request and dismissed in OnFunSDKResult.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.wallswitch.entity.SwitchControlBean;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchControlActivity extends BaseActivity{
    /**
     * Parses the WallSwitch.Control part of the status reply into SwitchControlBean objects.
     */
    private HandleConfigData<SwitchControlBean> configData;
    private List<SwitchControlBean> switchList = new ArrayList<>();
    /**
     * Local copies of the gang states: set by the status reply and flipped only after a successful
     * control reply.
     */
    private boolean leftOn;
    private boolean middleOn;
    private boolean rightOn;
    /**
     * Last tapped gang (1 left, 2 middle, 3 right); it stays 0 until a tap, and then the 5129 case
     * changes nothing.
     */
    private int index = 0;
    private String mDevName = null;

    @Bind(R.id.iv_switch_closeLeft)
    ImageView iv_switch_closeLeft;
    @Bind(R.id.iv_switch_closeMiddle)
    ImageView iv_switch_closeMiddle;
    @Bind(R.id.iv_switch_closeRight)
    ImageView iv_switch_closeRight;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_control);
        setTitleButton(true,0);
        mDevName = getIntent().getStringExtra("devName");
        setTitleText(mDevName);
        // Must run before queryStatus, which sets listeners on the bound image fields.
        ButterKnife.bind(this);
        ViewUtils.initViewGroup((ViewGroup)findViewById(R.id.layoutRoot));

        queryStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When timing is enabled and the manager's title equals its device name, the title shows
        // the manager's device id instead of the "devName" extra.
        if(SwitchTimingManager.getInstance().isEnabled() &&
                TextUtils.equals(SwitchTimingManager.getInstance().getTitle(), SwitchTimingManager.getInstance().getDeviceName())){
            setTitleText(SwitchTimingManager.getInstance().getDeviceId());
        }
    }

    private void queryStatus(){
        configData = new HandleConfigData<>();
        // The activity itself is the listener; onIndexChanged handles these three ids.
        iv_switch_closeLeft.setOnClickListener(this);
        iv_switch_closeMiddle.setOnClickListener(this);
        iv_switch_closeRight.setOnClickListener(this);

        JSONObject builder = new JSONObject();
        JSONArray array = new JSONArray();
        // The query lists a single sub-device serial, taken from the timing manager's title.
        array.add(SwitchTimingManager.getInstance().getTitle());

        builder.put("Name", "LinkCenter.Status");
        builder.put("SessionID","0x1234");
        builder.put("LinkCenter.SubSN",array);

        showDialog();
        // The body is the JSON text as bytes; the status reply is parsed in the 5131 case of
        // OnFunSDKResult.
        FunSDK.DevCmdGeneral(getUserId(), getDevId(), 1042,"LinkCenter.Status",4*1024,5000,builder.toJSONString().getBytes(),-1,0);
    }

    private void showDialog(){
        // UiHelper is given this activity before the loading dialog is shown.
        UiHelper.setActivity(this);
        UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
        UiHelper.showLoading();
    }


    @Override
    public void onIndexChanged(int layout_id) {
        switch (layout_id){
            // Each case stores index before sending, because the result handler reads it to know
            // which gang to flip.
            case R.id.iv_switch_closeLeft:
                index = 1;
                setSwitch(index);
                break;
            case R.id.iv_switch_closeMiddle:
                index = 2;
                setSwitch(index);
                break;
            case R.id.iv_switch_closeRight:
                index = 3;
                setSwitch(index);
                break;
            case R.id.title_btn1:

                finish();

                break;
            case R.id.txtTitleRight:
                break;

            default:
                break;
        }
    }

    // Bits 1, 2 and 4 stand for the left, middle and right switch; the ignore mask holds the other two
    private void setSwitch(int index){
        // Example: with the left gang off, the request is sendControl(1,6), where 6 is 2|4. With
        // it on, the request is sendControl(0,6), which clears bit 1 and leaves middle and right
        // alone. The middle gang pairs bit 2 with ignore 5 (1|4), and the right gang pairs bit 4
        // with ignore 3 (1|2).
        switch (index){
            case 1:
                if(leftOn){
                    sendControl(0,6);
                }else{
                    sendControl(1,6);
                }
                break;
            case 2:
                if (middleOn) {
                    sendControl(0,5);
                } else {
                    sendControl(2,5);
                }
                break;
            case 3:
                if (rightOn) {
                    sendControl(0,3);
                } else {
                    sendControl(4,3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-entry WallSwitch.Control array holding the sub-device serial, its model type
     * from getElectricity and the two masks. The gang flags are not changed here; the 5129 reply
     * updates them.
     */
    private void sendControl(int control,int ignore) {
        JSONObject builder = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject builderMask = new JSONObject();

        builderMask.put("SubSN", SwitchTimingManager.getInstance().getTitle());
        builderMask.put("ModelType", SwitchTimingManager.getInstance().getElectricity());
        builderMask.put("ControlMask",control);
        builderMask.put("IgnoreMask", ignore);
        array.add(builderMask);

        builder.put("Name", "LinkCenter.Status");
        builder.put("SessionID", "0x1234");
        builder.put("WallSwitch.Control", array);
        showDialog();
        FunSDK.DevSetConfigByJson(getUserId(), getDevId(), "LinkCenter.Status", builder.toJSONString(), -1, 5000, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Always returns 0; only the status reply (5131) and the set reply (5129) are acted on.
        switch (msg.what){
            case 5131:
                UiHelper.dismissLoading();
                // A negative arg1 means the status query failed; the error goes to the base
                // handleMsg and no state changes.
                if (msg.arg1 < 0) {
                    handleMsg(msg,msgContent,true);
                    return 0;
                }

                if (msg.arg1 >= 0 &&msgContent.pData != null) {
                    configData.getDataObj(DataDecoder.bytesToString(msgContent.pData), "WallSwitch.Control", SwitchControlBean.class);
                    // If the reply cannot be parsed into an object, the screen closes.
                    if (configData.get_Obj() == null) {
                        finish();
                        break;
                    }
                    switchList = (List<SwitchControlBean>) configData.get_Obj();
                    // Only element 0 is read, so the list must hold at least one entry. Example: a
                    // ControlMask of 5 (binary 101) marks left and right on and leaves middle off.
                    if ((switchList.get(0).ControlMask & 0x1) == 1) {
                        leftOn = true;
                        iv_switch_closeLeft.setImageResource(R.drawable.switch_open);
                    }
                    if ((switchList.get(0).ControlMask & 0x2) == 2) {
                        middleOn = true;
                        iv_switch_closeMiddle.setImageResource(R.drawable.switch_open);
                    }
                    if ((switchList.get(0).ControlMask & 0x04) == 4) {
                        rightOn = true;
                        iv_switch_closeRight.setImageResource(R.drawable.switch_open);
                    }

                }
                break;
            case 5129:
                UiHelper.dismissLoading();
                // On failure a toast is shown and the flags and images stay as they were.
                if (msg.arg1 < 0) {
                    Toast.makeText(this, FunSDK.TS("Setup failed"), Toast.LENGTH_SHORT).show();
                    return 0;
                }
                // Only the gang stored in index is toggled. Example: with index 2 and middleOn
                // false, middleOn becomes true and the middle image shows switch_open.
                if (index == 1) {
                    leftOn = !leftOn;
                    if (leftOn) {
                        iv_switch_closeLeft.setImageResource(R.drawable.switch_open);
                    } else {
                        iv_switch_closeLeft.setImageResource(R.drawable.switch_close);
                    }
                }
                if (index == 2) {
                    middleOn = !middleOn;
                    if (middleOn) {
                        iv_switch_closeMiddle.setImageResource(R.drawable.switch_open);
                    } else {
                        iv_switch_closeMiddle.setImageResource(R.drawable.switch_close);
                    }
                }
                if (index == 3) {
                    rightOn = !rightOn;
                    if (rightOn) {
                        iv_switch_closeRight.setImageResource(R.drawable.switch_open);
                    } else {
                        iv_switch_closeRight.setImageResource(R.drawable.switch_close);
                    }
                }
                break;
        }
        return 0;
    }
}
