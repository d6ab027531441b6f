/*
 * Binds SelectRingItem's title and selected-name TextViews by id, and sets both fields back to
 * null on unbind. findRequiredView throws an exception naming the field when an id is absent, so
 * both views must exist in the bound hierarchy.
 */
package com.smarthome.module.linkcenter.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SelectRingItem$$ViewBinder<T extends SelectRingItem> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_title_tv, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_title_tv, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.select_name_tv, "field 'mSelectName'");
    target.mSelectName = finder.castView(view, R.id.select_name_tv, "field 'mSelectName'");
} 
@Override public void unbind(T target) {
    target.mItemName = null;
    target.mSelectName = null;
} }
