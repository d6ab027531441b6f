/*
 * Binds the views of the dynamic-mode dialog layout to the fields of a LampDynamicDlgActivity and
 * releases them again. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. The OK button, the default button and the root layout also get
 * click listeners that forward to the target's onClick. unbind clears every field that bind set,
 * so it undoes a prior bind.
 */
package com.smarthome.module.scenelamp.control.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LampDynamicDlgActivity$$ViewBinder<T extends LampDynamicDlgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the layout has no view
        // with that id, so every id bound here must exist in the inflated layout.
        target.mSeekBarInterval = finder.castView(finder.findRequiredView(source, R.id.seekbar_interval, "field 'mSeekBarInterval'"), R.id.seekbar_interval, "field 'mSeekBarInterval'");
        target.mSeekBarLight = finder.castView(finder.findRequiredView(source, R.id.seekbar_light, "field 'mSeekBarLight'"), R.id.seekbar_light, "field 'mSeekBarLight'");
        target.mSeekBarSpeed = finder.castView(finder.findRequiredView(source, R.id.seekbar_speed, "field 'mSeekBarSpeed'"), R.id.seekbar_speed, "field 'mSeekBarSpeed'");
        target.mTxtLightNum = finder.castView(finder.findRequiredView(source, R.id.tv_light_num, "field 'mTxtLightNum'"), R.id.tv_light_num, "field 'mTxtLightNum'");
        target.mTxtIntervalTime = finder.castView(finder.findRequiredView(source, R.id.tv_interval_time, "field 'mTxtIntervalTime'"), R.id.tv_interval_time, "field 'mTxtIntervalTime'");
        target.mTxtSpeedNum = finder.castView(finder.findRequiredView(source, R.id.tv_speed_num, "field 'mTxtSpeedNum'"), R.id.tv_speed_num, "field 'mTxtSpeedNum'");
        // One local variable is reused for the three clickable views, because each needs both the
        // field assignment and a listener.
        View view;
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOK' and method 'onClick'");
        target.mBtnOK = finder.castView(view, R.id.btn_ok, "field 'mBtnOK'");
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap on OK
        // normally reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_default, "field 'mBtnDefault' and method 'onClick'");
        target.mBtnDefault = finder.castView(view, R.id.btn_default, "field 'mBtnDefault'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Giving the root layout a click handler lets a tap on its own area, outside the controls,
        // reach onClick with the layoutRoot id.
        view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mRelaLayoutRoot' and method 'onClick'");
        target.mRelaLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mRelaLayoutRoot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three row containers are bound without listeners; the activity shows or hides them
        // depending on the mode.
        target.mRelaLayoutInterval = finder.castView(finder.findRequiredView(source, R.id.relative_interval, "field 'mRelaLayoutInterval'"), R.id.relative_interval, "field 'mRelaLayoutInterval'");
        target.mRelaLayoutSpeed = finder.castView(finder.findRequiredView(source, R.id.relative_speed, "field 'mRelaLayoutSpeed'"), R.id.relative_speed, "field 'mRelaLayoutSpeed'");
        target.mRelaLayoutLight = finder.castView(finder.findRequiredView(source, R.id.relative_light, "field 'mRelaLayoutLight'"), R.id.relative_light, "field 'mRelaLayoutLight'");
        target.mTxtTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTxtTitle'"), R.id.tv_title, "field 'mTxtTitle'");
    }

    /**
     * Nulls all thirteen fields that bind assigned, so the target keeps no view references after
     * unbinding; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mSeekBarInterval = null;
        target.mSeekBarLight = null;
        target.mSeekBarSpeed = null;
        target.mTxtLightNum = null;
        target.mTxtIntervalTime = null;
        target.mTxtSpeedNum = null;
        target.mBtnOK = null;
        target.mBtnDefault = null;
        target.mRelaLayoutRoot = null;
        target.mRelaLayoutInterval = null;
        target.mRelaLayoutSpeed = null;
        target.mRelaLayoutLight = null;
        target.mTxtTitle = null;
    }
}
