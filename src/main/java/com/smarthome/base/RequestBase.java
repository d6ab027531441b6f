/*
 * No-op implementation of CallbackHolder: requests do nothing and isSending always returns false,
 * so subclasses override only what they need.
 */
package com.smarthome.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.callback.CallbackHolder;

public abstract class RequestBase implements CallbackHolder {


    @Override
    public void requestSet(Callback callback) {

    }

    @Override
    public void requestGet(Callback callback) {

    }

    @JSONField(serialize = false)
    @Override
    public boolean isSending() {
        return false;
    }

    @Override
    public void onDestory() {

    }
}
