/*
 * Flat holder for a flicker-mode command. Function defaults to FLICKER, and SubSN and ModelType
 * are taken from SwitchTimingManager when the instance is built.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.smarthome.module.linkcenter.manager.SwitchTimingManager;

/**
 * 闪光模式
 */
public class FlickerModeBean {
    /**
     * 功能选择
     */
    public String Function = "FLICKER";

    public int Active;
    /**
     * 闪烁时长
     */
    public int Interval;
    /**
     * 子类ID
     */
    public String SubSN = SwitchTimingManager.getInstance().getTitle();
    public int ModelType = SwitchTimingManager.getInstance().getElectricity();
}
