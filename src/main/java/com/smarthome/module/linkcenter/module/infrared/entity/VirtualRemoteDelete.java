package com.smarthome.module.linkcenter.module.infrared.entity;

import com.a.a.a.b_2;
import com.smarthome.base.CmdRequest;

/**
 * Targets one remote by RemoteName and SubSN. Action picks the operation, and ACTION_DELETE is the
 * only value defined here.
 */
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

    @b_2(name = "Action")
    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    @b_2(name = "NewName")
    public String getNewName() {
        return NewName;
    }

    public void setNewName(String newName) {
        NewName = newName;
    }

    @b_2(name = "RemoteName")
    public String getRemoteName() {
        return RemoteName;
    }

    public void setRemoteName(String remoteName) {
        RemoteName = remoteName;
    }

    @b_2(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @b_2(jP = false)
    @Override
    protected String getCmdName() {
        return VirtualRemoteList.Remote_List_Name;
    }

    @Override
    @b_2(jP = false)
    protected Object getExtraJsonObj() {
        return null;
    }
}
