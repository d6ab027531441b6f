/*
 * Connects the timing-action activity's view fields to the views in its layout through
 * ButterKnife's Finder. bind looks up each field's view by resource id and casts it to the field's
 * type, and unbind clears the same seventeen references. bind must run before the activity reads
 * any of these fields; in the activity that happens through the ButterKnife.bind call in onCreate.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

/**
 * T is bounded by the activity type so that its package-private view fields can be assigned
 * directly from this class, which sits in the same package.
 */
public class InfRemTimingSetActionActivity$$ViewBinder<T extends InfRemTimingSetActionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent from the inflated hierarchy, and the quoted
        // description names the field in that error. A layout missing any of these ids therefore
        // fails here, at bind time, rather than later with a null field.
        target.mBack_iv = finder.castView(finder.findRequiredView(source, R.id.back_iv, "field 'mBack_iv'"),
                R.id.back_iv, "field 'mBack_iv'");
        target.mOnOff_iv = finder.castView(finder.findRequiredView(source, R.id.on_off_iv, "field 'mOnOff_iv'"),
                R.id.on_off_iv, "field 'mOnOff_iv'");
        // The field and id names do not always match, as with air_con_model_iv for mModel_iv and
        // wind_speed for mFan_iv, so renaming an id in the layout means editing both the string
        // and the constant in this pair.
        target.mModel_iv = finder.castView(finder.findRequiredView(source, R.id.air_con_model_iv, "field 'mModel_iv'"),
                R.id.air_con_model_iv, "field 'mModel_iv'");
        target.mTempControl_iv = finder.castView(finder.findRequiredView(source, R.id.temp_control, "field 'mTempControl_iv'"),
                R.id.temp_control, "field 'mTempControl_iv'");
        target.mTempMinus_iv = finder.castView(finder.findRequiredView(source, R.id.temp_minus_iv, "field 'mTempMinus_iv'"),
                R.id.temp_minus_iv, "field 'mTempMinus_iv'");
        target.mTempPlus_iv = finder.castView(finder.findRequiredView(source, R.id.temp_plus_iv, "field 'mTempPlus_iv'"),
                R.id.temp_plus_iv, "field 'mTempPlus_iv'");
        target.mFan_iv = finder.castView(finder.findRequiredView(source, R.id.wind_speed, "field 'mFan_iv'"),
                R.id.wind_speed, "field 'mFan_iv'");
        target.mCoolModel_iv = finder.castView(finder.findRequiredView(source, R.id.cool_model_iv, "field 'mCoolModel_iv'"),
                R.id.cool_model_iv, "field 'mCoolModel_iv'");
        target.mSweepModel_iv = finder.castView(finder.findRequiredView(source, R.id.sweep_model_iv, "field 'mSweepModel_iv'"),
                R.id.sweep_model_iv, "field 'mSweepModel_iv'");
        target.mHeatModel_iv = finder.castView(finder.findRequiredView(source, R.id.heat_model_iv, "field 'mHeatModel_iv'"),
                R.id.heat_model_iv, "field 'mHeatModel_iv'");
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'"),
                R.id.title_tv, "field 'mTitle'");
        target.mSetTime = finder.castView(finder.findRequiredView(source, R.id.set_tv, "field 'mSetTime'"),
                R.id.set_tv, "field 'mSetTime'");
        target.mTemp = finder.castView(finder.findRequiredView(source, R.id.tem_tv, "field 'mTemp'"),
                R.id.tem_tv, "field 'mTemp'");
        target.mWind = finder.castView(finder.findRequiredView(source, R.id.tv_wind, "field 'mWind'"),
                R.id.tv_wind, "field 'mWind'");
        target.mWindImage = finder.castView(finder.findRequiredView(source, R.id.iv_wind, "field 'mWindImage'"),
                R.id.iv_wind, "field 'mWindImage'");
        target.mLayoutRoot = finder.castView(finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'"),
                R.id.layoutRoot, "field 'mLayoutRoot'");
        target.mModeTv = finder.castView(finder.findRequiredView(source, R.id.mode_tv, "field 'mModeTv'"),
                R.id.mode_tv, "field 'mModeTv'");
    }

    /**
     * Nulls every field that bind set, so the target stops holding views after unbinding; any
     * later read of these fields in the activity gets null.
     */
    @Override
    public void unbind(T target) {
        target.mBack_iv = null;
        target.mOnOff_iv = null;
        target.mModel_iv = null;
        target.mTempControl_iv = null;
        target.mTempMinus_iv = null;
        target.mTempPlus_iv = null;
        target.mFan_iv = null;
        target.mCoolModel_iv = null;
        target.mSweepModel_iv = null;
        target.mHeatModel_iv = null;
        target.mTitle = null;
        target.mSetTime = null;
        target.mTemp = null;
        target.mWind = null;
        target.mWindImage = null;
        target.mLayoutRoot = null;
        target.mModeTv = null;
    }
}
