package com.smarthome.module.linkcenter.module.curtains.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;

/**
 * The control stays null until a command is chosen or copied. The presenters check for that before
 * saving.
 */
public class CurtainsTiming extends TimingItem {

    private CurtainsControl mCurtainsControl;

    @b_2(name = "Curtains.Control")
    public CurtainsControl getCurtainsControl() {
        return mCurtainsControl;
    }

    @b_2(name = "Curtains.Control")
    public void setCurtainsControl(CurtainsControl curtainsControl) {
        mCurtainsControl = curtainsControl;
    }
}
