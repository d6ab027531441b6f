/*
 * Two-button confirmation dialog built on CustomDialog. The left button reads cancel and the right
 * reads ok; the check row, the secondary row and the scrolling content are hidden, and the frame
 * content area is shown. Each button runs its optional listener and then onDismiss, so the dialog
 * closes whichever button is pressed.
 */
package com.mobile.myeye.dialog;

import android.app.Activity;
import android.view.View;

import com.lib.FunSDK;
import com.xm.xmsmarthome.vota.R;

public class ConfirmDialog extends CustomDialog {

    private Activity activity;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;


    public ConfirmDialog(Activity activity, View.OnClickListener rightListener, View.OnClickListener leftListener) {
        super(activity);
        this.activity = activity;
        this.rightListener = rightListener;
        this.leftListener = leftListener;
    }

    @Override
    public void initDialog(Activity activity) {
        super.initDialog(activity);

        views.leftButton.setText(FunSDK.TS("cancel"));
        views.rightButton.setText(FunSDK.TS("ok"));
        views.checkLayout.setVisibility(View.GONE);
        views.secondaryLayout.setVisibility(View.GONE);
        views.leftButton.setVisibility(View.VISIBLE);
        views.rightButton.setVisibility(View.VISIBLE);

        views.dividerLine.setVisibility(View.VISIBLE);
        views.contentScroll.setVisibility(View.GONE);
        views.contentFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The listener fields are read at click time, so a null listener is skipped and the dialog
        // still closes. Ids other than left_btn and right_btn are ignored.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.left_btn: {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                        onDismiss();
                    }
                    break;
                    case R.id.right_btn: {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        onDismiss();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }
}
