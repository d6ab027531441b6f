/*
 * Binds the gas sensor screen's big logo image and root layout into the activity's fields by
 * layout id, and sets both fields back to null on unbind.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.smarthome.widget.CommonMainLayout;
import com.xm.xmsmarthome.vota.R;

public class GasSensorActivity$$ViewBinder<T extends GasSensorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field if the layout lacks this id, so
        // the layout must define both imgBigLogo and layoutRoot.
        view = finder.findRequiredView(source, R.id.imgBigLogo, "field 'mImgBigLogo'");
        target.mImgBigLogo = finder.castView(view, R.id.imgBigLogo, "field 'mImgBigLogo'");
        view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot'");
        target.mLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mImgBigLogo = null;
        target.mLayoutRoot = null;
    }
}
