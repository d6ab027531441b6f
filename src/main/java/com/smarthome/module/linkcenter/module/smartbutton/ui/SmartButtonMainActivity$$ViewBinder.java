/*
 * Binds the three views of the smart-button screen (the settings grid, the show image and the
 * state text) into the activity's fields by finding each one by id in the source and casting it.
 * findRequiredView fails with the quoted field name if an id is missing, and unbind nulls all
 * three fields again.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonMainActivity$$ViewBinder<T extends SmartButtonMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_gv, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.img_gv, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'");
    target.mIvShow = finder.castView(view, R.id.iv_show, "field 'mIvShow'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
  }

  @Override
  public void unbind(T target) {
    target.mGridView = null;
    target.mIvShow = null;
    target.mTvState = null;
  }
}
