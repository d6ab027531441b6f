/*
 * Builds and shows a password entry dialog as soon as it is constructed. Callers wire ok, cancel
 * and dismiss through chained setters and read the typed text with getPassword. initViews runs
 * only after show and the window's setContentView, because it looks the views up from that window
 * content. Input longer than 16 by TimeUtils.getStringLength puts an error hint on the field but
 * does not stop typing.
 */
package com.mobile.myeye.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

/**
 * Password input dialog
 */
public class PasswordErrorDialog {

    Context context;
    AlertDialog dialog;
    private EditText passwordInput;
    private Button cancelButton;
    private Button okButton;

    public PasswordErrorDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_pass_err, null));
        // show comes before setting the window content: the AlertDialog installs its own layout
        // when shown, and the content set on the window afterwards replaces it.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_pass_err);
        window.setBackgroundDrawableResource(R.color.transparent);
        initViews();
    }

    private void initViews() {
        ViewUtils.initViewGroup((ViewGroup) dialog.findViewById(R.id.layoutRoot));

        cancelButton = (Button) dialog.findViewById(R.id.btnDigCancel);
        okButton = (Button) dialog.findViewById(R.id.btnDigOk);
        passwordInput = (EditText) dialog.findViewById(R.id.editInputPass);
        passwordInput.requestFocus();
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length comes from TimeUtils.getStringLength, not String.length. Going over
                // 16 only sets an error message; the text is kept.
                int len = TimeUtils.getStringLength(passwordInput.getText().toString()) ;
                if(len > 16){
                    passwordInput.setError(FunSDK.TS("PassWord_Too_Long_Prompt"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns the raw field text; no length check is applied here.
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Each setter returns this for chaining, and each listener replaces any listener set before
     * it.
     */
    public PasswordErrorDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PasswordErrorDialog setOkListener(View.OnClickListener onOkListener) {
        okButton.setOnClickListener(onOkListener);
        return this;
    }

    public PasswordErrorDialog setCancelListener(View.OnClickListener onCancelListener) {
        cancelButton.setOnClickListener(onCancelListener);
        return this;
    }

    public PasswordErrorDialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface PasswordCallback {
        void onPassword(String password);
    }
}
