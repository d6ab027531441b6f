package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

public class BaseLCenterStatus {
    private String mSubSN;
    private int mModelType;
    private String mDevName;

    @b_2(name = "SubSN")
    public String getSubSN() {
        return mSubSN;
    }

    @b_2(name = "SubSN")
    public void setSubSN(String subSN) {
        mSubSN = subSN;
    }

    /**
     * ModelType is 0 until set.
     */
    @b_2(name = "ModelType")
    public int getModelType() {
        return mModelType;
    }

    @b_2(name = "ModelType")
    public void setModelType(int modelType) {
        mModelType = modelType;
    }

    @b_2(name = "DevName")
    public String getDevName() {
        return mDevName;
    }

    @b_2(name = "DevName")
    public void setDevName(String devName) {
        mDevName = devName;
    }
}
