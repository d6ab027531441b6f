/*
 * Backs the screen that creates or edits one defence entry (a LinkCenterSuperDefence) for the
 * current device. In add mode the constructor builds a blank entry. In edit mode the entry arrives
 * as a sticky JSON event from DefenceListPresenter and editDefenceInit parses it. Both paths then
 * fill the sensor, action and scenario lists that the activity edits. saveDefence folds those
 * lists back into the entry and sends it through SuperDefenceController, and the success callbacks
 * post the saved entry back to DefenceListPresenter. Handlers on the event bus pick out their
 * PostObjWrapper events by the target name each wrapper carries.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterDefenceItemActivity;
import com.smarthome.module.linkcenter.activity.SensorListSelectFragment;
import com.smarthome.module.linkcenter.entity.Alarm;
import com.smarthome.module.linkcenter.entity.EnvironSensor;
import com.smarthome.module.linkcenter.entity.GeneralSensor;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefence;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.operation.SuperDefenceController;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DefenceItemPresenter extends ActivityPresenter<LinkCenterDefenceItemActivity>
        implements com.smarthome.base.ResultParser.ResultListener {
    /**
     * Sensor entries shown for selection; loadSensors fills it and updateEvent turns it back into
     * the entry's event, so it must be loaded before saveDefence runs.
     */
    private List<BaseDevice> sensorDevices;
    /**
     * Action devices gathered from the entry's action by getActionList and handed back to it in
     * saveActions.
     */
    private List<BaseDevice> actionDevices;
    private List<ScenarioOrdinal> scenarioOrdinals;
    private LinkCenterSuperDefence superDefence;
    /**
     * Created lazily on the first saveDefence and released in onDestroy.
     */
    private SuperDefenceController linkModel;
    private int mode = 1; // 1:添加，2：修改
    /**
     * Row of the edited entry in the list screen; stays -1 in add mode, and in edit mode it is
     * passed to changeDefence and posted back with the saved entry.
     */
    private int mPos = -1;


    public DefenceItemPresenter(LinkCenterDefenceItemActivity activity, int mode, int pos){
        if(activity == null || mode < 0 || pos < 0){
            Log.e("defenceItemPresenter","异常");
            finishActivity();
        }
        this.activity = activity;
        this.mode = mode;
        // In add mode pos becomes the new entry's ordinal and the entry starts enabled; the lists
        // can be filled at once because no data has to arrive first.
        if(this.mode == 1){
            superDefence = new LinkCenterSuperDefence();
            superDefence.setOrdinal(pos);
            superDefence.setEnable(1);
            ((LinkCenterDefenceItemActivity) activity).fillSelectData(
                    loadSensors(),
                    getActionList(),
                    getScenarioList()
            );
        }else if(this.mode ==2){
            // In edit mode the entry arrives later through editDefenceInit, so nothing is filled
            // here.
            this.mPos = pos;
        }
        // Registration comes after activity and mode are set because a pending sticky edit event
        // is delivered to editDefenceInit during this call, and that handler uses activity
        // straight away.
        EventBus.getDefault().register(this);

    }
    /**
     * 修改时
     * @param postObjWrapper 数据，DefenceListPresenter发送
     */
    @Subscribe(sticky = true)
    public void editDefenceInit(PostObjWrapper<String> postObjWrapper){
        if(postObjWrapper == null){
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        // Generic types are erased, so every PostObjWrapper on the bus reaches this method; only
        // wrappers addressed to this class are used.
        if(!postObjWrapper.getTargetName().equals(getClass().getSimpleName())){
            return;
        }
        // The entry arrives as a JSON string, so this screen works on its own parsed object and
        // the list screen's entry is untouched until a save succeeds.
        superDefence = JSON.parseObject(postObjWrapper.getPostObj(),LinkCenterSuperDefence.class);
        if(superDefence == null){
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        // 移除DefenceListPresenter发送的粘性事件
        EventBus.getDefault().removeStickyEvent(postObjWrapper);

        // The push switch starts on only when the entry already carries a non-empty alarm message.
        activity.setDefenceInfo(superDefence.getDefenceName(), superDefence.getPeriod(), hasAlarmMessage());
        ((LinkCenterDefenceItemActivity) activity).fillSelectData(
                loadSensors(),
                getActionList(),
                getScenarioList()
        );
    }

    private boolean hasAlarmMessage() {
        LinkCenterAction action = superDefence.getLinkCenterAction();

        if(action == null){
            return false;
        }
        Alarm alarm = action.getAlarm();
        if(alarm == null){
            return false;
        }
        return !TextUtils.isEmpty(alarm.getAlarmMsg());
    }
    @Subscribe
    public void notifyAlarmChange(Alarm alarm){
        // A null alarm turns the push switch off; otherwise the switch follows whether the alarm
        // message is empty.
        if(alarm == null){
            activity.setMsgPushChecked(false);
            return;
        }
        activity.setMsgPushChecked(!TextUtils.isEmpty(alarm.getAlarmMsg()));
    }

    /**
     * 清空push
     * @param clear true 清空，false，不清空
     */
    public void clearAlarm(boolean clear){
        // getAlarm creates the action and an empty Alarm when they are missing, so calling this
        // adds them to the entry even when nothing is cleared.
        Alarm alarm = getAlarm();
        if(alarm == null || TextUtils.isEmpty(getAlarm().getAlarmMsg())){
            return;
        }
        if(clear){
            // The whole Alarm is dropped, not just its message, so the action is left with no
            // alarm.
            superDefence.getLinkCenterAction().setAlarm(null);
        }
    }

    /**
     * 获得Alarm实例，不存在时新建
     */
    public Alarm getAlarm(){
        // Each missing level is created and attached to the entry, so the returned Alarm is never
        // null and edits to it belong to the entry.
        if(superDefence.getLinkCenterAction() == null){
            superDefence.setLinkCenterAction(new LinkCenterAction());
        }
        LinkCenterAction action = superDefence.getLinkCenterAction();
        if(action.getAlarm() == null){
            action.setAlarm(new Alarm());
        }

        return action.getAlarm();
    }
    /**
     * pos[0] picks the list: 1 for sensors, 2 for actions, and any other value counts as empty.
     * Example: {2, 0} checks actionDevices.
     */
    public boolean isDeviceListEmpty(int[] pos){
        switch (pos[0]){
            case 1:return sensorDevices == null || sensorDevices.size() == 0;
            case 2:return actionDevices == null || actionDevices.size() == 0;
            default:return true;
        }
    }

    /**
     * pos[1] is the index within the list chosen by pos[0]; an unknown pos[0] yields null.
     */
    public BaseDevice getDevice(int[] pos){
        switch (pos[0]){
            case 1:return sensorDevices.get(pos[1]);
            case 2:return actionDevices.get(pos[1]);
            default:return null;
        }
    }

    /**
     * Replaces the item at pos[1] of the chosen list, then redraws; an unknown pos[0] changes
     * nothing but still redraws.
     */
    public void setDevice(BaseDevice device, int[] pos){
        switch (pos[0]){
            case 1:sensorDevices.set(pos[1], device);
                break;
            case 2:
                actionDevices.set(pos[1], device);
                break;
            default:
                break;
        }

        activity.refreshAdapter();
    }

    public List<BaseDevice> getActionDevices() {
        return actionDevices;
    }

    public List<ScenarioOrdinal> getScenarioOrdinals() {
        return scenarioOrdinals;
    }

    public List<BaseDevice> getSensorDevices() {
        return sensorDevices;
    }

    /**
     * Makes sure the action and its scenario list exist, so the activity gets a list that is empty
     * when the entry has none; returns null only when no entry is loaded.
     */
    private List<ScenarioOrdinal> getScenarioList(){
        if(superDefence == null){
            return null;
        }
        LinkCenterAction linkCenterAction = superDefence.getLinkCenterAction();

        if(linkCenterAction == null){
            linkCenterAction = new LinkCenterAction();
            superDefence.setLinkCenterAction(linkCenterAction);

        }
        if(linkCenterAction.getScenarioOrdinal() == null){
            linkCenterAction.setScenarioOrdinal(new ArrayList<ScenarioOrdinal>());
        }
        scenarioOrdinals = linkCenterAction.getScenarioOrdinal();

        return scenarioOrdinals;
    }

    /**
     * The list is reused and cleared before collectDevices refills it from the action, so calling
     * this again does not duplicate items.
     */
    private List<BaseDevice> getActionList(){
        if(superDefence == null){
            return null;
        }
        if( superDefence.getLinkCenterAction() == null){
            LinkCenterAction linkCenterAction = new LinkCenterAction();
            superDefence.setLinkCenterAction(linkCenterAction);
        }
        if(actionDevices == null){
            actionDevices = new ArrayList<>();
        }
        actionDevices.clear();
        return DeviceLinkUtils.collectDevices( actionDevices, superDefence.getLinkCenterAction());
    }

    /**
     * 获得传感器列表
     */
    private List<BaseDevice> loadSensors() {
        if(superDefence == null){
            return null;
        }

        LinkCenterEvent linkCenterEvent = superDefence.getLinkCenterEvent();
        if(linkCenterEvent == null){
            linkCenterEvent = new LinkCenterEvent();
            superDefence.setLinkCenterEvent(linkCenterEvent);
        }
        // Unlike getActionList this list is not cleared, so each call appends the event's sensors;
        // it is called from the constructor in add mode and from editDefenceInit in edit mode.
        if(sensorDevices == null){
            sensorDevices = new ArrayList<>();
        }
        // Environment and general sensors are both loaded into the selectable list.
        List<EnvironSensor> environSensors = linkCenterEvent.getEnvironSensor();
        if(environSensors != null){
            for(int i = 0; i < environSensors.size(); i++)
                sensorDevices.add(environSensors.get(i));
        }
        List<GeneralSensor> generalSensors = linkCenterEvent.getGeneralSensor();

        if(generalSensors != null){
            for(int i = 0; i < generalSensors.size(); i++)
                sensorDevices.add(generalSensors.get(i));
        }

        // Both sensor kinds are mixed and sorted ascending by ordinal. Example: ordinals 3, 1, 2
        // come out as 1, 2, 3.
        Collections.sort(sensorDevices, new Comparator<BaseDevice>() {
            @Override
            public int compare(BaseDevice o1, BaseDevice o2) {
                return o1.getOrdinal() - o2.getOrdinal();
            }
        });

        return sensorDevices;
    }

    private void saveActions(){
        // Nothing is written when the action list was never loaded; the action is created first so
        // DeviceLinkUtils always gets a non-null target.
        if(superDefence == null || actionDevices == null){
            return;
        }
        if(superDefence.getLinkCenterAction() == null){
            superDefence.setLinkCenterAction(new LinkCenterAction());
        }
        DeviceLinkUtils.assignOrdinals(actionDevices);
        DeviceLinkUtils.distributeDevices(actionDevices, superDefence.getLinkCenterAction());
    }


    public void saveDefence(String name, String time) {
        superDefence.setDefenceName(name);
        // A time that is not a number leaves the period at 0; for example "30" gives 30 and "abc"
        // gives 0.
        int period = 0;
        try {
            period = Integer.parseInt(time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event is rebuilt and the actions are written into the entry before the request, so
        // the request carries the current selections.
        showWaiting();
        updateEvent();
        saveActions();
        superDefence.setPeriod(period);
        if(linkModel == null){
            linkModel = new SuperDefenceController(AppState.getInstance().currentDevId, this);
        }
        boolean success = false;
        // Results arrive later through handleResultWithMsg, with command 2 for the add and 4 for
        // the change.
        if(mode == 2){
            success = linkModel.changeDefence(mPos,superDefence);
        }else if(mode == 1){
            success = linkModel.addDefence(superDefence);
        }
        showWaitingOrHint(success);
    }

    /**
     * 根据传感器列表重建LinkCenterEvent
     */
    private void updateEvent() {
        // A fresh event replaces the old one, so sensors removed from sensorDevices disappear.
        // Devices of any other type are dropped, and a kind with no sensors stays unset instead of
        // becoming an empty list. sensorDevices must already be loaded.
        LinkCenterEvent linkCenterEvent = new LinkCenterEvent();
        List<EnvironSensor> environSensors = null;
        List<GeneralSensor> generalSensors = null;
        for(int i = 0; i < sensorDevices.size(); i++){
            BaseDevice baseDevice = sensorDevices.get(i);
            if(baseDevice instanceof EnvironSensor){
                if(environSensors == null){
                    environSensors = new ArrayList<>();
                }
                environSensors.add((EnvironSensor) baseDevice);
            }else if(baseDevice instanceof GeneralSensor){
                if(generalSensors == null){
                    generalSensors = new ArrayList<>();
                }
                generalSensors.add((GeneralSensor) baseDevice);
            }
        }
        if(environSensors != null){
            linkCenterEvent.setEnvironSensor(environSensors);
        }
        if(generalSensors != null){
            linkCenterEvent.setGeneralSensor(generalSensors);
        }

        superDefence.setLinkCenterEvent(linkCenterEvent);
    }


    /*-----------------------------网络请求-------------------------------*/

    private void onSaveFailed(ResultFail resultFail){
        dismissWaiting();
        showToast(FunSDK.TS("save_f"));
    }
    private void onSaveFailedAdd(ResultFail resultFail){
        dismissWaiting();
        showToast(FunSDK.TS("save_f"));
    }

    private void onAddSuccess(ResultSuccess resultSuccess) {
        dismissWaiting();
        showToast(FunSDK.TS("save_s"));
        // The posted pos -2 tells DefenceListPresenter.receiveEditItem to append the entry instead
        // of replacing a row.
        finishActivity();

        // 通知外界列表刷新，-2 表示新增
        EventBus.getDefault().post(
                new PostObjWrapper<LinkCenterSuperDefence>(superDefence,
                        DefenceListPresenter.class.getSimpleName(),
                        -2)
        );
    }
    private void onUpdateSuccess(ResultSuccess resultSuccess) {
        dismissWaiting();
        showToast(FunSDK.TS("save_s"));
        finishActivity();

        // 通知外界刷新
        PostObjWrapper<LinkCenterSuperDefence> postObjWrapper = new PostObjWrapper<>(superDefence, DefenceListPresenter.class.getSimpleName(), mPos);
        // mPos tells DefenceListPresenter.receiveEditItem which row the saved entry replaces.
        EventBus.getDefault().post(postObjWrapper);
    }

    /************************************** 事件接受 ******************************************/

    /**
     * 添加联动动作后刷新列表
     * @param postObjWrapper
     * @see LinkCenterAddActionFragment
     */
    @Subscribe
    public void receiveAddAction(PostObjWrapper postObjWrapper){
        if((postObjWrapper == null)){
            return;
        }
        // Only wrappers addressed to LinkCenterAddActionFragment cause a redraw; the other
        // PostObjWrapper handlers get the same events and filter by their own names.
        if(!(LinkCenterAddActionFragment.class.getSimpleName()).equals(postObjWrapper.getTargetName())){
            return;
        }
        activity.refreshItems();
    }

    /**
     * 场景选择变化
     * @param postObjWrapper
     */
    @Subscribe
    public void notifySceneChange(PostObjWrapper postObjWrapper){
        if(postObjWrapper == null){
            return;
        }
        // Scene changes are matched by a fixed name rather than a class name.
        if(!"SCENE_SELECT_CHANGED".equals(postObjWrapper.getTargetName())){
            return;
        }
        activity.refreshItems();
    }

    /**
     * 选择传感器变换
     * @param postObjWrapper
     */
    @Subscribe
    public void notifySensorChange(PostObjWrapper postObjWrapper){
        if(postObjWrapper == null){
            return;
        }
        // Either the fixed name or the fragment's class name causes a redraw.
        if("SENSOR_SELECT_CHANGED".equals(postObjWrapper.getTargetName()) ||
                SensorListSelectFragment.class.getSimpleName().equals(postObjWrapper.getTargetName())){
            activity.refreshItems();
        }
    }


    /****************************************框架方法******************************************/
    @Override
    protected void onFailResultWithMsg(ResultFail resultFail, String msg) {
        // Command 2 is the add and 4 the change; other commands are ignored. Both failures only
        // hide the waiting indicator and show the same message, so the screen stays open for
        // another save.
        switch (resultFail.getFailCmd()){
            case 2: // 添加
                onSaveFailedAdd(resultFail);
                break;
            case 4: // 修改
                onSaveFailed(resultFail);
                break;
        }
    }
    @Override
    protected void onSuccessResult(ResultSuccess resultSuccess, String msg) {
        // Only a successful add or change closes the screen.
        switch (resultSuccess.getRequestCmd()){
            case 2: // 添加
                onAddSuccess(resultSuccess);
                break;
            case 4: // 修改
                onUpdateSuccess(resultSuccess);
                break;
        }
    }

    /**
     * Results without a message are ignored by this screen.
     */
    @Override
    public void handleResult(Object o) {
    }
    @Override
    public void handleResultWithMsg(Object o, String s) {
        if(!(checkDataValid(o))){
            return;
        }
        if(o instanceof  ResultSuccess){
            onSuccessResult((ResultSuccess) o, s);
        } else if(o instanceof ResultFail){
            onFailResultWithMsg((ResultFail) o, s);
        }
    }

    @Override
    public void handleErrorCode(int errCode, Message msg, MsgContent msgContent) {
        dismissWaiting();
        handleMsg(msg, msgContent, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further deliveries once the screen is gone; the controller is
        // released only if a save created it.
        EventBus.getDefault().unregister(this);
        if(linkModel != null){
            linkModel.onDestory();
        }
    }

}
