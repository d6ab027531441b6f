/*
 * Fills LinkCenterToolView's three bound fields by looking up views by id in source. A missing
 * view fails with a message naming the field. unbind clears the same three fields.
 */
package com.smarthome.module.linkcenter.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkCenterToolView$$ViewBinder<T extends LinkCenterToolView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgAdd, "field 'mImgAdd'");
        target.mImgAdd = finder.castView(view, R.id.imgAdd, "field 'mImgAdd'");
        view = finder.findRequiredView(source, R.id.lineLayoutDelete, "field 'mLineLayoutDelete'");
        target.mLineLayoutDelete = finder.castView(view, R.id.lineLayoutDelete, "field 'mLineLayoutDelete'");
        view = finder.findRequiredView(source, R.id.viewOutside, "field 'mViewOutside'");
        // mViewOutside is declared as a plain View, so the found view is assigned without a cast.
        target.mViewOutside = view;
    }

    @Override
    public void unbind(T target) {
        target.mImgAdd = null;
        target.mLineLayoutDelete = null;
        target.mViewOutside = null;
    }
}
