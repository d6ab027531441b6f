/*
 * Touch handling and scroll callbacks share the refreshing and loadingMore flags. Each is set when
 * its callback fires and cleared only by the matching stop method, so each callback fires once per
 * load. A load-more never starts during a refresh, and a refresh never starts during another. The
 * header's visible height also serves as the pull state: move events grow it, and the release
 * reads it. The item-click wrappers shift positions past the header row.
 */
package com.mobile.myeye.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list with pull-to-refresh (the XListViewHeader above the first row) and load-more at the end.
 * Pulling the header past its full height and letting go calls onRefresh; scrolling to the last
 * row calls onLoadMore while loading more is enabled. stopRefresh/stopLoadMore end each state.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header height in pixels beyond which a release starts a refresh.
     */
    private static final int READY_HEIGHT = 120;

    private final XListViewHeader header;
    private XListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw Y of the previous touch event; -1 once a gesture has ended.
     */
    private float lastY = -1;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XListViewHeader(context);
        // Added in the constructor, before any adapter can be set, as a non-selectable row.
        addHeaderView(header, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setState(XListViewHeader.STATE_NORMAL);
        header.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            // Extra fingers going down or up leave lastY as it is, so the pull goes on.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || header.getVisiableHeight() > 0)) {
                    // The header grows by half the finger's travel: dragging 300 px down from a
                    // hidden header gives 150, which is past READY_HEIGHT, so the header shows the
                    // ready state. While the header is showing, upward moves shrink it the same
                    // way.
                    int height = (int) (header.getVisiableHeight() + dy / 2);
                    header.setVisiableHeight(height);
                    header.setState(height > READY_HEIGHT ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the gesture.
                lastY = -1;
                // Released past 120 px, the header stays open in the refreshing state until
                // stopRefresh; released below that, it snaps closed.
                if (!refreshing && header.getVisiableHeight() > READY_HEIGHT) {
                    refreshing = true;
                    header.setState(XListViewHeader.STATE_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    header.setVisiableHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Item clicks report the row's place in the adapter's data, the pull header not counted. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener l) {
        super.setOnItemClickListener(l == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1, the first data row below the header, reaches the listener as 0.
                l.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    /** Long clicks, like clicks, report the row's place in the adapter's data. */
    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener l) {
        super.setOnItemLongClickListener(l == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return l.onItemLongClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row is the last row. The header-count check needs at least
        // one row besides the header, so a list holding only the header never asks for more.
        if (pullLoadEnable && !loadingMore && !refreshing && totalItemCount > getHeaderViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }
}
