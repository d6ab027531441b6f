/*
 * Lets the user choose, for each of three wall-switch channels, to turn it on, turn it off or
 * leave it alone, and returns the choice as a WallSwitchControl. onActivityCreated reads the
 * control from the arguments or builds a default one, and initCheckStates turns its ignore and
 * control masks into checked states. Clicks reach onIndexChanged, which sends option taps to
 * toggleOption and the confirm button to buildMasksFromChecks and then save. checkedCount is
 * shared by initCheckStates and toggleOption, and once any channel has a choice it keeps at least
 * one chosen.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.xm.xmsmarthome.vota.R;

public class SmartButtonWallSwitchFragment extends LinkageSetDetailsBaseFragment {
	@Bind(R.id.btn_confirm)
	Button mBtnConfirm;

	@Bind(R.id.checkedTxt_open1)
	CheckedTextView mCheckedTxtOpen1;
	@Bind(R.id.checkedTxt_close1)
	CheckedTextView mCheckedTxtClose1;

	@Bind(R.id.checkedTxt_open2)
	CheckedTextView mCheckedTxtOpen2;
	@Bind(R.id.checkedTxt_close2)
	CheckedTextView mCheckedTxtClose2;

	@Bind(R.id.checkedTxt_open3)
	CheckedTextView mCheckedTxtOpen3;
	@Bind(R.id.checkedTxt_close3)
	CheckedTextView mCheckedTxtClose3;

	private WallSwitchControl control;
	private int checkedCount = 0;

	@Override
	public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_linkage_wallswitch_set, container, false);
		ButterKnife.bind(this, rootView);
		setTitleButton(true, 0);
		bindClickListeners();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The action being edited arrives as the "Data" parcelable. It is null for a new action,
		// in which case a default control is built from the SubSN, ModelType and DevName
		// arguments.
		control = getArguments().getParcelable("Data");

		/*当前Action的WallSwitchControl不存在时,构造一个初始的control给后续使用*/
		if (control == null) {
			control = new WallSwitchControl();
			control.setSubSN(getArguments().getString("SubSN"));
			control.setModelType(getArguments().getInt("ModelType"));
			// A missing, empty or whitespace-only DevName falls back to the localized wall_switch
			// string, and that name becomes the view title below.
			if (TextUtils.isEmpty(getArguments().getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim())) {
				control.setDevName(FunSDK.TS("wall_switch"));
			} else {
				control.setDevName(getArguments().getString("DevName"));
			}
			// A new control starts enabled with ordinal 0, and its masks keep whatever the
			// WallSwitchControl constructor sets.
			control.setEnable(1);
			control.setOrdinal(0);
		}
		setViewTitle(rootView, control.getDevName());
		initCheckStates();
	}

	private void bindClickListeners() {
		mBtnConfirm.setOnClickListener(this);
		mCheckedTxtClose1.setOnClickListener(this);
		mCheckedTxtClose2.setOnClickListener(this);
		mCheckedTxtClose3.setOnClickListener(this);
		mCheckedTxtOpen1.setOnClickListener(this);
		mCheckedTxtOpen2.setOnClickListener(this);
		mCheckedTxtOpen3.setOnClickListener(this);
	}

	/**
	 * 保证初始的check状态是忽略掩码算出来的
	 */
	private void initCheckStates() {
		// Bit 0 of the ignore mask marks channel 1 as ignored, leaving both options unchecked.
		// Otherwise bit 0 of the control mask picks open (1) or close (0). Example: ignoreMask
		// 0x02 and controlMask 0x05 give channel 1 open, channel 2 ignored, channel 3 open, and
		// checkedCount 2.
		if ((control.getIgnoreMask() & 0x01) == 1) {
			mCheckedTxtOpen1.setChecked(false);
			mCheckedTxtClose1.setChecked(false);
		} else {
			if ((control.getControlMask() & 0x01) == 1)
				mCheckedTxtOpen1.setChecked(true);
			else
				mCheckedTxtClose1.setChecked(true);
			// checkedCount only increments here and is never reset, so this method should run once
			// per fragment instance for toggleOption's count to stay right.
			checkedCount++;
		}
		if ((control.getIgnoreMask() & 0x02) == 2) {
			mCheckedTxtOpen2.setChecked(false);
			mCheckedTxtClose2.setChecked(false);
		} else {
			if ((control.getControlMask() & 0x02) == 2)
				mCheckedTxtOpen2.setChecked(true);
			else
				mCheckedTxtClose2.setChecked(true);
			checkedCount++;
		}
		if ((control.getIgnoreMask() & 0x04) == 4) {
			mCheckedTxtOpen3.setChecked(false);
			mCheckedTxtClose3.setChecked(false);
		} else {
			if ((control.getControlMask() & 0x04) == 4)
				mCheckedTxtOpen3.setChecked(true);
			else
				mCheckedTxtClose3.setChecked(true);
			checkedCount++;
		}
	}

	/**
	 * 被选中的不忽略,将其置位
	 */
	public void buildMasksFromChecks() {
		// A chosen option clears the channel's ignore bit and sets (open) or clears (close) its
		// control bit. No choice sets the ignore bit and leaves the control bit unchanged.
		// Continuing the example with only close2 checked: ignoreMask goes 0x02 to 0x03 to 0x01 to
		// 0x05, and controlMask stays 0x05. The 0xfe-style masks also drop any bits above bit 7.
		if (mCheckedTxtOpen1.isChecked() || mCheckedTxtClose1.isChecked()) {
			if (mCheckedTxtOpen1.isChecked()) {
				control.setControlMask(control.getControlMask() | (0x01));
				control.setIgnoreMask(control.getIgnoreMask() & (0xfe)); //0xff & ~(1 << i)
			} else {
				control.setControlMask(control.getControlMask() & (0xfe)); //0xff & ~(1 << i)
				control.setIgnoreMask(control.getIgnoreMask() & (0xfe)); //0xff & ~(1 << i)
			}
		} else {
			control.setIgnoreMask(control.getIgnoreMask() | (0x01));
		}
		if (mCheckedTxtOpen2.isChecked() || mCheckedTxtClose2.isChecked()) {
			if (mCheckedTxtOpen2.isChecked()) {
				control.setControlMask(control.getControlMask() | (0x02));
				control.setIgnoreMask(control.getIgnoreMask() & (0xfd)); //0xff & ~(1 << i)
			} else {
				control.setControlMask(control.getControlMask() & (0xfd)); //0xff & ~(1 << i)
				control.setIgnoreMask(control.getIgnoreMask() & (0xfd)); //0xff & ~(1 << i)
			}
		} else {
			control.setIgnoreMask(control.getIgnoreMask() | (0x02));
		}
		if (mCheckedTxtOpen3.isChecked() || mCheckedTxtClose3.isChecked()) {
			if (mCheckedTxtOpen3.isChecked()) {
				control.setControlMask(control.getControlMask() | (0x04));
				control.setIgnoreMask(control.getIgnoreMask() & (0xfb)); //0xff & ~(1 << i)
			} else {
				control.setControlMask(control.getControlMask() & (0xfb)); //0xff & ~(1 << i)
				control.setIgnoreMask(control.getIgnoreMask() & (0xfb)); //0xff & ~(1 << i)
			}
		} else {
			control.setIgnoreMask(control.getIgnoreMask() | (0x04));
		}
	}

	/**
	 * title_btn1 leaves without saving. Confirm must rebuild the masks before save so the returned
	 * control matches the checks.
	 */
	@Override
	public void onIndexChanged(int vId) {
		switch (vId) {
			case R.id.title_btn1:
				finish();
				break;
			case R.id.btn_confirm:
				buildMasksFromChecks();
				save();
				break;
			case R.id.checkedTxt_open1:
				toggleOption(mCheckedTxtOpen1, mCheckedTxtClose1);
				break;
			case R.id.checkedTxt_close1:
				toggleOption(mCheckedTxtClose1, mCheckedTxtOpen1);
				break;
			case R.id.checkedTxt_open2:
				toggleOption(mCheckedTxtOpen2, mCheckedTxtClose2);
				break;
			case R.id.checkedTxt_close2:
				toggleOption(mCheckedTxtClose2, mCheckedTxtOpen2);
				break;
			case R.id.checkedTxt_open3:
				toggleOption(mCheckedTxtOpen3, mCheckedTxtClose3);
				break;
			case R.id.checkedTxt_close3:
				toggleOption(mCheckedTxtClose3, mCheckedTxtOpen3);
				break;
		}
	}

	/**
	 * Tapping an unchecked option checks it and unchecks its partner, so a channel never has both
	 * open and close checked. Tapping a checked one clears it only if another channel still has a
	 * choice. Example: with count 1 and close1 checked, tapping open1 drops the count to 0, then
	 * checks open1 and raises it back to 1.
	 */
	private void toggleOption(CheckedTextView cText, CheckedTextView relatedItem) {
		//如果点击选中的选项,看有无同伴,有同伴才/且/可以解除选中
		if (cText.isChecked()) {
			if (checkedCount > 1) {
				cText.setChecked(false);
				checkedCount--;
			}
		} else {
			if (relatedItem.isChecked() == true) {
				relatedItem.setChecked(false);
				checkedCount--;
			}
			checkedCount++;
			cText.setChecked(true);
		}
	}

	/**
	 * Returns the control with code 102. ActionType 1 passes flag 1; any other ActionType also
	 * adds Position and passes flag 2. Both paths then close the fragment.
	 */
	private void save() {
		Intent intent = new Intent();
		intent.putExtra("Data", control);
		if (getArguments().getInt("ActionType") == 1) {
			dispatchActivityResult(102, intent, 1);
			finish();
		} else {
			intent.putExtra("Position", getArguments().getInt("Position"));
			dispatchActivityResult(102, intent, 2);
			finish();
		}
	}

	@Override
	public void onRefresh() {
	}
}
