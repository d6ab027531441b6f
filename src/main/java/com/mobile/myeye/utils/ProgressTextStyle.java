/*
 * Text style for progress display: size, alignment and the percent flag come from the constructor,
 * while the suffix stays "%" and the color blue because nothing here changes them. The no-argument
 * constructor leaves align null, size 0 and the flag false.
 */
package com.mobile.myeye.utils;

import android.graphics.Color;
import android.graphics.Paint.Align;

public class ProgressTextStyle {
	private float textSize;
	private Align align;
	private boolean showPercent;
	private String suffix = "%";
	private int textColor = Color.BLUE;

	public ProgressTextStyle() {
	}

	public ProgressTextStyle(Align align, float textSize, boolean showPercent) {
		super();
		this.align = align;
		this.textSize = textSize;
		this.showPercent = showPercent;
	}

	public Align getAlign() {
		return align;
	}

	public float getTextSize() {
		return textSize;
	}
	
	public boolean isShowPercent() {
		return showPercent;
	}
	
	public String getSuffix() {
		return suffix;
	}

	public int getTextColor() {
		return textColor;
	}
}
