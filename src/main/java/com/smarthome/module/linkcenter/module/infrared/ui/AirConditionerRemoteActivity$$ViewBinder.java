/*
 * Copies eighteen views of the remote screen's layout into the matching fields of an
 * AirConditionerRemoteActivity and clears them again. ButterKnife.bind(this) in the activity finds
 * this class by its "$$ViewBinder" name and calls bind, so each id here must equal the one in that
 * field's @Bind annotation. bind must run after the layout is on the activity, since every lookup
 * goes through the finder against the given source. unbind drops every reference so the views can
 * be released with the activity.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class AirConditionerRemoteActivity$$ViewBinder<T extends AirConditionerRemoteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted field text
        // goes into that error, so a layout lacking any of these ids fails at bind time rather
        // than later through a null field.
        view = finder.findRequiredView(source, R.id.on_off_iv, "field 'mSwitch'");
        // castView casts to the field's declared type; for example mTemTv is a TextView, so tem_tv
        // must be a TextView in the layout or the cast fails here.
        target.mSwitch = finder.castView(view, R.id.on_off_iv, "field 'mSwitch'");
        view = finder.findRequiredView(source, R.id.iv_wind, "field 'mWindImg'");
        target.mWindImg = finder.castView(view, R.id.iv_wind, "field 'mWindImg'");
        view = finder.findRequiredView(source, R.id.tv_wind, "field 'mWindTv'");
        target.mWindTv = finder.castView(view, R.id.tv_wind, "field 'mWindTv'");
        view = finder.findRequiredView(source, R.id.tem_tv, "field 'mTemTv'");
        target.mTemTv = finder.castView(view, R.id.tem_tv, "field 'mTemTv'");
        view = finder.findRequiredView(source, R.id.tem_iv, "field 'mTemImg'");
        target.mTemImg = finder.castView(view, R.id.tem_iv, "field 'mTemImg'");
        view = finder.findRequiredView(source, R.id.wind_speed, "field 'mWind'");
        target.mWind = finder.castView(view, R.id.wind_speed, "field 'mWind'");
        view = finder.findRequiredView(source, R.id.sweep_model_iv, "field 'mSweep'");
        target.mSweep = finder.castView(view, R.id.sweep_model_iv, "field 'mSweep'");
        view = finder.findRequiredView(source, R.id.temp_control, "field 'mTempControl'");
        target.mTempControl = finder.castView(view, R.id.temp_control, "field 'mTempControl'");
        view = finder.findRequiredView(source, R.id.temp_minus_iv, "field 'mTempMinus'");
        target.mTempMinus = finder.castView(view, R.id.temp_minus_iv, "field 'mTempMinus'");
        view = finder.findRequiredView(source, R.id.temp_plus_iv, "field 'mTempPlus'");
        target.mTempPlus = finder.castView(view, R.id.temp_plus_iv, "field 'mTempPlus'");
        view = finder.findRequiredView(source, R.id.cool_model_iv, "field 'mCool'");
        target.mCool = finder.castView(view, R.id.cool_model_iv, "field 'mCool'");
        view = finder.findRequiredView(source, R.id.heat_model_iv, "field 'mHeat'");
        target.mHeat = finder.castView(view, R.id.heat_model_iv, "field 'mHeat'");
        view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'");
        target.mLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
        view = finder.findRequiredView(source, R.id.air_con_model_iv, "field 'mModel'");
        target.mModel = finder.castView(view, R.id.air_con_model_iv, "field 'mModel'");
        view = finder.findRequiredView(source, R.id.back_iv, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.back_iv, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.set_tv, "field 'mSet'");
        target.mSet = finder.castView(view, R.id.set_tv, "field 'mSet'");
        view = finder.findRequiredView(source, R.id.tv_model, "field 'mModelTv'");
        target.mModelTv = finder.castView(view, R.id.tv_model, "field 'mModelTv'");
        view = finder.findRequiredView(source, R.id.mode_tv, "field 'mModeTv'");
        target.mModeTv = finder.castView(view, R.id.mode_tv, "field 'mModeTv'");
    }

    /**
     * Sets each bound field to null, mirroring bind one for one; a field added to bind must also
     * be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.mSwitch = null;
        target.mWindImg = null;
        target.mWindTv = null;
        target.mTemTv = null;
        target.mTemImg = null;
        target.mWind = null;
        target.mSweep = null;
        target.mTempControl = null;
        target.mTempMinus = null;
        target.mTempPlus = null;
        target.mCool = null;
        target.mHeat = null;
        target.mLayoutRoot = null;
        target.mModel = null;
        target.mBack = null;
        target.mSet = null;
        target.mModelTv = null;
        target.mModeTv = null;
    }
}
