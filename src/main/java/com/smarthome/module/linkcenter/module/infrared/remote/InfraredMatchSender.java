/*
 * Wraps one lazily created InfraredMatchSend for a device serial number, so only one match send
 * runs at a time. sendMatchRemotes returns false while a send is in progress, and true once it
 * starts a new one with the given callback.
 */
package com.smarthome.module.linkcenter.module.infrared.remote;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredMatchSend;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;

import java.util.List;

/**
 * Sends matched virtual remotes to the device.
 */
public class InfraredMatchSender extends ResultParser {

    private String mSn;
    private InfraredMatchSend matchSender;

    public InfraredMatchSender(String mSn) {
        this.mSn = mSn;
    }

    /**
     * The list is set on the shared sender only after the busy check, so a refused call leaves the
     * running send's list untouched.
     */
    public boolean sendMatchRemotes(Callback callback, List<VirtualRemote> remotes) {
        if (matchSender == null) {
            matchSender = new InfraredMatchSend(mSn);
        }
        if (matchSender.isSending()) {
            return false;
        }
        matchSender.setRemoteList(remotes);
        matchSender.requestSet(callback);
        return true;
    }

    public void onDestory() {
        if (matchSender != null) {
            matchSender.onDestory();
        }
    }
}
