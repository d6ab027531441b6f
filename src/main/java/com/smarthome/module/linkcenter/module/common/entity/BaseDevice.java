/*
 * Abstract Parcelable base holding the state every device shares: bound ordinal, name, enable
 * state and Achieve. Each getter and setter carries a @JSONField name equal to the capitalized
 * field name, so fastjson uses exactly these keys both when writing and when parsing.
 */
package com.smarthome.module.linkcenter.module.common.entity;

import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 设备的状态父类
 */
public abstract class BaseDevice implements Parcelable {
    //绑定序号
    protected int Ordinal;
    //设备名称
    protected String DevName;
    //设备状态
    protected int Enable;
    /**
     * Kept as a raw int; no range is checked anywhere in this class.
     */
    protected int Achieve;

    @JSONField(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @JSONField(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return DevName;
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        DevName = devName;
    }

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(int enable) {
        Enable = enable;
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
