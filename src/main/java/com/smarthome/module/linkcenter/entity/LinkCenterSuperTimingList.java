/*
 * Holds a device's timing entries under the JSON key LinkCenterSuper.Timing and is requested from
 * the device by the command name that getCmdName returns, as an array. The get, remove and size
 * methods treat a missing list as empty instead of failing.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class LinkCenterSuperTimingList extends DeviceConfigRequest {
    private List<LinkCenterSuperTiming> linkCenterSuperTimingList;

    public LinkCenterSuperTimingList() {
    }

    public LinkCenterSuperTimingList(String sn) {
        super(sn);
    }

    @JSONField(name = "LinkCenterSuper.Timing")
    public List<LinkCenterSuperTiming> getLinkCenterSuperTimingList() {
        return linkCenterSuperTimingList;
    }

    @JSONField(name = "LinkCenterSuper.Timing")
    public void setLinkCenterSuperTimingList(List<LinkCenterSuperTiming> linkCenterSuperTimingList) {
        this.linkCenterSuperTimingList = linkCenterSuperTimingList;
    }

    /**
     * Returns null when no list has arrived or the index is at or past the end. For example, with
     * three entries get(2) returns the last entry and get(3) returns null.
     */
    public LinkCenterSuperTiming get(int index) {
        if (linkCenterSuperTimingList == null || linkCenterSuperTimingList.size() <= index) {
            return null;
        }
        return linkCenterSuperTimingList.get(index);
    }

    /**
     * Returns false when there is no list or the index is out of range. Otherwise it removes the
     * entry, which moves every later entry down one position, and returns true.
     */
    public boolean remove(int index) {
        if (linkCenterSuperTimingList == null || linkCenterSuperTimingList.size() <= index) {
            return false;
        }
        linkCenterSuperTimingList.remove(index);
        return true;
    }

    public int size() {
        return linkCenterSuperTimingList == null ? 0 : linkCenterSuperTimingList.size();
    }

    /**
     * Marking this with serialize = false keeps the command name, like the array flag below, out
     * of the JSON that is written.
     */
    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return "LinkCenterSuper.Timing";
    }

    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        return true;
    }
}
