package com.zenribex.player;

import android.content.Context;
import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.ui.media.PlayChannel;
import com.ui.media.PlayVideoWnd;
import com.zenribex.PlayerBase;
import com.zenribex.listener.DateListener;
import com.zenribex.listener.DateSplitListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Plays one local record file (a downloaded one) in one window. The SDK reports the file's time
 * span when it opens it (5501, "begin;end") and the time played after a start or a seek (5508),
 * which goes to the DateSplitListener split into date and time fields.
 */
public class VideoPlayer extends PlayerBase<PlayChannel> {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final String path;
    private DateSplitListener dateSplitListener;
    /** Seconds since the epoch at the file's start. */
    private long startTime;
    /** Seconds. */
    private int duration;

    public VideoPlayer(Context context, int count, String path) {
        super(context, count);
        this.path = path;
        PlayChannel channel = new PlayChannel();
        channel.userId = FunSDK.RegUser(this);
        startPlay(channel);
    }

    public void setDateSplitListener(DateSplitListener listener) {
        dateSplitListener = listener;
    }

    public void setDateListener(DateListener listener) {
        setListener(listener);
    }

    /** Opens the file, or goes on playing it when it is paused. */
    public void start() {
        if (currentChannel.playerHandle == 0) {
            currentChannel.playerHandle = FunSDK.MediaPlayLocalFile(currentChannel.userId, path,
                    videoWndCtrl.getWndView(0), 0);
            currentChannel.pauseFlag = 0;
            showLoading(0);
        } else if (currentChannel.pauseFlag == 1) {
            pause(0);
        }
    }

    public void pause() {
        if (currentChannel.playerHandle != 0 && currentChannel.pauseFlag == 0) {
            pause(0);
        }
    }

    public void stop() {
        stop(0);
    }

    public void onResumePlay(int index) {
        videoWndCtrl.showWnd(index);
    }

    public void onStopPlay(int index) {
        videoWndCtrl.hideWnd(index);
    }

    public int getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Plays from the given second of the file on. */
    public void seekTo(int seconds) {
        FunSDK.MediaSeekToTime(currentChannel.playerHandle, 0, (int) (startTime + seconds), 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == 5501 && msg.arg1 >= 0 && msgContent.str != null) {
            String[] span = msgContent.str.split(";");
            if (span.length == 2) {
                startTime = seconds(span[0]);
                duration = (int) (seconds(span[1]) - startTime);
            }
        } else if (msg.what == 5508 && msgContent.str != null && dateSplitListener != null) {
            String[] dateAndTime = msgContent.str.split(" ");
            if (dateAndTime.length == 2) {
                dateSplitListener.onDateTimeSplit(dateAndTime[0].split("-"), dateAndTime[1].split(":"));
            }
        }
        return super.OnFunSDKResult(msg, msgContent);
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public void onPlayerError(PlayVideoWnd playVideoWnd, int errCode) {
    }
}
