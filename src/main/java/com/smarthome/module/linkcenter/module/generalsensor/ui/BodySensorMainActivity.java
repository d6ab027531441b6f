/*
 * Shows a body infrared sensor's state. On creation it reads the sub-device extras and asks
 * GeneralWorkInfoRequest for the work info. When the reply arrives, it sets the big logo and the
 * status text, and it runs a looping ripple animation only while bit 0 of the first entry's Status
 * is set. animator and frame are shared by startAnimation, stopAnimation and showFrame. onStop
 * halts the loop, and onRestart resumes it from the last stored reply. Bottom-bar item clicks open
 * the linkage, settings or about screens.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseActivity;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.activity.DeviceAboutActivity;
import com.smarthome.module.linkcenter.util.ElectricityTextHelper;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralWorkInfo;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralWorkInfoList;
import com.smarthome.module.linkcenter.module.generalsensor.request.GeneralWorkInfoRequest;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.smarthome.util.ListUtils;
import com.smarthome.util.ViewUtils;
import com.smarthome.widget.CommonMainLayout;
import com.xm.xmsmarthome.vota.R;

public class BodySensorMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Bind(R.id.imgBigLogo)
	ImageView mImgBigLogo;
	@Bind(R.id.imgLeftS)
	ImageView mImgLeftS;
	@Bind(R.id.imgLeftM)
	ImageView mImgLeftM;
	@Bind(R.id.imgLeftB)
	ImageView mImgLeftB;
	@Bind(R.id.imgRightS)
	ImageView mImgRightS;
	@Bind(R.id.imgRightM)
	ImageView mImgRightM;
	@Bind(R.id.imgRightB)
	ImageView mImgRightB;
	@Bind(R.id.imgRunMan)
	ImageView mImgRunMan;
	@Bind(R.id.txtInfo)
	TextView mTxtInfo;
	@Bind(R.id.layoutRoot)
	CommonMainLayout mLayoutRoot;

	/**
	 * Created on the first start and reused afterwards; null means the loop has never run.
	 */
	private ValueAnimator animator;
	/**
	 * Last frame drawn. It starts at 0, so a first showFrame(0) changes nothing.
	 */
	private int frame;

	private String mDevName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before initViews, which writes to mTxtInfo, mImgBigLogo and
		// mLayoutRoot.
		ButterKnife.bind(this);
		initViews();
		readIntentExtras();

	}

	private void initViews() {
		setTitleButton(true, 3);
		setTitleText(FunSDK.TS("body_infrared_sensor"));
		// Initial text shows closed and high charge until the first reply replaces it in
		// updateWorkInfo.
		mTxtInfo.setText(FunSDK.TS("human_induction")+" "+FunSDK.TS("close1")+"  "+FunSDK.TS("Electricity")+":"+FunSDK.TS("high"));
		mImgBigLogo.setImageResource(R.drawable.activity_human_main_on);
		mLayoutRoot.setBottomItemClickListener(this);
	}

	/**
	 * The last reply, kept so onRestart can restore the animation without a new request; null
	 * until a reply arrives.
	 */
	private GeneralWorkInfoList workInfoList;

	private void readIntentExtras() {
		// Defaults to 110 when the caller gave no subDevType. The about screen rereads the extra
		// with 0 as the default instead.
		subDevType = getIntent().getIntExtra("subDevType", 110);
		mDevName = getIntent().getStringExtra("devName");
		subSn = getIntent().getStringExtra("subsn");

		// The request goes out only after the extras are read. It is keyed by the current device
		// id and SwitchTimingManager's title, not by subSn.
		requestWorkInfo();
	}
	
	private int subDevType;
	private String subSn;

	private GeneralWorkInfoRequest presenter4;
	private CallbackHolder.Callback<GeneralWorkInfoList> workInfoCallback;

	private void requestWorkInfo() {
		// The callback and the request object are each created once and reused, so repeated calls
		// share them.
		if (workInfoCallback == null) {
			workInfoCallback = new CallbackHolder.Callback<GeneralWorkInfoList>() {
				@Override
				public void onSuccess(GeneralWorkInfoList generalWorkInfoList) {
					onWorkInfoReceived(generalWorkInfoList);
				}

				@Override
				public void onFail(Message msg, MsgContent ex) {

					// A failure message is handed to handleMsg with false as its last argument. An
					// error code instead shows a toast and closes the screen.
					dismissWaiting();
					handleMsg(msg, ex, false);
				}

				@Override
				public void onErrorCode(int exception) {

					dismissWaiting();
					// The translated "sorry" text is used as a format string, with the translated
					// request-failed text as its argument.
					Toast.makeText(BodySensorMainActivity.this, String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")),
							Toast.LENGTH_SHORT).show();
					finish();
				}

				public void onWorkInfoReceived(GeneralWorkInfoList info) {
					dismissWaiting();
					updateWorkInfo(info);
				}
			};
		}

		if (presenter4 == null) {
			presenter4 = new GeneralWorkInfoRequest(AppState.getInstance().currentDevId);
		}

		// The waiting dialog shows only when requestWorkInfo reports true. The success, failure
		// and error-code paths each dismiss it.
		if (presenter4.requestWorkInfo(SwitchTimingManager.getInstance().getTitle(), workInfoCallback))
			showWaiting();
	}

	private void updateWorkInfo(GeneralWorkInfoList info) {
		// Stored before the empty check, so onRestart also sees an empty reply and then does
		// nothing.
		workInfoList = info;
		if (ListUtils.isNullOrEmpty(info.getmGeneralWorkInfoList()))
			return;

		// Only the first entry counts. Bit 0 of Status is the online flag: Status 3 (binary 11)
		// gives online, and Status 2 gives offline.
		boolean online = (info.getmGeneralWorkInfoList().get(0).getStatus() & 0x1) == 1;
		if (online) {
			mImgBigLogo.setImageResource(R.drawable.activity_human_main_on);
			startAnimation();
		} else {
			mImgBigLogo.setImageResource(R.drawable.activity_human_main_off);
			stopAnimation();
		}
		String info1 = FunSDK.TS("human_induction") + " " + (online ? FunSDK.TS("open1"):FunSDK.TS("close1"));
		int batt=info.getmGeneralWorkInfoList().get(0).getBatt();
		// ElectricityTextHelper builds the charge text from the full Status and the Batt of the
		// same entry.
		mTxtInfo.setText(info1+"  "+ElectricityTextHelper.getElectricityStatusText(info.getmGeneralWorkInfoList().get(0).getStatus(),batt));
	}

	private void startAnimation() {
		if (animator == null) {
			// Values run from 0 to 5 over each 4000 ms cycle. showFrame draws frames 0 to 4, and a
			// 5 only updates the stored frame, leaving the views as frame 4 left them.
			animator = ValueAnimator.ofInt(0, 5);
			animator.setDuration(4000);
			// -1 is ValueAnimator.INFINITE, so each cycle restarts from 0 until stopAnimation
			// cancels it.
			animator.setRepeatCount(-1);
			animator.setRepeatMode(ValueAnimator.RESTART);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int frame = (int) animation.getAnimatedValue();
					showFrame(frame);
				}
			});
		}

		// Skipping a running animator keeps repeated online replies from restarting the cycle
		// midway.
		if (animator.isRunning())
			return;

		animator.start();
	}

	private void stopAnimation() {
		// Returns early if the loop never started or has already stopped, so onStop and offline
		// replies can call this freely.
		if (animator == null || !animator.isRunning())
			return;

		animator.cancel();
		// After cancel, frame 0 hides the six side images and the running figure.
		showFrame(0);
	}

	/**
	 * Ignores a frame equal to the last one, so visibility changes only when the value moves. For
	 * example, the updates 2, 2, 3 redraw only for 2 and 3.
	 */
	private synchronized void showFrame(int frame) {
		if (frame == this.frame)
			return;

		this.frame = frame;

		// Frames build up in pairs. Frame 1 shows the small left and right images, 2 adds the
		// medium pair, 3 adds the big pair, and 4 also shows the running figure.
		switch (frame) {
			case 0:
				ViewUtils.setVisibility(mImgLeftS, View.GONE);
				ViewUtils.setVisibility(mImgRightS, View.GONE);
				ViewUtils.setVisibility(mImgRightM, View.GONE);
				ViewUtils.setVisibility(mImgLeftM, View.GONE);
				ViewUtils.setVisibility(mImgRightB, View.GONE);
				ViewUtils.setVisibility(mImgLeftB, View.GONE);
				ViewUtils.setVisibility(mImgRunMan, View.GONE);
				break;

			case 1:
				ViewUtils.setVisibility(mImgLeftS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightM, View.GONE);
				ViewUtils.setVisibility(mImgLeftM, View.GONE);
				ViewUtils.setVisibility(mImgRightB, View.GONE);
				ViewUtils.setVisibility(mImgLeftB, View.GONE);
				ViewUtils.setVisibility(mImgRunMan, View.GONE);
				break;

			case 2:
				ViewUtils.setVisibility(mImgLeftS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightM, View.VISIBLE);
				ViewUtils.setVisibility(mImgLeftM, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightB, View.GONE);
				ViewUtils.setVisibility(mImgLeftB, View.GONE);
				ViewUtils.setVisibility(mImgRunMan, View.GONE);
				break;

			case 3:
				ViewUtils.setVisibility(mImgLeftS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightM, View.VISIBLE);
				ViewUtils.setVisibility(mImgLeftM, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightB, View.VISIBLE);
				ViewUtils.setVisibility(mImgLeftB, View.VISIBLE);
				ViewUtils.setVisibility(mImgRunMan, View.GONE);
				break;

			case 4:
				ViewUtils.setVisibility(mImgLeftS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightS, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightM, View.VISIBLE);
				ViewUtils.setVisibility(mImgLeftM, View.VISIBLE);
				ViewUtils.setVisibility(mImgRightB, View.VISIBLE);
				ViewUtils.setVisibility(mImgLeftB, View.VISIBLE);
				ViewUtils.setVisibility(mImgRunMan, View.VISIBLE);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_btn1) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 1, 2 and 5 of the bottom bar open the linkage, settings and about screens; any
		// other position does nothing.
		switch (position) {
		case 1:
			Intent intent =new Intent(this,LinkageMainActivity.class);
			intent.putExtra("subDevType", subDevType);
			// The device name is passed under a different key to each screen: "DevName" here and
			// "deviceName" for settings.
			intent.putExtra("DevName", mDevName);
			startActivity(intent);
			break;
		case 2:
			Intent intent2 =new Intent(this,SwitchSettingActivity.class);
			intent2.putExtra("deviceName",mDevName);
			startActivity(intent2);
			break;
		case 5:
			Intent about = new Intent(this, DeviceAboutActivity.class);
			// Rereads subDevType with 0 as the default, rather than using the stored value with
			// its default of 110.
			about.putExtra("devType", getIntent().getIntExtra("subDevType", 0));
			about.putExtra("subSN",subSn);
			startActivity(about);
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the loop while the screen is hidden; onRestart decides from the stored reply
		// whether to start it again.
		stopAnimation();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// With no reply yet, or an empty one, the animation stays off.
		if(workInfoList == null || ListUtils.isNullOrEmpty(workInfoList.getmGeneralWorkInfoList()))
			return;
		
		boolean online = (workInfoList.getmGeneralWorkInfoList().get(0).getStatus() & 0x1) == 1;
		if (online) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_bodysensor_main;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the request object only if one was ever created.
		if (presenter4 != null) {
			presenter4.onDestory();
		}
	}
}
