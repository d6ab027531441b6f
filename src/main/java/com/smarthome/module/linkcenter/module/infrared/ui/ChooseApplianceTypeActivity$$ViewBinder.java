/*
 * Assigns and clears the single GridView field of ChooseApplianceTypeActivity; findRequiredView
 * throws if applicance_gv is absent from the layout.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class ChooseApplianceTypeActivity$$ViewBinder<T extends ChooseApplianceTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.applicance_gv, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.applicance_gv, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        target.mGridView = null;
    }
}
