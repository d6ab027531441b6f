package com.smarthome.util;

import android.content.res.Resources;
import android.view.View;

/**
 * View sizes and visibility for custom widgets that have no Context at hand.
 */
public class ViewUtils {

    /** dp to pixels at the screen's density. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Sets the visibility when the view exists and the value differs. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
