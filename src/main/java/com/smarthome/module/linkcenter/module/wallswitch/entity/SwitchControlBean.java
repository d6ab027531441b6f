/*
 * Plain public-field holder of two masks, a model type and a SubSN string.
 */
package com.smarthome.module.linkcenter.module.wallswitch.entity;

public class SwitchControlBean {
    public int ControlMask;
    public int IgnoreMask;
    public int ModelType;
    public String SubSN;
}
