/*
 * Runs live view of one device in window 0 through FunSDK, and a RealPlayTask whose audio flag is
 * driven by playLive, resumePlayer, playAfterDelay and closePlayer. start opens the stream, or
 * pauses it once a handle exists; the showLoading override sets the stream type before calling
 * start. OnFunSDKResult stops a failed open and, for retryable codes, reopens after 500 ms through
 * restart. Player error -5 rebuilds the window through mHandler before the same restart. Changes
 * to the task reach a PlayStateListener through notifyListener.
 */
package com.zenribex.realplay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garmetix.widget.MyDirection;
import com.zenribex.FishEyeFrameCache;
import com.zenribex.PlayerBase;
import com.lib.EFUN_ERROR;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.SystemInfo;
import com.mobile.myeye.task.RealPlayTask;
import com.ui.media.DewarpConfig;
import com.ui.media.PlayChannel;
import com.ui.media.PlayVideoWnd;
import com.codec.DataDecoder;

public class RealPlayPresenter extends PlayerBase<PlayChannel> {

	private int channel = 1;
	private Context mContext;
	/**
	 * Set only for open error -210009, so the next restart switches to stream type 1 once.
	 */
	private Boolean retryAfterError = false;
    private boolean muted = false;
    private boolean recording = false;
    private MyDirection direction;
    private RealPlayTask.PlayStateListener playerListener;
    private RealPlayTask player;
    /**
     * startPlay runs first because the lines after it fill currentChannel. The RealPlayInfo casts
     * here and in OnFunSDKResult need startPlay to have made this object the current channel.
     */
    public RealPlayPresenter(Context context, int playCount, final String deviceId, int stream) {
        super(context, playCount);
		channel = playCount;
		mContext = context;
		startPlay(new RealPlayInfo());
		currentChannel.userId = FunSDK.RegUser(this);
		currentChannel.devId = deviceId;
		// deviceInfo is dereferenced at once, so deviceId must match a device that AppState knows.
		SDBDeviceInfo deviceInfo = AppState.getInstance().findDeviceByMac(deviceId);
		((RealPlayInfo)currentChannel).devName = DataDecoder.bytesToString(deviceInfo.st_1_Devname);
        direction= new MyDirection(mContext);
        direction.setDisablePTZ(true);
    }

    public String getSerialNumber( ) {
        return currentChannel.devId;
    }

    public MyDirection getDirection( ) {
        return direction;
    }

    @Override
    public void attachView(ViewGroup vPlayWindow) {
        super.attachView(vPlayWindow);
    }

    public void pause( ) {
        super.pause(0);
    }

    public void stop( ) {
        closePlayer();
        super.stop(0);
    }

    @Override
    public void destroy( ) {
        // The task is closed before it is destroyed, and the base class is torn down last.
        closePlayer();
        if(null!= player) {
            player.destroy( );
        }
        if(null!= direction) {
            direction.onDestory( );
        }
        super.destroy( );
    }

    /**开始预览*/
	public void start() {
		// 超过设备最大的预览数，弹出提示
		if (AppState.getInstance().getCurrentDeviceState().version == 1) {
			SystemInfo systemInfo = AppState.getInstance().getCurrentDeviceState().systemInfo;
			if ((systemInfo != null) && (systemInfo.Status != null)) {
				int maxRealplay = AppState.getInstance().getCurrentDeviceState().systemInfo.Status[0];
				if (maxRealplay > 0 && videoWndCtrl.getOpenWndList().size() >= maxRealplay) {
					videoWndCtrl.setState(0, 6);
					return;
				}
			}
		}
		final PlayChannel playChannel = (PlayChannel) videoWndCtrl.getChannel(0);
		if (null == playChannel) {
			return;
		}

		// A second call on an open channel goes to pause(0) instead of opening another stream.
		if (playChannel.playerHandle != 0) { // 已经预览过
			pause(0);
		} else {
			if (playChannel.devId == null)
				return;
			// A cached fisheye frame is applied before the stream opens.
			SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance().getFrame(playChannel.devId);
			if (frame != null) {
				onFrame(frame);
			}
			playChannel.playerHandle = FunSDK.MediaRealPlay(playChannel.userId, playChannel.devId, 0, playChannel.streamType,
					videoWndCtrl.getWndView(0), 0);
			FunSDK.SetIntAttr(playChannel.playerHandle, 10012, 100);
			playChannel.pauseFlag = 0;
			// Calling the override here would set the stream type to 0 and, since the handle is
			// now set, re-enter start and pause the new stream.
			super.showLoading(0);
		}
	}

