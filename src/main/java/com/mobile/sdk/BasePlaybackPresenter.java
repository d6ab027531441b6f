/*
 * Plays recordings for one channel: the constructor stores the channel state, registers with
 * FunSDK, fills in a missing device id from AppState and starts play at once. OnFunSDKResult turns
 * search replies into a record map through the subclass's decodeRecord and the channel decoder's
 * decodeIndex. It also reports start-play failures, applies a pending pause once play starts, and
 * splits time strings for a DateSplitListener. Every message is then passed on to PlayerBase.
 */
package com.mobile.sdk;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.zenribex.FishEyeFrameCache;
import com.zenribex.PlayerBase;
import com.zenribex.listener.DateSplitListener;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.mobile.myeye.config2.AppState;
import com.ui.dialog.ErrorHandler;

/**
 * 回放
 */
public abstract class BasePlaybackPresenter<T extends PlaybackState<FrameDecoder>> extends PlayerBase<PlaybackState<FrameDecoder>> {
	
	/**
	 * Shared with the channel decoder by renderFrame; it receives either the chunked record map or
	 * null.
	 */
	protected FileSearcher.ResultListener resultListener;
	private DateSplitListener timeListener;
	/**
	 * Set while one search reply is decoded, as soon as decodeIndex finds a slot with a recording;
	 * cleared at the start of each reply.
	 */
	private boolean hasValidFrame = false;

	public BasePlaybackPresenter(Context context, int nPlayCount, ViewGroup content, T param) {
		super(context, nPlayCount, content);
		currentChannel = param;
		initPlayer();
	}

	private void initPlayer() {
		currentChannel.userId = FunSDK.RegUser(this);
		if (currentChannel.devId == null)
			currentChannel.devId = AppState.getInstance().currentDevId;
		startPlay(currentChannel);
	}


	public void renderFrame(FileSearcher.ResultListener resultListener) {
		this.resultListener = resultListener;
		currentChannel.decoder.setResultListener(resultListener);
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		switch (msg.what) {
		case 5102:
		case 5131:
		case 6200: {
			hasValidFrame = false;
			if (msg.arg1 < 0) {
				if (resultListener != null)
					resultListener.onSearchError(msg, msgContent);
			} else {
				// Each byte from decodeRecord covers two slots in decodeIndex; a null result leads
				// to onFilesFound(null).
				byte[] fileRecord = decodeRecord(msg.arg2, msgContent.pData,
						1);
				char[][] result = null;
				if (fileRecord != null) {
					// Groups the bytes into rows of five, so 720 bytes fill all 144 rows.
					result = new char[144][];
					int tpy = 0;
					for (int i = 0; i < fileRecord.length;) {
						result[tpy++] = new char[] { (char) fileRecord[i],
								(char) fileRecord[i + 1],
								(char) fileRecord[i + 2],
								(char) fileRecord[i + 3],
								(char) fileRecord[i + 4] };
						i += 5;
					}
					// Every byte is decoded on its own, apart from the grouping above, and updates
					// the shared alarm-state slots 2i and 2i+1.
					for (int i = 0; i < fileRecord.length; i++) {
						int ret = currentChannel.decoder.decodeIndex(i,
								fileRecord[i]);
						if (!hasValidFrame) {
							if (ret >= 0) {
								hasValidFrame = true;
							}
						}
					}
					if (resultListener != null) {
						// Report the chunks only if at least one slot holds a
						// recording, otherwise send null.
						result = hasValidFrame ? result : null;
						resultListener.onFilesFound(result);
					}
				} else {
					if (resultListener != null)
						resultListener.onFilesFound(null);
				}
			}
			break;
		}
		case 5501:
		case 5511: {
			System.out.println("EUIMSG.START_PLAY: id= " + msg.what + " result:"
					+ msg.arg1 + "pause:" + currentChannel.pauseFlag);
			// A failure is shown and play stopped only when a player handle exists; with handle 0
			// nothing happens.
			if (msg.arg1 < 0 && currentChannel.playerHandle != 0) {
				// 视频停止
				ErrorHandler.getInstance().showErrorFor(msg.what, msg.arg1, msgContent.str, false);
				stop(0);
			} else {
				// A pause requested before the stream started is applied now, and the flag is
				// cleared so it runs once.
				if (currentChannel.pauseFlag == 1) {
					// 播放之后暂停
					FunSDK.MediaPause(currentChannel.playerHandle, 0, 0);
					currentChannel.pauseFlag = 0;// 非暂停
					videoWndCtrl.setState(0, 0);
				}
			}
			break;
		}
		case 5508: {
			// Expects "date time" text such as "a-b-c x:y:z", which gives date {a,b,c} and time
			// {x,y,z}; fewer than two tokens are ignored.
			String[] t = msgContent.str.split(" ");
			if (t == null || t.length < 2) {
				break;
			}
			// Time updates are forwarded only while window 0 reports play state 0.
			if (getPlayState(0) != 0) {
				break;
			}
			String[] date = t[0].split("-");
			String[] time = t[1].split(":");
			if (timeListener != null) {
				timeListener.onDateTimeSplit(date, time);
			}
			break;
		}
		default:
			break;
		}
		return super.OnFunSDKResult(msg, msgContent);
	}

	public void setTimeListener(DateSplitListener listener) {
		timeListener = listener;
	}


	/**
	 * Shows a cached fisheye frame for the device, if one exists, without starting playback.
	 */
	public void loadFrameById(String deviceId) {
		SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance()
				.getFrame(deviceId);
		if (frame != null) {
			onFrame(frame);
		}
	}

	public abstract byte[] decodeRecord(int nWnd, byte[] bInfo, int size);
}
