/*
 * Wraps one device request for loading and saving a sub-device's timing list. The request is built
 * lazily from the device MAC on first use and then reused. Both calls refuse while it is still
 * sending and return false, which callers use to skip the waiting indicator or undo local changes.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public abstract class TimingRequestHelper<T extends LinkCenterCmdRequest> extends ResultParser {

    protected T request;
    private String mDevMac;
    private String subSn;
    private int mModelType;

    public TimingRequestHelper(String devMac, String subSn, int modelType) {
        mDevMac = devMac;
        this.subSn = subSn;
        mModelType = modelType;
    }

    protected abstract T createRequest(String devMac);

    public String getSubSn() {
        return subSn;
    }

    public int getModelType() {
        return mModelType;
    }

    public boolean loadTiming(CallbackHolder.Callback callback) {
        if (request == null) {
            request = createRequest(mDevMac);
        }
        if (request.isSending())
            return false;
        // The sub-device serial is set again on every call before sending.
        request.setSubSN(subSn);
        request.requestGet(callback);
        return true;
    }

    public boolean saveTiming(CallbackHolder.Callback callback, List list) {
        if (request == null) {
            request = createRequest(mDevMac);
        }
        if (request.isSending())
            return false;
        // The subclass hook receives the list before requestSet sends the request.
        setTimingList(list);
        request.setSubSN(subSn);
        request.requestSet(callback);
        return true;
    }

    protected abstract void setTimingList(List list);

    public void onDestory() {
        if (request != null)
            request.onDestory();
    }
}
