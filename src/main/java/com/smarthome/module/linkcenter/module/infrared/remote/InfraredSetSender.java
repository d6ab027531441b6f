/*
 * Sends virtual remote lists to a device through one lazily created InfraredMatchSend.
 * applyRemotes and applyRemoteList take the same steps and share that sender, so either call
 * returns false while a send started by either one is running.
 */
package com.smarthome.module.linkcenter.module.infrared.remote;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredMatchSend;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;

import java.util.List;

/**
 * Sends a list of virtual remotes to the device.
 */
public class InfraredSetSender extends ResultParser {

    private String mSn;
    private InfraredMatchSend setSender;

    public InfraredSetSender(String mSn) {
        this.mSn = mSn;
    }

    /**
     * Sets the list only after the busy check, so a refused call leaves the running send's list in
     * place.
     */
    public boolean applyRemotes(Callback callback, List<VirtualRemote> remotes) {
        if (setSender == null) {
            setSender = new InfraredMatchSend(mSn);
        }
        if (setSender.isSending()) {
            return false;
        }
        setSender.setRemoteList(remotes);
        setSender.requestSet(callback);
        return true;
    }

    public boolean applyRemoteList(Callback callback, List<VirtualRemote> list) {
        if (setSender == null) {
            setSender = new InfraredMatchSend(mSn);
        }
        if (setSender.isSending()) {
            return false;
        }
        setSender.setRemoteList(list);
        setSender.requestSet(callback);
        return true;
    }

    public void onDestory() {
        if (setSender != null) {
            setSender.onDestory();
        }
    }

}
