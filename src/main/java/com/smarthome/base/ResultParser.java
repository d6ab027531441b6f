/*
 * Turns a raw SDK reply into text and reports failures and empty replies to a ResultListener. Both
 * parse methods return the decoded string only when arg1 is not negative and the payload is not
 * empty; otherwise they notify the listener and return null. The listener must be set before
 * either is called.
 */
package com.smarthome.base;

import android.os.Message;
import android.text.TextUtils;

import com.lib.MsgContent;

public abstract class ResultParser {
	public interface ResultListener{
		void handleResult(Object obj);
		void handleErrorCode(int errCode, Message msg, MsgContent ex);
		void handleResultWithMsg(Object obj, String msg);
	}

	protected ResultListener listener;

	/**
	 * A negative arg1 is reported with error code 1, and an empty payload goes to
	 * handleResultWithMsg as the boxed integer 0 together with ex.str.
	 */
	protected String parseResultText(Message msg, MsgContent ex) {
		String result = null;
		if (msg.arg1 < 0) {
			listener.handleErrorCode(1, msg, ex);
			return result;
		}

		result = com.codec.DataDecoder.bytesToString(ex.pData);
		if (TextUtils.isEmpty(result)) {
			listener.handleResultWithMsg(0, ex.str);
			return null;
		}
		return result;
	}

	// 失败时错误码为 0，空结果交给 handleResult
	protected String parseResultTextSilent(Message msg, MsgContent ex) {
		String result = null;
		if (msg.arg1 < 0) {
			listener.handleErrorCode(0, msg, ex);
			return result;
		}

		result = com.codec.DataDecoder.bytesToString(ex.pData);
		if (TextUtils.isEmpty(result)) {
			listener.handleResult(0);
			return null;
		}
		return result;
	}
}
