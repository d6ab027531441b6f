/*
 * Binds three views from the activity layout into fields of ManySocketActivity and clears them
 * again. bind looks each one up by id in source and casts it to the field's type, and unbind sets
 * the same three fields to null so the activity stops holding those views.
 */
package com.smarthome.module.ManySocket.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mobile.myeye.widget.MyViewPager;
import com.xm.xmsmarthome.vota.R;

public class ManySocketActivity$$ViewBinder<T extends ManySocketActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // is the name it reports in that error.
    view = finder.castView(finder.findRequiredView(source, R.id.main_viewpager, "field 'mMainViewpager'"), R.id.main_viewpager, "field 'mMainViewpager'");
    target.mMainViewpager = (MyViewPager) view;
    view = finder.castView(finder.findRequiredView(source, R.id.right_direction_tv, "field 'mTxtRightDirectTv'"), R.id.right_direction_tv, "field 'mTxtRightDirectTv'");
    target.mTxtRightDirectTv = (TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.left_direction_tv, "field 'mTxtLeftDirectTv'"), R.id.left_direction_tv, "field 'mTxtLeftDirectTv'");
    target.mTxtLeftDirectTv = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    target.mMainViewpager = null;
    target.mTxtRightDirectTv = null;
    target.mTxtLeftDirectTv = null;
  }
}
