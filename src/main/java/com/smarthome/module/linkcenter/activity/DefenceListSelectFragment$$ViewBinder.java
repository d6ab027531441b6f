/*
 * Binds the fragment's RecyclerView field: bind looks up the required view by its id through the
 * finder and casts it into the field, and unbind clears that field again.
 */
package com.smarthome.module.linkcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class DefenceListSelectFragment$$ViewBinder<T extends DefenceListSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field lets the bound view be released once the fragment's view is destroyed.
    target.mRecyclerView = null;
  }
}
