package com.smarthome.module.linkcenter.module.infrared.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the timers of one sub-device. The extra object is a one-element array holding mSubSN.
 */
public class InfraredRemoteTimingList extends LinkCenterCmdRequest {
    public static final String TIMING_NAME = "LinkCenter.Timing";
    public static final String TIMING_OBJNAME = "LinkCenter.SubSN";

    private List<InfraredRemoteTiming> remoteTimingList;

    public InfraredRemoteTimingList() {

    }

    public InfraredRemoteTimingList(String sessionId) {
        super(sessionId);
    }

    @b_2(name = "LinkCenter.Timing")
    public List<InfraredRemoteTiming> getRemoteTimingList() {
        return remoteTimingList;
    }

    @b_2(name = "LinkCenter.Timing")
    public void setRemoteTimingList(List<InfraredRemoteTiming> remoteTimingList) {
        this.remoteTimingList = remoteTimingList;
    }

    @b_2(jP = false)
    @Override
    protected Object getExtraJsonObj() {
        // If mSubSN is null, the array still has one element, and that element is null.
        String[] objs = {mSubSN};
        return objs;
    }

    /**
     * Returns null for a null list, a negative index or an index past the end, instead of
     * throwing.
     */
    @b_2(jP = false)
    public InfraredRemoteTiming get(int index){
        // isNULL is checked before size() because size() would create an empty list as a side
        // effect.
        if (isNULL()){
            return null;
        }
        if (index < 0){
            return null;
        }
        if (size() > index){
            return remoteTimingList.get(index);
        } else {
            return null;
        }
    }

    @b_2(jP = false)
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

    @b_2(jP = false)
    public void add(InfraredRemoteTiming object){
        if (remoteTimingList == null){
            remoteTimingList = new ArrayList<>();
        }
        remoteTimingList.add(object);
    }

    /**
     * Unlike add(object), this does not create the list, and does nothing when it is null. An
     * out-of-range index still reaches the list itself.
     */
    @b_2(jP = false)
    public void add(int index, InfraredRemoteTiming object){
        if (remoteTimingList == null){
            return ;
        }
        remoteTimingList.add(index,object);
    }

    @b_2(jP = false)
    public int size(){
        if (remoteTimingList == null){
            remoteTimingList = new ArrayList<>();
        }
        return remoteTimingList.size();
    }

    @b_2(jP = false)
    public boolean isNULL(){
        return remoteTimingList == null;
    }

    @b_2(jP = false)
    public void set(int index, InfraredRemoteTiming object){
        if (remoteTimingList == null){
            return ;
        }
        remoteTimingList.set(index,object);
    }

    @Override
    @b_2(jP = false)
    protected String getCmdName() {
        return TIMING_NAME;
    }

    @Override
    @b_2(jP = false)
    protected String getDataName() {
        return TIMING_OBJNAME;
    }

    @Override
    @b_2(jP = false)
    public boolean isArray() {
        return true;
    }
}
