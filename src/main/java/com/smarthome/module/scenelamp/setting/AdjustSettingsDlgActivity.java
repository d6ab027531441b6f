/*
 * Shows a dialog-style screen for choosing colour or colour temperature and brightness, and
 * returns the choice as a PowerSocketBulb result. onCreate binds the views, reads any incoming
 * PowerSocketBulb extra and runs initViews, which restores the check boxes and seek bars from that
 * extra. Colours come from sampling pixels along the middle row of one of two gradient drawables,
 * with progress mapped onto the image width. To restore, the code searches 400 samples for a pixel
 * close to the saved RGB; on OK it reads the single pixel under the current progress. Every exit
 * finishes the activity, and only OK returns code 1 with an extra.
 */
package com.smarthome.module.scenelamp.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.myeye.json.PowerSocketBulb;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

public class AdjustSettingsDlgActivity extends Activity implements View.OnClickListener {

	@Bind(R.id.checktv_colour)CheckedTextView mCheckTxtColour;
	@Bind(R.id.checktv_color_temp)CheckedTextView mCheckTxtColorTemp;
	@Bind(R.id.seekbar_colour)SeekBar mSeekBarColour;
	@Bind(R.id.seekbar_color_temp)SeekBar mSeekBarColorTemp;
	@Bind(R.id.seekbar_light)SeekBar mSeekBarLight;
	@Bind(R.id.layoutRoot)LinearLayout mLineLayout;
	@Bind(R.id.lineLayout_adjuest_setting)LinearLayout mLineLayoutAdjustSetting;
	
