package com.smarthome.base;

import com.a.a.a.b_2;
import com.smarthome.callback.CallbackHolder;

/**
 * No-op defaults, so subclasses override only what they use. isSending is always false here.
 */
public abstract class RequestBase implements CallbackHolder {


    @Override
    public void requestSet(Callback callback) {

    }

    @Override
    public void requestGet(Callback callback) {

    }

    @b_2(jP = false)
    @Override
    public boolean isSending() {
        return false;
    }

    @Override
    public void onDestory() {

    }
}
