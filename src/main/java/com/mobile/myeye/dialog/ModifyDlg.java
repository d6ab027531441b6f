/*
 * Shows an AlertDialog whose only view is a single-line edit box, filled from the "deviceName"
 * argument when arguments exist. Pressing OK trims the text and passes it to the listener given to
 * setOnModifyListener. Cancel only closes the dialog.
 */
package com.mobile.myeye.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.lib.FunSDK;

/**
 * Rename dialog: an edit box holding the "deviceName" argument; OK hands the trimmed new name to
 * the listener, which checks it.
 */
public class ModifyDlg extends DialogFragment {

    /**
     * Called once for each OK press. The name may be empty, because nothing here rejects blank
     * input.
     */
    public interface OnModifyListener {
        void onModify(String newName);
    }

    /**
     * Stays null until setOnModifyListener is called. While it is null, OK closes the dialog and
     * reports nothing.
     */
    private OnModifyListener listener;
    private EditText nameInput;

    public void setOnModifyListener(OnModifyListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new edit box is built each time the dialog is created, so the OK handler reads the box
        // that is currently shown.
        nameInput = new EditText(getActivity());
        nameInput.setSingleLine(true);
        // With no arguments, the box starts empty.
        if (getArguments() != null) {
            nameInput.setText(getArguments().getString("deviceName"));
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(FunSDK.TS("Modify_Device_Name"))
                .setView(nameInput)
                .setPositiveButton(FunSDK.TS("OK"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming turns "  Cam 1 " into "Cam 1". Input made only of spaces
                        // becomes "".
                        String name = nameInput.getText().toString().trim();
                        if (listener != null) {
                            listener.onModify(name);
                        }
                    }
                })
                .setNegativeButton(FunSDK.TS("Cancel"), null)
                .create();
    }
}
