/*
 * Drives the USB page of the socket: three on/off flags (main switch, auto and sensor), one
 * countdown delay, and a timing list of up to 10 entries. A status event fills the fragment and
 * triggers the delay and timing requests. The delay comes back through handleResult, and the
 * timing list arrives as a ManySocketUSBTiming event. User edits change the local status, usbDelay
 * or usbTiming first and are then sent through the ManySocketSetHandler. handleResultWithMsg
 * routes the replies by command name and undoes a failed timing edit using usbTimingItem.
 */
package com.smarthome.module.ManySocket.presenter2;

import android.os.Message;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.json.PowerSocketDelay;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.module.ManySocket.presenter.ManySocketSetHandler;
import com.smarthome.module.ManySocket.entity.ManySocketResult;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.ManySocket.entity.ManySocketTimingWrapper;
import com.smarthome.module.ManySocket.entity.ManySocketUSBTiming;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.smarthome.module.ManySocket.ui.ManySocketUSBFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 管理USB插座的逻辑模块
 */
public class ManySocketUsbPresenter extends FragmentPresenter<ManySocketUSBFragment> implements ResultParser.ResultListener {

    /**
     * Sends every command for this page; nulled in onDestroy.
     */
    private ManySocketSetHandler controller;
    /**
     * Holds the three USB flags. getUsbStatus, setUsbDelay and finishUsbDelay read it without a
     * null check, so applyStatus must have run first.
     */
    private ManySocketStatus status;
    /**
     * Countdown settings. Mode 0 pairs with periodOn, and any other mode pairs with periodOff.
     */
    private PowerSocketDelay usbDelay;
    private ManySocketUSBTiming usbTiming;//USB插座定时
    private PowerSocketTiming usbTimingItem;//最近删除或修改前的定时项，用于失败时恢复

    public ManySocketUsbPresenter(ManySocketUSBFragment hostView) {
        this.fragment = hostView;
        controller = new ManySocketSetHandler(AppState.getInstance().currentDevId, this);
        EventBus.getDefault().register(this);
    }

    public PowerSocketTiming getUsbTimingItem(int pos) {
        // Returns null until a timing list has arrived, and while the list is marked isNULL.
        if (usbTiming != null && !usbTiming.isNULL())
            return usbTiming.get(pos);
        return null;
    }

    /**
     * 请求USB延时开关配置
     */
    public void requestDelayUsb() {
        showWaiting();
        controller.sendCommand("PowerSocket.DelayUsbPower");
    }

    public void requestAutoUsb() {
        showWaiting();
        controller.sendRawCommand("PowerSocket.AutoUsb");
    }

    /**
     * Default priority, so the power presenter's priority-1 subscriber to the same event runs
     * first when both are registered on the same thread mode.
     */
    @Subscribe
    public void initStatus(ManySocketStatus status) {
        applyStatus(status);
        requestDelayUsb();
        requestAutoUsb();
    }

    public void applyUsbDelay(PowerSocketDelay delay) {
        this.usbDelay = delay;
        // A disabled delay (enable 0) is stored but shows no countdown.
        if (this.usbDelay.getEnable() == 0) {
            return;
        }
        // For example, mode 1 with periodOff 120 shows a countdown of 120.
        if (this.usbDelay.getMode() == 0) {
            fragment.showCountdown(this.usbDelay.getPeriodOn());
        } else {
            fragment.showCountdown(this.usbDelay.getPeriodOff());
        }
    }

    public void applyStatus(ManySocketStatus status) {
        this.status = status;
        // Each flag is shown as on only when its value is exactly 1.
        fragment.setSocketState(this.status.getSwitchUSB() == 1, this.status.getAutoUSB() == 1, this.status.getSensorUsbPower() == 1);
    }

    public void setUsbSwitch(int... args) {
        showWaiting();
        // A missing status is replaced by a new ManySocketStatus before the one field is written.
        if (status == null)
            status = new ManySocketStatus();
        // 按优先级只设置一项：人体感应 > 自动 > 主开关
        if (args[2] == 1) {
            status.setSensorUsbPower(args[2]);//1 0 0 第一位表示为人体感应
        } else if (args[1] == 1) {
            status.setAutoUSB(args[1]);//0 1 0
        } else {
            status.setSwitchUSB(args[0]);
        }
        controller.querySocketStatus(status, 0);
    }

