/*
 * Drives the curtain main screen. queryStatus loads a sub-device's status through
 * CurtainsControlRequest, keeps the returned list and its first entry, and shows that entry's
 * command. sendCommand then writes a new command into that same entry and sends the whole list
 * back, so it does nothing until a status load has succeeded. Each of the two callbacks is built
 * once and reused, and every path that shows the waiting indicator dismisses it, either in a
 * callback or when the request is refused.
 */
package com.smarthome.module.linkcenter.module.curtains.b;

import android.text.TextUtils;

import com.lib.FunSDK;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ConfigCallback;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.curtains.a.CurtainsControlRequest;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsControlList;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsMainActivity;

public class CurtainsControlPresenter extends ActivityPresenter<CurtainsMainActivity> {
    private CurtainsControlRequest controller;
    private CurtainsControlList controlList;
    private CallbackHolder.Callback statusCallback;
    private CallbackHolder.Callback controlCallback;
    private String command;
    /**
     * First entry of the last loaded status list; sendCommand edits it in place, so it is shared
     * with controlList.
     */
    private CurtainsControl mCurtainsControl;
    public CurtainsControlPresenter(CurtainsMainActivity activity, String devMac) {
        this.activity = activity;
        // With no MAC no controller is created; the activity is closed and construction stops
        // here.
        if (TextUtils.isEmpty(devMac)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), 1);
            activity.finish();
            return;
        }
        controller = new CurtainsControlRequest(devMac);
    }

    public void queryStatus(String subSn) {
        if (statusCallback == null) {
            statusCallback = new ConfigCallback(this) {
                @Override
                public void onSuccess(Object msg) {
                    CurtainsControlPresenter.this.onStatusLoaded((CurtainsControlList) msg);
                }
            };
        }

        showWaiting();

        // getStatus returns false while an earlier request is still sending; nothing is queued
        // then, so the waiting indicator is dismissed here instead of in the callback.
        if (!controller.getStatus(subSn,statusCallback)) {
            dismissWaiting();
        }
    }

    private void onStatusLoaded(CurtainsControlList controlList) {
        this.controlList = controlList;
        // Only the first entry is used, and its command is what the screen shows.
        mCurtainsControl = this.controlList.getCurtainsControlList().get(0);
        activity.setCurtainState(mCurtainsControl.getCommand());
        dismissWaiting();
    }

    public void sendCommand(String command) {
        if (controlCallback == null) {
            controlCallback = new ConfigCallback(this) {
                @Override
                public void onSuccess(Object msg) {
                    CurtainsControlPresenter.this.onCommandSent();
                }
            };
        }

        ((ConfigCallback) controlCallback).sendResultFlag = false;
        ((ConfigCallback) controlCallback).isGetRequest = false;

        showWaiting();
        // Kept so onCommandSent can show this command once the set succeeds.
        this.command = command;

        // Without a loaded status there is no entry to edit, so nothing is sent.
        if (mCurtainsControl == null) {
            dismissWaiting();
            return;
        }
        // The entry changes before sending, so it holds the new command even if the send is
        // refused.
        mCurtainsControl.setCommand(command);
        // The full loaded list is sent back, with only the first entry changed.
        if (!controller.setControl(controlList.getCurtainsControlList(),controlCallback)) {
            dismissWaiting();
        }
    }

    private void onCommandSent() {
        // The screen only switches to the new state after the set succeeds.
        activity.setCurtainState(command);
        dismissWaiting();
    }

    /**
     * Compares against the entry's current command, which sendCommand may already have changed
     * before confirmation. False until a status load has succeeded.
     */
    public boolean hasCommand(String command) {
        return mCurtainsControl != null && command.equals(mCurtainsControl.getCommand());
    }

    @Override
    public void onDestroy() {
        // controller stays null when the constructor returned early on an empty MAC.
        if (controller != null) {
            controller.onDestory();
        }
    }
}
