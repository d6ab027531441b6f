/*
 * Keeps the current Activity and one shared LoadingDialog in static fields, with lock held where
 * most methods replace or use the dialog. It also installs listeners across view trees and turns
 * EFUN_ERROR codes into text by reflection over ErrorLink annotations. setActivity must run before
 * dialogs or strings work, since GetString yields an empty string without an activity.
 */
package com.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.lib.EFUN_ERROR;
import com.lib.ErrorLink;
import com.mobile.myeye.dialog.ErrorDialog;
import com.mobile.myeye.dialog.LoadingDialog;
import com.xm.xmsmarthome.vota.R;

import java.lang.reflect.Field;

public class UiHelper {
	
	private static Activity activity;
	private static LoadingDialog loadingDialog;
	private static byte[] lock = new byte[1];

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * Passing the same activity does nothing. Otherwise the old dialog is dismissed and a fresh
	 * one is created for the new activity. The nested synchronized block in showDialog is fine
	 * because Java monitors are reentrant.
	 */
	public static void setActivity(Activity ac) {
		synchronized (lock) {
			if(activity != null && activity.equals(ac)){
				return;
			}
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
			activity = ac;
			showDialog(false, true, 0);
			ErrorDialog.reset(activity);
		}
	}
	
	/**
	 * Clears the activity first, then tears down both dialogs and drops the loading dialog
	 * reference.
	 */
	public static void onDestory(){
		 activity = null;
		if(ErrorDialog.getInstance(null) != null){
			ErrorDialog.getInstance(null).onDestory();
		}
		if(loadingDialog != null){
			loadingDialog.onDestory();
			loadingDialog = null;
		}
	}

	/**
	 * Recurses into ViewGroups, which never get the listener themselves. Every leaf except a
	 * SeekBar does.
	 */
	public static void setClickListenerRecursive(ViewGroup viewTree, View.OnClickListener listener) {
		if (viewTree == null)
			return;
		final int childCount = viewTree.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = viewTree.getChildAt(i);
			if (child instanceof ViewGroup) {
				setClickListenerRecursive((ViewGroup) child, listener);
			} else {
				if(!(child instanceof SeekBar)){
					System.out.println(child.toString());
					child.setOnClickListener(listener);
				}
			}
		}
	}
	
	/**
	 * Unlike setClickListenerRecursive, there is no null check, so viewTree must not be null. Only
	 * ImageButtons get the listener.
	 */
	public static void setImageButtonClickListeners(ViewGroup viewTree, View.OnClickListener listener){
		int count = viewTree.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = viewTree.getChildAt(i);
			if (child instanceof ImageButton) {
				System.out.println(child.toString());
				child.setOnClickListener(listener);
			}else if(child instanceof ViewGroup){
				setImageButtonClickListeners((ViewGroup)child, listener);
			}
		}
	}

	
	public static void setTouchListenerRecursive(ViewGroup viewTree, View.OnTouchListener listener) {
		if (viewTree == null)
			return;
		final int childCount = viewTree.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = viewTree.getChildAt(i);
			if (child instanceof ViewGroup) {
				setTouchListenerRecursive((ViewGroup) child, listener);
			} else {
				System.out.println("ptz_view:" + child.toString());
				child.setOnTouchListener(listener);
			}
		}
	}
	
	public static String getErrorMessage(int err) {
        // finds the EFUN_ERROR constant with this value and uses its linked string resource
        for (Field field : EFUN_ERROR.class.getFields()) {
            // Fields whose value cannot be read are logged and skipped.
            Object value = null;
            try {
                value = field.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value != null && (value instanceof Integer)) {
                int errorKey = (Integer) value;
                if(errorKey==err){
                    ErrorLink errorLink = field.getAnnotation(ErrorLink.class);
                    // A matching constant with no link or a zero resId does not end the scan; a
                    // later constant with the same value may still supply the text. If none
                    // matches, Unknown_Error is used.
                    if (null != errorLink && errorLink.resId() != 0) {
                        errorLink.resId();
                    	return GetString(errorLink.resId());
                    }
                }
            }
        }
        return GetString(R.string.Unknown_Error);
    }
	
	public static void showError(int msgId, int error, String sn, boolean cancel){
		// The loading dialog is dismissed first so it does not stay up behind the error dialog.
		dismissLoading();
		ErrorHandler.getInstance().showErrorFor(msgId, error, sn, cancel);
	}
	
	public static String GetString(int resId){
		if(getActivity() == null){
			return "";
		}
		return getActivity().getText(resId).toString();
	}
	
	public static void showDialog(boolean canceledOnTouch, boolean cancelable, int codetype){
		synchronized (lock) {
			// This replaces the shared reference with a newly created dialog without showing it.
			loadingDialog = LoadingDialog.create(activity, canceledOnTouch, cancelable, codetype);
		}
		if(canceledOnTouch){
			if(loadingDialog != null){
				loadingDialog.setDismissListener(new LoadingDialog.DismissListener() {
					
					@Override
					public void onDismiss() {
					}
				});
			}
		}
	}
	
	public static void setDialogMessage(String msg){
		synchronized (lock) {
			// A dialog is created on demand, so the message can be set before the dialog is shown.
			if(loadingDialog == null){
				loadingDialog = LoadingDialog.create(activity, false, true, 0);
			}
			if(loadingDialog != null){
				loadingDialog.setMessage(msg);
			}
		}
	}
	
	public static void setDialogCancelable(boolean cancelable){
		synchronized (lock) {
			if(loadingDialog == null){
				loadingDialog = LoadingDialog.create(activity, false, cancelable, 0);
			}
			if(loadingDialog != null){
				loadingDialog.setCancelable(cancelable);
			}
		}
	}
	
	public static void showLoading(){
		synchronized (lock) {
			if(loadingDialog == null){
				loadingDialog = LoadingDialog.create(activity, false, true, 0);
			}
			if(loadingDialog != null && !loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}
	}
	

	public static void dismissLoading(){
		synchronized (lock) {
			if(loadingDialog == null){
				// Even with no dialog yet, one is created just to be dismissed, leaving a non-null
				// reference behind.
				loadingDialog = LoadingDialog.create(activity, false, true, 0);
			}
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}
	}
	
	public static boolean isLoadingShowing(){
		synchronized (lock) {
			// This reports whether a dialog object exists, not whether it is on screen.
			return loadingDialog != null;
		}
	}
	
	public static void dismissIfActivity(Activity ac){
		synchronized (lock) {
			// Calls for any other activity are ignored. Nulling the reference makes the next
			// loading call create a fresh dialog.
			if(ac != activity){
				return;
			}
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}
	

}
