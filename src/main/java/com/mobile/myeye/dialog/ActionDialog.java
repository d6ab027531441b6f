/*
 * Builds a plain dialog in code: a title text above a row of two equal-width buttons. Callers set
 * the title, button texts and listeners, then call show. A button press does not close the dialog,
 * so a listener calls dismiss when it is done.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.myeye.utils.TimeUtils;

/**
 * A question with two buttons. Each button's listener gets the button; it closes the dialog
 * itself when it wants to.
 */
public class ActionDialog {

    /**
     * Kept so show can check that the activity is still valid before showing.
     */
    private final Activity activity;
    private final Dialog dialog;
    private final TextView title;
    private final Button positive;
    private final Button negative;

    public ActionDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the screen's density, used on all four sides.
        int pad = TimeUtils.dp2px(activity, 16);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(activity);
        root.addView(title);
        LinearLayout buttons = new LinearLayout(activity);
        negative = new Button(activity);
        positive = new Button(activity);
        // Width 0 with weight 1 makes the two buttons split the row equally; negative is added
        // first, so it sits on the left.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    /** The question's text view. */
    public TextView getTitle() {
        return title;
    }

    public void setCancelableOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
    }

    public void show() {
        // When TimeUtils.isActivityValid is false for the activity, show does nothing.
        if (TimeUtils.isActivityValid(activity)) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Only a showing dialog is dismissed, so calling this again does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
