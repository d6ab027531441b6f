/*
 * Request for the timer entries of one LinkCenter sub-device, which is identified by the inherited
 * mSubSN. The timers are kept under the JSON key "LinkCenter.Timing". List-style helpers give
 * guarded access to them. get and remove return null or do nothing on a null list or an
 * out-of-range index, while add creates the list on demand. size also creates an empty list, so
 * isNULL turns false after size is called.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.ArrayList;
import java.util.List;

public class InfraredRemoteTimingList extends LinkCenterCmdRequest {
    public static final String TIMING_NAME = "LinkCenter.Timing";
    public static final String TIMING_OBJNAME = "LinkCenter.SubSN";

    private List<InfraredRemoteTiming> remoteTimingList;

    public InfraredRemoteTimingList() {

    }

    public InfraredRemoteTimingList(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "LinkCenter.Timing")
    public List<InfraredRemoteTiming> getRemoteTimingList() {
        return remoteTimingList;
    }

    @JSONField(name = "LinkCenter.Timing")
    public void setRemoteTimingList(List<InfraredRemoteTiming> remoteTimingList) {
        this.remoteTimingList = remoteTimingList;
    }

    @JSONField(serialize = false)
    @Override
    protected Object getExtraJsonObj() {
        // Wraps the inherited sub-device SN in a one-element array. A null mSubSN gives an array
        // holding null.
        String[] objs = {mSubSN};
        return objs;
    }

    public InfraredRemoteTiming get(int index){
        // isNULL is checked before size so that get does not create an empty list as a side
        // effect.
        if (isNULL()){
            return null;
        }
        if (index < 0){
            return null;
        }
        // With three timers, index 2 returns the third entry and index 3 returns null.
        if (size() > index){
            return remoteTimingList.get(index);
        } else {
            return null;
        }
    }

    @JSONField(serialize = false)
    public void remove(int index){
        if (index < 0){
            return;
        }
        if (isNULL()){
            return;
        }
        if (size() > index){
            remoteTimingList.remove(index);
        } else {
            return ;
        }
    }

    public void add(InfraredRemoteTiming object){
        if (remoteTimingList == null){
            remoteTimingList = new ArrayList<>();
        }
        remoteTimingList.add(object);
    }

    @JSONField(serialize = false)
    public void add(int index, InfraredRemoteTiming object){
        if (remoteTimingList == null){
            return ;
        }
        remoteTimingList.add(index,object);
    }

    @JSONField(serialize = false)
    public int size(){
        if (remoteTimingList == null){
            remoteTimingList = new ArrayList<>();
        }
        return remoteTimingList.size();
    }

    @JSONField(serialize = false)
    public boolean isNULL(){
        return remoteTimingList == null;
    }

    @JSONField(serialize = false)
    public void set(int index, InfraredRemoteTiming object){
        if (remoteTimingList == null){
            return ;
        }
        remoteTimingList.set(index,object);
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return TIMING_NAME;
    }

    @Override
    @JSONField(serialize = false)
    protected String getDataName() {
        return TIMING_OBJNAME;
    }

    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        return true;
    }
}
