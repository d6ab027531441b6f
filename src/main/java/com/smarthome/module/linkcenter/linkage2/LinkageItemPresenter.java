/*
 * Drives the screen for creating or editing one linkage: a new linkage is built in the
 * constructor, while an existing one arrives as a sticky EventBus JSON string and is parsed in
 * editLinkageInit. The linkage's condition devices, action devices and scenarios are flattened
 * into three lists that the activity shows and edits by index through getDeviceAt and setDevice.
 * saveLinkage writes those lists back into the linkage and sends it through SuperLinkageController
 * as an add or a change. The result comes back through handleResultWithMsg; on success the saved
 * linkage is posted to LinkageListPresenter with its list position, or -2 when it is new.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterAddConditionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterLinkageItemActivity;
import com.smarthome.module.linkcenter.operation.SuperLinkageController;
import com.smarthome.module.linkcenter.entity.Alarm;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkage;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageItemPresenter extends ActivityPresenter<LinkCenterLinkageItemActivity> implements ResultParser.ResultListener {
    // 1: 新增联动, 2: 编辑已有联动
    private int mode = 1;
    /**
     * Index of the edited linkage in the list screen, set only in edit mode and sent with the
     * change request and the success post; in add mode the constructor's position argument becomes
     * the new linkage's ordinal instead.
     */
    private int position = -1;
    private SuperLinkageController linkageModel;
    private LinkCenterSuperLinkage superLinkage;
    /**
     * Working copies rebuilt from superLinkage by loadEventDevices and getActionList; the activity
     * edits them by index and saveLinkage writes them back.
     */
    private List<BaseDevice> eventDevices, actionDevices;
    private List<ScenarioOrdinal> scenarioOrdinals;

    /**
     * In add mode the lists are filled at once from a fresh enabled AND linkage; in edit mode
     * superLinkage stays null until editLinkageInit runs, so position is stored before register(),
     * which delivers any pending sticky event.
     */
    public LinkageItemPresenter(LinkCenterLinkageItemActivity activity, int mode, int position) {
        this.activity = activity;
        this.mode = mode;
        if (this.mode == 1) {
            superLinkage = new LinkCenterSuperLinkage();
            superLinkage.setOrdinal(position);
            superLinkage.setEnable(1);
            superLinkage.setAndOr("AND");
            //处理界面显示数据
            ((LinkCenterLinkageItemActivity) activity).setDataLists(loadEventDevices(), getActionList(), loadScenarios());
        } else if (this.mode == 2) {
            this.position = position;
        }
        EventBus.getDefault().register(this);
    }

    //一定是传入已存在的对象，而不是生成一个新的
    @Subscribe(sticky = true)
    public void editLinkageInit(PostObjWrapper<String> wrapper) {
        // Accepts only wrappers addressed to this class; the others are left for other
        // subscribers.
        if (wrapper == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        if (!wrapper.getTargetName().equals(getClass().getSimpleName()))
            return;
        superLinkage = JSON.parseObject(wrapper.getPostObj(), LinkCenterSuperLinkage.class);
        if (superLinkage == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        // Removed only after a successful parse, so the same linkage is not loaded again by a
        // later registration.
        EventBus.getDefault().removeStickyEvent(wrapper);
        String name = superLinkage.getLinkageName();
        if (TextUtils.isEmpty(name)) name = "";
        activity.fillForm(name, superLinkage.getPeriod(), hasAlarmMessage());
        //处理界面显示数据
        ((LinkCenterLinkageItemActivity) activity).setDataLists(loadEventDevices(), getActionList(), loadScenarios());
        activity.applyOption(getAndOrMode());
    }

    private boolean hasAlarmMessage() {
        LinkCenterAction action = superLinkage.getLinkCenterAction();
        if (action == null) return false;
        Alarm alarm = action.getAlarm();
        if (alarm == null) return false;
        return !TextUtils.isEmpty(alarm.getAlarmMsg());
    }

    //添加联动时触发
    @Subscribe
    public void receiveAddCondition(PostObjWrapper wrapper) {
        if (wrapper == null) return;
        // Both add fragments and the scene selector edit the shared lists in place, so the view is
        // handed the same list objects again to redraw.
        if (LinkCenterAddActionFragment.class.getSimpleName().equals(wrapper.getTargetName())
                || LinkCenterAddConditionFragment.class.getSimpleName().equals(wrapper.getTargetName())
                || wrapper.getTargetName().equals("SCENE_SELECT_CHANGED")) {
            ((LinkCenterLinkageItemActivity) activity).setDataLists(eventDevices, actionDevices, scenarioOrdinals);
        }
    }

    /**
     * The action list is numbered and then distributed back into the linkage's LinkCenterAction;
     * without a prior getActionList call actionDevices is null and nothing is written.
     */
    private void saveActions() {
        if (superLinkage == null || actionDevices == null) return;
        if (superLinkage.getLinkCenterAction() == null) {
            superLinkage.setLinkCenterAction(new LinkCenterAction());
        }
        DeviceLinkUtils.assignOrdinals(actionDevices);
        DeviceLinkUtils.distributeDevices(actionDevices, superLinkage.getLinkCenterAction());
    }

    /**
     * Same order as saveActions, with an extra classifySensors pass over the event after
     * distribution.
     */
    private void saveEvents() {
        if (superLinkage == null || eventDevices == null) return;
        if (superLinkage.getLinkCenterEvent() == null) {
            superLinkage.setLinkCenterEvent(new LinkCenterEvent());
        }
        DeviceLinkUtils.assignOrdinals(eventDevices);
        DeviceLinkUtils.distributeDevices(eventDevices, superLinkage.getLinkCenterEvent());
        DeviceLinkUtils.classifySensors(eventDevices, superLinkage.getLinkCenterEvent());
    }

    private void saveScenarios() {
        if (superLinkage == null) return;
        if (superLinkage.getLinkCenterAction() == null) {
            superLinkage.setLinkCenterAction(new LinkCenterAction());
        }
        // scenarioOrdinals is usually the very list loadScenarios took from this action, so this
        // mainly covers an action object replaced since loading.
        superLinkage.getLinkCenterAction().setScenarioOrdinal(scenarioOrdinals);
    }

    /**
     * Rebuilds the list in place so references held by the activity stay valid; entries from
     * collectDevices come first, then environment sensors, then general sensors, and getDeviceAt
     * indexes follow that order.
     */
    private List<BaseDevice> loadEventDevices() {
        if (superLinkage == null) return null;
        if (eventDevices == null) eventDevices = new ArrayList<>();
        eventDevices.clear();
        if (superLinkage.getLinkCenterEvent() == null)
            return eventDevices;
        DeviceLinkUtils.collectDevices(eventDevices, (BaseLinkageAction) superLinkage.getLinkCenterEvent());
        if (superLinkage.getLinkCenterEvent().getEnvironSensor() != null && !superLinkage.getLinkCenterEvent().getEnvironSensor().isEmpty()) {
            eventDevices.addAll(superLinkage.getLinkCenterEvent().getEnvironSensor());
        }
        if (superLinkage.getLinkCenterEvent().getGeneralSensor() != null && !superLinkage.getLinkCenterEvent().getGeneralSensor().isEmpty()) {
            eventDevices.addAll(superLinkage.getLinkCenterEvent().getGeneralSensor());
        }
        return eventDevices;
    }

    private List<BaseDevice> getActionList() {
        if (superLinkage == null) return null;
        if (actionDevices == null) actionDevices = new ArrayList<>();
        actionDevices.clear();
        // A missing action is created here so later saves and getAlarm have an object to write
        // into; the list stays empty.
        if (superLinkage.getLinkCenterAction() == null) {
            superLinkage.setLinkCenterAction(new LinkCenterAction());
            return actionDevices;
        }
        return DeviceLinkUtils.collectDevices(actionDevices, superLinkage.getLinkCenterAction());
    }

    /**
     * Returns the linkage's own scenario list rather than a copy, so additions made through it
     * land directly in the linkage.
     */
    private List<ScenarioOrdinal> loadScenarios() {
        if (superLinkage == null) return null;
        if (scenarioOrdinals == null) scenarioOrdinals = new ArrayList<>();
        scenarioOrdinals.clear();
        if (superLinkage.getLinkCenterAction() == null) {
            return null;
        }
        if (superLinkage.getLinkCenterAction().getScenarioOrdinal() == null) {
            superLinkage.getLinkCenterAction().setScenarioOrdinal(new ArrayList<ScenarioOrdinal>());
        }
        scenarioOrdinals = superLinkage.getLinkCenterAction().getScenarioOrdinal();
        return scenarioOrdinals;
    }

    public List<BaseDevice> getEventDevices() {
        return eventDevices;
    }

    public List<BaseDevice> getActionDevices() {
        return actionDevices;
    }

    public List<ScenarioOrdinal> getScenarioOrdinals() {
        return scenarioOrdinals;
    }

    @Subscribe
    public void notifyAlarmChange(Alarm alarm) {
        // A null alarm clears the message toggle; otherwise the toggle is on only when the message
        // text is non-empty.
        if (alarm == null) {
            activity.setMsgChecked(false);
            return;
        }
        activity.setMsgChecked(!TextUtils.isEmpty(alarm.getAlarmMsg()));
    }

    @Override
    public void handleResult(Object object) {
    }

    /**
     * Drops the alarm only when clear is true and a message is set; calling getAlarm here creates
     * an empty Alarm if none existed.
     */
    public void clearAlarm(boolean clear) {
        if (getAlarm() == null) return;
        if (TextUtils.isEmpty(getAlarm().getAlarmMsg())) return;
        if (clear) {
            superLinkage.getLinkCenterAction().setAlarm(null);
        }
    }

    /**
     * Creates the action and alarm on demand and keeps them on the linkage, so callers can fill
     * the returned Alarm directly.
     */
    public Alarm getAlarm() {
        if (superLinkage.getLinkCenterAction() == null)
            superLinkage.setLinkCenterAction(new LinkCenterAction());
        LinkCenterAction action = superLinkage.getLinkCenterAction();
        if (action.getAlarm() == null)
            action.setAlarm(new Alarm());
        return action.getAlarm();
    }

    // pos[0]: 0 为条件列表, 1 为动作列表; pos[1]: 列表中的下标
    public BaseDevice getDeviceAt(int[] pos) {
        BaseDevice item = null;
        // Any selector other than 0 or 1 yields null; an index outside the list throws from
        // List.get.
        switch (pos[0]) {
            case 0:
                item = eventDevices.get(pos[1]);
                break;
            case 1:
                item = actionDevices.get(pos[1]);
                break;
        }
        return item;
    }

    public void setDevice(BaseDevice dev, int[] pos) {
        // Replaces the entry in place and redraws; an unknown selector changes nothing but still
        // refreshes.
        switch (pos[0]) {
            case 0:
                eventDevices.set(pos[1], dev);
                break;
            case 1:
                actionDevices.set(pos[1], dev);
                break;
        }
        activity.refreshAdapter();
    }

    /**
     * 检查指定的数据列表是否为空
     */
    public boolean isListEmpty(int[] pos) {
        switch (pos[0]) {
            case 0:
                return eventDevices == null || eventDevices.size() == 0;
            case 1:
                return actionDevices == null || actionDevices.size() == 0;
        }
        // Any selector other than 0 or 1 counts as empty.
        return true;
    }

    /**
     * The controller is created on first save for the current device id. The lists are written
     * back before sending, and the mode chooses between a change request carrying position and an
     * add request.
     */
    public void saveLinkage(String name, int period) {
        if (linkageModel == null)
            linkageModel = new SuperLinkageController(AppState.getInstance().currentDevId, this);
        superLinkage.setLinkageName(name);
        superLinkage.setPeriod(period);
        if (TextUtils.isEmpty(superLinkage.getAndOr())) {
            superLinkage.setAndOr("AND");
        }
        saveEvents();
        saveActions();
        saveScenarios();
        if (mode == 2) {
            superLinkage.setFunc("CHANGE");
            linkageModel.changeLinkage(position, superLinkage);
        } else if (mode == 1) {
            superLinkage.setFunc("ADD");
            linkageModel.addLinkage(superLinkage);
        }
    }

    private void onSaveSuccess(ResultSuccess result, int pos) {
        showToast(FunSDK.TS("save_s"));
        finishActivity();
        EventBus.getDefault().post(new PostObjWrapper<>(superLinkage, LinkageListPresenter.class.getSimpleName(), pos));
    }

    private void onSaveFail(ResultFail result) {
        showToast(FunSDK.TS("save_f"));
    }

    // 0: AND, 1: OR
    public int getAndOrMode() {
        if (superLinkage == null) return 0;
        if (TextUtils.isEmpty(superLinkage.getAndOr())) return 0;
        // Any value other than "AND" or "OR" is reported as 0, the AND state.
        switch (superLinkage.getAndOr()) {
            case "AND":
                return 0;
            case "OR":
                return 1;
        }
        return 0;
    }

    public void setAndOrMode(int mode) {
        // Values other than 0 and 1 leave the stored mode unchanged.
        switch (mode) {
            case 0:
                superLinkage.setAndOr("AND");
                break;
            case 1:
                superLinkage.setAndOr("OR");
                break;
        }
    }

    @Override
    protected void onSuccessResult(ResultSuccess result, String jsonStr) {
        super.onSuccessResult(result, jsonStr);
        dismissWaiting();
        // Command 2 reports with -2 so the list appends the linkage; command 4 passes the edited
        // position so the list replaces that entry.
        switch (result.getRequestCmd()) {
            case 2:
                // -2 表示新增的联动
                onSaveSuccess(result, -2);
                break;
            case 4:
                onSaveSuccess(result, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailResultWithMsg(ResultFail result, String jsonStr) {
        super.onFailResultWithMsg(result, jsonStr);
        dismissWaiting();
        // Both save commands fail the same way: a toast, with the activity left open so the user
        // can retry.
        switch (result.getFailCmd()) {
            case 2:
                onSaveFail(result);
                break;
            case 4:
                onSaveFail(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResultWithMsg(Object object, String jsonStr) {
        if (!checkDataValid(object)) return;
        if (object instanceof ResultSuccess) {
            onSuccessResult((ResultSuccess) object, jsonStr);
        } else if (object instanceof ResultFail) {
            onFailResultWithMsg((ResultFail) object, jsonStr);
        }
    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent msgContent) {
        handleMsg(msg, msgContent, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
