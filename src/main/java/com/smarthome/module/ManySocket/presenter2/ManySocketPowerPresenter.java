/*
 * Drives the power page of a three-channel socket. It fills the fragment's switches, countdowns
 * and timing list from device replies, and it sends the user's edits back through one
 * ManySocketSetHandler. Device data arrives in two ways: as EventBus events (status, delay list,
 * timing list and timing edits) and as ResultParser callbacks that handleResultWithMsg routes by
 * command name. The status, delay and timing fields are shared state that the UI methods edit in
 * place before sending. The result handlers then undo or reset those edits once the reply comes
 * back, and missing state shows a toast and closes the host.
 */
package com.smarthome.module.ManySocket.presenter2;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.json.PowerSocketDelay;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.module.ManySocket.presenter.ManySocketSetHandler;
import com.smarthome.module.ManySocket.entity.ManySocketDelay;
import com.smarthome.module.ManySocket.entity.ManySocketPowerTiming;
import com.smarthome.module.ManySocket.entity.ManySocketPowerTimingItem;
import com.smarthome.module.ManySocket.entity.ManySocketResult;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.ManySocket.entity.ManySocketTimingWrapper;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.smarthome.module.ManySocket.ui.ManySocketPowerFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用于管理多路插座电源开关、倒计时、定时的逻辑
 */
public class ManySocketPowerPresenter extends FragmentPresenter<ManySocketPowerFragment> implements ResultParser.ResultListener {

    /**
     * Latest device status. applyStatus sets it even when the reply is rejected, so it can hold a
     * failed or null status.
     */
    private ManySocketStatus status;
    /**
     * Sends every command for this page. It is nulled in onDestroy, so no command may be sent
     * after that.
     */
    private ManySocketSetHandler controller;
    /**
     * Per-channel countdown entries, read by index 0 to 2 for the three channels.
     */
    private ManySocketDelay delay;
    /**
     * Timing list that the fragment mirrors. isTimingFull caps it at 10 entries.
     */
    private ManySocketPowerTiming timing;
    /**
     * Entry taken out by the last remove or update, kept so that a failed reply can put it back.
     */
    private ManySocketPowerTimingItem timingItem;
    /**
     * Enable values of the two channels not chosen in setDelayPeriod. They are saved there and
     * written back in the same order by handleDelaySwitchResult.
     */
    private int savedEnables[];

    public ManySocketPowerPresenter(ManySocketPowerFragment hostView) {
        super();
        fragment = hostView;
        controller = new ManySocketSetHandler(AppState.getInstance().currentDevId, this);
        savedEnables = new int[2];
        // This registration is paired with the unregister in onDestroy. Without it, none of the
        // @Subscribe methods receive events.
        EventBus.getDefault().register(this);
    }

    public ManySocketPowerTimingItem getTimingItem(int pos) {
        // Returns null until a timing list has arrived, and while the list is marked isNULL.
        if (timing != null && !timing.isNULL())
            return timing.get(pos);
        return null;
    }

    /**
     * 获取电源定时状态
     *
     * @return 1:表示开启定时 0:表示不开启定时
     */
    public int getPowerTiming(int pos) {
        // Returns -1 after closing the host when no status is loaded. Otherwise it returns the
        // channel's timing flag, 1 for on and 0 for off.
        if (status == null) {
            showToastFor(FunSDK.TS("socket_state_exception"), Toast.LENGTH_LONG);
            finishHost();
            return -1;
        } else
            return status.getPowerTimingByPos(pos);
    }

    /**
     * 切换电源开关状态
     */
    public void togglePowerSwitch(int pos) {
        if (status == null || delay == null) {
            showToastFor(FunSDK.TS("socket_state_exception"), Toast.LENGTH_LONG);
            finishHost();
            return;
        }
        int mode = delay.get(pos).getMode();
        int current = status.getPowerSwitchByPos(pos);
        // Math.abs(current - 1) flips 0 and 1, so a channel at 1 becomes 0 and a channel at 0
        // becomes 1. Only the local status changes; nothing is sent here.
        status.setPowerSwitchByPos(pos, Math.abs(current - 1));
        // The fragment is updated only when the old switch value equals the channel's delay mode,
        // and it then shows the new value. For example, current 0 with mode 0 sets the switch
        // checked.
        if (current == mode) {
            fragment.setSwitchChecked(pos, current == 0);
        }
    }

