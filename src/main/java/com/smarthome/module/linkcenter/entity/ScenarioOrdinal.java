package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One selectable scenario entry. Ordinal, Name and Image are bound to keys, while checked has no
 * key name and is marked serialize = false.
 */
public class ScenarioOrdinal {
    private int Ordinal;
    private String name;
    private String image;
    private boolean checked;

    @JSONField(name = "Image")
    public String getImage() {
        return image;
    }

    @JSONField(name = "Image")
    public void setImage(String image) {
        this.image = image;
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
