/*
 * Request that carries a list of DeleteItem entries under the key LinkCenterSuper.Timing. Its
 * DeviceConfigRequest overrides return that same string as the command name and report an array
 * payload.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class DeleteTiming extends DeviceConfigRequest {
    private List<DeleteItem> deleteTiming;

    public DeleteTiming() {

    }

    public DeleteTiming(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "LinkCenterSuper.Timing")
    public List<DeleteItem> getDeleteTiming() {
        return deleteTiming;
    }

    @JSONField(name = "LinkCenterSuper.Timing")
    public void setDeleteTiming(List<DeleteItem> deleteTiming) {
        this.deleteTiming = deleteTiming;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        // Marked serialize = false so the command name is not written as a JSON property.
        return "LinkCenterSuper.Timing";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
