/*
 * Base for presenters that hold a model of type T and a PresenterManager created with this
 * presenter as its listener; onDestroy shuts the manager down and drops both references.
 */
package com.smarthome.base;

import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.PresenterManager;

public abstract class ActivityModelPresenter<T extends BaseActivity> implements PresenterManager.ManagerListener{
	public abstract void onResume();
	
	public void onDestroy() {
		if(presenterManager != null){
			presenterManager.onDestroy();
		}
		
		presenterManager = null;
		model = null;
	}
	
	protected T model;
	
	protected PresenterManager presenterManager = new PresenterManager(this);
}
