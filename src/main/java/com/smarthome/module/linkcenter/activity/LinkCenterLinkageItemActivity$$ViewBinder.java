/*
 * Binds the linkage edit screen to its layout. bind finds the required recyclerView and stores it
 * in mRecyclerView, and routes debounced taps on btnOk to save(view). unbind clears only that
 * field.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterLinkageItemActivity$$ViewBinder<T extends LinkCenterLinkageItemActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        ((View) finder.findRequiredView(source, R.id.btnOk, "method 'save'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
