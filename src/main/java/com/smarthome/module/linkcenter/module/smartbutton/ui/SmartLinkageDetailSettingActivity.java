/*
 * Hosts the editor for one linkage action or trigger, chosen by the runtime type of the "Data"
 * parcelable in the launching intent, and passes the editor's outcome back to the caller as an
 * activity result. showDetailFragment either puts a fragment into fl_detail_setting, with
 * Position, ActionType 2 and the same data as arguments, or, for infrared remote data, starts
 * another activity and forwards its result. Results also arrive through EventBus posts from the
 * environment-sensor editor and through finishWithResult. The title back button and the back
 * key-up first ask canCloseDetail, which lets a visible bulb or belt-light editor in a non-zero
 * mode refresh instead of closing.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.smarthome.base.BaseFragment;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.activity.GeneralSensorLinkageActionFragment;
import com.smarthome.module.linkcenter.activity.SmartButtonLinkageFragment;
import com.smarthome.module.linkcenter.entity.EnvironSensor;
import com.smarthome.module.linkcenter.entity.GeneralSensor;
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.ui.LinkageEventFragment;
import com.smarthome.module.linkcenter.module.infrared.ui.InfRemTimingSetActionActivity;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;
import com.smarthome.util.InputMethodUtils;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartLinkageDetailSettingActivity extends BaseActivity {
	@Bind(R.id.title_layout)
	RelativeLayout mRelativeTitle;

	/**
	 * Holds the editor for most types. The belt-light and Wi-Fi bulb editors go into their own
	 * fields so canCloseDetail can ask their mode, and detailFragment stays null for them and for
	 * remote auto-send.
	 */
	private BaseFragment detailFragment;
	/**
	 * The incoming parcelable. attachDetailFragment hands it on as an argument, and
	 * receiverEnvironChange updates it in place before returning it.
	 */
	private Parcelable detailData;
	private SmartButtonWifiBulbFragment wifiBulbFragment;
	private SmartButtonBeltLightFragment beltLightFragment;

	@Override
	public void onIndexChanged(int vId) {
		switch (vId) {
			case R.id.title_btn1:
				if (canCloseDetail())
					finish();
				break;
		}
	}

	@Override
	public int OnFunSDKResult(Message message, MsgContent msgContent) {
		// No SDK messages are handled in this activity.
		return 0;
	}

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_smart_linkage_detail_setting);
		ButterKnife.bind(this);
		// Pairs with the unregister in onDestroy, so the subscriber methods below receive posts
		// only while the activity exists.
		EventBus.getDefault().register(this);
		setTitleButton(true, 0);
		showDetailFragment();
	}

	private void showDetailFragment() {
		// A null or unrecognised Data extra fails every instanceof check and closes the activity
		// at once.
		detailData = getIntent().getParcelableExtra("Data");
		if (detailData instanceof WallSwitchControl) {
			detailFragment = new SmartButtonWallSwitchFragment();
			attachDetailFragment(detailFragment);
		} else if (detailData instanceof PowerSocketStatus) {
			detailFragment = new SmartButtonSocketFragment();
			attachDetailFragment(detailFragment);
		} else if (detailData instanceof CurtainsControl) {
			detailFragment = new SmartButtonCurtainFragment();
			attachDetailFragment(detailFragment);
		} else if (detailData instanceof ColorLightControl) {
			beltLightFragment = new SmartButtonBeltLightFragment();
			attachDetailFragment(beltLightFragment);
		} else if (detailData instanceof RemoteAutoSend) {
			// Remote auto-send actions are edited in a separate activity under request code 2, and
			// onActivityResult forwards what it returns.
			Intent intent = new Intent(this, InfRemTimingSetActionActivity.class);
			intent.putExtra("isLinkage", true);
			intent.putExtra("Data", detailData);
			intent.putExtra("Position", getIntent().getIntExtra("Position", 0));
			intent.putExtra("ActionType", 2);
			startActivityForResult(intent, 2);
		} else if (detailData instanceof WifiPowerSocketStatus) {
			// The three Wi-Fi branches show the activity's own title bar, titled with the device
			// name or a localized default when the name is blank. The other branches leave
			// mRelativeTitle as the layout sets it.
			mRelativeTitle.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(((WifiPowerSocketStatus) detailData).getDevName()) || TextUtils.isEmpty(((WifiPowerSocketStatus) detailData).getDevName().trim()))
				setTitleText(FunSDK.TS("smart_socket"));
			else
				setTitleText(((WifiPowerSocketStatus) detailData).getDevName());
			detailFragment = new SmartButtonSmartSocketFragment();
			attachDetailFragment(detailFragment);
		} else if (detailData instanceof IPCStatus) {
			mRelativeTitle.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(((IPCStatus) detailData).getDevName()) || TextUtils.isEmpty(((IPCStatus) detailData).getDevName().trim()))
				setTitleText(FunSDK.TS("monitor_dev"));
			else
				setTitleText(((IPCStatus) detailData).getDevName());
			detailFragment = new SmartButtonMonitorFragment();
			attachDetailFragment(detailFragment);
		} else if (detailData instanceof WifiBulbStatus) {
			mRelativeTitle.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(((WifiBulbStatus) detailData).getDevName()) || TextUtils.isEmpty(((WifiBulbStatus) detailData).getDevName().trim()))
				setTitleText(FunSDK.TS("smart_bulb"));
			else
				setTitleText(((WifiBulbStatus) detailData).getDevName());
			wifiBulbFragment = new SmartButtonWifiBulbFragment();
			attachDetailFragment(wifiBulbFragment);
		} else if (detailData instanceof SmartButton) {
			detailFragment = new SmartButtonLinkageFragment();
			attachDetailFragment(detailFragment);
		} else if (detailData instanceof EnvironSensor) {
			// Environment-sensor data is copied field by field into an EnvirEvent passed through
			// setEvent. This fragment is added directly, without the arguments bundle that
			// attachDetailFragment sets.
			detailFragment = new LinkageEventFragment();
			EnvirEvent event = new EnvirEvent();
			event.setSelected(((EnvironSensor) detailData).getSelected());
			event.setHumid(((EnvironSensor) detailData).getHumid());
			event.setLight(((EnvironSensor) detailData).getLight());
			event.setTrigger(((EnvironSensor) detailData).getTrigger());
			event.setTemperat(((EnvironSensor) detailData).getTemperat());
			((LinkageEventFragment) detailFragment).setEvent(event, getIntent().getIntExtra("Position", 0));
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail_setting, detailFragment).commit();
		} else if (detailData instanceof GeneralSensor) {
			detailFragment = new GeneralSensorLinkageActionFragment();
			attachDetailFragment(detailFragment);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (tryHideFragment(detailFragment))
			return;
		super.onBackPressed();
	}

	/**
	 * Arguments are set after commit(), which only schedules the transaction, so the bundle is in
	 * place before the fragment reads getArguments. ActionType is always 2 here, so the
	 * wall-switch editor's save takes its Position branch.
	 */
	private void attachDetailFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail_setting, fragment).commit();
		Bundle b = new Bundle();
		b.putInt("Position", getIntent().getIntExtra("Position", 0));
		b.putInt("ActionType", 2);
		b.putParcelable("Data", detailData);
		fragment.setArguments(b);
	}

	@Subscribe
	public void receiverEnvironChange(PostObjWrapper wrapper) {
		if (wrapper != null) {
			if ("EnvirEventChanged".equals(wrapper.getTargetName())) {
				EnvirEvent obj = (EnvirEvent) wrapper.getPostObj();
				((EnvironSensor) detailData).setHumid(obj.getHumid());
				((EnvironSensor) detailData).setLight(obj.getLight());
				((EnvironSensor) detailData).setTemperat(obj.getTemperat());
				((EnvironSensor) detailData).setTrigger(obj.getTrigger());
				((EnvironSensor) detailData).setSelected(obj.getSelected());
				Intent intent = new Intent();
				intent.putExtra("Data", detailData);
				intent.putExtra("Position", wrapper.getPos());
				setResult(113, intent);
				finish();
			}
		}
	}

	@Subscribe
	public void receiverHide(String targetName) {
		// Closes without setting a result when the event editor posts its hide string.
		if ("LinkageEventFragment_hide".equals(targetName)) {
			finish();
		}
	}

	/**
	 * Lets code holding this activity end it with a chosen result code and data.
	 */
	public void finishWithResult(int resultCode,Intent data){
		setResult(resultCode,data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the remote auto-send activity. Its result 101 is repackaged into this
		// activity's own result 101 with Data and Position, RESULT_OK just closes, and any other
		// code leaves this activity open.
		if (requestCode == 2) {
			if (resultCode == 101) {
				Intent intent = new Intent();
				intent.putExtra("Data", (Parcelable) data.getParcelableExtra("Data"));
				intent.putExtra("Position", data.getIntExtra("Position", 0));
				setResult(101, intent);
				finish();
			} else if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * Maps model types 0 to 4 to localized titles; any other value keeps the current title.
	 */
	public void setTitleForMode(int modelType) {
		switch (modelType) {
			case 0:
				setTitleText(FunSDK.TS("smart_bulb"));
				break;
			case 1:
				setTitleText(FunSDK.TS("Scintillation mode"));
				break;
			case 2:
				setTitleText(FunSDK.TS("cycle_model"));
				break;
			case 3:
				setTitleText(FunSDK.TS("Flame mode"));
				break;
			case 4:
				setTitleText(FunSDK.TS("normal_model"));
				break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When canCloseDetail refuses, super.onKeyUp is skipped, so the back key-up does not
			// go on to close the activity.
			if (!canCloseDetail())
				return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Belt-light is checked before Wi-Fi bulb. A visible one in model type 0 allows closing, while
	 * any other mode refreshes it (refreshAll or refreshUi) and blocks the close. If neither is
	 * visible, closing is allowed.
	 */
	private boolean canCloseDetail() {
		if (beltLightFragment != null && beltLightFragment.isVisible()) {
			if (beltLightFragment.getModelType() != 0) {
				beltLightFragment.refreshAll();
				return false;
			} else
				return true;
		}
		if (wifiBulbFragment != null && wifiBulbFragment.isVisible()) {
			if (wifiBulbFragment.getModelType() != 0) {
				wifiBulbFragment.refreshUi();
				return false;
			} else
				return true;
		}
		return true;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		InputMethodUtils.fixInputMethodLeak(this);
	}
}
