/*
 * Shows and hides the soft keyboard for a view, and clears references that the system
 * InputMethodManager keeps to views of a given context. The clearing step reads private framework
 * fields by reflection, so when a field is absent on a platform version that field is skipped and
 * the rest are still tried.
 */
package com.smarthome.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only while the keyboard is serving this view; HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown with SHOW_FORCED.
        if (imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return;
        // Each name is tried independently; a field is nulled only when it holds a View.
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

        for (int i = 0; i < fieldNames.length; ++i) {
            String fieldName = fieldNames[i];

            try {
                Field f = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }

                Object fieldValue = f.get(inputMethodManager);
                Log.e("fixInputMethodMa", fieldName + "  " + (fieldValue == null));
                if (fieldValue != null && fieldValue instanceof View) {
                    View view = (View) fieldValue;

                    // Only views belonging to this context are cleared; a field pointing at
                    // another window's view is left as it is and logged.
                    if (view.getContext() == context) {
                        f.set(inputMethodManager, null);
                    } else {
                        Log.e("fixInputMethodMa", "fixInputMethodManagerLeak break, context is not suitable, get_context=" + view.getContext() + " dest_context=" + context);
                    }
                }
            } catch (Throwable t) {
                // Any reflection failure, such as a missing field, is printed and the loop moves
                // on to the next name.
                t.printStackTrace();
            }
        }
    }

}
