/*
 * Wires the activity's views for ButterKnife: bind looks up the required recycler view and the OK
 * button and sends OK clicks to target.save through a debounced listener. unbind clears only the
 * recycler view reference.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterDefenceItemActivity$$ViewBinder<T extends LinkCenterDefenceItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
        // The listener set on btnOk in bind stays attached to that view; only the field is nulled.
        target.mRecyclerView = null;
    }
}
