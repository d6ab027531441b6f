/*
 * Pull-to-refresh style header: a layout whose height starts at zero and is set by the caller,
 * holding an arrow, a progress bar and a hint text. setState moves between normal, ready and
 * refreshing, swapping the arrow for the spinner and turning the arrow with 180 ms rotations. It
 * remembers the previous state so each transition can pick its animation, and hint strings come
 * from FunSDK.TS by key.
 */
package com.mobile.myeye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class XListViewHeader extends LinearLayout {

	private LinearLayout headerLayout;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = STATE_NORMAL;

	public final static int STATE_NORMAL = 0;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private final int animDuration = 180;

	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	public XListViewHeader(Context context)
	{
		super(context);
		initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		// Content starts at zero height, so it stays hidden until setVisiableHeight grows it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		ViewUtils.initViewGroup(headerLayout);
		addView(headerLayout, lp);
		// Bottom gravity aligns the inflated child to this layout's lower edge.
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		
		// Both rotations pivot on the arrow's centre, and fill-after holds the end angle, so up
		// leaves the arrow at -180 and down returns it to 0.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(animDuration);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(animDuration);
		rotateDownAnim.setFillAfter(true);
	}
		
	public void setState(int position)
	{
		// Repeating the current state returns early, so animations are not restarted.
		if (position == state) return;
		
		if (position == STATE_REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(position){
		case STATE_NORMAL:
			// Only a move from ready turns the arrow back down; a move from refreshing just resets
			// it.
			if (state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnim);
			}
			if (state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(FunSDK.TS("xlistview_header_hint_normal"));
			break;
		case STATE_READY:
			if (state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnim);
				hintText.setText(FunSDK.TS("xlistview_header_hint_ready"));
			}
			break;
		case STATE_REFRESHING:
			hintText.setText(FunSDK.TS("xlistview_header_hint_loading"));
			break;
		default:
		}
		
		// Stored last, because the switch above compares against the previous state.
		state = position;
	}
	
	public void setVisiableHeight(int height)
	{
		// Negative heights clamp to zero; -5 gives a height of 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
		lp.height = height;
		headerLayout.setLayoutParams(lp);
	}
	
	public int getVisiableHeight()
	{
		// Measured height, which can lag behind a just-set layout height until the next layout
		// pass.
		return headerLayout.getHeight();
	}
}
