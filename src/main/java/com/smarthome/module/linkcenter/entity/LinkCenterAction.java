/*
 * Linkage action that extends BaseLinkageAction with an Alarm object and a list of ScenarioOrdinal
 * entries, serialised under the keys Alarm and ScenarioOrdinal.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;

import java.util.List;

public class LinkCenterAction extends BaseLinkageAction {
    /**
     * A lowercase field exposed under the JSON key Alarm. It is null until set, so callers must
     * check before reading the message or audio type.
     */
    private Alarm alarm;
    private List<ScenarioOrdinal> ScenarioOrdinal;

    @JSONField(name = "ScenarioOrdinal")
    public List<com.smarthome.module.linkcenter.entity.ScenarioOrdinal> getScenarioOrdinal() {
        return ScenarioOrdinal;
    }

    @JSONField(name = "ScenarioOrdinal")
    public void setScenarioOrdinal(List<com.smarthome.module.linkcenter.entity.ScenarioOrdinal> scenarioOrdinal) {
        this.ScenarioOrdinal = scenarioOrdinal;
    }

    @JSONField(name = "Alarm")
    public Alarm getAlarm() {
        return alarm;
    }

    @JSONField(name = "Alarm")
    public void setAlarm(Alarm alarm) {
        this.alarm = alarm;
    }
}
