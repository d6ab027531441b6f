/*
 * Adapts the shared TimingListPresenter to curtain timings. It builds CurtainsTimingRequest
 * helpers, reads and writes the timing list held in a CurtainsTimingList, and keeps each timing's
 * model type on its curtain control. getTargetName pairs this list with
 * CurtainsTimingItemPresenter, whose own getTargetName points back here.
 */
package com.smarthome.module.linkcenter.module.curtains.b;

import com.smarthome.module.linkcenter.module.common.module.timing.TimingListPresenter;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.curtains.a.CurtainsTimingRequest;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsTiming;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsTimingList;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsTimingListActivity;

import java.util.List;

public class CurtainsTimingListPresenter extends TimingListPresenter<CurtainsTimingListActivity, CurtainsTiming, CurtainsTimingList> {

    public CurtainsTimingListPresenter(CurtainsTimingListActivity activity, String devMac, String subSn, int listIndex) {
        super(activity, devMac, subSn, listIndex);
    }

    @Override
    protected TimingRequestHelper createRequest(String devMac, String targetName, int listIndex) {
        return new CurtainsTimingRequest(devMac, targetName, listIndex);
    }

    @Override
    protected List<CurtainsTiming> parseTimingList(CurtainsTimingList timingList) {
        return timingList.getTimingList();
    }

    @Override
    protected void fillTimingList(CurtainsTimingList timingList, List<CurtainsTiming> cacheTimingList) {
        timingList.setTimingList(cacheTimingList);
    }

    @Override
    protected void addTimingItem(CurtainsTiming timing, int modelType) {
        // The model type lives inside the control, so each new timing must already carry a
        // CurtainsControl.
        timing.getCurtainsControl().setModelType(modelType);
    }

    @Override
    protected int getListIndex() {
        // The list index is read back from the first timing's model type, which addTimingItem
        // stored; this needs at least one timing that has a control.
        return mTimingList.get(0).getCurtainsControl().getModelType();
    }

    @Override
    protected String getTargetName() {
        return CurtainsTimingItemPresenter.class.getSimpleName();
    }
}