    private void applyStatus(ManySocketStatus status) {
        this.status = status;
        // A ret of 100 is taken as success. Any other ret, or a null status, closes the host.
        if (status != null && status.getRet() == 100) {
            // Row i holds channel i: [0] is whether the switch is on and [1] whether timing is on,
            // each tested as value == 1.
            boolean state[][] = new boolean[3][2];
            for (int i = 0; i < 3; i++) {
                state[i][0] = this.status.getPowerSwitchByPos(i) == 1;
                state[i][1] = this.status.getPowerTimingByPos(i) == 1;
            }
            fragment.setSwitchStates(state);
        } else {
            showToastFor(FunSDK.TS("get_socket_status_f"), Toast.LENGTH_LONG);
            finishHost();
        }
    }

    @Subscribe
    public void responseGetDelay(ManySocketDelay delay) {
        dismissWaiting();
        this.delay = delay;
        // The list is rejected, and the page closes, when it is null or when checkDelayList fails.
        if (this.delay == null || !this.delay.checkDelayList()) {
            showToastFor(FunSDK.TS("get_socket_delay_status_f"), Toast.LENGTH_LONG);
            finishHost();
        } else {
            // Fixed at three rows, so the loop expects delay.size() to be at most 3.
            int res[][] = new int[3][2];
            for (int i = 0; i < this.delay.size(); i++) {
                PowerSocketDelay socketDelay = this.delay.get(i);
                res[i][0] = socketDelay.getEnable();
                // Mode 0 pairs with periodOn and other modes with periodOff, matching how
                // setDelayPeriod writes them. For example, mode 1 with periodOff 60 shows 60 for
                // that channel.
                if (this.delay.get(i).getMode() == 0) {
                    res[i][1] = socketDelay.getPeriodOn();
                } else {
                    res[i][1] = socketDelay.getPeriodOff();
                }
            }
            fragment.setCountDownTimes(res);
        }
    }

    private void requestDelaySwitch() {
        showWaiting();
        controller.sendCommand("PowerSocket.DelaySwitch");
    }

    private void requestAutoSwitch() {
        showWaiting();
        controller.sendRawCommand("PowerSocket.AutoSwitch");
    }


    /**
     * Priority 1 makes EventBus call this before default-priority ManySocketStatus subscribers on
     * the same thread mode. After applying the status, it issues the delay request and then the
     * auto-switch request.
     */
    @Subscribe(priority = 1)
    public void initStatus(ManySocketStatus status) {
        Log.e("initStatus", "power");
        applyStatus(status);
        requestDelaySwitch();
        requestAutoSwitch();
    }

    /**
     * 设置电源开关
     */
    public void setPowerSwitch(int... args) {
        // args[0] is the channel and args[1] the new switch value.
        if (status == null) {
            showToastFor(FunSDK.TS("ManySocket_status_exception"), Toast.LENGTH_SHORT);
            finishHost();
            return;
        }else {
            showWaiting();
            status.setPowerSwitchByPos(args[0], args[1]);
            // Setting the switch directly clears that channel's timing flag before the status is
            // sent.
            status.setPowerTimingByPos(args[0], 0);
            controller.querySocketStatus(status, args[0]);
        }
    }

    /**
     * 设置电源的定时开关
     */
    public void setDelayTiming(int channel, int sockets) {
        if (status == null || delay == null) {
            showToastFor(FunSDK.TS("ManySocket_status_exception"), Toast.LENGTH_SHORT);
            finishHost();
            return;
        }
        // Channel indexes up to 2 are used, so fewer than three delay entries closes the host.
        if (delay.size()<3){
            showToastFor(FunSDK.TS("ManySocket_delay_status_exception"), Toast.LENGTH_SHORT);
            finishHost();
            return;
        }
        showWaiting();
        delay.get(channel).setEnable(0);//电源 定时开始之前 倒计时设置为disable
        // sockets becomes the channel's timing flag, and then the whole status is sent for that
        // channel.
        status.setPowerTimingByPos(channel, sockets);
        controller.querySocketStatus(status, channel);
    }

