package com.mobile.myeye.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.xm.xmsmarthome.vota.R;

/**
 * Colours the title bar (title_layout, title_name) for the style of its back button: style 1 is
 * the dark-grey icon on a light bar, every other style the white icon on the coloured bar.
 */
public class TitleBarUtils {

    public static void setTitleBarButton(Activity activity, int style) {
        if (activity != null) {
            setTitleBarButtonWithView(activity, activity.getWindow().getDecorView(), style);
        }
    }

    public static void setTitleBarButtonWithView(Activity activity, View root, int style) {
        if (root == null) {
            return;
        }
        boolean light = style == 1;
        View bar = root.findViewById(R.id.title_layout);
        if (bar != null) {
            bar.setBackgroundResource(light ? R.color.white : R.color.theme_color);
        }
        View title = root.findViewById(R.id.title_name);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(root.getResources().getColor(
                    light ? R.color.text : R.color.white));
        }
    }
}
