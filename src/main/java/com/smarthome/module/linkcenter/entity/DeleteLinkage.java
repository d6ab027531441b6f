/*
 * Request that carries a list of DeleteItem entries under the key LinkCenterSuper.Linkage, with
 * that same string as its command name and isArray returning true.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class DeleteLinkage extends DeviceConfigRequest {
    private List<DeleteItem> deleteLinkage;

    public DeleteLinkage() {

    }

    public DeleteLinkage(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "LinkCenterSuper.Linkage")
    public List<DeleteItem> getDeleteLinkage() {
        return deleteLinkage;
    }

    @JSONField(name = "LinkCenterSuper.Linkage")
    public void setDeleteLinkage(List<DeleteItem> deleteLinkage) {
        this.deleteLinkage = deleteLinkage;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return "LinkCenterSuper.Linkage";
    }

    @Override
    @JSONField(serialize = false)
    protected String getSessionID() {
        // Returns the same fixed string whatever session id the constructor passed to the
        // superclass. Like the command name, it is hidden from serialisation, so it never appears
        // as a JSON property.
        return "0x0000000002";
    }

    /**
     * Here isArray also carries serialize = false.
     */
    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        return true;
    }
}
