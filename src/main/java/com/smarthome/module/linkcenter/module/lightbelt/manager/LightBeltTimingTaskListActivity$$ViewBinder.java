/*
 * Links the view with id btn_add_task to the activity's mBtnAddTask field when bind runs.
 * findRequiredView fails if the view is absent, and unbind clears the field.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LightBeltTimingTaskListActivity$$ViewBinder<T extends LightBeltTimingTaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_add_task, "field 'mBtnAddTask'");
    target.mBtnAddTask = finder.castView(view, R.id.btn_add_task, "field 'mBtnAddTask'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnAddTask = null;
  }
}
