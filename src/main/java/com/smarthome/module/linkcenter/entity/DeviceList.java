/*
 * Request for the LinkCenter.DevTable command whose payload is an array of LinkCenterDevTable
 * rows, with size and remove helpers that tolerate a list that was never set.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class DeviceList extends DeviceConfigRequest {
    private List<LinkCenterDevTable> devList;

    public DeviceList() {

    }

    public DeviceList(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "LinkCenter.DevTable")
    public List<LinkCenterDevTable> getDevList() {
        return devList;
    }

    @JSONField(name = "LinkCenter.DevTable")
    public void setDevList(List<LinkCenterDevTable> devList) {
        this.devList = devList;
    }

    public int size(){
        // Returns 0 when no list was ever set, so callers can loop without a null check.
        return devList == null ? 0 : devList.size();
    }

    public void remove(int position){
        if (devList == null){
            return;
        }
        // This calls the int overload, which removes by index rather than by object. An index
        // outside 0..size()-1 throws IndexOutOfBoundsException.
        devList.remove(position);
    }



    @Override
    protected String getCmdName() {
        return "LinkCenter.DevTable";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
