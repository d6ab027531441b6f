/*
 * Describes a linkage button by a serial string (SubSN), a model type, an int Type and an int
 * Period, read and written by fastjson. Only the getters carry explicit keys; the setters rely on
 * fastjson's default name matching. Unlike most classes alongside it, it is not Parcelable.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 联动按钮
 */

public class PowerSocketButton {

    private String SubSN;
    /** 模块类型 */
    private int ModelType;
    /** 类型 */
    private int Type;
    /** 周期 */
    private int Period;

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
    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "Period")
    public int getPeriod() {
        return Period;
    }

    public void setPeriod(int period) {
        Period = period;
    }
}
