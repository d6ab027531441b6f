/*
 * Looks up the three curtain command icons and the settings grid of CurtainsMainActivity by
 * resource id and assigns them to its fields. unbind nulls those four fields again.
 */
package com.smarthome.module.linkcenter.module.curtains.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class CurtainsMainActivity$$ViewBinder<T extends CurtainsMainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView locates each view under source and castView converts it to the field's
        // type. A missing id fails immediately, naming the quoted field.
        view = finder.findRequiredView(source, com.xm.xmsmarthome.vota.R.id.iv_curtain_close, "field 'mCurtainClose'");
        target.mCurtainClose = finder.castView(view, com.xm.xmsmarthome.vota.R.id.iv_curtain_close, "field 'mCurtainClose'");
        view = finder.findRequiredView(source, com.xm.xmsmarthome.vota.R.id.iv_curtain_pause, "field 'mCurtainPause'");
        target.mCurtainPause = finder.castView(view, com.xm.xmsmarthome.vota.R.id.iv_curtain_pause, "field 'mCurtainPause'");
        view = finder.findRequiredView(source, com.xm.xmsmarthome.vota.R.id.iv_curtain_open, "field 'mCurtainOpen'");
        target.mCurtainOpen = finder.castView(view, com.xm.xmsmarthome.vota.R.id.iv_curtain_open, "field 'mCurtainOpen'");
        view = finder.findRequiredView(source, com.xm.xmsmarthome.vota.R.id.img_gv, "field 'mGridView'");
        target.mGridView = finder.castView(view, com.xm.xmsmarthome.vota.R.id.img_gv, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind filled. The set must match bind's assignments.
        target.mCurtainClose = null;
        target.mCurtainPause = null;
        target.mCurtainOpen = null;
        target.mGridView = null;
    }
}
