/*
 * Fragment-presenter twin of ConfigCallback: subclasses implement onSuccess, and failures are
 * handed to the presenter held through a weak reference. Once that presenter has been collected,
 * both failure handlers return without doing anything, so a late reply after the fragment is gone
 * is simply dropped.
 */
package com.smarthome.base;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.callback.CallbackHolder;

import java.lang.ref.WeakReference;

public abstract class ConfigCallbackWithHolder<T> implements CallbackHolder.Callback<T> {
    private WeakReference<FragmentPresenter> callbackRef;
    public boolean isGetRequest = true;
    public boolean sendResultFlag = true;

    public ConfigCallbackWithHolder(FragmentPresenter callbackRef) {
        this.callbackRef = new WeakReference<>(callbackRef);
    }

    @Override
    public void onFail(Message msg, MsgContent msgContent) {
        if (callbackRef.get() != null) {
            callbackRef.get().handleMsgAndDismiss(msg, msgContent, sendResultFlag);
        }
    }

    @Override
    public void onErrorCode(int code) {
        if (callbackRef.get() == null) {
            return;
        }
        // The error code is not shown; isGetRequest alone decides which translated failure message
        // appears.
        if (isGetRequest) {
            callbackRef.get().showToast(FunSDK.TS("I'm sorry to get the data failed"));
        } else {
            callbackRef.get().showToast(FunSDK.TS("sorry_set_fail"));
        }
    }
}
