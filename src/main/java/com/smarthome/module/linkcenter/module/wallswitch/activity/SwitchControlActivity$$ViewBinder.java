/*
 * Binds the three switch image fields of SwitchControlActivity to views found in a source by
 * resource id, and clears them again on unbind. Each field is looked up with findRequiredView and
 * then cast to the field's type by castView.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SwitchControlActivity$$ViewBinder<T extends SwitchControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_switch_closeLeft, "field 'iv_switch_closeLeft'");
    target.iv_switch_closeLeft = finder.castView(view, R.id.iv_switch_closeLeft, "field 'iv_switch_closeLeft'");
    view = finder.findRequiredView(source, R.id.iv_switch_closeMiddle, "field 'iv_switch_closeMiddle'");
    target.iv_switch_closeMiddle = finder.castView(view, R.id.iv_switch_closeMiddle, "field 'iv_switch_closeMiddle'");
    view = finder.findRequiredView(source, R.id.iv_switch_closeRight, "field 'iv_switch_closeRight'");
    target.iv_switch_closeRight = finder.castView(view, R.id.iv_switch_closeRight, "field 'iv_switch_closeRight'");
  }

  /**
   * Nulls each field so the activity holds no view references after unbinding; the fields must not
   * be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.iv_switch_closeLeft = null;
    target.iv_switch_closeMiddle = null;
    target.iv_switch_closeRight = null;
  }
}
