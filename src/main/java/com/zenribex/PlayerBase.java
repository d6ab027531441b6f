/*
 * Drives one video window through VideoWndCtrl and FunSDK media calls, keyed by window index.
 * startPlay binds a channel to window 0. The pause, stop, capture, record and sound calls each
 * look up that window's channel, act on its playerHandle, and push the new state to the window and
 * to an optional DateListener. OnFunSDKResult turns SDK message codes into window states and error
 * dialogs. For fisheye data it decodes the frame, caches it, stores its kind in preferences and
 * re-renders with a matching dewarp setup. Recording runs a one-second ticker whose count reaches
 * playerCallback through mHandler.
 */
package com.zenribex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.codec.DataDecoder;
import com.zenribex.listener.DateListener;
import com.zenribex.listener.TimeListener;
import com.mobile.sdk.BasePlaybackPresenter;
import com.zenribex.realplay.RealPlayPresenter;
import com.lib.EFUN_ERROR;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.lib.sdk.struct.SDK_FishEyeFrameCM;
import com.lib.sdk.struct.SDK_FishEyeFrameHW;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.listener.MsgListener;
import com.mobile.myeye.utils.PrefsHelper;
import com.mobile.myeye.utils.TimeUtils2;
import com.ui.dialog.UiHelper;
import com.mobile.myeye.ViewEventListener;
import com.ui.media.DewarpConfig;
import com.ui.media.DewarpType;
import com.ui.media.PlayChannel;
import com.ui.media.PlayVideoWnd;
import com.ui.media.VideoWndCtrl;
import com.vatics.dewarp.GL2JNIView;
import com.xm.xmsmarthome.vota.R;
import com.sytavel.vrsoft.VRSoftGLView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class PlayerBase<T extends PlayChannel> implements IFunSDKResult,
        PlayVideoWnd.OnPlayerErrorListener, ViewEventListener {

    /**
     * Used for toasts, preferences and the sensor service.
     */
    private Context mContext;

    /**
     * Holds the windows. Every per-index method reads the channel stored there through getWndData.
     */
    protected VideoWndCtrl videoWndCtrl;
    /**
     * Set by startPlay and read by renderFrame and getChannelId, so getChannelId needs startPlay
     * to have run first.
     */
    protected T currentChannel;
    /**
     * getIndex scans windows 0 to channelCount - 1, so with 1 only window 0 is matched.
     */
    private int channelCount = 1;

    private int frameCounter = 0;
    // Recording time in seconds
    private int recordSeconds = 0;
    /**
     * Lock shared by startRecord and stopRecord while they change the recording flag, the record
     * path and the ticker.
     */
    private byte[] recordLock = new byte[1];
    private String path = "";
    /**
     * Set by registerGyro and cleared by unregisterGyro. isGyroOn just tests it for null.
     */
    private SensorManager sensorManager;
    private Sensor gyroSensor;
    /**
     * Single-thread executor that runs the record ticker. It is replaced on each startRecord and
     * shut down by stopRecord.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Receives every 5517 message after the window state is updated.
     */
    protected MsgListener frameListener;

    /**
     * The controller gets one window whatever maxChannelCount is, and it gets this object for both
     * listener arguments.
     */
    public PlayerBase(Context context, int maxChannelCount) {
        this.mContext = context;
        videoWndCtrl = new VideoWndCtrl(context, 1, this, this);
    }

    /**
     * Same as the two-argument form, then inserts the controller as the first child of vg, filling
     * it in both directions.
     */
    public PlayerBase(Context context, int maxChannelCount, ViewGroup vg) {
        this.mContext = context;
        videoWndCtrl = new VideoWndCtrl(context, 1, this, this);
        vg.addView(videoWndCtrl, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binding external window
     */
    public void attachView(ViewGroup vg) {
        // Adds the controller only to an empty group. Otherwise it logs an error and leaves vg
        // unchanged, so attaching to a group that already has children does nothing.
        if (vg.getChildCount() == 0)
            vg.addView(videoWndCtrl, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        else
            Log.e("XMMediaPlayer", "\u7a97\u53e3\u5df2\u7ecf\u7ed1\u5b9a");
    }

    /**
     * Start playing
     */
    public void startPlay(T channel) {
        this.currentChannel = channel;
        // The channel starts with pauseFlag 1, so the first pause() call resumes it with
        // MediaPause(..., 0, ...).
        this.currentChannel.pauseFlag = 1;
        // Binds the channel to window 0, selects that window and shows it as a single split before
        // state 4 is set and forwarded.
        videoWndCtrl.setWndData(0, currentChannel);
        videoWndCtrl.setSelect(0);
        videoWndCtrl.setSplit(1);

        updateState(0, 4);
    }

    public void startAll() {
        videoWndCtrl.showWnd(0);
    }

    public void stopAll() {
        videoWndCtrl.hideWnd(0);
    }

    /**
     * Displays the loading interface
     */
    public void showLoading(int index) {
        // Sets window state 7 and forwards it to the listener. hideLoading does the same with 11.
        updateState(index, 7);
    }

    /**
     * Hide loading interface
     */
    public void hideLoading(int index) {
        updateState(index, 11);
    }

    /**
     * pause
     *
     * @param index Channel index
     */
    public void pause(int index) {
        // Returns when the window has no channel or no player handle, so a pause before playback
        // starts does nothing.
        T channel = (T) videoWndCtrl.getWndData(index);
        if (channel == null)
            return;

        if (channel.playerHandle == 0)
            return;

        // Flips pauseFlag between 1 and 0, passing the new value both to MediaPause and as the
        // window state.
        if (channel.pauseFlag != 1) {
            FunSDK.MediaPause(channel.playerHandle, 1, 0);
            channel.pauseFlag = 1;
            updateState(index, 1);
        } else {
            FunSDK.MediaPause(channel.playerHandle, 0, 0);
            channel.pauseFlag = 0;
            updateState(index, 0);
        }

        // Toggling pause ends any running recording
        stopRecord(index);
    }

    /**
     * stop
     *
     * @param index Channel index
     */
    public void stop(int index) {
        T channelElement = (T) videoWndCtrl.getWndData(index);
        if (channelElement == null) {
            return;
        }

        // Only a live handle is stopped. Recording ends first, while the handle is still valid for
        // MediaStopRecord. The handle is then zeroed, after which pause does nothing and
        // getPlayState reports 4.
        if (channelElement.playerHandle != 0) {

            stopRecord(index);
            FunSDK.MediaStop(channelElement.playerHandle);
            channelElement.playerHandle = 0;
            channelElement.recording = false;
        }

        // The window gets state 4 even when nothing was playing.
        updateState(index, 4);
    }

    public VideoWndCtrl getWndCtrl() {
        return videoWndCtrl;
    }

    public void destroy() {
        stop(0);

        T channelElement = (T) videoWndCtrl.getWndData(0);
        if (channelElement == null) {
            return;
        }
        FunSDK.MediaSetSound(channelElement.playerHandle, 0, 0);

        // Releases any sensor listeners held on window 0's GL view, then stops that window.
        unregisterGyro();
        videoWndCtrl.stopWnd(0);
    }

    /**
     * Gets the state of the playing window
     */
    public int getPlayState(int index) {
        // Returns 4 for a negative index, a missing controller, an empty window or a zero handle,
        // and otherwise the window's own state. Example: after stop(0) the handle is 0, so the
        // result is 4 whatever state the window holds.
        if (index < 0)
            return 4;

        if (videoWndCtrl == null)
            return 4;

        T channel = (T) videoWndCtrl.getWndData(index);

        if (channel == null)
            return 4;

        int state = (channel.playerHandle != 0) ? videoWndCtrl.getWndState(index) : 4;

        return state;
    }

    /**
     * capture
     *
     * @return picture path
     */
    public String capture(int index, String dir) {
        T channel = (T) videoWndCtrl.getWndData(index);
        if (channel == null)
            return null;

        // Both state checks read window 0. State 1 shows the pause message, and any state other
        // than 0 shows the buffering message. Either way the method returns null and takes no
        // snapshot.
        if (videoWndCtrl.getWndState(0) == 1) {
            Toast.makeText(mContext, FunSDK.TS("capture_failure_pause"), Toast.LENGTH_SHORT).show();
            return null;
        }

        if (videoWndCtrl.getWndState(0) != 0) {
            Toast.makeText(mContext, FunSDK.TS("waiting_buffering"), Toast.LENGTH_SHORT).show();
            return null;
        }

        // The name is the 14-digit yyyyMMddHHmmss time followed by the raw millisecond clock, so
        // two captures in the same second still get different names.
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileTime = formatter.format(curDate);
        fileTime += System.currentTimeMillis();
        String imagePath;
        SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance().getFrame(channel.devId);

        // A cached frame whose dewarp type is 180 or 360 VR gives a .fyuv file. Every other case,
        // including no cached frame, gives .jpg.
        if (frame != null) {
            DewarpConfig dewarpConfig = new DewarpConfig(frame);

            if (dewarpConfig.dewarpType == DewarpType.FISHEYE_180VR || dewarpConfig.dewarpType == DewarpType.FISHEYE_360VR) {
                imagePath = dir + File.separator + fileTime + ".fyuv";
            } else {
                imagePath = dir + File.separator + fileTime + ".jpg";
            }
        } else {
            imagePath = dir + File.separator + fileTime + ".jpg";
        }

        // The path is returned as soon as the snapshot is requested. The SDK call's outcome is not
        // checked.
        FunSDK.MediaSnapImage(channel.playerHandle, imagePath, 0);

        return imagePath;
    }

    /**
     * Start recording
     *
     * @param index  Channel
     * @param recdir Folder
     * @return Enable recording return true, otherwise false
     */
    @SuppressLint("SimpleDateFormat")
    public boolean startRecord(int index, String recdir) {
        T channel = (T) videoWndCtrl.getWndData(index);
        if (channel == null)
            return false;

        if (channel.playerHandle == 0) {
            Toast.makeText(mContext, FunSDK.TS("video_not_play"), Toast.LENGTH_SHORT).show();

            return false;
        }

        // The pause and buffering checks are skipped while already recording. A second call during
        // recording therefore starts the SDK again with a new path and a fresh ticker.
        if (videoWndCtrl.getWndState(index) == 1 && !channel.recording) {
            Toast.makeText(mContext, FunSDK.TS("record_failure_pause"), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (videoWndCtrl.getWndState(0) != 0 && !channel.recording) {
            Toast.makeText(mContext, FunSDK.TS("waiting_buffering"), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Held while the flag, path and ticker change. stopRecord takes the same lock.
        synchronized (recordLock) {
            channel.recording = true;
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileTime = formatter.format(curDate);
            SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance().getFrame(channel.devId);

            if (frame != null) {
                DewarpConfig config = new DewarpConfig(frame);

                // Only the GENERAL_VIDEO dewarp type gives .mp4. Any other cached frame kind
                // records to .fvideo, and with no cached frame the file is .mp4.
                channel.recordPath = recdir + File.separator + fileTime +
                        (config.dewarpType == DewarpType.GENERAL_VIDEO ? ".mp4" : ".fvideo");
            } else {
                channel.recordPath = recdir + File.separator + fileTime + ".mp4";
            }

            FunSDK.MediaStartRecord(channel.playerHandle, channel.recordPath, 0);
            // Shuts down any earlier ticker first, so only one executor counts seconds.
            if (recordTask != null && scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                recordTask = null;
            }
            recordTask = new RecordTimerTask();
            scheduler = Executors.newScheduledThreadPool(1);
            // The first tick comes one second after scheduling and then one per second.
            // recordSeconds is zeroed right after scheduling, a second before the first tick
            // raises it to 1.
            scheduler.scheduleAtFixedRate(recordTask, 1000, 1000, TimeUnit.MILLISECONDS);
            recordSeconds = 0;

        }

        return true;
    }

    /**
     * Stop recording
     *
     * @param index Which channel starts recording
     * @return Media files stored address
     */
    public String stopRecord(int index) {
        // Returns null when the window has no channel or is not recording. Otherwise it stops the
        // ticker and the SDK recording under recordLock and returns the path startRecord set.
        T channelElement = (T) videoWndCtrl.getWndData(index);
        if (channelElement == null || !channelElement.recording)
            return null;

        synchronized (recordLock) {
            if (recordTask != null && scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                recordTask = null;
            }
            FunSDK.MediaStopRecord(channelElement.playerHandle, 0);

            channelElement.recording = false;
        }

        // recordPath keeps its value after stopping, so the caller gets the file that was just
        // finished.
        return channelElement.recordPath;
    }

    /**
     * Whether to record
     *
     * @return true：Record，false：Not recording
     */
    public boolean isRecording(int index) {
        T channelElement = (T) videoWndCtrl.getWndData(index);
        // Returns false for an empty window.
        return channelElement == null ? false : channelElement.recording;
    }

    /**
     * Open the sound
     *
     * @return true：Success，false：Failure
     */
    public boolean enableSound(int index) {
        // Enabling passes 100 to MediaSetSound and disabling passes 0. The 9 or 10 state only
        // reaches the listener, always tagged as window 0, and the window's own state is not
        // changed.
        T channelElement = (T) videoWndCtrl.getWndData(index);
        if (channelElement == null)
            return false;

        channelElement.audioEnabled = true;
        FunSDK.MediaSetSound(channelElement.playerHandle, 100, 0);

        notifyState(0, 9);
        return true;
    }

    /**
     * Close the sound
     *
     * @return true：Success，false：Failure
     */
    public boolean disableSound(int index) {
        T channelElement = (T) videoWndCtrl.getWndData(index);
        if (channelElement == null)
            return false;

        channelElement.audioEnabled = false;
        FunSDK.MediaSetSound(channelElement.playerHandle, 0, 0);

        notifyState(0, 10);

        return true;
    }

    /**
     * Sound status
     *
     * @param index Channel index
     * @return true：On，false：Off
     */
    public boolean isSoundOn(int index) {
        // Reports the flag these two methods keep, not a value read back from the SDK.
        T channelElement = (T) videoWndCtrl.getWndData(index);
        if (channelElement == null)
            return false;

        return channelElement.audioEnabled;
    }

    public void setWndState(int index, int state) {
        videoWndCtrl.resizeWnds(index, state);
    }

    /**
     * Dynamic change aspect ratio
     */
    public void changeSurfaceViewRatio(float aspectRatio) {
        videoWndCtrl.fitAspect(aspectRatio);
    }

    public void setViewport(float ratio, int vNumber, int hNumber, int count) {
        videoWndCtrl.fitGrid(ratio, vNumber, hNumber, count);
    }

    /** Gives the player's window this size in pixels. */
    public void setViewport(int width, int height) {
        // Skipped while the controller has no layout params.
        ViewGroup.LayoutParams lp = videoWndCtrl.getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            videoWndCtrl.setLayoutParams(lp);
        }
    }

    /** The stream window index plays: 0 main, 1 sub. */
    public int getStreamType(int index) {
        T channelElement = (T) videoWndCtrl.getWndData(index);
        // Returns 0 when the window holds no channel.
        return channelElement == null ? 0 : channelElement.streamType;
    }

    public int getDeviceType(int index) {
        T channelElement = (T) videoWndCtrl.getWndData(index);
        // Returns 0 when the window holds no channel.
        return channelElement == null ? 0 : channelElement.deviceType;
    }

    /**
     * Register for gesture recognition
     */
    public void setOnViewSimpleGestureListener(VideoWndCtrl.ViewGestureListener gestureListener) {
        videoWndCtrl.setOnViewSimpleGestureListener(gestureListener);
    }

    @Override
    public void onViewEvent(View window, int index) {
        // Only the play button toggles pause, for the window that raised the event. Other views
        // are ignored.
        switch (window.getId()) {
            case R.id.btnPlay0:
                pause(index);
                break;
        }
    }

    @Override
    public void onFirstEvent(Object e, boolean open) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5501: {
                // Example: arg1 -11300 for a matched window is a retry error, so the error is
                // shown and the window gets 1. arg1 -1 is not in that list, so the window gets 11
                // and the method returns -1.
                int channel = getIndex(msgContent.sender);
                if (msg.arg1 < 0 && channel >= 0) {
                    // A password error returns at once and leaves the window state as it was.
                    if (msg.arg1 == EFUN_ERROR.EE_DVR_PASSWORD_NOT_VALID)
                        return 0;

                    if (isRetryError(msg.arg1)) {
                        UiHelper.showError(msg.what, msg.arg1, msgContent.str, false);

                        updateState(channel, 1);
                        return 0;
                    }
                    updateState(channel, 11);

                    return -1;
                }
                updateState(channel, 0);
                break;
            }
            case 5502:
            case 5503:
                break;

            case 5505:
                if (msg.arg1 < 0) {
                    UiHelper.showError(msg.what, msg.arg1, msgContent.str, false);
                    return 0;
                }
                break;

            case 5506:
                if (msg.arg1 < 0) {
                    UiHelper.showError(msg.what, msg.arg1, msgContent.str, false);
                    return 0;
                }
                break;

            case 5507:
                // A seq of -1 suppresses the error dialog for this message.
                if (msgContent.seq != -1 && msg.arg1 < 0) {
                    UiHelper.showError(msg.what, msg.arg1, msgContent.str, false);
                    return 0;
                }
                break;

            case 5508: {
                // Only window 0's channel is used.
                PlayChannel ch = (PlayChannel) videoWndCtrl.getWndData(0);
                if (ch == null)
                    break;
                if (msg.arg1 == EFUN_ERROR.EE_DVR_PASSWORD_NOT_VALID)
                    break;

                // With a cached frame, window 0's channel time is set from the first field of
                // msgContent.str, and the device is marked in preferences under is_fish plus its
                // id.
                SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance().getFrame(ch.devId);
                if (frame != null) {
                    DewarpConfig dewarpConfig = new DewarpConfig(frame);
                    videoWndCtrl.setChnTime(0, TimeUtils2.splitFirstField(msgContent.str));

                    PrefsHelper.getInstance(mContext).putBoolean("is_fish" + ch.devId, true);
                }
                break;
            }

            case 5509:
                // Stops window 0 whatever the sender.
                stop(0);
                break;

            case 5512:
                break;

            case 5513: {
                // getIndex returns -1 for a sender that no window's handle matches, and such
                // messages leave every window unchanged.
                int ch = getIndex(msgContent.sender);
                if (ch != -1) {
                    updateState(ch, 8);
                }
            }
            break;

            case 5514: {
                int ch = getIndex(msgContent.sender);
                if (ch != -1) {
                    updateState(ch, 0);
                }
            }
            break;

            case 5516: {
                int ch = getIndex(msgContent.sender);
                if (ch != -1) {
                    System.out.println("re_buffer_begin-->");
                    updateState(ch, 2);
                }
            }
            break;

            case 5517: {
                int ch = getIndex(msgContent.sender);
                if (ch != -1) {
                    System.out.println("re_buffer_end-->");
                    updateState(ch, 0);
                }
                // frameListener hears this message even when the sender matched no window.
                if (frameListener != null)
                    frameListener.onMessage(msgContent);
            }
            break;

            case 5526: {
                SDK_FishEyeFrame frame = null;

                // The frame struct starts after an 8-byte header; arg2 tells its kind
                if (msgContent.pData != null && msgContent.pData.length > 8) {
                    // arg2 values 3, 4 and 5 select the HW, SW and CM frame types. Any other arg2,
                    // or a payload of 8 bytes or fewer, leaves frame null, and the case ends below
                    // with no change.
                    if (msg.arg2 == 3) {
                        logFrame(msgContent.pData);

                        frame = new SDK_FishEyeFrameHW();

                        // Example: a 40-byte payload gives a 32-byte struct buffer copied from
                        // offset 8.
                        byte[] sdata = new byte[msgContent.pData.length - 8];
                        System.arraycopy(msgContent.pData, 8, sdata, 0, sdata.length);

                        DataDecoder.bytesToStruct(frame, sdata);
                    } else if (msg.arg2 == 4) {
                        logFrame(msgContent.pData);

                        frame = new SDK_FishEyeFrameSW();

                        byte[] sdata = new byte[msgContent.pData.length - 8];
                        System.arraycopy(msgContent.pData, 8, sdata, 0, sdata.length);

                        DataDecoder.bytesToStruct(frame, sdata);
                    } else if (msg.arg2 == 5) {
                        logFrame(msgContent.pData);

                        frame = new SDK_FishEyeFrameCM();

                        byte[] sdata = new byte[msgContent.pData.length - 8];
                        System.arraycopy(msgContent.pData, 8, sdata, 0, sdata.length);

                        DataDecoder.bytesToStruct(frame, sdata);
                    }
                }
                // The decoded frame is applied to window 0's channel.
                PlayChannel ch = (PlayChannel) videoWndCtrl.getWndData(0);
                if (ch == null || frame == null || videoWndCtrl == null)
                    break;

                SDBDeviceInfo deviceInfo = AppState.getInstance().findDeviceByMac(ch.devId);

                if (deviceInfo != null) {
                    // A device whose type is still 0 gets 17 for an SW frame and 10 for HW or CM,
                    // and the changed struct is passed to SysChangeDevInfo. A device with any
                    // other type is left alone.
                    if (deviceInfo.st_7_nType == 0) {
                        deviceInfo.st_7_nType = (msg.arg2 == 4 ? 17 : 10);
                        FunSDK.SysChangeDevInfo(0, DataDecoder.structToBytes(deviceInfo), "", "", 0);
                    }
                }

                if (frame instanceof SDK_FishEyeFrameSW) {
                    SDK_FishEyeFrameSW theFrame = (SDK_FishEyeFrameSW) frame;

                    // lensType 1 or 2 sets the 360 flag and 3 sets the 180 flag. Any other value
                    // clears both. Each flag is also stored in preferences for the device.
                    ch.fishEye360 = theFrame.st_1_lensType == 1 || theFrame.st_1_lensType == 2;
                    PrefsHelper.getInstance(mContext).putBoolean(
                            "is_fish_sw_360" + ch.devId, ch.fishEye360);

                    ch.fishEye180 = theFrame.st_1_lensType == 3;
                    PrefsHelper.getInstance(mContext).putBoolean(
                            "is_fish_sw_180" + ch.devId, ch.fishEye180);
                } else if (frame instanceof SDK_FishEyeFrameHW) {
                    // HW and CM frames only set a preference flag. The channel's 360 and 180 flags
                    // keep their earlier values.
                    PrefsHelper.getInstance(mContext).putBoolean(
                            "is_fish_hw" + ch.devId, true);
                } else if (frame instanceof SDK_FishEyeFrameCM) {
                    PrefsHelper.getInstance(mContext).putBoolean(
                            "is_distortion_cm" + ch.devId, true);
                }

                SDK_FishEyeFrame cacheFrame = FishEyeFrameCache.getInstance().
                        getFrame(ch.devId);

                // putFrame repeats this equality check, so an equal frame neither replaces the
                // cache entry nor rewrites the file.
                if (cacheFrame == null || !cacheFrame.equals(frame))
                    FishEyeFrameCache.getInstance().putFrame(ch.devId, frame);

                // Runs for every decoded frame, including one equal to the cached value, so the
                // view is checked against each frame.
                onFrame(frame);
            }
            break;

            default:
                break;
        }
        return 0;
    }

    /**
     * Writes each byte as two lowercase hex digits and a space, so bytes 0x0A and 0xFF give "0a ff
     * ". The & 0xff makes a negative byte print as ff rather than a sign-extended value.
     */
    private void logFrame(byte[] data) {
        String frameText = "";

        for (int i = 0; i < data.length; i++) {
            frameText += String.format("%02x ", data[i] & 0xff);
        }

        Log.d("test", "--> Frame : " + frameText);
    }

    /**
     * Maps an SDK sender handle to the matching channel's channelIndex, not the loop position.
     * Returns -1 when no scanned window matches.
     */
    private int getIndex(int sender) {
        PlayChannel channel;
        for (int i = 0; i < channelCount; i++) {
            channel = (PlayChannel) videoWndCtrl.getWndData(i);
            if (channel.playerHandle == sender) {
                return channel.channelIndex;
            }
        }

        return -1;
    }

    /**
     * Status of listening
     */
    private DateListener stateListener;

    /**
     * Set up a listener
     */
    public void setListener(DateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The status of distribution outside
     *
     * @param index Window subscript
     * @param state Status
     */
    private void notifyState(int index, int state) {
        // The first onDate argument tags the player kind: 7 for a BasePlaybackPresenter, 6 for a
        // RealPlayPresenter and -1 for anything else.
        if (stateListener != null) {
            if (this instanceof BasePlaybackPresenter) {
                stateListener.onDate(7, index, state);
            } else if (this instanceof RealPlayPresenter) {
                stateListener.onDate(6, index, state);
            } else {
                stateListener.onDate(-1, index, state);
            }
        }
    }

    /**
     * Sets the window state and passes it on to the listener
     */
    private void updateState(int index, int state) {
        videoWndCtrl.setState(index, state);
        notifyState(index, state);
    }

    /**
     * Applies the frame's dewarp setup to the view, then registers sensor input only when the
     * gsensor_switch preference is 1. Exceptions are printed and not rethrown.
     */
    protected void onFrame(SDK_FishEyeFrame frame) {
        try {
            DewarpConfig dewarpConfig = new DewarpConfig(frame);

            renderFrame(dewarpConfig);

            if (PrefsHelper.getInstance(mContext).getInt("gsensor_switch", 0)
                    == 1) {
                registerGyro();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re draw
     *
     * @param dewarpConfig Dewarp config
     * @return true for updated
     */
    protected boolean renderFrame(DewarpConfig dewarpConfig) {
        // Uses currentChannel, so before startPlay it returns false and changes nothing.
        PlayChannel ch = this.currentChannel;

        if (ch != null) {
            // When the current surface cannot show this dewarp setup, attribute 10015 is set to 0
            // for the swap. The window is stopped, given the new source and its surface handed to
            // the player, and then 10015 goes back to 1. A compatible surface only gets the new
            // source.
            if (!dewarpConfig.isViewCompatible(videoWndCtrl.getWndSurface(0))) {
                FunSDK.SetIntAttr(ch.playerHandle, 10015, 0);

                videoWndCtrl.stopWnd(0);
                videoWndCtrl.setWndSource(-1, dewarpConfig);

                FunSDK.MediaSetPlayView(ch.playerHandle, videoWndCtrl.getWndSurface(0), 0);

                FunSDK.SetIntAttr(ch.playerHandle, 10015, 1);
            } else {
                videoWndCtrl.setWndSource(-1, dewarpConfig);
            }
            return true;
        }


        return false;
    }

    public void registerGyro() {
        // GL2JNIView listens to the gyroscope and turns off always-scroll while listening.
        // VRSoftGLView uses the accelerometer for type 0 and orientation otherwise. Any other
        // surface registers nothing and leaves isGyroOn false.
        SurfaceView glView = videoWndCtrl.getWndSurface(0);

        if (glView instanceof GL2JNIView) {
            // The sensor is chosen only while sensorManager is null, so later calls reuse the
            // first choice.
            if (sensorManager == null) {
                sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }

            GL2JNIView glView2 = (GL2JNIView) glView;
            glView2.setAlwaysScroll(false);
            sensorManager.registerListener(glView2, gyroSensor, SensorManager.SENSOR_DELAY_UI);
        } else if (glView instanceof VRSoftGLView) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                if (((VRSoftGLView) glView).getType() == 0) {
                    gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                } else {
                    gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                }
            }
            sensorManager.registerListener((VRSoftGLView) glView, gyroSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterGyro() {
        SurfaceView glView = videoWndCtrl.getWndSurface(0);
        // Turns always-scroll back on for GL2JNIView, removes the listener and nulls the manager,
        // so the next registerGyro looks the sensor up again.
        if (glView instanceof GL2JNIView) {
            if (sensorManager != null) {
                GL2JNIView glView2 = (GL2JNIView) glView;
                glView2.setAlwaysScroll(true);
                sensorManager.unregisterListener(glView2);

                sensorManager = null;
                gyroSensor = null;
            }
        } else if (glView instanceof VRSoftGLView) {
            if (sensorManager != null) {
                sensorManager.unregisterListener((VRSoftGLView) glView);
                sensorManager = null;
                gyroSensor = null;
            }
        }
    }

    /**
     * True from a registerGyro that found a GL2JNIView or VRSoftGLView until the next
     * unregisterGyro.
     */
    public boolean isGyroOn() {
        return sensorManager != null;
    }

    public boolean isFishEye360(int index) {
        // The flag is set when an SW frame is handled in OnFunSDKResult, and it is false for an
        // empty window.
        PlayChannel ch = (PlayChannel) videoWndCtrl.getWndData(index);
        if (ch == null)
            return false;

        return ch.fishEye360;
    }

    public boolean isFishEye180(int index) {
        PlayChannel ch = (PlayChannel) videoWndCtrl.getWndData(index);
        if (ch == null)
            return false;

        return ch.fishEye180;
    }

    /** True when window index shows a fish-eye (360 or 180) stream. */
    public boolean isFishEyeMode(int index) {
        return isFishEye360(index) || isFishEye180(index);
    }

    /** True when window index shows a distortion-corrected stream. */
    public boolean isDistortionMode(int index) {
        PlayChannel ch = (PlayChannel) videoWndCtrl.getWndData(index);
        // Reads the cached frame for the device rather than a channel flag, so it is true once a
        // CM frame is cached for that device.
        return ch != null && FishEyeFrameCache.getInstance().getFrame(ch.devId) instanceof SDK_FishEyeFrameCM;
    }

    public void setShape(int shape) {
        videoWndCtrl.setShape(0, shape);
    }

    public void setMount(int mount) {
        videoWndCtrl.setCameraMount(0, mount);
    }

    public int getShape() {
        return videoWndCtrl.getShape(0);
    }

    public int getMount() {
        return videoWndCtrl.getCameraMount2(0);
    }

    public void setOnZoomListener(int index, Object listener) {
        videoWndCtrl.setOnZoomListener(index, listener);
    }

    public int getChannelId() {
        // Requires startPlay to have set currentChannel.
        return currentChannel.channelIndex;
    }

    public void setFrameListener(MsgListener listener) {
        this.frameListener = listener;
    }

    @Override
    public void onSecondEvent(Object e, boolean selected) {

    }

    /**
     * Handles each tick on the thread whose looper this Handler was built on, passing the current
     * recordSeconds to playerCallback if one is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (playerCallback != null) {
                playerCallback.onTime(recordSeconds);
            }
            super.handleMessage(msg);
        }
    };
    private TimeListener playerCallback;
    private PlayerBase<T>.RecordTimerTask recordTask;

    /**
     * Runs on the scheduler thread. It counts one second and wakes mHandler, which reads the count
     * itself because the message carries no data.
     */
    final class RecordTimerTask implements Runnable {

        @Override
        public void run() {
            recordSeconds++;
            mHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Lists the error codes that 5501 handling treats as retryable: the error is shown and the
     * window set to 1, instead of state 11 and a -1 return.
     */
    public boolean isRetryError(int err) {
        switch (err) {
            case -400008:
            case -215130:
            case -215121:
            case -215103:
            case -215102:
            case -99985:
            case -11300:
                return true;
        }
        return false;
    }
}
