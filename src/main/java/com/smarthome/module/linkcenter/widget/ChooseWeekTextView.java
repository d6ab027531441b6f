/*
 * Shows a left-hand title and a right-hand summary of a weekly repeat setting, and keeps the raw
 * week value that the summary was made from. initView creates both text views in code and then
 * replaces the default title with the view's first styled attribute. setWeek formats the value
 * through TimeFormatter and stores it, so getWeek returns exactly what was last passed in.
 */
package com.smarthome.module.linkcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils;
import com.xm.xmsmarthome.vota.R;

public class ChooseWeekTextView extends RelativeLayout {


    private TextView mTxtTitle;
    private TextView weekText;
    private int week;
    private Context context;

    public ChooseWeekTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public ChooseWeekTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context, attrs);
    }

    public ChooseWeekTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context, attrs);
    }

    /**
     * The title is centred vertically on the left. The week text is pinned to the right edge in
     * the theme colour, so the two labels share one row without extra layout XML.
     */
    private void initView(Context context, AttributeSet attrs) {
        mTxtTitle = new TextView(context);
        addView(mTxtTitle);

        mTxtTitle.setText(FunSDK.TS("On"));
        mTxtTitle.setGravity(Gravity.CENTER);
        mTxtTitle.setTextSize(15);
        ((LayoutParams)mTxtTitle.getLayoutParams()).addRule(CENTER_VERTICAL);

        weekText=new TextView(context);
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        weekText.setLayoutParams(params);
        weekText.setTextSize(14);
        weekText.setTextColor(getResources().getColor(R.color.app_theme_color));
        weekText.setGravity(Gravity.RIGHT);

        addView(weekText);
        // This is read after both children exist. Attribute index 0 becomes the title and
        // overwrites the translated "On" set above, so that text only shows until this line runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.xm.res.R.styleable.ChooseWeekTextView);

        mTxtTitle.setText(ta.getString(0));
        ta.recycle();
    }

    /**
     * The label is updated from the formatter before the value is stored. The int is passed
     * through untouched, and getWeek later returns the same number.
     */
    public void setWeek(int week){
        weekText.setText(TimeFormatter.formatWeekRepeat(week));
        this.week=week;
    }

    public int getWeek(){
        return week;
    }
}
