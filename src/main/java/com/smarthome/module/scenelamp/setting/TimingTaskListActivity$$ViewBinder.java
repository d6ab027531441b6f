/*
 * Binds the activity's add-task button to its field: bind finds the required view with id
 * btn_add_task in the source and casts it into mBtnAddTask, and unbind sets that field back to
 * null.
 */
package com.smarthome.module.scenelamp.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class TimingTaskListActivity$$ViewBinder<T extends TimingTaskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_add_task, "field 'mBtnAddTask'");
        target.mBtnAddTask = finder.castView(view, R.id.btn_add_task, "field 'mBtnAddTask'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnAddTask = null;
    }
}
