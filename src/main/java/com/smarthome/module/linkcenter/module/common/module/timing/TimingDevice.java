package com.smarthome.module.linkcenter.module.common.module.timing;

import com.a.a.a.b_2;

/**
 * Holds a sub-device serial and model type; each accessor pair uses its field's name in the
 * annotation.
 */
public class TimingDevice {

    private String SubSN;
    private int ModelType;

    @b_2(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    @b_2(name = "SubSN")
    public void setSubSN(String SubSN) {
        this.SubSN = SubSN;
    }

    @b_2(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    @b_2(name = "ModelType")
    public void setModelType(int ModelType) {
        this.ModelType = ModelType;
    }
}
