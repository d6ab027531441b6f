/*
 * Connects ConNorDevActivity's annotated fields to views in its layout and routes clicks on the
 * two link rows to its onClick. bind looks up each view by id and casts it to the field's type.
 * unbind clears every field that bind set.
 */
package com.smarthome.module.linkcenter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class ConNorDevActivity$$ViewBinder<T extends com.smarthome.module.linkcenter.activity.ConNorDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lineLayoutLinkDev, "field 'mLineLayoutLinkDev' and method 'onClick'");
    target.mLineLayoutLinkDev = finder.castView(view, R.id.lineLayoutLinkDev, "field 'mLineLayoutLinkDev'");
    // DebouncingOnClickListener filters repeated taps that arrive close together, so rapid taps on
    // a row give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lineLayoutLinkWifiDev, "field 'mLineLayoutLinkWifiDev' and method 'onClick'");
    target.mLineLayoutLinkWifiDev = finder.castView(view, R.id.lineLayoutLinkWifiDev, "field 'mLineLayoutLinkWifiDev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no click listener; only the two link rows above forward their clicks
    // to the activity.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyView, "field 'mRecyclerView'"), R.id.recyView, "field 'mRecyclerView'");
    target.mFrameLayoutLinkage = finder.castView(finder.findRequiredView(source, R.id.frame_linkage, "field 'mFrameLayoutLinkage'"), R.id.frame_linkage, "field 'mFrameLayoutLinkage'");
    target.mTxtNorDevNum = finder.castView(finder.findRequiredView(source, R.id.txtNorDevNum, "field 'mTxtNorDevNum'"), R.id.txtNorDevNum, "field 'mTxtNorDevNum'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any later use of these fields by the activity finds null instead of a view.
    target.mLineLayoutLinkDev = null;
    target.mLineLayoutLinkWifiDev = null;
    target.mRecyclerView = null;
    target.mFrameLayoutLinkage = null;
    target.mTxtNorDevNum = null;
  }
}
