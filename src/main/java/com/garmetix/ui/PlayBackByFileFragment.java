/*
 * Shows a day's recorded files as a thumbnail gallery and ties it to a player through
 * PlayerControl. loadFile starts a RecordDownloader search, and the ResultListener callbacks
 * refresh the adapter from the model's file list; while the player is recording, the last item is
 * selected. Player progress moves the selection through selectFileByName or seekToTime, but both
 * are ignored while touchActive is set. Touch handling sets touchActive on finger down and clears
 * it five seconds after release, or at once on a tap. A long press switches the adapter between
 * mode 0, where a tap opens a file, and mode 1, where a tap toggles its checked state and
 * saveSelectedFiles queues the checked files for download.
 */
package com.garmetix.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garmetix.listener.PlayerControl;
import com.garmetix.playback.RecordDownloader;
import com.mobile.sdk.FileSearcher.ResultListener;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.widget.FixedGallery;
import com.smarthome.base.BaseFragment;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayBackByFileFragment extends BaseFragment implements
		View.OnTouchListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener,FileThumbnailAdapter.ItemClickListener,ResultListener{
	private FixedGallery gallery;
	private GestureDetector gestureDetector;
	private FileThumbnailAdapter adapter;
    private RecordDownloader fileModel;
    private Timer hideTimer;
    private boolean touchActive;
    private View layoutView;
    private PlayerControl callback;
    
    /**
     * Guards touchActive and hideTimer, which the UI thread and the timer threads both read and
     * write.
     */
    private byte[] lock = new byte[1];
	@Override
	public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_record_by_file, container, false);
		
		initViews();
		setupGallery();
		
		return layoutView;
	}
	
	private void initViews(){
		gallery = (FixedGallery) layoutView.findViewById(R.id.record_file_fg);
		// The detector is fed every event from onTouch; its onDown, onSingleTapUp and onDoubleTap
		// callbacks set or clear touchActive.
		gestureDetector = new GestureDetector(getActivity(), gestureListener);
		gallery.setOnTouchListener(this);
	}
	
	private void setupGallery() {
        fileModel = new RecordDownloader(getActivity(), this);

        // The adapter is given the model's own files list, so a later search result becomes
        // visible after adapter.onUpdate.
        adapter = new FileThumbnailAdapter(getActivity(), fileModel.files, gallery);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        adapter.setVisibleItemCount(metrics.widthPixels);
        
        adapter.setItemClickListener(this);
        adapter.setOnItemSelectedListener(this);
        gallery.setOnItemLongClickListener(this);
        gallery.setAdapter(adapter);
        gallery.setUnselectedAlpha(0.5f);
        gallery.setCallbackDuringFling(false);
	}
	
	public void setCallback(PlayerControl c){
		this.callback = c;
	}

	public void loadFile(String id, Date date, int channel) {
        fileModel.search(id, date, 0, channel);
    }
	
	
	public void selectFileByName(String[] name){
		synchronized (lock) {
			if (!touchActive) {
	            final int pos = fileModel.getSeekPosition(name);
	            gallery.setSelection(pos);
	            adapter.selectItem(pos, true);
	        }
		}
	}
	
	/**
	 * The position goes through mHandler, so the gallery is changed on the handler's thread rather
	 * than the caller's. A position equal to or past getCount() is dropped.
	 */
	public void seekToTime(long time){
		synchronized (lock) {
			if (!touchActive) {
	            final int pos = fileModel.findPosition(time);
	            if (pos < gallery.getCount()) {
	                Message msg = Message.obtain();
	                msg.what = 0;
	                msg.arg1 = pos;
	                mHandler.sendMessage(msg);
	            }
	        }
		}
	}
	
	private void selectLastItem() {
        synchronized (lock) {
            if (!touchActive) {
                // On an empty gallery this is -1, and nothing is selected.
                final int end = gallery.getCount() - 1;
                if (end >= 0) {
                    gallery.setSelection(end);
                    adapter.selectItem(end, true);
                    // The last file's start time is read only when appendPlaceholder is false. The
                    // long is cast to int, and the player is asked to open that time only while it
                    // is playing.
                    if (!fileModel.appendPlaceholder) {
                        final int start = (int) fileModel.files.get(end).getLongStartTime();
                        if(callback != null && callback.isPlaying()){
                            callback.openPage(getClass(), start);
                        }
                    }
                }
            }
        }
    }
	
	/**
	 * msg.arg1 carries the gallery position sent by seekToTime.
	 */
	Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gallery.setSelection(msg.arg1);
            adapter.selectItem(msg.arg1, true);
        }
    };
    
    public void refreshAdapter(){
    	adapter.clearSelection();
    }
    

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees each event before the switch. Every branch returns false, so the
		// gallery still receives the event and can scroll.
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			synchronized (lock) {
				if (hideTimer != null) {
					hideTimer.cancel();
					hideTimer = null;
				}
				touchActive = true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:{
			// Each release gets its own timer, and the run method compares identities. For
			// example, a lift at 0s, a touch at 3s and a lift at 4s cancel the first timer on the
			// touch, and the second one clears touchActive at 9s.
			final Timer timer = new Timer();
			synchronized (lock) {
				if (hideTimer != null) {
					hideTimer.cancel();
					hideTimer = null;
				}
				hideTimer = timer;
			}

			// release the touch lock five seconds after the finger is lifted
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The task clears hideTimer from the timer thread, under lock, and only if
					// no newer timer has replaced it.
					synchronized (lock) {
						if (hideTimer == timer) {
							hideTimer = null;
							touchActive = false;
						}
					}
					// Cancelling from inside the task ends this timer's thread once the task has
					// run.
					timer.cancel();
				}
			}, 5000);
			return false;
		}
		}
		return false;
	}
	
	public void setShow(boolean show){
		// INVISIBLE keeps the fragment's space in the layout, unlike GONE.
		layoutView.setVisibility(show?View.VISIBLE:View.INVISIBLE);
	}
	
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			synchronized (lock) {
				touchActive = true;
			}
			return super.onDown(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap clears the flag immediately, so player-driven selection resumes without the
			// five second wait. The ACTION_UP timer still runs afterwards.
			synchronized (lock) {
				touchActive = false;
			}
			return super.onSingleTapUp(e);
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			synchronized (lock) {
				touchActive = false;
			}
			return super.onDoubleTap(e);
		}
		
	};

	@Override
	public void onItemClicked(View view, int position, boolean selected) {
		 // In mode 0, a null entry turns sound on. A selected real file opens its start time, cast
		 // to int, and turns sound off; this happens only when a callback is set.
		 if (adapter.getMode() == 0) {
	            if (fileModel.files.get(position) == null) {
	                notifyControlVisible(true);
	            } else if (position < fileModel.files.size() && selected) {
	                int start = (int) fileModel.files.get(position).getLongStartTime();
	                if (callback != null) {
	                    callback.openPage(getClass(), start);
	                    notifyControlVisible(false);
	                }
	            }
	        } else {
	            // In mode 1 a tap only flips the item's checked state.
	            adapter.toggleChecked(position);
	        }
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		((PlayBackActivity)getActivity()).toggleBottomMenu();
		// The bottom menu and the select mode are toggled together; saveSelectedFiles toggles both
		// back.
		toggleSelectMode();
		return false;
	}
	
	private void notifyControlVisible(boolean show) {
        if (callback != null) {
            callback.setSoundEnabled(show);
        }
    }
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		adapter.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onSearchError(Message msg, MsgContent ex) {
		// The failed search emptied the file list, so the gallery drops the old day's items.
		adapter.onUpdate(fileModel.mDevId);
	}

	@Override
	public void onFilesFound(Object result) {
		 // The adapter reloads from the model for the searched device, then preloads starting at
		 // position 0.
		 adapter.onUpdate(fileModel.mDevId);
	     adapter.preloadAround(0);
	     if (callback != null && callback.isRecording()){
	    	 selectLastItem();
	     }
	}

	@Override
	public void onIndexChanged(int index) {
	}

	@Override
	public void onRefresh() {
		
	}
	
	public void toggleSelectMode(){
		// In mode 1 every item is drawn at full alpha; mode 0 dims unselected items to 0.5.
		if (adapter.getMode() == 0) {
            gallery.setUnselectedAlpha(1.0f);
            adapter.setMode(1);
        } else {
        	gallery.setUnselectedAlpha(0.5f);
        	adapter.setMode(0);
        }
	}
	
	public void saveSelectedFiles(){
		// The shared download list in AppState is created the first time it is needed.
		if (AppState.getInstance().downloadList == null) {
			AppState.getInstance().downloadList = new ArrayList<>();
		}
		
		// i counts only the checked entries, so downloads are numbered 0, 1, 2 in the map's
		// iteration order. For example, checked positions 2 and 5 get indexes 0 and 1.
		int i = 0;
		for (Map.Entry<Integer, Integer> p : adapter.getCheckedStates().entrySet()) {
			int state = p.getValue();
			if (state == 1) {
				int position = p.getKey();
				fileModel.download(i++, fileModel.files.get(position));
			}
		}
		((PlayBackActivity)getActivity()).toggleBottomMenu();
		toggleSelectMode();
	}
	
	public void setSelectMode(boolean checkAll){
		adapter.checkAll(checkAll);
	}
}
