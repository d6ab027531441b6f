/*
 * Timing item editor fragment for wall switches: it plugs a WallSwitchTimingItemPresenter into the
 * shared timing fragment and adds handling for the switch-choice row.
 */
package com.smarthome.module.linkcenter.module.wallswitch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.wallswitch.activity.ChooseSwitchDlgActivity;
import com.smarthome.module.linkcenter.module.wallswitch.presenter.WallSwitchTimingItemPresenter;
import com.xm.xmsmarthome.vota.R;

public class SwitchTimingItemFragment extends BaseTimingItemFragment {
    @Override
    protected TimingItemPresenter createPresenter(String devMac, String subSn, int modelType) {
        return createSwitchTimingPresenter(devMac, subSn, modelType);
    }

    /**
     * The device MAC, SubSN, edit flag and model type go into the arguments bundle, which Android
     * keeps when the fragment is recreated.
     */
    public static SwitchTimingItemFragment newInstance(String devMac, String subSn, boolean isModify, int modelType) {
        Bundle args = new Bundle();
        args.putString("devMac", devMac);
        args.putString("subSn", subSn);
        args.putBoolean("isModify", isModify);
        args.putInt("modelType", modelType);
        SwitchTimingItemFragment fragment = new SwitchTimingItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept protected and separate from createPresenter, so a subclass can return a different
     * WallSwitchTimingItemPresenter.
     */
    protected WallSwitchTimingItemPresenter createSwitchTimingPresenter(String devMac, String subSn, int modelType) {
        return new WallSwitchTimingItemPresenter(this, devMac, subSn, modelType);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. A tap on adjust_rl then calls the presenter's
        // openChooseDialog and opens ChooseSwitchDlgActivity. The cast holds as long as the
        // presenter is the one built by createPresenter.
        super.onClick(v);
        if (v.getId()==R.id.adjust_rl){
            ((WallSwitchTimingItemPresenter)presenter).openChooseDialog();
            Intent intent = new Intent(getActivity(), ChooseSwitchDlgActivity.class);
            startActivity(intent);
        }
    }
}
