/*
 * On API level 19 and later, sets a window flag and makes room for the status bar:
 * applyStatusBarColor places a coloured view of status-bar height on the decor view and lets the
 * root content view fit system windows, while applyStatusBarPadding pads a given RelativeLayout
 * down by that height instead.
 */
package com.smarthome.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StatusBarHelper {
    public static void applyStatusBarColor(Activity activity, int tintColor) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = activity.getWindow();
            win.addFlags(67108864);
            View statusBarView = createStatusBarView(activity, tintColor);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
            // The content frame must already hold a child view, so call this after the layout is
            // set; otherwise getChildAt(0) is null.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    public static void applyStatusBarPadding(Activity activity, RelativeLayout group) {
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = activity.getWindow();
            win.addFlags(67108864);
            group.setPadding(0, getStatusBarHeight(activity), 0, 0);
            // Fitting system windows is turned off so the manual top padding is not replaced by
            // padding from the system insets.
            group.setFitsSystemWindows(false);
        }
    }

    private static View createStatusBarView(Activity activity, int color) {
        View statusBarView = new View(activity);
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(-1, getStatusBarHeight(activity)));
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }
}
