/*
 * Plugs curtain timing data into the shared TimingRequestHelper: it makes a CurtainsTimingList the
 * helper's request object and hands timing lists to it.
 */
package com.smarthome.module.linkcenter.module.curtains.a;

import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsTimingList;

import java.util.List;

public class CurtainsTimingRequest extends TimingRequestHelper {
    public CurtainsTimingRequest(String devMac, String targetName, int listIndex) {
        super(devMac, targetName, listIndex);
    }

    @Override
    protected CurtainsTimingList createRequest(String devMac) {
        return new CurtainsTimingList(devMac);
    }

    /**
     * The cast only works while request holds the CurtainsTimingList made by createRequest.
     */
    @Override
    protected void setTimingList(List list) {
        ((CurtainsTimingList) request).setTimingList(list);
    }
}
