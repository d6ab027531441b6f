/*
 * Connects LinkCenterSetActivity to its layout: bind stores the push settings item in
 * mItemAlarmSet and sends clicks on the password item straight to modifyPassword; unbind clears
 * the stored field. Clicks on the push item are not wired here but in the activity's initView.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.smarthome.widget.bindview.DevSetItem;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterSetActivity$$ViewBinder<T extends LinkCenterSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.msgPushSetItem, "field 'mItemAlarmSet'"), R.id.msgPushSetItem, "field 'mItemAlarmSet'");
    target.mItemAlarmSet = (DevSetItem)view;
    view = finder.findRequiredView(source, R.id.passModifyItem, "method 'modifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.modifyPassword(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemAlarmSet = null;
  }
}
