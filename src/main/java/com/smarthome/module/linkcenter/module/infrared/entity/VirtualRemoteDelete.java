/*
 * Request to act on one virtual remote of a sub-device, which is identified by SubSN and
 * RemoteName. It is sent under the "VirtualRemote.List" command name taken from VirtualRemoteList.
 * Action, NewName, RemoteName and SubSN are serialized under their field names, and ACTION_DELETE
 * is the only action value defined here.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.CmdRequest;

public class VirtualRemoteDelete extends CmdRequest {
    public final static String ACTION_DELETE = "Delete";

    private String Action;
    private String NewName;
    private String RemoteName;
    private String SubSN;

    public VirtualRemoteDelete() {
    }

    public VirtualRemoteDelete(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "Action")
    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    @JSONField(name = "NewName")
    public String getNewName() {
        return NewName;
    }

    public void setNewName(String newName) {
        NewName = newName;
    }

    @JSONField(name = "RemoteName")
    public String getRemoteName() {
        return RemoteName;
    }

    public void setRemoteName(String remoteName) {
        RemoteName = remoteName;
    }

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(serialize = false)
    @Override
    protected String getCmdName() {
        return VirtualRemoteList.Remote_List_Name;
    }

    /**
     * No extra object is supplied. Unlike VirtualRemoteList, this class has no getDataName
     * override, so the inherited one applies.
     */
    @Override
    @JSONField(serialize = false)
    protected Object getExtraJsonObj() {
        return null;
    }
}
