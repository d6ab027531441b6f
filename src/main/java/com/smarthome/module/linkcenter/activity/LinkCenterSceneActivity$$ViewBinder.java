/*
 * Connects LinkCenterSceneActivity to its layout: bind looks up the list and the bottom delete
 * view by id, casts them into the activity's fields and sends clicks on the delete view to the
 * activity's onClick; unbind clears both fields again.
 */
package com.smarthome.module.linkcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.smarthome.module.linkcenter.widget.LinkCenterBottomDelView;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterSceneActivity$$ViewBinder<T extends LinkCenterSceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView' and method 'onClick'"), R.id.bottomDelView, "field 'mBottomDelView'");
    target.mBottomDelView = (LinkCenterBottomDelView)view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not ask for two
    // deletions.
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
    target.mBottomDelView = null;
  }
}
