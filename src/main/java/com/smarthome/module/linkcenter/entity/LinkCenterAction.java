package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;

import java.util.List;

/**
 * Adds an Alarm and a ScenarioOrdinal list to the base action. Both stay null until set.
 */
public class LinkCenterAction extends BaseLinkageAction {
    private Alarm alarm;
    private List<ScenarioOrdinal> ScenarioOrdinal;

    /**
     * The field shares its name with the ScenarioOrdinal class, and the accessors spell the type
     * out in full.
     */
    @b_2(name = "ScenarioOrdinal")
    public List<com.smarthome.module.linkcenter.entity.ScenarioOrdinal> getScenarioOrdinal() {
        return ScenarioOrdinal;
    }

    @b_2(name = "ScenarioOrdinal")
    public void setScenarioOrdinal(List<com.smarthome.module.linkcenter.entity.ScenarioOrdinal> scenarioOrdinal) {
        this.ScenarioOrdinal = scenarioOrdinal;
    }

    @b_2(name = "Alarm")
    public Alarm getAlarm() {
        return alarm;
    }

    @b_2(name = "Alarm")
    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }
}
