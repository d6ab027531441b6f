/*
 * Attaches the fragment's RecyclerView field to the view with id recyclerView in the given source,
 * failing through findRequiredView when that view is missing. unbind clears the field again so the
 * fragment drops the view.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SceneListSelectFragment$$ViewBinder<T extends com.smarthome.module.linkcenter.activity.SceneListSelectFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
