/*
 * Looks up seven views of ChooseCurtainControlDlgActivity by resource id and assigns them to the
 * activity's fields. unbind sets the same seven fields back to null. The quoted field names appear
 * only in the error that ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.smarthome.module.linkcenter.module.curtains.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class ChooseCurtainControlDlgActivity$$ViewBinder<T extends ChooseCurtainControlDlgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls. findRequiredView finds the view under source, and castView
    // converts it to the field's declared type, so a layout without one of these ids fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.layoutRoot, "field \'mLayout\'");
    target.mLayout = finder.castView(view, R.id.layoutRoot, "field \'mLayout\'");
    view = finder.findRequiredView(source, R.id.rl_close, "field \'mRLClose\'");
    target.mRLClose = finder.castView(view, R.id.rl_close, "field \'mRLClose\'");
    view = finder.findRequiredView(source, R.id.rl_open, "field \'mRLOpen\'");
    target.mRLOpen = finder.castView(view, R.id.rl_open, "field \'mRLOpen\'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field \'mCancle\'");
    target.mCancle = finder.castView(view, R.id.tv_cancel, "field \'mCancle\'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field \'mOK\'");
    target.mOK = finder.castView(view, R.id.tv_ok, "field \'mOK\'");
    view = finder.findRequiredView(source, R.id.checktv_open, "field \'mOpen\'");
    target.mOpen = finder.castView(view, R.id.checktv_open, "field \'mOpen\'");
    view = finder.findRequiredView(source, R.id.checktv_close, "field \'mClose\'");
    target.mClose = finder.castView(view, R.id.checktv_close, "field \'mClose\'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity keeps no views after unbinding. This list
    // must stay in step with the assignments in bind.
    target.mLayout = null;
    target.mRLClose = null;
    target.mRLOpen = null;
    target.mCancle = null;
    target.mOK = null;
    target.mOpen = null;
    target.mClose = null;
  }
}
