/*
 * Adapts the shared timing list presenter to wall switch timings. It supplies the repository and
 * shows how the item list of a WallSwitchTimingList is read and written. The model type is kept on
 * each item's WallSwitchControl.
 */
package com.smarthome.module.linkcenter.module.wallswitch.presenter;

import com.smarthome.module.linkcenter.module.common.module.timing.TimingListPresenter;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchTiming;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchTimingList;
import com.smarthome.module.linkcenter.module.wallswitch.repository.WallSwitchTimingRepository;
import com.smarthome.module.linkcenter.module.wallswitch.ui.SwitchTimingListActivity;

import java.util.List;

public class WallSwitchTimingListPresenter extends
        TimingListPresenter<SwitchTimingListActivity, WallSwitchTiming,WallSwitchTimingList> {

    public WallSwitchTimingListPresenter(SwitchTimingListActivity activity, String deviceSN, String subSN, int modelType) {
        super(activity, deviceSN, subSN, modelType);
    }

    @Override
    protected TimingRequestHelper createRequest(String deviceSN, String subSN, int modelType) {
        return new WallSwitchTimingRepository(deviceSN, subSN, modelType);
    }

    @Override
    protected List<WallSwitchTiming> parseTimingList(WallSwitchTimingList timingList) {
        return timingList.getWallSwitchTimingList();
    }
    @Override
    protected void fillTimingList(WallSwitchTimingList timingList, List<WallSwitchTiming> tempList) {
        timingList.setWallSwitchTimingList(tempList);
    }

    @Override
    protected void addTimingItem(WallSwitchTiming item, int modelType) {
        // The item's control must not be null, because the model type is stamped on the control,
        // not on the item.
        item.getWallSwitchControl().setModelType(modelType);
    }

    @Override
    protected int getListIndex() {
        // Reads the model type of the first item, so the list must hold at least one entry.
        return mTimingList.get(0).getWallSwitchControl().getModelType();
    }

    @Override
    protected String getTargetName() {
        return WallSwitchTimingItemPresenter.class.getSimpleName();
    }

}
