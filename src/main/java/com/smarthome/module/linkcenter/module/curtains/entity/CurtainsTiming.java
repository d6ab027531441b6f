/*
 * Timing entry for curtains: it extends TimingItem with one curtain control, serialized under the
 * Curtains.Control key, from which the presenters read the model type and command.
 */
package com.smarthome.module.linkcenter.module.curtains.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;

public class CurtainsTiming extends TimingItem {

    private CurtainsControl mCurtainsControl;

    @JSONField(name = "Curtains.Control")
    public CurtainsControl getCurtainsControl() {
        return mCurtainsControl;
    }

    @JSONField(name = "Curtains.Control")
    public void setCurtainsControl(CurtainsControl curtainsControl) {
        mCurtainsControl = curtainsControl;
    }
}
