/*
 * Connects nine views of the switch-choice dialog to fields of ChooseSwitchDlgActivity and routes
 * a click on any of them to the activity's single onClick, which tells them apart by view id. bind
 * looks each view up in source with findRequiredView, casts it into the matching field and
 * attaches a debouncing click listener. unbind sets the same nine fields back to null. ButterKnife
 * runs bind when the activity calls ButterKnife.bind(this) in onCreate, so the fields are usable
 * only after that call.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

public class ChooseSwitchDlgActivity$$ViewBinder<T extends ChooseSwitchDlgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method for the error findRequiredView raises when
    // this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = finder.castView(view, R.id.tv_cancel, "field 'mCancel'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mOK' and method 'onClick'");
    // OK and cancel share onClick with the other views; the activity's switch on view id separates
    // them.
    target.mOK = finder.castView(view, R.id.tv_ok, "field 'mOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound and clickable too; the activity treats a tap on it as closing the
    // dialog.
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayout' and method 'onClick'");
    target.mLayout = finder.castView(view, R.id.layoutRoot, "field 'mLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the three switches has an image and a text view, bound separately and both routed to
    // the same onClick.
    view = finder.findRequiredView(source, R.id.checkedImgLeft, "field 'mCheckedImgLeft' and method 'onClick'");
    target.mCheckedImgLeft = finder.castView(view, R.id.checkedImgLeft, "field 'mCheckedImgLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkedTxtLeft, "field 'mCheckedTxtLeft' and method 'onClick'");
    target.mCheckedTxtLeft = finder.castView(view, R.id.checkedTxtLeft, "field 'mCheckedTxtLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkedImgMiddle, "field 'mCheckedImgMiddle' and method 'onClick'");
    target.mCheckedImgMiddle = finder.castView(view, R.id.checkedImgMiddle, "field 'mCheckedImgMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkedTxtMiddle, "field 'mCheckedTxtMiddle' and method 'onClick'");
    target.mCheckedTxtMiddle = finder.castView(view, R.id.checkedTxtMiddle, "field 'mCheckedTxtMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkedImgRight, "field 'mCheckedImgRight' and method 'onClick'");
    target.mCheckedImgRight = finder.castView(view, R.id.checkedImgRight, "field 'mCheckedImgRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkedTxtRight, "field 'mCheckedTxtRight' and method 'onClick'");
    target.mCheckedTxtRight = finder.castView(view, R.id.checkedTxtRight, "field 'mCheckedTxtRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind stay on their views.
    target.mCancel = null;
    target.mOK = null;
    target.mLayout = null;
    target.mCheckedImgLeft = null;
    target.mCheckedTxtLeft = null;
    target.mCheckedImgMiddle = null;
    target.mCheckedTxtMiddle = null;
    target.mCheckedImgRight = null;
    target.mCheckedTxtRight = null;
  }
}
