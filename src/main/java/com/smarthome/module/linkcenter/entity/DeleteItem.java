package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

public class DeleteItem {
    /**
     * These four strings equal the getCmdName values of DeleteTiming, DeleteLinkage,
     * DeleteScenario and DeleteDefence.
     */
    public static final String TIMING = "LinkCenterSuper.Timing";
    public static final String LINKAGE = "LinkCenterSuper.Linkage";
    public static final String SCENARIO = "LinkCenterSuper.Scenario";
    public static final String DEFENCE = "LinkCenterSuper.Defence";

    private String Func;
    /**
     * Ordinal is 0 until set.
     */
    private int Ordinal;

    @b_2(name = "Func")
    public String getFunc() {
        return Func;
    }

    @b_2(name = "Func")
    public void setFunc(String func) {
        Func = func;
    }

    @b_2(name = "Ordinal")
    public int getOrdinal() {
        return Ordinal;
    }

    @b_2(name = "Ordinal")
    public void setOrdinal(int ordinal) {
        Ordinal = ordinal;
    }
}
