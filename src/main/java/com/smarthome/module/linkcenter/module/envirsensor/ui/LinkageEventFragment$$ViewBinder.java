/*
 * Connects the nine views of the condition layout to LinkageEventFragment: a right-hand text and a
 * LinkCenterLineView for each of the degree, light, humidity and water rows, plus the OK button.
 * bind looks each one up by resource id in the source, casts it to the field's type and stores it.
 * unbind sets all nine fields back to null.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkageEventFragment$$ViewBinder<T extends LinkageEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the quoted field description when the id is
    // absent, so every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.txtDegreeRight, "field 'mTxtDegreeRight'");
    target.mTxtDegreeRight = finder.castView(view, R.id.txtDegreeRight, "field 'mTxtDegreeRight'");
    view = finder.findRequiredView(source, R.id.lineViewDegree, "field 'mLineViewDegree'");
    target.mLineViewDegree = finder.castView(view, R.id.lineViewDegree, "field 'mLineViewDegree'");
    view = finder.findRequiredView(source, R.id.txtLightRight, "field 'mTxtLightRight'");
    target.mTxtLightRight = finder.castView(view, R.id.txtLightRight, "field 'mTxtLightRight'");
    view = finder.findRequiredView(source, R.id.lineViewLight, "field 'mLineViewLight'");
    target.mLineViewLight = finder.castView(view, R.id.lineViewLight, "field 'mLineViewLight'");
    view = finder.findRequiredView(source, R.id.txtHumidityRight, "field 'mTxtHumidityRight'");
    target.mTxtHumidityRight = finder.castView(view, R.id.txtHumidityRight, "field 'mTxtHumidityRight'");
    view = finder.findRequiredView(source, R.id.lineViewHumidity, "field 'mLineViewHumidity'");
    target.mLineViewHumidity = finder.castView(view, R.id.lineViewHumidity, "field 'mLineViewHumidity'");
    view = finder.findRequiredView(source, R.id.txtWithWaterRight, "field 'mTxtWithWaterRight'");
    target.mTxtWithWaterRight = finder.castView(view, R.id.txtWithWaterRight, "field 'mTxtWithWaterRight'");
    view = finder.findRequiredView(source, R.id.lineViewWithWater, "field 'mLineViewWithWater'");
    target.mLineViewWithWater = finder.castView(view, R.id.lineViewWithWater, "field 'mLineViewWithWater'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btnOk, "field 'mBtnOk'");
  }

  @Override
  public void unbind(T target) {
    // Until the fragment is bound again, any access to these fields meets null.
    target.mTxtDegreeRight = null;
    target.mLineViewDegree = null;
    target.mTxtLightRight = null;
    target.mLineViewLight = null;
    target.mTxtHumidityRight = null;
    target.mLineViewHumidity = null;
    target.mTxtWithWaterRight = null;
    target.mLineViewWithWater = null;
    target.mBtnOk = null;
  }
}
