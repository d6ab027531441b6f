package com.mobile.prefs;

import android.content.Context;

import com.mobile.myeye.utils.PrefsHelper;

/** The app's own settings that are not a device's. */
public class AppPreferences {
    private static final String GUIDE_SHOWN = "fish_eye_guide_shown";
    private static AppPreferences instance;
    private final PrefsHelper prefs;

    private AppPreferences(Context context) {
        prefs = PrefsHelper.getInstance(context.getApplicationContext());
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /** True the first time it is asked only: the fish-eye guide is shown once. */
    public boolean shouldShowGuide() {
        if (prefs.getBoolean(GUIDE_SHOWN, false)) {
            return false;
        }
        prefs.putBoolean(GUIDE_SHOWN, true);
        return true;
    }
}
