/*
 * Holds a device's curtain timings under the LinkCenter.Timing key and also serves as the request
 * object for that command, sending the sub SN as a one-element array.
 */
package com.smarthome.module.linkcenter.module.curtains.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingList;

import java.util.List;

public class CurtainsTimingList extends BaseTimingList {
    private List<CurtainsTiming> mTimingList;

    public CurtainsTimingList() {
    }


    public CurtainsTimingList(String devMac) {
        super(devMac);
    }

    @Override
    public void removeItem(int currentIndex) {
        // With no list, or an index at or past the end, nothing changes; for a three-item list
        // removeItem(3) does nothing while removeItem(2) drops the last item.
        if (mTimingList == null || mTimingList.size() <= currentIndex) {
            return;
        }
        mTimingList.remove(currentIndex);
    }

    @JSONField(name = "LinkCenter.Timing")
    public List<CurtainsTiming> getTimingList() {
        return mTimingList;
    }

    @JSONField(name = "LinkCenter.Timing")
    public void setTimingList(List<CurtainsTiming> timingList) {
        mTimingList = timingList;
    }

    @Override
    protected Object getExtraJsonObj() {
        return new String[]{mSubSN};
    }

    @Override
    protected String getCmdName() {
        return "LinkCenter.Timing";
    }

    @Override
    protected String getDataName() {
        return "LinkCenter.SubSN";
    }

    @Override
    public boolean isArray() {
        return true;
    }

}