	/**
	 * Incoming settings; null when the caller passed no PowerSocketBulb extra, and then initViews
	 * skips restoring.
	 */
	PowerSocketBulb bulb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_adjust_settings);
		
		ButterKnife.bind(this);
		// Must come after ButterKnife.bind and before initViews, which reads both the bound views
		// and this field.
		bulb = (PowerSocketBulb) getIntent().getSerializableExtra("PowerSocketBulb");
		initViews();
	}

	private void initViews() {
				
		Animation animation=AnimationUtils.loadAnimation(AdjustSettingsDlgActivity.this, R.anim.popshow_anim);
		mLineLayoutAdjustSetting.startAnimation(animation);
		
		// The light bar spans progress 0 to 99 and is stored as progress plus one, so luma runs 1
		// to 100; the colour bars use 400 steps to match the 400 samples in loadPalette.
		mSeekBarLight.setMax(99);
		mSeekBarColour.setMax(400);
		mSeekBarColorTemp.setMax(400);
		
		LinearLayout  mLayoutRoot = (LinearLayout) findViewById(R.id.layoutRoot);
		ViewUtils.initViewGroup(mLayoutRoot);
		
		// Without an incoming bulb the boxes keep their layout state and the light bar is not
		// hidden.
		if (bulb == null) return;
		
		restoreSelection();
		// Inverse of the +1 in the OK branch: a luma of 50 sets progress 49.
		mSeekBarLight.setProgress(bulb.getLuma() - 1);
		if (!mCheckTxtColorTemp.isChecked() && !mCheckTxtColour.isChecked()) {
			setViewVisibility(mSeekBarLight, View.GONE);
		}
	}

	private void restoreSelection() {
		// Both boxes are cleared first, so any enable value other than 1 or 2 leaves neither
		// checked, and initViews then hides the light bar.
		mCheckTxtColour.setChecked(false);
        mCheckTxtColorTemp.setChecked(false);
		if (bulb.getEnable() == 0) return;
		
		int r = bulb.getRed();
		int g = bulb.getGreen();
		int b = bulb.getBlue();
		
		if (bulb.getEnable() == 1) {
			mCheckTxtColour.setChecked(true);
			int[] palette = loadPalette(R.id.seekbar_colour);
			for (int i = 0; i < palette.length; i++) {
				// Takes the first of the 400 samples whose channels all lie within 1 of the saved
				// colour; if none match, the bar keeps its current progress.
				int ret = matchColor(palette[i], r, g, b);
				if (ret > 0) {
					mSeekBarColour.setProgress(i);
					break;
				}
			}
		} else if (bulb.getEnable() == 2) {
			mCheckTxtColorTemp.setChecked(true);
			int[] palette = loadPalette(R.id.seekbar_color_temp);
			for (int i = 0; i < palette.length; i++) {
				int ret = matchColor(palette[i], r, g, b);
				if (ret > 0) {
					mSeekBarColorTemp.setProgress(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Returns 1 when each channel of the pixel is within plus or minus 1 of r, g and b, else -1.
	 * Example: a pixel of (100,50,200) matches r=101, g=49, b=200 but not r=102.
	 */
	private int matchColor(int color, int r, int g, int b) {
		if (r != Color.red(color) && r != Color.red(color) + 1 && r != Color.red(color) - 1)
			return -1;
		if (g != Color.green(color) && g != Color.green(color) + 1 && g != Color.green(color) - 1)
			return -1;
		if (b != Color.blue(color) && b != Color.blue(color) + 1 && b != Color.blue(color) - 1)
			return -1;
		
		return 1;
	}

	/**
	 * Decodes the gradient for the given seek bar id and samples 400 pixels left to right along
	 * its middle row; any other id or a failed decode gives null. With a width of 800, sample i
	 * reads x=2i, so index 399 reads x=798.
	 */
	private int[] loadPalette(int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		int resId = 0;
		if (id == R.id.seekbar_colour) {
			resId = R.drawable.icon_colour_line;
		} else if (id == R.id.seekbar_color_temp) {
			resId = R.drawable.icon_color_temp_line;
		} else {
			return null;
		}
		
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), resId, opts);
		if (bmp == null) return null;
		
		int[] colors = new int[400];
		for (int i = 0; i < colors.length; i++) {
			int x = bmp.getWidth() * i / 400;
			int y = bmp.getHeight() / 2;
			colors[i] = getPixelAt(bmp, x, y);
		}
		
		bmp.recycle();
		return colors;
	}
	
	/**
	 * Samples one pixel the way loadPalette does, returning 0 for an unknown id or a failed
	 * decode. Progress can reach 400 here, which makes x equal to the width.
	 */
	private int getColorAt(int id, int progress) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		int resId = 0;
		if (id == R.id.seekbar_colour) {
			resId = R.drawable.icon_colour_line;
		} else if (id == R.id.seekbar_color_temp) {
			resId = R.drawable.icon_color_temp_line;
		} else {
			return 0;
		}
		
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), resId, opts);
		if (bmp == null) return 0;
		
		int x = bmp.getWidth() * progress / 400;
		int y = bmp.getHeight() / 2;
		int color = getPixelAt(bmp, x, y);
		bmp.recycle();
		return color;
	}
	
	private int getPixelAt(Bitmap bmp, int x, int y) {
		// Clamps only x, and only by one column: x equal to the width becomes width-1, the one
		// overflow that width*progress/400 can produce for progress up to 400.
		if (x >= bmp.getWidth()) x -= 1;
		
		return bmp.getPixel(x, y);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick({R.id.checktv_color_temp,R.id.checktv_colour,R.id.layoutRoot,R.id.tv_cancel,R.id.tv_ok})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.checktv_colour: {
			
			// Unchecks the other box only when this one is about to turn on, so at most one box
			// stays checked; tapping a box that is already checked just unchecks it.
			if (mCheckTxtColorTemp.isChecked() && !mCheckTxtColour.isChecked()) {
				mCheckTxtColorTemp.setChecked(false);
			}			
			mCheckTxtColour.setChecked(!mCheckTxtColour.isChecked());
			
			// The light bar is shown exactly when the tapped box ended up checked.
			if(!mCheckTxtColour.isChecked())
				setViewVisibility(mSeekBarLight, View.GONE);
			else 
				setViewVisibility(mSeekBarLight, View.VISIBLE);
		}
			break;
		case R.id.checktv_color_temp: {
			
			if (mCheckTxtColour.isChecked() && !mCheckTxtColorTemp.isChecked()) {
				mCheckTxtColour.setChecked(false);
			}			
			mCheckTxtColorTemp.setChecked(!mCheckTxtColorTemp.isChecked());
			
			if(!mCheckTxtColorTemp.isChecked())
				setViewVisibility(mSeekBarLight, View.GONE);
			else 
				setViewVisibility(mSeekBarLight, View.VISIBLE);
			
		}
			break;
		case R.id.layoutRoot:
		case R.id.tv_cancel:{
			// Tapping the root layout, cancel or the back key all return RESULT_OK with no data,
			// while OK uses code 1.
			setResult(RESULT_OK);
			finish();
		}
			break;
		case R.id.tv_ok: {
			// 确定
			PowerSocketBulb bulb = new PowerSocketBulb();
			// Stays 0xff when neither box is checked, so the result then carries enable 0 with red
			// 0, green 0 and blue 255 and does not close as cancelled.
			int color = 0xff;
			if (mCheckTxtColour.isChecked()) {
				color = getColorAt(R.id.seekbar_colour, mSeekBarColour.getProgress());
				bulb.setEnable(1);
			} else if (mCheckTxtColorTemp.isChecked()) {
				color = getColorAt(R.id.seekbar_color_temp, mSeekBarColorTemp.getProgress());
				bulb.setEnable(2);
			} else {
				bulb.setEnable(0);
			}
			// 0 means the gradient image could not be sampled, and the dialog closes as if
			// cancelled.
			if (color == 0) {
				setResult(RESULT_OK);
				finish();
				return;
			}
			// Luma is read from the light bar even while the bar is hidden.
			bulb.setLuma(mSeekBarLight.getProgress() + 1);
			bulb.setRed(Color.red(color));
			bulb.setGreen(Color.green(color));
			bulb.setBlue(Color.blue(color));
			
			Intent intent = new Intent();
			intent.putExtra("PowerSocketBulb", bulb);
			setResult(1, intent);
			finish();
		}
			break;		
		}
	}
	
	private void setViewVisibility(View view, int visibility) {
		if (view == null)
			return;
		if (view.getVisibility() == visibility)
			return;
		view.setVisibility(visibility);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			setResult(RESULT_OK);
			finish();
			// super.onKeyDown is not called for the back key; only other keys reach it.
			return false;
		}
			return super.onKeyDown(keyCode, event);
	}

}
