/*
 * Shows a popup that dims its host activity while open and restores it on dismiss. The constructor
 * keeps the activity through a weak reference and, if it is still alive, styles the popup, darkens
 * the activity window and binds every Button found anywhere in the content view to this popup. A
 * button click first dismisses the popup, then forwards the view to the listener set through
 * setOnClickListener. Dismissal notifies the dismiss listener, undoes the dimming and drops the
 * activity reference.
 */
package com.VelvoVel.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;

/**
 * Description: 暗色+渐入渐出动画popup
 */
public class DimPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {


    private WeakReference<Activity> activityRef;
    private View.OnClickListener clickListener;
    private OnDismissListener dismissListener;

    /**
     * 暗色+渐入渐出动画popup
     */
    public DimPopupWindow(Activity context, View view, int width, int height, boolean focus) {
        super(view, width, height, focus);

        activityRef = new WeakReference<>(context);
        // If the activity is already gone, setup is skipped, leaving the popup without animation,
        // dimming or button binding.
        if (activityRef.get() == null)
            return;
        setupWindow(view);
    }

    private void setupWindow(View view) {
        // The cast requires the content view to be a ViewGroup; any other view throws
        // ClassCastException.
        ViewGroup layout = (ViewGroup) view;
        ViewUtils.initViewGroup(layout);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setOutsideTouchable(true);

        this.setBackgroundDrawable(new ColorDrawable(0xffffff));
        this.setFocusable(true);

        // 弹出时将背后的activity窗口调暗
        activityRef.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = activityRef.get().getWindow().getAttributes();
        // The window's alpha and dim amount both drop to 0.4; onDismiss sets both back to 1.
        params.alpha = 0.4f;
        params.dimAmount = 0.4f;
        activityRef.get().getWindow().setAttributes(params);

        this.setOnDismissListener(this);

        bindButtonListeners(layout);

    }

    private void bindButtonListeners(ViewGroup view) {
        // Recurses depth-first so Buttons inside nested layouts are bound too; other leaf views
        // get no listener.
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            if (v instanceof ViewGroup) {
                bindButtonListeners((ViewGroup) v);
            } else if (v instanceof Button) {
                v.setOnClickListener(this);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        if (this.isShowing()) {
            // Dismissing first means onDismiss restores the activity before the forwarded click
            // runs.
            this.dismiss();
        }
        if (this.clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onDismiss() {

        if (this.dismissListener != null) {
            dismissListener.onDismiss();
        }

        if (activityRef == null || activityRef.get() == null)
            return;

        activityRef.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = activityRef.get().getWindow().getAttributes();
        lp.alpha = 1F;
        lp.dimAmount = 1F;
        activityRef.get().getWindow().setAttributes(lp);

        // With the reference cleared and nulled, later dismiss callbacks stop at the null check
        // above.
        activityRef.clear();
        activityRef = null;

    }
}
