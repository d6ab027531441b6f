/*
 * Prompt dialog built on CustomDialog, with a text body, two buttons, a secondary row that can be
 * shown or hidden, and a check row. On dismiss it stores, in PrefsHelper under the key given to
 * setKey, the inverse of the check box state. setKey should therefore be called before the dialog
 * can be dismissed.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.myeye.utils.PrefsHelper;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class PromptDialog extends CustomDialog {

    private Activity activity;
    private TextView contentText;
    private String key;

    public PromptDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initDialog(Activity activity) {
        super.initDialog(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.operation_prompt, null);
        ViewUtils.initViewGroup((ViewGroup) view);
        this.contentText = (TextView) view.findViewById(R.id.content_tv);
        setContentView(view);
        showBothButtons();

        views.checkLayout.setVisibility(View.VISIBLE);
        views.secondaryLayout.setVisibility(View.VISIBLE);
    }

    public void setSecondaryVisible(boolean visible){
        if(visible){
            views.secondaryLayout.setVisibility(View.VISIBLE);
        }else{
            views.secondaryLayout.setVisibility(View.GONE);
        }
    }

    /** Hides the check-box row when its prompt box is hidden. */
    public void refreshView() {
        views.checkLayout.setVisibility(isPromptVisible() ? View.VISIBLE : View.GONE);
    }

    public void setContent(CharSequence content) {
        // A null content keeps the previous text.
        if (null != content) {
            this.contentText.setText(content);
        }
    }

    public void setLeftText(String string) {
        setTextById(R.id.left_btn, string);
    }

    public void setRightText(String string) {
        setTextById(R.id.right_btn, string);
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void afterInit() {
        super.afterInit();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stores !isPromptChecked(), so a checked box stores false under key. The activity
                // used here is the one saved in initDialog.
                PrefsHelper.getInstance(activity).putBoolean(key, !isPromptChecked());
            }
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }
}
