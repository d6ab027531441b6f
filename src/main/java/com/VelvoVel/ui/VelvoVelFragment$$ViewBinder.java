/*
 * Binds the fragment's three title bar views by resource id into its fields. Each view is looked
 * up with findRequiredView, so a missing id fails at bind time, and then cast to the field's type.
 * unbind nulls the same three fields so the fragment stops holding the views.
 */
package com.VelvoVel.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class VelvoVelFragment$$ViewBinder<T extends VelvoVelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names are used only in the failure messages, which say which field could not
   * be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_btn1, "field 'mImgUser'");
    target.mImgUser = finder.castView(view, R.id.title_btn1, "field 'mImgUser'");
    view = finder.findRequiredView(source, R.id.title_btn5, "field 'mImgAdd'");
    target.mImgAdd = finder.castView(view, R.id.title_btn5, "field 'mImgAdd'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTxtTitleName'");
    target.mTxtTitleName = finder.castView(view, R.id.title_name, "field 'mTxtTitleName'");
  }

  @Override public void unbind(T target) {
    target.mImgUser = null;
    target.mImgAdd = null;
    target.mTxtTitleName = null;
  }
}
