/*
 * Keeps one SceneLampControl per device MAC, created on first use, and issues get or set requests
 * through them while forwarding results to the ResultListener. A device that already has a request
 * in flight, as isSending reports, is skipped. onDestory drops the listener first, so callbacks
 * that arrive later do nothing, and then releases each control.
 */
package com.smarthome.module.scenelamp.lamps;

import android.os.Message;
import android.text.TextUtils;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.scenelamp.entity.SceneLampControl;

import java.util.ArrayList;
import java.util.List;

public class SceneLampControlList extends ResultParser {

	private List<SceneLampControl> controls;
	
	public SceneLampControlList(ResultListener listener) {
		this.listener =listener;
	}
	

	/**
	 * Removes only the first control with this MAC; breaking right after the removal keeps the
	 * loop from continuing over the changed list.
	 */
	public void remove(String mac) {
		if(controls==null)
			return;
		for(SceneLampControl control :controls){
			if(mac.equals(control.getDevMac())){
				if(controls!=null)
					controls.remove(control);
				break;
			}
		}
	}

	/**
	 * Returns false for an empty MAC or a device that is already sending; otherwise it issues the
	 * get request and returns true, with failures reported as error code -1.
	 */
	public boolean requestStatus(String mac) {
		if(TextUtils.isEmpty(mac))
			return false;
		int idx = indexOfMac(mac);
		if(idx==-1){
			if(controls==null)
				controls = new ArrayList<SceneLampControl>();
			controls.add(new SceneLampControl(mac));
			idx = controls.size()-1;
		}
		if(controls.get(idx).isSending())
			return false;
		controls.get(idx).requestGet(new CallbackHolder.Callback() {
			@Override
			public void onFail(Message msg, MsgContent msgContent) {
				if(listener!=null)
					listener.handleErrorCode(-1, msg, msgContent);
			}
			
			@Override
			public void onSuccess(Object obj) {
				if(listener!=null)
					listener.handleResult(obj);
			}
			
			@Override
			public void onErrorCode(int errorCode) {
				
			}
		});
		
		return true;
	}

	
	/**
	 * Returns true for any non-empty list, even when every MAC is empty or already sending and
	 * nothing is sent.
	 */
	public boolean requestStatusList(List<String> macs) {
		if(macs==null || macs.isEmpty())
			return false;
		if(controls==null)
			controls = new ArrayList<SceneLampControl>();
		for(String mac : macs){
			if(TextUtils.isEmpty(mac))
				continue;
			if(controls == null)
				return false;
			int idx = indexOfMac(mac);
			if(idx==-1){
				controls.add(new SceneLampControl(mac));
				idx = controls.size()-1;
			}
			if(controls.get(idx).isSending())
				continue;
			controls.get(idx).requestGet(new CallbackHolder.Callback() {
				@Override
				public void onFail(Message msg, MsgContent msgContent) {
					if(listener!=null)
						listener.handleErrorCode(-1, msg, msgContent);
				}
				
				@Override
				public void onSuccess(Object obj) {
					if(listener!=null)
						listener.handleResult(obj);
				}
				
				@Override
				public void onErrorCode(int errorCode) {
					
				}
			});
			
		}
		
		
		return true;
	}
	
	/**
	 * Returns -1 for an empty MAC, -2 while that device is sending, -3 while its enable is still
	 * -1, and 0 once the set request is issued; failures are reported as error code 101.
	 */
	public int setDeviceEnable(String mac,boolean isEnable) {
		if(TextUtils.isEmpty(mac))
			return -1;
		int idx = indexOfMac(mac);
		if(idx<0){
			if(controls==null)
				controls = new ArrayList<SceneLampControl>();
			controls.add(new SceneLampControl(mac));
			idx = controls.size()-1;
		}
		if(controls.get(idx).isSending())
			return -2;
		if(controls.get(idx).getEnable() == -1)
			return -3;
		controls.get(idx).setEnable(isEnable?1:0);
		controls.get(idx).requestSet(new CallbackHolder.Callback() {
			@Override
			public void onFail(Message msg, MsgContent msgContent) {
				if(listener!=null)
					listener.handleErrorCode(101, msg, msgContent);
			}
			
			@Override
			public void onSuccess(Object obj) {
				if(listener!=null)
					listener.handleResultWithMsg(obj,null);
			}
			
			@Override
			public void onErrorCode(int errorCode) {
				
			}
		});
		return 0;
	}

	/**
	 * Linear search by exact MAC; returns -1 when the MAC is absent or the list is empty.
	 */
	private int indexOfMac(String mac) {

		if(controls==null || controls.isEmpty())
			return -1;
		for(int i=0;i<controls.size();i++){
			if(controls.get(i).getDevMac().equals(mac))
				return i;
		}
		return -1;
	}

	public void onDestory() {
		// Cleared before the controls are released, so any callback still pending finds no
		// listener.
		listener = null;
		if(controls==null || controls.isEmpty())
			return;

		for(SceneLampControl control : controls){
			control.onDestory();
		}
	}

}
