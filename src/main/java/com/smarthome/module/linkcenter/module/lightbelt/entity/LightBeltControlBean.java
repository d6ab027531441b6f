/*
 * Default command for manual mode. Function starts as NORMAL, Active as 1 and every color as 0,
 * and SubSN and ModelType come from the SwitchTimingManager singleton at construction.
 * LightTimingTaskItem holds one of these as its control payload.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.smarthome.module.linkcenter.manager.SwitchTimingManager;

/**
 * 指令单元
 * 控制彩灯指令集合
 */
public class LightBeltControlBean  {
    /**
     * 基础
     * 闪光：FLICKER
     * 循环：CYCLE
     * 恐怖片：SPOOKY
     * 舞台：STAGE
     * 手动：NORMAL
     */
    public String Function = "NORMAL";
    /**
     * 是否激活色彩
     */
    public int Active = 1;

    /**
     * 子类ID
     */
    public String SubSN = SwitchTimingManager.getInstance().getTitle();
    public int ModelType = SwitchTimingManager.getInstance().getElectricity();

    /**
     * 红色
     */
    public int Red;

    /**
     * 蓝色
     */
    public int Blue;
    /**
     * 亮度
     */
    public int Luma;
    /**
     * 绿色
     */
    public int Green;

}
