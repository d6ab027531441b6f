/*
 * Edits one environment-sensor linkage. The list presenter posts the whole linkage list as a
 * sticky event with a position. receiverEnvirLinkageList then either builds an empty linkage
 * (position -1) or takes a JSON copy of the chosen one, and refreshView pushes its conditions,
 * period, message flag and action devices to the fragment. Condition edits arrive as later events
 * and are written into mEnvirEventList. saveLinkage checks the input, writes the linkage into the
 * shared list and sends the whole list through LinkageRequester. On failure restoreAlarm undoes
 * the list change; on success the list presenter is told which row to refresh.
 */
package com.smarthome.module.linkcenter.module.envirsensor.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.entity.Alarm;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEventList;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkage;
import com.smarthome.module.linkcenter.module.envirsensor.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.module.envirsensor.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.module.envirsensor.request.LinkageRequester;
import com.smarthome.module.linkcenter.module.envirsensor.ui.LinkageItemFragment;
import com.smarthome.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageItemPresenter extends FragmentPresenter<LinkageItemFragment> {
    /**
     * Event list of currentLinkage that condition edits, removals and saves work on;
     * createEmptyLinkage and refreshView point it at the linkage's own list, so it must be set
     * before any event handler uses it.
     */
    private EnvirEventList mEnvirEventList;
    /**
     * Index of the edited linkage in linkages, or -1 for a new one; it decides append versus
     * replace on save and how a failed save is rolled back.
     */
    private int editPosition;
    private LinkageRequester linkageRequester;
    private EnvirLinkage currentLinkage;
    private List<EnvirLinkage> linkages;
    /**
     * Entry replaced by saveLinkage when editing, kept so restoreAlarm can put it back after a
     * failed save.
     */
    private EnvirLinkage originalLinkage;
    private CallbackHolder.Callback saveCallback;
    /**
     * Alarm taken off the action when saving without a message, kept so a failed save can reattach
     * it.
     */
    private Alarm savedAlarm;
    /**
     * Flat list of action devices; getActionList clears and refills this same object, so
     * references already returned by getActionDevices see the new contents.
     */
    private List<BaseDevice> actionDevices;
    private String mDevName;
    private String mSubSN;

    /**
     * Registering here means a sticky linkage list posted before construction is delivered at
     * once; the SN goes to the requester, and subSN is stamped on the event list of new linkages.
     */
    public LinkageItemPresenter(LinkageItemFragment fragment, String deviceSN, String subSN) {
        this.fragment = fragment;
        EventBus.getDefault().register(this);
        mSubSN = subSN;
        linkageRequester = new LinkageRequester(deviceSN);
    }

    @Subscribe(sticky = true)
    public void receiverEnvirLinkageList(PostObjWrapper<List<EnvirLinkage>> obj) {
        // Every receiver of this event type sees it, so only posts addressed to this class's
        // simple name are handled.
        if(!obj.getTargetName().equals(getClass().getSimpleName())) {
            return;
        }
        // The sticky event is removed once taken, so a later registration does not reload the same
        // list.
        EventBus.getDefault().removeStickyEvent(obj);
        // A null payload clears currentLinkage and skips the view refresh.
        if(obj.getPostObj() == null) {
            currentLinkage = null;
            return;
        }
        linkages = obj.getPostObj();
        editPosition = obj.getPos();
        if(editPosition == -1) {
            // this is a new linkage
            createEmptyLinkage();
        } else {
            // work on a JSON copy of the stored linkage
            currentLinkage = JSON.parseObject(JSON.toJSONString(linkages.get(editPosition)), EnvirLinkage.class);
            normalizeEvents();
        }
        // For an edited linkage, refreshView is what binds mEnvirEventList to the copy's event
        // list.
        refreshView();
    }

    /**
     * One above the highest ordinal in linkages, or 1 when there are none; for example ordinals 2,
     * 5 and 3 give 6.
     */
    public int getNextOrdinal() {
        if(linkages == null) return 1;
        if(linkages.size() == 0) return 1;
        EnvirLinkage maxOrdinal = Collections.max(linkages, new Comparator<EnvirLinkage>() {
            @Override
            public int compare(EnvirLinkage lhs, EnvirLinkage rhs) {
                return lhs.getOrdinal() - rhs.getOrdinal();
            }
        });
        return maxOrdinal.getOrdinal() + 1;
    }

    /**
     * Fills in a missing event, event list or events container, and sorts existing events by
     * ascending ordinal, so ordinals 3, 1, 2 are shown as 1, 2, 3.
     */
    private void normalizeEvents() {
        if(currentLinkage == null) {
            createEmptyLinkage();
        }
        if(currentLinkage.getLinkCenterEvent() == null)
            currentLinkage.setLinkCenterEvent(new LinkCenterEvent());
        if(currentLinkage.getLinkCenterEvent().getEnvirEventList() == null)
            currentLinkage.getLinkCenterEvent().setEnvirEventList(new EnvirEventList());
        if(currentLinkage.getLinkCenterEvent().getEnvirEventList().getEnvirEvents() == null)
            currentLinkage.getLinkCenterEvent().getEnvirEventList().setEnvirEvents(new ArrayList<EnvirEvent>());
        else {
            Collections.sort(currentLinkage.getLinkCenterEvent().getEnvirEventList().getEnvirEvents(), new Comparator<EnvirEvent>() {
                @Override
                public int compare(EnvirEvent lhs, EnvirEvent rhs) {
                    return lhs.getOrdinal() - rhs.getOrdinal();
                }
            });
        }
    }

    /**
     * Applies a condition made elsewhere: position -1 appends it, any other position replaces that
     * index, then the list is redrawn.
     */
    @Subscribe
    public void receiverEnvirEvent(PostObjWrapper<EnvirEvent> obj) {
        if(!"EnvirEventChanged".equals(obj.getTargetName())) return;
        if(obj.getPostObj() == null) return;
        if(mEnvirEventList.getEnvirEvents() == null) {
            mEnvirEventList.setEnvirEvents(new ArrayList<EnvirEvent>());
        }
        if(obj.getPos() == -1) {
            mEnvirEventList.getEnvirEvents().add(obj.getPostObj());
        } else {
            mEnvirEventList.getEnvirEvents().set(obj.getPos(), obj.getPostObj());
        }
        fragment.refreshAdapter();
    }

    /**
     * Declared on the raw wrapper type, so it receives every non-sticky PostObjWrapper post; only
     * those addressed to LinkCenterAddActionFragment cause a redraw.
     */
    @Subscribe
    public void receiveAddAction(PostObjWrapper obj) {
        if(obj != null && obj.getTargetName().equals(LinkCenterAddActionFragment.class.getSimpleName())) {
            fragment.refreshAdapter();
        }
    }

    @Subscribe
    public void receiveAlarm(Alarm alarm) {
        if(alarm == null) return;
        // The posted alarm is only checked for null; the checkbox follows the current linkage's
        // alarm text.
        fragment.setMsgChecked(hasAlarmMessage());
    }

    /**
     * New linkages start enabled and take the next free ordinal. Empty action, event and
     * event-list objects are attached so later code can fill them without null checks.
     */
    private void createEmptyLinkage() {
        currentLinkage = new EnvirLinkage();
        currentLinkage.setEnable(1);
        currentLinkage.setOrdinal(getNextOrdinal());
        // create fully empty objects which can be filled in
        currentLinkage.setLinkCenterAction(new LinkCenterAction());
        currentLinkage.setLinkCenterEvent(new LinkCenterEvent());
        currentLinkage.getLinkCenterEvent().setEnvirEventList(new EnvirEventList());
        // Bound before the events list is set, but it is the same object, so it still sees the
        // list set on the next line.
        mEnvirEventList = currentLinkage.getLinkCenterEvent().getEnvirEventList();
        currentLinkage.getLinkCenterEvent().getEnvirEventList().setEnvirEvents(new ArrayList<EnvirEvent>());
    }

    public void refreshView() {
        if(currentLinkage == null) {
            createEmptyLinkage();
        }
        if(currentLinkage.getLinkCenterEvent() == null)
            currentLinkage.setLinkCenterEvent(new LinkCenterEvent());
        mEnvirEventList = currentLinkage.getLinkCenterEvent().getEnvirEventList();
        if(mEnvirEventList == null) {
            mEnvirEventList = new EnvirEventList();
        }
        if(mEnvirEventList.getEnvirEvents() == null) {
            mEnvirEventList.setEnvirEvents(new ArrayList<EnvirEvent>());
        }
        if(currentLinkage.getLinkCenterAction() == null)
            currentLinkage.setLinkCenterAction(new LinkCenterAction());
        // True whenever an Alarm object exists, even with empty text, unlike hasAlarmMessage,
        // which also needs message text.
        boolean hasMessage = currentLinkage.getLinkCenterAction().getAlarm() != null;
        fragment.updateData(mEnvirEventList.getEnvirEvents(), mEnvirEventList.getPeriod(), hasMessage, getActionList());
    }

    /**
     * Rebuilds actionDevices from the current action through DeviceLinkUtils.collectDevices and
     * returns what that call returns. With no action, it attaches an empty one and returns the
     * emptied list.
     */
    private List<BaseDevice> getActionList() {
        if(actionDevices == null) {
            actionDevices = new ArrayList<>();
        } else {
            actionDevices.clear();
        }
        if(currentLinkage.getLinkCenterAction() == null) {
            currentLinkage.setLinkCenterAction(new LinkCenterAction());
            return actionDevices;
        }
        return DeviceLinkUtils.collectDevices(actionDevices, currentLinkage.getLinkCenterAction());
    }

    private void saveActionDevices() {
        // Ordinals are assigned before the devices are written back into the action, so the action
        // receives numbered devices.
        DeviceLinkUtils.assignOrdinals(actionDevices);
        DeviceLinkUtils.distributeDevices(actionDevices, currentLinkage.getLinkCenterAction());
    }

    /**
     * Sends the edited linkage only after three checks. There must be at least one condition with
     * no null entries before the first enabled one. At least one condition must be enabled. There
     * must be an action device, or a wanted message with non-empty text.
     */
    public void saveLinkage(int period, boolean hasMessage) {
        if(mEnvirEventList == null || mEnvirEventList.getEnvirEvents() == null || mEnvirEventList.getEnvirEvents().isEmpty()) {
            showToast(FunSDK.TS("please_add_condition"));
            return;
        }
        List<EnvirEvent> envirEvents = mEnvirEventList.getEnvirEvents();
        // Stops at the first enabled event: enables 0, 0, 1 pass at i = 2, while 0, 0 reach the
        // last index and show the hint.
        for(int i = 0; i < envirEvents.size(); ++i) {
            if(envirEvents.get(i) == null) {
                showToast(FunSDK.TS("data_abnormal"));
                return;
            }
            if(envirEvents.get(i).getEnable() == 1) {
                break;
            }
            if(i == envirEvents.size() - 1) {
                showToast(FunSDK.TS("please_select_trigger_condition"));
                return;
            }
        }
        // A wanted message counts as an action only if its alarm text is not empty.
        if((actionDevices == null || actionDevices.isEmpty()) && !(hasMessage && hasAlarmMessage())) {
            showToast(FunSDK.TS("please_select_will_exec_operation"));
            return;
        }

        showWaiting();
        mEnvirEventList.setPeriod(period);
        // Without a message, the alarm is removed before sending and kept in savedAlarm so a
        // failure can restore it.
        if(!hasMessage) {
            savedAlarm = currentLinkage.getLinkCenterAction().getAlarm();
            currentLinkage.getLinkCenterAction().setAlarm(null);
        }
        saveActionDevices();
        // A new linkage gets subSN, model type and device name on its event list and is appended;
        // an edit keeps the old entry in originalLinkage and replaces it in place.
        if(editPosition == -1) {
            // this is a new linkage
            mEnvirEventList.setSubSN(mSubSN);
            mEnvirEventList.setModelType(SwitchTimingManager.getInstance().getElectricity());
            mEnvirEventList.setDevName(mDevName);
            linkages.add(currentLinkage);
        } else {
            originalLinkage = ListUtils.getOrNull(linkages, editPosition);
            linkages.set(editPosition, currentLinkage);
        }
        List<EnvirEvent> envirEvents1 = mEnvirEventList.getEnvirEvents();
        // Events are renumbered 1..n in their current order, so after the middle one of three is
        // removed the rest carry 1 and 2.
        for (int i = 0; i < envirEvents1.size(); i++) {
            EnvirEvent envirEvent = envirEvents1.get(i);
            envirEvent.setOrdinal(i + 1);
        }

        // Created once and reused; it reads editPosition when it runs, not when it was created.
        if(saveCallback == null) {
            saveCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object o) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_s"));
                    // The null payload goes to LinkageListPresenter.receiveItem, which refreshes
                    // this row, or the last row for -1, since a new linkage was appended.
                    EventBus.getDefault().post(new PostObjWrapper<List<EnvirLinkage>>(null, LinkageListPresenter.class.getSimpleName(), editPosition));
                    fragment.hide();
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    dismissWaiting();
                    handleMsg(msg, msgContent, false);
                    restoreAlarm();
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_f"));
                    restoreAlarm();
                }
            };
        }
        showWaiting();
        linkageRequester.appendLinkages(saveCallback, linkages);
    }

    /**
     * Undoes a failed save: it puts the alarm back, then removes the appended linkage or
     * reinstates the original entry at editPosition.
     */
    private void restoreAlarm() {
        if(savedAlarm != null) {
            currentLinkage.getLinkCenterAction().setAlarm(savedAlarm);
        }
        savedAlarm = null;
        if(editPosition == -1) {
            linkages.remove(currentLinkage);
        } else {
            linkages.set(editPosition, originalLinkage);
        }
        originalLinkage = null;
    }

    /**
     * Creates empty containers first, so the lookup never dereferences a null list.
     */
    public EnvirEvent getEnvirEvent(int position) {
        if(mEnvirEventList == null) {
            mEnvirEventList = new EnvirEventList();
        }
        if(mEnvirEventList.getEnvirEvents() == null) {
            mEnvirEventList.setEnvirEvents(new ArrayList<EnvirEvent>());
        }
        return ListUtils.getOrNull(mEnvirEventList.getEnvirEvents(), position);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True only when an alarm exists with non-empty message text; attaches an empty action if none
     * exists.
     */
    public boolean hasAlarmMessage() {
        if(currentLinkage == null) return false;
        if(currentLinkage.getLinkCenterAction() == null) {
            currentLinkage.setLinkCenterAction(new LinkCenterAction());
        }
        Alarm alarm = currentLinkage.getLinkCenterAction().getAlarm();
        return alarm != null && !TextUtils.isEmpty(alarm.getAlarmMsg());
    }

    /**
     * Lazily creates linkage, action and alarm so the caller can edit the alarm in place. A
     * linkage created here gets no ordinal or enable value, unlike createEmptyLinkage.
     */
    public Alarm getAlarm() {
        if(currentLinkage == null) {
            currentLinkage = new EnvirLinkage();
        }
        if(currentLinkage.getLinkCenterAction() == null) {
            currentLinkage.setLinkCenterAction(new LinkCenterAction());
        }
        LinkCenterAction action = currentLinkage.getLinkCenterAction();
        if(action.getAlarm() == null) {
            action.setAlarm(new Alarm());
        }
        return action.getAlarm();
    }

    public List<BaseDevice> getActionDevices() {
        return actionDevices;
    }

    public void removeEnvirEvent(int position) {
        ListUtils.removeOrNull(mEnvirEventList.getEnvirEvents(), position);
    }

    public BaseDevice getActionDevice(int position) {
        if(actionDevices == null || position >= actionDevices.size()) return null;
        return actionDevices.get(position);
    }

    /**
     * Replaces an entry in place; actionDevices must already be built and position must be within
     * its size.
     */
    public void setActionDevice(int position, BaseDevice actionDevice) {
        actionDevices.set(position, actionDevice);
    }

    /**
     * At most three conditions: two allow another, three do not. mEnvirEventList must already be
     * set.
     */
    public boolean canAddEvent() {
        List<EnvirEvent> envirEvents = mEnvirEventList.getEnvirEvents();
        return envirEvents == null || envirEvents.size() < 3;
    }

    public void setDevName(String devName) {
        mDevName = devName;
    }
}
