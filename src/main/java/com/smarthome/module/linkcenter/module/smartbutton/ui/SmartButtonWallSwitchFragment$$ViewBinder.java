/*
 * Binds the seven views of the wall-switch fragment from a root view. bind looks up each required
 * id in the source, casts it to the field's type and stores it on the target, and unbind sets the
 * same seven fields back to null. bind must run before the fragment touches any of these fields,
 * and unbind drops the references once the views are no longer needed.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartButtonWallSwitchFragment$$ViewBinder<T extends SmartButtonWallSwitchFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView throws, naming the field in its message, when the id is absent, so a
		// layout missing any of these ids stops binding here instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
		target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
		view = finder.findRequiredView(source, R.id.checkedTxt_open1, "field 'mCheckedTxtOpen1'");
		target.mCheckedTxtOpen1 = finder.castView(view, R.id.checkedTxt_open1, "field 'mCheckedTxtOpen1'");
		view = finder.findRequiredView(source, R.id.checkedTxt_close1, "field 'mCheckedTxtClose1'");
		target.mCheckedTxtClose1 = finder.castView(view, R.id.checkedTxt_close1, "field 'mCheckedTxtClose1'");
		view = finder.findRequiredView(source, R.id.checkedTxt_open2, "field 'mCheckedTxtOpen2'");
		target.mCheckedTxtOpen2 = finder.castView(view, R.id.checkedTxt_open2, "field 'mCheckedTxtOpen2'");
		view = finder.findRequiredView(source, R.id.checkedTxt_close2, "field 'mCheckedTxtClose2'");
		target.mCheckedTxtClose2 = finder.castView(view, R.id.checkedTxt_close2, "field 'mCheckedTxtClose2'");
		view = finder.findRequiredView(source, R.id.checkedTxt_open3, "field 'mCheckedTxtOpen3'");
		target.mCheckedTxtOpen3 = finder.castView(view, R.id.checkedTxt_open3, "field 'mCheckedTxtOpen3'");
		view = finder.findRequiredView(source, R.id.checkedTxt_close3, "field 'mCheckedTxtClose3'");
		target.mCheckedTxtClose3 = finder.castView(view, R.id.checkedTxt_close3, "field 'mCheckedTxtClose3'");
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields that bind set, so the fragment holds no view references
		// afterwards.
		target.mBtnConfirm = null;
		target.mCheckedTxtOpen1 = null;
		target.mCheckedTxtClose1 = null;
		target.mCheckedTxtOpen2 = null;
		target.mCheckedTxtClose2 = null;
		target.mCheckedTxtOpen3 = null;
		target.mCheckedTxtClose3 = null;
	}
}
