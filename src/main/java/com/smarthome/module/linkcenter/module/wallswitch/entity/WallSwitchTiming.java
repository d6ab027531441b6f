/*
 * One timing item that carries the wall switch control to apply, alongside the shared timing
 * fields; the control is read and written under the "WallSwitch.Control" JSON key.
 */
package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;

public class WallSwitchTiming extends TimingItem {
    private WallSwitchControl wallSwitchControl;

    @JSONField(name = "WallSwitch.Control")
    public WallSwitchControl getWallSwitchControl() {
        return wallSwitchControl;
    }

    @JSONField(name = "WallSwitch.Control")
    public void setWallSwitchControl(WallSwitchControl wallSwitchControl) {
        this.wallSwitchControl = wallSwitchControl;
    }
}
