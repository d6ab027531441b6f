package com.mobile.myeye.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

/**
 * The live view's intercom with one device: listening to the device, and sending the phone's voice
 * while the talk button is held. The channel is opened on the device through the SDK.
 */
public class RealPlayTask implements IFunSDKResult {

    /** Told when the intercom cannot be opened, so its owner can show the state. */
    public interface PlayStateListener {
        void onStateChanged();
    }

    private final String devId;
    private final PlayStateListener listener;
    private final int userId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int talkHandle;
    private boolean sending;

    public RealPlayTask(String devId, PlayStateListener listener) {
        this.devId = devId;
        this.listener = listener;
        this.userId = FunSDK.RegUser(this);
    }

    /** After delayMs opens the intercom; listening to the device when listen, else sending. */
    public void start(final boolean listen, int delayMs) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sending = !listen;
                open();
            }
        }, delayMs);
    }

    public void startSending() {
        sending = true;
        apply();
    }

    public void stopSending() {
        sending = false;
        apply();
    }

    /** Opens the intercom if it is closed, in the sending state last asked for. */
    public void open() {
        if (talkHandle == 0) {
            int handle = FunSDK.DevTalkOpen(userId, devId, 0);
            if (handle < 0) {
                if (listener != null) {
                    listener.onStateChanged();
                }
                return;
            }
            talkHandle = handle;
        }
        apply();
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (talkHandle != 0) {
            FunSDK.DevTalkClose(talkHandle);
            talkHandle = 0;
        }
    }

    /** Releases the SDK user once the intercom is closed; the task is not used after this. */
    public void destroy() {
        FunSDK.UnRegUser(userId);
    }

    private void apply() {
        if (talkHandle != 0) {
            FunSDK.DevTalkSend(talkHandle, sending ? 1 : 0);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }
}
