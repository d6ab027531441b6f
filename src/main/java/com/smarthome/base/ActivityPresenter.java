/*
 * Presenter base that holds a reference to its activity and forwards UI calls to it: waiting
 * dialog, toasts, error display and finish. Every forwarding method checks for a null activity, so
 * calls made after onDestroy do nothing. handleResult and handleResultWithMsg check a reply for
 * null, then hand it to the onSuccessResult, onFailResult or onFailResultWithMsg hooks. Those
 * hooks are empty here, so a subclass overrides the ones it needs.
 */
package com.smarthome.base;

import android.os.Message;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;

/**
 * 这个类用来提供一些pre-implement
 *
 */
public abstract class ActivityPresenter<T extends BaseActivity> {

	/**
	 * Clears only the activity reference, which turns every later forwarded UI call into a no-op.
	 */
	public void onDestroy() {
		activity = null;
	}

	public void handleMsg(Message msg,MsgContent ex,boolean autoTip){
		if(activity != null){
			activity.handleMsg(msg, ex, autoTip);
		}
	}
	
	public void finishActivity(){
		if(activity != null){
			activity.finish();
		}
	}
	
	public void showWaiting(){
		if(activity != null){
			activity.showWaiting();
		}
	}
	
	public void showToast(String text){
		if(activity != null){
			activity.showToastFor(text, Toast.LENGTH_SHORT);
		}
	}
	public void showToastFor(String text,int time){
		if(activity != null){
			activity.showToastFor(text, time);
		}
	}
	
	public void showMessageAndDismiss(String text){
		if(activity != null){
			activity.showMessageAndDismiss(text);
		}
	}
	
	public void dismissWaiting(){
		if(activity != null){
			activity.dismissWaiting();
		}
	}
	
	/**
	 * When showWait is false, a toast with the FunSDK.TS translation of "sending_wait" is shown
	 * instead of the blocking dialog.
	 */
	protected void showWaitingOrHint(boolean showWait) {
		if (showWait) {
			showWaiting();
		} else {
			showToast(FunSDK.TS("sending_wait"));
		}
	}
	/**
	 * A null reply is treated as bad data: the waiting dialog is closed, a toast is shown and
	 * false tells the caller to stop.
	 */
	protected boolean checkDataValid(Object t) {
		if(t == null){
			dismissWaiting();
			showToast("很抱歉，数据异常");
			return false;
		}
		return true;
	}

	protected void onSuccessResult(ResultSuccess success, String msg) {		
	}
	
	protected void onFailResult(ResultFail fail) {		
	}

	protected void onFailResultWithMsg(ResultFail fail, String msg) {
	}

	/**
	 * Only null and ResultFail replies are acted on here; any other object falls through with no
	 * effect unless a subclass overrides this method.
	 */
	public void handleResult(Object obj) {		
		if(!checkDataValid(obj)) {
			return;
		}
		
		if(obj instanceof ResultFail){
		    onFailResult((ResultFail) obj);
		    return;
		}
	};
	
	/**
	 * ResultSuccess goes to onSuccessResult and ResultFail to onFailResultWithMsg, each with msg
	 * passed along; other types are dropped.
	 */
	public void handleResultWithMsg(Object obj, String msg) {
		if (!checkDataValid(obj)) {
			return;
		}
			
		
		if(obj instanceof ResultSuccess){
		    onSuccessResult((ResultSuccess) obj, msg);
			return;
		}		

		if(obj instanceof ResultFail){
		    onFailResultWithMsg((ResultFail) obj, msg);
		    return;
		}		

	}

	public void handleFailure(Message msg, MsgContent ex) {
		dismissWaiting();
		handleMsg(msg, ex, true);
	}
	
	public void handleMsgAndDismiss(Message msg, MsgContent ex, boolean autoTip) {		
    	dismissWaiting();
    	handleMsg(msg, ex, autoTip);
    }
	
	/**
	 * The waiting dialog is closed before the error is shown, and autoTip is always true here.
	 */
	public void handleErrorCode(int errCode, Message msg, MsgContent ex) {
		dismissWaiting();
		handleMsg(msg, ex, true);
    }
	
	/**
	 * Set by the subclass; it stays null until assigned and is cleared by onDestroy.
	 */
	protected T activity;
}
