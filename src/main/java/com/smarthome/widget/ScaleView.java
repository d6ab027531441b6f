/*
 * List-based scale control for a 1–100 value: each row is a tick line whose width grows with its
 * position. Scrolling reports the first visible row, clamped to 1–100, to a ScrollerEventListener.
 * onScroll reports continuously while moving; when scrolling stops, the idle state reports the
 * final value and snaps the list to it through setValue. No events are reported until
 * setOnScrollerEvent is called.
 */
package com.smarthome.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrino.kingsunlight.wheelpick.ScrollerEventListener;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;

public class ScaleView extends ListView implements AbsListView.OnScrollListener {

    private ScrollerEventListener scrollListener;

    public ScaleView(Context context) {
        super(context);
        initAdapter();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    private void initAdapter() {
        DisplayMetrics dm2 = Resources.getSystem().getDisplayMetrics();
        int width = dm2.widthPixels;
        // The number of rows beyond 100 scales with screen width. For a 1080 px wide display, 1080
        // * 0.8 * 0.4 / 28 = 12.34, rounded up to 13, so length is 114 and the list holds 1 to
        // 113.
        double space = width*0.8*0.4 /28;
        int startSpace = (int) Math.ceil(space);
        int length = 100 + startSpace +1;
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i < length; i++) {
            list.add(i);
        }
        ItemListAdapter<Integer> adapter = new ItemListAdapter<Integer>(getContext(), list, R.layout.item_scale) {

            @Override
            public void convert(final CommonViewHolder holder, final Integer item, final int position) {
                View scale = holder.findView(R.id.view_scale_line);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scale.getLayoutParams();
                // Widths are in pixels: row 0 is 11 px wide and each following row is one pixel
                // wider, so row 100 is 111 px. The item value itself is not used.
                params.width = 11 + position;
                params.height = 8;
                params.topMargin = 20;
                scale.setLayoutParams(params);
            }
        };
        setAdapter(adapter);
        setOnScrollListener(this);
    }

    /**
     * Clamps to 1..100 and scrolls that row position to the top, e.g. 0 or -3 selects 1 and 150
     * selects 100.
     */
    public void setValue(int mLight) {
        if (mLight < 1) mLight = 1;
        if (mLight <= 100) this.setSelection(mLight);
        else this.setSelection(100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE://停止滑动
                // Only runs with a listener set. It reports the first visible position (at least
                // 1, as onScroll does), capped at 100, then snaps the list to it.
                int index = Math.max(1, getFirstVisiblePosition());
                if (null != scrollListener) {
                    if (index > 100) index = 100;
                    scrollListener.onScrollFinished(index);
                    setValue(index);
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING://滑动惯性

                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滑动

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports firstVisibleItem clamped to 1..100 on every scroll callback, but only while a
        // listener is set.
        int currentItem = firstVisibleItem;
        if (null != scrollListener) {
            if (currentItem <= 0) currentItem = 1;
            scrollListener.onScrolling((currentItem > 100) ? 100 : currentItem);
        }
    }

    /**
     * Setting null stops both the scrolling and finished reports, and also the idle snap.
     */
    public void setOnScrollerEvent(ScrollerEventListener scroller) {
        scrollListener = scroller;
    }

}
