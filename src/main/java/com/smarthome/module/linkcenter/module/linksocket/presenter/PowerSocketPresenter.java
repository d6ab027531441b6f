/*
 * Maps the base socket presenter onto the mains switch field of the outlet state, where 1 means
 * on. Status changes update the cached state and push it, and timing add/modify/remove all build a
 * status with the switch on and attach it as the timing's power socket status. Delay commands
 * carry either the opposite of the current switch or the current switch. applyDelayState and
 * togglePower follow the enable flag of delayConfig.
 */
package com.smarthome.module.linkcenter.module.linksocket.presenter;

import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketDelay;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.smarthome.module.linkcenter.module.linksocket.ui.LinkSocketBaseFragment;

public class PowerSocketPresenter extends LinkSocketBasePresenter {
    public PowerSocketPresenter(LinkSocketBaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * True when the checkbox state, as 1 or 0, equals the cached switch value.
     */
    @Override
    public boolean checkPowerState(boolean isChecked) {
        return (isChecked ? 1 : 0) == this.powerStatus.getSwitch();
    }

    @Override
    public void setPowerState(int nodeid) {
        // Skips the push when the device already reports the requested value, so repeated taps
        // send nothing.
        if (this.powerStatus.getSwitch() == nodeid) {
            return;
        }

        // The cached state is changed before the push, so the pushed object carries the new value.
        this.powerStatus.setSwitch(nodeid);
        this.socketCommander.pushStatus();
    }

    @Override
    public void refreshPowerView() {
        this.fragment.setSwitchState(this.powerStatus.getSwitch() == 1);
    }

    @Override
    public LinkSocketStatus buildTimingStatus(LinkSocketTiming mLinkSocketTiming) {
        LinkSocketStatus linkSocketStatus = super.buildTimingStatus(mLinkSocketTiming);

        // Every timing built here targets switch on (1); the method returns null, so callers get
        // nothing back.
        linkSocketStatus.setSwitch(1);

        mLinkSocketTiming.setPowerSocketStatus(linkSocketStatus);
        this.socketCommander.addTiming(mLinkSocketTiming);
        return null;
    }

    @Override
    public LinkSocketStatus buildTimingStatusAt(int nodeid, LinkSocketTiming mLinkCenterTiming) {
        LinkSocketStatus mLinkSocketStatus = super.buildTimingStatusAt(nodeid, mLinkCenterTiming);
        mLinkSocketStatus.setSwitch(1);
        mLinkCenterTiming.setPowerSocketStatus(mLinkSocketStatus);
        this.socketCommander.modifyTiming(nodeid, mLinkCenterTiming);
        return null;
    }

    @Override
    public LinkSocketStatus buildTimingStatusChecked(int nodeid, LinkSocketTiming mLinkSocketTiming) {
        LinkSocketStatus linkSocketStatus = super.buildTimingStatusChecked(nodeid, mLinkSocketTiming);
        linkSocketStatus.setSwitch(1);
        mLinkSocketTiming.setPowerSocketStatus(linkSocketStatus);
        // singleTimingMode was just set by the super call from this same nodeid.
        this.socketCommander.removeTiming(nodeid, mLinkSocketTiming, this.singleTimingMode);
        return null;
    }

    @Override
    public void subscribePowerStatus() {
        this.socketCommander.queryTiming("PowerSocket.Switch");
    }

    @Override
    public void showTimingList() {
        ((LinkSocketBaseFragment) this.fragment).setTimings(this.timings);
    }

    @Override
    public void applyPowerCommand(boolean delay) {
        // A fresh status is built so the cached powerStatus stays untouched until the device
        // confirms.
        LinkSocketStatus mLinkSocketStatus = new LinkSocketStatus();
        mLinkSocketStatus.setSubSN(this.powerStatus.getSubSN());
        mLinkSocketStatus.setModelType(this.powerStatus.getModelType());
        // With the flag set, the target is the opposite of the current switch, 0 to 1 or 1 to 0;
        // any other value leaves the switch unset. Without the flag the current value is sent
        // unchanged.
        if (delay) {
            if (this.powerStatus.getSwitch() == 0) {
                mLinkSocketStatus.setSwitch(1);
            } else if (this.powerStatus.getSwitch() == 1) {
                mLinkSocketStatus.setSwitch(0);
            }
        } else {
            mLinkSocketStatus.setSwitch(this.powerStatus.getSwitch());
        }
        this.delayConfig.setPowerStatus(mLinkSocketStatus);
        this.socketCommander.setDelay(this.delayConfig);
    }

    @Override
    public void unsubscribePowerStatus() {
        this.socketCommander.queryDelay("PowerSocket.Switch");
    }

    @Override
    public void applyDelayState() {
        // Runs after a delay query reply, which may have left delayConfig null if it never
        // received one.
        int mseccond;
        if (this.delayConfig == null) {
            this.delayConfig = new LinkSocketDelay();
        }
        this.fragment.unlockActivityPaging();
        // The edit view opens only for an enabled delay with a positive period, for example enable
        // 1 and period 60 gives onTaskEdit(60), while period 0 does nothing.
        if (this.delayConfig.getEnable() != 0 && (mseccond = this.delayConfig.getPeriod()) > 0) {
            ((LinkSocketBaseFragment) this.fragment).onTaskEdit(mseccond);
        }
    }

    @Override
    public void togglePower() {
        boolean bChecked;
        // Does nothing unless a delay is enabled.
        if (this.delayConfig.getEnable() == 0) {
            return;
        }
        // Flips the cached switch and redraws. A value other than 0 or 1 is left as is but drawn
        // as off.
        if (this.powerStatus.getSwitch() == 0) {
            this.powerStatus.setSwitch(1);
            bChecked = true;
        } else {
            bChecked = false;
            if (this.powerStatus.getSwitch() == 1) {
                this.powerStatus.setSwitch(0);
                bChecked = false;
            }
        }
        this.fragment.setSwitchState(bChecked);
    }
}
