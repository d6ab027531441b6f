/*
 * String helpers for null-tolerant equality, an emptiness check, and keyword coloring.
 */
package com.mobile.myeye.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

public class StringUtils {

	/**
	 * Two nulls are equal, a single null is not, otherwise String.equals decides.
	 */
	public static boolean equalsNullable(String str1, String str2) {
		if(str1 == null && str2 != null) {
			return false;
		} else if(str1 != null && str2 == null) {
			return false;
		} else if(str1 == null && str2 == null) {
			return true;
		}

		if(str1.equals(str2)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isEmptyOrNull(String s){
		// The literal text "null" also counts as empty.
		return (s == null || s.equals("") || s.equals("null"));
	}


	public static SpannableString highlightText(String text, int color,final String... keywords) {
		SpannableString destStr;
		Log.e("TTT",text + "  "+keywords);
		destStr = new SpannableString(text);
		// Only the first occurrence of each keyword is colored and keywords not found are skipped;
		// an empty keyword matches at 0 with zero length.
		for (String highlightWord : keywords) {
			int keywordLength = highlightWord.length();
			int matchIndex = text.indexOf(highlightWord);
			if (matchIndex > -1) {
				destStr.setSpan(new ForegroundColorSpan(color), matchIndex, matchIndex + keywordLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return destStr;
	}
}
