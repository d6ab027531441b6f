package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One selectable linkage entry. Enable, Ordinal and Name are bound to keys of the same spelling,
 * while checked has no key name and is marked serialize = false instead.
 */
public class LinkageOrdinal {
    private int Enable;
    private int Ordinal;
    private String name;
    private boolean checked;

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @JSONField(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @JSONField(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    @JSONField(name = "Name")
    public String getName() {
        return name;
    }

    @JSONField(name = "Name")
    public void setName(String name) {
        this.name = name;
    }

    @JSONField(serialize = false)
    public boolean isChecked() {
        return checked;
    }

    @JSONField(serialize = false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
