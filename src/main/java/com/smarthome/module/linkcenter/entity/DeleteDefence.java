/*
 * Request that carries a list of DeleteItem entries under the key LinkCenterSuper.Defence. Its
 * DeviceConfigRequest overrides return that same string as the command name and report the payload
 * as an array.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class DeleteDefence extends DeviceConfigRequest {
    private List<DeleteItem> deleteDefence;

    public DeleteDefence() {

    }

    public DeleteDefence(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "LinkCenterSuper.Defence")
    public List<DeleteItem> getDeleteDefence() {
        return deleteDefence;
    }

    @JSONField(name = "LinkCenterSuper.Defence")
    public void setDeleteDefence(List<DeleteItem> deleteDefence) {
        this.deleteDefence = deleteDefence;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        // Marked serialize = false so the command name is not emitted as a JSON property of its
        // own.
        return "LinkCenterSuper.Defence";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
