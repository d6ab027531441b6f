/*
 * Finds the recyclerView and ToolView views in the source and stores them in mRecyclerView and
 * mToolView of LinkCenterLinkageActivity; unbind sets both fields back to null. The quoted strings
 * name the field in the error raised when a view is missing.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterLinkageActivity$$ViewBinder<T extends LinkCenterLinkageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ToolView, "field 'mToolView'");
        target.mToolView = finder.castView(view, R.id.ToolView, "field 'mToolView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mToolView = null;
    }
}
