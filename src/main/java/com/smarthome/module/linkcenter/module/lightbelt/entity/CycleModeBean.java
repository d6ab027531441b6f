/*
 * Flat holder for a cycle-mode command. Function defaults to CYCLE, and SubSN and ModelType are
 * read from the SwitchTimingManager singleton when each instance is created.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.smarthome.module.linkcenter.manager.SwitchTimingManager;

/**
 * 循环模式
 */
public class CycleModeBean {

    public String Function = "CYCLE";
    public int Active;
    public int Mode;
    /**
     * 变色数量
     */
    public int Varation;
    /**
     * 流水速度
     */
    public int Speed;
    /**
     * 流水间距
     */
    public int Spacing;
    /**
     * 子类ID
     */
    public String SubSN = SwitchTimingManager.getInstance().getTitle();
    public int ModelType = SwitchTimingManager.getInstance().getElectricity();

}
