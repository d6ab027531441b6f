/*
 * Binds the two views that LinkSocketSettingActivity marks with @Bind. bind looks up the required
 * iv_show and img_gv views in the source and assigns them to mSocketImv and mGridView, and unbind
 * clears both fields.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkSocketSettingActivity$$ViewBinder<T extends LinkSocketSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mSocketImv = finder.castView(finder.findRequiredView(source, R.id.iv_show, "field 'mSocketImv'"), R.id.iv_show,
                "field 'mSocketImv'");
        target.mGridView = finder.castView(finder.findRequiredView(source, R.id.img_gv, "field 'mGridView'"), R.id.img_gv,
                "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        target.mSocketImv = null;
        target.mGridView = null;
    }
}