    public void setUsbDelay(int mode, int... args) {
        showWaiting();
        if (usbDelay == null) {
            usbDelay = new PowerSocketDelay();
        }
        // The parameter named mode carries the period length. A value of 0 clears both periods and
        // keeps the old mode.
        if (mode == 0) {
            usbDelay.setPeriodOn(0);
            usbDelay.setPeriodOff(0);
        } else {
            // With USB off, a value of 300 becomes periodOn 300 with mode 0. With USB on, it
            // becomes periodOff 300 with mode 1. This matches finishUsbDelay, which switches USB
            // on for mode 0 and off for mode 1.
            if (status.getSwitchUSB() == 0) {
                usbDelay.setPeriodOn(mode);
                usbDelay.setPeriodOff(0);
                usbDelay.setMode(0);
            } else {
                usbDelay.setPeriodOn(0);
                usbDelay.setPeriodOff(mode);
                usbDelay.setMode(1);
            }
        }
        usbDelay.setType("PowerSocket.DelayUsbPower");
        // args[0] is the enable value. The reply goes to handleDelayUsbResult.
        usbDelay.setEnable(args[0]);
        controller.setPowerSocketDelay(usbDelay, 0);
    }

    /**
     * 监听 USB跟随定时的改变
     */
    @Subscribe
    public void timingFilter(ManySocketTimingWrapper wrapper) {
        if (wrapper == null) {
            dismissWaiting();
            return;
        }
        // Wrappers aimed at the power page are ignored here.
        if (wrapper.getSendObject() != ManySocketTimingWrapper.USB) {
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

    public void addTiming(PowerSocketTiming timing) {
        showWaiting();
        if (usbTiming == null) {
            usbTiming = new ManySocketUSBTiming();
        }
        // The entry is appended before sending. onAddTimingResult removes the last entry when the
        // device rejects it.
        usbTiming.getUsbSocketsTiming().add(timing);
        controller.setUsbTiming(usbTiming, 0, 0);

    }

    public void removeTiming(int id) {
        showWaiting();
        // usbTiming must already be set, by responseGetTimingList or isUsbTimingFull. The removed
        // entry is kept so that onRemoveTimingResult can reinsert it at the same index.
        usbTimingItem = usbTiming.getUsbSocketsTiming().get(id);
        usbTiming.remove(id);
        controller.setUsbTiming(usbTiming, id, 2);
    }

    public void updateTiming(int id, PowerSocketTiming timing) {
        showWaiting();
        // The old entry is saved before set replaces it, so onUpdateTimingResult can restore it.
        usbTimingItem = usbTiming.getUsbSocketsTiming().get(id);
        usbTiming.getUsbSocketsTiming().set(id, timing);
        controller.setUsbTiming(usbTiming, id, 1);
    }


    public void handleSetUsbResult(ManySocketResult result) {
        // Only a failure is reported here; handleResultWithMsg has already dismissed the waiting
        // dialog.
        if (!result.isSuccess()) {
            showToastFor(FunSDK.TS("set_failure"), Toast.LENGTH_SHORT);
        }
    }

    public void handleDelayUsbResult(ManySocketResult result) {
        if (!result.isSuccess()) {
            showToastFor(FunSDK.TS("set_delay_task_f"), Toast.LENGTH_SHORT);
        } else {
            // A reply to a disabled delay, such as one sent by cancelUsbDelay, starts no
            // countdown.
            if (usbDelay.getEnable() == 0) {
                return;
            }
            fragment.startCountdown();
        }
    }

    private void handleAutoUsbResult(ManySocketResult result) {
        // Order types 0, 1 and 2 match the third argument that addTiming, updateTiming and
        // removeTiming pass to setUsbTiming.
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
            fragment.refreshTaskList();
        } else {
            usbTiming.remove(usbTiming.size() - 1);
        }
        // The posted wrapper's second argument repeats the order type, and the third carries the
        // success flag.
        EventBus.getDefault().post(new ManySocketTimingWrapper(2, 0, isSuccess));
    }

    public void onRemoveTimingResult(int pos, boolean isSuccess) {
        if (isSuccess) {
            fragment.refreshTaskList();
        } else {
            // Undoes removeTiming using the entry it saved.
            usbTiming.add(pos, usbTimingItem);
        }
        EventBus.getDefault().post(new ManySocketTimingWrapper(2, 2, isSuccess));
    }

    public void onUpdateTimingResult(int pos, boolean isSuccess) {
        if (isSuccess) {
            fragment.refreshTaskList();
        } else {
            // Undoes updateTiming using the entry it saved.
            usbTiming.set(pos, usbTimingItem);
        }
        EventBus.getDefault().post(new ManySocketTimingWrapper(2, 1, isSuccess));
    }

    public int getUsbState(int index) {
        return getUsbStatus(index);
    }

    /**
     * 获取 USB开关的状态
     *
     * @return 0:关闭 1:打开
     */
    public int getUsbStatus(int type) {
        // 0 selects the main switch, 1 selects auto, and any other value selects the sensor flag.
        if (type == 0)
            return status.getSwitchUSB();
        else if (type == 1)
            return status.getAutoUSB();
        else
            return status.getSensorUsbPower();
    }

    @Subscribe
    public void responseGetTimingList(ManySocketUSBTiming timing) {
        dismissWaiting();
        if (timing == null) {
            showToastFor(FunSDK.TS("ManySocket_status_exception"), Toast.LENGTH_SHORT);
            finishHost();
            return;
        }
        this.usbTiming = timing;
        // A list marked isNULL is replaced with an empty one before it is shown and edited.
        if (this.usbTiming.isNULL()) {
            this.usbTiming.setUsbSocketsTiming(new ArrayList<PowerSocketTiming>());
        }
        fragment.showTaskList(this.usbTiming.getUsbSocketsTiming());
    }

    public void finishUsbDelay() {
        boolean isChecked;
        // Mode 0 ends by switching USB on and mode 1 by switching it off. Any other mode leaves
        // status as it is but still shows the switch off. Auto and sensor are shown off in every
        // case.
        if (usbDelay.getMode() == 0) {
            status.setSwitchUSB(1);
            isChecked = true;
        } else if (usbDelay.getMode() == 1) {
            status.setSwitchUSB(0);
            isChecked = false;
        } else {
            isChecked = false;
        }

        fragment.setSocketState(isChecked, false, false);
    }

    public void cancelUsbDelay() {

        if (usbDelay == null) {
            usbDelay = new PowerSocketDelay();
        }
        // An already disabled delay is left alone, and nothing is sent.
        if (usbDelay.getEnable() == 0) {
            return;
        }
        // Stops the fragment's animation, then sends the delay with both periods and enable set to
        // 0.
        fragment.stopRingAnimation();
        usbDelay.setPeriodOn(0);
        usbDelay.setPeriodOff(0);
        usbDelay.setEnable(0);
        usbDelay.setType("PowerSocket.DelayUsbPower");
        controller.setPowerSocketDelay(usbDelay, 0);
    }

    /**
     * 判断USB定时列表是否已经满员
     */
    public boolean isUsbTimingFull() {
        // Creates an empty list when none has arrived, so the limit check and later edits have a
        // list to use. The limit is 10 entries.
        if(usbTiming == null){
            usbTiming = new ManySocketUSBTiming();
            usbTiming.setUsbSocketsTiming(new ArrayList<>());
        }
        return usbTiming.size() >= 10;
    }

    @Override
    public void handleResult(Object result) {
        dismissWaiting();
        // A String result is treated as a failed read and closes the host. Types other than
        // PowerSocketDelay are ignored.
        if (result instanceof String) {
            showToastFor(FunSDK.TS("I'm sorry to get the data failed"), Toast.LENGTH_SHORT);
            finishHost();
        } else if (result instanceof PowerSocketDelay) {
            applyUsbDelay((PowerSocketDelay) result);//USB 开关延迟得到的
        }

    }

    @Override
    public void handleResultWithMsg(Object result, String message) {
        dismissWaiting();
        if (result instanceof ManySocketResult) {
            // Replies are routed by command name, and unlisted names are ignored.
            switch (message) {
                case "OPPowerSocketGet":
                        handleSetUsbResult((ManySocketResult) result);
                    break;
                case "PowerSocket.DelayUsbPower":
                        handleDelayUsbResult((ManySocketResult) result);
                    break;
                case "PowerSocket.AutoUsb":
                        handleAutoUsbResult((ManySocketResult) result);
                    break;
            }
        }
    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent msgContent) {
        dismissWaiting();
        handleMsg(msg, msgContent, true);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler once. The unregister below matches the register in the constructor.
        if (controller != null) {
            controller.onDestory();
            controller = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
