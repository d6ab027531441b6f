/*
 * Carries a subdevice's serial number, model type and name, mapped by fastjson to the keys SubSN,
 * ModelType and DevName, so the m-prefixed field names never appear in JSON.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseLCenterStatus {
    private String mSubSN;
    /**
     * A primitive int, so it reads 0 when the key is absent or never set.
     */
    private int mModelType;
    private String mDevName;

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return mSubSN;
    }

    @JSONField(name = "SubSN")
    public void setSubSN(String subSN) {
        mSubSN = subSN;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return mModelType;
    }

    @JSONField(name = "ModelType")
    public void setModelType(int modelType) {
        mModelType = modelType;
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return mDevName;
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        mDevName = devName;
    }
}
