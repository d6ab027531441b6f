/*
 * Binds the grid_theme GridView of the dynamic-mode fragment's layout to mGridDynamic in bind,
 * failing if the layout lacks it, and clears that field in unbind.
 */
package com.smarthome.module.scenelamp.control.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LampSettingDynamicFragment$$ViewBinder<T extends LampSettingDynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mGridDynamic = finder.castView(finder.findRequiredView(source, R.id.grid_theme, "field 'mGridDynamic'"), R.id.grid_theme, "field 'mGridDynamic'");
    }

    @Override
    public void unbind(T target) {
        target.mGridDynamic = null;
    }
}
