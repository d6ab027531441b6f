/*
 * Timing entry that adds a LightBeltControl payload to TimingItem. fastjson reads and writes the
 * payload under the key ColorLight.Control, and LightBeltTimingList holds a list of these entries.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;

public class LightBeltTimingItem extends TimingItem {
    private LightBeltControl mControl;

    @JSONField(name = "ColorLight.Control")
    public LightBeltControl getControl() {
        return mControl;
    }

    @JSONField(name = "ColorLight.Control")
    public void setControl(LightBeltControl mControl) {
        this.mControl = mControl;
    }
}
