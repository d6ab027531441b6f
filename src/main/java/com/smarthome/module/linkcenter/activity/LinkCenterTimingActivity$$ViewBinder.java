/*
 * Connects LinkCenterTimingActivity to its layout: bind stores the list view and the tool view in
 * their fields and sets no click handlers, since the activity registers itself as the tool view's
 * listener; unbind clears both fields.
 */
package com.smarthome.module.linkcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.smarthome.module.linkcenter.widget.LinkCenterToolView;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterTimingActivity$$ViewBinder<T extends LinkCenterTimingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.ToolView, "field 'mToolView'"), R.id.ToolView, "field 'mToolView'");
    target.mToolView = (LinkCenterToolView)view;
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolView = null;
  }
}