    /**
     * 设置倒计时实现
     */
    public void setDelayPeriod(int period, int... args) {
        // args[0] is the enable value and args[1] the channel. A negative channel returns before
        // the waiting dialog is shown.
        if (delay == null || !delay.checkDelayList()) {
            showToastFor(FunSDK.TS("ManySocket_status_exception"), Toast.LENGTH_SHORT);
            finishHost();
            return;
        }
        if (args[1] < 0)
            return;
        showWaiting();
        List<PowerSocketDelay> delayList = delay.getPowerSocketDelay();
        int j = 0;
        // The other channels' enable values are saved in order and set to -1 for the request. For
        // example, with channel 1 selected, savedEnables becomes {enable of 0, enable of 2}.
        for (int i = 0; i < delayList.size(); i++) {
            if (i != args[1]) {
                savedEnables[j] = delayList.get(i).getEnable();
                delayList.get(i).setEnable(-1);
                j++;
            } else {
                // channelDelay is the selected channel's entry in the field's list. The call after
                // the loop sends that whole list.
                PowerSocketDelay channelDelay = delayList.get(i);
                channelDelay.setPeriodOff(period);
                channelDelay.setPeriodOn(period);
                // The mode follows the channel's current switch value. A channel that is off
                // therefore gets mode 0, and its period is read back from periodOn.
                channelDelay.setMode(status.getPowerSwitchByPos(i));
                channelDelay.setEnable(args[0]);
            }
        }
        // The reply goes to handleDelaySwitchResult, which restores the other channels' enable
        // values.
        controller.setManySocketDelay(delay, args[1]);
    }

    private void handleSetPowerResult(ManySocketResult result) {
        // A failed set only shows a toast; handleResultWithMsg has already dismissed the waiting
        // dialog.
        if (!result.isSuccess()) {
            showToastFor(FunSDK.TS("set_failure"), Toast.LENGTH_SHORT);
        } else {
            if (delay == null || !delay.checkDelayList()) {
                showToastFor(FunSDK.TS("ManySocket_status_exception"), Toast.LENGTH_SHORT);
                finishHost();
                return;
            }
            // After a successful switch change, the channel's countdown is cleared locally (enable
            // -1, both periods 0) and in the fragment.
            delay.get(result.getPos()).setEnable(-1);
            delay.get(result.getPos()).setPeriodOn(0);
            delay.get(result.getPos()).setPeriodOff(0);
            fragment.resetDelay(result.getPos());
            dismissWaiting();
        }
    }

    private void handleDelaySwitchResult(ManySocketResult result) {
        if (!result.isSuccess()) {
            showToastFor(FunSDK.TS("set_delay_failed"), Toast.LENGTH_SHORT);
        } else {
            dismissWaiting();
        }
        // This runs on success and on failure. The channels other than result.getPos() take
        // savedEnables in index order, so for pos 1, channel 0 gets savedEnables[0] and channel 2
        // gets savedEnables[1].
        int m = 0;
        for (int i = 0; i < delay.size(); i++) {
            if (i != result.getPos()) {
                delay.get(i).setEnable(savedEnables[m]);
                m++;
            }
        }
    }


    /**
     * Also creates an empty timing list when none has arrived, which lets addTiming run before any
     * list reply.
     */
    public boolean isTimingFull() {
        if(timing == null){
            timing = new ManySocketPowerTiming();
            timing.setPowerTimingList(new ArrayList<>());
        }
        return timing.size() >= 10;
    }

    /**
     * 监听 电源定时的改变
     */
    @Subscribe
    public void timingFilter(ManySocketTimingWrapper wrapper) {
        if (wrapper == null) {
            dismissWaiting();
            return;
        }
        // Wrappers aimed at the USB page are ignored here.
        if (wrapper.getSendObject() != ManySocketTimingWrapper.POWER) {
            return;
        }
        // 类型 0:添加 1:修改 2:删除
        switch (wrapper.getType()) {
            case 0:
                addTiming(wrapper.getTiming());
                break;
            case 2:
                removeTiming(wrapper.getPos());
                break;
            case 1:
                updateTiming(wrapper.getPos(), wrapper.getTiming());
                break;
            default:
                break;
        }
    }

    /**
     * 添加电源定时
     */
    public void addTiming(PowerSocketTiming timing) {
        showWaiting();
        // The cast requires the wrapper's timing to be a ManySocketPowerTimingItem, or it throws
        // ClassCastException. The entry is appended before sending, and onAddTimingResult removes
        // the last entry on failure.
        this.timing.getPowerTimingList().add((ManySocketPowerTimingItem) timing);
        controller.setPowerTiming(this.timing, 0, 0);
    }

    /**
     * 删除电源定时
     */
    public void removeTiming(int id) {
        showWaiting();
        // The removed entry is kept in timingItem so that onRemoveTimingResult can reinsert it at
        // the same index.
        timingItem = timing.getPowerTimingList().get(id);
        timing.remove(id);
        controller.setPowerTiming(timing, id, 2);
    }

