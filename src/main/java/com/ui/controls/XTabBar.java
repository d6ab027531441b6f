/*
 * Horizontal tab strip built from up to six titles given in XML, with an indicator view that
 * slides under the tapped tab. The constructor inflates the layout and reads titles and colors.
 * setTitles then creates one weighted TextView per title. The first onDraw selects tab 0. Every
 * tab click or selectTab call goes through onClick, which animates the indicator and then reports
 * the tab's index and label to the listener.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.res.ResourceIds;

public class XTabBar extends LinearLayout implements View.OnClickListener {
	OnTabBarClickListener tabClickListener = null;
	/**
	 * XML指定所有tabbar的标题。
	 */
	public String[] titles = new String[6];
	/**
	 * 用来管理所有的view。
	 */
	public TextView[] tabViews = new TextView[6];
	public int textColor;
	public int backgroundColor;
	/**
	 * Current x translation of the indicator relative to its layout position; it is the start
	 * point of the next animation.
	 */
	float CurrentOffset = 0.0f;
	View circleView;
	
	boolean firstDraw=true;

	public XTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ResourceIds.Layout.xtabbar, this);
		TypedArray ta = context
				.obtainStyledAttributes(attrs, ResourceIds.Styleable.XTabBar);
		titles[0] = ta.getString(ResourceIds.Styleable.XTabBar_Text1);
		titles[1] = ta.getString(ResourceIds.Styleable.XTabBar_Text2);
		titles[2] = ta.getString(ResourceIds.Styleable.XTabBar_Text3);
		titles[3] = ta.getString(ResourceIds.Styleable.XTabBar_Text4);
		titles[4] = ta.getString(ResourceIds.Styleable.XTabBar_Text5);
		titles[5] = ta.getString(ResourceIds.Styleable.XTabBar_Text6);
		textColor = ta.getColor(ResourceIds.Styleable.XTabBar_android_textColor,
				0xFFFFFFFF);
		backgroundColor = ta.getColor(
				ResourceIds.Styleable.XTabBar_tb_backgroud, 0xFFF);

		LinearLayout ll = (LinearLayout) this
				.findViewById(ResourceIds.Id.ll);
				
		// A zero color is not applied to the inner layout, but the bar itself and every tab get
		// backgroundColor regardless.
		if (backgroundColor != 0) {
			ll.setBackgroundColor(backgroundColor);
		}
		this.setBackgroundColor(backgroundColor);


		ta.recycle();
		
		circleView = findViewById(ResourceIds.Id.viewCircle);
		
		setTitles(titles);
	}

	public void setTitles(String[] labels) {
		LinearLayout layout = (LinearLayout) findViewById(ResourceIds.Id.titleLayout);
		layout.removeAllViews();
		// labels may hold at most six entries, the size of tabViews. Creation stops at the first
		// null or empty title, so later titles are ignored.
		for (int i = 0; i < labels.length; i++) {
			if (labels[i] == null || labels[i].length() == 0) {
				break;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			TextView tv = new TextView(getContext());
			tv.setBackgroundColor(backgroundColor);
			tv.setText(labels[i]);
			tv.setTextSize(16);
			tv.setTextColor(textColor);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(params);
			layout.addView(tv);
			tabViews[i] = tv;

			tv.setOnClickListener(this);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs on the first draw because onClick measures getLeft and getWidth, which have values
		// only after layout.
		if(firstDraw){
			selectTab(0);
			firstDraw=false;
		}
	}

	@Override
	public void onClick(View v) {
		// 这里，我们需要在处理点击事件之前，把底下的小圆圈移到新的位置上。
		// 当前位置+ 当前大小/2 就是view的横向中心点。
		float newOffset = (v.getLeft() + v.getWidth() / 2)
				- (circleView.getLeft() + circleView.getWidth() / 2);
		//画图动态变化... 前面参数是开始位置，后面是结束位置 这里是x轴的 前面是开始后面是结束
		TranslateAnimation t = new TranslateAnimation(CurrentOffset,
				newOffset, 0, 0);
		// fillAfter keeps the indicator shown at the offset while its layout position stays put.
		// That is why the offset is measured from circleView's layout center and animated from the
		// last offset.
		CurrentOffset = newOffset;
		t.setDuration(200);
		t.setFillAfter(true);// 动画执行后保留状态
		circleView.startAnimation(t);

		if(tabClickListener!=null)
		{
			TextView view=(TextView)v;
			
			String s=view.getText().toString();
			
			int index=indexOfTab(view);
			tabClickListener.onTabClick(this, index, s);
		}
	}

	int indexOfTab(View tab) {
		// The search stops at the first empty slot. A view that is not found gives 0, the same as
		// the first tab.
		for (int i = 0; i < tabViews.length && tabViews[i] != null; i++) {
			if (tabViews[i].equals(tab)) {
				return i;
			}
		}
		return 0;
	}
	
	
	public void selectTab(int index)
	{
		if(index>=0 && index<tabViews.length && tabViews[index]!=null)
		{
			// Goes through onClick, so a tab selected from code also moves the indicator and
			// notifies the listener.
			onClick(tabViews[index]);
		}
	}

	public void setOnTabBarClickListener(OnTabBarClickListener listener) {
		tabClickListener = listener;
	}

	public interface OnTabBarClickListener {
		void onTabClick(XTabBar tabBar, int index, String label);
	}
}
