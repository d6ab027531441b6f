/*
 * Wires the views of the infrared timing-task screen into the activity's fields and clears them
 * again. bind looks up each of the eleven views by its resource id in the given source, casts it
 * to the field's widget type and stores it on the target. unbind sets the same eleven fields back
 * to null. bind must run after the layout holding these ids is in place, because each lookup is
 * required.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class InfRemTimingSetActivity$$ViewBinder<T extends InfRemTimingSetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so an id absent from the layout stops binding
     * instead of leaving a null field. The quoted field text is only the label used when reporting
     * that failure. castView then checks the view against the declared widget type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mOpenTimeTV = (android.widget.TextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.tv_opentime, "field 'mOpenTimeTV'"), R.id.tv_opentime, "field 'mOpenTimeTV'");
        target.mOpenTimeRL = (android.widget.RelativeLayout) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.time_open_rl, "field 'mOpenTimeRL'"), R.id.time_open_rl, "field 'mOpenTimeRL'");
        target.mActionTV = (android.widget.TextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.action_tv, "field 'mActionTV'"), R.id.action_tv, "field 'mActionTV'");
        target.mAdjustRL = (android.widget.RelativeLayout) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.adjust_rl, "field 'mAdjustRL'"), R.id.adjust_rl, "field 'mAdjustRL'");
        target.mRepeatRG = (android.widget.RadioGroup) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.repeat_rg, "field 'mRepeatRG'"), R.id.repeat_rg, "field 'mRepeatRG'");
        target.mSetActionTV = (android.widget.TextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.set_action_tv, "field 'mSetActionTV'"), R.id.set_action_tv, "field 'mSetActionTV'");
        target.mOpenDateTV = (android.widget.TextView) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.tv_opendate, "field 'mOpenDateTV'"), R.id.tv_opendate, "field 'mOpenDateTV'");
        target.mOpenDateRL = (android.widget.RelativeLayout) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.date_open_rl, "field 'mOpenDateRL'"), R.id.date_open_rl, "field 'mOpenDateRL'");
        target.mSureBtn = (android.widget.Button) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.btn_sure_task, "field 'mSureBtn'"), R.id.btn_sure_task, "field 'mSureBtn'");
        target.mButtomTimePickerLayout = (android.widget.RelativeLayout) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.timepicker_rl, "field 'mButtomTimePickerLayout'"), R.id.timepicker_rl, "field 'mButtomTimePickerLayout'");
        target.mButtomLayout = (android.widget.RelativeLayout) finder.castView(
                (android.view.View) finder.findRequiredView(source, R.id.buttom_timepick, "field 'mButtomLayout'"), R.id.buttom_timepick, "field 'mButtomLayout'");
    }

    /**
     * Drops every view reference bound above, so the target no longer holds the layout's views;
     * touching any of these fields afterwards yields null.
     */
    @Override
    public void unbind(T target) {
        target.mOpenTimeTV = null;
        target.mOpenTimeRL = null;
        target.mActionTV = null;
        target.mAdjustRL = null;
        target.mRepeatRG = null;
        target.mSetActionTV = null;
        target.mOpenDateTV = null;
        target.mOpenDateRL = null;
        target.mSureBtn = null;
        target.mButtomTimePickerLayout = null;
        target.mButtomLayout = null;
    }
}
