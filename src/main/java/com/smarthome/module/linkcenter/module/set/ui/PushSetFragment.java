/*
 * Screen for a device's push-message switch and its choice between Chinese and English. On
 * creation it binds views, wires clicks, reads the local push state and fetches the device's
 * location record, whose language decides which of the two items is checked. Both controls change
 * the UI first and then send the request through a PushSetController. A refused or failed request
 * puts the previous state back. Hiding the screen cancels pending requests, and showing it again
 * reloads.
 */
package com.smarthome.module.linkcenter.module.set.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseFragment;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.entity.GenLocation;
import com.smarthome.module.linkcenter.module.set.push.PushSetController;
import com.smarthome.widget.CheckedImageView;
import com.smarthome.widget.bindview.DevSetItem;
import com.xm.xmsmarthome.vota.R;

public class PushSetFragment extends BaseFragment {
	@Bind(R.id.msgPushSetItem)
	DevSetItem mMsgPushSetItem;
	@Bind(R.id.checkedTxtCh)
	CheckedTextView mCheckedTxtCh;
	@Bind(R.id.checkedTxtEn)
	CheckedTextView mCheckedTxtEn;
	
	CheckedImageView pushSwitch;
	
	private GenLocation genLocation;
	private PushSetController pushSetController;
	private Callback pushCallback;
	private Callback languageCallback;
	private Callback locationCallback;
	private boolean prevCh;
	private boolean prevEn;
	@Override
	public View onCreateView2(LayoutInflater inflaer, ViewGroup group,
			Bundle savedInstanceState) {
		rootView = inflaer.inflate(R.layout.fragment_linkcenter_set_push,
				group, false);
		// Binding must run before initViews, which reads the bound fields, and initViews must run
		// before loadSettings, which uses pushSwitch.
		ButterKnife.bind(this, rootView);
		initViews();
		loadSettings();
		return rootView;
	}

