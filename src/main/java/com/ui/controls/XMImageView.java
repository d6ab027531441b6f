/*
 * ImageView that is its own click listener. It reports each click together with the positions the
 * caller stored on it. The two listeners are independent: when both are set, a click fires
 * onMyClick first, then onChildClick.
 */
package com.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class XMImageView extends ImageView implements View.OnClickListener {
	private OnMyClickListener myClickListener;
	
	private OnChildClickListener childClickListener;
	/**
	 * Both positions start at 0. setPosition(int) changes only mPosition and leaves any
	 * childPosition set earlier.
	 */
	private int mPosition = 0;
	private int childPosition = 0;

	public XMImageView(Context context, AttributeSet attrs){
		super(context, attrs);		
		
		this.setOnClickListener(this);
	}
	

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public void setPosition(int position, int childPosition) {
		this.mPosition = position;
		this.childPosition = childPosition;
	}

	public void setOnMyClickListener(OnMyClickListener listener) {
		myClickListener = listener;
	}

	public void setOnMyChildClickListener(OnChildClickListener listener) {
		childClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if(myClickListener != null)
			myClickListener.onMyClick(v, mPosition);

		if(childClickListener != null)
			childClickListener.onChildClick(v, mPosition, childPosition);
	}
	
	public interface OnMyClickListener {

		void onMyClick(View v, int position);

	}

	public interface OnChildClickListener {
		void onChildClick(View v, int position, int child);
	}
}
