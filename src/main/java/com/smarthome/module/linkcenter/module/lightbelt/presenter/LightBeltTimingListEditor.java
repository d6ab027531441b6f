/*
 * Plugs the light-belt types into TimingListPresenter. It supplies the LightBeltTimingListRequest,
 * reads and writes the item list of a LightBeltTimingList, and stamps new items with the model
 * type. It also names LightBeltTimingItemEditor as the target.
 */
package com.smarthome.module.linkcenter.module.lightbelt.presenter;

import com.smarthome.module.linkcenter.module.common.module.timing.TimingListPresenter;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.lightbelt.request.LightBeltTimingListRequest;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltTimingItem;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltTimingList;
import com.smarthome.module.linkcenter.module.lightbelt.ui.LightBeltTimingListActivity;

import java.util.List;

public class LightBeltTimingListEditor
        extends TimingListPresenter<LightBeltTimingListActivity, LightBeltTimingItem, LightBeltTimingList> {


    public LightBeltTimingListEditor(LightBeltTimingListActivity fragment, String devSn, String subSn,
                                     int modelType) {
        super(fragment, devSn, subSn, modelType);
    }

    @Override
    protected TimingRequestHelper createRequest(String devSn, String subSn, int modelType) {
        return new LightBeltTimingListRequest(devSn, subSn, modelType);
    }

    @Override
    protected void fillTimingList(LightBeltTimingList obj, List<LightBeltTimingItem> item) {
        obj.setLightBeltTimingItems(item);
    }

    @Override
    protected List<LightBeltTimingItem> parseTimingList(LightBeltTimingList obj) {
        return obj.getLightBeltTimingItems();
    }

    @Override
    protected void addTimingItem(LightBeltTimingItem item, int modelType) {
        // The item must already hold a control, since it is used without a null check.
        item.getControl().setModelType(modelType);
    }

    @Override
    protected String getTargetName() {
        return LightBeltTimingItemEditor.class.getSimpleName();
    }

    @Override
    protected int getListIndex() {
        // Takes the model type of the first entry, so mTimingList must hold at least one item when
        // this is called.
        return mTimingList.get(0).getControl().getModelType();
    }
}
