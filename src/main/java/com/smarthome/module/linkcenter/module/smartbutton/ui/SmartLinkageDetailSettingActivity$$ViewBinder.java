/*
 * Looks up the activity's title layout by its id, casts it into mRelativeTitle during bind, and
 * sets that single field back to null during unbind.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartLinkageDetailSettingActivity$$ViewBinder<T extends SmartLinkageDetailSettingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_layout, "field 'mRelativeTitle'");
		target.mRelativeTitle = finder.castView(view, R.id.title_layout, "field 'mRelativeTitle'");
	}

	@Override
	public void unbind(T target) {
		target.mRelativeTitle = null;
	}
}
