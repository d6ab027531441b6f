/*
 * Two-state tab control that inflates a layout holding an image and two labels. It shows one of
 * two backgrounds and text colors depending on btnValue, 0 for normal and 1 for selected. The
 * constructor only reads attributes, and onFinishInflate then finds the child views and applies
 * the stored state, so setters that touch tabImage or tabTexts work only after it has run. Clicks
 * on the inner tab layout ask the OnToggleListener whether to flip, and the state flips only when
 * the listener returns true.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.res.ResourceIds;

public class ButtonCheck extends LinearLayout {
    private OnToggleListener toggleListener;
    private LinearLayout tabLayout;
    private ImageView tabImage = null;
    private TextView tabTexts[] = new TextView[2];
    private String texts[] = new String[2];
    /**
     * Used directly as an index into backgroundResIds and textColors, so it must stay 0 or 1.
     */
    private int btnValue = 0;
    private int backgroundResIds[] = new int[2];
    private int textColors[] = new int[2];
    private float textSize;

    /**
     * 声明一个接口
     *
     * 开关状态改变钩子
     */
    public interface OnToggleListener {
        /**
         * 开关状态改变时调用
         *
         * @param on false代表当前状态是false，true代表当前状态是true
         */
        public boolean onToggle(ButtonCheck view, boolean on);
    }

    public ButtonCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children are added under this view and can be
        // found with findViewById once inflation finishes.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.bottom_tab_btn, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ButtonCheck);

        btnValue = a.getInteger(ResourceIds.Styleable.ButtonCheck_BtnValue, 0);

        backgroundResIds[0] = a.getResourceId(ResourceIds.Styleable.ButtonCheck_NormalBkg, 0);
        backgroundResIds[1] = a.getResourceId(ResourceIds.Styleable.ButtonCheck_SelectedBkg, 0);

        textColors[0] = a.getColor(ResourceIds.Styleable.ButtonCheck_TextNormalColor, context.getResources().getColor(ResourceIds.Color.default_normal_text_color));
        textColors[1] = a.getColor(ResourceIds.Styleable.ButtonCheck_TextSelectedColor, context.getResources().getColor(ResourceIds.Color.default_selected_text_color));

        textSize = a.getDimension(ResourceIds.Styleable.ButtonCheck_TextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));

        texts[0] = a.getString(ResourceIds.Styleable.ButtonCheck_Text);
        texts[1] = a.getString(ResourceIds.Styleable.ButtonCheck_rightText);

        a.recycle();
    }

    /**
     * Forwarded to the tab image rather than this layout, so a background set this way shows on
     * the image and is replaced by the next state change.
     */
    @Override
    public void setBackgroundResource(int resid) {
        tabImage.setBackgroundResource(resid);
    }

    public void setNormalBg(int resid) {
        backgroundResIds[0] = resid;

        // The new resource is applied at once only when it matches the current state; otherwise it
        // takes effect at the next switch back to normal.
        if (btnValue == 0) {

            tabImage.setBackgroundResource(resid);

        }
    }

    public void setSelectedBg(int resid) {
        backgroundResIds[1] = resid;

        if (btnValue == 1) {

            tabImage.setBackgroundResource(resid);

        }
    }

    public void setBtnValue(int v) {

        btnValue = v;

        // Any nonzero value picks the selected background, but v must be 0 or 1 because the text
        // colors below are looked up with it as an index.
        if (btnValue == 0) {

            tabImage.setBackgroundResource(backgroundResIds[0]);

        } else {

            tabImage.setBackgroundResource(backgroundResIds[1]);
        }

        tabImage.requestLayout();

        tabTexts[0].setTextColor(textColors[btnValue]);

        tabTexts[1].setTextColor(textColors[btnValue]);

    }

    public int getBtnValue() {
        return btnValue;
    }

    /**
     * Changes the text only: if the label was hidden because no text attribute was given, it stays
     * hidden.
     */
    public void setBottomText(String text) {
        texts[0] = text;

        tabTexts[0].setText(text);

    }

    public void setRightText(String text) {
        texts[1] = text;

        tabTexts[1].setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = (LinearLayout) findViewById(ResourceIds.Id.tab);

        tabImage = (ImageView) findViewById(ResourceIds.Id.tab_image);

        tabTexts[0] = (TextView) findViewById(ResourceIds.Id.tab_tv_bottom);

        tabTexts[1] = (TextView) findViewById(ResourceIds.Id.tab_tv_right);

        // A label with no text attribute is hidden entirely instead of being styled.
        if (texts[0] != null) {
            tabTexts[0].setText(texts[0]);

            tabTexts[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabTexts[0].setTextColor(textColors[btnValue]);
        } else {
            tabTexts[0].setVisibility(View.GONE);
        }

        if (texts[1] != null) {
            tabTexts[1].setText(texts[1]);

            tabTexts[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabTexts[1].setTextColor(textColors[btnValue]);
        } else {
            tabTexts[1].setVisibility(View.GONE);
        }

        tabImage.setBackgroundResource(backgroundResIds[btnValue]);

        // Making the view clickable is what lets onAttachedToWindow install the toggle click
        // listener.
        setClickable(true);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isClickable()) {
            tabLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The listener receives the state before the flip (true when selected) and
                    // decides whether the flip happens; with no listener set, clicks change
                    // nothing. Example: btnValue 0 and a listener returning true give btnValue 1,
                    // the selected background and the selected text color.
                    if (toggleListener != null
                            && toggleListener.onToggle(ButtonCheck.this, btnValue == 1)) {
                        btnValue = (btnValue == 0) ? 1 : 0;
                        // 交换按钮当前的图片
                        tabImage.setBackgroundResource(backgroundResIds[btnValue]);

                        if (textColors != null) {
                            tabTexts[0].setTextColor(textColors[btnValue]);

                            tabTexts[1].setTextColor(textColors[btnValue]);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置开关状态改变时的监听器
     */
    public void setOnButtonClick(OnToggleListener listener) {
        toggleListener = listener;
    }

}
