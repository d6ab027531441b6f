/*
 * Base for fragment presenters that hold a fragment reference and a PresenterManager created with
 * this presenter as its listener. The helper methods pass msgId lookups straight to the manager,
 * and the UI methods forward to the fragment only when it is non-null. onDestroy shuts the manager
 * down and sets both fields to null.
 */
package com.smarthome.base;

import android.os.Message;

import com.lib.MsgContent;
import com.mobile.myeye.config2.PresenterManager;

public abstract class FragmentModelPresenter<T extends com.mobile.myeye.fragment.BaseFragment> implements PresenterManager.ManagerListener{
	public abstract void onResume();
	
	/**
	 * Every manager delegate here dereferences presenterManager, so calling one after onDestroy
	 * throws NullPointerException.
	 */
	public void bindHelper(int msgId, RequestParams helper){
		presenterManager.bindHelper(msgId, helper);
	}
	
	public RequestParams getHelper(int msgId){
		return presenterManager.getHelper(msgId);
	}
	
	public boolean contains(int msgId){
		return presenterManager.contains(msgId);
	}
	
	public void clearHelpers(){
		presenterManager.clearHelpers();
	}
	
	public boolean isRegistered(int msgId){
		return presenterManager.isRegistered(msgId);
	}
	
	
	public boolean isActive(int msgId){
		return presenterManager.isRegistered(msgId);
	}
	
	public void handleMsg(Message msg,MsgContent ex,boolean autoTip){
		if(fragment != null){
			fragment.handleMsg(msg, ex, autoTip);
		}
	}
	
	
	public void showWaiting(){
		if(fragment != null){
			fragment.showWaiting();
		}
	}
	
	public void dismissWaiting(){
		if(fragment != null){
			fragment.dismissWaiting();
		}
	}

	protected T fragment;
	
	protected PresenterManager presenterManager = new PresenterManager(this);

	/**
	 * The manager is shut down before the references are dropped, so its cleanup runs while this
	 * presenter is still intact.
	 */
	public void onDestroy() {
		if(presenterManager != null){
			presenterManager.onDestroy();
		}
		
		presenterManager = null;
		fragment = null;		
	}
}
