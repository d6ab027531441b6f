/*
 * Sub-device state base that adds the sub-device serial SubSN and ModelType to the shared device
 * fields; only the getters of these two carry @JSONField key names.
 */
package com.smarthome.module.linkcenter.module.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 子设备的状态父类
 */
public abstract class BaseSmartDevice extends BaseDevice {
    //子设备编号
    protected String SubSN;
    //设备类型
    protected int ModelType;
    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }
    public void setModelType(int modelType) {
        ModelType = modelType;
    }
    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }
    public void setSubSN(String subSN) {
        SubSN = subSN;
    }
    /**
     * Abstract hook taking a plain Object; each concrete subclass defines what it does with it.
     */
    public abstract void cloneValue(Object object);

}
