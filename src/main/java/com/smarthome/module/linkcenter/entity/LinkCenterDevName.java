package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * Reuses SN from LinkCenterDevDel and adds DevName. getCmdName returns EDIT_NAME instead of
 * DEL_NAME.
 */
public class LinkCenterDevName extends LinkCenterDevDel{
    public static final String EDIT_NAME = "LinkCenter.SubdevName";
    private String devName;

    public LinkCenterDevName() {
    }

    public LinkCenterDevName(String sessionId) {
        super(sessionId);
    }

    @b_2(name = "DevName")
    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    @Override
    @b_2(jP = false)
    protected String getCmdName() {
        return EDIT_NAME;
    }
}
