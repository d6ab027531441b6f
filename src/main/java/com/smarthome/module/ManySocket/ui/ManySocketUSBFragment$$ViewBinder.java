/*
 * Fills the USB socket fragment's nine view fields from its inflated layout and clears them again.
 * bind looks up each view by resource id, casts it and stores it; unbind sets the same fields to
 * null. ManySocketUSBFragment calls ButterKnife.bind in onCreateView2 and ButterKnife.unbind in
 * onDestroyView, so the fields hold views only between those two calls.
 */
package com.smarthome.module.ManySocket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mobile.myeye.slidering.SlideRingView;
import com.xm.xmsmarthome.vota.R;

public class ManySocketUSBFragment$$ViewBinder<T extends com.smarthome.module.ManySocket.ui.ManySocketUSBFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when source has no view with the id, and uses the quoted field text to
   * describe the failure. castView reports a view of the wrong type in the same way, so a layout
   * change that drops or retypes one of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_logo_iv, "field 'mSlideRingView'"), R.id.socket_control_logo_iv, "field 'mSlideRingView'");
    target.mSlideRingView = (SlideRingView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_background_rl, "field 'mBackgroundRL'"), R.id.socket_control_background_rl, "field 'mBackgroundRL'");
    target.mBackgroundRL = (RelativeLayout)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_logo_tv, "field 'mSocketControlLogo'"), R.id.socket_control_logo_tv, "field 'mSocketControlLogo'");
    target.mSocketControlLogo = (TextView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_switch_on_rb, "field 'mOnRb'"), R.id.socket_control_switch_on_rb, "field 'mOnRb'");
    target.mOnRb = (RadioButton)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_switch_off_rb, "field 'mOffRb'"), R.id.socket_control_switch_off_rb, "field 'mOffRb'");
    target.mOffRb = (RadioButton)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_switch_timing_rb, "field 'mTiming'"), R.id.socket_control_switch_timing_rb, "field 'mTiming'");
    target.mTiming = (RadioButton)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_control_switch_sensor_rb, "field 'mAuto'"), R.id.socket_control_switch_sensor_rb, "field 'mAuto'");
    target.mAuto = (RadioButton)view;
    view = finder.castView(finder.findRequiredView(source, R.id.socket_usb_task_lv, "field 'mSocketUsbTaskLv'"), R.id.socket_usb_task_lv, "field 'mSocketUsbTaskLv'");
    target.mSocketUsbTaskLv = (ListView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.add_iv, "field 'mAddIv'"), R.id.add_iv, "field 'mAddIv'");
    target.mAddIv = (ImageView)view;
  }

  /**
   * Must mirror bind field for field: any field added to bind has to be nulled here too, or the
   * fragment keeps a destroyed view.
   */
  @Override public void unbind(T target) {
    target.mSlideRingView = null;
    target.mBackgroundRL = null;
    target.mSocketControlLogo = null;
    target.mOnRb = null;
    target.mOffRb = null;
    target.mTiming = null;
    target.mAuto = null;
    target.mSocketUsbTaskLv = null;
    target.mAddIv = null;
  }
}
