/*
 * Wires LinkCenterTimingItemActivity's views: it fills the list and time picker fields from the
 * layout and sends OK-button clicks to save.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterTimingItemActivity$$ViewBinder<T extends LinkCenterTimingItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.mTimeSelectLayout = finder.castView(finder.findRequiredView(source, R.id.timeSelectLayout, "field 'mTimeSelectLayout'"), R.id.timeSelectLayout, "field 'mTimeSelectLayout'");
        ((View)finder.findRequiredView(source, R.id.btnOk, "method 'save'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays attached to the button view.
        target.mRecyclerView = null;
        target.mTimeSelectLayout = null;
    }
}
