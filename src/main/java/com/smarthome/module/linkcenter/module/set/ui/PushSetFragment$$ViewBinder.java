/*
 * Finds the three views that the push settings screen needs by their ids in the given source and
 * assigns them to its fields. Each lookup passes a field description that ButterKnife puts in the
 * error when a required view is missing. unbind clears the same fields so the views are no longer
 * held.
 */
package com.smarthome.module.linkcenter.module.set.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class PushSetFragment$$ViewBinder<T extends PushSetFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msgPushSetItem, "field 'mMsgPushSetItem'");
    target.mMsgPushSetItem = finder.castView(view, R.id.msgPushSetItem, "field 'mMsgPushSetItem'");
    view = finder.findRequiredView(source, R.id.checkedTxtCh, "field 'mCheckedTxtCh'");
    target.mCheckedTxtCh = finder.castView(view, R.id.checkedTxtCh, "field 'mCheckedTxtCh'");
    view = finder.findRequiredView(source, R.id.checkedTxtEn, "field 'mCheckedTxtEn'");
    target.mCheckedTxtEn = finder.castView(view, R.id.checkedTxtEn, "field 'mCheckedTxtEn'");
  }

  @Override
  public void unbind(T target) {
    target.mMsgPushSetItem = null;
    target.mCheckedTxtCh = null;
    target.mCheckedTxtEn = null;
  }
}
