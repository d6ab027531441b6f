/*
 * Edits a light belt's colour mode, colour position and brightness in a dialog-style screen and
 * hands the result back as JSON. onCreate parses a LightBeltControlBean from the
 * "ColorLightControlBean" extra. restoreColorState then maps its Red, Green and Blue onto a seek
 * bar position by sampling a gradient drawable. On OK, onClick reads the pixel under the chosen
 * position and writes it and the brightness into that same bean. It returns the bean with result
 * code 1 under the same extra key. Cancel, back, a tap on the root layout or a failed read return
 * -1 with no data.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControlBean;
import com.xm.xmsmarthome.vota.R;

public class LightBeltAdjustSettingDlgActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.layoutRoot)
    LinearLayout mLineLayout;
    @Bind(R.id.lineLayout_adjuest_setting)
    LinearLayout mLineLayoutAdjustSetting;
    @Bind(R.id.checktv_colour)
    CheckedTextView mCheckTxtColour;
    @Bind(R.id.checktv_color_temp)
    CheckedTextView mCheckTxtColorTemp;
    @Bind(R.id.seekbar_colour)
    SeekBar mSeekBarColour;
    @Bind(R.id.seekbar_color_temp)
    SeekBar mSeekBarColorTemp;
    @Bind(R.id.seekbar_light)
    SeekBar mSeekBarLight;
    /**
     * Null when the extra is missing or parses to null; setupViews and the OK branch both check
     * for that. OK writes the edited values into this same object before serialising it.
     */
    LightBeltControlBean controlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_adjust_settings);
        ButterKnife.bind(this);
        String controlString = getIntent().getStringExtra("ColorLightControlBean");
        controlBean = com.alibaba.fastjson.JSON.parseObject(controlString, LightBeltControlBean.class);
        setupViews();
    }

    private void setupViews() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
        mLineLayoutAdjustSetting.startAnimation(animation);
        // Brightness is stored as Luma 1 to 100 and shown as progress 0 to 99. For example, Luma
        // 50 shows as progress 49, and OK writes progress plus one back.
        mSeekBarLight.setMax(99);
        // 400 matches the size of the table in buildColorLookup and the divisor in
        // getColorAtProgress, so each progress step maps to one sampled column.
        mSeekBarColour.setMax(400);
        mSeekBarColorTemp.setMax(400);
        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));
        // Without a bean, no colour or brightness is restored and the brightness bar is not
        // hidden.
        if (controlBean == null)
            return;
        restoreColorState();
        mSeekBarLight.setProgress(controlBean.Luma - 1);
        // Active 0 leaves both boxes unchecked, so in that case the brightness bar starts hidden.
        if (!mCheckTxtColorTemp.isChecked() && !mCheckTxtColour.isChecked()) {
            setViewVisibility(mSeekBarLight, View.GONE);
        }
    }

    /**
     * Active 1 checks the colour box and Active 2 the colour temperature box. Any other non-zero
     * value leaves both unchecked and moves no bar.
     */
    private void restoreColorState() {
        mCheckTxtColour.setChecked(false);
        mCheckTxtColorTemp.setChecked(false);
        if (controlBean.Active == 0)
            return;
        int r = controlBean.Red;
        int g = controlBean.Green;
        int b = controlBean.Blue;
        if (controlBean.Active == 1) {
            mCheckTxtColour.setChecked(true);
            int[] mColorAry = buildColorLookup(R.id.seekbar_colour);
            // Scans from the left and stops at the first sampled pixel within one step of the
            // stored colour. If no pixel matches, the bar's progress is left as it was.
            for (int i = 0; i < mColorAry.length; i++) {
                if (matchPixelColor(mColorAry[i], r, g, b) > 0) {
                    mSeekBarColour.setProgress(i);
                    break;
                }
            }
        } else if (controlBean.Active == 2) {
            mCheckTxtColorTemp.setChecked(true);
            int[] mColorAry = buildColorLookup(R.id.seekbar_color_temp);
            for (int i = 0; i < mColorAry.length; i++) {
                if (matchPixelColor(mColorAry[i], r, g, b) > 0) {
                    mSeekBarColorTemp.setProgress(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns 1 only when every channel is within one of the pixel's channel, else -1. Example:
     * pixel (200, 100, 50) matches a stored (201, 99, 50) but not (202, 100, 50).
     */
    private int matchPixelColor(int color, int r, int g, int b) {
        int r1 = Color.red(color);
        int g1 = Color.green(color);
        int b1 = Color.blue(color);
        if (r != r1 && r != (r1 + 1) && r != (r1 - 1))
            return -1;
        if (g != g1 && g != (g1 + 1) && g != (g1 - 1))
            return -1;
        if (b != b1 && b != (b1 + 1) && b != (b1 - 1))
            return -1;
        return 1;
    }

    /**
     * Samples 400 pixels along the middle row of the drawable at x = width * i / 400; with a width
     * of 800, index 399 reads x 798. Returns null for an unknown id or a failed decode. The bitmap
     * is decoded again and recycled on every call.
     */
    private int[] buildColorLookup(int viewId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int drawbableId = 0;
        if (viewId == R.id.seekbar_colour) {
            drawbableId = R.drawable.icon_colour_line;
        } else if (viewId == R.id.seekbar_color_temp) {
            drawbableId = R.drawable.icon_color_temp_line;
        } else {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawbableId, options);
        if (bitmap == null)
            return null;
        int[] mColor = new int[400];
        for (int i = 0; i < mColor.length; i++) {
            // Because i stays below 400, x stays below the width here. The clamp in getPixelAt
            // matters for getColorAtProgress, where progress can reach 400.
            mColor[i] = getPixelAt(bitmap, bitmap.getWidth() * i / mColor.length, bitmap.getHeight() / 2);
        }
        bitmap.recycle();
        return mColor;
    }

    /**
     * Uses the same x formula as buildColorLookup, so progress p reads the pixel stored at lookup
     * index p. Returns Color.TRANSPARENT for an unknown id or a failed decode, and onClick treats
     * that as cancel.
     */
    private int getColorAtProgress(int viewId, int progress) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int drawbableId = 0;
        if (viewId == R.id.seekbar_colour) {
            drawbableId = R.drawable.icon_colour_line;
        } else if (viewId == R.id.seekbar_color_temp) {
            drawbableId = R.drawable.icon_color_temp_line;
        } else {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawbableId, options);
        if (bitmap == null)
            return Color.TRANSPARENT;
        int color = getPixelAt(bitmap, bitmap.getWidth() * progress / 400, bitmap.getHeight() / 2);
        bitmap.recycle();
        return color;
    }

    /**
     * An x equal to the width reads the last column instead: with width 800, x 800 reads column
     * 799.
     */
    private int getPixelAt(Bitmap bitmap, int x, int y) {
        if (x >= bitmap.getWidth()) {
            return bitmap.getPixel(x - 1, y);
        }
        return bitmap.getPixel(x, y);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.checktv_colour, R.id.checktv_color_temp, R.id.layoutRoot,
              R.id.tv_cancel, R.id.tv_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checktv_colour:
                // Tapping either box flips both, so after any tap exactly one of the two is
                // checked. The brightness bar is then shown only if the tapped box ended up
                // checked.
                if (mCheckTxtColour.isChecked()) {
                    mCheckTxtColour.setChecked(false);
                    mCheckTxtColorTemp.setChecked(true);
                } else {
                    mCheckTxtColour.setChecked(true);
                    mCheckTxtColorTemp.setChecked(false);
                }
                if (!mCheckTxtColour.isChecked()) {
                    setViewVisibility(mSeekBarLight, View.GONE);
                } else {
                    setViewVisibility(mSeekBarLight, View.VISIBLE);
                }
                break;
            case R.id.checktv_color_temp:
                if (mCheckTxtColorTemp.isChecked()) {
                    mCheckTxtColorTemp.setChecked(false);
                    mCheckTxtColour.setChecked(true);
                } else {
                    mCheckTxtColorTemp.setChecked(true);
                    mCheckTxtColour.setChecked(false);
                }
                if (!mCheckTxtColorTemp.isChecked()) {
                    setViewVisibility(mSeekBarLight, View.GONE);
                } else {
                    setViewVisibility(mSeekBarLight, View.VISIBLE);
                }
                break;
            case R.id.tv_ok:
                // With no bean there is nothing to write back, so OK ends like cancel.
                if (controlBean == null) {
                    this.setResult(-1);
                    this.finish();
                    return;
                }
                int value = -1;
                if (mCheckTxtColour.isChecked()) {
                    value = getColorAtProgress(R.id.seekbar_colour, mSeekBarColour.getProgress());
                    controlBean.Active = 1;
                } else if (mCheckTxtColorTemp.isChecked()) {
                    value = getColorAtProgress(R.id.seekbar_color_temp, mSeekBarColorTemp.getProgress());
                    controlBean.Active = 2;
                } else {
                    // Neither box checked means Active 0. 255 read as a packed colour gives Blue
                    // 255, Green 0 and Red 0, and it is not Color.TRANSPARENT, so it is saved.
                    value = 255;
                    controlBean.Active = 0;
                }
                // Color.TRANSPARENT is 0, the value getColorAtProgress returns on failure. A
                // sampled pixel that is fully transparent black would also take this branch.
                if (value == Color.TRANSPARENT) {
                    this.setResult(-1);
                    this.finish();
                    return;
                }
                controlBean.Blue = Color.blue(value);
                controlBean.Green = Color.green(value);
                controlBean.Red = Color.red(value);
                controlBean.Luma = mSeekBarLight.getProgress() + 1;
                Intent intent = new Intent();
                intent.putExtra("ColorLightControlBean", com.alibaba.fastjson.JSON.toJSONString(controlBean));
                this.setResult(1, intent);
                this.finish();
                break;
            // Both end with -1 and no intent, the same result OK gives on failure, so the caller
            // receives no data.
            case R.id.layoutRoot:
            case R.id.tv_cancel:
                this.setResult(-1);
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Ignores a null view and calls setVisibility only when the value actually changes.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends like cancel with -1. Returning false after finish reports the key as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(-1);
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
