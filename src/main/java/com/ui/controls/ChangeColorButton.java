/*
 * Press-highlight button whose image and up to four labels are created in code when inflation
 * finishes. An image sits between the left and right labels in a horizontal row, with the top
 * label above and the bottom label below in a vertical layout. The view is its own touch, click
 * and long-click listener: touch events tint the background and label colors and go on to an
 * optional OnColorTouchListener, while clicks and long clicks go to their own optional listeners.
 * When checkEnable is set, each release or cancel toggles checked and swaps the image between the
 * normal and selected resources.
 */
package com.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.res.ResourceIds;

public class ChangeColorButton extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {
    private static int BLACK = Color.BLACK;
    /**
     * LEFT, RIGHT, BOTTOM and TOP index texts, textVisibles and textViews, and they match the
     * order in which the constructor reads the four text attributes.
     */
    private static int LEFT = 0;
    private static int RIGHT = 1;
    private static int BOTTOM = 2;
    private static int TOP = 3;
    private LinearLayout rowLayout;
    private LinearLayout verticalLayout;

    /**
     * Index 0 is the image for the unchecked state and index 1 the image for the checked state.
     */
    private int[] backgroundResIds = new int[2];
    private String[] texts = new String[4];
    /**
     * Only records values passed to the visibility setters; initViews bases each label's first
     * visibility on whether its text is null.
     */
    private Boolean[] textVisibles = new Boolean[4];
    private Boolean imgVisible;
    private float textSize;
    private int textColor;
    private int textPressedColor;
    private int alpha;
    private boolean checkEnable = false;
    private boolean checked = false;
    private boolean alphaEnable;
    private ImageView image = null;
    private TextView textViews[] = new TextView[4];
    private OnColorTouchListener touchListener = null;
    private OnColorClickListener clickListener = null;
    private OnColorLongClickListener longClickListener = null;

    /**
     * Holds the background color last set by the touch handler.
     */
    private int currentColor;

