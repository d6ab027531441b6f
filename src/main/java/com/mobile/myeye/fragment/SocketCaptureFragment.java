/*
 * Starts live play of AppState's current device on channel 0 as soon as its view is built, and
 * wires the capture button to snap that play into a new jpg. A capture appears in the grid only
 * after the SDK result arrives through OnFunSDKResult. The button press itself adds nothing.
 * onDestroy stops play and unregisters the SDK user, which pairs with the registration in
 * onCreateView.
 */
package com.mobile.myeye.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.adapter.SocketCaptureAdapter;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.MediaFileInfo;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The power strip's photo page: the live picture of the device, a capture button and the last
 * captures, newest first. Captures go to MyEyeApplication.tempFilePath, which ManySocketActivity
 * clears when it closes.
 */
public class SocketCaptureFragment extends BaseFragment<Object> implements IFunSDKResult {

    private int userId;
    private int playHandle;
    private SocketCaptureAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_socket_capture, container, false);
        // Registration must happen before MediaRealPlay, because SDK results for this page come
        // back to OnFunSDKResult through userId.
        userId = FunSDK.RegUser(this);
        GridView gridView = (GridView) mRootView.findViewById(R.id.capture_gv);
        adapter = new SocketCaptureAdapter(getActivity(), new ArrayList<MediaFileInfo>(), gridView);
        gridView.setAdapter(adapter);
        mRootView.findViewById(R.id.capture_btn).setOnClickListener(this);
        playHandle = FunSDK.MediaRealPlay(userId, AppState.getInstance().currentDevId, 0, 1,
                mRootView.findViewById(R.id.capture_play_view), 0);
        return mRootView;
    }

    @Override
    public void onButtonClick(int buttonId) {
        if (buttonId == R.id.capture_btn) {
            // Naming files by System.currentTimeMillis() keeps snaps taken in different
            // milliseconds from overwriting each other.
            String path = MyEyeApplication.tempFilePath + File.separator + System.currentTimeMillis() + ".jpg";
            FunSDK.MediaSnapImage(playHandle, path, 0);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // A negative arg1 adds nothing. On success the path in msgContent.str is added as fileType
        // 2, a picture.
        if (msg.what == 5507 && msg.arg1 >= 0) {
            adapter.addMediaFile(new MediaFileInfo(msgContent.str, 2));
        }
        // Returns 0 for every message, including those it ignores.
        return 0;
    }

    @Override
    public void onDestroy() {
        FunSDK.MediaStop(playHandle);
        FunSDK.UnRegUser(userId);
        super.onDestroy();
    }
}
