/*
 * Lazily created single instance wrapping the SharedPreferences file named MyPrefsFile in private
 * mode (0). Each put reuses one Editor created on the first write and commits synchronously; each
 * get returns the default if reading throws, such as when the stored value has a different type.
 */
package com.mobile.myeye.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	private PrefsHelper(Context context) {
		prefs = context.getSharedPreferences("MyPrefsFile", 0);

	}

	SharedPreferences prefs;

	SharedPreferences.Editor editor;

	private static PrefsHelper instance;

	public static PrefsHelper getInstance(Context context) {
		// The first context passed is the one kept; later calls return the same instance whatever
		// context they pass.
		if (instance == null) {
			instance = new PrefsHelper(context);
		}
		return instance;
	}

	public void putBoolean(String key, boolean value) {
		if (editor == null) {
			// The editor is shared by all put methods; commit writes to disk and blocks the caller
			// until done.
			editor = prefs.edit();
		}
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		if (editor == null) {
			editor = prefs.edit();
		}
		
		editor.putString(key, value);
		editor.commit();
	}
	
	public void putInt(String key, int value) {
		if (editor == null) {
			editor = prefs.edit();
		}
		editor.putInt(key, value);
		editor.commit();
	}

	public void putFloat(String key, float value) {
		if (editor == null) {
			editor = prefs.edit();
		}
		editor.putFloat(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		try {
			return prefs.getBoolean(key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}

	public String getString(String key, String defValue) {
		try {
			return prefs.getString(key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}
	
	public float getFloat(String key, float defValue){
		try {
			return prefs.getFloat(key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}
	
	public int getInt(String key, int defValue){
		try {
			return prefs.getInt(key, defValue);
		} catch (Exception e) {
			return defValue;
		}
	}
}
