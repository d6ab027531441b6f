/*
 * Shows a horizontal time ruler, a RecyclerView of slots that each cover intervalMinutes, with a
 * fixed arrow centred over it. Dragging turns the ruler's scroll offset into
 * RecordTimeline.seekIndex, a minute index, and second, shown in a text view. One second after
 * scrolling stops, the player is told to open that time if the minute has a recording in
 * AppState.alarmStates. The player moves the ruler with seekToClockTime or seekToTime, and tapping
 * a slot jumps to the next recorded minute. The scrolling flag, kept under lock, decides whether
 * scroll events still update the time.
 */
package com.garmetix.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetix.adapter.RoundAdapter;
import com.garmetix.listener.PlayerControl;
import com.garmetix.playback.RecordTimeline;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.TimeUtils2;
import com.smarthome.base.BaseFragment;
import com.ui.controls.XMRecyclerView;
import com.xm.xmsmarthome.vota.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlayBackByTimeFragment extends BaseFragment implements AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{
	private XMRecyclerView recycler;
	private TextView mTextView;
	private RoundAdapter rulerAdapter;
	private LinearLayoutManager layoutManager;
    private PlayerControl callback;
    /**
     * Read and replaced from both the UI thread and the timer's own thread.
     */
    private Timer seekTimer;
    
    private Handler mHandler;
    
    private RecordTimeline timeModel;
    private boolean scrolling = false;
    /**
     * Guards scrolling. onScrolled reads it without the lock.
     */
    private byte[] lock = new byte[1];
    private int screenWidth;
	
	@Override
	public View onCreateView2(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_record_by_time, container, false);
		
		initViews();
		setupRuler();
		
		return rootView;
	}
	
	private void initViews(){
		mTextView = (TextView) rootView.findViewById(R.id.tv_tip);
		RelativeLayout bannerLayout = (RelativeLayout) rootView.findViewById(R.id.banner_rl);
	    RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    // The recycler is added before the arrow, so the arrow is drawn on top of the ruler.
	    recycler = new XMRecyclerView(getActivity(), null);
	    bannerLayout.addView(recycler);
	    ImageView iv = new ImageView(getActivity());
	    iv.setImageResource(R.drawable.arrows);
	    iv.setScaleType(ImageView.ScaleType.FIT_XY);
	    ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	    bannerLayout.addView(iv, ivParams);
	    
	    layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler.setLayoutManager(layoutManager);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// screenWidth must be set here, before setupRuler passes it to RoundAdapter. slotCount
		// slots of screenWidth / slotCount pixels fill one screen.
		screenWidth = metrics.widthPixels;
		
		recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (seekTimer != null) {
                            seekTimer.cancel();
                            seekTimer = null;
                        }
                        // one second after the ruler stops, seek if the minute has a recording
                        seekTimer = new Timer();
                        seekTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                // alarmStates is indexed by minute. An index past its end counts
                                // as no recording.
                                if (AppState.getInstance().alarmStates.size() > timeModel.seekIndex
                                        && AppState.getInstance().alarmStates.get(timeModel.seekIndex)) {
                                    if (seekTimer != null) {
                                        seekTimer.cancel();
                                        seekTimer = null;
                                    }
                                    // Message 0 makes the handler call notifyTimeChanged on its
                                    // own thread.
                                    mHandler.sendEmptyMessage(0);
                                } else {
                                    if (seekTimer != null) {
                                        seekTimer.cancel();
                                        seekTimer = null;
                                    }
                                    synchronized (lock) {
                                        // With no recording at that minute, scrolling is set, so
                                        // onScrolled stops changing the time until the next drag
                                        // clears it.
                                        scrolling = true;
                                    }
                                }
                            }
                        }, 1000);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (seekTimer != null) {
                            seekTimer.cancel();
                            seekTimer = null;
                        }
                        synchronized (lock) {
                            // A new drag cancels any pending seek and lets onScrolled track the
                            // finger again.
                            scrolling = false;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrolling) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View v = recycler.getChildAt(0);
                    // The number of pixels of the first visible slot that have scrolled off the
                    // left edge.
                    int offsetX = v.getLeft() * -1;

                    // The multiplication comes before the division, so fractions are kept until
                    // the end. For width 1080, slotCount 6, interval 10 and offsetX 90:
                    // 90*6*10*60/1080 = 300 seconds. With position 80 this gives seekIndex 805 and
                    // second 0.
                    int seconds = offsetX * timeModel.slotCount * timeModel.intervalMinutes * 60 / screenWidth;
                    timeModel.seekIndex = position * timeModel.intervalMinutes + seconds / 60;
                    timeModel.second = seconds % 60;
                    mTextView.setText(TimeUtils2.formatSecondsHms(getCurrentTimeSeconds()));
                }
            }
        });
	}
	private void setupRuler() {
		timeModel = new RecordTimeline();
	    rulerAdapter = new RoundAdapter(getActivity(), timeModel.slots,screenWidth,timeModel.slotCount,timeModel.intervalMinutes);
		rulerAdapter.setOnItemClickListener(this);
		rulerAdapter.setOnItemLongClickListener(this);
		recycler.setAdapter(rulerAdapter);
		
		// Created here, on the thread that builds the view; the seek timer's task posts to it.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				notifyTimeChanged();
			}
		};
	}

	public void setCallback(PlayerControl c){
		this.callback = c;
	}
	
	public void setShow(boolean show){
		rootView.setVisibility(show?View.VISIBLE:View.INVISIBLE);
	}
	
	public void seekToClockTime(String [] times){
		String hour   = times[0];
	    String minute = times[1];
	    // Only the first two characters of the seconds field are used. times must hold at least
	    // three entries.
	    String second = times[2].substring(0,2);
	    
	    timeModel.second = Integer.parseInt(second);
	    int totalMinutes = Integer.parseInt(hour) * 60 + Integer.parseInt(minute);
        // Worked example for 13:25:30 with interval 10, slotCount 6 and width 1080: totalMinutes
        // 805, position 80, minutes 5.5, slotWidth 180, offsetX 99. seekIndex is not set here.
        int position = totalMinutes / timeModel.intervalMinutes;
        float minutes = totalMinutes % timeModel.intervalMinutes + (float)timeModel.second / 60f;
        
        int slotWidth = screenWidth / timeModel.slotCount;
        int offsetX = (int) (minutes * slotWidth / timeModel.intervalMinutes);
        
        // A negative offset moves the slot left by offsetX pixels, which mirrors the -getLeft()
        // reading in onScrolled.
        layoutManager.scrollToPositionWithOffset(position, offsetX * -1);

        String time = TimeUtils2.formatHmsStrings(hour, minute, second);
        mTextView.setText(time);
	}
	
	
	/**
	 * time is in seconds. For example, 48330 gives second 30, totalMinutes 805, hour 13 and minute
	 * 25, so the ruler lands as in the clock example above. seekIndex is left unchanged.
	 */
	public void seekToTime(long time) {
		int second = (int) (time % 60);
		timeModel.second = second;
		int totalMinutes = (int) (time / 60);
		int hour   = (int) (time / (60*60));
		int minute = (int) ((time % (60 * 60)) / 60);
		
		int position  = totalMinutes / timeModel.intervalMinutes;
		float minutes = totalMinutes % timeModel.intervalMinutes + (float)second / 60f;
		
		int slotWidth = screenWidth / timeModel.slotCount;
		int offsetX   = (int) (minutes * slotWidth / timeModel.intervalMinutes);
		
		layoutManager.scrollToPositionWithOffset(position, offsetX * -1);
		String ftime = TimeUtils2.formatHms(hour, minute, second);
		mTextView.setText(ftime);
	}
	
	public void resetTime(){
		// Only the model and the label are reset; the ruler is not scrolled.
		timeModel.seekIndex = 0;
		timeModel.second = 0;
		mTextView.setText("00:00:00");
	}
	
	public int getCurrentTimeSeconds(){
		// For example, seekIndex 805 and second 30 give 48330.
		return timeModel.seekIndex * 60 + timeModel.second;
	}
	
	public void setSecond(int second){
		timeModel.second = second;
	}
	
	public boolean isScrolling(){
		synchronized (lock) {
			return scrolling;
		}
	}
	
	public void setScroll(boolean scroll){
		synchronized (lock) {
			scrolling = scroll;
		}
	}
	
	public void setData(char[][] data){
		timeModel.setData(data);
	}
	
	public void refreshData(){
		timeModel.clearSlots();
		rulerAdapter.notifyDataSetChanged();
	}
	
	public void onDataUpdated(int intervalMinutes){
		// The model takes the new interval first, so the adapter receives the slots and slotCount
		// derived from it.
		timeModel.setIntervalMinutes(intervalMinutes);
		rulerAdapter.onUpdate(timeModel.slots,timeModel.slotCount,intervalMinutes);
		rulerAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The search starts half a screen of slots before the clicked one, clamped at 0. For
		// example, slotCount 6, interval 10 and position 83 give minute 800; positions below 3
		// give 0.
		int newPos = Math.max(0, (position - timeModel.slotCount / 2) * timeModel.intervalMinutes);
		// With no alarm data, a tap does nothing.
		if (AppState.getInstance().alarmStates == null || AppState.getInstance().alarmStates.isEmpty()) {
			return;
		}
        // seek to the first recorded minute from the clicked slot onwards
        while (newPos < AppState.getInstance().alarmStates.size()) {
            if (AppState.getInstance().alarmStates.get(newPos)) {
                int pos = newPos / timeModel.intervalMinutes;
                int minutes = newPos % timeModel.intervalMinutes;
                int slotWidth = screenWidth / timeModel.slotCount;
                // For example, newPos 805 with interval 10 and slotWidth 180 gives pos 80, minutes
                // 5 and offsetX 90.
                int offsetX = slotWidth * minutes / timeModel.intervalMinutes;

                // This equals newPos, because pos * interval + minutes rebuilds it.
                timeModel.seekIndex = pos * timeModel.intervalMinutes + minutes;
                timeModel.second = 0;
                mTextView.setText(TimeUtils2.formatSecondsHms(getCurrentTimeSeconds()));

                layoutManager.scrollToPositionWithOffset(pos, offsetX * -1);
                // Unlike a drag, a tap opens the player at once, without the one second delay.
                notifyTimeChanged();
                break;
            }
            newPos++;
        }
	}
	
	private void notifyTimeChanged() {
        if (callback != null) {
            // The player receives the time in seconds, seekIndex * 60 + second.
            callback.openPage(getClass(), getCurrentTimeSeconds());
        }
    }
	

	@Override
	public void onIndexChanged(int index) {
		
	}

	@Override
	public void onRefresh() {
		
	}

}
