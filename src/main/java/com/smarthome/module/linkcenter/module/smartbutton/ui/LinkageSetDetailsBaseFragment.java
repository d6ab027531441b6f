/*
 * Shared base for the linkage-detail screens. It routes a result back to one of two host
 * activities and sets view visibility. It also compares colours with a tolerance of one per
 * channel and samples colours from the two gradient drawables tied to the colour and
 * colour-temperature seek bars. Both sampling methods split the bitmap width into 400 steps, so a
 * value from 0 to 399 maps across the whole strip. isSupported and applyBundle give empty
 * defaults.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.smarthome.base.BaseFragment;
import com.xm.xmsmarthome.vota.R;

public abstract class LinkageSetDetailsBaseFragment extends BaseFragment {

    /**
     * A type of 1 casts the host to SmartButtonAddLinkageActivity, and any other value casts it to
     * SmartLinkageDetailSettingActivity. The cast throws ClassCastException if the host is the
     * other kind.
     */
    protected void dispatchActivityResult(int resultCode, Intent data, int type) {
        if (type == 1) {
            ((SmartButtonAddLinkageActivity) getHostActivity()).finishWithResult(resultCode, data);
        } else {
            ((SmartLinkageDetailSettingActivity) getHostActivity()).finishWithResult(resultCode, data);
        }
    }

    @Override
    protected void finish() {
        getHostActivity().finish();
    }

    protected void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Returns 1 when each of value1, value2 and value3 is within one of the red, green and blue
     * parts of localColor, and -1 otherwise; alpha is ignored. Example: localColor 0xFF8040 with
     * 129, 64, 63 matches, while a red of 131 gives -1.
     */
    protected int isColorMatch(int localColor, int value1, int value2, int value3) {
        int red = Color.red(localColor);
        int green = Color.green(localColor);
        int blue = Color.blue(localColor);
        if (value1 != red && value1 != red + 1 && value1 != red - 1) {
            return -1;
        }
        if (value2 != green && value2 != green + 1 && value2 != green - 1) {
            return -1;
        }
        if (value3 != blue && value3 != blue + 1 && value3 != blue - 1) {
            return -1;
        }
        return 1;
    }

    protected int[] sampleGradientColors(int viewId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        final int resId;
        if (viewId == R.id.seekbar_colour) {
            resId = R.drawable.icon_colour_line;
        } else if (viewId == R.id.seekbar_color_temp) {
            resId = R.drawable.icon_color_temp_line;
        } else {
            // Any other view id yields null, so callers must check the result before indexing it.
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        if (bitmap == null) {
            return null;
        }
        // Takes 400 samples along the horizontal midline, with sample i read at x = i * width /
        // 400. For a bitmap 200 pixels wide, samples 0 and 1 both read x 0 and sample 399 reads x
        // 199.
        int[] colors = new int[400];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getPixelSafe(bitmap, i * bitmap.getWidth() / colors.length, bitmap.getHeight() / 2);
        }
        // The bitmap is decoded fresh on every call and recycled here, so only the returned array
        // outlives it.
        bitmap.recycle();
        return colors;
    }

    protected int sampleGradientColor(int viewId, int percent) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        final int resId;
        if (viewId == R.id.seekbar_colour) {
            resId = R.drawable.icon_colour_line;
        } else if (viewId == R.id.seekbar_color_temp) {
            resId = R.drawable.icon_color_temp_line;
        } else {
            // An unknown view id or a failed decode yields a fully transparent colour instead of
            // throwing.
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
        if (bitmap == null) {
            return Color.TRANSPARENT;
        }
        // percent must stay between 0 and 400. At 400, x equals the width and getPixelSafe steps
        // back to the last column. Larger or negative values leave x outside the bitmap.
        int color = getPixelSafe(bitmap, percent * bitmap.getWidth() / 400, bitmap.getHeight() / 2);
        bitmap.recycle();
        return color;
    }

    // Steps back one pixel when x sits on or past the right edge
    private int getPixelSafe(Bitmap bitmap, int x, int y) {
        // Only one step back is taken, so x equal to the width is the only overshoot this makes
        // valid.
        if (x >= bitmap.getWidth()) {
            x = x - 1;
        }
        return bitmap.getPixel(x, y);
    }

    /**
     * The default returns false for every search text, including null.
     */
    public boolean isSupported(String searchText) {
        return false;
    }

    /**
     * The default ignores the bundle.
     */
    public void applyBundle(Bundle bundle) {
    }
}
