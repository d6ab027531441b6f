/*
 * Draws one block of a recording timeline: colored rectangles, one per slot, above a baseline with
 * a tick and a time label. Callers set data, timeUnit, label and flags through setters; nothing is
 * drawn until setShow(true). Each char of data packs two slot types, low four bits first.
 */
package com.xm.library.horizontallistview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.myeye.config2.IconIds;

public class MyRecordView extends View {
	private Context mContext;
	private char [][]data;
	private Paint mPaint = new Paint();
	private int timeUnit;
	private String showTime;
	private int windowWidth;
	private float textHeight;
	private int mPosition;
	private boolean show = false;
	private boolean lastTime = false;

	public MyRecordView(Context context) {
		super(context);
		initPaint(context);
	}

	public MyRecordView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initPaint(context);
	}

	private void initPaint(Context context)
	{
		mContext = context;
		mPaint.setStrokeWidth(3);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(25);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// textHeight is kept free at the bottom for the label, and bars end above it.
		textHeight = fm.bottom - fm.top;

	}

	public void setData(char [][]d)
	{
		data = d;
	}

	public void setTimeUnit(int unit)
	{
		timeUnit = unit;
	}

	public int getTimeUnit()
	{
		return timeUnit;
	}

	public void setPosition(int position)
	{
		mPosition = position;
	}
	public void setShowTime(String time)
	{
		showTime = time;
	}

	public void setWndWidth(int width)
	{
		windowWidth = width;
	}

	public void setShow(boolean showed)
	{
		show = showed;
	}

	public void setLastTime(boolean last)
	{
		lastTime = last;
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (!show)
		{
			return;
		}

		int index = 0;
		// index counts slots, advancing twice per char.
		for (char []array : data)
		{
			for (char temp : array)
			{
				// 低4位和高4位各表示一段记录的类型
				int y = temp & 0x0f;
				// Type 0, or any type beyond the color table, draws nothing and leaves a gap.
				if (y < IconIds.iconIds.length && y > 0)
				{
					mPaint.setColor(mContext.getResources().getColor(IconIds.iconIds[y]));
					// Each slot is 60 * width / timeUnit wide, computed in ints: width 600 and
					// timeUnit 3600 give 10-pixel slots, slot 3 spanning 30 to 40.
					canvas.drawRect(
							(float)(index * 60 * getWidth() / timeUnit),
							(float)10,
							(float)((index+1) * 60 * getWidth() / timeUnit),
							(float) (getHeight() - textHeight), mPaint);
				}


				index++;
				y = (temp>>4) & 0x0f;

				if (y < IconIds.iconIds.length && y > 0)
				{
					mPaint.setColor(mContext.getResources().getColor(IconIds.iconIds[y]));
					canvas.drawRect(
							(float)(index * 60 * getWidth() / timeUnit),
							(float)10,
							(float)((index+1) * 60 * getWidth() / timeUnit),
							(float) (getHeight() - textHeight), mPaint);
				}

				index++;
				mPaint.setColor(mContext.getResources().getColor(IconIds.iconIds[0]));
				// The start tick and label are drawn inside the loop, once per char, at the same
				// place.
				canvas.drawLine(0.0F, (float)(getHeight() - textHeight), 0.0F, (float)(getHeight()-20 - textHeight), mPaint);
				mPaint.setColor(Color.BLACK);
				canvas.drawText(showTime, 0, getHeight(), mPaint);
			}
		}

		mPaint.setColor(mContext.getResources().getColor(IconIds.iconIds[0]));
		canvas.drawLine(0.0F, (float)(getHeight() - textHeight), (float)getWidth(), (float)(getHeight() - textHeight), mPaint);
		if (lastTime)
		{
			// The closing tick at the right edge appears only when lastTime is set.
			canvas.drawLine((float)getWidth(), (float)(getHeight() - textHeight),(float)( getWidth()), (float)(getHeight() - 20 - textHeight), mPaint);
		}
		super.onDraw(canvas);
	}

	public void setPlay(boolean play)
	{
	}
}
