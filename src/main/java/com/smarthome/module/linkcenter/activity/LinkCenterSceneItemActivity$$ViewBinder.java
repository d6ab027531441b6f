/*
 * Connects LinkCenterSceneItemActivity to its layout: bind stores the list view in mRecyclerView
 * and sends clicks on the OK button to the activity's onClick, where they start saving; unbind
 * clears only the list field, since the button is kept in no field.
 */
package com.smarthome.module.linkcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterSceneItemActivity$$ViewBinder<T extends LinkCenterSceneItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView)view;
    view = finder.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
