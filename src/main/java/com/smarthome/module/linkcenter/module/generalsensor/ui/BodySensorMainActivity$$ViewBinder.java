/*
 * Binds the ten views of BodySensorMainActivity's layout into its fields, and clears them again on
 * unbind. ButterKnife.bind in the activity's onCreate reaches this binder. Every lookup is
 * required, so a layout missing one of these ids fails at bind time, and the quoted field name
 * appears in the error.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class BodySensorMainActivity$$ViewBinder<T extends BodySensorMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id in source and then casts it to the field's declared type. A
    // view of the wrong class therefore fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.imgBigLogo, "field 'mImgBigLogo'");
    target.mImgBigLogo = finder.castView(view, R.id.imgBigLogo, "field 'mImgBigLogo'");
    view = finder.findRequiredView(source, R.id.imgLeftS, "field 'mImgLeftS'");
    target.mImgLeftS = finder.castView(view, R.id.imgLeftS, "field 'mImgLeftS'");
    view = finder.findRequiredView(source, R.id.imgLeftM, "field 'mImgLeftM'");
    target.mImgLeftM = finder.castView(view, R.id.imgLeftM, "field 'mImgLeftM'");
    view = finder.findRequiredView(source, R.id.imgLeftB, "field 'mImgLeftB'");
    target.mImgLeftB = finder.castView(view, R.id.imgLeftB, "field 'mImgLeftB'");
    view = finder.findRequiredView(source, R.id.imgRightS, "field 'mImgRightS'");
    target.mImgRightS = finder.castView(view, R.id.imgRightS, "field 'mImgRightS'");
    view = finder.findRequiredView(source, R.id.imgRightM, "field 'mImgRightM'");
    target.mImgRightM = finder.castView(view, R.id.imgRightM, "field 'mImgRightM'");
    view = finder.findRequiredView(source, R.id.imgRightB, "field 'mImgRightB'");
    target.mImgRightB = finder.castView(view, R.id.imgRightB, "field 'mImgRightB'");
    view = finder.findRequiredView(source, R.id.imgRunMan, "field 'mImgRunMan'");
    target.mImgRunMan = finder.castView(view, R.id.imgRunMan, "field 'mImgRunMan'");
    view = finder.findRequiredView(source, R.id.txtInfo, "field 'mTxtInfo'");
    target.mTxtInfo = finder.castView(view, R.id.txtInfo, "field 'mTxtInfo'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
  }

  /**
   * Nulls every bound field so the views are not held after unbind. Any later access to these
   * fields hits null.
   */
  @Override public void unbind(T target) {
    target.mImgBigLogo = null;
    target.mImgLeftS = null;
    target.mImgLeftM = null;
    target.mImgLeftB = null;
    target.mImgRightS = null;
    target.mImgRightM = null;
    target.mImgRightB = null;
    target.mImgRunMan = null;
    target.mTxtInfo = null;
    target.mLayoutRoot = null;
  }
}
