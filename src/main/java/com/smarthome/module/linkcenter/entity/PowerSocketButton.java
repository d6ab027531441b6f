/*
 * Maps one power-socket button's settings to JSON. Each field has a getter and setter, and
 * JSONField binds both to a key spelled the same as the field. Renaming a Java field therefore
 * leaves the wire format unchanged, while changing an annotation changes it.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class PowerSocketButton {
    /**
     * Achieve is declared apart from the other fields, but it is serialized the same way, under
     * its own key.
     */
    private int Achieve;

    private int Type;
    private int Enable;
    private String DevName;
    private String SubSN;
    private int ModelType;
    /**
     * The int fields stay 0 when their key is missing from the parsed JSON, because nothing else
     * assigns them.
     */
    private int Ordinal;

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "Type")
    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return DevName;
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        DevName = devName;
    }

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    @JSONField(name = "SubSN")
    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    @JSONField(name = "ModelType")
    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    @JSONField(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @JSONField(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    @JSONField(name = "Achieve")
    public int getAchieve() {
        return Achieve;
    }

    @JSONField(name = "Achieve")
    public void setAchieve(int achieve) {
        Achieve = achieve;
    }
}