	private void initViews() {
		setTitleButton(true, 0);
		setTitleText(FunSDK.TS("Push_Settings"));
		mCheckedTxtCh.setOnClickListener(this);
		mCheckedTxtEn.setOnClickListener(this);
		// The switch is the function view of the push row, cast to CheckedImageView.
		pushSwitch = (CheckedImageView) mMsgPushSetItem.getFunView();
		pushSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch flips at once; requestSetPush flips it back if the request is refused
				// or fails.
				pushSwitch.toggle();
				requestSetPush(pushSwitch.isChecked());
			}
		});
	}


	private void loadSettings() {
		// The controller is keyed by the app-wide current device id.
		pushSetController = new PushSetController(AppState.getInstance().currentDevId);
		refreshPushState();
		requestPushState();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, pending push and location requests stop; when shown again, the local push
		// state is re-read and the location is fetched again.
		if(hidden) {
			if(pushSetController == null) {
				return;
			}
			pushSetController.cancelAll();
		}else {
				refreshPushState();
				requestPushState();
		}
	}

	private void refreshPushState() {
		boolean isOn = pushSetController.isPushOn(getActivity());
		pushSwitch.setChecked(isOn);
	}
	
	private void requestPushState() {
		// The callback is created once and reused by every later fetch.
		if(null == locationCallback) {
			locationCallback = new Callback() {
				
				@Override
				public void onSuccess(Object msgObj) {
					handleLocation((GenLocation) msgObj);
				}
				
				@Override
				public void onFail(final Message msg, final MsgContent ex) {
					dismissWaiting();
					handleMsg(msg, ex, true);
				}
				
				@Override
				public void onErrorCode(final int errorCode) {
					dismissWaiting();
					showToast2(FunSDK.TS("I'm sorry to get the data failed"));
				}
				
				public void handleLocation(GenLocation obj) {
					dismissWaiting();
					genLocation = obj;
					applyLanguage(obj);
				}
			};
		}
		
		// The waiting indicator appears only if the controller accepted the request; while a fetch
		// is still running, the UI is left as is.
		if(pushSetController.requestLocation(locationCallback)) {
			showWaiting();
		}
	}
	
	private void applyLanguage(GenLocation location) {
		if(TextUtils.isEmpty(location.getLanguage())) {
			return;
		}
		// A language other than the two known values leaves both items unchecked; an empty value
		// leaves them as they were.
		switch (location.getLanguage()) {
		case "SimpChinese":
			setLanguageChecked(true);
			break;
		case "English":
			setLanguageChecked(false);
			break;

		default:
			mCheckedTxtCh.setChecked(false);
			mCheckedTxtEn.setChecked(false);
			break;
		}
	}
	
	/**
	 * Keeps the two items exclusive, so exactly one is checked.
	 */
	private void setLanguageChecked(boolean isCH) {
		mCheckedTxtCh.setChecked(isCH);
		mCheckedTxtEn.setChecked(!isCH);
	}

	
	private void requestSetPush(boolean isChecked) {
		if(pushCallback == null) {
			pushCallback = new Callback() {
				@Override
				public void onFail(Message msg, MsgContent ex) {
					dismissWaiting();
					handleMsg(msg, ex, true);
					// Undoes the toggle made in the click handler.
					pushSwitch.toggle();
				}

				@Override
				public void onErrorCode(int errorCode) {
					dismissWaiting();
					showToast2(FunSDK.TS("sorry_set_fail"));
					pushSwitch.toggle();
				}

				@Override
				public void onSuccess(Object msgObj) {
					dismissWaiting();
					showToast2(FunSDK.TS("save_s"));
				}
			};
		}

		if (pushSetController.setPushOn(getActivity(), pushCallback, isChecked)) {
			showWaiting();
		} else {
			// The controller refused because a push request is still sending, so the toggle is
			// undone at once.
			pushSwitch.toggle();
		}
	}
	
	private void requestSetLanguage(boolean isCH) {
		if(languageCallback == null) {
			languageCallback = new Callback() {
				@Override
				public void onFail(Message msg, MsgContent ex) {
					dismissWaiting();
					handleMsg(msg, ex, true);
					switchLanguage();
				}

				@Override
				public void onErrorCode(int errorCode) {
					dismissWaiting();
					showToast2(FunSDK.TS("sorry_set_fail"));
					switchLanguage();
				}

				@Override
				public void onSuccess(Object msgObj) {
					dismissWaiting();
					showToast2(FunSDK.TS("save_s"));
				}
			};
		}
		// Only "SimpChinese" and "English" are sent, the same two values that applyLanguage
		// recognises.
		String language = "SimpChinese";
		if(!isCH) {
			language = "English";
		}
		
		if (pushSetController.setLanguage(languageCallback, language)) {
			showWaiting();
		} else {
			// A busy controller refuses, so the check marks saved in onIndexChanged are restored.
			mCheckedTxtCh.setChecked(prevCh);
			mCheckedTxtEn.setChecked(prevEn);
		}
	}
	
	/**
	 * Flips the check marks and genLocation's language to the other known value, so "English"
	 * becomes "SimpChinese" with the Chinese item checked; it does nothing before a location has
	 * arrived or for any other value.
	 */
	private void switchLanguage() {
		if(genLocation == null) {
			return;
		}
		
		switch (genLocation.getLanguage()) {
		case "English":
			setLanguageChecked(true);
			genLocation.setLanguage("SimpChinese");
			break;
		case "SimpChinese":
			setLanguageChecked(false);
			genLocation.setLanguage("English");
			break;

		default:
			break;
		}
	}

	@Override
	public void onIndexChanged(final int index) {
		// index is compared with view ids. The title button hides the screen, and each language
		// item saves the current check marks for use if the request is refused, checks itself and
		// sends the new language.
		switch (index) {
		case R.id.title_btn1:
			hideIfVisible();
			break;
		case R.id.checkedTxtCh:
			prevCh = mCheckedTxtCh.isChecked();
			prevEn = mCheckedTxtEn.isChecked();
			setLanguageChecked(true);
			requestSetLanguage(true);
			break;
		case R.id.checkedTxtEn:
			prevCh = mCheckedTxtCh.isChecked();
			prevEn = mCheckedTxtEn.isChecked();
			setLanguageChecked(false);
			requestSetLanguage(false);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Releases the controller's request objects along with the view bindings.
		if(pushSetController != null) {
			pushSetController.onDestory();
		}
	}
}
