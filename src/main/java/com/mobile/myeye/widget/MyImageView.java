package com.mobile.myeye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image in a row of an expandable list that knows its row: a click reports the view with the
 * group and child position set last.
 */
public class MyImageView extends ImageView implements View.OnClickListener {

    public interface OnChildClickListener {
        void onChildClick(View view, int groupPosition, int childPosition);
    }

    private OnChildClickListener listener;
    private int groupPosition;
    private int childPosition;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
        setOnClickListener(this);
    }

    public void setPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onChildClick(this, groupPosition, childPosition);
        }
    }
}
