/*
 * Edits one bulb action of a linkage and returns it to the host screen. The action is a
 * WifiBulbStatus whose link command carries a PowerSocketBulb (colour channels, brightness, colour
 * source) and a PowerSocketDynamic (on/off, effect type and effect parameters). The fragment keeps
 * both parts in fields, builds defaults through applyBundle when no "Data" argument arrives, and
 * shows the stored state with restoreCheckedState. Picking Flicker, Cycle, Spooky or Normal hides
 * the first screen and opens an editor panel; that panel's confirm button writes into the parts
 * and refreshUi returns to the first screen. btn_confirm2 puts the parts back into the status and
 * hands it to the host activity as the result.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.activity.ConNorDevActivity;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCmdBulb;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketBulb;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketDynamic;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.util.BrightnessConverter;
import com.xm.xmsmarthome.vota.R;

/**
 * 智能按键 ---wifi 灯
 */
public class SmartButtonWifiBulbFragment extends LinkageSetDetailsBaseFragment implements RadioGroup.OnCheckedChangeListener {


	@Bind(R.id.title_layout)
	RelativeLayout mTitleLayout;
	@Bind(R.id.radiogroup_1)
	RadioGroup mRadioGroup;
	@Bind(R.id.rb_open)
	RadioButton mRadioButtonOpen;
	@Bind(R.id.rb_close)
	RadioButton mRadioButtonClose;
	@Bind(R.id.radiogroup_2)
	RadioGroup mRadioGroupModel;
	@Bind(R.id.rb_stage)
	RadioButton mRadioButtonStage;
	@Bind(R.id.rb_flame)
	RadioButton mRadioButtonSpooky;
	@Bind(R.id.rb_scintillation)
	RadioButton mRadioButtonFlicker;
	@Bind(R.id.rb_circulate)
	RadioButton mRadioButtonCycle;
	@Bind(R.id.rb_stable)
	RadioButton mRadioButtonNormal;
	@Bind(R.id.colorlight_setting)
	LinearLayout mLinearLayoutColorLightSetting;
	@Bind(R.id.colorlight_setting_cycle)
	RelativeLayout mRelativeLayoutCycle;
	@Bind(R.id.colorlight_setting_normal)
	RelativeLayout mRelativeLayoutNormal;


	@Bind(R.id.seekbar_cycle_color)
	SeekBar mSeekBarCycleColor;
	@Bind(R.id.seekbar_cycle_span)
	SeekBar mSeekBarCycleSpan;
	@Bind(R.id.seekbar_cycle_speed)
	SeekBar mSeekBarCycleSpeed;
	@Bind(R.id.seekbar_colour)
	SeekBar mSeekBarColour;
	@Bind(R.id.seekbar_color_temp)
	SeekBar mSeekBarColorTemp;
	@Bind(R.id.seekbar_light)
	SeekBar mSeekBarLight;

	@Bind(R.id.tv_cycle_color_value)
	TextView mTxtCycleColorValue;
	@Bind(R.id.tv_cycle_span_value)
	TextView mTxtCycleSpanValue;
	@Bind(R.id.tv_cycle_speed_value)
	TextView mTxtCycleSpeedValue;

	@Bind(R.id.rl_color)
	RelativeLayout mRelaLayoutColor;
	@Bind(R.id.rl_speed)
	RelativeLayout mRelaLayoutSpeed;
	@Bind(R.id.rl_span)
	RelativeLayout mRelaLayoutSpan;
	@Bind(R.id.tv_cycle_span)
	TextView mTxtCycleSpan;

	@Bind(R.id.checktv_colour)
	CheckedTextView mCheckTxtColour;
	@Bind(R.id.checktv_color_temp)
	CheckedTextView mCheckTxtColorTemp;

	@Bind(R.id.btn_confirm)
	Button mBtnConfirm;
	@Bind(R.id.btn_confirm1)
	Button mBtnConfirm1;
	@Bind(R.id.btn_confirm2)
	Button mBtnConfirm2;
	
