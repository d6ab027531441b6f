/*
 * Presenter base that forwards UI calls to its BaseFragment: waiting and message dialogs, toasts,
 * error display and finishing the host activity. Every forwarding method checks for a null
 * fragment, so once onDestroy clears the reference, all of them do nothing. handleFailure and
 * handleMsgAndDismiss close the waiting dialog before they show the error.
 */
package com.smarthome.base;

import android.os.Message;
import android.widget.Toast;

import com.lib.MsgContent;

public abstract class FragmentPresenter<T extends BaseFragment> {

	/**
	 * Clears only the fragment reference; any later forwarded call becomes a no-op.
	 */
	public void onDestroy() {
		fragment = null;		
	}

	public void handleMsg(Message msg,MsgContent ex,boolean autoTip){
		if(fragment != null){
			fragment.handleMsg(msg, ex, autoTip);
		}
	}
	
	/**
	 * Finishes the activity hosting the fragment, not just the fragment itself.
	 */
	public void finishHost(){
		if(fragment != null){
			fragment.finish();
		}
	}
	
	public void showWaiting(){
		if(fragment != null){
			fragment.showWaiting();
		}
	}
	
	public void showToast(String text){
		// The toast goes through showToastFor2, which skips it when getActivity() returns null.
		showToastFor(text, Toast.LENGTH_SHORT);
	}
	
	public void showToastFor(String text,int duration){
		if(fragment != null){
			fragment.showToastFor2(text, duration);
		}
	}

	public void showMessageAndDismiss(String text){
		if(fragment != null){
			fragment.showMessageAndDismiss(text);
		}
	}
	
	public void showMessage(String text, boolean cancelable){
		if(fragment != null){
			fragment.showMessage(text,cancelable);
		}
	}
	
	public void dismissWaiting(){
		if(fragment != null){
			fragment.dismissWaiting();
		}
	}
	
	/**
	 * Same as handleMsgAndDismiss with autoTip set to true.
	 */
	public void handleFailure(Message msg, MsgContent ex) {
		dismissWaiting();
		handleMsg(msg, ex, true);
	}
	
	public abstract void onResume();
	
	public void handleMsgAndDismiss(Message msg, MsgContent ex, boolean autoTip) {		
    	dismissWaiting();
    	handleMsg(msg, ex, autoTip);
    }
	
	
	/**
	 * Set by the subclass; it stays null until assigned.
	 */
	protected T fragment;
}
