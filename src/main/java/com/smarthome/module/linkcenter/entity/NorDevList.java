/*
 * Wraps the devices that can be bound under the key LinkCenter.Subdevlist. It is requested by
 * command name as an array, and size and get treat a missing list as empty.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class NorDevList extends DeviceConfigRequest {
    private List<NorDevItem> mNorDevList;

    public NorDevList() {
    }

    public NorDevList(String sn) {
        super(sn);
    }

    @JSONField(name = "LinkCenter.Subdevlist")
    public List<NorDevItem> getNorDevList() {
        return mNorDevList;
    }

    @JSONField(name = "LinkCenter.Subdevlist")
    public void setNorDevList(List<NorDevItem> mNorDevList) {
        this.mNorDevList = mNorDevList;
    }

    public int size() {
        return mNorDevList == null ? 0 : mNorDevList.size();
    }

    /**
     * Returns null for any index at or past size(), and so for every index when no list has
     * arrived. The serialize = false setting keeps this method out of JSON output.
     */
    @JSONField(serialize = false)
    public NorDevItem get(int index) {
        return index >= size() ? null : mNorDevList.get(index);
    }

    @Override
    protected String getCmdName() {
        return "LinkCenter.Subdevlist";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
