/*
 * Plain data holder that binds a sub-device serial and a model type to the JSON keys SubSN and
 * ModelType through fastjson annotations on each accessor.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import com.alibaba.fastjson.annotation.JSONField;

public class TimingDevice {

    private String SubSN;
    private int ModelType;

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    @JSONField(name = "SubSN")
    public void setSubSN(String SubSN) {
        this.SubSN = SubSN;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    @JSONField(name = "ModelType")
    public void setModelType(int ModelType) {
        this.ModelType = ModelType;
    }
}
