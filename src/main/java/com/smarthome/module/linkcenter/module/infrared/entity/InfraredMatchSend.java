/*
 * Request that carries a list of virtual remotes under the command name "LinkCenter.Status" and
 * the data name "Remote.AutoSend". Its JSON text is built by ConfigJsonBuilder.buildSetJsonWithKey
 * from the session id, these two names and the remote list. Each accessor declared here is marked
 * so fastjson skips it when it serializes the object directly.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.CmdRequest;
import com.smarthome.util.ConfigJsonBuilder;

import java.util.List;

public class InfraredMatchSend extends CmdRequest {
    private List<VirtualRemote> remoteList; //红外对象

    public InfraredMatchSend() {
    }

    public InfraredMatchSend(String sessionId) {
        super(sessionId);
    }

    @JSONField(serialize = false)
    public List<VirtualRemote> getRemoteList() {
        return remoteList;
    }

    @JSONField(serialize = false)
    public void setRemoteList(List<VirtualRemote> remoteList) {
        this.remoteList = remoteList;
    }

    @Override
    @JSONField(serialize = false)
    protected Object getExtraJsonObj() {
        // The extra object is the same list as the payload, so a remote list that was never set
        // comes back as null.
        return getRemoteList();
    }

    @Override
    @JSONField(serialize = false)
    protected String setJSONStr() {
        return ConfigJsonBuilder.buildSetJsonWithKey(getSessionID(),getCmdName(),getDataName(),getRemoteList());
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return "LinkCenter.Status";
    }

    @Override
    @JSONField(serialize = false)
    protected String getDataName() {
        return "Remote.AutoSend";
    }

    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        // Fixed to true, because the payload is a list of remotes rather than a single object.
        return true;
    }
}
