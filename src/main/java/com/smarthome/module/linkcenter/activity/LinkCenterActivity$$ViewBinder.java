/*
 * Binds LinkCenterActivity's logo field and routes clicks on the scene, defence and timing images
 * to its clicked method. Each view is looked up as required, so a layout missing any of the four
 * ids fails during bind.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

/**
 * Each of imgScene, imgDefence and imgTiming gets its own DebouncingOnClickListener that forwards to
 * clicked. unbind clears only mImgBigLogo; the click listeners stay on the views.
 */
public class LinkCenterActivity$$ViewBinder<T extends LinkCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBigLogo, "field 'mImgBigLogo'");
    target.mImgBigLogo = finder.castView(view, R.id.imgBigLogo, "field 'mImgBigLogo'");
    view = finder.findRequiredView(source, R.id.imgScene, "method 'clicked'");
    // DebouncingOnClickListener ignores clicks until its posted re-enable runs, so a quick double
    // tap calls clicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgDefence, "method 'clicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgTiming, "method 'clicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImgBigLogo = null;
  }
}
