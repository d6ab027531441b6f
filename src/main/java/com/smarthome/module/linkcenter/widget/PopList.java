/*
 * A full-screen dimmed overlay attached to the activity's decor view. It shows a bitmap snapshot
 * of an anchor view at the anchor's screen position and a list of options below or above it,
 * depending on which half of the screen the anchor is in. setOptionDatas and setAnchorView must be
 * called before show. show builds the children, attaches the overlay, and 100 ms later recolours
 * the visible rows so the selected one uses the theme colour. Picking a row calls the listener and
 * then dismisses. Tapping the dimmed area dismisses without a callback. dismiss drops the snapshot
 * so the next show captures a new one.
 */
package com.smarthome.module.linkcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.xmsmarthome.vota.R;

/**
 * Pop List
 */
public class PopList extends RelativeLayout implements View.OnClickListener {


    /**
     * pos is the adapter index of the tapped row.
     */
    public interface ItemSelectListener {
        void onItemSelected(int pos);
    }


    private ListView listView;
    private String[] optionDatas;
    private ItemSelectListener selectListener;
    private int screenHeight;
    private boolean showing = false;
    private Bitmap snapshotBitmap;
    private ImageView snapshotView;
    private int themeColor;
    private int animationOrder;
    private FrameLayout decorView;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;
    private ArrayAdapter<String> adapter;
    private View mAnchorView;
    private Paint mPaint;
    /**
     * The selection is reported before dismiss removes the overlay.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectListener != null)
                selectListener.onItemSelected(position);
            dismiss();
        }
    };

    /**
     * The context must be an Activity, because initConfig casts it to reach the window's decor
     * view.
     */
    public PopList(Context context) {
        super(context);
        initConfig();
        initChildViews();
    }

    private void initChildViews() {
        setOnClickListener(this);
        snapshotView = new ImageView(getContext());
        // The snapshot needs an id so the list can be placed BELOW or ABOVE it.
        snapshotView.setId(R.id.text);
        listView = new ListView(getContext());
        listView.getDivider();
        listView.setBackgroundColor(getResources().getColor(android.R.color.background_light));
    }

    private void initConfig() {
        // A semi-transparent black fill dims the screen behind the snapshot and list.
        setBackgroundColor(Color.parseColor("#bb000000"));
        decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        // This blocks focus for the views inside this overlay only.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // The full display height is used to decide whether the anchor is in the upper or lower
        // half.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        themeColor = getResources().getColor(R.color.theme_blue);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#d7d7d7"));
        mPaint.setStrokeWidth((float) 2.);

    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setOptionDatas(String[] optionDatas) {
        this.optionDatas = optionDatas;
        // Rows are coloured as they are created, so rows scrolled into view later also show the
        // selected row in the theme colour.
        adapter = new ArrayAdapter<String>(getContext(), R.layout.item_pop_list, R.id.txtName, this.optionDatas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView text = (TextView) row.findViewById(R.id.txtName);
                if (text != null)
                    text.setTextColor(position == selectedPosition ? themeColor : Color.parseColor("#323232"));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    /**
     * Returns the anchor's drawing cache on a white background. It throws if setAnchorView was
     * never called.
     */
    private Bitmap getCopyView() {
        if (mAnchorView == null)
            throw new NullPointerException("please setPopView!");

        mAnchorView.invalidate();
        mAnchorView.setDrawingCacheBackgroundColor(getResources().getColor(android.R.color.white));
        mAnchorView.setDrawingCacheEnabled(true);

        return mAnchorView.getDrawingCache();
    }

    /**
     * The recolour is posted with a delay because the list only has row views after it has been
     * laid out.
     */
    public void show() {
        showing = true;
        addPopupViews();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        postDelayed(new Runnable() {
            @Override
            public void run() {
                updateItemColors();
            }
        }, 100);
    }

    /**
     * optionDatas must be set first, since its length is read. Values outside 0 to
     * optionDatas.length are ignored.
     */
    public void setSelectItemPositon(int pos) {
        if (pos < 0 || pos > optionDatas.length)
            return;
        this.selectedPosition = pos;
    }

    /**
     * i counts visible rows only, so each row is compared with the selected position after adding
     * the first visible position.
     */
    private void updateItemColors() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);

            if (child != null) {
                TextView text = (TextView) child.findViewById(R.id.txtName);
                if (text != null) {
                    // i counts visible rows, so the first visible position is added to get the
                    // adapter position.
                    if (selectedPosition == listView.getFirstVisiblePosition() + i) {
                        text.setTextColor(themeColor);
                    } else {
                        text.setTextColor(Color.parseColor("#323232"));
                    }
                }
            }
        }
    }

