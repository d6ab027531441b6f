/*
 * Binds five views of the light control layout into the activity's public fields by resource id
 * and clears them again in unbind. The string passed with each id names the field, so a missing or
 * mistyped view is reported against that field.
 */
package com.smarthome.module.scenelamp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class SmartLightControlActivity$$ViewBinder<T extends SmartLightControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_btn1, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.title_btn1, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mRelaLayoutRoot'");
    target.mRelaLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mRelaLayoutRoot'");
    view = finder.findRequiredView(source, R.id.iv_light_color_bg, "field 'mIvLightColorBg'");
    target.mIvLightColorBg = finder.castView(view, R.id.iv_light_color_bg, "field 'mIvLightColorBg'");
    view = finder.findRequiredView(source, R.id.title_btn5, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = finder.castView(view, R.id.title_btn5, "field 'mBtnEdit'");
    // Only the edit button gets a click listener here; the debouncing wrapper ignores clicks fired
    // in quick succession before handing the view to the activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_color_bg, "field 'mLlColorBg'");
    target.mLlColorBg = finder.castView(view, R.id.ll_color_bg, "field 'mLlColorBg'");
  }

  /**
   * Nulls the same five fields; the edit button's listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.mRelaLayoutRoot = null;
    target.mIvLightColorBg = null;
    target.mBtnEdit = null;
    target.mLlColorBg = null;
  }
}
