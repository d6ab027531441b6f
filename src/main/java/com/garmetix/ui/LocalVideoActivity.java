/*
 * Plays a local video file passed in the "filePaths" extra, with a title bar and seek-bar area
 * that show and hide together. onCreateActivity reads the paths, builds the views and the
 * auto-hide overlay, then creates playerCount VideoPlayer instances and places them in the
 * MultiWinLayout. onResume starts the players, onStop stops them and onDestroy destroys them.
 * Player callbacks drive the seek bar: onDate sets its maximum from the duration and
 * onDateTimeSplit moves it to the current position. userSeeking keeps those updates from fighting
 * the user's drag until it is released and seekTo runs.
 */
package com.garmetix.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetix.widget.MultiWinLayout;
import com.zenribex.listener.DateListener;
import com.zenribex.listener.DateSplitListener;
import com.zenribex.player.VideoPlayer;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.base.BaseActivity;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.xm.xmsmarthome.vota.R;

import java.util.Date;

/**
 * 播放本地视频
 */
public class LocalVideoActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, MultiWinLayout.MultiWndListener,
        DateSplitListener, DateListener, ButtonCheck.OnToggleListener {

    /**
     * Must hold at least playerCount entries, or initPlayers throws. The title and the .fvideo
     * checks use only the first entry.
     */
    private String[] filePaths;
    private VideoPlayer[] players;
    /**
     * Fixed at 1; the players array, the window count and every loop follow this value.
     */
    private int playerCount = 1;
    private FrameLayout windowLayout;
    private RelativeLayout.LayoutParams windowLayoutParams;
    private MultiWinLayout multiWinLayout;
    /**
     * Groups the title bar, plus the bottom seek-bar area for .fvideo files, so they are shown and
     * hidden together.
     */
    private AutoHideController controlOverlay;
    private ButtonCheck playButton;
    private SeekBar seekBar;
    /**
     * Set by the first change the user makes to the seek bar and cleared in onStopTrackingTouch.
     * While it is set, onDateTimeSplit leaves the bar alone.
     */
    private boolean userSeeking;
    private XTitleBar titleBar;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lcoal_video);
        baseFeatureEnabled = false;
        // 播放本地路径
        filePaths = getIntent().getStringArrayExtra("filePaths");
        // Views come first, because initPlayers hands the players to multiWinLayout.
        initTitleAndViews();
        initPlayers();
    }

    private void initTitleAndViews() {
        controlOverlay = new AutoHideController();
        titleBar = (XTitleBar) findViewById(R.id.local_video_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                LocalVideoActivity.this.finish();
            }
        });
        // The last path segment becomes the title; for example, "/sdcard/v/clip.fvideo" gives
        // "clip.fvideo".
        String[] fileInfos = filePaths[0].split("/");
        if (fileInfos != null) {
            titleBar.setLeftTitleText(fileInfos[fileInfos.length - 1]);
        }
        controlOverlay.addView(titleBar);
        // The bottom seek-bar area joins the overlay only for .fvideo files, so for other files it
        // does not hide with the title.
        if (filePaths[0].endsWith(".fvideo"))
            controlOverlay.addView(findViewById(R.id.local_video_bottom_sb));

        multiWinLayout = (MultiWinLayout) findViewById(R.id.mywndviews);
        multiWinLayout.setViewCount(playerCount);

        windowLayout = (FrameLayout) findViewById(R.id.layout_wnd);
        windowLayout.setOnClickListener(this);
        windowLayoutParams = (RelativeLayout.LayoutParams) windowLayout
                .getLayoutParams();
        // Makes the window height equal to screenWidth, giving a square playback area.
        windowLayoutParams.height = (int) (screenWidth / 1f);

        seekBar = (SeekBar) findViewById(R.id.bottom_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        playButton = (ButtonCheck) findViewById(R.id.play_iv);
        playButton.setOnButtonClick(this);
        controlOverlay.show();
    }

    private void initPlayers() {
        players = new VideoPlayer[playerCount];
        for (int i = 0; i < playerCount; i++) {
            players[i] = new VideoPlayer(this, 1, filePaths[i]);
            // Each player reports to this activity through onDateTimeSplit and onDate.
            players[i].setDateSplitListener(this);
            players[i].setDateListener(this);
        }
        multiWinLayout.setWindows(players);
        multiWinLayout.setOnMultiWndListener(this);
    }

    /**
     * Passing -1 matches no index, so every player is started. Every player also gets
     * onResumePlay(0) after the branch, and an excluded player gets only that call.
     */
    private void startPlayersExcept(int position) {
        if (playerCount > 0 && players != null) {
            for (int i = 0; i < playerCount; i++) {
                if (position != i){
                    players[i].start();
                    players[i].onResumePlay(0);
                }
                players[i].onResumePlay(0);
            }
        }
    }

    /**
     * Mirrors startPlayersExcept: -1 stops every player. onStopPlay(0) runs for every player after
     * the branch, and an excluded player gets only that call.
     */
    private void stopPlayersExcept(int position) {
        if (playerCount > 0 && players != null) {
            for (int i = 0; i < playerCount; i++) {
                if (position != i){
                    players[i].stop();
                    players[i].onStopPlay(0);
                }
                players[i].onStopPlay(0);
            }
        }
    }

    private void releasePlayers() {
        if (null != players) {
            for (VideoPlayer player : players)
                player.destroy();
            // Nulling the array makes a repeated call do nothing and makes later start or stop
            // calls skip through their null checks.
            players = null;
        }
    }

    @Override
    protected void onResume() {
        // Players start here and stop in onStop, so playback halts while the activity is hidden
        // and restarts when it returns.
        startPlayersExcept(-1);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopPlayersExcept(-1);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        releasePlayers();
        super.onDestroy();
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }


    @Override
    public void onIndexChanged(int id) {
    }

    @Override
    public void onWindowCountChanged(int windowCount) {

    }


    @Override
    public boolean onWndSelectChanged(int index, boolean selected) {
        return false;
    }


    @Override
    public boolean onWndDoubleClickEvent(View view, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onWndMoveEvent(View view, MotionEvent event) {
        // Any move event in the window toggles the overlay. Returning false leaves the event
        // unconsumed.
        if (controlOverlay.isVisible()) {
            controlOverlay.hide();
        } else
            controlOverlay.show();
        return false;
    }

    @Override
    public void onWndMaximizeChanged(int index, boolean maximized) {

    }

    @Override
    public void onDateTimeSplit(String[] dateValue, String[] timeValue) {
        if (!userSeeking) {
            // Builds a local time from the split strings and subtracts the player's start time to
            // get the bar position. For example, a start at 10:00:00 and a time of "10:01:05" give
            // 65, shown as formatted by formatSecondsMmSs.
            int year = Integer.parseInt(dateValue[0]) ;
            int month = Integer.parseInt(dateValue[1]) ;
            int day = Integer.parseInt(dateValue[2]) ;
            int hour = Integer.parseInt(timeValue[0]);
            int min = Integer.parseInt(timeValue[1]);
            // Only the first two characters of the seconds field are parsed, so anything after
            // them is dropped.
            int sec = Integer.parseInt(timeValue[2].substring(0, 2));
            Date date=new Date(year - 1900,month-1,day,hour,min,sec);
            // getTime() is in milliseconds; dividing by 1000 gives seconds before getStartTime()
            // is subtracted.
            final int progress = (int) ((date.getTime()/1000) - players[0].getStartTime());
            TextView timeLeftTv = (TextView) findViewById(R.id.seekbar_left_tv);
            timeLeftTv.setText(TimeUtils2.formatSecondsMmSs(progress));
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onDate(int playerKind, int index, int state) {
        // Only players[0] is checked. State 0 sets the bar maximum and the right label from the
        // duration and sets the button to 1. State 4 shows Play_completed for .fvideo files. State
        // 1 shows Pause and sets the button to 0. Other states do nothing.
        if (players[0].getPlayState(index) == 0) {
            seekBar.setMax(players[0].getDuration());
            final int length = players[0].getDuration();
            TextView timeRightTv = (TextView) findViewById(R.id.seekbar_right_tv);
            timeRightTv.setText(TimeUtils2.formatSecondsMmSs(length));
            playButton.setBtnValue(1);
        } else if (players[0].getPlayState(index) == 4) {
            if (filePaths[0].endsWith(".fvideo"))
                Toast.makeText(this, FunSDK.TS("Play_completed"), Toast.LENGTH_SHORT).show();
        } else if (players[0].getPlayState(index) == 1) {
            Toast.makeText(this, FunSDK.TS("Pause"), Toast.LENGTH_SHORT).show();
            playButton.setBtnValue(0);
        }
    }

    //---------------------------------Seekbar-----------------------------------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes the user makes set userSeeking and update the left label; changes driven by
        // the player come through onDateTimeSplit.
        if (fromUser) {
            userSeeking = true;
            TextView timeLeftTv = (TextView) findViewById(R.id.seekbar_left_tv);
            timeLeftTv.setText(TimeUtils2.formatSecondsMmSs(progress));
        }
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 	滑动时，取消自动delay消失
        controlOverlay.setAutoHide(false);
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (userSeeking) {
            // The bar progress is on the same seconds-from-start scale that onDateTimeSplit
            // writes, so it is passed straight to seekTo.
            players[0].seekTo(seekBar.getProgress());
            userSeeking = false;
        }
        // 	滑动结束后自动delay消失
        controlOverlay.setAutoHide(true);
        // Calling show again restarts the overlay's visible period, now with auto-hide back on.
        controlOverlay.show();
        super.onStopTrackingTouch(seekBar);
    }

    @Override
    public boolean onToggle(ButtonCheck view, boolean isChecked) {
        if (view.getId() == R.id.play_iv) {
            // Button value 0 starts playback and any other value pauses it. onDate sets the value
            // to 1 on state 0 and to 0 on state 1, keeping the button in step with the player.
            if (playButton.getBtnValue() == 0) {
                players[0].start();
            } else {
                players[0].pause();
            }
        }
        return false;
    }
}
