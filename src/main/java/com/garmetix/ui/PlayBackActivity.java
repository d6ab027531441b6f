/*
 * Runs remote playback of one device's recorded video. It reads the device id and start time from
 * the launching intent, builds a PlaybackPresenter on the video window container and asks it to
 * search a day's files. Results arrive in onFilesFound and feed a time-line fragment and a
 * file-list fragment. Those fragments call back through openPage and onDateTimeSplit to seek the
 * player and keep each other in step. Button toggles, calendar picks and taps become pause,
 * record, snapshot, sound and orientation actions on window index 0, and rotation switches the
 * video window between a 4:3 portrait box and full screen.
 */
package com.garmetix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetix.listener.PlayerControl;
import com.garmetix.widget.FishEyeGuide;
import com.garmetix.widget.RingProgressView;
import com.garmetix.widget.SwitchFishEyeView;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.zenribex.listener.DateListener;
import com.zenribex.listener.DateSplitListener;
import com.mobile.sdk.PlaybackPresenter;
import com.mobile.sdk.FileSearcher.ResultListener;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.dialog.CalendarDialog;
import com.mobile.myeye.utils.ToastUtils;
import com.mobile.prefs.AppPreferences;
import com.ui.controls.ButtonCheck;
import com.ui.controls.XTitleBar;
import com.ui.dialog.ErrorHandler;
import com.ui.media.VideoWndCtrl;
import com.xm.xmsmarthome.vota.R;

import java.util.Calendar;
import java.util.Date;

