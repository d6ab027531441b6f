/*
 * Controls one light belt or lamp sub-device through an on/off image and a grid of six menu
 * entries. onCreateActivity first builds the menu data and sends a "LinkCenter.Status" query
 * through FunSDK.DevCmdGeneral, then creates the views. OnFunSDKResult handles the replies: code
 * 5131 parses a list of LightBeltControlBean and sets lightOn and the image from the first bean.
 * Code 5129 flips lightOn after a successful set. Tapping the image sends controlBean through
 * DevSetConfigByJson with Active 0 or 3. lightOn and controlBean are shared by these paths.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.StatusBarHelper;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControlBean;
import com.smarthome.module.linkcenter.module.lightbelt.ui.LightBeltTimingListActivity;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightBeltSettingActivity extends BaseActivity {

    private ImageView switchImage;
    private GridView gridView;
    private SimpleAdapter menuAdapter;
    private List<Map<String, Object>> menuItems;
    private String mDevName = null;
    private boolean lightOn = false;
    /**
     * Starts as an empty bean, so setLightActive has something to send before any status reply. A
     * usable 5131 reply replaces it with the first bean of the parsed list.
     */
    private LightBeltControlBean controlBean = new LightBeltControlBean();
    private List<LightBeltControlBean> controlBeanList = new ArrayList<>();
    private HandleConfigData configData = new HandleConfigData();
    private int subDevType;

    /**
     * iconIds and labels are parallel arrays: loadDeviceStatus indexes labels inside the iconIds
     * loop, and grid positions 0, 2 and 5 open screens. Their order and length must stay in step.
     */
    private int iconIds[] = {
            R.drawable.smartlight_control_timing,// 定时
            R.drawable.smartlight_control_cooperation,// 智能联动
            R.drawable.smartlight_control_setting,//设置
            R.drawable.smartlight_control_history,// 历史
            R.drawable.smartlight_control_selectteam,// 选择组
            R.drawable.activity_about_device,// about_dev
    };

    /**
     * FunSDK.TS runs during field initialisation, before onCreateActivity.
     */
    private String labels[] =
            {
                    FunSDK.TS("timeTask"),
                    FunSDK.TS("Intelligent linkage"), // 智能联动
                    FunSDK.TS("Settings"),// 设置
                    FunSDK.TS("History"),
                    FunSDK.TS("Select group"), // 选择组
                    FunSDK.TS("about_dev"),
            };

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightbelt_settings);
        setTitleButton(true, 0);
        mDevName = getIntent().getStringExtra("devName");
        setTitleText(mDevName);
        // Must come before initViews, because it fills menuItems, which initViews hands to the
        // adapter.
        loadDeviceStatus();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the timing manager is enabled and its title equals its device name, the title bar
        // shows the device id instead. Otherwise the name set in onCreateActivity stays.
        if (SwitchTimingManager.getInstance().isEnabled()) {
            if (TextUtils.equals(SwitchTimingManager.getInstance().getTitle(), SwitchTimingManager.getInstance().getDeviceName())) {
                setTitleText(SwitchTimingManager.getInstance().getDeviceId());
            }
        }
    }

    private void loadDeviceStatus() {
        // A missing extra falls back to 104, one of the two types updateSwitchImage draws.
        subDevType = this.getIntent().getIntExtra("subDevType", 104);
        menuItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < iconIds.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", iconIds[i]);
            map.put("text", labels[i]);
            menuItems.add(map);
        }
        // The body is
        // {"Name":"LinkCenter.Status","SessionID":"0x1234","LinkCenter.SubSN":[title]}, with title
        // taken from SwitchTimingManager. It is sent as the bytes of that JSON string.
        JSONObject builder = new JSONObject();
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        array.add(SwitchTimingManager.getInstance().getTitle());
        builder.put("Name", "LinkCenter.Status");
        builder.put("SessionID", "0x1234");
        builder.put("LinkCenter.SubSN", array);
        // The loading dialog stays up until OnFunSDKResult dismisses it when a reply arrives.
        showDialog();
        FunSDK.DevCmdGeneral(getUserId(), getDevId(), 1042, "LinkCenter.Status", 4096, 5000, builder.toString().getBytes(), -1, 0);
    }

    private void showDialog() {
        UiHelper.setActivity(this);
        UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
        UiHelper.showLoading();
    }

    private void initViews() {
        StatusBarHelper.applyStatusBarColor(this, getResources().getColor(R.color.theme_blue));
        switchImage = (ImageView) findViewById(R.id.iv_show);
        // Shows the off image until a status reply sets the real state.
        updateSwitchImage(false);
        switchImage.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.img_gv);
        menuAdapter = new SimpleAdapter(this, menuItems, R.layout.smartlight_settings_item,
                new String[]{"img", "text"}, new int[]{R.id.img, R.id.text});
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Positions 1, 3 and 4 leave intent null, so tapping them opens nothing.
                switch (position) {
                    case 0://定时
                        intent = new Intent(LightBeltSettingActivity.this, LightBeltTimingListActivity.class);
                        intent.putExtra("modelType",SwitchTimingManager.getInstance().getElectricity());
                        break;
                    case 2:
                        intent = new Intent(LightBeltSettingActivity.this, SwitchSettingActivity.class);
                        intent.putExtra("deviceName", mDevName);
                        break;
                    case 5:
                        intent = new Intent(LightBeltSettingActivity.this, DeviceAboutActivity.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A tap on the switch image sends Active 0 when lightOn is true and Active 3 otherwise.
     * lightOn itself changes only when the 5129 reply arrives.
     */
    @Override
    public void onIndexChanged(int viewId) {
        switch (viewId) {
            case R.id.iv_show:
                if (lightOn) {
                    setLightActive(0);
                } else {
                    setLightActive(3);
                }
                break;
            case  R.id.title_btn1:
                finish();
                break;
        }
    }

    private void setLightActive(int key) {
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        JSONObject builder = new JSONObject();
        builder.put("Name", "LinkCenter.Status");
        builder.put("SessionID", "0x1234");
        // The array is put while still empty and filled below. builder holds the array object
        // itself, so the bean added later still appears in builder.toString().
        builder.put("ColorLight.Control", array);
        // A null bean returns before the loading dialog is shown, so nothing is sent.
        if (this.controlBean == null)
            return;
        this.controlBean.Active = key;
        array.add(controlBean);
        showDialog();
        FunSDK.DevSetConfigByJson(getUserId(), getDevId(), "LinkCenter.Status", builder.toString(), -1, 5000, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Every reply, success or failure, closes the loading dialog first.
        UiHelper.dismissLoading();
        switch (msg.what) {
            case 5129:
                // A negative arg1 only shows the failure toast; lightOn and the image stay as they
                // were.
                if (msg.arg1 < 0) {
                    Toast.makeText(this, FunSDK.TS("set_failure"), Toast.LENGTH_SHORT).show();
                }
                // When the set succeeds with data, lightOn flips and the image is redrawn. Both
                // branches do the same thing.
                if (msg.arg1 >= 0 && msgContent.pData != null) {
                    if (lightOn) {
                        lightOn = !lightOn;
                        updateSwitchImage(lightOn);
                    } else {
                        lightOn = !lightOn;
                        updateSwitchImage(lightOn);
                    }
                }
                break;
            case 5131:
                if (msg.arg1 < 0) {
                    Toast.makeText(this, FunSDK.TS("Get_F"), Toast.LENGTH_SHORT).show();
                }
                if (msg.arg1 >= 0 && msgContent.pData != null) {
                    String data = com.codec.DataDecoder.bytesToString(msgContent.pData);
                    configData.getDataObj(data, "ColorLight.Control", LightBeltControlBean.class);
                    // State changes only when get_Ret() is 100 and the list is not empty. The first
                    // bean in the list then drives the switch: Active 1 shows on and any other value
                    // shows off.
                    if (configData.get_Ret() == 100 && !((List<?>) configData.get_Obj()).isEmpty()) {
                        // The cast relies on getDataObj having parsed the elements as
                        // LightBeltControlBean, as requested two lines above.
                        controlBeanList = (List<LightBeltControlBean>) configData.get_Obj();
                        controlBean = controlBeanList.get(0);
                        if (controlBean.Active == 1) {
                            lightOn = true;
                            updateSwitchImage(lightOn);
                        } else {
                            lightOn = false;
                            updateSwitchImage(lightOn);
                        }
                    }
                }
                break;
        }
        return 0;
    }

    private void updateSwitchImage(boolean on) {
        // Only types 104 and 107 have images; for any other subDevType the image is left
        // unchanged.
        switch (subDevType) {
            case 104:
                if (on) {
                    switchImage.setImageResource(R.drawable.activity_lightbelt_control);
                } else {
                    switchImage.setImageResource(R.drawable.activity_lightbeltoff_control);
                }
                break;
            case 107:
                if (on) {
                    switchImage.setImageResource(R.drawable.activity_linkcenter_lamp_control);
                } else {
                    switchImage.setImageResource(R.drawable.activity_linkcenter_lamp_control_off);
                }
                break;
        }
    }
}
