/*
 * Fills SmartButtonSmartSocketFragment's ten view fields from its inflated layout and clears them
 * again. bind looks up each view by resource id and casts it to the field's type. The field
 * description it passes lets a missing or wrongly typed view fail with a message naming that
 * field. unbind sets the same fields back to null. The fragment calls ButterKnife.bind after
 * inflating and ButterKnife.unbind in onDestroyView, so the fields hold views only between those
 * calls.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonSmartSocketFragment$$ViewBinder<T extends com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonSmartSocketFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the inflated root view and every lookup is required, so the layout must contain
   * all ten ids. The radio groups and their buttons are bound separately: the fragment listens on
   * the groups and sets checked states on the buttons.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.radiogroup_1, "field 'mRadioGroupSwitch'"), R.id.radiogroup_1, "field 'mRadioGroupSwitch'");
    target.mRadioGroupSwitch = (RadioGroup) view;
    view = finder.castView(finder.findRequiredView(source, R.id.rb_open, "field 'mRadioButtonSwitchOpen'"), R.id.rb_open, "field 'mRadioButtonSwitchOpen'");
    target.mRadioButtonSwitchOpen = (RadioButton) view;
    view = finder.castView(finder.findRequiredView(source, R.id.rb_close, "field 'mRadioButtonSwitchClose'"), R.id.rb_close, "field 'mRadioButtonSwitchClose'");
    target.mRadioButtonSwitchClose = (RadioButton) view;
    view = finder.castView(finder.findRequiredView(source, R.id.radiogroup_2, "field 'mRadioGroupUSB'"), R.id.radiogroup_2, "field 'mRadioGroupUSB'");
    target.mRadioGroupUSB = (RadioGroup) view;
    view = finder.castView(finder.findRequiredView(source, R.id.rb_open2, "field 'mRadioButtonUSBOpen'"), R.id.rb_open2, "field 'mRadioButtonUSBOpen'");
    target.mRadioButtonUSBOpen = (RadioButton) view;
    view = finder.castView(finder.findRequiredView(source, R.id.rb_close2, "field 'mRadioButtonUSBClose'"), R.id.rb_close2, "field 'mRadioButtonUSBClose'");
    target.mRadioButtonUSBClose = (RadioButton) view;
    view = finder.castView(finder.findRequiredView(source, R.id.photo_linkage_cb, "field 'mCheckBoxPhotoLinkage'"), R.id.photo_linkage_cb, "field 'mCheckBoxPhotoLinkage'");
    target.mCheckBoxPhotoLinkage = (CheckBox) view;
    view = finder.castView(finder.findRequiredView(source, R.id.mobile_push_linkage_cb, "field 'mCheckBoxMobilePushLinkage'"), R.id.mobile_push_linkage_cb, "field 'mCheckBoxMobilePushLinkage'");
    target.mCheckBoxMobilePushLinkage = (CheckBox) view;
    view = finder.castView(finder.findRequiredView(source, R.id.ll_linkage, "field 'mLinearLayoutLinkage'"), R.id.ll_linkage, "field 'mLinearLayoutLinkage'");
    target.mLinearLayoutLinkage = (LinearLayout) view;
    view = finder.castView(finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'"), R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = (Button) view;
  }

  /**
   * Drops every view reference so the fragment keeps no views after its view is destroyed. The
   * fragment's listeners and state objects are not touched.
   */
  @Override public void unbind(T target) {
    target.mRadioGroupSwitch = null;
    target.mRadioButtonSwitchOpen = null;
    target.mRadioButtonSwitchClose = null;
    target.mRadioGroupUSB = null;
    target.mRadioButtonUSBOpen = null;
    target.mRadioButtonUSBClose = null;
    target.mCheckBoxPhotoLinkage = null;
    target.mCheckBoxMobilePushLinkage = null;
    target.mLinearLayoutLinkage = null;
    target.mBtnConfirm = null;
  }
}
