/*
 * Backs the infrared remote list screen. It fetches a sub-device's virtual remote list through
 * VirtualRemoteController and hands it to the activity. It also deletes one remote on the device,
 * then removes it from the local list on success. Each request shows a waiting message that is
 * closed on the result, or right away when the controller refuses because a request is already
 * running. Remote names stored as two parts joined by a colon are split by splitRemoteName.
 */
package com.smarthome.module.linkcenter.module.infrared.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemoteList;
import com.smarthome.module.linkcenter.module.infrared.remote.VirtualRemoteController;
import com.smarthome.module.linkcenter.module.infrared.ui.InfraredRemoteActivity;

import java.io.File;
import java.util.List;

/**
 * Loads the virtual remotes of a sub-device and deletes them.
 */

public class InfraredRemotePresenter extends ActivityPresenter<InfraredRemoteActivity> {

    /**
     * Stays null when the constructor got an empty serial number; onDestroy checks for that.
     */
    private VirtualRemoteController remoteController;
    /**
     * Index and list of the delete in progress, read by removeSentRemote.
     */
    private int mPosition;
    private List<VirtualRemote> mRemoteList;
    private Callback sendCallback;
    private Callback listCallback;

    public InfraredRemotePresenter(InfraredRemoteActivity activity, String sn) {
        this.activity = activity;
        if (TextUtils.isEmpty(sn)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), 1);
            this.activity.finish();
            return;
        }
        remoteController = new VirtualRemoteController(sn);
    }

    /**
     * Points the SDK's remote path at a fixed directory, creating it if missing, before requesting
     * the list; error codes close the screen.
     */
    public void loadRemoteList(String subSn) {
        if (listCallback == null) {
            listCallback = new Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleFailure(msg, ex);
                }

                @Override
                public void onErrorCode(int msg) {
                    dismissWaiting();
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), 0);
                    finishActivity();
                }

                @Override
                public void onSuccess(Object o) {
                    onRemoteListLoaded((VirtualRemoteList) o);
                }
            };
        }

        showMessageAndDismiss(FunSDK.TS("socket_loading"));
        File fileToLoad = new File("/storage/emulated/0/DemoApp/infrared");
        if (!fileToLoad.exists()) fileToLoad.mkdirs();
        FunSDK.InfraRedIRemoteClientSetPath("/storage/emulated/0/DemoApp/infrared/");
        // False means a fetch is already running, so only the waiting message is closed.
        if (!remoteController.fetchRemoteList(subSn, listCallback)) {
            dismissWaiting();
        }
    }


    public void onRemoteListLoaded(VirtualRemoteList list) {
        activity.loadRemoteList(list);
        dismissWaiting();
    }

    /**
     * list and position are stored before deleteRemote checks for a running request and put back
     * when it refuses the call, so removeSentRemote drops the entry of the request that was sent.
     */
    public void sendRemote(List<VirtualRemote> list, int position) {
        if (sendCallback == null) {
            sendCallback = new Callback(){

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int msg) {
                    dismissWaiting();
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), 0);
                }

                @Override
                public void onSuccess(Object o) {
                    removeSentRemote();
                }
            };
        }
        showMessageAndDismiss(FunSDK.TS("sending_wait"));
        int lastPosition = mPosition;
        List<VirtualRemote> lastList = mRemoteList;
        mPosition = position;
        mRemoteList = list;
        // position must be inside the list, or get throws.
        if (!remoteController.deleteRemote(sendCallback, mRemoteList.get(position), position)){
            mPosition = lastPosition;
            mRemoteList = lastList;
            dismissWaiting();
        }
    }

    //发送成功后本地删除
    public void removeSentRemote() {
        // Removes from the same list object passed to sendRemote, so the caller's list changes
        // too.
        mRemoteList.remove(mPosition);
        activity.updateRemoteList(mRemoteList);
        dismissWaiting();
    }

    /**
     * Returns null for a null or empty name. With index -1 it returns the whole name only when it
     * holds a colon: "Hall:7" stays "Hall:7", but "Hall" gives null. Any other index picks that
     * part, so "Hall:7" with 1 gives "7", and an index at or past the part count throws.
     */
    public String splitRemoteName(String remoteName, int index) {
        if(TextUtils.isEmpty(remoteName)) {
            return null;
        }
        String[] strings = remoteName.split("\\:");
        if (index == -1) {//不需要分割
            if (strings.length < 2) {
                return null;
            }
        }else {
            remoteName = strings[index];
        }
        return remoteName;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (remoteController != null) {
            remoteController.onDestory();
        }
    }
}
