/*
 * Builds, shows and returns AlertDialogs whose buttons take View.OnClickListener rather than
 * DialogInterface listeners. forward adapts one to the other by handing over the pressed button
 * view. The returned dialog lets the caller close it later.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lib.FunSDK;

/**
 * One-call confirm and message dialogs. The listeners are View listeners: each gets the pressed
 * button. A null listener just closes the dialog.
 */
public class ConfirmDialog2 {

    /** OK and Cancel. */
    public static AlertDialog showConfirm(Activity activity, String message,
                                          View.OnClickListener ok, View.OnClickListener cancel) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, FunSDK.TS("OK"), forward(dialog, ok));
        // Cancel is wrapped the same way; with a null listener the press only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, FunSDK.TS("Cancel"), forward(dialog, cancel));
        dialog.show();
        return dialog;
    }

    /** A message with OK only. */
    public static AlertDialog showMessage(Activity activity, String message, View.OnClickListener ok) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, FunSDK.TS("OK"), forward(dialog, ok));
        dialog.show();
        return dialog;
    }

    /**
     * Takes the AlertDialog rather than the callback's DialogInterface so that getButton can be
     * called on it.
     */
    private static DialogInterface.OnClickListener forward(final AlertDialog dialog,
                                                           final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // getButton(which) turns the button constant into the Button view the listener
                    // gets. The AlertDialog closes itself after the click whether or not a
                    // listener is set.
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }
}
