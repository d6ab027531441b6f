/*
 * ButterKnife binder for the add-linkage screen. bind looks up the device list and the settings
 * container by id, casts them and stores them in the activity's fields, and unbind sets both
 * fields back to null.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.mobile.myeye.widget.MyListView;
import com.xm.xmsmarthome.vota.R;

public class SmartButtonAddLinkageActivity$$ViewBinder<T extends SmartButtonAddLinkageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops with an error quoting "field 'mListView'" if the layout has no
        // view with this id.
        view = finder.castView(finder.findRequiredView(source, R.id.device_lv, "field 'mListView'"), R.id.device_lv, "field 'mListView'");
        target.mListView = (MyListView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.fl_add_setting, "field 'mFrameLayoutAddSetting'"), R.id.fl_add_setting, "field 'mFrameLayoutAddSetting'");
        target.mFrameLayoutAddSetting = (FrameLayout) view;
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mFrameLayoutAddSetting = null;
    }
}
