/*
 * Turns second counts and hour, minute and second parts into clock strings or localized duration
 * text from plural resources, plus a helper that takes the first field of semicolon-separated
 * text.
 */
package com.mobile.myeye.utils;

import android.content.res.Resources;

import com.xm.xmsmarthome.vota.R;

public class TimeUtils2 {
	/**
	 * 将整数（单位为秒）格式化为时分秒
	 * 01:04:02
	 * 04:02
	 * 00:02
	 */
	public static String formatSecondsMmSs(int timeSec) {
		// hour comes from total minutes and is taken out of min only in the hour branch; e.g. 3842
		// s gives min 64, hour 1, second 2, then min 4, so 01:04:02.
		int min = timeSec / 60;
		int hour = min / 60;
		int second = timeSec % 60;

		String duration;
		if (hour == 0 && min == 0) {
			duration = "00:" + String.format("%02d", second);
		} else if (hour == 0) {
			duration = String.format("%02d:%02d", min, second);
		} else {
			min = min - hour * 60;
			duration = String.format("%02d:%02d:%02d", hour, min, second);
		}

		return duration;
	}

	public static String formatSecondsHms(int timeSec) {
		// Always three fields, since each branch uses the same pattern; e.g. 62 gives 00:01:02.
		int min = timeSec / 60;
		int hour = min / 60;
		int second = timeSec % 60;

		String duration;
		if (hour == 0 && min == 0) {
			duration = String.format("%02d:%02d:%02d", hour, min, second);
		} else if (hour == 0) {
			duration = String.format("%02d:%02d:%02d", hour, min, second);
		} else {
			min = min - hour * 60;
			duration = String.format("%02d:%02d:%02d", hour, min, second);
		}

		return duration;
	}
	
	public static String formatHms(int hour,int min,int second) {
		return String.format("%02d:%02d:%02d", hour, min, second);
	}
	
	public static String formatHmsStrings(String hour,String min,String second) {
		// Integer.parseInt throws NumberFormatException for a non-numeric part.
		return String.format("%02d:%02d:%02d", Integer.parseInt(hour), Integer.parseInt(min), Integer.parseInt(second));
	}
		
	/**
	 * 输入参数为hhmm格式的整数，返回小时:分钟，不足两位补0
	 */
	
	public static String formatHhMm(int hhmm){
		// E.g. 930 splits into 9 and 30, giving 09:30.
		return formatHourMinute(hhmm / 100, hhmm % 100);
	}

	public static String formatHourMinute(int hour, int minute) {
		StringBuffer sb = new StringBuffer();
		if (hour < 10) {
			sb.append("0");
		}

		sb.append(hour);
		sb.append(":");
		if (minute < 10) {
			sb.append("0");
		}

		sb.append(minute);

		return sb.toString();
	}
	/**
	 * 将时间变成s为单位
	 */
	public static long toSeconds(int hour, int min, int second){
		// Computed in int arithmetic and widened to long only after the sum.
		return hour * 60 * 60 + min * 60 + second;
	}

//获取时长的本地化显示文本
	public static String formatDuration(Resources res, int timeSec) {
		// Zero parts are left out and the remaining pieces are joined with no separator, so 0
		// seconds gives an empty string; each count is passed both as the plural quantity and as
		// the format argument.
		int min = timeSec / 60;
		int hour = min / 60;
		int second = timeSec % 60;

		String duration;
		if (hour == 0) {
			if (min == 0) {
				if (second == 0) {
					duration = "";
				} else {
					duration = res.getQuantityString(R.plurals.second, second, second);
				}
			} else {
				if (second == 0) {
					duration = res.getQuantityString(R.plurals.minute, min, min);
				} else {
					duration = res.getQuantityString(R.plurals.minute, min, min)
							+ res.getQuantityString(R.plurals.second, second, second);
				}
			}
		} else {
			min = min - hour * 60;
			if (min == 0) {
				if (second == 0) {
					duration = res.getQuantityString(R.plurals.hour, hour, hour);
				} else {
					duration = res.getQuantityString(R.plurals.hour, hour, hour)
							+ res.getQuantityString(R.plurals.second, second, second);
				}
			} else {
				if (second == 0) {
					duration = res.getQuantityString(R.plurals.hour, hour, hour)
							+ res.getQuantityString(R.plurals.minute, min, min);
				} else {
					duration = res.getQuantityString(R.plurals.hour, hour, hour)
							+ res.getQuantityString(R.plurals.minute, min, min)
							+ res.getQuantityString(R.plurals.second, second, second);
				}
			}
		}

		return duration;
	}

	// 将o.xxxxx;1.xxx;2.xxxx 返回第一个字段，不含分号时，传过来什么就返回什么
	public static String splitFirstField(String str) {
		if (str == null) {
			return "";
		}
		// For "a;b" this returns "a"; text without a semicolon comes back whole.
		String[] strArr = str.split(";");

		if (strArr != null) {
			return strArr[0];
		}

		return "";
	}
}
