/*
 * Looks up the seven views of the linkage selection screen by resource id and stores them in the
 * activity's fields; unbind sets the same fields back to null. bind has to run before the activity
 * touches any of these fields. Every lookup goes through findRequiredView, so a layout missing one
 * of the ids makes binding fail at once instead of leaving a null field.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SmartLinkageSelectActivity$$ViewBinder<T extends SmartLinkageSelectActivity> implements ButterKnife.ViewBinder<T> {
	@SuppressWarnings("unchecked")
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// One local is reused for every lookup; castView checks the found view against the field's
		// type before the cast is stored.
		View view;
		view = finder.castView(finder.findRequiredView(source, R.id.txtTitleRight, "field 'mTxtTitleRight'"), R.id.txtTitleRight, "field 'mTxtTitleRight'");
		target.mTxtTitleRight = (TextView) view;
		view = finder.castView(finder.findRequiredView(source, R.id.checkTxt_single_click, "field 'mCheckedTextViewSingleClick'"), R.id.checkTxt_single_click, "field 'mCheckedTextViewSingleClick'");
		target.mCheckedTextViewSingleClick = (CheckedTextView) view;
		view = finder.castView(finder.findRequiredView(source, R.id.checkTxt_double_click, "field 'mCheckedTextViewDoubleClick'"), R.id.checkTxt_double_click, "field 'mCheckedTextViewDoubleClick'");
		target.mCheckedTextViewDoubleClick = (CheckedTextView) view;
		view = finder.castView(finder.findRequiredView(source, R.id.checkTxt_long_click, "field 'mCheckedTextViewLongClick'"), R.id.checkTxt_long_click, "field 'mCheckedTextViewLongClick'");
		target.mCheckedTextViewLongClick = (CheckedTextView) view;
		view = finder.castView(finder.findRequiredView(source, R.id.rl_single_click, "field 'mRelativeLayoutSingleClick'"), R.id.rl_single_click, "field 'mRelativeLayoutSingleClick'");
		target.mRelativeLayoutSingleClick = (RelativeLayout) view;
		view = finder.castView(finder.findRequiredView(source, R.id.rl_double_click, "field 'mRelativeLayoutDoubleClick'"), R.id.rl_double_click, "field 'mRelativeLayoutDoubleClick'");
		target.mRelativeLayoutDoubleClick = (RelativeLayout) view;
		view = finder.castView(finder.findRequiredView(source, R.id.rl_long_click, "field 'mRelativeLayoutLongClick'"), R.id.rl_long_click, "field 'mRelativeLayoutLongClick'");
		target.mRelativeLayoutLongClick = (RelativeLayout) view;
	}

	/**
	 * Clears exactly the fields that bind set, so the target no longer holds views from the old
	 * layout.
	 */
	@Override
	public void unbind(T target) {
		target.mTxtTitleRight = null;
		target.mCheckedTextViewSingleClick = null;
		target.mCheckedTextViewDoubleClick = null;
		target.mCheckedTextViewLongClick = null;
		target.mRelativeLayoutSingleClick = null;
		target.mRelativeLayoutDoubleClick = null;
		target.mRelativeLayoutLongClick = null;
	}
}
