/*
 * Models a "PowerSocket.WorkRecord" entry for one sub-module: its serial, its model type and an
 * int Batt value, with JSON keys set on the getters for fastjson. NAME exposes that record key as
 * a constant.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * PowerSocket.WorkRecord 联动工作状态
 */

public class PowerSocketWorkRecord {

    public static final String NAME="PowerSocket.WorkRecord";

    /**
     * 模块序列号
     */
    private String SubSN;
    /**
     * 模块类型
     */
    private int ModelType;

    private int Batt;

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    @JSONField(name = "Batt")
    public int getBatt() {
        return Batt;
    }

    public void setBatt(int batt) {
        Batt = batt;
    }
}
