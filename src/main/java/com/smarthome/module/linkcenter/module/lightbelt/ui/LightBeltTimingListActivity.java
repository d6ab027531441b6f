/*
 * Belt-light timing list screen that supplies the list presenter and item fragments to the base
 * timing activity. Both read the device id from AppState and pass SwitchTimingManager's title as
 * the sub serial. They also take modelType from the launching intent, defaulting to 0.
 */
package com.smarthome.module.linkcenter.module.lightbelt.ui;

import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingActivity;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingListPresenter;
import com.smarthome.module.linkcenter.module.lightbelt.presenter.LightBeltTimingListEditor;

public class LightBeltTimingListActivity extends BaseTimingActivity {

    @Override
    protected TimingListPresenter createPresenter() {
        return createBeltLightListPresenter();
    }

    protected LightBeltTimingListEditor createBeltLightListPresenter() {
        return new LightBeltTimingListEditor(this, AppState.getInstance().currentDevId,
                SwitchTimingManager.getInstance().getTitle(), getIntent().getIntExtra("modelType", 0));
    }

    @Override
    protected BaseTimingItemFragment createItemFragment(boolean mModify) {
        // Each item fragment gets the same device id, title and modelType as the list presenter,
        // so list and item address the same sub-device.
        return LightBeltTimingItemFragment.newInstance(AppState.getInstance().currentDevId,
                SwitchTimingManager.getInstance().getTitle(), mModify, getIntent().getIntExtra("modelType", 0));
    }
}
