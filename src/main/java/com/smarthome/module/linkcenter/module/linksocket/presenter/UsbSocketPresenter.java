/*
 * Maps the base socket presenter onto the USB power field of the outlet state, where 1 means
 * powered. It mirrors the mains presenter: status changes update the cached state and push it, and
 * timings are built with USB power on and attached as the timing's USB status. Delay commands
 * carry the toggled or current USB value. Unlike the mains variant, pushing a status shows a
 * loading message, and a delay reply opens the timing page.
 */
package com.smarthome.module.linkcenter.module.linksocket.presenter;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketDelay;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.smarthome.module.linkcenter.module.linksocket.ui.LinkSocketBaseFragment;

public class UsbSocketPresenter extends LinkSocketBasePresenter {
    public UsbSocketPresenter(LinkSocketBaseFragment baseFragment) {
        super(baseFragment);
    }

    @Override
    public boolean checkPowerState(boolean isChecked) {
        // True when the checkbox state, as 1 or 0, equals the cached USB power value.
        return (isChecked ? 1 : 0) == this.powerStatus.getUsbPower();
    }

    @Override
    public void setPowerState(int nodeid) {
        // No message or push when the value already matches.
        if (this.powerStatus.getUsbPower() == nodeid) {
            return;
        }

        // The cached state is updated before the push so the pushed object carries the new value.
        this.powerStatus.setUsbPower(nodeid);
        showMessageAndDismiss(FunSDK.TS("socket_loading"));
        this.socketCommander.pushStatus();
    }

    @Override
    public void refreshPowerView() {
        this.fragment.setSwitchState(this.powerStatus.getUsbPower() == 1);
    }

    @Override
    public LinkSocketStatus buildTimingStatus(LinkSocketTiming mLinkCenterTiming) {
        LinkSocketStatus mLinkSocketStatus = super.buildTimingStatus(mLinkCenterTiming);
        // Each timing built here targets USB power on (1); the method returns null, so callers
        // receive nothing.
        mLinkSocketStatus.setUsbPower(1);
        mLinkCenterTiming.setUSBStatus(mLinkSocketStatus);
        this.socketCommander.addTiming(mLinkCenterTiming);
        return null;
    }

    @Override
    public LinkSocketStatus buildTimingStatusAt(int nodeid, LinkSocketTiming mLinkCenterTiming) {
        LinkSocketStatus mLinkSocketStatus = super.buildTimingStatusAt(nodeid, mLinkCenterTiming);
        mLinkSocketStatus.setUsbPower(1);
        mLinkCenterTiming.setUSBStatus(mLinkSocketStatus);
        this.socketCommander.modifyTiming(nodeid, mLinkCenterTiming);
        return null;
    }

    @Override
    public LinkSocketStatus buildTimingStatusChecked(int nodeid, LinkSocketTiming mLinkSocketTiming) {
        LinkSocketStatus linkSocketStatus = super.buildTimingStatusChecked(nodeid, mLinkSocketTiming);
        linkSocketStatus.setUsbPower(1);
        mLinkSocketTiming.setUSBStatus(linkSocketStatus);
        // singleTimingMode comes from the super call just made with the same nodeid.
        this.socketCommander.removeTiming(nodeid, mLinkSocketTiming, this.singleTimingMode);
        return null;
    }

    @Override
    public void subscribePowerStatus() {
        this.socketCommander.queryTiming("PowerSocket.Usb");
    }

    @Override
    public void showTimingList() {
        ((LinkSocketBaseFragment) this.fragment).setTimings(this.timings);
    }

    @Override
    public void applyPowerCommand(boolean delay) {
        // Built fresh so the cached powerStatus keeps the device-reported value until a reply
        // arrives.
        LinkSocketStatus mLinkSocketStatus = new LinkSocketStatus();
        mLinkSocketStatus.setSubSN(this.powerStatus.getSubSN());
        mLinkSocketStatus.setModelType(this.powerStatus.getModelType());
        // With the flag set, USB power is inverted, 0 to 1 or 1 to 0; other values stay unset.
        // Otherwise the current value is copied.
        if (delay) {
            if (this.powerStatus.getUsbPower() == 0) {
                mLinkSocketStatus.setUsbPower(1);
            } else if (this.powerStatus.getUsbPower() == 1) {
                mLinkSocketStatus.setUsbPower(0);
            }
        } else {
            mLinkSocketStatus.setUsbPower(this.powerStatus.getUsbPower());
        }
        this.delayConfig.setUsbStatus(mLinkSocketStatus);
        this.socketCommander.setDelay(this.delayConfig);
    }

    @Override
    public void unsubscribePowerStatus() {
        this.socketCommander.queryDelay("PowerSocket.Usb");
    }

    @Override
    public void applyDelayState() {
        // delayConfig may still be null if the delay query never produced one, so it is created
        // first.
        int mseccond;
        if (this.delayConfig == null) {
            this.delayConfig = new LinkSocketDelay();
        }
        this.fragment.openTimingPage();
        // For example enable 1 with period 45 opens the edit view with 45. A zero period or enable
        // 0 leaves it closed.
        if (this.delayConfig.getEnable() != 0 && (mseccond = this.delayConfig.getPeriod()) > 0) {
            ((LinkSocketBaseFragment) this.fragment).onTaskEdit(mseccond);
        }
    }

    @Override
    public void togglePower() {
        boolean bChecked;
        // Acts only while a delay is enabled.
        if (this.delayConfig.getEnable() == 0) {
            return;
        }
        // Inverts the cached USB power and redraws the switch. A value outside 0 and 1 is kept but
        // shown as off.
        if (this.powerStatus.getUsbPower() == 0) {
            this.powerStatus.setUsbPower(1);
            bChecked = true;
        } else {
            bChecked = false;
            if (this.powerStatus.getUsbPower() == 1) {
                this.powerStatus.setUsbPower(0);
                bChecked = false;
            }
        }
        this.fragment.setSwitchState(bChecked);
    }
}
