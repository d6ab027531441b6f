/*
 * Binds the activity's recycler and bottom delete view through ButterKnife, and sends clicks on
 * the delete view to target.onClick through a debouncing listener. unbind clears both fields and
 * leaves the click listener on the view.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterDefenceActivity$$ViewBinder<T extends LinkCenterDefenceActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        View view;
        view = finder.findRequiredView(source, R.id.bottomDelView, "field 'mBottomDelView' and method 'onClick'");
        target.mBottomDelView = finder.castView(view, R.id.bottomDelView, "field 'mBottomDelView'");
        // The debouncing listener drops clicks that arrive right after an accepted one, so a
        // single tap produces a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mBottomDelView = null;
    }


}
