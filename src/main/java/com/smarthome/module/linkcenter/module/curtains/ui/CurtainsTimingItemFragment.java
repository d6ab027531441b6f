/*
 * Curtain version of the timing item fragment. It supplies a CurtainsTimingItemPresenter. When the
 * adjust row is tapped, it opens ChooseCurtainControlDlgActivity and hands the presenter's current
 * control to it as a sticky EventBus wrapper. The wrapper's target name is this class's simple
 * name, which the dialog checks before taking the control.
 */
package com.smarthome.module.linkcenter.module.curtains.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.curtains.b.CurtainsTimingItemPresenter;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;

public class CurtainsTimingItemFragment extends BaseTimingItemFragment {
    @Override
    protected TimingItemPresenter createPresenter(String devMac, String subSn,
                                                  int modelType) {
        // Delegates to createCurtainsPresenter, which returns the concrete presenter type, so
        // overriding that method changes what this returns.
        return createCurtainsPresenter(devMac, subSn, modelType);
    }

    public static CurtainsTimingItemFragment newInstance(String devMac, String subSn,
                                                         boolean isModify, int modelType) {
        // Device address, sub-device serial, modify flag and model type go into the fragment
        // arguments, which Android keeps when the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("devMac", devMac);
        bundle.putString("subSn", subSn);
        bundle.putBoolean("isModify", isModify);
        bundle.putInt("modelType", modelType);

        CurtainsTimingItemFragment fragment = new CurtainsTimingItemFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    protected CurtainsTimingItemPresenter createCurtainsPresenter(String devMac, String subSn,
                                                                  int modelType) {
        return new CurtainsTimingItemPresenter(this, devMac, subSn, modelType);
    }

    @Override
    public void onClick(View v) {
        // The base fragment handles its own clicks first, and only the adjust row is added here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.adjust_rl:
                // The dialog is started before the post. Because the event is sticky, the bus
                // keeps it and delivers it when the dialog registers in onCreate. The cast relies
                // on presenter holding what createPresenter returned. The dialog treats a null
                // control as "no command chosen".
                startActivity(new Intent(getActivity(), ChooseCurtainControlDlgActivity.class));
                EventBus.getDefault()
                        .postSticky(new PostObjWrapper<>(
                                ((CurtainsTimingItemPresenter) presenter).getCurtainsControl2(),
                                CurtainsTimingItemFragment.class.getSimpleName()));
                break;

        }
    }
}
