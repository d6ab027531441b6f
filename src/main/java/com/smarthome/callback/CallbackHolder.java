package com.smarthome.callback;

import android.os.Message;

import com.lib.MsgContent;

/**
 * 统一回调接口
 *
 */
public interface CallbackHolder {
	/**
	 * CmdRequest reports a payload that fails to parse as onErrorCode(0) and an SDK failure as
	 * onFail.
	 */
	public interface Callback<T> {
		void onSuccess(T t);
		void onErrorCode(int errorCode);
		void onFail(Message msg, MsgContent ex);
	}

	/** Writes this holder's config to the device; the callback gets the reply. */
	void requestSet(Callback callback);

	/** Reads this holder's config from the device; the callback gets the reply. */
	void requestGet(Callback callback);

	boolean isSending();

	void onDestory();
}
