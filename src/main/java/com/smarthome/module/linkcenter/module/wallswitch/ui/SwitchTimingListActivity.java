/*
 * Timing list screen for the current wall switch. It supplies the shared timing activity with a
 * wall switch list presenter and with item fragments, both keyed by the current device ID,
 * SwitchTimingManager's title as the SubSN, and the "modelType" extra.
 */
package com.smarthome.module.linkcenter.module.wallswitch.ui;

import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingActivity;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingListPresenter;
import com.smarthome.module.linkcenter.module.wallswitch.presenter.WallSwitchTimingListPresenter;

public class SwitchTimingListActivity extends BaseTimingActivity {
    @Override
    protected TimingListPresenter createPresenter() {
        return createSwitchPresenter();
    }

    protected WallSwitchTimingListPresenter createSwitchPresenter() {
        // Defaults to 0 when the screen is opened without the extra that SwitchControlActivity
        // sets.
        int modelType=getIntent().getIntExtra("modelType",0);
        return new WallSwitchTimingListPresenter(this, AppState.getInstance().currentDevId, SwitchTimingManager.getInstance().getTitle(),modelType);
    }

    @Override
    protected BaseTimingItemFragment createItemFragment(boolean isModify) {
        // The caller's isModify flag goes straight into the fragment arguments, next to the same
        // device ID, title and model type the presenter uses.
        return SwitchTimingItemFragment.newInstance(AppState.getInstance().currentDevId, SwitchTimingManager.getInstance().getTitle(), isModify, getIntent().getIntExtra("modelType", 0));
    }
}