    /**
     * dismiss removes all children, so they are built again on each show. The early branch is
     * taken only when show runs again without a dismiss, and then only the list animation is
     * reset.
     */
    private void addPopupViews() {
        prepareSnapshot();

        if (getChildAt(0) != null) {
            setAnimationOrder(animationOrder);
            return;
        }
        int firstChildMarginTop = getFirstChildMarginTop();
        LayoutParams snapshotLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams listViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // For example, with a screen height of 1920 and the anchor at y 400, the snapshot gets a
        // top margin of 400 and the list goes below it. With the anchor at 1500 and a snapshot 120
        // high, the snapshot is bottom-aligned with a bottom margin of 1920 - 1500 - 120 = 300 and
        // the list goes above it.
        if (firstChildMarginTop < (screenHeight / 2)) {
            snapshotLayoutParams.setMargins(0, firstChildMarginTop, 0, 0);
            addView(snapshotView, snapshotLayoutParams);
            listViewLayoutParams.addRule(BELOW, snapshotView.getId());
            addView(listView, listViewLayoutParams);
            setAnimationOrder(0);
        } else {
            snapshotLayoutParams.setMargins(0, 0, 0, screenHeight - firstChildMarginTop - snapshotBitmap.getHeight());
            snapshotLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(snapshotView, snapshotLayoutParams);
            listViewLayoutParams.addRule(ABOVE, snapshotView.getId());
            addView(listView, listViewLayoutParams);
            setAnimationOrder(1);
        }
    }

    /**
     * The snapshot is reused while snapshotBitmap is set. clear() nulls it on dismiss, so each
     * show captures the anchor anew.
     */
    private void prepareSnapshot() {
        if (snapshotView == null) {
            initChildViews();
        }
        if (snapshotBitmap == null) {
            snapshotBitmap = getCopyView();
        }
        snapshotView.setImageBitmap(snapshotBitmap);
    }

    /**
     * 0 is LayoutAnimationController.ORDER_NORMAL and 1 is ORDER_REVERSE. A list below the anchor
     * fades in top-down, and a list above it fades in bottom-up, so in both cases rows start next
     * to the anchor.
     */
    private void setAnimationOrder(int order) {
        animationOrder = order;
        listView.setLayoutAnimation(createLayoutAnimation(order == 0 ? 0 : 1));
    }

    /**
     * Each row uses the platform fade-in, shortened to 250 ms.
     */
    private LayoutAnimationController createLayoutAnimation(int order) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        animation.setDuration(250);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(order);
        return controller;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The order is: release the snapshot, empty the overlay, detach it from the decor view, then
     * clear the flag.
     */
    public void dismiss() {
        clear();
        removeAllViews();
        decorView.removeView(this);
        showing = false;
    }

    private void clear() {
        snapshotBitmap = null;
    }


    public void setOnPopListSelectListener(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Only taps on the dimmed background arrive here. Row taps go through onItemClickListener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * Returns the anchor's top y in screen coordinates. The overlay fills the decor view, so this
     * also serves as the snapshot's position inside the overlay.
     */
    private int getFirstChildMarginTop() {
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawLine(0, mAnchorView.getHeight() + getFirstChildMarginTop(), getWidth(),
                mAnchorView.getHeight() + getFirstChildMarginTop(), mPaint);
    }
}
