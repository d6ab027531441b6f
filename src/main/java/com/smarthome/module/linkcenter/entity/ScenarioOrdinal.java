package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * One selectable scenario entry. Ordinal, Name and Image are bound to keys, while checked has no
 * key name and is marked jP = false.
 */
public class ScenarioOrdinal {
    private int Ordinal;
    private String name;
    private String image;
    private boolean checked;

    @b_2(name = "Image")
    public String getImage() {
        return image;
    }

    @b_2(name = "Image")
    public void setImage(String image) {
        this.image = image;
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

    @b_2(jP = false)
    public boolean isChecked() {
        return checked;
    }

    @b_2(jP = false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
