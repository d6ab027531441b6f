/*
 * Keeps a group of views that are shown together and, while auto-hide is on, hidden together again
 * by a timer. show() makes each non-null view visible and restarts one Timer whose task posts an
 * empty message to the Handler. The Handler then sets the views to GONE on the thread whose Looper
 * it was created with. hide() and setAutoHide() cancel any pending timer, so turning auto-hide off
 * also drops a hide that is already scheduled.
 */
package com.garmetix.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoHideController {
	
	private Timer hideTimer;
	private boolean autoHide = true;
    /**
     * addView checks contains before adding, so this list holds each view at most once, in the
     * order the views were added.
     */
    private ArrayList<View> views = new ArrayList<View>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (View v : views) {
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
            super.handleMessage(msg);
        }
    };
    
    public void addView(View view){
    	if(! views.contains(view)){
    		views.add(view);
    	}
    }
    
    
    public void removeView(View view){
    	if(views.contains(view)){
    		views.remove(view);
    	}
    }
    
    public void setAutoHide(boolean isAutoHide){
    	this.autoHide = isAutoHide;
    	if(hideTimer != null){
    		hideTimer.cancel();
    		hideTimer = null;
    	}
    }
    
    public void show(){
    	if(autoHide){
    		// hide the views again after five seconds
    		if(hideTimer != null){
    			hideTimer.cancel();
    		}
    		// Each show() cancels the earlier timer and starts a new one, so calling it at 0s and
    		// 3s hides the views at 8s.
    		hideTimer = new Timer();
        	hideTimer.schedule(new TimerTask() {
    			
    			@Override
    			public void run() {
    				mHandler.sendEmptyMessage(0);
    			}
    		}, 5000);
    	}
    	for(View v:views){
    		if(v != null ){
    			v.setVisibility(View.VISIBLE);
    		}	
    	}
    }
    
    public void hide(){
    	for(View v:views){
    		if(v != null ){
    			v.setVisibility(View.GONE);
    		}
    	}
    	if(hideTimer != null){
    		hideTimer.cancel();
    		hideTimer = null;
    	}
    }
    
    public boolean isVisible(){
    	// With no views registered, the group counts as not visible.
    	if(views.size() == 0){
    		return false;
    	}
    	// Only the first added view is read, so its visibility stands for the whole group.
    	return views.get(0).getVisibility() == View.VISIBLE;
    }
}
