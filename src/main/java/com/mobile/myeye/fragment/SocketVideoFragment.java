/*
 * Keeps the live picture running only while the page is visible. onPageShown starts it, and
 * onPageHidden stops it and resets playHandle to 0, which marks "not playing" for both onPageShown
 * and the record button. The record button toggles between starting and stopping a recording. The
 * recording flag changes only when SDK results arrive, and the button label follows that flag.
 * Full screen hides the grid and its own button and posts a ManySocketFullScreenWrapper on the
 * default EventBus. exitFullScreen reverses this.
 */
package com.mobile.myeye.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.adapter.SocketCaptureAdapter;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.MediaFileInfo;
import com.smarthome.module.ManySocket.entity.ManySocketFullScreenWrapper;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * The power strip's video page: the live picture while the page is shown, recording (files in
 * MyEyeApplication.tempFilePath, listed below) and full screen, which ManySocketActivity follows
 * through ManySocketFullScreenWrapper.
 */
public class SocketVideoFragment extends BaseFragment<Object> implements IFunSDKResult {

    private int userId;
    private int playHandle;
    /**
     * Set only in OnFunSDKResult, never on a click. A second press before the SDK answers
     * therefore sends the same start or stop again.
     */
    private boolean recording;
    private boolean fullScreen;
    private SocketCaptureAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_socket_video, container, false);
        userId = FunSDK.RegUser(this);
        GridView gridView = (GridView) mRootView.findViewById(R.id.record_gv);
        adapter = new SocketCaptureAdapter(getActivity(), new ArrayList<MediaFileInfo>(), gridView);
        gridView.setAdapter(adapter);
        mRootView.findViewById(R.id.record_btn).setOnClickListener(this);
        mRootView.findViewById(R.id.fullscreen_btn).setOnClickListener(this);
        return mRootView;
    }

    /** The page came into view: the live picture starts. */
    public void onPageShown() {
        // Starting only when playHandle is 0 avoids opening a second play if the page is shown
        // again while already playing.
        if (playHandle == 0) {
            playHandle = FunSDK.MediaRealPlay(userId, AppState.getInstance().currentDevId, 0, 1,
                    mRootView.findViewById(R.id.video_play_view), 0);
        }
    }

    /** The page left view: a recording ends and the live picture stops. */
    public void onPageHidden() {
        // The recording is stopped before MediaStop, while the handle is still the playing one.
        if (recording) {
            FunSDK.MediaStopRecord(playHandle, 0);
        }
        FunSDK.MediaStop(playHandle);
        // Resetting to 0 lets the next onPageShown restart play, and makes record clicks be
        // ignored while the page is hidden.
        playHandle = 0;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    private void setFullScreen(boolean full) {
        fullScreen = full;
        int visibility = full ? View.GONE : View.VISIBLE;
        mRootView.findViewById(R.id.record_gv).setVisibility(visibility);
        mRootView.findViewById(R.id.fullscreen_btn).setVisibility(visibility);
        // FULLSCREEN is posted when entering and QUIETFULLSCREEN when leaving, so listeners can
        // follow each change.
        EventBus.getDefault().post(new ManySocketFullScreenWrapper(
                full ? ManySocketFullScreenWrapper.FULLSCREEN : ManySocketFullScreenWrapper.QUIETFULLSCREEN));
    }

    @Override
    public void onButtonClick(int buttonId) {
        if (buttonId == R.id.fullscreen_btn) {
            setFullScreen(true);
        } else if (buttonId == R.id.record_btn && playHandle != 0) {
            if (recording) {
                FunSDK.MediaStopRecord(playHandle, 0);
            } else {
                // The name comes from System.currentTimeMillis(), so recordings started in
                // different milliseconds get separate .mp4 files.
                String path = MyEyeApplication.tempFilePath + File.separator + System.currentTimeMillis() + ".mp4";
                FunSDK.MediaStartRecord(playHandle, path, 0);
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // For result 5505, the flag becomes true when arg1 is 0 or more, and false otherwise.
        if (msg.what == 5505) {
            recording = msg.arg1 >= 0;
        } else if (msg.what == 5506) {
            // Result 5506 clears the flag and lists the file at msgContent.str as fileType 1, a
            // video.
            recording = false;
            adapter.addMediaFile(new MediaFileInfo(msgContent.str, 1));
        } else {
            // Any other message leaves the flag and the label unchanged.
            return 0;
        }
        ((Button) mRootView.findViewById(R.id.record_btn)).setText(FunSDK.TS(recording ? "Stop" : "Record"));
        return 0;
    }

    @Override
    public void onDestroy() {
        FunSDK.MediaStop(playHandle);
        FunSDK.UnRegUser(userId);
        super.onDestroy();
    }
}
