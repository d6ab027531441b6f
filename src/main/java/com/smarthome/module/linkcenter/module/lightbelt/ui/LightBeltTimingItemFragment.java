/*
 * Edits one light-belt timing entry, using a LightBeltTimingItemEditor as presenter and an
 * embedded SmartButtonBeltLightFragment for the light controls. The child fragment is added hidden
 * when the view is created. Tapping the adjust row shows it and pushes the current control to the
 * device. Back handling hides the child first and keeps adding disabled while it was open.
 */
package com.smarthome.module.linkcenter.module.lightbelt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.lightbelt.presenter.LightBeltTimingItemEditor;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonBeltLightFragment;
import com.xm.xmsmarthome.vota.R;

public class LightBeltTimingItemFragment extends BaseTimingItemFragment {
    private SmartButtonBeltLightFragment beltLightFragment;

    @Override
    protected TimingItemPresenter createPresenter(String mDevId, String mSubSN, int mStations) {
        // Delegates to createBeltLightPresenter, so the presenter is always a
        // LightBeltTimingItemEditor; the cast in onClick relies on that.
        return createBeltLightPresenter(mDevId, mSubSN, mStations);
    }

    public static BaseTimingItemFragment newInstance(String mDevId, String mSubSN, boolean mModify, int modelType) {
        Bundle args = new Bundle();
        args.putString("devMac", mDevId);
        args.putString("subSn", mSubSN);
        args.putBoolean("isModify", mModify);
        args.putInt("modelType", modelType);
        LightBeltTimingItemFragment fragment = new LightBeltTimingItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the base view is built, so on first creation this only adds the child
        // fragment in its hidden state.
        switchToBeltLightFragment();
        return super.onCreateView2(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adjust_rl:
                switchToBeltLightFragment();
                LightBeltTimingItemEditor editor = (LightBeltTimingItemEditor)presenter;
                editor.sendControlToDevice();
                break;
            default:
                break;
        }
        // The base handler still runs for every click, including the adjust row after the child
        // has been shown and the control sent.
        super.onClick(v);
    }

    private void switchToBeltLightFragment() {
        // The first call adds the fragment to frameLayoutReplace and hides it in the same
        // transaction; later calls only show the existing instance.
        if (beltLightFragment == null) {
            Bundle b = new Bundle();
            b.putInt("ActionType", -1);
            beltLightFragment = new SmartButtonBeltLightFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutReplace, beltLightFragment).hide(beltLightFragment).commit();
            beltLightFragment.setArguments(b);
        } else {
            getSupportFragmentManager().beginTransaction().show(beltLightFragment).commit();
        }
    }

    protected LightBeltTimingItemEditor createBeltLightPresenter(String mDevId, String mSubSN, int mStations) {
        return new LightBeltTimingItemEditor(this, mDevId, mSubSN, mStations);
    }

    @Override
    public boolean hideIfVisible() {
        // Returns true when the child was visible and has just been hidden, keeping adding
        // disabled; otherwise adding is re-enabled and the base class decides.
        if (beltLightFragment != null && beltLightFragment.hideIfVisible()) {
            addEnabled = false;
            return true;
        } else {
            addEnabled = true;
            return super.hideIfVisible();
        }
    }
}
