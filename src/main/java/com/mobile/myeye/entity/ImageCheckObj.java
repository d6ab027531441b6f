/*
 * Two-state image toggle: src holds the unchecked image resource at index 0 and the checked one at
 * index 1, and setCheck or onCheck switch the ImageView's picture to match the flag.
 */
package com.mobile.myeye.entity;

import android.widget.ImageView;

public class ImageCheckObj {

	ImageView mImageView;
	boolean isCheck = false;
	int[] src = new int[2];

	public ImageView getmImageView() {
		return mImageView;
	}

	public void setmImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * The ImageView and src must be set before this call.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		if (isCheck) {
			mImageView.setImageResource(src[1]);
		} else {
			mImageView.setImageResource(src[0]);
		}
	}

	public int[] getSrc() {
		return src;
	}

	public void setSrc(int[] src) {
		this.src = src;
	}

	public void onCheck() {
		if (isCheck)
			mImageView.setImageResource(src[0]);
		else
			mImageView.setImageResource(src[1]);

		isCheck = isCheck ? false : true;
	}
}
