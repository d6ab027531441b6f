package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.a.a.a.b_2;

public class LinkCenterEvent {

    /**
     * NAME matches the b_2 name on both the field and its getter. Keep all three equal.
     */
    public static final String NAME = "PowerSocket.Button";

    private int Enable;

    @b_2(name = "PowerSocket.Button")
    private PowerSocketButton powerSocketButton;

    @b_2(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    @b_2(name = "PowerSocket.Button")
    public PowerSocketButton getPowerSocketButton() {
        return powerSocketButton;
    }

    public void setPowerSocketButton(PowerSocketButton button) {
        powerSocketButton = button;
    }
}
