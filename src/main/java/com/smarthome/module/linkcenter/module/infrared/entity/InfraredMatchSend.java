package com.smarthome.module.linkcenter.module.infrared.entity;

import com.a.a.a.b_2;
import com.smarthome.base.CmdRequest;
import com.smarthome.util.ConfigJsonBuilder;

import java.util.List;

/**
 * Sends the matched remotes as one array under "LinkCenter.Status" / "Remote.AutoSend".
 */
public class InfraredMatchSend extends CmdRequest {
    private List<VirtualRemote> remoteList; //红外对象

    public InfraredMatchSend() {
    }

    public InfraredMatchSend(String sessionId) {
        super(sessionId);
    }

    @b_2(jP = false)
    public List<VirtualRemote> getRemoteList() {
        return remoteList;
    }

    @b_2(jP = false)
    public void setRemoteList(List<VirtualRemote> remoteList) {
        this.remoteList = remoteList;
    }

    @Override
    @b_2(jP = false)
    protected Object getExtraJsonObj() {
        return getRemoteList();
    }

    @Override
    @b_2(jP = false)
    protected String setJSONStr() {
        // The list goes to the builder as is, so set it before building.
        return ConfigJsonBuilder.buildSetJsonWithKey(getSessionID(),getCmdName(),getDataName(),getRemoteList());
    }

    @Override
    @b_2(jP = false)
    protected String getCmdName() {
        // These strings equal VirtualRemote.REMOTE_SEND_NAME and REMOTE_SEND_OBJNAME but are
        // written out again here, so change them together.
        return "LinkCenter.Status";
    }

    @Override
    @b_2(jP = false)
    protected String getDataName() {
        return "Remote.AutoSend";
    }

    @Override
    @b_2(jP = false)
    public boolean isArray() {
        return true;
    }
}
