/*
 * Two-state text toggle: src holds the unchecked background resource at index 0 and the checked
 * one at index 1, and setCheck or onCheck switch the TextView's background to match the flag.
 */
package com.mobile.myeye.entity;

import android.widget.TextView;

public class TextCheckObj {
	TextView mTextView;
	boolean isCheck = false;
	int src[] = new int[2];

	public TextView getTextView() {
		return mTextView;
	}

	public void setTextView(TextView mTextView) {
		this.mTextView = mTextView;
	}

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * The TextView and src must be set before this call.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		if (isCheck) {
			mTextView.setBackgroundResource(src[1]);
		} else {
			mTextView.setBackgroundResource(src[0]);
		}
	}

	public int[] getSrc() {
		return src;
	}

	public void setSrc(int[] src) {
		this.src = src;
	}

	public void onCheck() {
		if (isCheck) {
			mTextView.setBackgroundResource(src[0]);
		} else {
			mTextView.setBackgroundResource(src[1]);
		}
		isCheck = isCheck ? false : true;
	}
}
