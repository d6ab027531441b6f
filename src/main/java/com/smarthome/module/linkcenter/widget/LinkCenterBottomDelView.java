/*
 * A bottom bar holding a full-width delete button that slides up with a short vibration when shown
 * and slides down when hidden. Any tap on the bar or on the button hides it. The caller's click
 * listener is forwarded only for the delete button, and it receives this view, so the caller can
 * read getPos to learn which item show was opened for. setOnClickListener is overridden so that
 * the caller's listener is stored while this view stays the real listener of itself. A grey
 * separator line is drawn just above the button.
 */
package com.smarthome.module.linkcenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.listener.DismissListener;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterBottomDelView extends RelativeLayout implements View.OnClickListener {

    private TextView deleteButton;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private Vibrator vibrator;
    private View.OnClickListener clickListener;

    private int buttonHeight;
    private Paint mPaint;
    private DismissListener dismissListener;
    private int mPos;


    public LinkCenterBottomDelView(Context context) {
        super(context);
        initView(context);
    }


    public LinkCenterBottomDelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinkCenterBottomDelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The bar starts hidden. show is what makes it visible.
        setVisibility(GONE);

        deleteButton = new TextView(context);
        addView(deleteButton);
        deleteButton.setBackgroundResource(R.drawable.listview_selector);
        deleteButton.setTextColor(getResources().getColor(R.color.app_theme_color));
        deleteButton.setText(FunSDK.TS("Delete"));
        deleteButton.setTextSize(18);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setOnClickListener(this);
        // This goes through the override below, so clickListener starts as this view itself. A
        // delete tap then calls onClick(this) a second time, which stops early because the view is
        // already GONE and v is not deleteButton.
        setOnClickListener(this);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#d7d7d7"));
        mPaint.setStrokeWidth((float) 2.);


        // 45 dp is converted to pixels for the current density, for example 135 px at density 3.
        // The same value sizes the button and places the separator line.
        buttonHeight= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,45,getResources().getDisplayMetrics());

    }


    /**
     * Runs only when the view is inflated from XML. Only then is the button pinned to the bottom
     * with its height and full screen width.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams params=(LayoutParams)deleteButton.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.height=buttonHeight;
        params.width=getResources().getDisplayMetrics().widthPixels;
    }

    public int getPos(){
        return mPos;
    }

    /**
     * Slides from one full height of the view below its place up to its place. The animation is
     * built once and reused, and pos is stored for getPos.
     */
    public void show(int pos) {

        if (showAnimation == null) {
            showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            showAnimation.setInterpolator(new DecelerateInterpolator());
            showAnimation.setDuration(300);
            showAnimation.setFillAfter(false);
        }
        mPos=pos;
        // The view must be visible before the animation starts, or nothing would be drawn during
        // the slide.
        if (getVisibility() != VISIBLE)
            setVisibility(VISIBLE);
        startAnimation(showAnimation);
        if (vibrator != null)
            vibrator.vibrate(70);

    }

    /**
     * The early return on GONE means the dismiss listener fires at most once per show, even though
     * clicks can call hide more than once.
     */
    public void hide() {
        if (getVisibility() == GONE)
            return;

        // The listener is told before the slide-down animation is set up and started.
        if (dismissListener != null)
            dismissListener.onDismiss();

        if (hideAnimation == null) {
            hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            hideAnimation.setInterpolator(new AccelerateInterpolator());
            hideAnimation.setDuration(300);
            hideAnimation.setFillAfter(false);
        }

        if (getVisibility() != GONE)
            setVisibility(GONE);
        startAnimation(hideAnimation);
    }

    /**
     * super.performClick dispatches to onClick, which calls hide again. That second call returns
     * at once because the view is already GONE.
     */
    @Override
    public boolean performClick() {
        hide();
        return super.performClick();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line sits 2 px above the top of the button. For example, with a height of 1920 and a
        // button of 135, it is drawn at y = 1783. It is drawn after the children so it stays on
        // top of them.
        canvas.drawLine(0,getHeight()-buttonHeight-2,getWidth(),getHeight()-buttonHeight-2,mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both cached animations are cancelled so none keeps running once the view leaves the
        // window.
        super.onDetachedFromWindow();
        if (showAnimation != null) {
            showAnimation.cancel();
        }

        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
    }


    /**
     * The bar hides on every click first. The stored listener is invoked only when the source is
     * the delete button, and a tap elsewhere on the bar just dismisses it.
     */
    @Override
    public void onClick(View v) {
        hide();
        if (clickListener == null)
            return;
        if (v == deleteButton) {
            clickListener.onClick(this);
        }
    }

    /**
     * The caller's listener is kept in clickListener, while the platform listener is always this
     * view, so the hide-first logic in onClick always runs.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(this);
    }


    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    /**
     * Only VISIBLE counts as showing, so an INVISIBLE bar reports false.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
