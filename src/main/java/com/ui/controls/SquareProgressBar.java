/*
 * Inflates the thumbnail layout into itself, keeps its four children for the setters, and draws a
 * border on top of them after they are drawn. borderPaint holds the shared border state: setColor
 * and setWidth shape it, setBorderVisible turns it off, and clearOnHundred with progress at 100 or
 * more hides it. setColor, setWidth and setBorderVisible invalidate so the change shows at once.
 * No border is drawn until setWidth gives the stroke a positive width.
 */
package com.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.controls.style.PercentStyle;
import com.ui.res.ResourceIds;

/**
 * A record-file thumbnail (inflated from widget_progressbarview): the picture, a play/check
 * button, the file's title and a bottom text, with an optional coloured border.
 */
public class SquareProgressBar extends RelativeLayout {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView imageView;
    private ButtonCheck playBtn;
    private TextView titleText;
    private TextView bottomText;
    private PercentStyle percentStyle;
    private boolean clearOnHundred;
    private boolean borderVisible = true;
    private int progress;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the views found below are its children.
        LayoutInflater.from(context).inflate(ResourceIds.Layout.widget_progressbarview, this, true);
        imageView = (ImageView) findViewById(ResourceIds.Id.imageView1);
        playBtn = (ButtonCheck) findViewById(ResourceIds.Id.iv_file_list_play_state);
        titleText = (TextView) findViewById(ResourceIds.Id.tv_file_list_title_name);
        bottomText = (TextView) findViewById(ResourceIds.Id.tv_file_list_media_type);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Clears the ViewGroup default that marks the view as not drawing itself.
        setWillNotDraw(false);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setClearOnHundred(boolean clear) {
        clearOnHundred = clear;
    }

    /**
     * Takes a colour string in the form Color.parseColor reads, such as #RRGGBB; a string it
     * cannot read throws IllegalArgumentException.
     */
    public void setColor(String color) {
        borderPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setBorderVisible(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public void setWidth(int width) {
        // The width is in dp: 2 at density 3.0 gives a 6 px stroke.
        borderPaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setPercentStyle(PercentStyle style) {
        percentStyle = style;
    }

    /** Starts the progress at 0. */
    public void initProgress() {
        progress = 0;
        invalidate();
    }

    /** Shows the play button in its first state. */
    public void initPlayBtn() {
        playBtn.setVisibility(VISIBLE);
        playBtn.setBtnValue(0);
    }

    public ButtonCheck getPlayBtn() {
        return playBtn;
    }

    public void setTitleName(String title) {
        titleText.setText(title);
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
    }

    public void setInfoShown() {
        titleText.setVisibility(VISIBLE);
        bottomText.setVisibility(VISIBLE);
    }

    public void setInfoHidden() {
        titleText.setVisibility(GONE);
        bottomText.setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the border lies over the picture.
        super.dispatchDraw(canvas);
        boolean done = clearOnHundred && progress >= 100;
        // Paint's default stroke width of 0 would draw a hairline; the positive test skips it.
        if (borderVisible && !done && borderPaint.getStrokeWidth() > 0) {
            // Half the stroke lies on each side of the path, so an inset of half keeps it inside
            // the view. A 6 px stroke on a 200 x 100 view traces 3,3 to 197,97 and covers 0 to
            // 200.
            float half = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
