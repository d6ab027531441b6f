/*
 * Button whose whole look is two drawables read from XML: a normal image and a pressed image. The
 * constructor falls back to the normal image when no selected image is given, and it clears the
 * default background. drawableStateChanged then sets the matching image as the background on every
 * state change.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ui.res.ResourceIds;

public class XImageBtn extends Button {
	// 需要显示的按钮图片。
	private Drawable normalDrawable = null;
	// 按中后的图片。
	private Drawable selectedDrawable = null;
	
	public XImageBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.XImageBtn);
		normalDrawable = ta.getDrawable(ResourceIds.Styleable.XImageBtn_NormalImage);
		selectedDrawable = ta.getDrawable(ResourceIds.Styleable.XImageBtn_SelectedImage);
		if (selectedDrawable == null) {
			selectedDrawable = normalDrawable;
		}
		setBackgroundDrawable(null);
		setPadding(1, 1, 1, 1);
		ta.recycle();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (this.isPressed()) {
			setBackgroundDrawable(selectedDrawable);
		} else {
			setBackgroundDrawable(normalDrawable);
		}
	}
}