    public ChangeColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.ChangeColorButton);

        backgroundResIds[0] = a.getResourceId(
                ResourceIds.Styleable.ChangeColorButton_colorBtnNormalImg, 0);
        backgroundResIds[1] = a.getResourceId(
                ResourceIds.Styleable.ChangeColorButton_colorBtnSelectedImg, 0);

        texts[0] = a
                .getString(ResourceIds.Styleable.ChangeColorButton_colorBtnLeftText);
        texts[1] = a
                .getString(ResourceIds.Styleable.ChangeColorButton_colorBtnRightText);
        texts[2] = a
                .getString(ResourceIds.Styleable.ChangeColorButton_colorBtnBottomText);
        texts[3] = a
                .getString(ResourceIds.Styleable.ChangeColorButton_colorBtnTopText);

        textSize = a.getDimension(
                ResourceIds.Styleable.ChangeColorButton_colorBtnTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                        context.getResources().getDisplayMetrics()));

        textColor = a.getInt(
                ResourceIds.Styleable.ChangeColorButton_colorBtnTextColor,
                BLACK);
        textPressedColor = a
                .getInt(ResourceIds.Styleable.ChangeColorButton_colorBtnTextPressedColor,
                        textColor);
        // Alpha of the black press overlay; the default of 50 gives black at about 20% opacity
        // (50/255).
        alpha = a
                .getInt(ResourceIds.Styleable.ChangeColorButton_colorBtnAlpha,
                        50);

        imgVisible = a
                .getBoolean(
                        ResourceIds.Styleable.ChangeColorButton_colorBtnImgVisibility,
                        true);

        checkEnable = a
                .getBoolean(
                        ResourceIds.Styleable.ChangeColorButton_colorBtnCheckEnable,
                        false);

        alphaEnable = a
                .getBoolean(
                        ResourceIds.Styleable.ChangeColorButton_colorBtnAlphaEnable,
                        true);

        a.recycle();
    }

    public void setBtnLeftText(String str) {
        texts[LEFT] = str;
        textViews[LEFT].setText(texts[LEFT]);
    }

    public void setBtnRightText(String str) {
        texts[RIGHT] = str;
        textViews[RIGHT].setText(texts[RIGHT]);
    }

    public void setBtnBottomText(String str) {
        texts[BOTTOM] = str;
        textViews[BOTTOM].setText(texts[BOTTOM]);
    }

    public void setBtnTopText(String str) {
        texts[TOP] = str;
        textViews[TOP].setText(texts[TOP]);
    }

    public void setBtnLeftTextVisiable(Boolean b) {
        textVisibles[LEFT] = b;
        this.textViews[LEFT]
                .setVisibility(textVisibles[LEFT] ? View.VISIBLE : View.GONE);
    }

    public void setBtnRightTextVisiable(Boolean b) {
        textVisibles[RIGHT] = b;
        this.textViews[RIGHT]
                .setVisibility(textVisibles[RIGHT] ? View.VISIBLE : View.GONE);
    }

    public void setBtnBottomTextVisiable(Boolean b) {
        textVisibles[BOTTOM] = b;
        this.textViews[BOTTOM]
                .setVisibility(textVisibles[BOTTOM] ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the other three visibility setters, this one changes nothing when given null.
     */
    public void setBtnTopTextVisiable(Boolean b) {
        if (b != null) {
            textVisibles[TOP] = b;
            this.textViews[TOP]
                    .setVisibility(textVisibles[TOP] ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This setter and the next only store the resource; the shown image changes at the next
     * setChecked while checkEnable is set.
     */
    public void setBtnNormalImg(int img) {
        backgroundResIds[0] = img;
    }

    public void setBtnSelectedImg(int img) {
        backgroundResIds[1] = img;
    }

    public void setBtImgVisiable(Boolean b) {
        imgVisible = b;
        if (b) {
            this.image.setVisibility(View.VISIBLE);
        } else {
            this.image.setVisibility(View.GONE);
        }
    }

    public void setBtnAlpha(int alpha) {
        // Values above 0xff are capped, so 300 becomes 255, and smaller values are kept as given.
        alpha = alpha >= 0xff ? 0xff : alpha;
        this.alpha = alpha;
    }

    public void setCheckEnable(boolean enable) {
        this.checkEnable = enable;
    }

    public boolean getCheckEnable() {
        return checkEnable;
    }

    public void setChecked(boolean checkState) {
        // checked is stored in every case, but the image follows it only when checking is enabled
        // and initViews has already created the image.
        checked = checkState;
        if (checkEnable && image != null) {
            if (checked) {
                image.setImageResource(backgroundResIds[1]);
            } else {
                image.setImageResource(backgroundResIds[0]);
            }
        }
    }

    public boolean getChecked() {
        return checked;
    }

    private void initViews() {
        setOnTouchListener(this);
        setOnClickListener(this);
        setOnLongClickListener(this);

        image = new ImageView(getContext());
        // Starts from the normal image even if setChecked ran earlier, because setChecked skips
        // the image while it is still null.
        image.setImageResource(backgroundResIds[0]);
        if (imgVisible) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        for (int i = 0; i < 4; i++) {
            textViews[i] = new TextView(getContext());
            textViews[i].setText(texts[i]);
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViews[i].setTextColor(textColor);
            // A label is shown only if its text attribute was given.
            textViews[i].setVisibility(texts[i] == null ? View.GONE
                    : View.VISIBLE);
            textViews[i].setGravity(Gravity.CENTER);
        }

        // The same wrap-content, centered params are used for every child added below.
        LayoutParams ps = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ps.gravity = Gravity.CENTER;

        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.addView(textViews[LEFT], ps);
        rowLayout.addView(image, ps);
        rowLayout.addView(textViews[RIGHT], ps);

        // Stacks the top label, then the row, then the bottom label, vertically.
        verticalLayout = new LinearLayout(getContext());
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.addView(textViews[TOP], ps);
        verticalLayout.addView(rowLayout, ps);
        verticalLayout.addView(textViews[BOTTOM], ps);

        LayoutParams psThis = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        verticalLayout.setLayoutParams(psThis);
        this.addView(verticalLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Because the children are built here and not in the constructor, setters that use image
        // or textViews need inflation to have finished.
        initViews();
    }

    public void setOnColorBtnTouchListener(OnColorTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnColorBtnClickListener(OnColorClickListener listner) {
        this.clickListener = listner;
    }

    public void setOnColorBtnLongClickListener(OnColorLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            // On press, when alphaEnable is set, the background becomes black with the configured
            // alpha, and every label, hidden or not, takes the pressed color.
            case MotionEvent.ACTION_DOWN:
                if (alphaEnable) {
                    currentColor = Color.argb(alpha, 0, 0, 0);
                    setBackgroundColor(currentColor);
                }
                for (int i = 0; i < 4; i++) {
                    textViews[i].setTextColor(textPressedColor);
                }
                // The listener sees a down event only after the colors have already changed.
                if (touchListener != null) {
                    touchListener.onColorTouch(event);
                }
                break;
            // Release and cancel both restore a transparent background and the normal text color,
            // and both toggle checked when checkEnable is set.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (alphaEnable) {
                    currentColor = Color.argb(0, 0, 0, 0);
                    setBackgroundColor(currentColor);
                }
                for (int i = 0; i < 4; i++) {
                    textViews[i].setTextColor(textColor);
                }
                if (touchListener != null) {
                    touchListener.onColorTouch(event);
                }
                if (checkEnable) {
                    if (!checked) {
                        setChecked(true);
                    } else {
                        setChecked(false);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the view's own click and long-click detection see the events, and
        // that detection is what calls onClick and onLongClick here.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onColorClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onColorLongClick(v);
        }
        // Returning true marks the long click as consumed, so no click follows it, even when no
        // long-click listener is set.
        return true;
    }

    /**
     * The three callback interfaces receive either the raw touch event or this view, and none of
     * them can stop the built-in highlight.
     */
    public interface OnColorTouchListener {
        public void onColorTouch(MotionEvent event);
    }

    public interface OnColorClickListener {
        public void onColorClick(View v);
    }

    public interface OnColorLongClickListener {
        public void onColorLongClick(View v);
    }

}
