/*
 * Binds the four SelectRingItem fields of SelectRingActivity to the views with ids itemOpenRing,
 * itemMatchingRing, itemNetworkRing and itemRestoreRing. findRequiredView fails if any of them is
 * missing, and castView converts each view to the field type.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SelectRingActivity$$ViewBinder<T extends com.smarthome.module.linkcenter.activity.SelectRingActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itemOpenRing, "field 'mOpenRing'");
        target.mOpenRing = finder.castView(view, R.id.itemOpenRing, "field 'mOpenRing'");
        view = finder.findRequiredView(source, R.id.itemMatchingRing, "field 'mMatchingRing'");
        target.mMatchingRing = finder.castView(view, R.id.itemMatchingRing, "field 'mMatchingRing'");
        view = finder.findRequiredView(source, R.id.itemNetworkRing, "field 'mNetworkRing'");
        target.mNetworkRing = finder.castView(view, R.id.itemNetworkRing, "field 'mNetworkRing'");
        view = finder.findRequiredView(source, R.id.itemRestoreRing, "field 'mRestoreRing'");
        target.mRestoreRing = finder.castView(view, R.id.itemRestoreRing, "field 'mRestoreRing'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all four fields, so the activity holds no views after unbinding.
        target.mOpenRing = null;
        target.mMatchingRing = null;
        target.mNetworkRing = null;
        target.mRestoreRing = null;
    }
}
