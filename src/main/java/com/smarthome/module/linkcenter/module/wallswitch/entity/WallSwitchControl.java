package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingDevice;

/**
 * Timing-device entry that carries the two switch masks. The annotation names sit on the getters
 * and setters, not on the private fields.
 */
public class WallSwitchControl extends TimingDevice {
    private int ControlMask;
    private int IgnoreMask;

    @b_2(name = "ControlMask")
    public int getControlMask() {
        return ControlMask;
    }

    @b_2(name = "ControlMask")
    public void setControlMask(int controlMask) {
        ControlMask = controlMask;
    }

    @b_2(name = "IgnoreMask")
    public int getIgnoreMask() {
        return IgnoreMask;
    }

    @b_2(name = "IgnoreMask")
    public void setIgnoreMask(int ignoreMask) {
        IgnoreMask = ignoreMask;
    }
}
