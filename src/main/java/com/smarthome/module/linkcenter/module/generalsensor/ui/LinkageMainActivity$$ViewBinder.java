/*
 * Looks up the four views that LinkageMainActivity uses by their ids in source and assigns them to
 * its package-visible fields on bind. On unbind it sets those same fields back to null.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

@SuppressWarnings("unchecked")
public class LinkageMainActivity$$ViewBinder<T extends LinkageMainActivity> implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each lookup is required, so a missing id fails with the quoted field description. castView
      // then turns the found view into the field's declared type, CheckedTextView or
      // RelativeLayout.
      view = finder.findRequiredView(source, R.id.general_open, "field 'mCheckedTextOpen'");
      target.mCheckedTextOpen = finder.castView(view, R.id.general_open, "field 'mCheckedTextOpen'");
      view = finder.findRequiredView(source, R.id.general_close, "field 'mCheckedTextClose'");
      target.mCheckedTextClose = finder.castView(view, R.id.general_close, "field 'mCheckedTextClose'");
      view = finder.findRequiredView(source, R.id.relaLayout_open, "field 'mRelaLayoutOpen'");
      target.mRelaLayoutOpen = finder.castView(view, R.id.relaLayout_open, "field 'mRelaLayoutOpen'");
      view = finder.findRequiredView(source, R.id.relaLayout_close, "field 'mRelaLayoutClose'");
      target.mRelaLayoutClose = finder.castView(view, R.id.relaLayout_close, "field 'mRelaLayoutClose'");
   }

   @Override
   public void unbind(T target) {
      // After unbind the activity holds no view references, so any later use of these fields meets
      // null.
      target.mCheckedTextOpen = null;
      target.mCheckedTextClose = null;
      target.mRelaLayoutOpen = null;
      target.mRelaLayoutClose = null;
   }
}
