/*
 * Edits or creates one general-sensor linkage, the entry picked out by its trigger value, and
 * saves the whole linkage list back to the device. In mode 1 the constructor builds a fresh
 * enabled linkage. In the other modes the linkage comes from a sticky EventBus event holding the
 * list as JSON. Action devices are read out of the linkage's LinkCenterAction into one reused
 * list, edited through the getters and setters, and written back into the action just before
 * saving. A successful save posts the list to LinkageMainPresenter and closes the screen. The
 * presenter is registered with EventBus in the constructor and unregistered in onDestroy.
 */
package com.smarthome.module.linkcenter.module.generalsensor.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.entity.Alarm;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralEvent;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralLinkage;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralLinkageList;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralSensor;
import com.smarthome.module.linkcenter.module.generalsensor.request.GeneralLinkageRequest;
import com.smarthome.module.linkcenter.module.generalsensor.ui.LinkageGeneralItemActivity;
import com.mobile.myeye.config2.AppState;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageGeneralItemPresenter extends ActivityPresenter<LinkageGeneralItemActivity> implements ResultParser.ResultListener {
    private int mode;
    /**
     * The linkage being edited; in modes other than 1 it stays null until receiveEditGeneralItem
     * finds a matching entry.
     */
    private GeneralLinkage currentLinkage;
    /**
     * Whole list sent on save; it is null until an edit event arrives or savePeriod creates an
     * empty one.
     */
    private GeneralLinkageList linkageList;
    /**
     * One list instance, cleared and refilled in place, so the activity and this presenter share
     * the same object.
     */
    private List<BaseDevice> actionDevices;
    private GeneralLinkageRequest linkageRequest;
    private CallbackHolder.Callback<GeneralLinkageList> saveCallback;

    public LinkageGeneralItemPresenter(LinkageGeneralItemActivity activity, String devSn, int mode, int trigger) {
        this.activity = activity;
        this.mode = mode;

        // Mode 1 creates a new linkage for the given trigger
        if (this.mode == 1) {
            this.currentLinkage = new GeneralLinkage();
            GeneralEvent generalEvent = new GeneralEvent();
            generalEvent.setEnable(1);
            generalEvent.setGeneralSensor(new GeneralSensor());
            currentLinkage.setGeneralEvent(generalEvent);
            currentLinkage.getGeneralEvent().getGeneralSensor().setTrigger(trigger);
            currentLinkage.getGeneralEvent().getGeneralSensor().setSubSN(SwitchTimingManager.getInstance().getTitle());
            currentLinkage.getGeneralEvent().getGeneralSensor().setModelType(SwitchTimingManager.getInstance().getElectricity());

            // A blank or whitespace-only serial falls back to a translated default device name.
            if (devSn == null || TextUtils.isEmpty(devSn.trim())) {
                currentLinkage.getGeneralEvent().getGeneralSensor().setDevName(FunSDK.TS("Door_Magnet"));
            } else {
                currentLinkage.getGeneralEvent().getGeneralSensor().setDevName(devSn);
            }
            // With no action yet, getActionList attaches an empty LinkCenterAction and passes an
            // empty device list to the screen.
            activity.setDevices(getActionList());
        }

        // EventBus delivers a pending sticky event during register, so receiveEditGeneralItem may
        // run before the constructor returns.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void receiveEditGeneralItem(PostObjWrapper<String> wrapper) {
        if (wrapper == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        // Other screens' sticky wrappers of the same type are ignored and left in place.
        if (!wrapper.getTargetName().equals(LinkageGeneralItemPresenter.class.getSimpleName())) {
            return;
        }
        this.linkageList = JSON.parseObject(wrapper.getPostObj(), GeneralLinkageList.class);
        int pos = wrapper.getPos();
        // The event's pos carries the trigger value; if several entries share it the last one
        // wins, and if none matches currentLinkage is left unchanged.
        for (int i = 0; i < linkageList.size(); i++) {
            if (linkageList.get(i).getGeneralEvent().getGeneralSensor().getTrigger() == pos) {
                currentLinkage = linkageList.get(i);
            }
        }

        if (mode == 2) {
            // The period and push state are pushed only in mode 2, but the device list is
            // refreshed in every mode.
            activity.updateTimeAndPush(currentLinkage.getGeneralEvent().getGeneralSensor().getPeriod(), hasAlarmMessage());
        }
        activity.setDevices(getActionList());
        // Removing the sticky event keeps a later registration from receiving this stale list
        // again.
        EventBus.getDefault().removeStickyEvent(wrapper);
    }

    /**
     * Reads without side effects, unlike getAlarm, which creates missing objects.
     */
    public boolean hasAlarmMessage() {
        LinkCenterAction action = currentLinkage.getLinkCenterAction();
        if (action == null) return false;
        Alarm alarm = action.getAlarm();
        if (alarm == null) return false;
        return !TextUtils.isEmpty(alarm.getAlarmMsg());
    }

    @Subscribe
    public void receiveAddAction(PostObjWrapper wrapper) {
        if (wrapper == null) return;
        // A null-safe name check, because this raw wrapper's target may differ.
        if (!LinkCenterAddActionFragment.class.getSimpleName().equals(wrapper.getTargetName())) return;
        // Re-sends the shared list, which the add-action screen may have changed in place.
        activity.setDevices(actionDevices);
    }

    private List<BaseDevice> getActionList() {
        if (actionDevices == null) {
            actionDevices = new ArrayList<>();
        }
        actionDevices.clear();
        // Attaching an empty action here gives syncActionList and getAlarm an object to write into
        // later.
        if (currentLinkage.getLinkCenterAction() == null) {
            currentLinkage.setLinkCenterAction(new LinkCenterAction());
            return actionDevices;
        }
        return DeviceLinkUtils.collectDevices(actionDevices, currentLinkage.getLinkCenterAction());
    }

    private void syncActionList() {
        // Skipped when the device list was never built, so the action keeps its loaded contents.
        if (currentLinkage.getLinkCenterAction() == null || actionDevices == null) {
            return;
        }
        // The ordinals are assigned before distributeDevices copies the list's devices back into
        // the action.
        DeviceLinkUtils.assignOrdinals(actionDevices);
        DeviceLinkUtils.distributeDevices(actionDevices, currentLinkage.getLinkCenterAction());
    }

    public void savePeriod(int period) {
        if (currentLinkage == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return;
        }
        showWaiting();
        // Syncing first means the list sent below holds the edited actions of currentLinkage.
        syncActionList();
        currentLinkage.getGeneralEvent().getGeneralSensor().setPeriod(period);
        // In mode 1 no edit event may have arrived, so an empty list is created to carry the new
        // linkage.
        if (linkageList == null) {
            linkageList = new GeneralLinkageList();
            ArrayList<GeneralLinkage> list = new ArrayList<>();
            linkageList.setGeneralLinkageList(list);
        }
        // The contains check stops a second save attempt, for example after a failure, from adding
        // the same linkage twice.
        if (mode == 1 && !linkageList.getGeneralLinkageList().contains(currentLinkage)) {
            linkageList.getGeneralLinkageList().add(currentLinkage);
        }
        saveLinkage();
    }

    /**
     * The request and callback are created on first use and reused. setLinkage's return value is
     * ignored because savePeriod already showed the waiting indicator.
     */
    private void saveLinkage() {
        if (linkageRequest == null) {
            linkageRequest = new GeneralLinkageRequest(AppState.getInstance().currentDevId);
        }
        if (saveCallback == null) {
            saveCallback = new CallbackHolder.Callback<GeneralLinkageList>() {
                @Override
                public void onSuccess(GeneralLinkageList result) {
                    onSaveSucceeded(result);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int code) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_f"));
                }

                private void onSaveSucceeded(GeneralLinkageList result) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_s"));
                    // Posts this presenter's linkageList, not the result, to LinkageMainPresenter,
                    // whose receiveModifyLinkage matches on that class name.
                    EventBus.getDefault().post(new PostObjWrapper<>(linkageList, LinkageMainPresenter.class.getSimpleName()));
                    activity.finish();
                }
            };
        }
        linkageRequest.setLinkage(saveCallback, linkageList);
    }

    public List<BaseDevice> getActionDevices() {
        return actionDevices;
    }

    public BaseDevice getActionDevice(int pos) {
        return actionDevices.get(pos);
    }

    /**
     * pos must be a valid index into actionDevices; the list is changed in place and the adapter
     * is redrawn.
     */
    public void setActionDevice(BaseDevice actionDevice, int pos) {
        actionDevices.set(pos, actionDevice);
        activity.refreshAdapter();
    }

    @Subscribe
    public void notifyAlarmChange(Alarm alarm) {
        // A null alarm clears the push switch; otherwise the switch is on only for a non-empty
        // alarm message.
        if (alarm == null) {
            activity.setMsgPushChecked(false);
            return;
        }
        activity.setMsgPushChecked(!TextUtils.isEmpty(alarm.getAlarmMsg()));
    }

    /**
     * Does nothing unless an alarm with a non-empty message exists; only a confirmed call removes
     * it from the action.
     */
    public void clearAlarm(boolean confirmed) {
        if (getAlarm() == null) {
            return;
        }
        if (TextUtils.isEmpty(getAlarm().getAlarmMsg())) {
            return;
        }
        if (confirmed) {
            currentLinkage.getLinkCenterAction().setAlarm(null);
        }
    }

    /**
     * Never returns null: it creates any missing action or alarm on currentLinkage, and those
     * objects go out with the next save.
     */
    public Alarm getAlarm() {
        if (currentLinkage.getLinkCenterAction() == null) {
            currentLinkage.setLinkCenterAction(new LinkCenterAction());
        }
        LinkCenterAction action = currentLinkage.getLinkCenterAction();
        if (action.getAlarm() == null) {
            action.setAlarm(new Alarm());
        }
        return action.getAlarm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (linkageRequest != null) {
            // Releases the request's list before unregistering, so no later bus events reach this
            // presenter.
            linkageRequest.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }
}
