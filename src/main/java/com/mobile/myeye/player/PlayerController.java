/*
 * Drives live playback and recording for one video window, held in a VideoWndCtrl added to the
 * given parent view. bindDevice must run first: it places the device in window 0, registers with
 * FunSDK so results arrive in OnFunSDKResult, and reads the current device id from AppState.
 * startPlay and stop then open and close the stream whose handle is kept on the PlayWindow. SDK
 * results find their window by matching handles and update its state, where 0 means playing and 4
 * means stopped. While recording, a one-thread scheduler counts seconds in elapsedTicks, and a
 * Handler reports each count to the TimeListener.
 */
package com.mobile.myeye.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.ViewEventListener;
import com.ui.media.VideoWndCtrl;
import com.mobile.myeye.config2.AppState;
import com.ui.dialog.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayerController<T extends PlayWindow> implements IFunSDKResult,
        ViewEventListener {

    public interface TimeListener {
        void onTick(long time);
    }

    private String mDevId;
    private Context mContext;
    // 播放窗口的个数
    private int maxWindows = 1;
    private VideoWndCtrl videoWnd;
    private int userId;
    private int pendingCount = 0;
    // 时间计数器用于录像
    private int elapsedTicks = 0;
    private ScheduledExecutorService scheduler;
    private RecordTimer recordTimer;
    /**
     * Lock object guarding the recording flag and the scheduler and timer swap in startRecord and
     * stopRecord.
     */
    private byte[] recordLock = new byte[1];
    private TimeListener timeListener;

    /**
     * playMode must equal this for startPlay and stop to do anything.
     */
    private static final int PLAY_MODE = 0;
    private int playMode;
    private T device;

    private int streamType = 0;

    /**
     * @param parent
     *            The PlayerController will add to Parent which be setting here
     */
    public PlayerController(Context ctx, int maxWind, ViewGroup parent) {
        mContext = ctx;
        videoWnd = new VideoWndCtrl(mContext, 1, this, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parent.addView(videoWnd, params);
        // Child views of parent forward their clicks to videoWnd.
        UiHelper.setClickListenerRecursive(parent, videoWnd);
    }

    /**
     * Setting streaming play mode and the device shown in the first window
     */
    public void bindDevice(int playMode, T device) {
        this.playMode = playMode;
        this.device = device;

        // Marks the device as bound, then shows it in window 0 in a single split, starting in the
        // stopped state 4.
        device.initState = 1;
        this.videoWnd.setWndData(0, device);

        videoWnd.setSelect(0);
        videoWnd.setSplit(1);
        videoWnd.setState(0, 4);
        // Registering here routes SDK results to OnFunSDKResult; destroy undoes it with UnRegUser.
        userId = FunSDK.RegUser(this);
        mDevId = AppState.getInstance().currentDevId;
    }

    public void setStreamType(int streamType) {
        // Any value outside 0 to 2 falls back to 0, so 3 or -1 both give 0. The new type takes
        // effect on the next startPlay.
        this.streamType = 0;
        if (streamType >= 0 && streamType <= 2) {
            this.streamType = streamType;
        }
    }

    public void startPlay(int window) {
        PlayWindow win = (PlayWindow) videoWnd.getWndData(window);
        if (win == null)
            return;

        if (playMode == PLAY_MODE) {
            // Opens a stream only when the window isn't in state 0, so calling it again while
            // playing doesn't open a second stream.
            if (getPlayState(window) != 0) {
                videoWnd.setState(window, FunSDK.TS("Play_Opening"));
                win.streamType = this.streamType;
                // The returned handle is what stop, the recording methods and getIndex key on.
                win.handle = FunSDK.MediaRealPlay(userId, mDevId, window,
                        this.streamType, videoWnd.getPlayView(window), window);
                FunSDK.SetIntAttr(win.handle, 10012, 100);
            }
        }
    }

    public void stop(int window) {
        PlayWindow win = (PlayWindow) videoWnd.getWndData(window);
        if (win == null)
            return;

        if (playMode == PLAY_MODE) {
            // A zero handle means no stream is open.
            if (win.handle == 0)
                return;
            // Recording stops first, while win.handle still holds the open stream.
            stopRecord(window);
            FunSDK.MediaStop(win.handle);
            win.handle = 0;
            win.recording = false;
            videoWnd.setState(win.windowIndex, 4);
        }
    }

    public void destroy() {
        // Teardown order: stop window 0, which also ends recording; free the window view;
        // unregister from the SDK; then stop the timer and drop queued tick messages so no onTick
        // fires after destroy.
        stop(0);

        if (videoWnd != null) {
            videoWnd.destroyWnd(0);
            videoWnd = null;
        }
        FunSDK.UnRegUser(userId);


        if (mContext != null) {
            mContext = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
        if (timeListener != null) {
            timeListener = null;
        }
    }

    /**
     * @return 窗口的播放状态：0 播放中，4 停止
     */
    public int getPlayState(int index) {
        if (videoWnd == null)
            return 4;
        return videoWnd.getWndState(index);
    }

    public boolean startRecord(int window, String recordPath) {
        PlayWindow win = (PlayWindow) videoWnd.getWndData(window);
        if (win == null)
            return false;
        // A window in state 1 that isn't recording is refused with a pause message. Any state
        // other than 0 in window 0 is refused with a buffering message.
        if (videoWnd.getWndState(window) == 1 && !win.recording) {
            Toast.makeText(mContext,
                    FunSDK.TS("record_failure_pause"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (videoWnd.getWndState(0) != 0 && !win.recording) {
            Toast.makeText(mContext,
                    FunSDK.TS("waiting_buffering"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if (win.handle == 0)
            return false;
        // Sets the flag, starts recording and swaps the timer under the lock, so stopRecord can't
        // interleave.
        synchronized (recordLock) {
            win.recording = true;
            SimpleDateFormat df = new SimpleDateFormat("");
            win.recordPath = recordPath + "/" + df.format(new Date()) + "";
            FunSDK.MediaStartRecord(win.handle, win.recordPath, 0);

            // Any earlier scheduler is shut down first, so only one RecordTimer ticks at a time.
            if (recordTimer != null && scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                recordTimer = null;
            }
            recordTimer = new RecordTimer();
            scheduler = Executors.newScheduledThreadPool(1);
            // First tick after one second, then one each second. elapsedTicks is reset, so a new
            // recording reports 1, 2, 3 and so on.
            scheduler.scheduleAtFixedRate(recordTimer, 1000, 1000,
                    TimeUnit.MILLISECONDS);

            elapsedTicks = 0;
        }
        return true;
    }

    public String stopRecord(int window) {
        PlayWindow win = (PlayWindow) videoWnd.getWndData(window);
        // Returns null when the window is missing or not recording; otherwise it returns the path
        // set by startRecord.
        if (win != null && win.recording) {
            synchronized (recordLock) {
                if (recordTimer != null && scheduler != null) {
                    scheduler.shutdown();
                    scheduler = null;
                    recordTimer = null;
                }
                FunSDK.MediaStopRecord(win.handle, 0);
                win.recording = false;
            }
            return win.recordPath;
        }
        return null;
    }

    public boolean isRecording(int index) {
        PlayWindow win = (PlayWindow) videoWnd.getWndData(index);
        return win == null ? false : win.recording;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        int index;
        switch (msg.what) {
            // A negative arg1 for a window this controller owns marks that window stopped and
            // shows the error; senders matching no window are ignored.
            case 5501:
                index = getIndex(msgContent.sender);
                if (msg.arg1 < 0 && index >= 0) {
                    videoWnd.setState(index, 4);
                    UiHelper.showError(msg.what, msg.arg1, msgContent.str, false);
                }
                break;

            case 5502:
            case 5503:
                break;

            // The buffering text and the playing state 0 follow these messages for the window
            // whose handle matches the sender.
            case 5516:
                index = getIndex(msgContent.sender);
                if (index != -1) {
                    videoWnd.setState(index, FunSDK.TS("Play_Buffering"));
                }
                break;

            case 5517:
                index = getIndex(msgContent.sender);
                if (index != -1) {
                    videoWnd.setState(index, 0);
                }
                break;

            default:
                break;
        }

        // Returns 0 whatever the message.
        return 0;
    }

    /**
     * Returns the windowIndex of the window whose handle matches, or -1 when none matches or the
     * view is gone.
     */
    private int getIndex(int handle) {
        int index = -1;
        for (int i = 0; i < maxWindows; i++) {
            if (videoWnd == null)
                break;
            PlayWindow win = (PlayWindow) videoWnd.getWndData(i);
            if (win == null)
                continue;
            if (win.handle == handle) {
                index = win.windowIndex;
                break;
            }
        }
        return index;
    }

    /**
     * Built without a looper argument, so it runs on the thread that created the controller;
     * onTick is called there, not on the scheduler thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (timeListener != null) {
                timeListener.onTick(elapsedTicks);
            }
            super.handleMessage(msg);
        }
    };

    final class RecordTimer implements Runnable {
        public void run() {
            // Counts on the scheduler thread, then posts an empty message; the handler reads the
            // count when it runs.
            elapsedTicks++;
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFirstEvent(Object param, boolean isLeft) {

    }

    @Override
    public void onSecondEvent(Object param, boolean isLeft) {

    }

    public void setTimeListener(TimeListener time) {
        timeListener = time;
    }

    @Override
    public void onViewEvent(View v, int type) {

    }
}
