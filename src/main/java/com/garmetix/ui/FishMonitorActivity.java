/*
 * Live-view screen for one camera device that plays its stream in one or four windows and edits
 * the device's lighting and color settings. onCreateActivity builds the views, then one
 * RealPlayPresenter per window, then the SwitchFishEyeView overlay bound to the selected player;
 * toggleWindowMode tears these down and rebuilds them in the same order. Controls act on
 * players[multiWinLayout.getSelectedId()], and light edits change fishEyeConfig or whiteLight in
 * memory before sendConfig writes them to the device through FunSDK. Device replies arrive in
 * OnFunSDKResult, which fills those objects and syncs the radio groups, spinners and time labels.
 * Per-device ability flags are cached in PrefsHelper so later visits skip the probes.
 */
package com.garmetix.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.codec.DataDecoder;
import com.garmetix.adapter.MonitorSpinnerAdapter;
import com.garmetix.entity.FishEyePlatformBean;
import com.garmetix.widget.MultiWinLayout;
import com.garmetix.widget.RingProgressView;
import com.garmetix.widget.SwitchFishEyeView;
import com.zenribex.listener.DateListener;
import com.zenribex.realplay.RealPlayPresenter;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.CameraFishEyeBean;
import com.lib.sdk.bean.CameraParamBean;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.entity.WhiteLight;
import com.mobile.myeye.listener.MsgListener;
import com.mobile.myeye.setting.DevPictureDownloadActivity;
import com.mobile.myeye.setting.DevSettingActivity;
import com.mobile.myeye.task.TaskHelper;
import com.mobile.myeye.utils.PrefsHelper;
import com.ui.controls.ButtonCheck;
import android.widget.NumberPicker;
import com.ui.controls.RippleButton;
import com.ui.controls.XTitleBar;
import com.ui.dialog.ErrorHandler;
import com.xm.xmsmarthome.vota.R;
import com.sytavel.vrsoft.VRSoftGLView;

public class FishMonitorActivity extends BaseActivity implements View.OnTouchListener, AdapterView.OnItemSelectedListener, MultiWinLayout.MultiWndListener, DateListener, MsgListener, ButtonCheck.OnToggleListener, XTitleBar.OnSecondRightClickListener {

    /**
     * Set in onCreateActivity and cleared by the first onItemSelected for the split spinner, which
     * swaps the spinner's initial position for the saved ratio from getScaleIndex.
     */
    private boolean firstLaunch;
    private String[] deviceIds;
    private int[] channelCounts;
    /**
     * Number of live windows; only 1 and 4 are ever assigned. initPlayers sizes the players array
     * from it, so it must already hold the new count when initPlayers runs, as toggleWindowMode
     * arranges.
     */
    private int windowCount = 1;
    /**
     * One presenter per window, indexed like the windows of multiWinLayout; nearly every control
     * addresses the entry at multiWinLayout.getSelectedId().
     */
    private RealPlayPresenter[] players;
    private FrameLayout wndFrame;
    private MultiWinLayout multiWinLayout;
    /**
     * Layout params of wndFrame, kept so orientation changes can resize the video area: -1 (match
     * parent) both ways in landscape, a square with the short screen side in portrait.
     */
    private RelativeLayout.LayoutParams wndLayoutParams;
    /**
     * True between enterLandscape and exitLandscape; it picks the viewport sizes and the
     * orientation the screen button requests next.
     */
    private boolean isFullScreen = false;
    public final Handler uiHandler = new Handler();

    //竖屏播放控制
    private ButtonCheck voiceButton, typeButton, scrButton, viewButton, snapshotButton;
    private Spinner splitSpinner;
    private RingProgressView montageRing;
    private RippleButton talkButton;

    //横屏播放控制
    private LinearLayout controlsLayoutScr, controlsRightScr;
    private ButtonCheck voiceButtonScr, typeButtonScr, splitButtonScr, scrButtonScr, gsensorButtonScr;
    private RippleButton talkButtonScr;
    private RingProgressView montageRingScr;

    /**
     * Last Camera.FishEye config read from the device; null until the first reply, and the light
     * radio group, bar and timing switch only edit it once it is loaded.
     */
    public CameraFishEyeBean fishEyeConfig;
    /**
     * Last Camera.Param config; only DayNightColor is edited here, and while it is null the color
     * spinners send nothing.
     */
    public CameraParamBean cameraParam;
    /**
     * Parsed reply to the FishEyePlatform command; only its LedAbility is read.
     */
    private FishEyePlatformBean platformConfig;
    private boolean userTouchedSpinner = false;//用户触摸后才处理spinner选择 (避免初始选择时触发配置操作)


    //========定时关灯=============
    private RadioGroup switchRadioGroup;
    private TextView openSettingText, closeSettingText;
    private SeekBar lightSeekBar;
    private Dialog timeDialog;
    /**
     * Open and close times as HHMM integers, e.g. 07:30 is 730. confirmTimeSetting compares a new
     * time against the other one to refuse equal times; the same pair serves both the fish eye
     * light and the white light panels.
     */
    private int openTimeValue, closeTimeValue;
    private NumberPicker hourPicker, minutePicker;
    private int timePickerTarget;//1为打开时间设置，2为关闭时间设置; 3 and 4 are the same for the white light
    private ButtonCheck timingSwitch;

    private FileChoicePopup customPopup;

    private TextView noticeMessage;

    /**
     * Set to 1 after a successful capture and 2 after a recording is saved.
     */
    private int snapshotState = 0;
    /**
     * Path returned by the last capture or stopRecord; a null result means no success toast and no
     * state change.
     */
    private String recordPath;

    private AutoHideController controlPanel;

    //==========白光灯相关========
    private RelativeLayout showControlLight;
    private LinearLayout controlLight, whiteLightLayout;
    private RadioGroup whiteLightRadio;
    private TextView openSettingTextWhite, closeSettingTextWhite;
    private ButtonCheck timingSwitchWhite;
    private WhiteLight whiteLight;
    private LinearLayout timeSettingLayout, intelligentSettingLayout;
    /**
     * Labels for the motion-trigger duration spinner; the number before the trailing "s" is parsed
     * wherever a device value is matched or set, e.g. "30s" gives 30.
     */
    private String durations[];
    /**
     * Translated labels for the three sensitivity positions, which map to device levels through
     * pos * 2 + 1.
     */
    private String[] levels;

    private SwitchFishEyeView fishEyeView;

