/*
 * Query for the virtual remotes of one LinkCenter sub-device. The inherited mSubSN is sent as a
 * one-element array, with the command name "VirtualRemote.List" and the data name
 * "LinkCenter.SubSN". The remotes are mapped to and from the JSON key "VirtualRemote.List", the
 * same text as the command name.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public class VirtualRemoteList extends LinkCenterCmdRequest {
    public final static String Remote_List_Name = "VirtualRemote.List";//查询红外转发列表
    public final static String Remote_List_OBJName = "LinkCenter.SubSN";//查询红外转发列表使用

    /**
     * Stays null until it is set or filled by fastjson. Unlike InfraredRemoteTimingList, there are
     * no helpers that create it on demand.
     */
    private List<VirtualRemote> mRemoteList;

    public VirtualRemoteList() {
    }

    public VirtualRemoteList(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "VirtualRemote.List")
    public List<VirtualRemote> getmRemoteList() {
        return mRemoteList;
    }

    @JSONField(name = "VirtualRemote.List")
    public void setmRemoteList(List<VirtualRemote> mRemoteList) {
        this.mRemoteList = mRemoteList;
    }

    @JSONField(serialize = false)
    @Override
    protected Object getExtraJsonObj() {
        String[] objs ={mSubSN};
        return objs;
    }

    @JSONField(serialize = false)
    @Override
    protected String getCmdName() {
        return Remote_List_Name;
    }

    @JSONField(serialize = false)
    @Override
    protected String getDataName() {
        return Remote_List_OBJName;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isArray() {
        return true;
    }
}