public class PlayBackActivity extends BaseActivity implements PlayerControl, DateSplitListener,
        DateListener, PlaybackPresenter.SearchListener, ResultListener, CalendarDialog.OnDateSelectedListener,
        ButtonCheck.OnToggleListener, VideoWndCtrl.ViewGestureListener {

    /**
     * Read from the "devId" extra in initPlayTime, then handed to the presenter, the fish-eye view
     * and the file fragment.
     */
    private String mDevId;
    private FrameLayout wndLayout;
    private RelativeLayout wndViews;
    private PlayBackByTimeFragment timeFragment;
    private PlayBackByFileFragment fileFragment;
    private TextView noticeMessage;
    /**
     * Written only by enterFullScreen and exitFullScreen. toggleOrientation reads it to pick the
     * orientation to force.
     */
    private boolean fullScreen = false;
    private LinearLayout controlsLayout, fullScreenControls;
    private RingProgressView montageProgress, montageScrProgress;
    /**
     * Result of the last stopRecord or capture call. It is left unchanged-null checked before use,
     * and only a non-null path updates captureType.
     */
    private String lastCapturePath;
    /**
     * 0 until a capture succeeds, then CAP_SHAPSHOT or CAP_MONTAGE for the most recent one.
     */
    private int captureType = 0;
    /**
     * Created in initPlayer. Every call in this class targets window index 0.
     */
    public PlaybackPresenter player;
    public Handler handler = new Handler();
    private FragmentManager fragmentManager;
    /**
     * Groups the title bar, and in full screen the full-screen controls, so single taps show or
     * hide them together.
     */
    private AutoHideController toolBarLayout;
    /**
     * The live params object of wndLayout, changed in place when switching between portrait and
     * full screen.
     */
    private ViewGroup.LayoutParams wndLayoutParams;
    private Calendar calendar;
    /**
     * Year, zero-based month, day, hour, minute, second. Filled once in initPlayTime and applied
     * to calendar in onResume.
     */
    private int[] dateArrays;

    private ButtonCheck voiceButton, scrButton, voiceScrButton;
    private ButtonCheck stopButton, stopScrButton;
    private ButtonCheck takePhotoButton, takePhotoScrButton;
    private ButtonCheck scrScrButton;
    private XTitleBar titleBar;
    private ImageView intervalIv;
    /**
     * false means the time line is fed 60 and the hours icon is shown; true means 10 and the
     * minutes icon.
     */
    private boolean intervalFast ;
    private SwitchFishEyeView fishEyeView;
    /**
     * Set when the calendar dialog opens: true if play state was 0 at that moment, in which case
     * playback is paused.
     */
    public boolean isPaused;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Order matters here. initPlayTime sets mDevId, which initPlayer needs. initFishEyeView
        // needs both the player and wndLayout from initViews. initPlayer still sees calendar at
        // the current date, because only onResume applies dateArrays to it.
        setContentView(R.layout.activity_remoteplayback_fish);
        calendar = Calendar.getInstance();
        baseFeatureEnabled = false;
        initPlayTime();
        initViews();
        initPlayer();
        initFishEyeView();
    }

    private void initViews() {
        toolBarLayout = new AutoHideController();
        fragmentManager = getSupportFragmentManager();
        // Both fragments come from the layout, so they exist once setContentView has run. Each
        // gets this activity as its callback.
        fileFragment = (PlayBackByFileFragment) fragmentManager
                .findFragmentById(R.id.record_by_file_fragment);
        timeFragment = (PlayBackByTimeFragment) fragmentManager
                .findFragmentById(R.id.record_by_time_fragment);
        fileFragment.setCallback(this);
        timeFragment.setCallback(this);
        controlsLayout = (LinearLayout) findViewById(R.id.playback_controls_layout);
        voiceButton = (ButtonCheck) findViewById(R.id.playback_voice);
        voiceButton.setOnButtonClick(this);
        noticeMessage = (TextView) findViewById(R.id.show_notice_message);
        // Alpha 0x4c is 76 of 255, about 30% opaque black behind the notice text.
        noticeMessage.setBackgroundColor(Color.argb(0x4c, 0, 0, 0));
        noticeMessage.setOnClickListener(this);
        takePhotoButton = (ButtonCheck) findViewById(R.id.playback_takephoto);
        takePhotoButton.setOnButtonClick(this);
        stopButton = (ButtonCheck) findViewById(R.id.playback_stop);
        stopButton.setOnButtonClick(this);
        montageProgress = (RingProgressView) findViewById(R.id.playback_montage);
        montageProgress.setOnClickListener(this);
        scrButton = (ButtonCheck) findViewById(R.id.playback_scr);
        scrButton.setOnButtonClick(this);
        voiceScrButton = (ButtonCheck) findViewById(R.id.playback_voice_scr);
        voiceScrButton.setOnButtonClick(this);
        takePhotoScrButton = (ButtonCheck) findViewById(R.id.playback_takephoto_scr);
        takePhotoScrButton.setOnButtonClick(this);
        stopScrButton = (ButtonCheck) findViewById(R.id.playback_stop_scr);
        stopScrButton.setOnButtonClick(this);
        montageScrProgress = (RingProgressView) findViewById(R.id.playback_montage_scr);
        montageScrProgress.setOnClickListener(this);
        scrScrButton = (ButtonCheck) findViewById(R.id.playback_scr_scr);
        scrScrButton.setOnButtonClick(this);
        fullScreenControls = (LinearLayout) findViewById(R.id.playback_controls_layout_scr);
        ((ButtonCheck) findViewById(R.id.edit_download)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_cancle)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_share)).setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.edit_select)).setOnButtonClick(this);
        titleBar = (XTitleBar) findViewById(R.id.playback_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {

            @Override
            public void onLeftClick() {
                PlayBackActivity.this.finish();
            }
        });

        // The right icon opens the calendar dialog defined in titleRightListener.
        titleBar.setRightIvClick(titleRightListener);
        toolBarLayout.addView(titleBar);
        intervalIv = (ImageView) findViewById(R.id.remoteplay_interval_iv);
        intervalIv.setOnClickListener(this);

        wndLayout = (FrameLayout) findViewById(R.id.layout_wnd);
        wndLayoutParams = (RelativeLayout.LayoutParams) wndLayout.getLayoutParams();
        // 4:3 box: height is width divided by 4/3. For example, a 1080 px wide screen gives 810
        // px.
        wndLayoutParams.height = (int) (screenWidth / (4.0f / 3.0f));
        wndViews = (RelativeLayout) findViewById(R.id.mywndviews);
        int orientation = this.getRequestedOrientation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Starts with the tool bar hidden when landscape was already requested, or when the
        // computed window height equals the full display height.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || wndLayoutParams.height == dm.heightPixels) {
            toolBarLayout.hide();
        }
    }

    private void initFishEyeView() {
        // Bottom-left in portrait. enterFullScreen moves it to centre-left and exitFullScreen
        // moves it back.
        FrameLayout.LayoutParams fishParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        fishEyeView = new SwitchFishEyeView(getApplication(), player);
        fishEyeView.setLayoutParams(fishParams);
        wndLayout.addView(fishEyeView);
    }

    /**
     * x, y and height of the portrait control row, used by FishEyeGuide to position its overlay.
     */
    private float[] getControlsBounds() {
        return new float[]{controlsLayout.getX(), controlsLayout.getY(), controlsLayout.getHeight()};
    }

    /**
     * A field initializer, so it already exists when initViews installs it during
     * onCreateActivity.
     */
    XTitleBar.OnRightClickListener titleRightListener = new XTitleBar.OnRightClickListener() {

        @Override
        public void onRightClick() {
            // The dialog opens on calendar's current date. The user's pick returns through
            // onDateSelected.
            final CalendarDialog dialog = new CalendarDialog(
                    PlayBackActivity.this, calendar, "h264", 0,
                    0);
            dialog.setOnDateSelectedListener(PlayBackActivity.this);
            dialog.showDialog();
            // Captures the state before pausing, so a later caller can tell whether this dialog
            // interrupted playing video.
            isPaused = player.getPlayState(0) == 0;
            if (player.getPlayState(0) == 0)
                pausePlayback();
        }
    };

    /**
     * Intent extras use Calendar's own conventions, because onResume passes them straight to
     * calendar.set. The month is zero-based, and the default hour comes from Calendar.HOUR_OF_DAY (0–23).
     */
    private void initPlayTime() {
        dateArrays = new int[6];
        dateArrays[0] = getIntent().getIntExtra("year",
                calendar.get(Calendar.YEAR));
        dateArrays[1] = getIntent().getIntExtra("month",
                calendar.get(Calendar.MONTH));
        dateArrays[2] = getIntent().getIntExtra("day",
                calendar.get(Calendar.DAY_OF_MONTH));
        dateArrays[3] = getIntent().getIntExtra("hour",
                calendar.get(Calendar.HOUR_OF_DAY));
        dateArrays[4] = getIntent().getIntExtra("min",
                calendar.get(Calendar.MINUTE));
        dateArrays[5] = getIntent().getIntExtra("sec",
                calendar.get(Calendar.SECOND));
        // No default here. getStringExtra yields null when the intent lacks "devId".
        mDevId = getIntent().getStringExtra("devId");
    }

    @Override
    protected void onResume() {
        // Runs on every resume. Frame settings and fish-eye state are reloaded for the device
        // first.
        player.loadFrameById(mDevId);
        fishEyeView.setFishShow(mDevId);
        toolBarLayout.show();
        // In state 1 it only pauses. Otherwise calendar is reset from dateArrays and the day is
        // searched again. Because dateArrays is written only in initPlayTime, this branch always
        // returns to the intent's date and time.
        if (player.getPlayState(0) == 1) {
            pausePlayback();
        } else {
            calendar.set(dateArrays[0], dateArrays[1], dateArrays[2],
                    dateArrays[3], dateArrays[4], dateArrays[5]);
            refreshPlayDate(0);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses window 0 before the activity leaves the foreground.
        pausePlayback();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class tears down the activity.
        player.destroy();
        super.onDestroy();
    }

    private void initPlayer() {
        H264_DVR_FINDINFO findinfo = new H264_DVR_FINDINFO();
        findinfo.st_2_startTime.st_0_dwYear = calendar.get(Calendar.YEAR);
        // The struct gets a 1-based month, so Calendar's 0 for January becomes 1.
        findinfo.st_2_startTime.st_1_dwMonth = calendar.get(Calendar.MONTH) + 1;
        findinfo.st_2_startTime.st_2_dwDay = calendar
                .get(Calendar.DAY_OF_MONTH);
        // Channel comes from the shared AppState singleton, and stream type is fixed at 0.
        findinfo.st_0_nChannelN0 = AppState.getInstance().currentChannel;
        findinfo.st_6_StreamType = 0;
        player = new PlaybackPresenter(this, 1, wndViews, findinfo, mDevId);
        // Registers this activity for each listener role it implements. The casts pick the
        // interface overloads the presenter offers.
        player.renderFrame((ResultListener) this);
        player.setTimeListener(this);
        player.setListener(this);
        player.setOnViewSimpleGestureListener(this);
        player.setSearchListener((PlaybackPresenter.SearchListener) this);
    }

    /**
     * Snapshot written by refreshPlayDate. hour holds Calendar.HOUR, the 12-hour value 0 to 11,
     * not HOUR_OF_DAY.
     */
    private int year, month, day, hour, minute, second;

    private void refreshPlayDate(int channel) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        hour = calendar.get(Calendar.HOUR);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        // The SDK search gets a 1-based month, so MONTH 11 is sent as 12.
        int[] dates = new int[]{year, month + 1, day};
        // Two searches for the same day. The presenter's result lands in onFilesFound, while the
        // file fragment loads its own list for calendar's date.
        player.searchFilesByDate(dates);
        fileFragment.loadFile(mDevId, calendar.getTime(), channel);
    }

    @Override
    public void onIndexChanged(int id) {
        // Click handler for plain views: the record rings, the notice text and the interval icon.
        // The notice text is registered but does nothing.
        switch (id) {
            case R.id.playback_montage:
            case R.id.playback_montage_scr:
                toggleRecord();
                break;
            case R.id.show_notice_message:
                break;
            case R.id.remoteplay_interval_iv:
                // Flips between the 10 and 60 scales on the time line and swaps the icon to match.
                if(!intervalFast){
                    intervalFast = true;
                    intervalIv.setBackgroundResource(R.drawable.remoteplay_min);
                    timeFragment.onDataUpdated(10);
                }else{
                    intervalIv.setBackgroundResource(R.drawable.remoteplay_hrs);
                    timeFragment.onDataUpdated(60);
                    intervalFast = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFilesFound(Object result) {
        // The time line is refreshed before either branch, so it redraws even when nothing was
        // found.
        timeFragment.refreshData();
        if (result == null) {// 无录像数据,则清空数据及隐藏底部时间栏
            fishEyeView.resetSwitch();
            fishEyeView.hideSwitchView();
            // With no recordings, the presenter is destroyed and both fragments are hidden and
            // emptied.
            player.destroy();
            timeFragment.setShow(false);
            timeFragment.resetTime();

            fileFragment.refreshAdapter();
            fileFragment.setShow(false);
            ToastUtils.showToast(this, FunSDK.TS("Video_Not_Found"), true);
        } else {// 有录像数据,则显示底部时间栏
            // A non-null result is always treated as a char[][] of time-line data.
            timeFragment.setData((char[][]) result);
            timeFragment.setShow(true);
            fileFragment.setShow(true);
            // The guide is shown only when preferences allow it, anchored to the portrait control
            // bounds.
            if (AppPreferences.getInstance(this).shouldShowGuide()) {
                showFishEyeGuide();
            }
            fishEyeView.setFishShow(mDevId);
        }
    }

    private void showFishEyeGuide() {
        FishEyeGuide guide = new FishEyeGuide(this, getControlsBounds());
        guide.showGuide();
    }

    @Override
    public void onSearchError(Message msg, MsgContent ex) {
        // Passes the message code, arg1 and the SDK's error text to the shared ErrorHandler.
        ErrorHandler.getInstance().showErrorFor(msg.what, msg.arg1, ex.str,
                false);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        return 0;
    }

    public void pausePlayback() {
        player.pause(0);
    }

    private void stopPlayback() {
        player.stop(0);
    }

    /**
     * Seeks inside calendar's day. The SDK time for midnight of that day comes from ToTimeType,
     * and time is added to it. For example, time 3600 gives midnight plus 3600. The presenter gets
     * both the offset and the absolute value.
     */
    private void seekToTime(int time) {
        // The time line is marked as scrolling before the seek, and its second counter is cleared
        // afterwards.
        timeFragment.setScroll(true);
        int date = FunSDK.ToTimeType(new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1
                , calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0});
        int seekTime = date + time;
        player.seekToTime(time, seekTime);
        timeFragment.setSecond(0);
    }

    @Override
    public void openPage(Class<?> cls, int time) {
        seekToTime(time);
        if (cls == fileFragment.getClass()) {
            timeFragment.seekToTime(time);
        } else {
            fileFragment.seekToTime(time);
        }
    }

    @Override
    public void onDateTimeSplit(String[] dates, String[] times) {
        // Acts only while the time line is scrolling and times has at least three parts. Both
        // fragments are then moved to that clock time.
        if (timeFragment.isScrolling() && times.length >= 3) {
            timeFragment.seekToClockTime(times);
            fileFragment.selectFileByName(times);
        }
    }

    @Override
    public boolean onToggle(ButtonCheck check, boolean status) {
        int id = check.getId();
        switch (id) {
            case R.id.playback_voice:
            case R.id.playback_voice_scr:
                // voiceState mirrors the button so enterFullScreen and exitFullScreen can sync the
                // other screen's voice button.
                voiceState = voiceState == 1 ? 0 : 1;
                toggleVoice();
                return true;
            case R.id.playback_stop_scr:
            case R.id.playback_stop:
                pausePlayback();
                return false;
            case R.id.edit_download:
                // The current selection is saved before the download task screen opens.
                fileFragment.saveSelectedFiles();
                startActivity(new Intent(this, DownloadTaskActivity.class));
                return false;
            case R.id.edit_cancle:
                // Cancel flips the bottom menu (which also stops playback), leaves select mode and
                // resets the select button to 0.
                toggleBottomMenu();
                fileFragment.toggleSelectMode();
                fileFragment.setSelectMode(false);
                ButtonCheck selectButton = ((ButtonCheck) findViewById(R.id.edit_select));
                selectButton.setBtnValue(0);
                return false;
            case R.id.edit_select:
                // Select mode is on while the select button's value reads 0 at this callback.
                fileFragment.setSelectMode(((ButtonCheck) findViewById(R.id.edit_select)).getBtnValue() == 0);
                return true;
            case R.id.edit_share:
                Toast.makeText(this, FunSDK.TS("NO_Support_Share"), Toast.LENGTH_LONG).show();
                return false;
            case R.id.playback_scr:
            case R.id.playback_scr_scr:
                toggleOrientation();
                return false;
            case R.id.playback_takephoto_scr:
            case R.id.playback_takephoto:
                takeSnapshot();
                return false;
            default:
                return false;
        }
    }

    /**
     * 0 or 1, flipped on each voice toggle.
     */
    private int voiceState = 0;

    /**
     * Decides from the player's actual sound state, not from voiceState.
     */
    private void toggleVoice() {
        if (player.isSoundOn(0)) {
            player.disableSound(0);
        } else {
            player.enableSound(0);
        }
    }

    /**
     * Values stored in captureType. 0 means no capture yet.
     */
    private static final int CAP_SHAPSHOT = 1;
    private static final int CAP_MONTAGE = 2;

    /**
     * When recording, stopping is refused while both rings report getCutTimes below 4. It stops
     * once either ring reaches 4.
     */
    private void toggleRecord() {
        if (player.isRecording(0)) {
            if (montageProgress.getCutTimes() < 4 && montageScrProgress.getCutTimes() < 4) {
                Toast.makeText(getBaseContext(), FunSDK.TS("sorry, the least time for 5 seconds"), Toast.LENGTH_SHORT).show();
            } else {
                // Rings are stopped and captureType is set only when stopRecord returns a path.
                lastCapturePath = player.stopRecord(0);
                if (lastCapturePath != null) {
                    Toast.makeText(this, FunSDK.TS("Record_success")
                            + ":" + MyEyeApplication.videoPath, Toast.LENGTH_SHORT).show();
                    montageProgress.onStop();
                    montageScrProgress.onStop();
                    captureType = CAP_MONTAGE;
                }
            }
        } else {
            // Rings start animating only if the player confirms the recording started.
            if (player.startRecord(0, MyEyeApplication.videoPath)) {
                montageProgress.onStart();
                montageScrProgress.onStart();
            }
        }

    }

    private void takeSnapshot() {
        // Saves a frame into the image folder. The toast shows the folder, not the file path.
        lastCapturePath = player.capture(0, MyEyeApplication.imagePath);
        if (lastCapturePath != null) {
            Toast.makeText(this, FunSDK.TS("Catch_image_success")
                    + ":" + MyEyeApplication.imagePath, Toast.LENGTH_SHORT).show();
            captureType = CAP_SHAPSHOT;
        }
    }

    private void toggleOrientation() {
        // Forces the opposite orientation. After 3000 ms it hands control back to the sensor so
        // physical rotation works again. The layout change itself happens in
        // onConfigurationChanged.
        setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Landscape enters full screen and portrait leaves it. Any other orientation value leaves
        // the layout unchanged.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        }
        super.onConfigurationChanged(config);
    }

    private void enterFullScreen() {
        // Full-screen controls join the auto-hide group, and the full-screen voice button takes
        // the current voiceState.
        toolBarLayout.addView(fullScreenControls);
        toolBarLayout.show();
        voiceScrButton.setBtnValue(voiceState);
        // Width and height are both MATCH_PARENT, and the window also drops the status bar.
        wndLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wndLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = true;
        FrameLayout.LayoutParams fishParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        fishEyeView.setLayoutParams(fishParams);
    }

    private void exitFullScreen() {
        // Hides before removing, so the full-screen controls are left hidden when detached. show
        // then restores the rest of the group.
        toolBarLayout.hide();
        toolBarLayout.removeView(fullScreenControls);
        toolBarLayout.show();
        voiceButton.setBtnValue(voiceState);
        // Restores the 4:3 box at full screen width, matching initViews.
        wndLayoutParams.height = (int) (screenWidth / (4.0f / 3.0f));
        wndLayoutParams.width = screenWidth;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared through the window attributes, and FLAG_LAYOUT_NO_LIMITS is
        // cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        fullScreen = false;
        FrameLayout.LayoutParams fishParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        fishEyeView.setLayoutParams(fishParams);
    }

    public void toggleBottomMenu() {
        // Only VISIBLE counts as shown. GONE or INVISIBLE both become VISIBLE. Playback is stopped
        // on every call.
        findViewById(R.id.playback_bottom_menu).setVisibility(
                findViewById(R.id.playback_bottom_menu).getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
        stopPlayback();
    }

    @Override
    public void onDate(int playerKind, int index, int state) {
        // The state argument is not read. The player is asked directly for window index's state.
        if (player.getPlayState(index) == 0) {
            stopButton.setBtnValue(0);
            stopScrButton.setBtnValue(0);
            // In state 0 the stop buttons read 0 and the fish-eye view shows fish-eye or
            // distortion mode. Any other state sets them to 1 and stops both record rings.
            if (player.isFishEyeMode(index)) {
                fishEyeView.showFishEyeMode();
            } else if(player.isDistortionMode(index)){
                fishEyeView.showDistortionMode();
            }
        } else {
            stopButton.setBtnValue(1);
            stopScrButton.setBtnValue(1);
            montageProgress.onStop();
            montageScrProgress.onStop();
        }

    }

    @Override
    public void onDateSelected(Date date) {
        // Date.getYear counts from 1900, and getMonth is already zero-based like Calendar. This
        // three-field set leaves calendar's time of day as it was.
        calendar.set(date.getYear() + 1900, date.getMonth(),
                date.getDate());
        refreshPlayDate(0);
    }

    @Override
    public boolean onSingleTapConfirmed2(View v, MotionEvent event) {
        // A tap on the video flips the tool bar and the fish-eye switch together.
        if (toolBarLayout.isVisible()) {
            toolBarLayout.hide();
        } else {
            toolBarLayout.show();
        }
        fishEyeView.toggleVisible();
        return false;
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public boolean isRecording() {
        return true;
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
    }

    @Override
    public void onSearchDone() {
        Toast.makeText(this,FunSDK.TS("Play_completed_restart") ,Toast.LENGTH_SHORT).show();
        fishEyeView.hideSwitchView();
        fishEyeView.resetSwitch();
        player.destroy();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seekToTime(0);
            }
        },1000);

    }

    @Override
    public boolean onScroll2(View v, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling2(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap2(View v, MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress2(View v, MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp2(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown2(View v, MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent2(View v, MotionEvent e) {
        return false;
    }
}
