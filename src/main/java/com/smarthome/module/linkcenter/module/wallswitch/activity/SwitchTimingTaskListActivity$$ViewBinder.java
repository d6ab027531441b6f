/*
 * Binds the three views of the timing-task list screen to the activity's fields by view id, and
 * clears those fields again on unbind.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SwitchTimingTaskListActivity$$ViewBinder<T extends com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchTimingTaskListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, so a layout lacking one of these ids fails the
    // bind with an error naming the field from the quoted description.
    target.mBtnAddTask = finder.castView(finder.findRequiredView(source, R.id.btn_add_task, "field 'mBtnAddTask'"), R.id.btn_add_task, "field 'mBtnAddTask'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.lv_timingtask_list, "field 'mListView'"), R.id.lv_timingtask_list, "field 'mListView'");
    target.mTvNotask = finder.castView(finder.findRequiredView(source, R.id.tv_notask, "field 'mTvNotask'"), R.id.tv_notask, "field 'mTvNotask'");
  }

  @Override public void unbind(T target) {
    target.mBtnAddTask = null;
    target.mListView = null;
    target.mTvNotask = null;
  }
}
