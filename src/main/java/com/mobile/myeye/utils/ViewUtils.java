package com.mobile.myeye.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.FunSDK;

/**
 * Prepares an inflated view tree: layouts carry translation keys as their texts, and this walk
 * passes each text (and hint) through FunSDK.TS. User input (EditText text) is left alone.
 */
public class ViewUtils {

    public static void initViewGroup(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (!(view instanceof EditText) && !TextUtils.isEmpty(textView.getText())) {
                textView.setText(FunSDK.TS(textView.getText().toString()));
            }
            if (!TextUtils.isEmpty(textView.getHint())) {
                textView.setHint(FunSDK.TS(textView.getHint().toString()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                initViewGroup(group.getChildAt(i));
            }
        }
    }
}
