/*
 * Describes one entry with an enable flag, an ordinal and a name, which fastjson maps to Enable,
 * Ordinal and Name, plus a checked flag that lives only in memory.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DefenceOrdinal {
    private int Enable;
    private int Ordinal;
    /**
     * The field is lowercase but its accessors expose it under the capitalised JSON key Name, so
     * renaming the field does not change the JSON.
     */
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

    /**
     * checked is marked serialize = false, unlike every other property here. Enable and Ordinal are 0
     * until set.
     */
    @JSONField(serialize = false)
    public boolean isChecked() {
        return checked;
    }

    @JSONField(serialize = false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
