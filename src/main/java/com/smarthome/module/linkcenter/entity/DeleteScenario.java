/*
 * Request that carries a list of DeleteItem entries under the key LinkCenterSuper.Scenario. Its
 * DeviceConfigRequest overrides return that same string as the command name and report an array
 * payload.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class DeleteScenario extends DeviceConfigRequest {
    private List<DeleteItem> deleteScenario;

    public DeleteScenario() {

    }

    public DeleteScenario(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "LinkCenterSuper.Scenario")
    public List<DeleteItem> getDeleteScenario() {
        return deleteScenario;
    }

    @JSONField(name = "LinkCenterSuper.Scenario")
    public void setDeleteScenario(List<DeleteItem> deleteScenario) {
        this.deleteScenario = deleteScenario;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        // Marked serialize = false so the command name is not written as a JSON property.
        return "LinkCenterSuper.Scenario";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
