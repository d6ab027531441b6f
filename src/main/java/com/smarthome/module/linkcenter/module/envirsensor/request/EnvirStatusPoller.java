/*
 * Throttles status requests for one sub-device. It lazily creates an EnvirStatusList for the
 * current device and subSN. A GET is sent only when none is in flight and more than 5000 ms have
 * passed since the last send. With the last send at 10000, a call at 14000 is skipped and one at
 * 15001 sends.
 */
package com.smarthome.module.linkcenter.module.envirsensor.request;

import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirStatusList;

public class EnvirStatusPoller extends ResultParser {
    private EnvirStatusList statusList;
    private String mSubSN;
    /**
     * Starts at zero so the first call always sends.
     */
    private long lastPollTime = 0;

    public EnvirStatusPoller(String subSN) {
        mSubSN = subSN;
    }

    /**
     * @return true if a request was sent
     */
    public boolean pollStatus(CallbackHolder.Callback callback) {
        if(statusList == null) {
            statusList = new EnvirStatusList(AppState.getInstance().currentDevId);
            statusList.setSubSN(mSubSN);
        }
        // Checked before the clock, so a skipped call does not move lastPollTime.
        if(statusList.isSending()) return false;
        long now = System.currentTimeMillis();
        if(now - lastPollTime > 5000) {
            lastPollTime = now;
            statusList.requestGet(callback);
            return true;
        }
        return false;
    }

    public void onDestory() {
        if(statusList != null) {
            statusList.onDestory();
        }
    }

}
