/*
 * Gives the shared TimingRequestHelper a WallSwitchTimingList as its request object, so wall
 * switch timings are fetched and sent through it.
 */
package com.smarthome.module.linkcenter.module.wallswitch.repository;

import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchTimingList;

import java.util.List;

public class WallSwitchTimingRepository extends TimingRequestHelper {

    protected WallSwitchTimingList createTimingList(String devSN) {
        return new WallSwitchTimingList(devSN);
    }

    @Override
    protected LinkCenterCmdRequest createRequest(String devSN) {
        return createTimingList(devSN);
    }

    /**
     * Casts request to the WallSwitchTimingList built by createRequest and hands it the list.
     */
    @Override
    protected void setTimingList(List timingList) {
        ((WallSwitchTimingList)request).setWallSwitchTimingList(timingList);
    }

    public WallSwitchTimingRepository(String devSN, String mSubSN, int mModelType) {
        super(devSN, mSubSN, mModelType);
    }
}
