/*
 * Adds the two switch masks to the shared timing device fields. The JSONField names on each
 * accessor keep the JSON keys capitalized as ControlMask and IgnoreMask, instead of the lower-case
 * names fastjson would derive from the getters.
 */
package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingDevice;

public class WallSwitchControl extends TimingDevice {
    private int ControlMask;
    private int IgnoreMask;

    @JSONField(name = "ControlMask")
    public int getControlMask() {
        return ControlMask;
    }

    @JSONField(name = "ControlMask")
    public void setControlMask(int controlMask) {
        ControlMask = controlMask;
    }

    @JSONField(name = "IgnoreMask")
    public int getIgnoreMask() {
        return IgnoreMask;
    }

    @JSONField(name = "IgnoreMask")
    public void setIgnoreMask(int ignoreMask) {
        IgnoreMask = ignoreMask;
    }
}