	/**
	 * The whole action being edited; btn_confirm2 returns it under "Data" after writing the two
	 * parts below back into its link command.
	 */
	private WifiBulbStatus bulbStatus;
	private PowerSocketBulb powerSocketBulb;
	private PowerSocketDynamic powerSocketDynamic;
	/**
	 * Written before applyModelType runs, so the title and the span offset follow the new mode;
	 * refreshUi resets it to 0.
	 */
	private int modelType = 0;  //模式分类   0:初始    1:Flicker   2:Cycle  3:Spooky  4:Normal


	/**
	 * Binds views and attaches listeners before any data exists; the data arrives in
	 * onActivityCreated, so nothing here reads the bulb parts.
	 */
	@Override
	public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_beltlight_set_main, container, false);
		ButterKnife.bind(this, rootView);
		initViews();
		bindListeners();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Key "Data" holds an existing action to edit; without it applyBundle builds a default
		// action from the same arguments (SN, DeviceType, DevName).
		bulbStatus = getArguments().getParcelable("Data");
		if(bulbStatus==null)
		{
			applyBundle(getArguments());
		}else {
			//将传入对象拆分到成员变量
			powerSocketBulb = bulbStatus.getLinkCmd().getPowerSocketBulb();
			powerSocketDynamic = bulbStatus.getLinkCmd().getPowerSocketDynamic();

			// Only the bulb part gets a fallback; the dynamic part must be present in the passed
			// action, since restoreCheckedState and the listeners read it without a null check.
			if (powerSocketBulb == null) powerSocketBulb = new PowerSocketBulb();
		}
		// Checking Open or Close here fires onCheckedChanged. That writes enable (1 or 0) into
		// both powerSocketDynamic and powerSocketBulb, and restoreCheckedState then puts the
		// bulb's stored colour mode back.
		restoreCheckedState();


	}

	private void restoreCheckedState() {
		// Read before the toggle is checked because the listener overwrites it: a stored 2 (colour
		// temperature) becomes 1 after Open and is set back to 2 just below.
		int bulbEnable = powerSocketBulb.getEnable();
		if (bulbStatus.getLinkCmd().getPowerSocketDynamic().getEnable() == 1)
			mRadioButtonOpen.setChecked(true);
		else
			mRadioButtonClose.setChecked(true);
		powerSocketBulb.setEnable(bulbEnable);
		// A null type leaves every mode button unchecked. Checking a mode button here only marks
		// it; no panel opens, because panels open from click ids handled in onIndexChanged and
		// setChecked raises no click.
		if (powerSocketDynamic.getType() == null) return;

		// Any type other than the four named, including "Normal", marks the Normal button.
		if (powerSocketDynamic.getType().equals("Cycle"))
			mRadioButtonCycle.setChecked(true);
		else if (powerSocketDynamic.getType().equals("Flicker"))
			mRadioButtonFlicker.setChecked(true);
		else if (powerSocketDynamic.getType().equals("Spooky"))
			mRadioButtonSpooky.setChecked(true);
		else if (powerSocketDynamic.getType().equals("Stage"))
			mRadioButtonStage.setChecked(true);
		else
			mRadioButtonNormal.setChecked(true);
	}

	private void initViews() {
		//初始化成员变量
		modelType = 0;

		// ActionType 1 means the host is ConNorDevActivity; any other value casts the host to
		// SmartLinkageDetailSettingActivity, and a host of the wrong class fails the cast. Mode 0
		// gives the first-screen title.
		if (getArguments().getInt("ActionType") == 1) {
			((ConNorDevActivity)getHostActivity()).setTitleForMode(modelType);

		}else{
			((SmartLinkageDetailSettingActivity)getHostActivity()).setTitleForMode(modelType);

		}
		// Back to the first screen: the container and the return button show, and both editor
		// panels hide.
		mTitleLayout.setVisibility(View.GONE);
		setViewVisibility(mLinearLayoutColorLightSetting, View.VISIBLE);
		setViewVisibility(mBtnConfirm2, View.VISIBLE);
		setViewVisibility(mRelativeLayoutCycle, View.GONE);
		setViewVisibility(mRelativeLayoutNormal, View.GONE);
	}

	private void bindListeners() {
		// onIndexChanged has a case for each id clicked here and picks its branch from that id.
		mBtnConfirm.setOnClickListener(this);
		mBtnConfirm1.setOnClickListener(this);
		mBtnConfirm2.setOnClickListener(this);

		mRadioGroup.setOnCheckedChangeListener(this);
		mRadioGroupModel.setOnCheckedChangeListener(this);

		mRadioButtonStage.setOnClickListener(this);
		mRadioButtonSpooky.setOnClickListener(this);
		mRadioButtonNormal.setOnClickListener(this);
		mRadioButtonCycle.setOnClickListener(this);
		mRadioButtonFlicker.setOnClickListener(this);

		mCheckTxtColour.setOnClickListener(this);
		mCheckTxtColorTemp.setOnClickListener(this);

		// Only the three sliders of the shared panel update labels live; the colour,
		// colour-temperature and brightness sliders are read once, when btn_confirm1 is pressed.
		mSeekBarCycleColor.setOnSeekBarChangeListener(seekBarListener);
		mSeekBarCycleSpan.setOnSeekBarChangeListener(seekBarListener);
		mSeekBarCycleSpeed.setOnSeekBarChangeListener(seekBarListener);
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			updateSeekBarValue(seekBar, progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	/**
	 * Cycle shows the span with an offset of 10, matching how btn_confirm stores SPACING: progress
	 * 15 shows 25. Flicker shows the interval unshifted, so modelType must be set before the
	 * slider moves.
	 */
	protected void updateSeekBarValue(SeekBar seekBar, int progress) {
		switch (seekBar.getId()) {
			case R.id.seekbar_cycle_color:
				mTxtCycleColorValue.setText(progress + "");
				break;
			case R.id.seekbar_cycle_span:
				if (modelType == 2) //Cycle
					mTxtCycleSpanValue.setText((progress + 10) + "");
				else
					mTxtCycleSpanValue.setText(progress + "");
				break;
			case R.id.seekbar_cycle_speed:
				mTxtCycleSpeedValue.setText(progress + "");
				break;
			default:
				break;
		}
	}

	@Override
	public void onIndexChanged(int idx) {
		// Mode ids open a panel, toggle ids pick the colour source and the three confirm ids save
		// or return; ids with no case are ignored.
		switch (idx) {
			case R.id.rb_stage:
				// Stage has no parameters, so choosing it stores the type at once and stays on the
				// first screen.
				powerSocketDynamic.setType("Stage");
				break;
			case R.id.rb_circulate:

				// modelType is set first because applyModelType, showCycleLayout and the label
				// listener all read it.
				modelType = 2;
				applyModelType();
				showCycleLayout();

				break;
			case R.id.rb_flame:
				modelType = 3;
				applyModelType();
				showSpookyLayout();
				break;
			case R.id.rb_scintillation:
				modelType = 1;
				applyModelType();
				showFlickerLayout();
				break;
			case R.id.rb_stable:
				modelType = 4;
				applyModelType();
				restoreLightColor();
				// The Normal panel saves through btn_confirm1, so the return button stays hidden
				// until refreshUi shows it again.
				setViewVisibility(mBtnConfirm2, View.GONE);
				break;

			case R.id.checktv_colour:

				// Clicking the toggle that is already checked does nothing, so once one is chosen
				// exactly one stays checked; both are unchecked only after restoreLightColor meets
				// enable 0.
				if (!mCheckTxtColour.isChecked()) {
					mCheckTxtColorTemp.setChecked(false);
					mCheckTxtColour.setChecked(true);
				}
				break;

			case R.id.checktv_color_temp:

				if (!mCheckTxtColorTemp.isChecked()) {
					mCheckTxtColour.setChecked(false);
					mCheckTxtColorTemp.setChecked(true);
				}

				break;

			case R.id.btn_confirm:

				// Saves only the fields of the open mode; with modelType 4 or 0 nothing is
				// written, though refreshUi still runs. Cycle stores spacing as progress + 10, so
				// progress 25 saves 35.
				if (modelType == 1) {
					powerSocketDynamic.setInterval(mSeekBarCycleSpan.getProgress());
					powerSocketDynamic.setType("Flicker");
				} else if (modelType == 2) {
					powerSocketDynamic.setVARATION(mSeekBarCycleColor.getProgress());
					powerSocketDynamic.setSPEED(mSeekBarCycleSpeed.getProgress());
					powerSocketDynamic.setSPACING(mSeekBarCycleSpan.getProgress() + 10);
					powerSocketDynamic.setType("Cycle");
				} else if (modelType == 3) {
					// The Spooky speed is written through both setSpeed and setspeed with the same
					// value.
					powerSocketDynamic.setSpeed(mSeekBarCycleSpeed.getProgress());
					powerSocketDynamic.setspeed(mSeekBarCycleSpeed.getProgress());
					powerSocketDynamic.setType("Spooky");
				}
				//刷新UI
				refreshUi();
				break;
			case R.id.btn_confirm1:
				int col;
				// The checked toggle decides the colour source stored as the bulb's enable: 1
				// samples the colour slider and 2 the colour-temperature slider. With neither
				// checked, enable is 0 and col is 255, whose red, green and blue are 0, 0 and 255.
				if (mCheckTxtColour.isChecked()) {
					col = sampleGradientColor(R.id.seekbar_colour, mSeekBarColour.getProgress());
					powerSocketBulb.setEnable(1);
				} else if (mCheckTxtColorTemp.isChecked()) {
					col = sampleGradientColor(R.id.seekbar_color_temp, mSeekBarColorTemp.getProgress());
					powerSocketBulb.setEnable(2);
				} else {
					col = 255;
					powerSocketBulb.setEnable(0);
				}
				// A failed sample (transparent) closes the screen without storing the brightness or
				// colour.
				if (col == Color.TRANSPARENT) {
					finish();
					break;
				}
				// Brightness is stored one above the slider, so progress 0 saves luma 1, and
				// restoreLightColor subtracts the 1 again. Each channel goes through get255To100
				// here and comes back through get100To255.
				powerSocketBulb.setLuma(mSeekBarLight.getProgress() + 1);
				powerSocketBulb.setRed(BrightnessConverter.get255To100(Color.red(col)));
				powerSocketBulb.setGreen(BrightnessConverter.get255To100(Color.green(col)));
				powerSocketBulb.setBlue(BrightnessConverter.get255To100(Color.blue(col)));
				powerSocketDynamic.setType("Normal");
				refreshUi();
				break;
			case R.id.btn_confirm2:
				Intent intent = new Intent();

				// Writing both parts back also covers the bulb part created in onActivityCreated
				// when the status had none.
				bulbStatus.getLinkCmd().setPowerSocketBulb(powerSocketBulb);
				bulbStatus.getLinkCmd().setPowerSocketDynamic(powerSocketDynamic);

				intent.putExtra("Data", bulbStatus);
				// Both paths report result code 2 with the status under "Data"; the
				// non-ConNorDevActivity path also returns the "Position" it was given.
				if (getArguments().getInt("ActionType") == 1) {
					((ConNorDevActivity)getHostActivity()).finishWithResult(2, intent);
					finish();
				}else{
					intent.putExtra("Position", getArguments().getInt("Position"));
					dispatchActivityResult(2, intent, 2);
					finish();
				}
				break;
		}
	}

	/**
	 * Titles the host for the new mode, hides the first-screen container and shows one panel:
	 * Normal for 4, the shared panel for 1, 2 or 3. The other panel is not hidden here, because
	 * initViews already hid both.
	 */
	private void applyModelType() {

		if (getArguments().getInt("ActionType") == 1) {
			((ConNorDevActivity)getHostActivity()).setTitleForMode(modelType);

		}else{
			((SmartLinkageDetailSettingActivity)getHostActivity()).setTitleForMode(modelType);

		}
		setViewVisibility(mLinearLayoutColorLightSetting, View.GONE);
		if (modelType == 4) {
			setViewVisibility(mRelativeLayoutNormal, View.VISIBLE);
		} else {
			setViewVisibility(mRelativeLayoutCycle, View.VISIBLE);
		}

	}

	/**
	 * Spooky uses only the speed row, with a range of 0 to 20, and reads the stored value through
	 * getSpeed.
	 */
	private void showSpookyLayout() {
		setViewVisibility(mRelaLayoutColor, View.GONE);
		setViewVisibility(mRelaLayoutSpeed, View.VISIBLE);
		setViewVisibility(mRelaLayoutSpan, View.GONE);
		// The maximum is set before the progress so that a stored value above the previous maximum
		// is not clamped to it; setProgress also runs the label listener.
		mSeekBarCycleSpeed.setMax(20);
		mSeekBarCycleSpeed.setProgress(powerSocketDynamic.getSpeed());
		mTxtCycleSpeedValue.setText(powerSocketDynamic.getSpeed() + "");
		setViewVisibility(mBtnConfirm2, View.GONE);

	}

	/**
	 * Cycle uses all three rows. The span slider covers 0 to 40 but shows 10 to 50 because the
	 * stored SPACING is shifted by 10: SPACING 35 gives progress 25 and label 35, and a SPACING
	 * below 10 clamps to progress 0 and label 10.
	 */
	private void showCycleLayout() {
		setViewVisibility(mRelaLayoutColor, View.VISIBLE);
		setViewVisibility(mRelaLayoutSpeed, View.VISIBLE);
		setViewVisibility(mRelaLayoutSpan, View.VISIBLE);
		mTxtCycleSpan.setText(FunSDK.TS("interval") + "(ms) 10");
		mSeekBarCycleSpeed.setMax(100);
		mSeekBarCycleSpan.setMax(40);
		mSeekBarCycleColor.setProgress(powerSocketDynamic.getVARATION());
		mSeekBarCycleSpeed.setProgress(powerSocketDynamic.getSPEED());
		mSeekBarCycleSpan.setProgress(powerSocketDynamic.getSPACING() - 10);
		mTxtCycleColorValue.setText(powerSocketDynamic.getVARATION() + "");
		mTxtCycleSpeedValue.setText(powerSocketDynamic.getSPEED() + "");
		mTxtCycleSpanValue.setText((mSeekBarCycleSpan.getProgress() + 10) + "");
		setViewVisibility(mBtnConfirm2, View.GONE);

	}

	/**
	 * Flicker uses only the span row, as a raw interval from 0 to 1000 with no offset, since
	 * modelType is 1.
	 */
	private void showFlickerLayout() {
		setViewVisibility(mRelaLayoutColor, View.GONE);
		setViewVisibility(mRelaLayoutSpeed, View.GONE);
		setViewVisibility(mRelaLayoutSpan, View.VISIBLE);
		mSeekBarCycleSpan.setMax(1000);
		mTxtCycleSpan.setText(FunSDK.TS("interval") + "(ms) 0");
		mSeekBarCycleSpan.setProgress(powerSocketDynamic.getInterval());
		mTxtCycleSpanValue.setText(powerSocketDynamic.getInterval() + "");
		setViewVisibility(mBtnConfirm2, View.GONE);
	}

	/**
	 * Loads the Normal panel from the bulb part. Both toggles clear, then the one matching enable
	 * (1 colour, 2 colour temperature) is checked. Its slider moves to the first sampled position
	 * that isColorMatch reports as positive against the stored channels scaled back to 0 to 255.
	 * With no match the slider keeps its place; with enable 0 neither toggle is checked.
	 */
	private void restoreLightColor() {
		mCheckTxtColour.setChecked(false);
		mCheckTxtColorTemp.setChecked(false);
		int r = BrightnessConverter.get100To255(powerSocketBulb.getRed());
		int g = BrightnessConverter.get100To255(powerSocketBulb.getGreen());
		int b = BrightnessConverter.get100To255(powerSocketBulb.getBlue());
		mSeekBarLight.setProgress(powerSocketBulb.getLuma() - 1);
		if (powerSocketBulb.getEnable() == 1) {
			mCheckTxtColour.setChecked(true);
			int[] data = sampleGradientColors(R.id.seekbar_colour);
			for (int i = 0; i < data.length; i++) {
				int ret = isColorMatch(data[i], r, g, b);
				if (ret > 0) {
					mSeekBarColour.setProgress(i);
					break;
				}
			}
		} else if (powerSocketBulb.getEnable() == 2) {
			mCheckTxtColorTemp.setChecked(true);
			int[] data = sampleGradientColors(R.id.seekbar_color_temp);
			for (int i = 0; i < data.length; i++) {
				int ret = isColorMatch(data[i], r, g, b);
				if (ret > 0) {
					mSeekBarColorTemp.setProgress(i);
					break;
				}
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds again on the view the base class returns, so the fields point at that view.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound fields after the base teardown; nothing may read them after this.
		ButterKnife.unbind(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_open:
				powerSocketDynamic.setEnable(1);
				powerSocketBulb.setEnable(1);
				break;
			case R.id.rb_close:
				powerSocketDynamic.setEnable(0);
				powerSocketBulb.setEnable(0);
				break;
		}

	}

	@Override
	public void applyBundle(Bundle savedInstanceState) {
		// Builds or updates the action from a bundle; a null bundle changes nothing.
		if (savedInstanceState == null) return;
		// A new action gets defaults: bulb enable 1, type Stage with MODE 1, dynamic and status
		// enable 1, ordinal 0. Both parts are linked into the command, so the fields and the
		// status share them.
		if (bulbStatus == null) {
			bulbStatus = new WifiBulbStatus();

			LinkCmdBulb linkCmdBulb = new LinkCmdBulb();
			powerSocketBulb = new PowerSocketBulb();
			powerSocketDynamic = new PowerSocketDynamic();
			powerSocketBulb.setEnable(1);
			powerSocketDynamic.setType("Stage");
			powerSocketDynamic.setMODE(1);
			powerSocketDynamic.setEnable(1);
			linkCmdBulb.setPowerSocketBulb(powerSocketBulb);
			linkCmdBulb.setPowerSocketDynamic(powerSocketDynamic);

			bulbStatus.setOrdinal(0);
			bulbStatus.setSN(savedInstanceState.getString("SN"));
			bulbStatus.setDeviceType(savedInstanceState.getInt("DeviceType"));
			
			// The name falls back to the translated "smart_bulb" text when DevName is empty in the
			// given bundle or, after trimming, in the fragment arguments.
			if(TextUtils.isEmpty(savedInstanceState.getString("DevName"))|| TextUtils.isEmpty(getArguments().getString("DevName").trim())){
				bulbStatus.setDevName(FunSDK.TS("smart_bulb"));
			}else {
				bulbStatus.setDevName(savedInstanceState.getString("DevName"));
			}


			bulbStatus.setEnable(1);
			bulbStatus.setLinkCmd(linkCmdBulb);
		} else {

			// An existing action keeps its parts; only SN, device type and name are refreshed.
			bulbStatus.setSN(savedInstanceState.getString("SN"));
			bulbStatus.setDeviceType(savedInstanceState.getInt("DeviceType"));

			if(TextUtils.isEmpty(savedInstanceState.getString("DevName"))|| TextUtils.isEmpty(getArguments().getString("DevName").trim())){
				bulbStatus.setDevName(FunSDK.TS("smart_bulb"));
			}else {
				bulbStatus.setDevName(savedInstanceState.getString("DevName"));
			}
		}

	}

	/**
	 * Current mode: 0 on the first screen, otherwise the value of the open panel.
	 */
	public int getModelType() {
		return modelType;
	}

	@Override
	public void onRefresh() {
		
	}
	
	/**
	 * Returns to the first screen and re-marks the toggles and the mode button from the parts, so
	 * a type just saved by a confirm button shows as checked.
	 */
	public void refreshUi(){
		initViews();
		restoreCheckedState();
	}
}
