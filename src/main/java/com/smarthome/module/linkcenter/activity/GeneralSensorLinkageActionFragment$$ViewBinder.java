/*
 * Connects GeneralSensorLinkageActionFragment's two option views and its confirm button to the
 * views in an inflated layout, and clears those references again. bind looks up each id as a
 * required view, casts it to the field's type and assigns it, so a missing id fails during bind.
 * unbind nulls the same three fields.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class GeneralSensorLinkageActionFragment$$ViewBinder<T extends GeneralSensorLinkageActionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkedTxtOn, "field 'mCheckedTxtOn'");
    target.mCheckedTxtOn = finder.castView(view, R.id.checkedTxtOn, "field 'mCheckedTxtOn'");
    view = finder.findRequiredView(source, R.id.checkedTxtOff, "field 'mCheckedTxtOff'");
    target.mCheckedTxtOff = finder.castView(view, R.id.checkedTxtOff, "field 'mCheckedTxtOff'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
  }

  /**
   * Runs from ButterKnife.unbind; afterwards the three fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mCheckedTxtOn = null;
    target.mCheckedTxtOff = null;
    target.mBtnOk = null;
  }
}
