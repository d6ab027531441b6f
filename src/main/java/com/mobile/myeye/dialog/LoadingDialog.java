/*
 * Wraps a Dialog themed XMDialogStyle that shows the loading_dialog layout, and it is built only
 * through create. It keeps its activity to check validity before show and dismiss. Every dismissal
 * of the dialog is passed on to an optional DismissListener. onDestory dismisses the dialog and
 * drops the activity reference.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.mobile.myeye.utils.TimeUtils;
import com.xm.xmsmarthome.vota.R;

/**
 * The waiting dialog that UiHelper shares per activity: a spinner and a message
 * (layout loading_dialog, text tv_tip).
 */
public class LoadingDialog {

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Set by create and cleared by onDestory.
     */
    private Activity activity;
    private Dialog dialog;
    private TextView messageView;
    private DismissListener dismissListener;

    /** Null when there is no activity to show it in. */
    public static LoadingDialog create(Activity activity, boolean canceledOnTouch, boolean cancelable, int type) {
        // A null activity gives null, so callers must check the result before use.
        if (activity == null) {
            return null;
        }
        LoadingDialog loading = new LoadingDialog();
        loading.activity = activity;
        loading.dialog = new Dialog(activity, R.style.XMDialogStyle);
        View content = View.inflate(activity, R.layout.loading_dialog, null);
        loading.messageView = (TextView) content.findViewById(R.id.tv_tip);
        loading.dialog.setContentView(content);
        loading.dialog.setCanceledOnTouchOutside(canceledOnTouch);
        loading.dialog.setCancelable(cancelable);
        // A final reference lets the anonymous listener read dismissListener when the dismissal
        // happens, so a listener set after create is still called.
        final LoadingDialog self = loading;
        loading.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every dismissal, including a cancel by back press or outside touch when
                // those are allowed.
                if (self.dismissListener != null) {
                    self.dismissListener.onDismiss();
                }
            }
        });
        return loading;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null or empty text hides the message view with GONE, so it takes no space.
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        if (TimeUtils.isActivityValid(activity)) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing unless the dialog is showing and the activity is still valid.
        if (dialog.isShowing() && TimeUtils.isActivityValid(activity)) {
            dialog.dismiss();
        }
    }

    public void onDestory() {
        // Dismisses first, because dismiss checks the activity that is cleared on the next line.
        dismiss();
        activity = null;
    }
}
