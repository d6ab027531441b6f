/*
 * Binds LinkCenterAddActionFragment's list, tool view and right title text to the views in its
 * inflated root. Bind fails if any of the three ids is missing or its view cannot be cast.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterAddActionFragment$$ViewBinder<T extends LinkCenterAddActionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ToolView, "field 'mToolView'");
    target.mToolView = finder.castView(view, R.id.ToolView, "field 'mToolView'");
    view = finder.findRequiredView(source, R.id.txtTitleRight, "field 'mTxtTitleRight'");
    target.mTxtTitleRight = finder.castView(view, R.id.txtTitleRight, "field 'mTxtTitleRight'");
  }

  /**
   * After this the three fields are null, so fragment code that touches them after unbind throws.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolView = null;
    target.mTxtTitleRight = null;
  }
}
