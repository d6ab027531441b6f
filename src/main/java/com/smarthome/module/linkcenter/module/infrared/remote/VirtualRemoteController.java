/*
 * Talks to a device by serial number through two lazily created request objects: VirtualRemoteList
 * fetches a sub-device's remotes and VirtualRemoteDelete removes one. They are separate, so a
 * fetch and a delete can run together. Each one refuses a second request of its own kind,
 * returning false while one runs. onDestory releases whichever objects were created.
 */
package com.smarthome.module.linkcenter.module.infrared.remote;

import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemoteDelete;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemoteList;

/**
 * Fetches the virtual remote list of a sub-device and deletes virtual remotes.
 */
public class VirtualRemoteController extends ResultParser{

    private String mSn;

    private VirtualRemoteList remoteListFetcher;

    private VirtualRemoteDelete remoteDeleter;

    public VirtualRemoteController(String mSn) {
        this.mSn = mSn;
    }

    /**
     * channelId becomes the sub serial number only when the fetcher is first created; later calls
     * reuse the first one.
     */
    public boolean fetchRemoteList(String channelId, Callback callback) {
        if (remoteListFetcher == null) {
            remoteListFetcher = new VirtualRemoteList(mSn);
            remoteListFetcher.setSubSN(channelId);
        }
        if (remoteListFetcher.isSending()) {
            return false;
        }
        remoteListFetcher.requestGet(callback);
        return true;
    }

    public boolean deleteRemote(Callback callback, VirtualRemote remote, int pos) {
        if (remoteDeleter == null) {
            remoteDeleter = new VirtualRemoteDelete(mSn);
        }
        if (remoteDeleter.isSending()) {
            return false;
        }
        // The position sent is the index the caller passed, which InfraredRemotePresenter also
        // uses to drop the entry after success.
        remoteDeleter.setPos(pos);
        remoteDeleter.setAction("Delete");
        remoteDeleter.setSubSN(remote.getSubSN());
        remoteDeleter.setNewName("");
        remoteDeleter.setRemoteName(remote.getRemoteName());
        remoteDeleter.requestSet(callback);
        return true;
    }

    public void onDestory() {
        if (remoteListFetcher != null) {
            remoteListFetcher.onDestory();
        }
        if (remoteDeleter != null) {
            remoteDeleter.onDestory();
        }
    }
}
