/*
 * Request for the LinkCenter.SubdevName command. It sends the inherited SN together with a new
 * name under the key DevName, and getCmdName replaces the inherited delete command with EDIT_NAME.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterDevName extends LinkCenterDevDel{
    public static final String EDIT_NAME = "LinkCenter.SubdevName";
    private String devName;

    public LinkCenterDevName() {
    }

    public LinkCenterDevName(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return EDIT_NAME;
    }
}
