package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

/**
 * The list property and the command name both use LinkCenterSuper.Scenario, as in the other Delete
 * requests.
 */
public class DeleteScenario extends DeviceConfigRequest {
    private List<DeleteItem> deleteScenario;

    public DeleteScenario() {

    }

    public DeleteScenario(String sessionId) {
        super(sessionId);
    }

    /**
     * deleteScenario stays null until set.
     */
    @b_2(name = "LinkCenterSuper.Scenario")
    public List<DeleteItem> getDeleteScenario() {
        return deleteScenario;
    }

    @b_2(name = "LinkCenterSuper.Scenario")
    public void setDeleteScenario(List<DeleteItem> deleteScenario) {
        this.deleteScenario = deleteScenario;
    }

    @Override
    @b_2(jP = false)
    protected String getCmdName() {
        return "LinkCenterSuper.Scenario";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
