/*
 * Combines a SeekBar with a tooltip TextView stacked above it, and moves the tooltip sideways in
 * proportion to the progress. The tooltip is built in code and placed first. The SeekBar comes
 * from an inflated layout. The size callback records the usable track width, and the progress
 * callback uses that width to place the tooltip before passing the new value to the optional
 * OnProgressChangeListener. Callers set the text, max and progress through thin setters.
 */
package com.smarthome.module.linkcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xm.xmsmarthome.vota.R;

/**
 * 上方带文字提示框的SeekBar，提示框随进度水平移动
 */
public class SeekBarAddText extends LinearLayout{
    private TextView mTempText;
    private SeekBar  mSeekBar;
    
    public SeekBarAddText(Context context) {
        super(context);
        initView(context,null);
    }

    public SeekBarAddText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SeekBarAddText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * All three constructors call this. attrs is accepted but never read. The tooltip is added
     * before inflation so that it sits above the bar in this vertical layout.
     */
    private void initView(Context context, AttributeSet attrs){
        setOrientation(VERTICAL);
        mTempText = new TextView(context);
        mTempText.setTextColor(getResources().getColor(R.color.gray));
        mTempText.setText("0℃,冷");
        
        mTempText.setPadding(6, 10, 10, 14);
        mTempText.setGravity(Gravity.CENTER_HORIZONTAL);
        mTempText.setBackgroundResource(R.drawable.ic_msg_box);
        // Index 0 keeps the tooltip as the first child, which puts it above the SeekBar.
        addView(mTempText, 0);

        // addView without params applies default LinearLayout params, which fill the width in a
        // vertical layout. Switching to WRAP_CONTENT keeps the box narrow, so moving it with setX
        // is visible.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)mTempText.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;

        // With attachToRoot set to true the call returns this layout itself, so the lookup below
        // searches the whole widget.
        View view = LayoutInflater.from(context).inflate(R.layout.seekbar_add_text,SeekBarAddText.this,true);
        mSeekBar = (SeekBar)view.findViewById(R.id.seekBarTemp);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
    }

    /**
     * Pixels the tooltip can travel. It stays 0 until the first size change, so any progress
     * change before then places the tooltip at x 0.
     */
    private int trackWidth;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses this container's width, not the SeekBar's, minus the bar's left and right padding.
        trackWidth = getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
    }
    
    public void setText(String text){
        mTempText.setText(text);
    }
    
    public void setMax(int max){
        mSeekBar.setMax(max);
    }
    
    public void setProgress(int progress){
        mSeekBar.setProgress(progress);
    }
    
    public int getProgress(){
        return mSeekBar.getProgress();
    }
    
    public void setOnSeekBarChange(OnProgressChangeListener listener){
        this.mProgressListener = listener;
    }
    
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {}
        public void onStartTrackingTouch(SeekBar seekBar) {}
        
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
            // Maps progress linearly onto the track. With trackWidth 600 and max 30, progress 15
            // gives x 300 and progress 30 gives 600, measured from the container's left edge.
            float x = progress * ((float)trackWidth / mSeekBar.getMax());
            mTempText.setX(x);
            // The tooltip is positioned even when no listener is set; only the forwarding is
            // skipped.
            if(mProgressListener == null)
                return;
            mProgressListener.onProgressChanged2(progress);
        }
    };
    private OnProgressChangeListener mProgressListener;
    
    public interface OnProgressChangeListener {
        /**
         * 进度改变监听接口
         */
        public abstract void onProgressChanged2(int progress);
    }
}