	@Override
	public void showLoading(int nChn) {
		PlayChannel playChannel = (PlayChannel) videoWndCtrl.getChannel(0);
		if (null == playChannel) {
			return;
		}
		playChannel.streamType = nChn;
		start();
	}

	// 延迟重连
	private void restart() {
		// new Handler() binds to the calling thread's Looper, so restart must be called from a
		// thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PlayChannel playChannel = (PlayChannel) videoWndCtrl.getChannel(0);
				if (null == playChannel) {
					return;
				}
				// One-shot: after -210009 the reopen uses stream type 1, and the flag is cleared.
				if(retryAfterError) {
					playChannel.streamType = 1;
					retryAfterError = false;
				}
				// Reopens without start's live-view limit check or its pause branch.
				playChannel.playerHandle = FunSDK.MediaRealPlay(playChannel.userId,
						playChannel.devId, 0, playChannel.streamType,
						videoWndCtrl.getWndView(0), 0);
				FunSDK.SetIntAttr(playChannel.playerHandle,
						10012, 100);
				playChannel.pauseFlag = 0;
				hideLoading(0);
			}
		}, 500);
	}

    /**
     * The task is created only when window 0 has a channel; the listener is stored either way.
     */
    public void attachPlayer(RealPlayTask.PlayStateListener playStateListener) {
		playerListener= playStateListener;
        PlayChannel playChannel = (PlayChannel) videoWndCtrl.getChannel(0);
		if (null == playChannel) {
			return;
		}
        player= new RealPlayTask(playChannel.devId, playerListener);
    }

    /**
     * Turns audio on for the selected channel; the task stops sending, then starts with second
     * argument 0, where playAfterDelay passes 500.
     */
    public void playLive( ) {
		PlayChannel selected= (PlayChannel) videoWndCtrl.getSelectedChannel( );
		if(null!= selected) {
			selected.audioEnabled= true;
		}
        if(null!= player) {
            player.stopSending( );
            player.start(true, 0);
            notifyListener( );
        }
    }

    public void stopPlayer( ) {
        closePlayer();
    }

    public void resumePlayer( ) {
        if(null!= player) {
            player.startSending( );
            player.open( );
            notifyListener( );
        }
    }

    public void playAfterDelay( ) {
		// Unlike playLive, this turns audio on for window 0's channel rather than the selected
		// one.
		PlayChannel playChannel= (PlayChannel) videoWndCtrl.getChannel(0);
		if(null!= playChannel) {
			playChannel.audioEnabled= true;
		}
        if(null!= player) {
            player.start(true, 500);
            notifyListener( );
        }
    }

    public void closePlayer( ) {
		PlayChannel selected= (PlayChannel) videoWndCtrl.getSelectedChannel( );
		if(null!= selected) {
			selected.audioEnabled= false;
		}
        if(null!= player) {
            player.stopSending( );
            player.close( );
        }
        // notifyListener runs even when no task exists.
        notifyListener( );
    }

    public boolean isAudioEnabled( ) {
		PlayChannel selected= (PlayChannel) videoWndCtrl.getSelectedChannel( );
		if(null!= selected) {
			return selected.audioEnabled;
		}
		return false;
    }

    private void notifyListener( ) {
        if(null!= playerListener) {
            playerListener.onStateChanged( );
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

		switch (msg.what) {
		case 5508:
			// An invalid-password result stops live view; otherwise the window title is set to the
			// device name when a fisheye frame is cached.
			if (msg.arg1 == EFUN_ERROR.EE_DVR_PASSWORD_NOT_VALID) {
				stop();
			} else {
				PlayChannel selected= (PlayChannel) videoWndCtrl.getSelectedChannel( );
				if(null!= selected) {
					SDK_FishEyeFrame frame = FishEyeFrameCache.getInstance()
							.getFrame(selected.devId);
					if (frame != null) {
						DewarpConfig config = new DewarpConfig(frame);
						videoWndCtrl.setChnName(0, ((RealPlayInfo)selected).devName);
					}
				}
			}
			break;
        case 5501: {
			// Base handling runs first, and the return 0 below skips the final super call, so it
			// does not run twice.
			super.OnFunSDKResult(msg, msgContent);
			if (msg.arg1 < 0) {
				stop();
				// isRetryableError returns false for -210009, so that code is named here: it
				// restarts with retryAfterError set, which gives stream type 1.
				if(isRetryableError(msg.arg1) || msg.arg1 == -210009) {
					if(msg.arg1 == -210009) {
						retryAfterError = true;
						Toast.makeText(mContext, FunSDK.TS("DSS_open_fail"), Toast.LENGTH_SHORT).show();
					}
					restart();
				}
			} else {
				// An arg3 of 3 picks a different success message.
				if(msgContent.arg3 == 3) {
					Toast.makeText(mContext, FunSDK.TS("DSS_Video_Open_S"), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(mContext, FunSDK.TS("Video_Open_S"), Toast.LENGTH_LONG).show();
				}
			}
			return 0;
        }
        case 5517: {
			PlayChannel selected= (PlayChannel) videoWndCtrl.getSelectedChannel( );
			if(null!= selected) {
				// The thumbnail goes to thumbnailPath/<devId>_<channelIndex>.jpg; for example,
				// device "abc" on channel 0 gives "abc_0.jpg".
				FunSDK.MediaGetThumbnail(msgContent.sender, MyEyeApplication.thumbnailPath
						+ "/" + selected.devId + "_" + selected.channelIndex + ".jpg", -1);
			}
			break;
        }
        default:
            break;
        }
        return super.OnFunSDKResult(msg, msgContent);
    }

    public boolean isRetryableError(int error) {
    	switch (error) {
    	case -400008:
    	case -215130:
    	case -215121:
    	case -215103:
    	case -215102:
    	case -210009:
    	case -99985:
    	case -11300:
    		return false;
		default:
			break;
    	}
    	return true;
    }

    private static final int DELAY_TIMEOUT = 0;
    /**
     * The message's what is not checked; arg1 is the index of the window to stop, destroy and
     * re-create before restart reopens window 0.
     */
    Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(mContext, "很抱歉，您的手机不支持硬解码该分辨率视频，为您切换到软解码", Toast.LENGTH_SHORT).show();
			stop(msg.arg1);
			videoWndCtrl.destroyWnd(msg.arg1);
			videoWndCtrl.initWnd(msg.arg1, RealPlayPresenter.this, 0);
			restart();
		};
	};

	@Override
	public void onPlayerError(PlayVideoWnd playVideoWnd, int error) {
		if(-5 == error) {
			// The window's tag must hold its index as an Integer; the rebuild runs 500 ms later
			// through mHandler. Other errors are ignored.
			int index = (int)playVideoWnd.getTag();
			Message msg = Message.obtain();
			msg.what = DELAY_TIMEOUT;
			msg.arg1 = index;
			mHandler.sendMessageDelayed(msg, 500);
			return;
		}
	}

	/** The grid selected this player's window. */
	public void onSelected() {
		videoWndCtrl.setSelect(0);
	}

	public float getScale() {
		return currentChannel.scale;
	}



	public int getPlayHandle() {
		return currentChannel.playerHandle;
	}

	public String getDeviceId() {
		return currentChannel.devId;
	}
    @Override
    public void onFirstEvent(Object e, boolean open) {

    }

    @Override
    public void onViewEvent(View view, int i) {
    }

	public boolean getMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public boolean getRecording() {
		return recording;
	}

	public void setRecording(boolean rec) {
		this.recording = rec;
	}

	@Override
	public void onSecondEvent(Object o, boolean b) {

	}
}
