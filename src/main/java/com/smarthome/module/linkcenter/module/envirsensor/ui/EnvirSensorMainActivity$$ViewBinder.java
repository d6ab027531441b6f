/*
 * Looks up five required views in the source by resource id, casts each to the type of its field
 * on EnvirSensorMainActivity, and assigns it. unbind sets the same five fields back to null.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class EnvirSensorMainActivity$$ViewBinder<T extends EnvirSensorMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the error raised when a required view is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.txtDegree, "field 'mTxtDegree'");
    target.mTxtDegree = finder.castView(view, R.id.txtDegree, "field 'mTxtDegree'");
    view = finder.findRequiredView(source, R.id.txtHumidity, "field 'mTxtHumidity'");
    target.mTxtHumidity = finder.castView(view, R.id.txtHumidity, "field 'mTxtHumidity'");
    view = finder.findRequiredView(source, R.id.txtWater, "field 'mTxtWater'");
    target.mTxtWater = finder.castView(view, R.id.txtWater, "field 'mTxtWater'");
    view = finder.findRequiredView(source, R.id.txtBright, "field 'mTxtBright'");
    target.mTxtBright = finder.castView(view, R.id.txtBright, "field 'mTxtBright'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mCommonMainLayout'");
    target.mCommonMainLayout = finder.castView(view, R.id.layoutRoot, "field 'mCommonMainLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view references, and the fields must be bound again before
    // any further use.
    target.mTxtDegree = null;
    target.mTxtHumidity = null;
    target.mTxtWater = null;
    target.mTxtBright = null;
    target.mCommonMainLayout = null;
  }
}
