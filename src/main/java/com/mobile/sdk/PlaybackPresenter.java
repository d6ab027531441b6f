/*
 * Plays a channel's recordings by time of day and searches one day's recordings. It keeps one
 * H264_DVR_FINDINFO whose date is set by searchFilesByDate and whose time is set by seekToTime.
 * The channel state carries a FrameDecoder, which the base class uses to turn a search reply into
 * slots, and decodeRecord pulls the bitmap out of that reply. Message 5509 is reported to a
 * SearchListener before the base handling runs.
 */
package com.mobile.sdk;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDK_SearchByTime;
import com.lib.sdk.struct.SDK_SearchByTimeResult;
import com.mobile.myeye.config2.AppState;
import com.ui.media.PlayVideoWnd;
import com.codec.DataDecoder;

/**
 * 回放
 */
public class PlaybackPresenter extends BasePlaybackPresenter<PlaybackState<FrameDecoder>> {

	private SearchListener searchListener;
	private H264_DVR_FINDINFO findInfo;
	private int streamType = 0;
	
	public PlaybackPresenter(Context context, int nPlayCount, ViewGroup content, H264_DVR_FINDINFO findInfo, String deviceId) {
		super(context, nPlayCount, content, new PlaybackState<FrameDecoder>(new FrameDecoder(), deviceId));
		this.findInfo = findInfo;
	}

	/**
	 * time is seconds into the day: with no player, 3725 opens playback from 01:02:05 to 23:59:59.
	 * An open player is moved instead with MediaSeekToTime, using flag.
	 */
	public int seekToTime(int time, int flag) {
		System.out.println("Record:SeekToTime["+time+"]");
		if (currentChannel.playerHandle == 0) {
			findInfo.st_2_startTime.st_3_dwHour = time / 3600;
			findInfo.st_2_startTime.st_4_dwMinute = (time % 3600) / 60;
			findInfo.st_2_startTime.st_5_dwSecond = (time % 3600) % 60;
			findInfo.st_3_endTime.st_3_dwHour = 23;
			findInfo.st_3_endTime.st_4_dwMinute = 59;
			findInfo.st_3_endTime.st_5_dwSecond = 59;
			findInfo.st_6_StreamType = streamType;
			currentChannel.playerHandle = FunSDK.MediaNetRecordPlayByTime(currentChannel.userId,
					currentChannel.devId, DataDecoder.structToBytes(findInfo),
					videoWndCtrl.getWndView(0), 0);
			// Volume follows the channel's audio setting: 100 when enabled, 0 otherwise.
			FunSDK.MediaSetSound(currentChannel.playerHandle, currentChannel.audioEnabled ? 100 : 0, 0);
			showLoading(0);
		} else {
			FunSDK.MediaSeekToTime(currentChannel.playerHandle, 0, flag, 0);
		}
		return 0;
	}

	/**
	 * date holds year, month and day in that order; the same day is written into findInfo, so
	 * later seekToTime calls play that day.
	 */
	public int searchFilesByDate(int[] date) {
		System.out.println("Record:SearchFile:chn="+findInfo.st_0_nChannelN0+" Time:"+date[0]+"-"+date[1]+"-"+date[2]);
		findInfo.st_3_endTime.st_0_dwYear = findInfo.st_2_startTime.st_0_dwYear = date[0];
		findInfo.st_3_endTime.st_1_dwMonth = findInfo.st_2_startTime.st_1_dwMonth = date[1];
		findInfo.st_3_endTime.st_2_dwDay = findInfo.st_2_startTime.st_2_dwDay = date[2];
		SDK_SearchByTime st = new SDK_SearchByTime();
		st.st_6_nHighStreamType = 0;
		// The low stream type follows the find info; the high stream type stays 0.
		st.st_7_nLowStreamType = findInfo.st_6_StreamType;
		// Channel n below 32 sets bit n of the low mask (e.g. 3 gives 8). Otherwise it
		// sets bit n-32 of the high mask.
		if (findInfo.st_0_nChannelN0 < 32) {
			st.st_1_nLowChannel = 1 << findInfo.st_0_nChannelN0;
		} else {
			st.st_0_nHighChannel = 1 << (findInfo.st_0_nChannelN0 - 32);
		}
		st.st_2_nFileType = 0;
		// The search covers the whole day, from 00:00:00 to 23:59:59.
		st.st_3_stBeginTime.st_0_year = date[0];
		st.st_3_stBeginTime.st_1_month = date[1];
		st.st_3_stBeginTime.st_2_day = date[2];
		st.st_3_stBeginTime.st_4_hour = 0;
		st.st_3_stBeginTime.st_5_minute = 0;
		st.st_3_stBeginTime.st_6_second = 0;
		st.st_4_stEndTime.st_0_year = date[0];
		st.st_4_stEndTime.st_1_month = date[1];
		st.st_4_stEndTime.st_2_day = date[2];
		st.st_4_stEndTime.st_4_hour = 23;
		st.st_4_stEndTime.st_5_minute = 59;
		st.st_4_stEndTime.st_6_second = 59;
		FunSDK.DevFindFileByTime(currentChannel.userId, currentChannel.devId, DataDecoder.structToBytes(st),
				10000, 0);
		return 0;
	}

	@Override
	public byte[] decodeRecord(int nWnd, byte[] bInfo, int size) {
		if(null==bInfo) {
			return null;
		}
		SDK_SearchByTimeResult result = new SDK_SearchByTimeResult();
		DataDecoder.bytesToStruct(result, bInfo);
		// Only the first by-time entry's record bitmap is used.
		return result.st_1_ByTimeInfo[0].st_1_cRecordBitMap;
	}
	
	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		if (msg.what == 5509) {
			if (searchListener != null)
				searchListener.onSearchDone();
		}
		return super.OnFunSDKResult(msg, msgContent);
	}
	
	public void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}

	/**
	 * Player errors are ignored during playback.
	 */
	@Override
	public void onPlayerError(PlayVideoWnd playVideoWnd, int error) {

	}

	public interface SearchListener {
		void onSearchDone();
	}
}
