/*
 * Config request that writes its data with ConfigCommands.setConfig and reads the device reply
 * back into itself. requestGet records the callback and sends a set command made from the command
 * name and the JSON built by getJSONStr. OnFunSDKResult matches the reply, parses it into an
 * object of this class, copies it in with cloneValue and reports to the callback once.
 */
package com.smarthome.base;

import android.os.Message;

import com.lib.MsgContent;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.util.ConfigCommands;
import com.smarthome.util.ConfigJsonBuilder;

/**
 * 通过配置命令设置的数据请求
 *
 */
public abstract class CmdRequest extends DeviceConfigRequest {
	public CmdRequest(String mDeviceSn) {
		super(mDeviceSn);
	}

	public CmdRequest() {
		super();
	}

	@Override
	public void requestGet(CallbackHolder.Callback callback) {
		// While a request is pending, a new call is dropped, and the callback from the earlier
		// call is kept.
		if (isSending()) {
			return;
		}
		mCallBack = callback;
		ConfigCommands.setConfig(mID, mSn, getCmdName(), getJSONStr());
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent ex) {
		// Only replies with what equal to 5131 are handled here, and they are ignored when no
		// callback is waiting.
		if (msg.what == 5131) {
			if (mCallBack == null) {
				return 0;
			}
			if (msg.arg1 < 0) {
				mCallBack.onFail(msg, ex);
				mCallBack = null;
				return 0;
			}

			// 解析
			Object obj;
			// In array mode the whole payload is parsed; otherwise only the field named by
			// getCmdName is parsed.
			if (isArray()) {
				obj = ConfigJsonBuilder.fromJson(
						com.codec.DataDecoder.bytesToString(ex.pData), getClass());
			} else {
				obj = ConfigJsonBuilder.fromJsonField(
						com.codec.DataDecoder.bytesToString(ex.pData), getCmdName(),
						getClass());
			}

			if (obj != null) {
				cloneValue(obj);
				mCallBack.onSuccess(this);
			} else {
				// A payload that could not be parsed is reported as error code 0.
				mCallBack.onErrorCode(0);
			}
			// Clearing the callback makes each request report exactly once.
			mCallBack = null;
		}
		return super.OnFunSDKResult(msg, ex);
	}
	
	@com.alibaba.fastjson.annotation.JSONField(serialize = false)
	abstract protected Object getExtraJsonObj();

	@com.alibaba.fastjson.annotation.JSONField(serialize = false)
	protected String getDataName() {
		 return getCmdName();
	}

	@com.alibaba.fastjson.annotation.JSONField(serialize = false)
	protected String getJSONStr() {
		// The JSON holds the session id, the command name, the data key from getDataName (by
		// default the command name) and the subclass's extra object.
		return ConfigJsonBuilder.buildSetJsonWithKey(getSessionID(),
				getCmdName(), getDataName(), getExtraJsonObj());
	}
}
