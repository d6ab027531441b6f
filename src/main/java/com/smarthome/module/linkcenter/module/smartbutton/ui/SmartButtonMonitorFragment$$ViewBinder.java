/*
 * Binds the video, photo and mobile-push linkage check boxes and the confirm button from the
 * fragment's root view into its fields. findRequiredView fails with the quoted field name if any
 * id is missing from the layout. unbind nulls all four fields so the fragment drops its view
 * references once the view is gone.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonMonitorFragment$$ViewBinder<T extends SmartButtonMonitorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_linkage_cb, "field 'mCheckBoxVideoLinkage'");
    target.mCheckBoxVideoLinkage = finder.castView(view, R.id.video_linkage_cb, "field 'mCheckBoxVideoLinkage'");
    view = finder.findRequiredView(source, R.id.photo_linkage_cb, "field 'mCheckBoxPhotoLinkage'");
    target.mCheckBoxPhotoLinkage = finder.castView(view, R.id.photo_linkage_cb, "field 'mCheckBoxPhotoLinkage'");
    view = finder.findRequiredView(source, R.id.mobile_push_linkage_cb, "field 'mCheckBoxMobileLinkage'");
    target.mCheckBoxMobileLinkage = finder.castView(view, R.id.mobile_push_linkage_cb, "field 'mCheckBoxMobileLinkage'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // ButterKnife.unbind, called from the fragment's onDestroyView, ends up here.
    target.mCheckBoxVideoLinkage = null;
    target.mCheckBoxPhotoLinkage = null;
    target.mCheckBoxMobileLinkage = null;
    target.mBtnConfirm = null;
  }
}
