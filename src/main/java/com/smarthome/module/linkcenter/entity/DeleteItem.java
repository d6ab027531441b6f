/*
 * Names one item to delete: Func holds a command string, which the four constants supply with the
 * same values the DeleteTiming, DeleteLinkage, DeleteScenario and DeleteDefence requests return as
 * command names, and Ordinal picks the entry.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class DeleteItem {
    public static final String TIMING = "LinkCenterSuper.Timing";
    public static final String LINKAGE = "LinkCenterSuper.Linkage";
    public static final String SCENARIO = "LinkCenterSuper.Scenario";
    public static final String DEFENCE = "LinkCenterSuper.Defence";

    private String Func;
    /**
     * A primitive int, so it is 0 until set.
     */
    private int Ordinal;

    @JSONField(name = "Func")
    public String getFunc() {
        return Func;
    }

    @JSONField(name = "Func")
    public void setFunc(String func) {
        Func = func;
    }

    @JSONField(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @JSONField(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }
}
