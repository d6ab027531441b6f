/*
 * Flat holder for a stage-mode command that carries only Active. Function defaults to STAGE, and
 * SubSN and ModelType come from SwitchTimingManager at construction.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.smarthome.module.linkcenter.manager.SwitchTimingManager;

/**
 * 舞台模式
 */
public class StageModeBean {
    public String Function = "STAGE";
    public int Active;

    public int ModelType = SwitchTimingManager.getInstance().getElectricity();

    /**
     * 子类ID
     */
    public String SubSN = SwitchTimingManager.getInstance().getTitle();
}
