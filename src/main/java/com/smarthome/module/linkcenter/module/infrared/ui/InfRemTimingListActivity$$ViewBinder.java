/*
 * Connects InfRemTimingListActivity's four fields by id to the empty-list label, the task list,
 * the add button and the bottom delete bar. findRequiredView fails when an id is absent, and
 * castView converts each view to its field's type. unbind sets all four fields back to null.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class InfRemTimingListActivity$$ViewBinder<T extends InfRemTimingListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mNoTask = finder.castView(finder.findRequiredView(source, R.id.tv_notask, "field 'mNoTask'"), R.id.tv_notask, "field 'mNoTask'");
        target.mTimingTaskList = finder.castView(finder.findRequiredView(source, R.id.lv_timingtask_list, "field 'mTimingTaskList'"), R.id.lv_timingtask_list, "field 'mTimingTaskList'");
        target.mAddTask = finder.castView(finder.findRequiredView(source, R.id.btn_add_task, "field 'mAddTask'"), R.id.btn_add_task, "field 'mAddTask'");
        target.mBottomDelView = finder.castView(finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView'"), R.id.bottomDelView, "field 'mBottomDelView'");
    }

    @Override
    public void unbind(T target)
    {
        target.mNoTask = null;
        target.mTimingTaskList = null;
        target.mAddTask = null;
        target.mBottomDelView = null;
    }
}
