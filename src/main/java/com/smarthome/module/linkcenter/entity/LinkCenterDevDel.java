/*
 * Request for the LinkCenter.SubdevDel command that carries a subdevice serial number under the
 * JSON key SN. LinkCenterDevAdd and LinkCenterDevName extend it to reuse that field with their own
 * command names.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

public class LinkCenterDevDel extends DeviceConfigRequest{
    public static final String DEL_NAME = "LinkCenter.SubdevDel";
    private String sn;

    public LinkCenterDevDel() {
        super();
    }

    public LinkCenterDevDel(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "SN")
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @JSONField(serialize = false)
    @Override
    protected String getCmdName() {
        return DEL_NAME;
    }
}
