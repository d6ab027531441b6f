/*
 * Holds one device's push switch and location/language record and starts requests for them.
 * MsgPush and GenLocation are created on first use for the stored MAC. Each request method returns
 * false while its object is still sending and true once a request has started.
 */
package com.smarthome.module.linkcenter.module.set.push;

import android.content.Context;

import com.message.entity.MsgPush;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.entity.GenLocation;

public class PushSetController extends ResultParser {
	private String mDevMac;
	private MsgPush msgPush;
	private GenLocation genLocation;
	public PushSetController(String mac) {
		mDevMac = mac;
	}
	/**
	 * The context is used only when the MsgPush is first created.
	 */
	public boolean isPushOn(Context context) {
		if(msgPush == null) {
			msgPush = new MsgPush(mDevMac,context);
		}
		return msgPush.isOn();
	}
	
	public boolean setPushOn(Context context,Callback callback,boolean isOn) {
		if(msgPush == null) {
			msgPush = new MsgPush(mDevMac,context);
		}
		if(msgPush.isSending()) {
			return false;
		}
		// The new state is stored on the object before requestSet sends it.
		msgPush.setOn(isOn);
		msgPush.requestSet(callback);
		return true;
	}

	public boolean requestLocation(Callback callback) {
		if(genLocation == null) {
			genLocation = new GenLocation(mDevMac);
		}
		if(genLocation.isSending()) {
			return false;
		}
		genLocation.requestGet(callback);
		return true;
	}

	/**
	 * Uses the same GenLocation as requestLocation, so a pending location fetch also blocks a
	 * language change, and the reverse.
	 */
	public boolean setLanguage(Callback callback, String language) {
		if(genLocation == null) {
			genLocation = new GenLocation(mDevMac);
		}
		if(genLocation.isSending()) {
			return false;
		}
		genLocation.setLanguage(language);
		genLocation.requestSet(callback);
		return true;
	}

	public void cancelAll() {
		if(msgPush != null) {
			msgPush.cancel();
		}
		
		if(genLocation != null) {
			genLocation.cancel();
		}
	}
	
	public void onDestory() {
		if(genLocation != null) {
			genLocation.onDestory();
		}
		
		if(msgPush != null) {
			msgPush.onDestory();
		}
	}

}
