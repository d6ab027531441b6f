/*
 * Drives the dynamic-effect modes of a light belt linked through a link center: it turns a chosen
 * mode on or off on the device and mirrors the device's reported state into the fragment's list.
 * selectMode calls sendMode, which flips active, fills the matching reused bean through
 * buildModeParams and binds a ColorLight.Control set request; onSetConfigResult then passes the
 * confirmed position to the fragment. Incoming config goes through onGetConfigResult to loadState,
 * which parses the first ColorLight.Control entry and maps its Function name onto a MODE_NAMES
 * index. Indices 0 to 3 must stay aligned across MODE_NAMES, getModeClass and buildModeParams.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.ConfigJsonBuilder;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.base.RequestParams;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.lightbelt.entity.BaseMode;
import com.smarthome.module.linkcenter.module.lightbelt.entity.CycleModeBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.FlickerModeBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.SpookyModeBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.StageModeBean;
import com.smarthome.module.scenelamp.control.manager.DynamicModeController;
import com.smarthome.module.scenelamp.control.ui.LampSettingDynamicFragment;

import java.util.ArrayList;
import java.util.List;

public class LightBeltModeController extends DynamicModeController {
    /**
     * The order fixes the mode index used throughout: 0 cycle, 1 flicker, 2 stage, 3 spooky.
     * Entries are the FunSDK.TS results for each key, and indexOfModeName matches the device's
     * Function string against these values.
     */
    public static final String[] MODE_NAMES = new String[]{FunSDK.TS("CYCLE"), FunSDK.TS("FLICKER"), FunSDK.TS("STAGE"), FunSDK.TS("SPOOKY")};
    private HandleConfigData configData;
    /**
     * On/off flag of the current mode: sendMode flips it before building the request, loadState
     * overwrites it from the device's Active field, and isChangeable reads it.
     */
    private boolean active;
    private int selectedMode = -1; //-1:无动态模式在发送或者未选中； 其他:选中模式

    /**
     * One bean per mode, created once and reused, so fields set by an earlier send persist when a
     * later send passes null params.
     */
    private CycleModeBean cycleMode;
    private StageModeBean stageMode;
    private SpookyModeBean spookyMode;
    private FlickerModeBean flickerMode;

    /**
     * Each list holds at most one bean, because the request body is sent as a one-element list.
     */
    private List<CycleModeBean> cycleModes;
    private List<StageModeBean> stageModes;
    private List<SpookyModeBean> spookyModes;
    private List<FlickerModeBean> flickerModes;


    /**
     * Only stores the fragment and builds empty beans and lists; nothing is sent until
     * requestDynamic or selectMode is called.
     */
    public LightBeltModeController(LampSettingDynamicFragment fragment) {
        this.fragment = fragment;
        configData = new HandleConfigData();

        cycleMode = new CycleModeBean();
        stageMode = new StageModeBean();
        spookyMode = new SpookyModeBean();
        flickerMode = new FlickerModeBean();

        cycleModes = new ArrayList<>();
        stageModes = new ArrayList<>();
        spookyModes = new ArrayList<>();
        flickerModes = new ArrayList<>();
    }

    @Override
    public void requestDynamic() {
        // Queries LinkCenter.Status with the SwitchTimingManager title as the only
        // LinkCenter.SubSN entry.
        JSONObject obj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(SwitchTimingManager.getInstance().getTitle());
        obj.put("Name", "LinkCenter.Status");
        obj.put("SessionID", "0x1234");
        obj.put("LinkCenter.SubSN", jsonArray);
        RequestParams linkCenterStatus = new RequestParams("LinkCenter.Status", obj.toJSONString());
        linkCenterStatus.retryCount = 1;
        linkCenterStatus.timeoutMs = 10000;
        linkCenterStatus.sessionFlag = 1042;
        // Bound under the fixed helper id 0, whereas sendMode uses the id the caller passes in.
        bindHelper(0, linkCenterStatus);
        clearHelpers();
    }

    /**
     * Success needs both the success flag and a Ret code of 100. Otherwise selectedMode keeps the
     * sent position and active keeps the value sendMode toggled it to. The waiting indicator is
     * dismissed either way.
     */
    @Override
    public void onSetConfigResult(int helperId, boolean success, String jsonData, boolean isActive) {
        dismissWaiting();
        if (success && getResultCode(jsonData) == 100) {
            this.fragment.updateItem(selectedMode, active);
            selectedMode = -1;
        }
    }

    @Override
    public void selectMode(int helperId, int position, int[] params) {
        // The request is bound before the waiting indicator is considered, and the indicator is
        // shown only when isActive(helperId) returns true.
        sendMode(helperId, position, params);
        if (isActive(helperId)) showWaiting();
    }


    /**
     * Returns 0 for an empty body or one without a Ret key, so those cases fail the == 100 check
     * in onSetConfigResult.
     */
    private int getResultCode(String json) {
        if (StringUtils.isEmptyOrNull(json)) return 0;
        JSONObject bs = JSONObject.parseObject(json);
        if (bs.containsKey("Ret")) {
            return bs.getInteger("Ret");
        }
        return 0;
    }

    @Override
    public boolean isSelected() {
        return selectedMode != -1;
    }

    @Override
    public int getSelected() {
        return selectedMode;
    }

    @Override
    public void clearSelection() {
        // Only the selection is reset; active keeps its last value, so isChangeable still reads
        // it.
        selectedMode = -1;
        if (configData == null) return;
    }

    private void sendMode(int msg, int position, int[] params) {
        // 改变状态
        active = !active;
        Object obj = buildModeParams(position, params);
        // Set after building so onSetConfigResult can report this position once the device
        // confirms.
        selectedMode = position;
        // configData's name serves both as the request name and inside the set JSON, with the
        // one-element mode list under ColorLight.Control and session id 0x1234.
        RequestParams linkCenterSetting = new RequestParams(configData.get_Name(), ConfigJsonBuilder.buildSetJsonWithKey("0x1234", configData.get_Name(), "ColorLight.Control", obj));
        linkCenterSetting.retryCount = 1;
        linkCenterSetting.sessionFlag = 1040;
        linkCenterSetting.timeoutMs = 10000;
        bindHelper(msg, linkCenterSetting);
    }

    @Override
    public void onGetConfigResult(int msgId, boolean isChange, String jsonStr, boolean isHandleTimeOut) {
        // State is reparsed only when the data changed, and the waiting indicator is dismissed
        // here only on timeout.
        if (isChange) {
            loadState(jsonStr);
        }
        if (isHandleTimeOut) {
            dismissWaiting();
        }
    }

    @Override
    public void loadState(String jsonStr) {
        // The first parse reads only the shared BaseMode fields to learn which mode the device
        // reports.
        configData.getDataObj(jsonStr, "ColorLight.Control", BaseMode.class);
        if (configData.get_Ret() == 100 && !((List) configData.get_Obj()).isEmpty()) {
            // Only the first entry is read: its Function picks the mode and Active == 1 sets
            // active.
            String function = ((BaseMode) ((List) configData.get_Obj()).get(0)).Function;
            active = ((BaseMode) ((List) configData.get_Obj()).get(0)).Active == 1;
            int index;
            // An empty or unknown Function leaves selectedMode and the fragment untouched,
            // although active has already been updated above.
            if ((index = indexOfModeName(function)) >= 0) {
                selectedMode = index;
                // Parsed a second time with the concrete bean class for that index, leaving the
                // result in configData.
                configData.getDataObj(jsonStr, "ColorLight.Control", getModeClass(selectedMode));
                this.fragment.updateItem(index, active);
            }
        }
    }

    private int indexOfModeName(String s) {
        if (StringUtils.isEmptyOrNull(s)) return -1;
        for (int i = 0; i < MODE_NAMES.length; i++) {

            if (s.equals(MODE_NAMES[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Must follow MODE_NAMES order; any other index gives null.
     */
    private Class<?> getModeClass(int selectedMode) {
        switch (selectedMode) {
            case 0:
                return CycleModeBean.class;
            case 1:
                return FlickerModeBean.class;
            case 2:
                return StageModeBean.class;
            case 3:
                return SpookyModeBean.class;
        }
        return null;
    }

    /**
     * The params layout depends on the mode: cycle reads Varation from params[0], Speed from [1]
     * and Spacing from [2] and always sends Mode 0; flicker reads Interval and spooky reads
     * Spooky_Speed from params[0]; stage takes none. Cycle with params {2, 5, 1} sends Varation 2,
     * Speed 5, Spacing 1. Null params keep the bean's previous values, and an index outside 0 to 3
     * returns null.
     */
    private Object buildModeParams(int mode, int[] params) {
        Object obj = null;
        switch (mode) {
            case 0:
                cycleMode.Active = active ? 1 : 0;
                if (params != null) {
                    cycleMode.Speed = params[1];
                    cycleMode.Spacing = params[2];
                    cycleMode.Varation = params[0];
                }
                cycleMode.Mode = 0;
                cycleModes.clear();
                cycleModes.add(cycleMode);
                obj= cycleModes;
                break;
            case 1:
                flickerMode.Active = active ? 1 : 0;
                if (params != null) {
                    flickerMode.Interval = params[0];
                }
                flickerModes.clear();
                flickerModes.add(flickerMode);
                obj = flickerModes;
                break;
            case 2:
                stageMode.Active = active ? 1 : 0;
                stageModes.clear();
                stageModes.add(stageMode);
                obj = stageModes;
                break;
            case 3:
                spookyMode.Active = active ? 1 : 0;
                if (params != null) {
                    spookyMode.Spooky_Speed = params[0];
                }
                spookyModes.clear();
                spookyModes.add(spookyMode);
                obj = spookyModes;
                break;
        }

        return obj;
    }

    @Override
    public boolean isChangeable(int index) {
        // Stage can never be changed. Otherwise only the active selected mode is locked: with
        // active true and selectedMode 1, index 1 gives false and every other non-stage index
        // gives true.
        if (MODE_NAMES[index].equals(FunSDK.TS("STAGE"))) return false;
        return !active || index != selectedMode;
    }

    @Override
    public void onFailed(Message msg, MsgContent ex) {
        handleMsg(msg, ex, false);
    }

    @Override
    public void onResume() {

    }

}
