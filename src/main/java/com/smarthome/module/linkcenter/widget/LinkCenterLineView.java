/*
 * A settings-style row whose left side is a checkable label created in code, and whose right side
 * is the single child declared in XML. The label is inserted at index 0, so the XML child lands at
 * index 1. onFinishInflate then aligns that child right of the label at the row's right edge and
 * adjusts it depending on whether it is text or an image. Styled attributes give the label text
 * (0), a left drawable (1) and the label's right padding (2).
 */
package com.smarthome.module.linkcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.util.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class LinkCenterLineView extends RelativeLayout {


    private CheckedTextView lineText;


    public LinkCenterLineView(Context context) {
        super(context);
        initView(context, null);
    }

    public LinkCenterLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LinkCenterLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setBackgroundResource(R.drawable.set_listview_bg_sel);

        lineText = new CheckedTextView(context);
        // The id is needed so the tail view can be laid out RIGHT_OF this label in
        // onFinishInflate.
        lineText.setId(R.id.txtName);
        lineText.setGravity(Gravity.CENTER);
        lineText.setTextAppearance(context,R.style.txtStyle_1);
        // Index 0 keeps the label first, so children inflated from XML follow it and the tail view
        // is child 1.
        addView(lineText, 0);

        // This replaces the CENTER gravity set above, so the label text is left-aligned and
        // vertically centred.
        lineText.setGravity(Gravity.CENTER_VERTICAL);
        lineText.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        LayoutParams txtLP = (LayoutParams) lineText.getLayoutParams();
        txtLP.addRule(CENTER_VERTICAL);

        // If no horizontal padding is given, 10 dp is used on each side. Vertical padding is
        // always set to 0.
        int defaultPadding = (int) ViewUtils.dpToPx(10);
        setPadding(getPaddingLeft() == 0 ? defaultPadding : getPaddingLeft(), 0, getPaddingRight() == 0 ? defaultPadding : getPaddingRight(), 0);

        // Views built in code without attributes keep the defaults above, with no drawable and no
        // label text.
        if (attrs == null)
            return;

        TypedArray ta = context.obtainStyledAttributes(attrs, com.xm.res.R.styleable.LinkCenterLineView);
        Drawable drawable = ta.getDrawable(1);
        if (drawable != null) {
            lineText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            lineText.setCompoundDrawablePadding((int) ViewUtils.dpToPx(6));
        }
        lineText.setText(ta.getString(0));
        // The default right padding is 80 raw pixels, not dp.
        lineText.setPadding(0, 0, ta.getDimensionPixelSize(2, 80), 0);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Logs when the row does not hold exactly the label plus one XML child. Execution
        // continues to read child 1 either way.
        if(getChildCount()>2||getChildCount()<=1){
            Log.e("LinkCenterLineView","LinkCenterLineView 有且只能有一个子View");
        }

        View tailView = getChildAt(1);
        LayoutParams tailDetailLP = (LayoutParams) tailView.getLayoutParams();
        tailDetailLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tailDetailLP.addRule(RelativeLayout.CENTER_VERTICAL);
        tailDetailLP.addRule(RelativeLayout.RIGHT_OF,lineText.getId());
        // A text tail is right-aligned on one line and given a fixed height of 55 dp. An image
        // tail is scaled to sit against the right edge.
        if (tailView instanceof TextView) {
            TextView detailTextView = (TextView) tailView;
            detailTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            detailTextView.setSingleLine(true);
            tailDetailLP.height = (int) (ViewUtils.dpToPx(55));
        } else if (tailView instanceof ImageView) {
            ((ImageView) tailView).setScaleType(ImageView.ScaleType.FIT_END);
        }
    }


    /**
     * Empty strings are ignored, so the previous label text stays.
     */
    public void setLineTxt(String txt) {
        if (txt.isEmpty())
            return;

        if (lineText == null)
            return;


        lineText.setText(txt);
    }

    /**
     * Arguments are drawable resource ids, where 0 means no drawable on that side.
     */
    public void setTxtNameImg(int l, int t, int r, int b) {
        lineText.setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
    }

    /**
     * The checked state lives on the label, so isChecked, setChecked and toggle all go through it.
     */
    public boolean isChecked() {
        return lineText.isChecked();
    }

    public void setChecked(boolean checked) {
        lineText.setChecked(checked);
    }

    public void toggle() {
        lineText.toggle();
    }
}
