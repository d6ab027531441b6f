/*
 * ButterKnife binder for the curtain fragment. bind finds the radio group, its three radio buttons
 * and the confirm button by id in the inflated fragment view, casts each one to its field type and
 * assigns it. unbind sets all five fields back to null so the fragment no longer holds the views.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonCurtainFragment$$ViewBinder<T extends SmartButtonCurtainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with an error quoting the field description if the id is
        // missing from the layout, so each field is set once bind returns.
        view = finder.castView(finder.findRequiredView(source, R.id.radiogroup_1, "field 'mRadioGroupCurtain'"), R.id.radiogroup_1, "field 'mRadioGroupCurtain'");
        target.mRadioGroupCurtain = (RadioGroup) view;
        view = finder.castView(finder.findRequiredView(source, R.id.rb_open, "field 'mRadioButtonOpen'"), R.id.rb_open, "field 'mRadioButtonOpen'");
        target.mRadioButtonOpen = (RadioButton) view;
        view = finder.castView(finder.findRequiredView(source, R.id.rb_close, "field 'mRadioButtonClose'"), R.id.rb_close, "field 'mRadioButtonClose'");
        target.mRadioButtonClose = (RadioButton) view;
        view = finder.castView(finder.findRequiredView(source, R.id.rb_pause, "field 'mRadioButtonPause'"), R.id.rb_pause, "field 'mRadioButtonPause'");
        target.mRadioButtonPause = (RadioButton) view;
        view = finder.castView(finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'");
        target.mBtnConfirm = (Button) view;
    }

    @Override
    public void unbind(T target) {
        target.mRadioGroupCurtain = null;
        target.mRadioButtonOpen = null;
        target.mRadioButtonClose = null;
        target.mRadioButtonPause = null;
        target.mBtnConfirm = null;
    }
}
