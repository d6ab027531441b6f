/*
 * Shows the preset lamp themes in a grid and sends the tapped preset to a controller. The
 * controller, chosen by the host activity's light-belt flag, loads the presets into modeList,
 * which the adapter displays, and the fragment then queries the lamp's status. updateItem reflects
 * a result in the grid and on the host activity, and clearSelection removes a highlight from both
 * the grid and the controller.
 */
package com.smarthome.module.scenelamp.control.ui;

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
import com.smarthome.module.linkcenter.module.lightbelt.manager.LampThemeControl;
import com.smarthome.module.scenelamp.SmartLightControlActivity;
import com.smarthome.module.scenelamp.control.manager.ThemeModeController;
import com.xm.xmsmarthome.vota.R;

/**
 * Grid of preset themes. Choosing one goes straight to the mController without a parameter dialog.
 */
public class LampSettingThemesFragment extends BaseFragment<ThemeModeController> {

	@Bind(R.id.grid_theme)
	public GridView mGridTheme;

	private ModeGridAdapter gridAdapter;
	private boolean isLightBelt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_lamp_setting_themes, null);
		ButterKnife.bind(this, parent);

		initManager();
		initGrid();
		// Issued after the adapter is bound to mController.modeList.
		mController.queryStatus();
		return parent;
	}

	private void initManager() {
		// The host activity must be a SmartLightControlActivity, or this cast fails.
		isLightBelt = ((SmartLightControlActivity) getActivity()).isLightBelt();
		if (isLightBelt) {
			mController = new LampThemeControl(this);
		} else {
			mController = new ThemeModeController(this);
		}
		mController.loadModes();
	}

	private void initGrid() {
		gridAdapter = new ModeGridAdapter(getActivity(), mController.modeList);
		mGridTheme.setAdapter(gridAdapter);
		mGridTheme.setOnItemClickListener(itemClickListener);
		// Keep the last row clear of the activity's tab bar
		mGridTheme.setPadding(mGridTheme.getPaddingLeft(),mGridTheme.getPaddingTop(), mGridTheme.getPaddingRight(),((SmartLightControlActivity) getActivity()).getTabHeight()+16 );
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Every tap goes straight to selectPreset with the grid's id and the position; there
			// is no dialog or result step.
			mController.selectPreset(mGridTheme.getId(), position);
		}
	};

	@Override
	public void onItemSelected(int position) {

	}

	@Override
	public void onDataRefresh() {

	}

	/**
	 * The light-on state is passed to the activity on every call; only a selection also calls
	 * updateDynamicEffect(false, -1) and updateColorFragment with the controller's current
	 * control.
	 */
	public void updateItem(int position, boolean selected, boolean isLightOn) {
		gridAdapter.setItemSelected(mGridTheme, position, selected);
		((SmartLightControlActivity) getActivity()).setLightOn(isLightOn);
		if (selected){
			((SmartLightControlActivity) getActivity()).updateDynamicEffect(false, -1);
			((SmartLightControlActivity) getActivity()).updateColorFragment(mController.getCurrentControl());
		}

	}

	/**
	 * onResume, onPause and onStop only call through to the superclass.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void clearSelection() {
		if (!mController.isSelected()) {
			return;
		}
		// The cell is unmarked using the controller's current selection before the controller
		// clears it.
		gridAdapter.setItemSelected(mGridTheme, mController.getSelected(), false);
		mController.clearSelection();
	}

}