    /**
     * Sequence number that OnFunSDKResult accepts, together with 1002, when deciding whether a
     * failed 5128 reply shows an error dialog.
     */
    public final int fixedSeq = 1111;


    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_monitor);
        // This screen counts screenWidth as the screen's long side and screenHeight as its short
        // side (the portrait width), in either orientation.
        int shortSide = Math.min(screenWidth, screenHeight);
        screenWidth = Math.max(screenWidth, screenHeight);
        screenHeight = shortSide;
        firstLaunch = true;
        baseFeatureEnabled = false;

        // The screen shows one device taken from AppState, in each of its (up to four) windows.
        String devId = AppState.getInstance().currentDevId;
        int devNumber = AppState.getInstance().getDevNumber();
        deviceIds = new String[]{devId, devId, devId, devId};
        channelCounts = new int[]{devNumber, devNumber, devNumber, devNumber};
        // initViews runs first because initPlayers hands the players to multiWinLayout, and
        // addFishEyeView comes last because it binds the overlay to an existing player.
        initViews();

        initPlayers();
        addFishEyeView();
    }



    /**
     * Looks up every control and registers this activity as the toggle, click and spinner
     * listener, then builds the white light and fish eye light panels, which also create the time
     * dialog. It ends with updateQualityIcons so the quality buttons show the device's stream
     * range before playback starts.
     */
    private void initViews() {
        controlPanel = new AutoHideController();

        //=========================竖屏=============================
        ((XTitleBar) findViewById(R.id.monitor_title)).setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        ((XTitleBar) findViewById(R.id.monitor_title)).setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Setting screens read the device from AppState, so the selected window's device
                // is published there before the settings page opens; the landscape title bar below
                // does the same.
                AppState.getInstance().currentDevId = deviceIds[multiWinLayout.getSelectedId()];
                startActivity(new Intent(FishMonitorActivity.this, DevSettingActivity.class));
            }
        });

        //=========================横屏=============================
        ((XTitleBar) findViewById(R.id.monitor_title_scr)).setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        ((XTitleBar) findViewById(R.id.monitor_title_scr)).setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                AppState.getInstance().currentDevId = deviceIds[multiWinLayout.getSelectedId()];
                startActivity(new Intent(FishMonitorActivity.this, DevSettingActivity.class));
            }
        });

        multiWinLayout = (MultiWinLayout) findViewById(R.id.mywndviews);
        // Starts with one window to match the initial windowCount of 1.
        multiWinLayout.setViewCount(1);

        //--------------竖屏---------------------------------
        voiceButton = (ButtonCheck) findViewById(R.id.monitor_voice);
        voiceButton.setOnButtonClick(this);
        typeButton = (ButtonCheck) findViewById(R.id.monitor_type);
        typeButton.setOnButtonClick(this);
        splitSpinner = (Spinner) findViewById(R.id.monitor_split);
        // Two entries, matching positions 0 and 1 in onItemSelected, which select the full and 4:3
        // ratios.
        int[] splitIcons = new int[]{R.drawable.video_win1_sel,R.drawable.video_win3_sel};
        MonitorSpinnerAdapter adapter = new MonitorSpinnerAdapter(this,splitIcons);
        splitSpinner.setAdapter(adapter);
        splitSpinner.setOnItemSelectedListener(this);
        montageRing = (RingProgressView) findViewById(R.id.monitor_montage);
        montageRing.setOnClickListener(this);
        scrButton = (ButtonCheck) findViewById(R.id.monitor_scr);
        scrButton.setOnButtonClick(this);

        //--------------横屏---------------------------------
        voiceButtonScr = (ButtonCheck) findViewById(R.id.monitor_voice_scr);
        voiceButtonScr.setOnButtonClick(this);
        typeButtonScr = (ButtonCheck) findViewById(R.id.monitor_type_scr);
        typeButtonScr.setOnButtonClick(this);
        splitButtonScr = (ButtonCheck) findViewById(R.id.monitor_split_scr);
        splitButtonScr.setOnButtonClick(this);
        montageRingScr = (RingProgressView) findViewById(R.id.monitor_montage_scr);
        montageRingScr.setOnClickListener(this);
        scrButtonScr = (ButtonCheck) findViewById(R.id.monitor_scr_scr);
        scrButtonScr.setOnButtonClick(this);

        //-------------底部控制---------------------------------
        viewButton = (ButtonCheck) findViewById(R.id.monitor_view);
        viewButton.setOnButtonClick(this);
        talkButton = (RippleButton) findViewById(R.id.monitor_talk);
        // Both talk buttons share one touch listener, so press and release behave the same in
        // either orientation.
        talkButton.setOnTouchListener(talkTouchListener);
        snapshotButton = (ButtonCheck) findViewById(R.id.monitor_snapshot);
        snapshotButton.setOnButtonClick(this);

        talkButtonScr = (RippleButton) findViewById(R.id.monitor_talk_scr);
        talkButtonScr.setOnTouchListener(talkTouchListener);
        gsensorButtonScr = (ButtonCheck) findViewById(R.id.monitor_gsensor_scr);
        gsensorButtonScr.setOnButtonClick(this);
        ((ButtonCheck) findViewById(R.id.monitor_snapshot_scr)).setOnButtonClick(this);


        //----------提示信息--------------------------------------
        noticeMessage = (TextView) findViewById(R.id.show_notice_message);
        // Black at alpha 76 of 255, about 30 percent opacity, so the notice stays readable over
        // video.
        noticeMessage.setBackgroundColor(Color.argb(76, 0, 0, 0));
        noticeMessage.setOnClickListener(this);

        //--------------布局--------------------------------------
        wndFrame = (FrameLayout) findViewById(R.id.layout_wnd);
        wndFrame.setOnClickListener(this);
        wndLayoutParams = (RelativeLayout.LayoutParams) wndFrame.getLayoutParams();
        // Portrait video height equals the short screen side; dividing by 1.0f leaves it
        // unchanged.
        wndLayoutParams.height = (int) (((float) screenHeight) / 1.0f);
        controlsLayoutScr = (LinearLayout) findViewById(R.id.monitor_controls_layout_scr);
        controlsRightScr = (LinearLayout) findViewById(R.id.monitor_controls_right_scr);


        customPopup = new FileChoicePopup(this);
        customPopup.setOnClickListener(this);

        initWhiteLightViews();
        initLightControls();
        updateQualityIcons(deviceIds[0], 0);
    }

    /**
     * Scans the ability bits from bit 6 down: the highest set bit becomes currentMax and the next
     * set bit below it currentMin, and both index the icon table. For ability 6 (bits 1 and 2), i
     * = 2 sets currentMax = 2 and i = 1 sets currentMin = 1, so the normal icon is the second
     * entry and the selected icon the third. With only one bit set, currentMin stays 0. The
     * ability is read for deviceIds[0]; devId only guards against an empty id.
     */
    void updateQualityIcons(String devId, int index) {
        if (devId == null || devId.length() == 0)
            return;
        int qualitys[] = new int[]{R.drawable.smooth, R.drawable.sd, R.drawable.hd, R.drawable.fhd, R.drawable.super_d, R.drawable.video_2k, R.drawable.video_4k};
        int currentMax = 0;
        int currentMin = 0;
        int ability = 0;
        ability = FunSDK.GetDSSAbility(deviceIds[0], 0);
        int qualityCount = 7;
        for (int i = qualityCount - 1; i >= 0; i--) {
            if (currentMax == 0) {
                if ((ability & (0x01 << i)) != 0) {
                    currentMax = i;
                    continue;
                }
            } else {
                if ((ability & (0x01 << i)) != 0) {
                    currentMin = i;
                    break;
                }
            }
        }

        typeButtonScr.setNormalBg(qualitys[currentMin]);
        typeButtonScr.setSelectedBg(qualitys[currentMax]);

        typeButton.setNormalBg(qualitys[currentMin]);
        typeButton.setSelectedBg(qualitys[currentMax]);
        typeButton.invalidate();

    }

    //白光灯布局
    private void initWhiteLightViews() {
        // Builds the white light panel: its mode radio group, open and close time rows, timing
        // switch and the sensitivity, duration and color spinners. Spinner selections reach
        // onItemSelected here and are applied only after a touch has set userTouchedSpinner, so
        // initial and code-driven selections send nothing.
        whiteLightLayout = (LinearLayout) findViewById(R.id.white_light);
        whiteLightRadio = (RadioGroup) findViewById(R.id.switch_white_light_radio_group);

        openSettingTextWhite = (TextView) findViewById(R.id.open_setting_text_white_light);
        findViewById(R.id.setting_open_time_rl_white_light).setOnClickListener(this);
        findViewById(R.id.setting_close_time_rl_white_light).setOnClickListener(this);
        closeSettingTextWhite = (TextView) findViewById(R.id.close_setting_text_white_light);
        timingSwitchWhite = (ButtonCheck) findViewById(R.id.timing_switch_white_light);

        //进入摄像界面最初初始化设置布局
        timeSettingLayout = (LinearLayout) findViewById(R.id.time_setting);
        intelligentSettingLayout = (LinearLayout) findViewById(R.id.intelligent_model_setting);


        durations = new String[]{"5s", "10s", "30s", "60s", "90s", "120s"};
        levels = new String[]{FunSDK.TS("Intelligent_level_Low"), FunSDK.TS("Intelligent_level_Middle"), FunSDK.TS("Intelligent_level_Height")};
        // Spinner positions 0 to 2; the device level is derived from the position rather than from
        // these values.
        int intelligentSesntive[] = new int[]{0, 1, 2};
        int durationsInt[] = new int[]{0, 1, 2, 3, 4, 5};
        initSpinner(R.id.setting_intelligent_sensitivity, levels, intelligentSesntive);
        initSpinner(R.id.setting_Intelligent_duration, durations, durationsInt);
        initSpinner(R.id.setting_expert_color_white_light, new String[]{FunSDK.TS("Auto_Color"), FunSDK.TS("Setting_Color"), FunSDK.TS("Setting_White_Black")}, new int[]{0, 1, 2});

        timingSwitchWhite.setOnButtonClick(this);
        whiteLightRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // check() from OnFunSDKResult also fires this listener; the isPressed test keeps
                // those device-driven updates from being written back, so only a user tap reaches
                // the switch.
                if (!findViewById(checkedId).isPressed())
                    return;
                if (whiteLight != null) {
                    switch (checkedId) {
                        case R.id.switch_auto_white_light:
                            timeSettingLayout.setVisibility(View.GONE);
                            intelligentSettingLayout.setVisibility(View.GONE);
                            whiteLight.setWorkMode("Auto");
                            sendConfig();
                            break;
                        case R.id.switch_close_white_light:
                            timeSettingLayout.setVisibility(View.GONE);
                            intelligentSettingLayout.setVisibility(View.GONE);
                            whiteLight.setWorkMode("Close");
                            sendConfig();
                            break;
                        case R.id.switch_timing_white_light:
                            // Shows the stored work period as HH:MM before switching, so the time
                            // rows hold the values that onIndexChanged later parses into the
                            // pickers.
                            String openTime = formatTime(whiteLight.getWorkPeriod().getSHour(), whiteLight.getWorkPeriod().getSMinute());
                            String closeTime = formatTime(whiteLight.getWorkPeriod().getEHour(), whiteLight.getWorkPeriod().getEMinute());
                            openSettingTextWhite.setText(openTime);
                            closeSettingTextWhite.setText(closeTime);
                            whiteLight.setWorkMode("Timing");

                            timeSettingLayout.setVisibility(View.VISIBLE);
                            intelligentSettingLayout.setVisibility(View.GONE);
                            sendConfig();
                            break;
                        case R.id.switch_intelligent_white_light:
                            // Intelligent mode needs the MoveTrigLight block; without it the mode
                            // is refused with a toast and nothing is sent.
                            if (whiteLight.getMoveTrigLight() != null) {
                                whiteLight.setWorkMode("Intelligent");
                                intelligentSettingLayout.setVisibility(View.VISIBLE);
                                timeSettingLayout.setVisibility(View.GONE);

                                // Device levels 1, 3 and 5 map to positions 0, 1 and 2 via (level
                                // - 1) / 2; onItemSelected applies the inverse, pos * 2 + 1. Level
                                // 3 gives position 1.
                                int currentLevel = whiteLight.getMoveTrigLight().getLevel();
                                int currentDuration = whiteLight.getMoveTrigLight().getDuration();
                                ((Spinner) findViewById(R.id.setting_intelligent_sensitivity)).setSelection((currentLevel - 1) / 2);
                                // Selects the entry whose number equals the device duration, e.g.
                                // 60 selects "60s" at index 3; a value not in the list leaves the
                                // spinner unchanged.
                                for (int i = 0; i < durations.length; i++) {
                                    String durationSeconds = durations[i].substring(0, durations[i].length() - 1);
                                    if (Integer.parseInt(durationSeconds) == currentDuration) {
                                        ((Spinner) findViewById(R.id.setting_Intelligent_duration)).setSelection(i);
                                    }
                                }
                                sendConfig();
                            } else {
                                Toast.makeText(getApplicationContext(), "当前灯泡不支持该模式", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.switch_open_white_light:
                            timeSettingLayout.setVisibility(View.GONE);
                            intelligentSettingLayout.setVisibility(View.GONE);
                            whiteLight.setWorkMode("KeepOpen");
                            sendConfig();
                            break;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), FunSDK.TS("no_data"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Touches on this radio button go through onTouch first, which can consume the press
        // before the button gets checked.
        findViewById(R.id.switch_intelligent_white_light).setOnTouchListener(this);

        ((Spinner) findViewById(R.id.setting_intelligent_sensitivity)).setOnItemSelectedListener(this);
        ((Spinner) findViewById(R.id.setting_Intelligent_duration)).setOnItemSelectedListener(this);
        findViewById(R.id.setting_intelligent_sensitivity).setOnTouchListener(this);
        findViewById(R.id.setting_Intelligent_duration).setOnTouchListener(this);
    }

    /**
     * Creates a new overlay bound to the currently selected player and pins it to the bottom-left
     * of the video frame. Callers remove any previous overlay first, as toggleWindowMode and
     * updateFishEyeView do, so only one is attached.
     */
    private void addFishEyeView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        fishEyeView = new SwitchFishEyeView(getApplication(), players[multiWinLayout.getSelectedId()]);
        fishEyeView.setLayoutParams(params);
        wndFrame.addView(fishEyeView);
    }


    /**
     * Builds the fish eye light panel (mode radio group, brightness bar, time rows, timing switch,
     * color spinner) and the time picker dialog that both light panels share. The title bar's
     * second right button opens the panel through onSecondRightClick.
     */
    private void initLightControls() {

        controlLight = (LinearLayout) findViewById(R.id.control_light);
        switchRadioGroup = (RadioGroup) findViewById(R.id.switch_radiogroup);
        openSettingText = (TextView) findViewById(R.id.open_setting_text);
        ((RelativeLayout) findViewById(R.id.setting_open_time_rl)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.setting_close_time_rl)).setOnClickListener(this);
        closeSettingText = (TextView) findViewById(R.id.close_setting_text);
        timingSwitch = (ButtonCheck) findViewById(R.id.timing_switch);
        timingSwitch.setOnButtonClick(this);
        lightSeekBar = (SeekBar) findViewById(R.id.change_light);
        showControlLight = (RelativeLayout) findViewById(R.id.show_control_light);
        ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightTvClick(this);
        initSpinner(R.id.setting_expert_color, new String[]{FunSDK.TS("Auto"), FunSDK.TS("Setting_Color"), FunSDK.TS("Setting_White_Black")}, new int[]{0, 1, 2});


        initTimeDialog();
        switchRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!findViewById(checkedId).isPressed())
                    return;
                if (fishEyeConfig != null) {
                    switch (checkedId) {
                        case R.id.switch_open:
                            // Work modes used with fishEyeConfig: 1 with switch_open, 2 with
                            // switch_close, 0 with switch_timing; OnFunSDKResult maps the same
                            // numbers back to these buttons.
                            fishEyeConfig.setWorkMode(1);
                            showControlLight.setVisibility(View.VISIBLE);
                            // hideTimeSettings also copies the clamped bar value into the duty, so
                            // the write carries the current brightness.
                            hideTimeSettings();
                            sendConfig();
                            break;
                        case R.id.switch_close:
                            fishEyeConfig.setWorkMode(2);
                            showControlLight.setVisibility(View.GONE);
                            hideTimeSettings();
                            sendConfig();
                            break;
                        case R.id.switch_timing:
                            // showTimeSettings loads the stored duty into the bar before the time
                            // rows appear.
                            showTimeSettings();
                            timingSwitch.setBtnValue(fishEyeConfig.LightOnSec.getEnable());
                            String openTime = formatTime(fishEyeConfig.LightOnSec.getSHour(), fishEyeConfig.LightOnSec.getSMinute());
                            String closeTime = formatTime(fishEyeConfig.LightOnSec.getEHour(), fishEyeConfig.LightOnSec.getEMinute());
                            openSettingText.setText(openTime);
                            closeSettingText.setText(closeTime);
                            fishEyeConfig.setWorkMode(0);
                            sendConfig();
                            break;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), FunSDK.TS("no_data"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (fishEyeConfig != null) {
                    if (switchRadioGroup.getCheckedRadioButtonId() == R.id.switch_open) {
                        // Duty is at least 1: a bar at 0 sends 1, any other progress as is. Only
                        // open and timing modes send; with close checked the drag changes nothing
                        // on the device.
                        fishEyeConfig.setDuty(lightSeekBar.getProgress() == 0 ? 1 : lightSeekBar.getProgress());
                        sendConfig();
                    } else if (switchRadioGroup.getCheckedRadioButtonId() == R.id.switch_timing) {
                        fishEyeConfig.setDuty(lightSeekBar.getProgress() == 0 ? 1 : lightSeekBar.getProgress());
                        sendConfig();
                    }
                }
            }
        });

        //颜色比较特殊，单独处理
        findViewById(R.id.setting_expert_color).setOnTouchListener(this);
        findViewById(R.id.setting_expert_color_white_light).setOnTouchListener(this);
        // One listener serves both color spinners. Position 0, 1 or 2 becomes DayNightColor "0x0",
        // "0x1" or "0x2" and the whole Camera.Param object is written. The flag is cleared
        // afterwards, so a selection set from code, such as after a Camera.Param reply, is
        // ignored.
        AdapterView.OnItemSelectedListener colorModeListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!userTouchedSpinner)//仅处理用户触摸后的选择
                    return;

                if (cameraParam != null) {
                    String[] colors = new String[]{"0x0", "0x1", "0x2"};
                    cameraParam.DayNightColor = colors[position];
                    // Sent with the connect type from AppState, while the writes in sendConfig
                    // pass -1.
                    FunSDK.DevSetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()],
                            "Camera.Param", HandleConfigData.getSendData(HandleConfigData.getFullName(
                                    "Camera.Param", 0), "0x01", cameraParam),
                            AppState.getInstance().connectType, 5000, 0);
                    showWaitDialog();
                }
                userTouchedSpinner = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        ((Spinner) findViewById(R.id.setting_expert_color_white_light)).setOnItemSelectedListener(colorModeListener);
        ((Spinner) findViewById(R.id.setting_expert_color)).setOnItemSelectedListener(colorModeListener);
    }

    /**
     * Needs fishEyeConfig loaded, because it stores the clamped duty before hiding the time rows
     * and timing switch.
     */
    private void hideTimeSettings() {
        fishEyeConfig.setDuty(lightSeekBar.getProgress() == 0 ? 1 : lightSeekBar.getProgress());
        findViewById(R.id.setting_open_time_rl).setVisibility(View.GONE);
        findViewById(R.id.setting_close_time_rl).setVisibility(View.GONE);
        findViewById(R.id.timing_switch_rl).setVisibility(View.GONE);
    }

    /**
     * Needs fishEyeConfig loaded, because the bar is set from its duty before the time rows are
     * shown.
     */
    private void showTimeSettings() {
        lightSeekBar.setProgress(fishEyeConfig.getDuty());
        showControlLight.setVisibility(View.VISIBLE);
        findViewById(R.id.setting_open_time_rl).setVisibility(View.VISIBLE);
        findViewById(R.id.setting_close_time_rl).setVisibility(View.VISIBLE);
        findViewById(R.id.timing_switch_rl).setVisibility(View.VISIBLE);
    }

    /**
     * The flags on the selected player decide which config is written. Muted is set when the
     * device has LedAbility (onResume); recording is set when it supports white light (onResume,
     * onMessage). Muted is tested first, so when both are set only Camera.FishEye is sent. With
     * neither set nothing is sent.
     */
    private void sendConfig() {
        if(players[multiWinLayout.getSelectedId()].getMuted()){
            FunSDK.DevSetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.FishEye", HandleConfigData.getSendData("Camera.FishEye", "0x01", fishEyeConfig), -1, 5000, 0);
            // OnFunSDKResult closes the wait dialog when the reply or a failure comes back.
            showWaitDialog();
        }else if(players[multiWinLayout.getSelectedId()].getRecording()){
            FunSDK.DevSetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.WhiteLight", HandleConfigData.getSendData("Camera.WhiteLight", "0x01", whiteLight), -1, 5000, 0);
            showWaitDialog();
        }
    }


    /**
     * Shows the light button, hides both talk buttons and asks for Camera.FishEye; the reply fills
     * fishEyeConfig in OnFunSDKResult, which then asks for Camera.Param if none is held yet.
     */
    public void requestFishEyeConfig() {
        ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
        talkButtonScr.setVisibility(View.INVISIBLE);
        talkButton.setVisibility(View.INVISIBLE);
        FunSDK.DevGetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.FishEye", 1024, -1, 5000, 0);
    }

    /**
     * Restarts streams for all windows, then in single-window mode restores the light UI from
     * flags cached in PrefsHelper under the device id: _WhiteLight 1 marks the player with
     * setRecording(true) and shows the light button, _support_double_light 1 reveals the
     * intelligent mode, and _LedAbility 1 fetches Camera.FishEye and marks the player with
     * setMuted(true). The voice buttons are reset to 0 each time.
     */
    @Override
    protected void onResume() {
        updateOtherStreams(-1);
        if (windowCount == 1) {
            Log.e("FishMonitor", "onResume1");
            fishEyeView.setFishShow(deviceIds[multiWinLayout.getSelectedId()]);
            if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_WhiteLight",0)==1) {
                ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
                players[multiWinLayout.getSelectedId()].setRecording(true);
                if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_support_double_light",0)==1){
                    findViewById(R.id.switch_intelligent_white_light).setVisibility(View.VISIBLE);
                }
                Log.e("FishMonitor", "onResume2");
            }
            if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",0)==1){
                requestFishEyeConfig();
                players[multiWinLayout.getSelectedId()].setMuted(true);
                Log.e("FishMonitor", "onResume3");
            }
        }
        controlPanel.show();
        voiceButton.setBtnValue(0);
        voiceButtonScr.setBtnValue(0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // -1 matches no window index, so every player is paused.
        pauseOtherPlayers(-1);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // -1 matches no window index, so every player is stopped.
        stopOtherPlayers(-1);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops both record rings and destroys each player before the base class finishes.
        releasePlayers();
        super.onDestroy();
    }

    /**
     * Creates windowCount presenters, each for deviceIds[i] at window index i, with this activity
     * as listener and frame listener, and hands the array to multiWinLayout. deviceIds has four
     * entries, so windowCount may not exceed 4.
     */
    private void initPlayers() {
        players = new RealPlayPresenter[windowCount];
        for (int i = 0; i < windowCount; i++) {
            players[i] = new RealPlayPresenter(this, 1, deviceIds[i], i);
            players[i].setListener(this);
            players[i].setFrameListener(this);

            // The callback does nothing on release and always reports not pressed.
            players[i].attachPlayer(new TaskHelper.StateCallback() {
                @Override
                public void onRelease() {

                }

                @Override
                public boolean isPressed() {
                    return false;
                }
            });
        }
        multiWinLayout.setWindows(players);
        multiWinLayout.setOnMultiWndListener(this);
    }



    /**
     * Returns 0 when DevIsSearched reports 1, when the device is flagged is_fish in PrefsHelper,
     * or when mtype is 5, 9, 10 or 17; otherwise 1. updateOtherStreams passes the result to
     * showLoading and sets the quality buttons opposite to it (0 gives button value 1).
     */
    private int probeDevice(String devId, int mtype) {

        return (FunSDK.DevIsSearched(devId, new byte[244]) == 1 ||
                PrefsHelper.getInstance(this).getBoolean("is_fish" + devId, false) ||
                mtype == 10 || mtype == 9 || mtype == 17 || mtype == 5) ? 0 : 1;
    }

    /**
     * skipIndex is the index of the window to skip; -1 processes all windows.
     */
    private void updateOtherStreams(int skipIndex) {

        // The quality buttons are shared, so with several windows they end up showing the result
        // of the last window processed.
        for (int i = 0; i < windowCount; i++) {
            if (skipIndex == i)
                continue;
            String devId = players[i].getSerialNumber();
            // The device must be known to AppState, since its type field is read directly from
            // findDeviceByMac.
            if (probeDevice(devId, AppState.getInstance().findDeviceByMac(devId).st_7_nType) == 0) {
                typeButton.setBtnValue(1);
                typeButtonScr.setBtnValue(1);
                players[i].showLoading(0);
            } else {
                typeButton.setBtnValue(0);
                typeButtonScr.setBtnValue(0);
                players[i].showLoading(1);
            }
        }
    }

    private void pauseOtherPlayers(int skipIndex) {
        for (int i = 0; i < windowCount; i++) {
            if (skipIndex == i)
                continue;
            players[i].pause();
        }
    }

    private void stopOtherPlayers(int skipIndex) {
        for (int i = 0; i < windowCount; i++) {
            if (skipIndex == i)
                continue;
            players[i].stop();
        }
    }

    /**
     * Stops both record rings and resets the voice buttons before destroying each player, so no
     * control keeps showing an active state for a destroyed player.
     */
    private void releasePlayers() {
        montageRing.onStop();
        montageRingScr.onStop();

        voiceButton.setBtnValue(0);
        voiceButtonScr.setBtnValue(0);
        for (RealPlayPresenter player : players) {
            player.destroy();
        }
    }

    /**
     * Acts on the id of a clicked view registered to this activity: popup entries, dialog buttons,
     * time rows and record rings. The time rows parse the shown HH:MM text, e.g. "07:30" gives
     * hour 7 and minute 30, preset the pickers, and store which time is being edited in
     * timePickerTarget for confirmTimeSetting.
     */
    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.popup_cancel:
                customPopup.dismissPopup();
                break;
            case R.id.popup_record:
                // PlayBackActivity receives the selected window's device through the devId extra.
                Intent intent = new Intent(this, PlayBackActivity.class);
                intent.putExtra("devId", deviceIds[multiWinLayout.getSelectedId()]);
                startActivity(intent);
                customPopup.dismissPopup();
                break;
            case R.id.popup_album:
                openPage(DevPictureDownloadActivity.class);
                customPopup.dismissPopup();
                break;
            case R.id.tv_sure:
                confirmTimeSetting();
                break;
            case R.id.tv_cancel:
                timeDialog.dismiss();
                break;
            case R.id.setting_open_time_rl:
            case R.id.setting_open_time_rl_white_light:
                // Targets 1 and 3 are open times for the fish eye light and the white light; the
                // label of the matching panel supplies the current value.
                timePickerTarget = id == R.id.setting_open_time_rl ? 1 : 3;
                String openTime = (timePickerTarget == 1 ? openSettingText : openSettingTextWhite).getText().toString().trim();
                // The label must hold exactly HH:MM, as written by formatTime or
                // confirmTimeSetting, or parseInt throws.
                int hour = Integer.parseInt(openTime.substring(0, 2));
                int minute = Integer.parseInt(openTime.substring(3));
                setPickerValues(minute, hour);
                timeDialog.show();
                break;
            case R.id.setting_close_time_rl:
            case R.id.setting_close_time_rl_white_light:
                // Targets 2 and 4 are close times for the fish eye light and the white light.
                timePickerTarget = id == R.id.setting_close_time_rl ? 2 : 4;
                String closeTime = (timePickerTarget == 2 ? closeSettingText : closeSettingTextWhite).getText().toString().trim();
                int cHour = Integer.parseInt(closeTime.substring(0, 2));
                int cMinute = Integer.parseInt(closeTime.substring(3));
                setPickerValues(cMinute, cHour);
                timeDialog.show();
                break;
            case R.id.monitor_montage:
            case R.id.monitor_montage_scr:
                toggleRecord();
                break;
            case R.id.show_notice_message:
                switch (snapshotState) {
                    case 1:
                        break;
                    case 2:
                        break;
                }
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgc) {
        // A negative arg1 takes the failure path: the wait dialog closes, an error dialog appears
        // only for a 5128 reply whose seq is fixedSeq or 1002 (the seq of the Camera.Param read
        // below), and a 5129 failure shows Save_Failed. Nothing else in this method runs.
        if (msg.arg1 < 0) {
            dismissWaitDialog();

            if (msg.what == 5128 && (fixedSeq == msgc.seq || 1002 == msgc.seq)) {
                Log.e("FishMonitor", "OnFunSDKResult:error:" + msg.what);
                ErrorHandler.getInstance().showErrorFor(
                        msg.what, msg.arg1, msgc.str,
                        false);
            } else if (msg.what == 5129) {
                if ("Camera.FishEye".equals(msgc.str)) {
                    int seq = msgc.seq;
                }
                Toast.makeText(getApplicationContext(), FunSDK.TS("Save_Failed"), Toast.LENGTH_SHORT).show();
            }
            return 0;
        }

        // Success replies are told apart by config name in msgc.str. Reads chain: a Camera.FishEye
        // reply asks for Camera.Param if none is held, and each parsed Camera.WhiteLight reply
        // asks for Camera.Param again.
        switch (msg.what) {
            case 5128:
                if ("Camera.FishEye".equals(msgc.str)) {
                    Log.e("FishMonitor", "OnFunSDKResult:Camera.FishEye");
                    dismissWaitDialog();
                    HandleConfigData<CameraFishEyeBean> info = new HandleConfigData<>();
                    // pData must be non-empty and parse as CameraFishEyeBean; otherwise the panel
                    // keeps its state, but Camera.Param is still requested below.
                    if (msgc.pData != null
                            && msgc.pData.length > 0
                            && info.getDataObj(DataDecoder.bytesToString(msgc.pData), CameraFishEyeBean.class) != null) {
                        fishEyeConfig = info.get_Obj();
                        if (fishEyeConfig != null) {
                            switch (fishEyeConfig.getWorkMode()) {
                                case 0:
                                    // Timing mode needs LightOnSec; without it the panel is left
                                    // untouched.
                                    if (fishEyeConfig.LightOnSec == null)
                                        break;
                                    switchRadioGroup.check(R.id.switch_timing);
                                    timingSwitch.setBtnValue(fishEyeConfig.LightOnSec.getEnable());
                                    String openTime = formatTime(fishEyeConfig.LightOnSec.getSHour(), fishEyeConfig.LightOnSec.getSMinute());
                                    String closeTime = formatTime(fishEyeConfig.LightOnSec.getEHour(), fishEyeConfig.LightOnSec.getEMinute());
                                    openSettingText.setText(openTime);
                                    closeSettingText.setText(closeTime);

                                    // Stores the shown times as HHMM numbers by dropping the
                                    // colon, e.g. "21:05" becomes 2105, for the equality check in
                                    // confirmTimeSetting.
                                    openTimeValue = Integer.parseInt(openTime.replace(":", ""));
                                    closeTimeValue = Integer.parseInt(closeTime.replace(":", ""));
                                    showTimeSettings();
                                    break;
                                case 1:
                                    switchRadioGroup.check(R.id.switch_open);
                                    showControlLight.setVisibility(View.VISIBLE);
                                    lightSeekBar.setProgress(fishEyeConfig.getDuty());
                                    break;
                                case 2:
                                    switchRadioGroup.check(R.id.switch_close);
                                    showControlLight.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                    // Seq 1002 lets a failed read of this request show an error dialog in the
                    // failure branch above.
                    if (cameraParam == null) {
                        FunSDK.DevGetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.Param", 1024, AppState.getInstance().connectType, 5000, 1002);
                    }
                } else if ("Camera.Param".equals(msgc.str)) {
                    Log.e("FishMonitor", "OnFunSDKResult:Camera.Param");
                    dismissWaitDialog();
                    HandleConfigData<CameraParamBean> info = new HandleConfigData<>();
                    if (msgc.pData != null
                            && msgc.pData.length > 0
                            && info.getDataObj(DataDecoder.bytesToString(msgc.pData), CameraParamBean.class) != null) {
                        cameraParam = info.get_Obj();
                        if (cameraParam != null) {
                            // DayNightColor is a hex string such as "0x2"; dropping "0x" and
                            // parsing base 16 gives spinner position 2. The white light panel's
                            // spinner is used when the player is flagged by setRecording, the fish
                            // eye panel's otherwise; userTouchedSpinner is false here, so the
                            // selection is not written back.
                            int select = Integer.parseInt(cameraParam.DayNightColor.substring(2), 16);
                            if (players[multiWinLayout.getSelectedId()].getRecording()) {
                                ((Spinner) findViewById(R.id.setting_expert_color_white_light)).setSelection(select);
                            } else {
                                ((Spinner) findViewById(R.id.setting_expert_color)).setSelection(select);
                            }

                        }
                    }
                } else if ("Camera.WhiteLight".equals(msgc.str)) {
                    dismissWaitDialog();
                    HandleConfigData<WhiteLight> info = new HandleConfigData<>();
                    if (msgc.pData != null
                            && info.getDataObj(DataDecoder.bytesToString(msgc.pData), WhiteLight.class) != null) {
                        whiteLight = info.get_Obj();
                        if (whiteLight != null) {
                            Log.e("FishMonitor", "OnFunSDKResult:Camera.WhiteLight");
                            // Maps the device WorkMode string to a radio button; Intelligent is
                            // accepted only with a MoveTrigLight block, and any other value shows
                            // Data_exception.
                            if(whiteLight.getWorkMode().equals("Auto")){
                                whiteLightRadio.check(R.id.switch_auto_white_light);
                            }else if(whiteLight.getWorkMode().equals("KeepOpen")){
                                whiteLightRadio.check(R.id.switch_open_white_light);
                            }else if(whiteLight.getWorkMode().equals("Timing")){
                                whiteLightRadio.check(R.id.switch_timing_white_light);
                                timeSettingLayout.setVisibility(View.VISIBLE);
                                String openTime = formatTime(whiteLight.getWorkPeriod().getSHour(), whiteLight.getWorkPeriod().getSMinute());
                                String closeTime = formatTime(whiteLight.getWorkPeriod().getEHour(), whiteLight.getWorkPeriod().getEMinute());
                                openSettingTextWhite.setText(openTime);
                                closeSettingTextWhite.setText(closeTime);
                                // Both light panels share these HHMM values, so loading white
                                // light times replaces any fish eye times kept for the equality
                                // check.
                                openTimeValue = Integer.parseInt(openTime.replace(":", ""));
                                closeTimeValue = Integer.parseInt(closeTime.replace(":", ""));

                            }else if(whiteLight.getWorkMode().equals("Close")){
                                whiteLightRadio.check(R.id.switch_close_white_light);
                            }else if(whiteLight.getWorkMode().equals("Intelligent") && whiteLight.getMoveTrigLight() != null){
                                whiteLightRadio.check(R.id.switch_intelligent_white_light);
                                intelligentSettingLayout.setVisibility(View.VISIBLE);
                                int currentLevel = whiteLight.getMoveTrigLight().getLevel();
                                int currentDuration = whiteLight.getMoveTrigLight().getDuration();
                                ((Spinner) findViewById(R.id.setting_intelligent_sensitivity)).setSelection((currentLevel - 1) / 2);
                                for (int i = 0; i < durations.length; i++) {
                                    String durationSeconds = durations[i].substring(0, durations[i].length() - 1);
                                    if (Integer.parseInt(durationSeconds) == currentDuration) {
                                        ((Spinner) findViewById(R.id.setting_Intelligent_duration)).setSelection(i);
                                    }
                                }
                            }else{
                                Toast.makeText(this, FunSDK.TS("Data_exception"), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Requested with seq 0, so a failed read shows no error dialog.
                        FunSDK.DevGetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.Param", 1024, AppState.getInstance().connectType, 5000, 0);
                    }
                }
                break;
            case 5129://保存
                dismissWaitDialog();
                if ("Camera.FishEye".equals(msgc.str)) {
                    Toast.makeText(getApplicationContext(), FunSDK.TS("Save_Success"), Toast.LENGTH_SHORT).show();
                } else if ("Camera.Param".equals(msgc.str)) {
                    Toast.makeText(getApplicationContext(), FunSDK.TS("Save_Success"), Toast.LENGTH_SHORT).show();
                }

                break;
            case 5131:
                dismissWaitDialog();
                // Records LedAbility per device: 1 caches 1, loads Camera.FishEye and marks the
                // player with setMuted(true); any other value caches -1. Any cached value other
                // than 0 stops onSecondRightClick and onMessage from sending the FishEyePlatform
                // command again.
                if(msgc.pData!=null){
                    if("FishEyePlatform".equals(msgc.str)){
                        Log.e("FishMonitor", "OnFunSDKResult:FishEyePlatform");
                        HandleConfigData<FishEyePlatformBean> info = new HandleConfigData<>();
                        if (info.getDataObj(DataDecoder.bytesToString(msgc.pData), FishEyePlatformBean.class) != null) {
                            platformConfig = info.get_Obj();
                            if (platformConfig != null) {
                                if(platformConfig.LedAbility==1){
                                    PrefsHelper.getInstance(getApplication()).putInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",1);
                                    requestFishEyeConfig();
                                    players[multiWinLayout.getSelectedId()].setMuted(true);
                                }else{
                                    PrefsHelper.getInstance(getApplication()).putInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",-1);
                                }
                            }
                        }
                    }
                }
                break;
        }

        return 0;
    }

    /**
     * Handles every ButtonCheck registered to this activity; each case acts on the selected
     * window's player or on shared state.
     */
    @Override
    public boolean onToggle(ButtonCheck btn, boolean isChecked) {
        switch (btn.getId()) {
            case R.id.monitor_voice:
            case R.id.monitor_voice_scr:
                // The voice toggle follows the player's own audio state, not the button value, so
                // the two stay in step even if the button was reset elsewhere.
                if (players[multiWinLayout.getSelectedId()].isAudioEnabled())
                    players[multiWinLayout.getSelectedId()].stopPlayer();
                else
                    players[multiWinLayout.getSelectedId()].playLive();
                return true;
            case R.id.monitor_gsensor_scr:
                if (players[multiWinLayout.getSelectedId()].isGyroOn())
                    players[multiWinLayout.getSelectedId()].unregisterGyro();
                else
                    players[multiWinLayout.getSelectedId()].registerGyro();
                return true;
            case R.id.monitor_type:
            case R.id.monitor_type_scr:
                // Changing quality resets the voice buttons and stops audio first, since
                // changeStream stops and restarts the stream.
                voiceButton.setBtnValue(0);
                voiceButtonScr.setBtnValue(0);
                if (players[multiWinLayout.getSelectedId()].isAudioEnabled()) {
                    players[multiWinLayout.getSelectedId()].stopPlayer();
                }
                changeStream();
                return true;
            case R.id.monitor_scr:
            case R.id.monitor_scr_scr:
                // Forces the opposite orientation, then after 3 seconds hands control back to the
                // sensor so turning the device rotates again; onConfigurationChanged does the
                // layout work.
                setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }, 3000);
                return false;
            case R.id.monitor_split_scr:
                toggleWindowMode();
                return true;
            case R.id.monitor_view:
                customPopup.showPopup();
                return false;
            case R.id.timing_switch:
                // Rebuilds LightOnSec from the shown HH:MM labels and the clamped bar duty,
                // switches to timing mode and sends. A button value of 0 enables the timer with 1;
                // any other value disables it with 0.
                if (fishEyeConfig != null) {
                    fishEyeConfig.setWorkMode(0);
                    String openTime = ((TextView) findViewById(R.id.open_setting_text)).getText().toString().trim();
                    String closeTime = ((TextView) findViewById(R.id.close_setting_text)).getText().toString().trim();
                    fishEyeConfig.LightOnSec.setSHour(Integer.parseInt(openTime.substring(0, 2)));
                    fishEyeConfig.LightOnSec.setSMinute(Integer.parseInt(openTime.substring(3)));
                    fishEyeConfig.LightOnSec.setEHour(Integer.parseInt(closeTime.substring(0, 2)));
                    fishEyeConfig.LightOnSec.setEMinute(Integer.parseInt(closeTime.substring(3)));
                    fishEyeConfig.setDuty(lightSeekBar.getProgress() == 0 ? 1 : lightSeekBar.getProgress());
                    if (timingSwitch.getBtnValue() == 0) {
                        fishEyeConfig.LightOnSec.setEnable(1);
                        sendConfig();
                    } else {
                        fishEyeConfig.LightOnSec.setEnable(0);
                        sendConfig();
                    }
                }
                return true;
            case R.id.monitor_snapshot:
            case R.id.monitor_snapshot_scr:
                capturePicture();
                return false;
        }
        return false;
    }

    /**
     * Restarts the selected stream: stream type 1 is stopped and shown with showLoading(0), any
     * other type with showLoading(1), the same values updateOtherStreams uses.
     */
    private void changeStream() {
        if (players[multiWinLayout.getSelectedId()].getStreamType(0) == 1) {
            players[multiWinLayout.getSelectedId()].stop();
            players[multiWinLayout.getSelectedId()].showLoading(0);
        } else {
            players[multiWinLayout.getSelectedId()].stop();
            players[multiWinLayout.getSelectedId()].showLoading(1);
        }
    }

    /**
     * Switches between one and four windows by tearing down and rebuilding: the overlay is removed
     * and every player destroyed before windowCount changes, then new players, a new overlay and
     * new streams are created from the new count. In portrait the split spinner is set back to the
     * saved ratio.
     */
    private void toggleWindowMode() {
        wndFrame.removeView(fishEyeView);
        releasePlayers();
        if (windowCount == 1) {
            windowCount = 4;
            controlPanel.setAutoHide(true);
            controlPanel.show();
            ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.GONE);
        } else {
            windowCount = 1;
            controlPanel.setAutoHide(true);
            controlPanel.show();
            // Back to one window, the light button is shown only when the channel count stored for
            // the selected window is 10.
            if(channelCounts[multiWinLayout.getSelectedId()] ==10){
                ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
            }else{
                ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.GONE);
            }
        }
        multiWinLayout.setViewCount(windowCount);
        initPlayers();
        addFishEyeView();
        updateOtherStreams(-1);
        if (!isFullScreen)
            splitSpinner.setSelection(getPosition());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Routes landscape and portrait changes to enterLandscape and exitLandscape before the
        // base class handles the new configuration.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitLandscape();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Moves to full screen: hides the portrait title, puts the landscape controls under
     * controlPanel so they hide and show together, copies the portrait button states to their
     * landscape twins, and sizes viewports to the whole screen. On a 1920 x 1080 screen one window
     * gets 1920 x 1080 and each of four gets 960 x 540.
     */
    private void enterLandscape() {
        isFullScreen = true;

        ((XTitleBar) findViewById(R.id.monitor_title)).setVisibility(View.GONE);
        ((XTitleBar) findViewById(R.id.monitor_title_scr)).setSecondRightIvVisible(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START);
        fishEyeView.setLayoutParams(params);
        controlPanel.addView(controlsLayoutScr);
        controlPanel.addView(controlsRightScr);
        controlPanel.addView((XTitleBar) findViewById(R.id.monitor_title_scr));
        controlPanel.show();

        // The portrait and landscape buttons are separate views, so their values are copied on
        // every switch, and back again in exitLandscape.
        voiceButtonScr.setBtnValue(voiceButton.getBtnValue());
        typeButtonScr.setBtnValue(typeButton.getBtnValue());
        wndLayoutParams.height = -1;
        wndLayoutParams.width = -1;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The gsensor button shows the value saved under gsensor_switch, 0 when nothing is saved.
        gsensorButtonScr.setBtnValue(PrefsHelper.getInstance(this).getInt("gsensor_switch", 0));
        if (windowCount == 1) {
            splitButtonScr.setBtnValue(0);
            players[multiWinLayout.getSelectedId()].setViewport(screenWidth, screenHeight);
        } else {
            splitButtonScr.setBtnValue(1);
            for (int i = 0; i < 4; i++)
                players[i].setViewport(screenWidth / 2, screenHeight / 2);
        }
    }

    /**
     * Reverses enterLandscape and sizes portrait viewports from the short side h: full ratio gives
     * h x h and 4:3 gives h x h / 1.3333334; four windows get h/2 x h/2 or h/2 x h/2.6666667. For
     * h = 1080 that is 1080 x 810 for one window and 540 x 405 for each of four.
     */
    private void exitLandscape() {
        isFullScreen = false;

        ((XTitleBar) findViewById(R.id.monitor_title)).setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        fishEyeView.setLayoutParams(params);
        controlPanel.hide();
        controlPanel.removeView(controlsLayoutScr);
        controlPanel.removeView(controlsRightScr);
        controlPanel.removeView((XTitleBar) findViewById(R.id.monitor_title_scr));

        typeButton.setBtnValue(typeButtonScr.getBtnValue());
        voiceButton.setBtnValue(voiceButtonScr.getBtnValue());
        // The light button returns only for devices cached with LedAbility 1.
        if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",0)==1) {
            ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
        }

        wndLayoutParams.height = (int) (((float) screenHeight) / 1.0f);
        wndLayoutParams.width = screenHeight;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing FLAG_FULLSCREEN through the attributes and dropping FLAG_LAYOUT_NO_LIMITS
        // brings the status bar back above the portrait layout.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (windowCount == 1) {
            if (getPosition() == 0) {
                players[multiWinLayout.getSelectedId()].setViewport(screenHeight, screenHeight);
            } else {
                players[multiWinLayout.getSelectedId()].setViewport(screenHeight, (int) (screenHeight / 1.3333334f));
            }
        } else {
            splitButtonScr.setBtnValue(1);
            if (getPosition() == 0) {
                for (int i = 0; i < 4; i++)
                    players[i].setViewport(screenHeight / 2, screenHeight / 2);
            } else {
                for (int i = 0; i < 4; i++) {
                    players[i].setViewport(screenHeight / 2, (int) (screenHeight / 2.6666667f));
                }
            }
        }
    }

    private void capturePicture() {
        // Captures into MyEyeApplication.capturePath; a null path means no file, so neither the
        // toast nor the state change happens.
        recordPath = players[multiWinLayout.getSelectedId()].capture(0, MyEyeApplication.capturePath);
        if (recordPath != null) {
            Toast.makeText(this, FunSDK.TS("Catch_image_success") + ":" + MyEyeApplication.capturePath, Toast.LENGTH_SHORT).show();
            snapshotState = 1;
        }
    }

    /**
     * Starts recording when the selected player is idle; when it is recording, it stops only once
     * montageRing.getCutTimes() reaches 4 and otherwise shows a toast and keeps recording. Both
     * rings start and stop together so either orientation shows the same state.
     */
    private void toggleRecord() {
        if (players[multiWinLayout.getSelectedId()].isRecording(0)) {
            if (montageRing.getCutTimes() >= 4) {
                recordPath = players[multiWinLayout.getSelectedId()].stopRecord(0);
                if (recordPath != null) {
                    Toast.makeText(this, FunSDK.TS("Record_success") + ":" + MyEyeApplication.recordPath,
                            Toast.LENGTH_SHORT).show();
                    montageRing.onStop();
                    montageRingScr.onStop();
                    snapshotState = 2;
                }
            } else {
                Toast.makeText(getBaseContext(),
                        FunSDK.TS("sorry, the least time for 5 seconds"), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (players[multiWinLayout.getSelectedId()].startRecord(0, MyEyeApplication.recordPath)) {
                montageRing.onStart();
                montageRingScr.onStart();
            }
        }
    }


    /**
     * A tap or move on the video toggles the control panel and the fish eye overlay together;
     * returning false leaves the event to the window layout.
     */
    @Override
    public boolean onWndMoveEvent(View view, MotionEvent event) {
        if (controlPanel.isVisible()) {
            controlPanel.hide();
        } else {
            controlPanel.show();
        }
        fishEyeView.toggleVisible();
        return false;
    }


    @Override
    public void onWndMaximizeChanged(int id, boolean max) {
        // Leaving maximized state resumes all windows except id, which is already playing, and
        // keeps controls visible; maximizing turns auto-hide on and pauses the others.
        if (!max) {
            windowCount = 4;
            controlPanel.setAutoHide(false);
            controlPanel.show();
            updateOtherStreams(id);
        } else {
            controlPanel.setAutoHide(true);
            controlPanel.show();
            pauseOtherPlayers(id);
        }
    }


    /**
     * After a double tap, isMaximized picks the mode. Maximized: single-window controls return
     * according to the selected player's flags, its viewport is resized, the overlay is rebound to
     * it and AppState gets its device. Otherwise: four-window controls, the light buttons hidden,
     * each viewport set to quarter size and the overlay menu closed.
     */
    @Override
    public boolean onWndDoubleClickEvent(View view, MotionEvent event) {
        if (multiWinLayout.isMaximized()) {

            windowCount = 1;

            splitButtonScr.setBtnValue(0);

            // Same priority as sendConfig: a player marked with setMuted gets the fish eye light
            // controls before a player marked with setRecording gets the white light controls; one
            // with neither flag gets the plain controls.
            if(players[multiWinLayout.getSelectedId()].getMuted()){
                if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",0)==1) {
                    hideControlLight();
                }
            }else if(players[multiWinLayout.getSelectedId()].getRecording()){
                if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_WhiteLight",0)==1) {
                    ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
                    talkButton.setVisibility(View.VISIBLE);
                    talkButtonScr.setVisibility(View.VISIBLE);
                }

            }else{
                showBasicControls();
            }
            if (isFullScreen) {
                players[multiWinLayout.getSelectedId()].setViewport(screenWidth, screenHeight);
            } else if (getPosition() == 0) {
                players[multiWinLayout.getSelectedId()].setViewport(screenHeight, screenHeight);
            } else {
                // Portrait height follows the player's own scale, e.g. h = 1080 with scale 4/3
                // gives 810.
                players[multiWinLayout.getSelectedId()].setViewport(screenHeight, (int) (((float) screenHeight) / players[multiWinLayout.getSelectedId()].getScale()));
            }


            // Rebinds the overlay when the maximized window's player differs from the one it was
            // built for.
            updateFishEyeView(players[multiWinLayout.getSelectedId()].getChannelId());
            AppState.getInstance().currentDevId = deviceIds[multiWinLayout.getSelectedId()];
        } else {

            windowCount = 4;
            splitButtonScr.setBtnValue(1);

            ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.GONE);
            ((XTitleBar) findViewById(R.id.monitor_title_scr)).setSecondRightIvVisible(View.GONE);

            if (isFullScreen) {
                for (int i = 0; i < 4; i++)
                    players[i].setViewport(screenWidth / 2, screenHeight / 2);
            } else {
                for (int i = 0; i < 4; i++) {
                    if (getPosition() == 0) {
                        players[i].setViewport(screenHeight / 2, screenHeight / 2);
                    } else {
                        players[i].setViewport(screenHeight / 2, (int) (screenHeight / 2.6666667f));
                    }
                }
            }
            fishEyeView.closeMenu();
            fishEyeView.hideSwitchView();
        }
        return false;
    }

    /**
     * Controls for a player with no light flag: hides both light buttons, closes the fish eye
     * light panel and resets the title toggle, and shows both talk buttons.
     */
    private void showBasicControls() {
        ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.GONE);
        ((XTitleBar) findViewById(R.id.monitor_title_scr)).setSecondRightIvVisible(View.GONE);
        if (controlLight.getVisibility() == View.VISIBLE) {
            controlLight.setVisibility(View.GONE);
            ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightValue(0);
            ((XTitleBar) findViewById(R.id.monitor_title_scr)).setSecondRightValue(0);
        }
        talkButton.setVisibility(View.VISIBLE);
        talkButtonScr.setVisibility(View.VISIBLE);
    }

    /**
     * Controls for a fish eye light device: light button shown with its toggle reset, panel
     * closed, talk buttons hidden.
     */
    private void hideControlLight() {
        ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
        ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightValue(0);
        controlLight.setVisibility(View.GONE);
        talkButton.setVisibility(View.INVISIBLE);
        talkButtonScr.setVisibility(View.INVISIBLE);
    }


    /**
     * On selection, refreshes the quality icons and sets the quality buttons from the player's
     * stream type (type 1 gives button value 0, any other 1), and stops the rings when that player
     * is not recording.
     */
    @Override
    public boolean onWndSelectChanged(int id, boolean selected) {
        if (selected) {

            players[id].onSelected();
            updateQualityIcons(players[id].getSerialNumber(), 0);

            if (players[id].getStreamType(0) == 1) {
                typeButton.setBtnValue(0);
                typeButtonScr.setBtnValue(0);
            } else {
                typeButton.setBtnValue(1);
                typeButtonScr.setBtnValue(1);
            }
            if (!players[id].isRecording(0)) {
                montageRing.onStop();
                montageRingScr.onStop();
            }

        }
        return false;
    }


    @Override
    public void onDate(int playerKind, int index, int state) {
        // Works on the selected player whatever window produced the event. A non-zero play state
        // stops the rings unless the player is recording.
        if (players[multiWinLayout.getSelectedId()].getPlayState(index) != 0 &&
                !players[multiWinLayout.getSelectedId()].isRecording(0)) {
            montageRing.onStop();
            montageRingScr.onStop();
        }
        // Play state 0 in single-window mode refreshes the overlay to fish eye or distortion mode;
        // for devices flagged is_distortion_cm or is_fish_hw it reapplies 4:3 when selected and
        // resets the split spinner to the saved ratio.
        if (players[multiWinLayout.getSelectedId()].getPlayState(index) == 0) {
            if (windowCount == 1 &&
                    players[multiWinLayout.getSelectedId()].isFishEyeMode(index)) {
                fishEyeView.showFishEyeMode();
                splitSpinner.setSelection(0, true);
            } else if (windowCount == 1 &&
                    players[multiWinLayout.getSelectedId()].isDistortionMode(index)) {
                fishEyeView.showDistortionMode();
            }
            if (windowCount == 1 && (PrefsHelper.getInstance(this).getBoolean("is_distortion_cm" + deviceIds[multiWinLayout.getSelectedId()], false) ||
                    PrefsHelper.getInstance(this).getBoolean("is_fish_hw" + deviceIds[multiWinLayout.getSelectedId()], false))) {
                if (splitSpinner.getSelectedItemPosition() == 1) {
                    setRatioFourThirds();
                }
                splitSpinner.setSelection(getScaleIndex(), true);
            }
        }
    }




    public void updateFishEyeView(int channelId) {
        // The overlay keeps the player it was built with, so it is rebuilt when the selected
        // player differs and only re-attached otherwise.
        wndFrame.removeView(fishEyeView);

        if (!fishEyeView.getPlayer().equals(players[multiWinLayout.getSelectedId()])) {
            addFishEyeView();
        } else {
            wndFrame.addView(fishEyeView);
        }

        if (players[multiWinLayout.getSelectedId()].getPlayState(channelId) == 0) {
            if (players[multiWinLayout.getSelectedId()].isDistortionMode(channelId)) {
                fishEyeView.showDistortionMode();
            } else if (players[multiWinLayout.getSelectedId()].isFishEyeMode(channelId)) {
                fishEyeView.showFishEyeMode();
            }
        }
        // In landscape the overlay sits vertically centered on the left, matching enterLandscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | Gravity.START);
            fishEyeView.setLayoutParams(params);
        }
    }

    /**
     * Minute comes first in the parameters; both values must lie within the ranges set in
     * initTimePickers.
     */
    public void setPickerValues(int currentMinute, int currentHour) {
        minutePicker.setValue(currentMinute);
        hourPicker.setValue(currentHour);
    }

    /**
     * Both pickers use indices 0 to 23 and 0 to 59 with zero-padded labels, so getValue returns
     * the hour or minute itself; index 7 shows "07". The preset 11:25 is replaced by
     * setPickerValues before the dialog opens.
     */
    private void initTimePickers() {

        /*** 设置小时的范围和选择显示一些 ***/
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            if (i < 10) {
                hours[i] = "0" + i;
            } else {
                hours[i] = "" + i;
            }
        }

        /*** 设置分钟的范围和选择显示一些 ***/
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            if (i < 10) {
                minutes[i] = "0" + i;
            } else {
                minutes[i] = "" + i;
            }
        }

        /*** 以下设置了小时和分钟的范围，以及当前显示的值 ***/
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setMaxValue(hours.length - 1);
        hourPicker.setMinValue(0);
        hourPicker.setDisplayedValues(hours);
        hourPicker.setValue(11);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setMaxValue(minutes.length - 1);
        minutePicker.setMinValue(0);
        minutePicker.setDisplayedValues(minutes);
        minutePicker.setValue(25);
    }

    /**
     * Applies the picker values to the open or close time chosen by timePickerTarget: 1 and 2 update
     * fishEyeConfig.LightOnSec, so fishEyeConfig must be loaded, and 3 and 4 whiteLight's work period.
     */
    private void confirmTimeSetting() {
        // Both branches below are skipped for any other timePickerTarget value, so the dialog then
        // stays open and nothing is sent.
        int hour = hourPicker.getValue();
        int minute = minutePicker.getValue();
        // Zero-pads to two digits so hour 7 and minute 5 give "0705", parsed as 705 for comparison
        // with the other stored time.
        String hourStr = (String.valueOf(hour).length() < 2) ? ("0" + String.valueOf(hour)) : String.valueOf(hour);
        String minuteStr = (String.valueOf(minute).length() < 2) ? ("0" + String.valueOf(minute)) : String.valueOf(minute);
        if (timePickerTarget == 1 || timePickerTarget == 3) {
            int openValue = Integer.parseInt(hourStr + minuteStr);
            // An open time equal to the stored close time is refused with a toast and the dialog
            // stays open for another choice.
            if(openValue == closeTimeValue){
                Toast.makeText(this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
            }else{
                if (timePickerTarget == 1) {
                    ((TextView) findViewById(R.id.open_setting_text)).setText(hourStr + ":" + minuteStr);
                    fishEyeConfig.LightOnSec.setSHour(hourPicker.getValue());
                    fishEyeConfig.LightOnSec.setSMinute(minutePicker.getValue());
                } else {
                    openSettingTextWhite.setText(hourStr + ":" + minuteStr);
                    whiteLight.getWorkPeriod().setSHour(hour);
                    whiteLight.getWorkPeriod().setSMinute(minute);
                }
                // The new value is remembered only after the change is accepted, so a refused time
                // does not replace the comparison value.
                openTimeValue = openValue;
                timeDialog.dismiss();
                sendConfig();
            }
        }
        if (timePickerTarget == 2 || timePickerTarget == 4) {
            int closeValue = Integer.parseInt(hourStr + minuteStr);
            if(closeValue == openTimeValue){
                Toast.makeText(this,FunSDK.TS("config_failure_closetime_same"), Toast.LENGTH_SHORT).show();
            }else{
                if (timePickerTarget == 2) {
                    ((TextView) findViewById(R.id.close_setting_text)).setText(hourStr + ":" + minuteStr);
                    fishEyeConfig.LightOnSec.setEHour(hourPicker.getValue());
                    fishEyeConfig.LightOnSec.setEMinute(minutePicker.getValue());
                } else {
                    closeSettingTextWhite.setText(hourStr + ":" + minuteStr);
                    whiteLight.getWorkPeriod().setEHour(hour);
                    whiteLight.getWorkPeriod().setEMinute(minute);
                }
                closeTimeValue = closeValue;
                timeDialog.dismiss();
                sendConfig();
            }
        }
    }


    /**
     * Pads hour and minute to two digits, e.g. (7, 5) gives "07:05" and (12, 30) gives "12:30";
     * the result is the HH:MM form that onIndexChanged and the timing switch parse back.
     */
    private String formatTime(int hour, int minute) {
        String hourStr = String.valueOf(hour);
        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }
        String openTime;
        String minuteStr = String.valueOf(minute);
        if (minuteStr.length() == 1) {
            minuteStr = "0" + minuteStr;
            openTime = hourStr + ":" + minuteStr;
        } else {
            openTime = hourStr + ":" + minuteStr;
        }
        return openTime.trim();
    }

    private void initTimeDialog() {
        timeDialog = new Dialog(this);
        // Outside touches do not close the dialog, so it ends through its sure or cancel button,
        // both handled by id in onIndexChanged.
        timeDialog.setCanceledOnTouchOutside(false);
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.light_time_select, null);
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_sure)).setOnClickListener(this);
        hourPicker = (NumberPicker) view.findViewById(R.id.numpicker_hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.numpicker_min);
        initTimePickers();
        timeDialog.setContentView(view);

    }

    @Override
    public void onSecondRightClick() {
        // Toggles one of two panels with the show or hide animation: the white light panel for
        // players marked with setRecording, fetching Camera.WhiteLight when not yet loaded, or the
        // fish eye light panel otherwise.
        if (players[multiWinLayout.getSelectedId()].getRecording()){
            if (whiteLightLayout.getVisibility() == View.GONE) {
                whiteLightLayout.setVisibility(View.VISIBLE);
                Animation addAnim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
                whiteLightLayout.setAnimation(addAnim);
                if (whiteLight == null) {
                    FunSDK.DevGetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.WhiteLight", 1024, -1, 5000, 0);
                    showWaitDialog();
                }
            } else {
                whiteLightLayout.setVisibility(View.GONE);
                Animation addAnim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
                whiteLightLayout.setAnimation(addAnim);
            }
        }else{
            if (controlLight.getVisibility() == View.GONE) {
                controlLight.setVisibility(View.VISIBLE);
                Animation addAnim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
                controlLight.setAnimation(addAnim);
                // A cached LedAbility of 0 means the device has not been asked yet, so
                // FishEyePlatform is probed; any other cached value fetches Camera.FishEye only
                // when none is loaded.
                if (PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",0)==0) {
                    FunSDK.DevCmdGeneral(getUserId(), deviceIds[multiWinLayout.getSelectedId()], 1360, "FishEyePlatform", 1024, 5000, HandleConfigData.getSendData("FishEyePlatform", "0x01", null).getBytes(), 0, 0);
                } else if (fishEyeConfig == null) {
                    FunSDK.DevGetConfigByJson(getUserId(), deviceIds[multiWinLayout.getSelectedId()], "Camera.FishEye", 1024, -1, 5000, 0);
                    showWaitDialog();
                }
            } else {
                controlLight.setVisibility(View.GONE);
                Animation addAnim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
                controlLight.setAnimation(addAnim);

            }
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (parent.getId() == R.id.monitor_split) {
            // The first split selection, fired when the adapter is set, is replaced by the saved
            // ratio so the screen opens with the last choice.
            if (firstLaunch) {//获取当前显示
                pos = this.getScaleIndex();
                firstLaunch = false;
                splitSpinner.setSelection(pos, true);
            }

            switch (pos) {
                case 0:
                    setRatioFull();
                    // The ratio is saved under video_scale plus deviceIds[0], the key getPosition
                    // reads; getScaleIndex uses the selected window's device, which is the same id
                    // since all four entries match.
                    PrefsHelper.getInstance(this).putFloat("video_scale"+ deviceIds[0], 1.0f);
                    break;
                case 1:
                    setRatioFourThirds();
                    PrefsHelper.getInstance(this).putFloat("video_scale"+ deviceIds[0], 4.0f / 3);
                    break;
                case 2:
                    toggleWindowMode();
                    break;
            }
        }
        // Spinners below apply only after a touch sets userTouchedSpinner, which each branch then
        // clears.
        if (!userTouchedSpinner)
            return;
        if (parent.getId() == R.id.setting_intelligent_sensitivity) {
            if (whiteLight != null && whiteLight.getMoveTrigLight() != null) {
                // Position maps to level 1, 3 or 5, e.g. pos 2 sends level 5.
                whiteLight.getMoveTrigLight().setLevel(pos * 2 + 1);
                sendConfig();
            } else {
                Toast.makeText(getApplicationContext(), "当前灯泡不支持该模式", Toast.LENGTH_SHORT).show();
            }
            userTouchedSpinner = false;
        } else if (parent.getId() == R.id.setting_Intelligent_duration) {
            if (whiteLight != null && whiteLight.getMoveTrigLight() != null) {
                // Parses the label's number, e.g. "90s" sends 90.
                whiteLight.getMoveTrigLight().setDuration(Integer.parseInt(durations[pos].substring(0, durations[pos].length() - 1)));
                sendConfig();
            } else {
                Toast.makeText(getApplicationContext(), "当前灯泡不支持该模式", Toast.LENGTH_SHORT).show();
            }
            userTouchedSpinner = false;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Resets surfaces to ratio 1.0: only the selected window in single mode, all four otherwise.
     */
    private void setRatioFull() {
        if (windowCount == 1) {
            players[multiWinLayout.getSelectedId()].changeSurfaceViewRatio(1.0f);
        } else {
            for (int i = 0; i < 4; i++) {
                players[i].changeSurfaceViewRatio(1.0f);
            }
        }
    }

    /**
     * Refits the window whose player has the given play handle to multiWinLayout's size using the
     * player's scale; any exception is caught and the view keeps its previous size.
     */
    private void refreshWndScale(int playerId) {
        try {
            for (int i = 0; i < windowCount; i++) {
                if (players[i].getPlayHandle() == playerId) {
                    float scale = players[i].getScale();
                    players[i].setViewport(scale, 4, multiWinLayout.getWidth(), multiWinLayout.getHeight());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies ratio 4/3: only the selected window in single mode, all four otherwise.
     */
    private void setRatioFourThirds() {
        if (windowCount == 1) {
            players[multiWinLayout.getSelectedId()].changeSurfaceViewRatio((float) 4 / 3);
        } else {
            for (int i = 0; i < 4; i++) {
                players[i].changeSurfaceViewRatio((float) 4 / 3);
            }
        }
    }

    /**
     * True when the device is flagged is_fish_sw_360 in PrefsHelper or type equals 5.
     */
    private boolean isFish360(int type) {
        return PrefsHelper.getInstance(this).getBoolean("is_fish_sw_360" + deviceIds[multiWinLayout.getSelectedId()], false)
                || type == 5;
    }

    /**
     * Returns the split spinner position for the saved ratio: 0 when it is exactly 1.0, otherwise
     * 1. With nothing saved the default is 1.0 when isFish360 holds and 4/3 otherwise, so such a
     * device starts at 0 and others at 1.
     */
    private int getScaleIndex() {
        float scale;
        int devType = AppState.getInstance().devNumber;
        if (isFish360(devType))
            scale = PrefsHelper.getInstance(this).getFloat("video_scale" + deviceIds[multiWinLayout.getSelectedId()], 1.0f);
        else {
            scale = PrefsHelper.getInstance(this).getFloat("video_scale" + deviceIds[multiWinLayout.getSelectedId()], 4.0f / 3);
        }
        return scale == 1.0f ? 0 : 1;
    }

    /**
     * Reads the same saved ratio with a default of 1.0, so an unsaved device counts as full ratio
     * here.
     */
    private int getPosition() {
        float scale = PrefsHelper.getInstance(this).getFloat("video_scale" + deviceIds[0], 1.0f);
        return scale != 1.0f ? 1 : 0;
    }


    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            finish();
    }

    /**
     * Without RECORD_AUDIO it asks for the permission and ignores the touch. Press keeps the
     * controls shown and calls resumePlayer; release restores auto-hide and calls playAfterDelay,
     * with the voice buttons reading 0 while pressed and 1 afterwards. Returning true consumes
     * every touch, and exceptions are only printed.
     */
    private View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility") @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (ContextCompat.checkSelfPermission(FishMonitorActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FishMonitorActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    controlPanel.setAutoHide(false);
                    controlPanel.show();
                    players[multiWinLayout.getSelectedId()].resumePlayer();
                    voiceButton.setBtnValue(0);
                    voiceButtonScr.setBtnValue(0);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    controlPanel.setAutoHide(true);
                    controlPanel.show();
                    players[multiWinLayout.getSelectedId()].playAfterDelay();
                    voiceButton.setBtnValue(1);
                    voiceButtonScr.setBtnValue(1);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view handle the touch normally; only the intelligent radio
        // button can return true, which consumes the press so the button is not checked.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.setting_intelligent_sensitivity:
                    case R.id.setting_Intelligent_duration:
                    case R.id.setting_expert_color:
                    case R.id.setting_expert_color_white_light:
                        // A touch on one of these spinners sets userTouchedSpinner. The next
                        // onItemSelected for it is applied and clears the flag, so selections set
                        // from code are ignored.
                        userTouchedSpinner = true;
                        break;
                    // With a loaded white light config lacking MoveTrigLight, the press is refused
                    // here with a toast; with no config loaded it passes on to the button, whose
                    // listener then shows no_data.
                    case R.id.switch_intelligent_white_light:
                        if (whiteLight != null) {
                            if (whiteLight.getMoveTrigLight() == null) {
                                Toast.makeText(getApplicationContext(), "当前灯泡不支持该模式", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } else {
                            return false;
                        }
                    default:

                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return false;
    }



    /**
     * Runs for every message: in each player's view of type VRSoftGLView, double tap is off in
     * four-window mode and on otherwise. For the player that sent the message it probes white
     * light and double-light abilities until one is cached, sends the FishEyePlatform command
     * while LedAbility is uncached, refits the window in four-window 4:3 mode and requests
     * SystemInfo.
     */
    @Override
    public void onMessage(MsgContent msg) {
        for (RealPlayPresenter player : players) {
            if(player.getWndCtrl().getPlayView(0) instanceof VRSoftGLView){
                if(windowCount == 4){
                    ((VRSoftGLView) player.getWndCtrl().getPlayView(0)).setDoubleTap(false);
                }else{
                    ((VRSoftGLView) player.getWndCtrl().getPlayView(0)).setDoubleTap(true);
                }
            }
            if (msg.sender == player.getPlayHandle()) {
                if (PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_WhiteLight",0) != 1){
                    int sup = FunSDK.GetDevAbility(player.getDeviceId(), "OtherFunction/SupportCameraWhiteLight");
                    if (sup > 0) {
                        Log.d("FishMonitor", "支持白光灯");
                        // Caching 1 lets onResume restore the white light button and flag without
                        // asking the device again.
                        PrefsHelper.getInstance(getApplication()).putInt(player.getDeviceId()+"_WhiteLight",1);
                        player.setRecording(true);
                        if (windowCount == 1) {
                            ((XTitleBar) findViewById(R.id.monitor_title)).setSecondRightIvVisible(View.VISIBLE);
                        }
                    }
                }
                // A cached 1 skips the probe; the intelligent mode button is revealed as soon as
                // the ability is found.
                if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_support_double_light",0)!=1){
                    int sup = FunSDK.GetDevAbility(player.getDeviceId(), "OtherFunction/SupportDoubleLightBulb");
                    if (sup > 0) {
                        Log.d("FishMonitor", "支持双光");
                        findViewById(R.id.switch_intelligent_white_light).setVisibility(View.VISIBLE);
                        PrefsHelper.getInstance(getApplication()).putInt(player.getDeviceId()+"_support_double_light",1);
                    }
                }
                // While LedAbility is cached as 0 each message from the device sends this command;
                // the reply in OnFunSDKResult caches 1 or -1 and so ends the repeats.
                if(PrefsHelper.getInstance(getApplication()).getInt(deviceIds[multiWinLayout.getSelectedId()]+"_LedAbility",0)==0) {
                    FunSDK.DevCmdGeneral(getUserId(), deviceIds[multiWinLayout.getSelectedId()], 1360, "FishEyePlatform", 1024, 5000, HandleConfigData.getSendData("FishEyePlatform", "0x01", null).getBytes(), 0, -1);
                }
                if (splitSpinner.getSelectedItemPosition() == 1 && windowCount == 4) {
                   refreshWndScale(player.getPlayHandle());
                }
                FunSDK.DevGetConfigByJson(getUserId(), player.getDeviceId(), "SystemInfo", 1024, -1, 5000, 0);
            }
        }
    }

}
