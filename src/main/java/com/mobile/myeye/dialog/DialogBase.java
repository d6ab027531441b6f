package com.mobile.myeye.dialog;

/**
 * Common base of the app's own dialogs (CustomDialog, ErrorDialog).
 */
public class DialogBase {

    public DialogBase() {
    }
}
