/*
 * Backs the screen that creates or edits one timed task: it holds a LinkCenterSuperTiming,
 * flattens its eight typed device-action lists into one list sorted by ordinal for display, and
 * splits that list back into typed lists before saving. In add mode the constructor builds an
 * empty timing at once. In edit mode the timing arrives as a JSON string in a sticky EventBus
 * event, which is delivered when the constructor registers. Weekdays and the enabled state share
 * one int, dayStart: bits 0 to 6 mark days, and bit 7 set means disabled. saveTiming hands the
 * timing to a TimingController, whose result comes back through onSuccessResult or
 * onFailResultWithMsg; a success is posted to TimingListPresenter and closes the screen.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterTimingItemActivity;
import com.smarthome.module.linkcenter.entity.DefenceOrdinal;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTiming;
import com.smarthome.module.linkcenter.entity.LinkageOrdinal;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;
import com.smarthome.module.linkcenter.operation.TimingController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimingItemPresenter extends ActivityPresenter<LinkCenterTimingItemActivity> implements ResultParser.ResultListener {
    /**
     * The timing being built or edited; null in edit mode until editTimingInit parses it, and the
     * day, enable, time and list methods return early or a default while it is null.
     */
    private LinkCenterSuperTiming superTiming;
    /**
     * Created lazily by saveTiming, so onDestroy has a controller to release only after a save was
     * attempted.
     */
    private TimingController manager;
    /**
     * Flattened, ordinal-sorted view of the timing's device actions that the screen shows and
     * edits through getDevice and setDevice; rebuilt on every getActionList call and written back
     * into the timing only by distributeActions.
     */
    private List<BaseDevice> actionList;
    private List<DefenceOrdinal> defenceOrdinals;
    private List<LinkageOrdinal> linkageOrdinals;
    private List<ScenarioOrdinal> scenarioOrdinals;
    /**
     * Seven-entry list, one flag per low bit of dayStart, created once and overwritten in place by
     * getDayFlags.
     */
    private List<Boolean> dayFlags;

    //1：添加   2：编辑
    private int mode = 1;
    /**
     * Index of the timing within the list screen in edit mode, sent with the change request and
     * with the success event; stays -1 in add mode.
     */
    private int position = -1;

    /**
     * Rebuilds actionList on each call by concatenating every non-empty typed list and sorting by
     * ordinal, so actions of different types interleave in their saved order; e.g. a curtain with
     * ordinal 2 and a socket with ordinal 1 come out socket first. The same list instance is
     * cleared and refilled, so the list already handed to the screen by setListData reflects the
     * rebuild.
     */
    public List<BaseDevice> getActionList() {
        if (superTiming == null) {
            return null;
        }

        if (actionList == null) {
            actionList = new ArrayList<>();
        }
        actionList.clear();

        if (superTiming.getCurtainsControl() != null && !superTiming.getCurtainsControl().isEmpty()) {
            actionList.addAll(superTiming.getCurtainsControl());
        }
        if (superTiming.getWallSwitchControl() != null && !superTiming.getWallSwitchControl().isEmpty()) {
            actionList.addAll(superTiming.getWallSwitchControl());
        }
        if (superTiming.getColorLightControl() != null && !superTiming.getColorLightControl().isEmpty()) {
            actionList.addAll(superTiming.getColorLightControl());
        }
        if (superTiming.getRemoteAutoSend() != null && !superTiming.getRemoteAutoSend().isEmpty()) {
            actionList.addAll(superTiming.getRemoteAutoSend());
        }
        if (superTiming.getPowerSocketStatus() != null && !superTiming.getPowerSocketStatus().isEmpty()) {
            actionList.addAll(superTiming.getPowerSocketStatus());
        }
        if (superTiming.getWifiPowerSocketStatus() != null && !superTiming.getWifiPowerSocketStatus().isEmpty()) {
            actionList.addAll(superTiming.getWifiPowerSocketStatus());
        }
        if (superTiming.getiPCStatus() != null && !superTiming.getiPCStatus().isEmpty()) {
            actionList.addAll(superTiming.getiPCStatus());
        }
        if (superTiming.getWifiBulbStatus() != null && !superTiming.getWifiBulbStatus().isEmpty()) {
            actionList.addAll(superTiming.getWifiBulbStatus());
        }

        // Ascending by ordinal; actions with equal ordinals keep their concatenation order because
        // Collections.sort is stable.
        Collections.sort(actionList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDevices((BaseDevice) lhs, (BaseDevice) rhs);
            }

            public int compareDevices(BaseDevice scenarioButton, BaseDevice otherButton) {
                return scenarioButton.getOrdinal() - otherButton.getOrdinal();
            }
        });
        return actionList;
    }

    /**
     * Returns the list from the last getActionList call without rebuilding it; null if that has
     * never run with a timing present.
     */
    public List<BaseDevice> getCachedActions() {
        return actionList;
    }

    public List<ScenarioOrdinal> getScenarioOrdinals() {
        return scenarioOrdinals;
    }

    public List<DefenceOrdinal> getDefenceOrdinals() {
        return defenceOrdinals;
    }

    public List<LinkageOrdinal> getLinkageOrdinals() {
        return linkageOrdinals;
    }

    /**
     * In mode 1 (add), pos becomes the new timing's ordinal and the screen is filled at once. In
     * mode 2 (edit), pos is the list index and the data comes from the sticky event. Registering
     * comes last because EventBus hands a pending sticky event to editTimingInit during register,
     * and that handler needs activity already set.
     */
    public TimingItemPresenter(LinkCenterTimingItemActivity activity, int mode, int pos) {
        this.activity = activity;
        this.mode = mode;
        if (this.mode == 1) {
            superTiming = new LinkCenterSuperTiming();
            superTiming.setOrdinal(pos);
            // Sets the entity's enable field; isEnabled reads bit 7 of dayStart instead, not this
            // field.
            superTiming.setEnable(1);
            ((LinkCenterTimingItemActivity) this.activity).setListData(getActionList(), initScenarioOrdinals(), initDefenceOrdinals(), initLinkageOrdinals());
        } else if (this.mode == 2) {
            position = pos;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Replaces a missing scenario list with an empty one, so that when a timing exists the screen
     * gets a non-null list to add selections to, and caches it for getScenarioOrdinals; the
     * defence and linkage variants below follow the same steps.
     */
    private List<ScenarioOrdinal> initScenarioOrdinals() {
        if (superTiming == null) return null;
        if (superTiming.getScenarioOrdinal() == null) {
            superTiming.setScenarioOrdinal(new ArrayList<>());
        }
        scenarioOrdinals = superTiming.getScenarioOrdinal();
        return scenarioOrdinals;
    }

    private List<DefenceOrdinal> initDefenceOrdinals() {
        if (superTiming == null) return null;
        if (superTiming.getDefenceOrdinal() == null) {
            superTiming.setDefenceOrdinal(new ArrayList<>());
        }
        defenceOrdinals = superTiming.getDefenceOrdinal();
        return defenceOrdinals;
    }

    private List<LinkageOrdinal> initLinkageOrdinals() {
        if (superTiming == null) return null;
        if (superTiming.getLinkageOrdinal() == null) {
            superTiming.setLinkageOrdinal(new ArrayList<>());
        }
        linkageOrdinals = superTiming.getLinkageOrdinal();
        return linkageOrdinals;
    }

    /**
     * Only pos[0] == 0 maps to actionList, with pos[1] as the index, which must be in range; any
     * other first value yields null.
     */
    public BaseDevice getDevice(int[] pos) {
        if (pos[0] != 0) {
            return null;
        }
        return actionList.get(pos[1]);
    }

    /**
     * Replaces the action only for pos[0] == 0, but refreshes the screen in every case.
     */
    public void setDevice(BaseDevice device, int[] pos) {
        if (pos[0] == 0) {
            actionList.set(pos[1], device);
        }
        activity.refreshAdapter();
    }

    /**
     * Inverse of getActionList, run just before saving: passes the list to
     * DeviceLinkUtils.assignOrdinals, then sorts each action back into its typed list by
     * instanceof. A type with no actions gets null rather than an empty list, which getActionList
     * already skips.
     */
    private void distributeActions() {
        if (superTiming == null || actionList == null) {
            return;
        }
        DeviceLinkUtils.assignOrdinals(actionList);
        List<ColorLightControl> colorLightControls = null;
        List<CurtainsControl> curtainsControls = null;
        List<PowerSocketStatus> powerSocketStatuses = null;
        List<WallSwitchControl> wallSwitchControls = null;
        List<RemoteAutoSend> remoteAutoSendList = null;
        List<WifiPowerSocketStatus> wifiPowerSocketStatuses = null;
        List<IPCStatus> ipcs = null;
        List<WifiBulbStatus> wifiBulbStatuses = null;
        List<SmartButton> smartButtons = null;

        // The instanceof chain is checked in a fixed order, and each action goes into the first
        // matching type only.
        for (int i = 0; i < actionList.size(); i++) {
            if (actionList.get(i) instanceof ColorLightControl) {
                if (colorLightControls == null) {
                    colorLightControls = new ArrayList<>();
                }
                colorLightControls.add((ColorLightControl) actionList.get(i));
            } else if (actionList.get(i) instanceof CurtainsControl) {
                if (curtainsControls == null) {
                    curtainsControls = new ArrayList<>();
                }
                curtainsControls.add((CurtainsControl) actionList.get(i));
            } else if (actionList.get(i) instanceof PowerSocketStatus) {
                if (powerSocketStatuses == null) {
                    powerSocketStatuses = new ArrayList<>();
                }
                powerSocketStatuses.add((PowerSocketStatus) actionList.get(i));
            } else if (actionList.get(i) instanceof WallSwitchControl) {
                if (wallSwitchControls == null) {
                    wallSwitchControls = new ArrayList<>();
                }
                wallSwitchControls.add((WallSwitchControl) actionList.get(i));
            } else if (actionList.get(i) instanceof RemoteAutoSend) {
                if (remoteAutoSendList == null) {
                    remoteAutoSendList = new ArrayList<>();
                }
                remoteAutoSendList.add((RemoteAutoSend) actionList.get(i));
            } else if (actionList.get(i) instanceof WifiPowerSocketStatus) {
                if (wifiPowerSocketStatuses == null) {
                    wifiPowerSocketStatuses = new ArrayList<>();
                }
                wifiPowerSocketStatuses.add((WifiPowerSocketStatus) actionList.get(i));
            } else if (actionList.get(i) instanceof IPCStatus) {
                if (ipcs == null) {
                    ipcs = new ArrayList<>();
                }
                ipcs.add((IPCStatus) actionList.get(i));
            } else if (actionList.get(i) instanceof WifiBulbStatus) {
                if (wifiBulbStatuses == null) {
                    wifiBulbStatuses = new ArrayList<>();
                }
                wifiBulbStatuses.add((WifiBulbStatus) actionList.get(i));
            } else if (actionList.get(i) instanceof SmartButton) {
                if (smartButtons == null) {
                    smartButtons = new ArrayList<>();
                }
                smartButtons.add((SmartButton) actionList.get(i));
            }
        }

        // Every typed list is overwritten, so a type whose actions were all removed on screen is
        // cleared in the timing as well.
        superTiming.setColorLightControl(colorLightControls);
        superTiming.setCurtainsControl(curtainsControls);
        superTiming.setPowerSocketStatus(powerSocketStatuses);
        superTiming.setWallSwitchControl(wallSwitchControls);
        superTiming.setRemoteAutoSend(remoteAutoSendList);
        superTiming.setWifiPowerSocketStatus(wifiPowerSocketStatuses);
        superTiming.setiPCStatus(ipcs);
        superTiming.setWifiBulbStatus(wifiBulbStatuses);
    }

    @Subscribe
    // 行为、情景、布防、联动选择变化时刷新列表
    public void notifyActionSceneDefenceLinkage(PostObjWrapper wrapper) {
        // Every posted PostObjWrapper reaches this handler, including the ones meant for
        // editTimingInit and the list screen, so only these four target names trigger a refresh.
        if (wrapper == null) {
            return;
        }
        if (wrapper.getTargetName().equals(LinkCenterAddActionFragment.class.getSimpleName()) ||
                wrapper.getTargetName().equals("SCENE_SELECT_CHANGED") ||
                wrapper.getTargetName().equals("DEFENCE_SELECT_CHANGED") ||
                wrapper.getTargetName().equals("LINKAGE_SELECT_CHANGED")) {
            activity.refreshAdapter();
        }
    }

    /**
     * Sticky so that the JSON posted by TimingListPresenter.editItem before this screen exists is
     * delivered when the constructor registers. Generic types are erased, so this handler also
     * receives other PostObjWrapper events, which the target-name check discards.
     */
    @Subscribe(sticky = true)
    public void editTimingInit(PostObjWrapper<String> wrapper) {
        if (wrapper == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        if (!wrapper.getTargetName().equals(getClass().getSimpleName())) {
            return;
        }
        superTiming = com.alibaba.fastjson.JSON.parseObject(wrapper.getPostObj(), LinkCenterSuperTiming.class);
        if (superTiming == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        // Consuming the event stops a later registration of this class from receiving the same
        // timing again.
        EventBus.getDefault().removeStickyEvent(wrapper);
        String taskName = superTiming.getTimingName();
        if (TextUtils.isEmpty(taskName)) {
            taskName = "";
        }
        boolean isEnable = isEnabled();
        // Start time is shown from its hhmm integer and the repeat text from dayStart, the same
        // encodings that setStartTime and setDays write.
        activity.setTaskInfo(taskName, TimeUtils2.formatHhMm(superTiming.getTimeStart()),
                isEnable, TimeFormatter.formatWeekRepeat(superTiming.getDayStart()));

        ((LinkCenterTimingItemActivity) activity).setListData(getActionList(), initScenarioOrdinals(), initDefenceOrdinals(), initLinkageOrdinals());
    }

    /**
     * Decodes the low seven bits of dayStart, with flag i being bit i; e.g. dayStart 133 (0x85)
     * gives true at 0 and 2, while bit 7, the disabled flag, is ignored.
     */
    public List<Boolean> getDayFlags() {
        if (superTiming == null) {
            return null;
        }
        if (dayFlags == null) {
            dayFlags = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                dayFlags.add((superTiming.getDayStart() >> i & 0x01) == 1);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                dayFlags.set(i, (superTiming.getDayStart() >> i & 0x01) == 1);
            }
        }
        return dayFlags;
    }

    /**
     * Rebuilds bits 0 to 6 from the flags while keeping bit 7, the disabled flag. E.g. flags
     * {true,false,true,false,false,false,false} on a disabled timing: sum = 1 + 4 = 5, state =
     * 0x80, dayStart = 133. flags is expected to hold seven entries, one per day bit.
     */
    public void setDays(boolean[] flags) {
        if (superTiming == null || flags == null) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < flags.length; i++) {
            sum += flags[i] ? 1 << i : 0;
        }
        int state = superTiming.getDayStart() & 0x80;

        superTiming.setDayStart(state + sum);

        activity.setWeekText(TimeFormatter.formatWeekRepeat(superTiming.getDayStart()));
    }

    /**
     * Enabled means bit 7 of dayStart is clear; e.g. 5 is enabled and 133 is not.
     */
    public boolean isEnabled() {
        if (superTiming == null) {
            return false;
        }
        return (superTiming.getDayStart() >> 7 & 1) == 0;
    }

    /**
     * Clears bit 7 to enable or sets it to disable, leaving the day bits untouched; e.g. disabling
     * dayStart 5 gives 133, and enabling 133 gives 5.
     */
    public void setEnable(boolean enabled) {
        if (superTiming == null) {
            return;
        }
        int sum = superTiming.getDayStart() & 0x7f; // 0 是有效的
        sum += enabled ? 0 : 0x80;
        superTiming.setDayStart(sum);
    }

    /**
     * Returns the hour*100+minute value stored by setStartTime, or 0 when there is no timing.
     */
    public int getStartTime() {
        if (superTiming == null) {
            return 0;
        }
        return superTiming.getTimeStart();
    }

    /**
     * Packs the time as a decimal hhmm integer, e.g. 7:30 becomes 730 and 23:05 becomes 2305.
     */
    public void setStartTime(int hour, int minute) {
        if (superTiming == null) {
            return;
        }
        superTiming.setTimeStart(hour * 100 + minute);
    }

    /**
     * superTiming must already exist (add mode, or after editTimingInit), since it is used here
     * without a null check. Actions are written back into the typed lists first because
     * superTiming itself is what is passed to the controller.
     */
    public void saveTiming(String name) {
        //只有这里需要初始化管理
        if (manager == null) {
            manager = new TimingController(AppState.getInstance().currentDevId, this);
        }
        superTiming.setTimingName(name);
        distributeActions();
        if (mode == 2) {
            manager.changeTiming(position, superTiming);
        } else if (mode == 1) {
            manager.addTiming(superTiming);
        }
    }

    /**
     * pos is -2 for a new timing or the list index for an edit;
     * TimingListPresenter.receiveEditItem uses it to append or replace. The event is posted before
     * the screen closes.
     */
    public void onSaved(ResultSuccess data, int pos) {
        showToast(FunSDK.TS("save_s"));
        EventBus.getDefault().post(new PostObjWrapper<LinkCenterSuperTiming>(superTiming,
                TimingListPresenter.class.getSimpleName(), pos));
        finishActivity();
    }

    /**
     * Only a toast: the screen stays open with its edits so the user can save again.
     */
    public void onSaveFail(ResultFail data) {
        showToast(FunSDK.TS("save_f"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (manager != null)
            manager.onDestory();
    }

    @Override
    public void handleResult(Object o) {

    }

    @Override
    protected void onSuccessResult(ResultSuccess data, String scope) {
        dismissWaiting();
        switch (data.getRequestCmd()) {
            case 2: // 添加
                onSaved(data, -2);
                break;
            case 4: // 修改
                onSaved(data, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailResultWithMsg(ResultFail data, String scope) {
        dismissWaiting();
        switch (data.getFailCmd()) {
            case 2: // 添加
            case 4: // 修改
                onSaveFail(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResultWithMsg(Object message, String msg) {
        super.handleResultWithMsg(message, msg);
    }

    @Override
    public void handleErrorCode(int requestCode, Message bundle, MsgContent str) {
        dismissWaiting();
        handleMsg(bundle, str, false);
    }
}
