/*
 * Bottom popup offering three choices, whose clicks all go to one caller-supplied listener. The
 * constructor inflates and configures the PopupWindow only when it is given a non-null activity.
 * showPopup and dismissPopup go through ensureReady, which rebuilds a missing popup and stops them
 * only when the activity is null. Showing the popup sets the activity window's alpha and dim
 * amount to 0.5, and the dismiss listener sets both back to 1, so a dismissal from dismissPopup or
 * from the user undoes the dimming.
 */
package com.garmetix.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class FileChoicePopup {
    View popupView;
    PopupWindow popupWindow;
    Activity activity = null;

    public FileChoicePopup (Activity act) {
        activity = act;

        if(activity == null)
            return;

        initPopup();
    }

    private void initPopup(){
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_bottom_sports_choice_file, null);
        // The root is looked up while the popup is detached, so findRootLayout may fall back to
        // the activity's focused view hierarchy or return null.
        ViewUtils.initViewGroup(findRootLayout(popupView));

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // dismissListener is already non-null here because field initializers run before the
        // constructor body.
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Requires a popup built from a non-null activity; the one listener must tell the three
     * buttons apart by the clicked view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        popupView.findViewById(R.id.popup_record).setOnClickListener(listener);
        popupView.findViewById(R.id.popup_album).setOnClickListener(listener);
        popupView.findViewById(R.id.popup_cancel).setOnClickListener(listener);
    }

    public void showPopup() {
        // A true result means there is no activity, not that the popup is ready.
        if(ensureReady()){
            return;
        }

        if(popupWindow.isShowing()){
            return;
        }

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        this.activity.getWindow().setAttributes(lp);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        if(ensureReady()){
            return;
        }

        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private boolean ensureReady(){
        if(activity == null){
            System.err.println("FragmentSportsFilChoicePopup-->> Activity is NULL!!");
            return true;
        }

        if(popupWindow == null){
            System.err.println("FragmentSportsFilChoicePopup-->> Popup is NULL!!");
            initPopup();
            System.err.println("FragmentSportsFilChoicePopup-->> Popup init!!");
        }

        return false;
    }

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        public void onDismiss() {
            if(activity == null){
                System.err.println("FragmentSportsFilChoicePopup-->> Activity is NULL!!");
                return;
            }

            android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            lp.dimAmount = 1f;
            activity.getWindow().setAttributes(lp);
        }
    };

    protected ViewGroup findRootLayout(View view) {
        ViewGroup layoutRoot = (ViewGroup) view.findViewById(R.id.layoutRoot);
        if (layoutRoot == null) {
            View focusView = this.activity.getCurrentFocus();
            if (focusView != null) {
                ViewParent parent = focusView.getParent();
                if (parent != null) {
                    layoutRoot = (ViewGroup) parent;
                    // Climbs to the topmost parent of the focused view; the cast assumes each
                    // ancestor is a ViewGroup.
                    for (parent = parent.getParent(); parent != null; parent = parent.getParent())
                        layoutRoot = (ViewGroup) parent;
                } else {
                    layoutRoot = (ViewGroup) focusView;
                }
            }
        }
        return layoutRoot;
    }
}
