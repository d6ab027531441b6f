/*
 * Error prompt dialog with a message, a collapsible error-code detail and an ok action, kept as a
 * shared instance by getInstance and replaced by reset. Callers fill it with showError and then
 * call showDialog. Tapping ok or the outer root layout closes it and, if showError asked for it,
 * finishes the activity. Taps on the inner layout are absorbed, so only taps outside the card
 * close it.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class ErrorDialog extends DialogBase implements View.OnClickListener{

    /**
     * Shared instance; getInstance keeps the activity from its first call until reset replaces the
     * instance.
     */
    static ErrorDialog instance = null;

    boolean finishOnOk = false; // whether to finish the activity when the dialog is closed
    ErrorViews views; // view holder
    View contentView; // content view
    Activity activity; // activity instance
    Dialog dialog; // dialog instance

    class ErrorViews {
        TextView okButton; // ok button
        TextView messageText; // message TextView
        TextView detailButton; // detail button
        View dividerView; // divider line
        TextView detailText; // detail TextView
        LinearLayout rootLayout; // root layout
        LinearLayout insideLayout; // inside layout

        /**
         * The root and inner layouts both get click listeners so that onClick can tell taps
         * outside the card from taps on it.
         */
        public ErrorViews() {
            messageText = (TextView) contentView.findViewById(R.id.error_info_tv);
            detailText = (TextView) contentView.findViewById(R.id.error_detail_info_text_tv);
            detailButton = (TextView) contentView.findViewById(R.id.error_detail_info_tv);
            okButton = (TextView) contentView.findViewById(R.id.ok_tv);
            dividerView = contentView.findViewById(R.id.error_detail_top_line_v);
            rootLayout = (LinearLayout) contentView.findViewById(R.id.layoutRoot);
            rootLayout.setOnClickListener(ErrorDialog.this);
            insideLayout  = (LinearLayout) contentView.findViewById(R.id.error_inside_ll);
            insideLayout.setOnClickListener(ErrorDialog.this);
            detailButton.setOnClickListener(ErrorDialog.this);
            okButton.setOnClickListener(ErrorDialog.this);
        }
    }

    public ErrorDialog(Activity activity) {
        super();
        // A null activity leaves dialog and views unset; dismissDialog and showDialog return early
        // when dialog is null.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        initDialog();
    }

    /**
     * Clears the references so the activity can be released. After this, showDialog and
     * dismissDialog return early because dialog is null.
     */
    public void onDestory() {
        activity = null;
        dialog = null;
        contentView = null;
    }

    /**
     * Synchronized so that two threads cannot both create the instance. The activity argument is
     * used only when the instance is first created.
     */
    public synchronized static ErrorDialog getInstance(Activity activity) {
        if (instance == null) {
            instance = new ErrorDialog(activity);
        }
        return instance;
    }

    /**
     * Always builds a new instance bound to the given activity and replaces the shared one.
     */
    public synchronized static void reset(Activity activity) {
        instance = new ErrorDialog(activity);
    }

    void initDialog() {
        dialog = new Dialog(activity, R.style.ErrorDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dlg_error_prompt,null);
        dialog.setContentView(contentView);
        ViewUtils.initViewGroup((ViewGroup) contentView);
        views = new ErrorViews();
    }

    /**
     * Sets the message, the detail text (the localized error-code label followed by errCode) and
     * whether closing finishes the activity. It does not show the dialog. It returns the shared
     * instance so the call can be chained to showDialog.
     */
    public ErrorDialog showError(String msg, String errCode, boolean finish) {
        views.messageText.setText(msg);
        views.detailText.setText(FunSDK.TS("Error_code") + errCode);
        finishOnOk = finish;

        return instance;
    }

    public void dismissDialog() {
        if (dialog == null) return;
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog == null) return;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Every show collapses the details again and reads this dialog's own views.
        views.detailText.setVisibility(View.GONE);
        views.dividerView.setVisibility(View.GONE);
        views.detailButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_detail_info_tv: // 查看详细错误信息
                views.detailButton.setVisibility(View.GONE);
                views.detailText.setVisibility(View.VISIBLE);
                views.dividerView.setVisibility(View.VISIBLE);
                break;
            case R.id.ok_tv:// 确认
            case R.id.layoutRoot: // 关闭dialog
            {
                // finishOnOk is cleared before finishing, so a later close of the same instance
                // does not finish the activity again.
                if (finishOnOk) {
                    finishOnOk = false;
                    activity.finish();
                }
                dismissDialog();
            }
            break;
            case R.id.error_inside_ll: // 阻止dialog消失
                break;
            default:
                break;
        }
    }
}
