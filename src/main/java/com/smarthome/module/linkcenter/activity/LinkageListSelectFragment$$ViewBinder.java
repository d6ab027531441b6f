/*
 * Injects LinkageListSelectFragment's recyclerView from its root view, failing if the id is
 * missing, and clears the field on unbind.
 */
package com.smarthome.module.linkcenter.activity;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkageListSelectFragment$$ViewBinder<T extends LinkageListSelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
