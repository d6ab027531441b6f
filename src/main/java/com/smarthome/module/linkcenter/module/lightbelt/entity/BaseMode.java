/*
 * Plain holder of an active flag, a Function name and a SubSN string.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

public class BaseMode {

    public int Active;
    public String Function;
    public String SubSN;

}
