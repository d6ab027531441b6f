/*
 * Builds the LightBeltTimingList command for a sub-device and fills its timing items.
 * createRequest delegates to createTimingList, and setTimingList casts the base request field back
 * to that type.
 */
package com.smarthome.module.linkcenter.module.lightbelt.request;

import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltTimingList;

import java.util.List;

public class LightBeltTimingListRequest extends TimingRequestHelper {

    public LightBeltTimingListRequest(String devSn, String subSn, int modelType) {
        super(devSn, subSn, modelType);
    }

    protected LightBeltTimingList createTimingList(String subSn) {
        return new LightBeltTimingList(subSn);
    }

    @Override
    protected void setTimingList(List timingItems) {
        ((LightBeltTimingList)request).setLightBeltTimingItems(timingItems);
    }

    @Override
    protected LinkCenterCmdRequest createRequest(String subSn) {
        return createTimingList(subSn);
    }
}
