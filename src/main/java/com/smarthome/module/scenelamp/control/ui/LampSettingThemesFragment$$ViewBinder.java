/*
 * Binds the grid_theme GridView of the theme fragment's layout to mGridTheme in bind, failing if
 * the layout lacks it, and clears that field in unbind.
 */
package com.smarthome.module.scenelamp.control.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LampSettingThemesFragment$$ViewBinder<T extends LampSettingThemesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mGridTheme = finder.castView(finder.findRequiredView(source, R.id.grid_theme, "field 'mGridTheme'"), R.id.grid_theme, "field 'mGridTheme'");
    }

    @Override
    public void unbind(T target) {
        target.mGridTheme = null;
    }
}
