/*
 * Looks up the view with id device_lv in the given source and stores it in the activity's
 * mListView, and unbind sets that field back to null; a missing view makes findRequiredView fail
 * with the quoted field name.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterDeviceListActivity$$ViewBinder<T extends LinkCenterDeviceListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.device_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.device_lv, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
