/*
 * Finds the signal view, root layout and info text of SmokeSensorMainActivity by id and assigns
 * them to its fields, failing with the quoted description if one is absent. On unbind it sets all
 * three back to null.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

@SuppressWarnings("unchecked")
public class SmokeSensorMainActivity$$ViewBinder<T extends SmokeSensorMainActivity> implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.signalingView, "field 'mSignalingView'");
      target.mSignalingView = finder.castView(view, R.id.signalingView, "field 'mSignalingView'");
      view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'");
      target.mLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
      view = finder.findRequiredView(source, R.id.txtInfo, "field 'mTxtInfo'");
      target.mTxtInfo = finder.castView(view, R.id.txtInfo, "field 'mTxtInfo'");
   }

   @Override
   public void unbind(T target) {
      // From here on the activity's onStop null check on mSignalingView is what keeps it from
      // failing.
      target.mSignalingView = null;
      target.mLayoutRoot = null;
      target.mTxtInfo = null;
   }
}
