/*
 * Shows a screen where the user picks which press of a smart button (single, double or long) a
 * linkage uses, and returns the edited SmartButton to the caller. onCreateView2 inflates and binds
 * the layout. onActivityCreated then loads or builds the SmartButton and checks the matching radio
 * button. Checking a button rewrites the type, and the confirm click, handled by id in
 * onIndexChanged, sends the object back with result code 105.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.module.smartbutton.ui.LinkageSetDetailsBaseFragment;
import com.xm.xmsmarthome.vota.R;

public class SmartButtonLinkageFragment extends LinkageSetDetailsBaseFragment implements RadioGroup.OnCheckedChangeListener
{

	@Bind(R.id.radiogroup_1)
	RadioGroup mRadioGroupSmartButton;

	@Bind(R.id.rb_open)
	RadioButton mRadioButtonSingle;

	@Bind(R.id.rb_close)
	RadioButton mRadioButtonDouble;

	@Bind(R.id.rb_pause)
	RadioButton mRadioButtonLong;

	@Bind(R.id.btn_confirm)
	Button mBtnConfirm;

	private SmartButton smartButton;

	@Override
	public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_linkage_curtain_set, container, false);
		ButterKnife.bind(this, rootView);
		initViews();
		return rootView;
	}

	private void initViews()
	{
		setTitleButton(true, 0);
		setViewTitle(rootView, FunSDK.TS("Smart_Button"));
		mRadioButtonSingle.setText(FunSDK.TS("Single_click"));
		mRadioButtonDouble.setText(FunSDK.TS("Double_click"));
		mRadioButtonLong.setText(FunSDK.TS("Long_click"));
		mRadioGroupSmartButton.setOnCheckedChangeListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int index)
	{
		// The listener receives the checked button's view id, not a position. The types are 1 for
		// single, 2 for double and 3 for long; an id matching no case leaves the type unchanged.
		switch (index)
		{
			case R.id.rb_open:  //单击
				smartButton.setType(1);
				break;
			case R.id.rb_close: //双击
				smartButton.setType(2);
				break;
			case R.id.rb_pause: //长按
				smartButton.setType(3);
				break;
		}
	}

	@Override
	public void onRefresh()
	{

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A SmartButton under Data is edited as is. Without one, a new object is built from the
		// separate argument keys, starting enabled with type 1.
		smartButton = getArguments().getParcelable("Data");
		if (smartButton == null)
		{
			smartButton = new SmartButton();
			smartButton.setSubSN(getArguments().getString("SubSN"));
			smartButton.setModelType(getArguments().getInt("ModelType"));
			// A name that is null, empty or only spaces falls back to the localized Smart_Button
			// text; for example "  " trims to empty and takes the default.
			if (TextUtils.isEmpty(getArguments().getString("DevName")) || TextUtils.isEmpty(getArguments().getString("DevName").trim()))
			{
				smartButton.setDevName(FunSDK.TS("Smart_Button"));
			}
			else
			{
				smartButton.setDevName(getArguments().getString("DevName"));
			}
			smartButton.setEnable(1);
			smartButton.setType(1);
		}
		// This must run after smartButton is set, since it reads the type; a type outside 1 to 3
		// leaves no button checked.
		updateRadioSelection();
	}

	private void updateRadioSelection()
	{
		switch (smartButton.getType())
		{
			case 1:
				mRadioButtonSingle.setChecked(true);
				break;
			case 2:
				mRadioButtonDouble.setChecked(true);
				break;
			case 3:
				mRadioButtonLong.setChecked(true);
				break;
		}
	}

	@Override
	public void onIndexChanged(int index)
	{
		switch (index)
		{
			case R.id.btn_confirm:
				Intent dataIntent = new Intent();
				dataIntent.putExtra("Data", smartButton);
				// ActionType 1 sends only the data and passes 1 as the last argument. Any other
				// value also copies Position from the arguments and passes 2.
				int actionType = getArguments().getInt("ActionType");
				if (actionType == 1)
				{
					dispatchActivityResult(105, dataIntent, 1);
					finish();
				}
				else
				{
					dataIntent.putExtra("Position", getArguments().getInt("Position"));
					dispatchActivityResult(105, dataIntent, 2);
					finish();
				}
				break;
			case R.id.title_btn1:
				finish();
				break;
		}
	}

}
