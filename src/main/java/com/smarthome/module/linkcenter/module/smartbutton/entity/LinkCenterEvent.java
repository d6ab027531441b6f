package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterEvent {

    /**
     * NAME matches the JSONField name on both the field and its getter. Keep all three equal.
     */
    public static final String NAME = "PowerSocket.Button";

    private int Enable;

    @JSONField(name = "PowerSocket.Button")
    private PowerSocketButton powerSocketButton;

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    @JSONField(name = "PowerSocket.Button")
    public PowerSocketButton getPowerSocketButton() {
        return powerSocketButton;
    }

    public void setPowerSocketButton(PowerSocketButton button) {
        powerSocketButton = button;
    }
}
