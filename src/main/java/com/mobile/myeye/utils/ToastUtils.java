/*
 * Shows a long-duration toast with the given text only when show is true; otherwise nothing
 * happens.
 */
package com.mobile.myeye.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public class ToastUtils {
    public static final void showToast(Context context,CharSequence text , boolean show) {
        if(show){
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }
}
