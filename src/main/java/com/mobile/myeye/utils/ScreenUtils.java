/*
 * Reports whether the device screen layout's size class is large or bigger.
 */
package com.mobile.myeye.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {
	/**
	 * 是否是大屏幕
	 */
	public static boolean isLargeScreen(Context context) {
		// Masking keeps only the size bits of screenLayout, so the comparison also accepts the
		// xlarge class.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
