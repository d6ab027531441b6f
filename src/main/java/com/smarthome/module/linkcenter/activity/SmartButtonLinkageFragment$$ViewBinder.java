/*
 * Connects the five widget fields of SmartButtonLinkageFragment to views in its inflated layout
 * through ButterKnife, and clears them again on unbind. For each id, findRequiredView fails with
 * the quoted field description if the view is missing, and castView then assigns the view to the
 * field.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonLinkageFragment$$ViewBinder<T extends SmartButtonLinkageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.radiogroup_1, "field 'mRadioGroupSmartButton'");
        target.mRadioGroupSmartButton = finder.castView(view, R.id.radiogroup_1, "field 'mRadioGroupSmartButton'");
        // The ids named open, close and pause back the single, double and long press buttons, and
        // the fragment relies on this same pairing when it maps ids to press types.
        view = finder.findRequiredView(source, R.id.rb_open, "field 'mRadioButtonSingle'");
        target.mRadioButtonSingle = finder.castView(view, R.id.rb_open, "field 'mRadioButtonSingle'");
        view = finder.findRequiredView(source, R.id.rb_close, "field 'mRadioButtonDouble'");
        target.mRadioButtonDouble = finder.castView(view, R.id.rb_close, "field 'mRadioButtonDouble'");
        view = finder.findRequiredView(source, R.id.rb_pause, "field 'mRadioButtonLong'");
        target.mRadioButtonLong = finder.castView(view, R.id.rb_pause, "field 'mRadioButtonLong'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
        target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind, so the fragment holds no view references until bind runs
        // again.
        target.mRadioGroupSmartButton = null;
        target.mRadioButtonSingle = null;
        target.mRadioButtonDouble = null;
        target.mRadioButtonLong = null;
        target.mBtnConfirm = null;
    }
}
