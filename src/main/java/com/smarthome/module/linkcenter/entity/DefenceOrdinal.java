package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

public class DefenceOrdinal {
    private int Enable;
    private int Ordinal;
    private String name;
    private boolean checked;

    @b_2(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @b_2(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @b_2(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @b_2(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    @b_2(name = "Name")
    public String getName() {
        return name;
    }

    @b_2(name = "Name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * checked is marked jP = false, unlike every other property here. Enable and Ordinal are 0
     * until set.
     */
    @b_2(jP = false)
    public boolean isChecked() {
        return checked;
    }

    @b_2(jP = false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
