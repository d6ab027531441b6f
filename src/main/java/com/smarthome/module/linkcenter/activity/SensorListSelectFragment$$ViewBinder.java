/*
 * Binds SensorListSelectFragment's RecyclerView, LinkCenterToolView and right-hand title TextView
 * to the views with ids recyclerView, ToolView and txtTitleRight. Each view is required and cast
 * to the field's type.
 */
package com.smarthome.module.linkcenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SensorListSelectFragment$$ViewBinder<T extends com.smarthome.module.linkcenter.activity.SensorListSelectFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ToolView, "field 'mToolView'");
        target.mToolView = finder.castView(view, R.id.ToolView, "field 'mToolView'");
        view = finder.findRequiredView(source, R.id.txtTitleRight, "field 'mTxtTitleRight'");
        target.mTxtTitleRight = finder.castView(view, R.id.txtTitleRight, "field 'mTxtTitleRight'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls all three fields, releasing the views.
        target.mRecyclerView = null;
        target.mToolView = null;
        target.mTxtTitleRight = null;
    }
}
