/*
 * Wires the fragment's three view fields to their views through ButterKnife. bind looks each id up
 * in source, fails if it is absent, and casts it to the field's type; unbind sets the same fields
 * back to null.
 */
package com.smarthome.module.linkcenter.activity;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterAddConditionFragment$$ViewBinder<T extends LinkCenterAddConditionFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The string names the field in the error that is raised when the view is missing or has
        // the wrong type.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.mToolView = finder.castView(finder.findRequiredView(source, R.id.ToolView, "field 'mToolView'"), R.id.ToolView, "field 'mToolView'");
        target.mTxtTitleRight = finder.castView(finder.findRequiredView(source, R.id.txtTitleRight, "field 'mTxtTitleRight'"), R.id.txtTitleRight, "field 'mTxtTitleRight'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mToolView = null;
        target.mTxtTitleRight = null;
    }


}
