/*
 * Draws a strip of colored time slots from a char[][] of packed slot types, then tick marks and a
 * text label over it. Nothing is drawn until setShow(true); from then on data, a nonzero timeUnit
 * and showTime must be set, because onDraw uses all three. Each char holds two 4-bit slot types,
 * low nibble first. Each slot spans 60 of timeUnit units across the view width, and its fill color
 * comes from ColorPalette.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ui.res.ResourceIds;
import com.ui.controls.base.ColorPalette;

public class XMRecordView extends View{
	
	private Paint 	mPaint;
	private Paint 	timePaint;
	
	/**
	 * Outer and inner arrays are walked in order, so slot numbering runs across rows without
	 * restarting.
	 */
	private char[][] data;
	
	private int lineColor;
	private int axisColor;
	private float timeTextSize;
	private float lineWidth;
	private int axisAlpha;
	
	private float 	textBaseline;
	
	private boolean show = false;
	
	private int timeUnit;
	private boolean lastTime = false;
	
	private String showTime;
	
	public XMRecordView(Context context) {
		super(context);
		mPaint = new Paint();
		
		timePaint = new Paint();
		
		initPaints();
	}

	public XMRecordView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		mPaint = new Paint();
		timePaint = new Paint();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.TimeAxis);
		
		lineColor = ta.getColor(ResourceIds.Styleable.TimeAxis_TimeLineColor,
				Color.GRAY);
		axisColor = ta.getColor(ResourceIds.Styleable.TimeAxis_TimeLineColor,
				Color.GRAY);
		timeTextSize = ta.getDimension(ResourceIds.Styleable.TimeAxis_TimeTextSize, 25);
		textBaseline = ta.getDimension(ResourceIds.Styleable.TimeAxis_TimeTextSize, 5);
		lineWidth = ta.getDimension(ResourceIds.Styleable.TimeAxis_TimeLineSize, 1.5f);
		axisAlpha = ta.getInteger(ResourceIds.Styleable.TimeAxis_TimeAxisAlpha, 204);
		
		ta.recycle();
		
		initPaints();
	}

	/**
	 * Stroke width, alpha and text style are fixed here; mPaint gets its color per slot in onDraw.
	 */
	private void initPaints() {
		
		mPaint.setStrokeWidth(lineWidth);
		mPaint.setAntiAlias(true);
		mPaint.setAlpha(axisAlpha);
		
		timePaint.setStrokeWidth(lineWidth);
		timePaint.setColor(lineColor);
		timePaint.setTextSize(timeTextSize);
	}
	
	public void setData(char[][] d) {
		data = d;
	}
	
	public void setTimeUnit(int total) {
		this.timeUnit = total;
	}
	
	public int getTimeUnit() {
		return timeUnit;
	}
	public void setShowTime(String time) {
		showTime = time;
	}
	
	public void setShow(boolean b) {
		show = b;
	}
	
	public void setLastTime(boolean last) {
		lastTime = last;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		int index = 0;
		if(!show)
			return;
		
		// 每个字符保存两个时间段的类型：低4位和高4位。
		for(char[] d : data) {
			for(char c : d) {
				// Slot i covers x from i*60*width/timeUnit to (i+1)*60*width/timeUnit in integer
				// math. For example, width 720 and timeUnit 1440 give 30px per slot. Type 0 and
				// types at or past the palette length leave the slot blank, but index still
				// advances.
				int more = c & 0x0f;
				if(more < ColorPalette.colors.length && more > 0) {
					
					mPaint.setColor(ColorPalette.colors[more]);
					// setColor also replaces alpha with the color's own, so axisAlpha is applied
					// again after it.
					mPaint.setAlpha(axisAlpha);
					canvas.drawRect(
							index*60*getWidth()/timeUnit , 0, 
							(index+1)*60*getWidth()/timeUnit, getHeight(), 
							mPaint);
				}
				index++;
				
				more = (c >> 4) & 0x0f;
				if(more < ColorPalette.colors.length && more > 0) {
					mPaint.setColor(ColorPalette.colors[more]);
					mPaint.setAlpha(axisAlpha);
					canvas.drawRect(
							index*60*getWidth()/timeUnit , 0, 
							(index+1)*60*getWidth()/timeUnit, getHeight(), 
							mPaint);
				}
				index++;
			}
		}
		// A left-edge tick spans heights 1/4 to 3/4. The two ticks at 1/3 and 2/3 of the width
		// span 3/8 to 5/8.
		canvas.drawLine(1, getHeight()/4, 1,
				getHeight()*3/4, timePaint);
		for(int i=1; i<3; i++) {
			canvas.drawLine((getWidth()*i)/3, 
					getHeight()/4 + (getHeight()/8), 
					(getWidth()*i)/3,
					getHeight()/2 + (getHeight()/8), timePaint);
		}
		
		// The label is drawn at the bottom-left, raised by textBaseline.
		canvas.drawText(showTime, 0, getHeight()-textBaseline, timePaint);
		
		super.onDraw(canvas);
	}
}
