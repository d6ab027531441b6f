package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class DeleteLinkage extends DeviceConfigRequest {
    private List<DeleteItem> deleteLinkage;

    public DeleteLinkage() {

    }

    public DeleteLinkage(String sessionId) {
        super(sessionId);
    }

    @b_2(name = "LinkCenterSuper.Linkage")
    public List<DeleteItem> getDeleteLinkage() {
        return deleteLinkage;
    }

    @b_2(name = "LinkCenterSuper.Linkage")
    public void setDeleteLinkage(List<DeleteItem> deleteLinkage) {
        this.deleteLinkage = deleteLinkage;
    }

    @Override
    @b_2(jP = false)
    protected String getCmdName() {
        return "LinkCenterSuper.Linkage";
    }

    /**
     * Unlike the other Delete requests, this always returns the fixed id below, whatever sessionId
     * the constructor received.
     */
    @Override
    @b_2(jP = false)
    protected String getSessionID() {
        return "0x0000000002";
    }

    /**
     * Here isArray also carries jP = false.
     */
    @Override
    @b_2(jP = false)
    public boolean isArray() {
        return true;
    }
}
