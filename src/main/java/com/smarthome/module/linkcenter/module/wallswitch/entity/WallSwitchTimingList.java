/*
 * Timing list request for one wall switch sub-device. The timing entries travel under the
 * "LinkCenter.Timing" key, and the helpers here give indexed access that tolerates a null list by
 * treating it as empty. The overridden hooks name the command and data keys and wrap mSubSN for
 * the base request, and their serialize=false markings keep them out of the JSON body.
 */
package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingList;

import java.util.List;

public class WallSwitchTimingList extends BaseTimingList {
    private List<WallSwitchTiming> wallSwitchTimingList;

    public WallSwitchTimingList() {
        super();
    }

    public WallSwitchTimingList(String id) {
        super(id);
    }

    @Override
    public void removeItem(int i) {
        if (wallSwitchTimingList != null
                && wallSwitchTimingList.size() > i) {
            wallSwitchTimingList.remove(i);
        }
    }

    @JSONField(name = "LinkCenter.Timing")
    public List<WallSwitchTiming> getWallSwitchTimingList() {
        return wallSwitchTimingList;
    }

    @JSONField(name = "LinkCenter.Timing")
    public void setWallSwitchTimingList(List<WallSwitchTiming> wallSwitchTimingList) {
        this.wallSwitchTimingList = wallSwitchTimingList;
    }

    @JSONField(serialize = false)
    public WallSwitchTiming get(int pos) {
        if (wallSwitchTimingList != null
                && pos <= wallSwitchTimingList.size() - 1) {
            return wallSwitchTimingList.get(pos);
        }
        return null;
    }

    @JSONField(serialize = false)
    public int size() {
        return wallSwitchTimingList == null ? 0 : wallSwitchTimingList.size();
    }

    @JSONField(serialize = false)
    public boolean remove(int pos) {
        if (wallSwitchTimingList != null
                && pos <= wallSwitchTimingList.size() - 1) {
            wallSwitchTimingList.remove(pos);
            return true;
        }
        return false;
    }

    @Override
    @JSONField(serialize = false)
    protected Object getExtraJsonObj() {
        String[] s = new String[1];
        s[0] = mSubSN;
        return s;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return "LinkCenter.Timing";
    }

    @Override
    @JSONField(serialize = false)
    protected String getDataName() {
        return "LinkCenter.SubSN";
    }

    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        return true;
    }
}
