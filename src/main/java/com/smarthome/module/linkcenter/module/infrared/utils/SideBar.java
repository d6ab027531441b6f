/*
 * Draws a vertical index bar of the letters A to Z plus "#" and turns touches on it into letter
 * picks. onDraw gives each letter an equal slot of the view height and paints the letter at
 * selectedIndex in blue. dispatchTouchEvent maps each touch's y to a slot. When the slot changes,
 * it tells the listener, shows the letter in the optional TextView and redraws. On release it
 * clears the selection and hides that TextView. The listener and TextView may stay null.
 */
package com.smarthome.module.linkcenter.module.infrared.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/*
  实现侧边导航的效果
 */
public class SideBar extends View {
	// 触摸事件
	private OnTouchingLetterChangedListener listener;
	// 26个字母和#
	public static String[] indexLetters = {"A","B","C","D","E","F","G","H","I","J","K","L","M",
										  "N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#" };
	// 选中
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	
	private TextView textView;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView tv) {
		this.textView = tv;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 获取对应高度
		int width = getWidth(); // 获取对应宽度
		// Integer division: a 540 px view gives 540 / 27 = 20 px per letter, and any remainder is
		// left blank at the bottom.
		int singleHeight = height / indexLetters.length;// 获取每一个字母的高度
		//循环调用drawText（）画文字
		for (int i = 0; i < indexLetters.length; i++) {
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);//抗锯齿
			paint.setTextSize(22.0f);
			if (i == selectedIndex) {	
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// 根据字符串长度设置在中央位置
			float xPos = width / 2 - paint.measureText(indexLetters[i]) / 2;
			// The baseline sits at the bottom of the letter's slot, so with 20 px slots letter 0
			// draws at y 20 and letter 26 at y 540.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(indexLetters[i], xPos, yPos, paint);
			// Reset clears the blue colour and fake bold, so only the selected letter stays
			// highlighted.
			paint.reset();// 重置画笔
		}
	}

	/**
	 * 侧滑栏事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();// 获取事件  
        final float y = event.getY();// 点击y坐标  
        final int oldSelected = selectedIndex;// 上次点击字母的下标  
        final OnTouchingLetterChangedListener listener = this.listener;  
        // The cast truncates toward zero: y 300 on a 540 px view gives 300 / 540 * 27 = 15, "P". A
        // y past the bottom gives 27 or more and is rejected below.
        final int c = (int) (y / getHeight() * indexLetters.length);// 点击y坐标所占比，得出点击下标所占的数组位置
  
        switch (action) {  
        	case MotionEvent.ACTION_UP: //抬起；释放
        		setBackgroundDrawable(new ColorDrawable(0x00000000));  
        		selectedIndex = -1;  
        		invalidate();  
        		if (textView != null) {
        			textView.setVisibility(View.INVISIBLE);  
        		}
        		break;  
        	default:   
        		// Down and move events within the same slot do nothing, so the listener fires once
        		// per letter change.
        		if (oldSelected != c) {  
        			if (c >= 0 && c < indexLetters.length) {  
        				if (listener != null) {  
        					listener.onTouchingLetter(indexLetters[c]);  
        				}
        				if (textView != null) {
        					textView.setText(indexLetters[c]);
        					textView.setVisibility(View.VISIBLE);  
        				} 
        				selectedIndex = c;
        				invalidate();//重绘      
        			}
        		}
        		break;
        }  
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;  
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetter(String s);
	}
}
