/*
 * Fills and clears the three view fields of ChooseApplianceBrandActivity: the letter overlay text,
 * the side index bar and the brand list. findRequiredView throws when an id is absent, and
 * castView requires each view to match its field's type, such as SideBar for sidrbar.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class ChooseApplianceBrandActivity$$ViewBinder<T extends ChooseApplianceBrandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_tv, "field 'mDialog'");
        target.mDialog = finder.castView(view, R.id.dialog_tv, "field 'mDialog'");
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.sidrbar, "field 'mSideBar'");
        view = finder.findRequiredView(source, R.id.brand_lv, "field 'mSortListView'");
        target.mSortListView = finder.castView(view, R.id.brand_lv, "field 'mSortListView'");
    }

    @Override
    public void unbind(T target) {
        target.mDialog = null;
        target.mSideBar = null;
        target.mSortListView = null;
    }
}