    /**
     * 修改电源定时列表
     */
    public void updateTiming(int id, PowerSocketTiming timing) {
        showWaiting();
        // List.set returns the replaced entry, which is kept for onUpdateTimingResult to restore.
        timingItem = this.timing.getPowerTimingList().set(id, (ManySocketPowerTimingItem) timing);
        controller.setPowerTiming(this.timing, id, 1);
    }

    private void handleAutoSwitchResult(ManySocketResult result) {
        // A null reply posts a wrapper with -1 as the order type and false as the result, and
        // leaves the timing list untouched.
        if (result == null) {
            Log.e(ManySocketPowerPresenter.class.getSimpleName(), "responseSetTimingFilter param null");
            EventBus.getDefault().post(new ManySocketTimingWrapper(2, -1, false));
            return;
        }
        // Order types 0, 1 and 2 are the third argument that addTiming, updateTiming and
        // removeTiming pass to setPowerTiming.
        switch (result.getOrderType()) {
            case 0:
                onAddTimingResult(result.isSuccess());
                break;
            case 1:
                onUpdateTimingResult(result.getPos(), result.isSuccess());
                break;
            case 2:
                onRemoveTimingResult(result.getPos(), result.isSuccess());
                break;
            default:
                break;
        }
    }

    public void onAddTimingResult(boolean isSuccess) {
        if (isSuccess) {
            fragment.refreshTimingList();
        } else {
            timing.remove(timing.size() - 1);
        }
        // The posted wrapper's second argument repeats the order type (0 here), and the third
        // carries the success flag.
        EventBus.getDefault().post(new ManySocketTimingWrapper(2, 0, isSuccess));
    }

    public void onRemoveTimingResult(int pos, boolean isSuccess) {
        if (isSuccess) {
            fragment.refreshTimingList();
        } else {
            // Undoes removeTiming by reinserting the saved entry at its old index.
            timing.add(pos, timingItem);
        }
        EventBus.getDefault().post(new ManySocketTimingWrapper(2, 2, isSuccess));
    }

    public void onUpdateTimingResult(int pos, boolean isSuccess) {
        if (isSuccess) {
            fragment.refreshTimingList();
        } else {
            // Undoes updateTiming by putting the saved entry back in place.
            timing.set(pos, timingItem);
        }
        EventBus.getDefault().post(new ManySocketTimingWrapper(2, 1, isSuccess));
    }

    @Subscribe
    public void responseGetTimingList(ManySocketPowerTiming timing) {
        if (timing == null) {
            dismissWaiting();
            showToastFor(FunSDK.TS("ManySocket_status_exception"), Toast.LENGTH_SHORT);
            finishHost();
            return;
        }
        this.timing = timing;
        // A list marked isNULL is replaced with an empty one, so the fragment and later edits have
        // a list to work on.
        if (this.timing.isNULL()) {
            this.timing.setPowerTimingList(new ArrayList<ManySocketPowerTimingItem>());
        }
        fragment.setTimingItems(this.timing.getPowerTimingList());
        dismissWaiting();
    }


    @Override
    public void handleResult(Object result) {
        dismissWaiting();
        if (result == null) {
            showToastFor(FunSDK.TS("data_abnormal"), Toast.LENGTH_LONG);
            finishHost();
            return;
        }
        // Results other than ManySocketStatus are ignored here.
        if (result instanceof ManySocketStatus)
            applyStatus((ManySocketStatus) result);
    }

    @Override
    public void handleResultWithMsg(Object result, String message) {
        dismissWaiting();
        if (result instanceof ManySocketResult) {
            // Replies are routed by command name and unlisted names are ignored. The waiting
            // dialog is dismissed first for all of them.
            switch (message) {
                case "OPPowerSocketGet":
                        handleSetPowerResult((ManySocketResult) result);
                    break;
                case "PowerSocket.AutoSwitch":
                    handleAutoSwitchResult((ManySocketResult) result);
                    break;
                case "PowerSocket.DelaySwitch":
                        handleDelaySwitchResult((ManySocketResult) result);
                    break;
            }
        }
    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent msgContent) {
        handleMsg(msg, msgContent, true);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is released once and nulled. The EventBus unregister below matches the
        // register in the constructor.
        if (controller != null) {
            controller.onDestory();
            controller = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
