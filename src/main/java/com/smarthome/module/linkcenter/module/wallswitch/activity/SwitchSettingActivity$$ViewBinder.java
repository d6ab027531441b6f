/*
 * Binds the four setting items of SwitchSettingActivity to views in a source by resource id and
 * clears them on unbind. Each view is found with findRequiredView, which throws if the id is
 * absent, and is then cast to the field's type.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SwitchSettingActivity$$ViewBinder<T extends SwitchSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modifyDevName, "field 'mModifyDevName'");
    target.mModifyDevName = finder.castView(view, R.id.modifyDevName, "field 'mModifyDevName'");
    view = finder.findRequiredView(source, R.id.deleteDev, "field 'mDeleteDev'");
    target.mDeleteDev = finder.castView(view, R.id.deleteDev, "field 'mDeleteDev'");
    view = finder.findRequiredView(source, R.id.aboutDev, "field 'mAboutDev'");
    target.mAboutDev = finder.castView(view, R.id.aboutDev, "field 'mAboutDev'");
    // mGetEle is bound to the GetEle id. SwitchSettingActivity shows this item only for one device
    // kind, but it is still required to be present here.
    view = finder.findRequiredView(source, R.id.GetEle, "field 'mGetEle'");
    target.mGetEle = finder.castView(view, R.id.GetEle, "field 'mGetEle'");
  }

  /**
   * Clears every field, so the activity keeps none of its setting items after unbinding.
   */
  @Override public void unbind(T target) {
    target.mModifyDevName = null;
    target.mDeleteDev = null;
    target.mAboutDev = null;
    target.mGetEle = null;
  }
}
