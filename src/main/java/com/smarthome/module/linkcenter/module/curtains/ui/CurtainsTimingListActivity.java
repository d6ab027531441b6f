/*
 * Curtain version of the timing list screen. It builds a CurtainsTimingListPresenter and
 * CurtainsTimingItemFragment instances from the current device id in AppState and the "SubSn" and
 * "modelType" extras, with modelType defaulting to 0.
 */
package com.smarthome.module.linkcenter.module.curtains.ui;

import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingActivity;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingListPresenter;
import com.smarthome.module.linkcenter.module.curtains.b.CurtainsTimingListPresenter;

public class CurtainsTimingListActivity extends BaseTimingActivity {
    @Override
    protected TimingListPresenter createPresenter() {
        return createCurtainsPresenter();
    }

    protected CurtainsTimingListPresenter createCurtainsPresenter() {
        // The extras are read from the intent that CurtainsMainActivity builds, which uses these
        // exact keys.
        return new CurtainsTimingListPresenter(this, AppState.getInstance().currentDevId,
                getIntent().getStringExtra("SubSn"), getIntent().getIntExtra("modelType", 0));
    }

    @Override
    protected BaseTimingItemFragment createItemFragment(boolean isModify) {
        // Each item fragment gets the same device id, serial and model type as the list presenter,
        // and isModify comes from the caller.
        return CurtainsTimingItemFragment.newInstance(AppState.getInstance().currentDevId, getIntent().getStringExtra("SubSn"),
                isModify, getIntent().getIntExtra("modelType", 0));
    }
}
