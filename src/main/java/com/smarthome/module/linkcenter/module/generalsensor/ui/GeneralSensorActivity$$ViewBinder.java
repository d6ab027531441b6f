/*
 * Binds the general sensor screen's preview image, settings grid and device info text into the
 * activity's fields by layout id. On unbind it sets all three back to null, so the activity no
 * longer holds the views.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class GeneralSensorActivity$$ViewBinder<T extends GeneralSensorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup throws if the id is missing from the inflated layout, and the message names
        // the field that failed.
        view = finder.findRequiredView(source, R.id.iv_show, "field 'mIvShow'");
        target.mIvShow = finder.castView(view, R.id.iv_show, "field 'mIvShow'");
        view = finder.findRequiredView(source, R.id.img_gv, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.img_gv, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.dev_info_tv, "field 'mDevInfo'");
        target.mDevInfo = finder.castView(view, R.id.dev_info_tv, "field 'mDevInfo'");
    }

    @Override
    public void unbind(T target) {
        target.mIvShow = null;
        target.mGridView = null;
        target.mDevInfo = null;
    }
}
