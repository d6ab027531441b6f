/*
 * Flat holder for a spooky-mode command with a single speed value. Function defaults to SPOOKY,
 * and SubSN and ModelType come from SwitchTimingManager at construction.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.smarthome.module.linkcenter.manager.SwitchTimingManager;

/**
 * 鬼片模式
 */
public class SpookyModeBean {

    public String Function = "SPOOKY";

    public int Active;
    /**
     * 速度
     */
    public int Spooky_Speed;

    /**
     * 子类ID
     */
    public String SubSN = SwitchTimingManager.getInstance().getTitle();
    public int ModelType = SwitchTimingManager.getInstance().getElectricity();

}
