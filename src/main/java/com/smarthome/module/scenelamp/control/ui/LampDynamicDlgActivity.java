/*
 * Shows a dialog-style screen for tuning one of three dynamic lamp modes, chosen by the
 * "dynamicType" intent extra, and returns the tuned values to the caller. init maps the type to
 * modeIndex and shows only that mode's slider rows, then after a short delay fills the sliders
 * from values stored per device and mode, or from defaults. Every slider change goes through
 * updateValueText, which turns progress into millisecond labels. On OK the values are converted
 * back, written to DynamicFileStore and returned with the grid position as the result code; every
 * other way out returns RESULT_OK.
 */
package com.smarthome.module.scenelamp.control.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.ViewUtils;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.util.DynamicFileStore;
import com.xm.xmsmarthome.vota.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LampDynamicDlgActivity extends Activity implements View.OnClickListener {

	@Bind(R.id.tv_title)
	public TextView mTxtTitle;

	@Bind(R.id.seekbar_speed)
	public SeekBar mSeekBarInterval, mSeekBarLight, mSeekBarSpeed;

	@Bind(R.id.tv_speed_num)
	public TextView mTxtLightNum, mTxtIntervalTime, mTxtSpeedNum;

	@Bind(R.id.btn_default)
	public Button mBtnOK, mBtnDefault;

	@Bind(R.id.relative_light)
	public RelativeLayout mRelaLayoutRoot, mRelaLayoutInterval, mRelaLayoutSpeed, mRelaLayoutLight;

	private String dynamicType;
	/**
	 * Raw JSON from DynamicFileStore; stays null until the delayed load runs, and becomes "" when
	 * nothing was stored.
	 */
	private String savedJson;
	/**
	 * Mode names in index order; the index is modeIndex, and the name is the JSON key under which
	 * that mode's values are stored.
	 */
	private static final String[] dynamicTypes = { "Cycle", "Flicker", "Spooky" };
	/**
	 * Stays -1 until setupModeUi matches dynamicType; while it is -1, no values are loaded,
	 * collected or applied.
	 */
	private int modeIndex = -1;

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			updateValueText(seekBar, progress);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_lamp_dynamic);
		RelativeLayout mLayoutDynamic = (RelativeLayout) findViewById(R.id.layoutRoot);
		ViewUtils.initViewGroup(mLayoutDynamic);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		dynamicType = getIntent().getStringExtra("dynamicType");
		// A missing or empty type closes the screen at once with RESULT_OK, which the caller
		// treats as cancelled.
		if (StringUtils.isEmptyOrNull(dynamicType)) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		setupModeUi();
		bindSeekBarListeners();
		// Values are applied 100 ms after init returns; by then setupModeUi has set modeIndex and
		// the slider maxima that setProgress clamps against.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int[] value = loadSavedValues();
				if (value == null) {
					applyDefaults();
				} else {
					applyValues(value);
				}
			}
		}, 100);
	}

	private int[] loadSavedValues() {
		savedJson = DynamicFileStore.getDynamicString();
		if (savedJson == null) {
			savedJson = "";
			return null;
		}
		try {
			// Stored layout is {deviceId: {modeName: [values]}}; a missing device or mode key
			// throws JSONException and ends in null, so the defaults apply.
			JSONObject obb = (JSONObject) new JSONObject(savedJson).get(AppState.getInstance().currentDevId);
			if (obb != null && obb instanceof JSONObject && modeIndex >= 0) {
				JSONArray array = (JSONArray) obb.get(dynamicTypes[modeIndex]);
				int[] data = new int[array.length()];
				for (int i = 0; i < array.length(); i++) {
					data[i] = array.getInt(i);
				}
				return data;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void setupModeUi() {
		// Only the matching mode's rows are made visible; an unknown name leaves modeIndex at -1.
		if (dynamicType.equals(dynamicTypes[0])) {
			mTxtTitle.setText(FunSDK.TS("Colorful mode settings"));
			mSeekBarLight.setMax(99);
			mSeekBarInterval.setMax(8);
			mSeekBarSpeed.setMax(20);
			mRelaLayoutInterval.setVisibility(View.VISIBLE);
			mRelaLayoutLight.setVisibility(View.VISIBLE);
			mRelaLayoutSpeed.setVisibility(View.VISIBLE);
			modeIndex = 0;
		} else if (dynamicType.equals(dynamicTypes[1])) {
			mTxtTitle.setText(FunSDK.TS("Flashing mode settings"));
			mSeekBarInterval.setMax(1000);
			mRelaLayoutInterval.setVisibility(View.VISIBLE);
			modeIndex = 1;
		} else if (dynamicType.equals(dynamicTypes[2])) {
			mTxtTitle.setText(FunSDK.TS("Flame mode setting"));
			mSeekBarSpeed.setMax(20);
			mRelaLayoutSpeed.setVisibility(View.VISIBLE);
			modeIndex = 2;
		}
	}

	private void bindSeekBarListeners() {
		mSeekBarInterval.setOnSeekBarChangeListener(seekBarListener);
		mSeekBarLight.setOnSeekBarChangeListener(seekBarListener);
		mSeekBarSpeed.setOnSeekBarChangeListener(seekBarListener);
	}

	private void updateValueText(SeekBar bar, int val) {
		switch (bar.getId()) {
			case R.id.seekbar_light:
				mTxtLightNum.setText("" + val);
				break;
			case R.id.seekbar_interval:
				if (modeIndex == 0) {
					// Colorful interval maps progress 0..8 to 10 + 5·p ms; for example, progress 2
					// shows "20ms" and progress 8 shows "50ms".
					mTxtIntervalTime.setText((10 + val * 5) +"ms");
				} else if (modeIndex == 1) {
					// Flashing mode shows the raw progress, 0..1000, as milliseconds.
					mTxtIntervalTime.setText(val + "ms");
				}

				break;
			case R.id.seekbar_speed:
				if (modeIndex == 0) {
					// Colorful speed maps progress 0..20 to 5·p ms, so progress 2 shows "10ms";
					// flame mode shows the raw progress.
					mTxtSpeedNum.setText((5 * val) + "ms");
				} else if (modeIndex == 2) {
					mTxtSpeedNum.setText(val + "ms");
				}
				break;
		}
	}

	private int[] collectValues() {
		// Colorful order is light, speed in ms, interval in ms; applyValues and the stored array
		// rely on this order.
		switch (modeIndex) {
			case 0:
				// In colorful mode speed and interval move in 5 ms steps, the interval starting at 10 ms
				return new int[] { mSeekBarLight.getProgress(), 5 * mSeekBarSpeed.getProgress(), 10 + 5 * mSeekBarInterval.getProgress() };
			case 1:
				return new int[] { mSeekBarInterval.getProgress() };
			case 2:
				return new int[] { mSeekBarSpeed.getProgress() };
			default:
				return null;
		}
	}

	/**
	 * Inverse of collectValues: for colorful [99, 10, 20] the sliders go to light 99, speed 10/5 =
	 * 2 and interval (20-10)/5 = 2.
	 */
	private void applyValues(int[] val) {
		switch (modeIndex) {
			case 0:
				mSeekBarLight.setProgress(val[0]);
				mSeekBarSpeed.setProgress(val[1] / 5);
				mSeekBarInterval.setProgress((val[2] - 10) / 5);
				// An interval of 10 ms maps to progress 0. If the slider already sits at 0,
				// setProgress reports no change and the label would stay unset, so it is written
				// directly.
				if (val[2] == 10) {
					mTxtIntervalTime.setText(val[2] + "ms");
				}
				break;
			case 1:
				mSeekBarInterval.setProgress(val[0]);
				break;
			case 2:
				mSeekBarSpeed.setProgress(val[0]);
				break;
		}
	}

	private void applyDefaults() {
		switch (modeIndex) {
			case 0:
				// Colorful defaults are light 99, speed progress 2 (10 ms) and interval progress 0
				// (10 ms).
				mSeekBarLight.setProgress(99);
				mSeekBarSpeed.setProgress(2);
				// Stepping the interval to 1 and back to 0 makes the listener fire, so the label
				// shows "10ms" even when the slider already sat at 0.
				mSeekBarInterval.setProgress(1);
				mSeekBarInterval.setProgress(0);
				break;
			case 1:
				// Flashing defaults to 80 ms; flame mode defaults to speed progress 9.
				mSeekBarInterval.setProgress(80);
				break;
			case 2:
				mSeekBarSpeed.setProgress(9);
				break;
		}
	}

	private void saveValues(int[] value) {
		JSONObject obb;
		// savedJson is still null only when OK is pressed before the delayed load has run; in that
		// case the store is read here.
		if (savedJson == null) {
			savedJson = DynamicFileStore.getDynamicString();
		}
		// Empty or unparsable stored text starts a new root object, which drops whatever could not
		// be parsed.
		if (!StringUtils.isEmptyOrNull(savedJson)) {
			try {
				obb = new JSONObject(savedJson);
			} catch (JSONException e) {
				e.printStackTrace();
				obb = new JSONObject();
			}
		} else {
			obb = new JSONObject();
		}

		JSONArray array = new JSONArray();
		for (int i = 0; i < value.length; i++) {
			array.put(value[i]);
		}

		// Stored values are grouped per device, then keyed by mode name
		try {
			// isNull is true when this device has no entry yet, and a new per-device object
			// holding only this mode is added. Otherwise only this mode's key is replaced, keeping
			// the device's other modes.
			if (obb.isNull(AppState.getInstance().currentDevId)) {
				obb.put(AppState.getInstance().currentDevId, new JSONObject().put(dynamicTypes[modeIndex], array));
			} else {
				JSONObject save = (JSONObject) obb.get(AppState.getInstance().currentDevId);
				save.put(dynamicTypes[modeIndex], array);
				obb.put(AppState.getInstance().currentDevId, save);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole root, including other devices' entries, is written back on every save.
		DynamicFileStore.saveDynamicData(obb.toString());
	}

	@Override
	@OnClick public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				// collectValues returns null only when modeIndex is -1; the screen then closes as
				// on a cancel.
				int[] valArray = collectValues();
				if (valArray == null) {
					setResult(RESULT_OK);
					finish();
					return;
				} else {
					saveValues(valArray);
				}
				Intent rt = new Intent();
				rt.putExtra("dynamicType", dynamicType);
				rt.putExtra("dataArray", valArray);
				// The result code is the grid position from the "position" extra, or -1 if it is
				// absent; the caller reads a negative code as cancelled.
				setResult(getIntent().getIntExtra("position", -1), rt);
				finish();
				break;
			case R.id.btn_default:
				applyDefaults();
				break;
			case R.id.layoutRoot:
				// A tap on the background dismisses the screen with RESULT_OK, which equals -1, so
				// the caller ignores it.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with RESULT_OK, as a cancel; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
