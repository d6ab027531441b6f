package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * Key-bound record with the same fields SmartButton holds (Type, Achieve, Enable, DevName, SubSN,
 * ModelType, Ordinal). It declares them itself and has no parceling or cloneValue.
 */
public class PowerSocketButton {
    /**
     * Declared apart from the others, but bound the same way under the "Achieve" key.
     */
    private int Achieve;

    private int Type;
    private int Enable;
    private String DevName;
    private String SubSN;
    private int ModelType;
    private int Ordinal;

    @b_2(name = "Type")
    public int getType() {
        return Type;
    }

    @b_2(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @b_2(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @b_2(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @b_2(name = "DevName")
    public String getDevName() {
        return DevName;
    }

    @b_2(name = "DevName")
    public void setDevName(String devName) {
        DevName = devName;
    }

    @b_2(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    @b_2(name = "SubSN")
    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @b_2(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    @b_2(name = "ModelType")
    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    @b_2(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @b_2(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    @b_2(name = "Achieve")
    public int getAchieve() {
        return Achieve;
    }

    @b_2(name = "Achieve")
    public void setAchieve(int achieve) {
        Achieve = achieve;
    }
}
