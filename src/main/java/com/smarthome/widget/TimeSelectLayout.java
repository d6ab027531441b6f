/*
 * Wraps an hour and minute picker panel that starts hidden, is animated in by showAt and out by
 * hide, and reports the chosen time to a listener when the confirm button is tapped. Both
 * animations share one listener: it sets a busy flag when either starts, hides the view when the
 * hide animation ends, and clears the flag 200 ms after any end. While the flag is set, showAt and
 * hide return at once, so taps during and just after an animation are dropped. getHourAndMin reads
 * the pickers directly, whether or not the user has confirmed.
 */
package com.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class TimeSelectLayout extends RelativeLayout implements View.OnClickListener{
    private Animation showAnimation;
    private Animation hideAnimation;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TextView sureView;
    private TextView cancelView;
    private OnTimeSelectedListener timeSelectedListener;
    /**
     * Set on animation start and cleared by mRunnable 200 ms after an animation ends; while true,
     * showAt and hide do nothing.
     */
    private boolean animating = false;

    public TimeSelectLayout(Context context) {
        super(context);
        init(context);
    }

    public TimeSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor: inflates the panel into this view, starts it GONE, and routes
     * both buttons and the buttom_timepick view to onClick.
     */
    public void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.activity_taskadd_timepicker, this, true);
        setVisibility(GONE);
        hourPicker = (NumberPicker) findViewById(R.id.numpicker_hour);
        minutePicker = (NumberPicker) findViewById(R.id.numpicker_min);
        sureView = (TextView) findViewById(R.id.tv_sure);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        findViewById(R.id.buttom_timepick).setOnClickListener(this);
        // Two-digit labels: 0 + "" + i prepends the digit 0, so i = 7 gives "07" and i = 12 gives
        // "12".
        String[] data = new String[24];
        for (int i = 0; i < data.length; i++) {
            if (i < 10) {
                data[i] = 0 + "" + i;
            } else {
                data[i] = "" + i;
            }
        }
        String[] dataMin = new String[60];
        for (int i = 0; i < dataMin.length; i++) {
            if (i < 10) {
                dataMin[i] = 0 + "" + i;
            } else {
                dataMin[i] = "" + i;
            }
        }
        // Blocks focus from reaching the picker's inner text field.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range is set before setDisplayedValues, whose array must cover max - min + 1 = 24
        // entries here and 60 for minutes.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setDisplayedValues(data);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setDisplayedValues(dataMin);
        // One listener serves both animations, so the flag and the delayed clear work the same for
        // show and hide.
        mAnimationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Compared by identity, so only the hide animation ends in GONE.
                if(animation == hideAnimation && getVisibility() != GONE){
                    setVisibility(GONE);
                }
                // Dropping any pending clear first means the 200 ms always counts from the latest
                // animation end.
                removeCallbacks(mRunnable);
                postDelayed(mRunnable, 200);

            }
        };
        mRunnable = new Runnable() {

            @Override
            public void run() {
                animating = false;
            }
        };
        ViewUtils.initViewGroup(this);
    }

    private Runnable mRunnable;

    private Animation.AnimationListener mAnimationListener;

    /**
     * Current picker values as {hour, minute}, e.g. {8, 5} for 08:05.
     */
    public int[] getHourAndMin(){
        return new int[]{hourPicker.getValue(), minutePicker.getValue()};
    }


    /**
     * Shows the picker; the value is encoded as hour * 100 + minute.
     */
    public void showAt(int hourAndMin){
        // Loaded on first use, with the shared listener attached once.
        if(showAnimation == null){
            showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.popshow_anim);
            showAnimation.setAnimationListener(mAnimationListener);
        }
        if(animating)return;
        if(getVisibility() != VISIBLE){
            setVisibility(VISIBLE);
        }
        // For example, 1530 sets minute 30 and hour 15.
        minutePicker.setValue(hourAndMin % 100);
        hourPicker.setValue(hourAndMin / 100);
        startAnimation(showAnimation);
    }

    public void hide(){
        if(hideAnimation == null){
            hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pophidden_anim);
            hideAnimation.setAnimationListener(mAnimationListener);
        }
        if(animating)return;
        // Visibility stays VISIBLE until the hide animation ends.
        startAnimation(hideAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each animation is cancelled only if it was ever loaded; either may still be null.
        if(showAnimation != null){
            showAnimation.cancel();
        }
        if(hideAnimation != null){
            hideAnimation.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                hide();
                break;
            // The listener is called even when hide returned early because an animation was
            // running.
            case R.id.tv_sure:
                hide();
                if(timeSelectedListener != null){
                    timeSelectedListener.onTimeSelected(hourPicker.getValue(), minutePicker.getValue());
                }
                break;
            // Reached by the buttom_timepick view, so a tap on it closes the panel without a
            // result.
            default:
                hide();
                break;
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener){
        this.timeSelectedListener = onTimeSelectedListener;
    }

    /**
     * True from showAt until the hide animation ends, including during the hide animation.
     */
    public boolean isPickerVisible(){
        return getVisibility() == VISIBLE;
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int min);
    }
}
