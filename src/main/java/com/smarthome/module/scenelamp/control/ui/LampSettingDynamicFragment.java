/*
 * Lists the lamp's dynamic modes in a grid and applies the one the user taps. A controller, picked
 * by the host activity's light-belt flag, loads the modes into modeList, which the grid adapter
 * displays, and then requests the current dynamic state. Modes with adjustable parameters open
 * LampDynamicDlgActivity, whose result carries the grid position and the chosen values back to
 * selectMode. updateItem and clearSelection keep the grid highlight in step with the controller.
 */
package com.smarthome.module.scenelamp.control.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mobile.myeye.adapter.ModeGridAdapter;
import com.mobile.myeye.fragment.BaseFragment;
import com.smarthome.module.linkcenter.module.lightbelt.manager.LightBeltModeController;
import com.smarthome.module.scenelamp.SmartLightControlActivity;
import com.smarthome.module.scenelamp.control.manager.DynamicModeController;
import com.smarthome.module.scenelamp.entity.SceneLampDynamicBase;
import com.xm.xmsmarthome.vota.R;

public class LampSettingDynamicFragment extends BaseFragment<DynamicModeController> {

	@Bind(R.id.grid_theme)
	public GridView mGridDynamic;

	private ModeGridAdapter gridAdapter;
	private boolean isLightBelt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View parent = inflater.inflate(R.layout.fragment_lamp_setting_themes, null);
		ButterKnife.bind(this, parent);

		initManager();
		initGrid();
		return parent;
	}

	private void initManager() {
		// The host activity must be a SmartLightControlActivity, or this cast fails.
		isLightBelt = ((SmartLightControlActivity) getActivity()).isLightBelt();
		if (isLightBelt) {
			mController = new LightBeltModeController(this);
		} else {
			mController = new DynamicModeController(this);
		}
		mController.loadModes();
	}

	private void initGrid() {
		// The adapter shares mController.modeList, so loadModes has to run before this.
		gridAdapter = new ModeGridAdapter(getActivity(), mController.modeList);
		mGridDynamic.setAdapter(gridAdapter);
		mGridDynamic.setOnItemClickListener(itemClickListener);
		mController.requestDynamic();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Modes without adjustable parameters are applied directly
			if (!mController.isChangeable(position)) {
				mController.selectMode(mGridDynamic.getId(), position, null);
				return;
			}
			Intent intent = new Intent(getActivity(), LampDynamicDlgActivity.class);
			// The mode name for the dialog is looked up by grid position in cmdNameArray, and the
			// position itself is passed along so it comes back as the result code.
			intent.putExtra("dynamicType", SceneLampDynamicBase.cmdNameArray[position]);
			intent.putExtra("position", position);
			// Request code 3 is the one onActivityResult handles.
			startActivityForResult(intent, 3);
		}
	};

	@Override
	public void onItemSelected(int position) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 3:
				// The dialog returns the grid position as result code, negative when cancelled
				if (resultCode < 0) {
					return;
				}
				// Here resultCode is the grid position, and dataArray holds the slider values the
				// dialog collected.
				mController.selectMode(mGridDynamic.getId(), resultCode, data.getIntArrayExtra("dataArray"));
				break;
		}
	}

	@Override
	public void onDataRefresh() {

	}

	/**
	 * Highlights or unhighlights one cell; a selection also calls updateThemes(false, -1) and
	 * refreshColorAndWhite on the host activity.
	 */
	public void updateItem(int position, boolean selected) {
		gridAdapter.setItemSelected(mGridDynamic, position, selected);
		if (selected) {
			((SmartLightControlActivity) getActivity()).updateThemes(false, -1);
			((SmartLightControlActivity) getActivity()).refreshColorAndWhite();
		}
	}

	public void clearSelection() {
		if (!mController.isSelected()) {
			return;
		}
		// The cell is unmarked using the controller's current selection before the controller
		// clears it.
		gridAdapter.setItemSelected(mGridDynamic, mController.getSelected(), false);
		mController.clearSelection();
	}

}
