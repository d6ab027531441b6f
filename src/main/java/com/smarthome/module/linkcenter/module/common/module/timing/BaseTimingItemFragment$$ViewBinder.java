/*
 * Binds the task editor's eight views into the fragment's fields by id: execution time, status
 * text, adjust row, week chooser, OK button, time picker, and the repeat and once options. Unlike
 * the activity's binder it attaches no click handlers, because the fragment registers those in
 * initViews. Each lookup throws if the layout lacks the id, and unbind clears every field.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class BaseTimingItemFragment$$ViewBinder<T extends BaseTimingItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The message string names the field, so a missing view can be traced to it.
        View view = finder.findRequiredView(source, R.id.txtExeTime, "field 'mTxtExeTime'");
        target.mTxtExeTime = finder.castView(view, R.id.txtExeTime, "field 'mTxtExeTime'");
        view = finder.findRequiredView(source, R.id.txt_choose_status, "field 'mTxtChooseStatus'");
        target.mTxtChooseStatus = finder.castView(view, R.id.txt_choose_status, "field 'mTxtChooseStatus'");
        view = finder.findRequiredView(source, R.id.adjust_rl, "field 'mAdjustRl'");
        target.mAdjustRl = finder.castView(view, R.id.adjust_rl, "field 'mAdjustRl'");
        view = finder.findRequiredView(source, R.id.week_open, "field 'mWeekOpen'");
        target.mWeekOpen = finder.castView(view, R.id.week_open, "field 'mWeekOpen'");
        view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'");
        target.mBtnOk = finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
        view = finder.findRequiredView(source, R.id.timeSelectLayout, "field 'mTimeSelectLayout'");
        target.mTimeSelectLayout = finder.castView(view, R.id.timeSelectLayout, "field 'mTimeSelectLayout'");
        view = finder.findRequiredView(source, R.id.checkedTxtRepeat, "field 'mCheckedTxtRepeat'");
        target.mCheckedTxtRepeat = finder.castView(view, R.id.checkedTxtRepeat, "field 'mCheckedTxtRepeat'");
        view = finder.findRequiredView(source, R.id.checkedTxtOne, "field 'mCheckedTxtOne'");
        target.mCheckedTxtOne = finder.castView(view, R.id.checkedTxtOne, "field 'mCheckedTxtOne'");
    }

    @Override
    public void unbind(T target) {
        // Only the view references are released; listeners registered by the fragment stay on the
        // views.
        target.mTxtExeTime = null;
        target.mTxtChooseStatus = null;
        target.mAdjustRl = null;
        target.mWeekOpen = null;
        target.mBtnOk = null;
        target.mTimeSelectLayout = null;
        target.mCheckedTxtRepeat = null;
        target.mCheckedTxtOne = null;
    }
}
