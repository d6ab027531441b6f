/*
 * Shows the about page for one sub-device of a link-center host and lets the user upgrade its
 * firmware or factory-reset it. On creation it sends a LinkCenter.DevInfo command, fills the text
 * views and a QR code from the reply, and then asks the SDK to check for an upgrade. Every reply
 * arrives in OnFunSDKResult, which dispatches on msg.what and moves upgradeStatus, savePath and
 * the shared FirmwareUpdateDialog forward. The check result decides what onUpdate does: it either
 * starts an online upgrade or opens a file picker for a local .bin file. Progress reports then
 * drive the dialog through download, upload, upgrade and end stages.
 */
package com.smarthome.module.linkcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.codec.DataDecoder;
import com.json.JsonArray;
import com.json.JsonBuilder;
import com.lib.ECONFIG;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.DefaultConfigBean;
import com.lib.sdk.struct.SDK_NatStatusInfo;
import com.lib.sdk.struct.SDK_SubDevInfo;
import com.mobile.myeye.DeviceState;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.activity.FileManagerActivity;
import com.mobile.myeye.activity.MyEyeMainActivity;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.dialog.FirmwareUpdateDialog;
import com.mobile.myeye.dialog.PromptDialog;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.entity.SystemInfo;
import com.mobile.myeye.setting.SocketDebugSetting;
import com.mobile.myeye.utils.Define;
import com.mobile.myeye.utils.LogUtils;
import com.mobile.myeye.utils.TimeUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.util.LinkageModelUtils;
import com.smarthome.util.InputMethodUtils;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceAboutActivity extends BaseActivity implements View.OnLongClickListener, View.OnTouchListener {
	/**
	 * Localized labels in the order disabled, probing, connecting, connected, resolved through
	 * FunSDK.TS when the class is loaded.
	 */
	public static final String[] natStatusTexts = { FunSDK.TS("Nat_Status_Disenable"),
			FunSDK.TS("Nat_Status_Probing"), FunSDK.TS("Nat_Status_Connecting"), FunSDK.TS("Nat_Status_Connected") };

	
	/**
	 * Parsed LinkCenter.DevInfo reply; stays null until a 5131 reply with that name arrives, and
	 * the factory-reset confirmation does nothing while it is null.
	 */
	private HandleConfigData<SystemInfo> systemInfoData;

	private DeviceState deviceConfig;
	/**
	 * -1 until the check reply under 5125 sets it. onUpdate acts only on 0, 1 and 3, so taps
	 * before the check do nothing. A positive value is passed back to DevStartUpgradeEx; 0 or less
	 * selects the file upgrade from savePath.
	 */
	private int upgradeStatus = -1;

	private FirmwareUpdateDialog upgradeDialog;
	/**
	 * Filled in updateDeviceInfo with serial, build time and software version, then serialized for
	 * both the check and the start-upgrade calls.
	 */
	private SDK_SubDevInfo subDevInfo = new SDK_SubDevInfo();
	private SDK_NatStatusInfo natStatusInfo;

	/**
	 * Sequence value passed to both DevCmdGeneral requests.
	 */
	private int cmdMsgId = 101;
	/**
	 * Set once a start reply under 5119 is non-negative; cleared on an out-of-range percentage or
	 * at the end stage.
	 */
	private boolean upgrading = false;
	private DefaultConfigBean defaultConfig;
	/**
	 * Taps on the QR image counted inside a 3 second window; five taps open the socket debug
	 * screen.
	 */
	private int debugClickCount = 0;
	/**
	 * Highest upload percentage shown so far; reset to -1 before each start so the first report of
	 * a new run is always displayed.
	 */
	private int lastUploadProgress = -1;
	private int devType;

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		// Views are bound before initData because the dialog callbacks and the asynchronous
		// replies write into them.
		setContentView(R.layout.activity_childdev_about);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		baseFeatureEnabled = false;

		initViews();
		initData();
		initListeners();
	}

	private TextView snText;
	private TextView hardwareText;
	private TextView hardwareVersionText;
	private TextView softwareVersionText;
	private TextView lastUpdateText;
	private TextView runningTimeText;

	private TextView videoUpdateText;
	private TextView videoTypeText;
	private ImageView snCoreImage;
	private Bitmap qrLogoBitmap; // 二维码Logo
	private RelativeLayout videoUpdateLayout;
	private CircularProgressView progressView;

	private void initViews() {
		setTitleButton(true, 1);
		setTitleText(FunSDK.TS("about_dev"));
		// Decoded once and embedded in the centre of the serial-number QR code.
		qrLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico);

		snText = (TextView) findViewById(R.id.tv_dev_about_sn);
		snCoreImage = (ImageView) findViewById(R.id.iv_dev_about_sn_core);
		snCoreImage.setOnClickListener(this);
		hardwareText = (TextView) findViewById(R.id.tv_dev_about_hardware);
		hardwareVersionText = (TextView) findViewById(R.id.tv_dev_about_hardware_version);
		softwareVersionText = (TextView) findViewById(R.id.tv_dev_about_software_version);
		lastUpdateText = (TextView) findViewById(R.id.tv_dev_about_last_update);
		runningTimeText = (TextView) findViewById(R.id.tv_dev_about_running_time);
		videoTypeText = (TextView) findViewById(R.id.tv_dev_about_video_type);
		videoUpdateLayout = (RelativeLayout) findViewById(R.id.rl_dev_about_video_update);
		videoUpdateText = (TextView) findViewById(R.id.tv_dev_about_video_update);
		progressView = (CircularProgressView) findViewById(R.id.progress_view);

		// onTouch only tints the row and returns false, so the touch is not consumed and normal
		// click handling still runs.
		videoUpdateLayout.setOnTouchListener(this);
		// Device number 8 gets the factory-reset entry and hides the hidden-configuration block;
		// every other number shows that block instead.
		if (AppState.getInstance().devNumber == 8) {
			setViewVisibility(R.id.tv_dev_about_factory_reset, View.VISIBLE);
			findViewById(R.id.tv_dev_about_factory_reset).setOnClickListener(this);
			
			setViewVisibility(R.id.hidden_configuration_ll, View.GONE);
		} else {
			setViewVisibility(R.id.hidden_configuration_ll, View.VISIBLE);
		}
	}

	// 请求子设备信息并初始化升级对话框
	private void initData() {
		// Built here so the factory-reset confirmation can fill and send it later.
		defaultConfig = new DefaultConfigBean();
		devType = Define.getDevType(AppState.getInstance().devNumber);
		deviceConfig = AppState.getInstance().getCurrentDeviceState();

		// finish() does not return, so the upgrade dialog below is still built when no device
		// state exists.
		if (deviceConfig != null) {
			UiHelper.showLoading();
			// Request body with Name, SessionID and a one-element LinkCenter.SubSN array holding
			// the SwitchTimingManager title; the reply comes back under 5131 with the same name.
			JsonBuilder jb = new JsonBuilder();
			JsonArray jsArray = new JsonArray();
			jsArray.add(SwitchTimingManager.getInstance().getTitle());
			jb.put("Name", "LinkCenter.DevInfo");
			jb.put("SessionID", "0x1234");
			jb.put("LinkCenter.SubSN", jsArray);

			FunSDK.DevCmdGeneral(getUserId(), getDevId(), 1042, "LinkCenter.DevInfo", 4096, 5000,
					jb.toJsonString().getBytes(), -1, cmdMsgId);
		} else {
			finish();
		}

		upgradeDialog = new FirmwareUpdateDialog(this);
		upgradeDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button only dismisses. The right button leaves for the main screen once
				// the dialog reports completion. progress_view retries the upgrade.
				switch (v.getId()) {
				case R.id.left_btn:
					upgradeDialog.onDismiss();
					break;
				case R.id.right_btn:
					if (upgradeDialog.isCompleted()) {
						// 设备更新成功
						upgradeDialog.onDismiss();
						videoUpdateText.setText(FunSDK.TS("already_latest"));
						upgradeStatus = 0;

						myApplication.returnToActivity(MyEyeMainActivity.class.getSimpleName());
						finish();
					} else {
						// 设备更新失败
						lastUploadProgress = -1;
						upgradeDialog.onDismiss();

						// On failure the device is logged out before returning to the main screen;
						// this branch does not finish the activity, unlike the success branch.
						FunSDK.DevLogout(getUserId(), getDevId(), 0);

						myApplication.returnToActivity(MyEyeMainActivity.class.getSimpleName());
					}

					break;
				case R.id.progress_view:
					lastUploadProgress = -1;
					// Same choice as the 5131 branch: a positive upgradeStatus upgrades online
					// with the serialized subDevInfo, otherwise the file at savePath is sent.
					upgradeDialog.start();

					if (upgradeStatus > 0) {
						FunSDK.DevStartUpgradeEx(getUserId(), getDevId(), DataDecoder.structToBytes(subDevInfo),
								upgradeStatus, 0);
					} else {
						FunSDK.DevStartUpgradeByFileEx(getUserId(), getDevId(),
								SwitchTimingManager.getInstance().getTitle(), savePath, 0);
					}
					break;
				}
			}
		});

		// 80% of the screen width by 60% of its height, e.g. 1080x1920 gives 864x1152.
		upgradeDialog.setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.6));
		upgradeDialog.setCancelable(false);
		upgradeDialog.setCanceledOnTouchOutside(false);

		// After this pair the dialog is hidden. Progress handling shows it again when a positive
		// percentage arrives.
		upgradeDialog.show();
		upgradeDialog.onDismiss();
	}

	/**
	 * true fills the views from systemInfoData and starts the upgrade check; false writes the
	 * Get_F placeholder everywhere. Called from the 5131 success path and from onSysInfoError.
	 */
	private void updateDeviceInfo(boolean valid) {
		if (valid) {
			// 设置从设备获得的数据到面板上显示
			List<SystemInfo> systemInfoList = (List<SystemInfo>) systemInfoData.get_Obj();
			// An empty list leaves the views as they are and skips the upgrade check, so no 5125
			// reply will follow.
			if (systemInfoList.size() == 0) {
				return;
			}

			SystemInfo systemInfo = systemInfoList.get(0);
			
			snText.setText(systemInfo.getSubSN());
			hardwareText.setText(systemInfo.get_HardWare());
			// The literal Unknown is replaced by a localized label.
			if (systemInfo.get_HardWareVersion().equals("Unknown")) {
				hardwareVersionText.setText(FunSDK.TS("Unknown_Version"));
			} else {
				hardwareVersionText.setText(systemInfo.get_HardWareVersion());
			}
			softwareVersionText.setText(systemInfo.get_SoftWareVersion());
			lastUpdateText.setText(systemInfo.get_BuildTime());
			
			// -1 marks failure. A null or non-numeric run time throws inside valueOf, is caught,
			// and leaves -1, which shows Get_F.
			int runTime = -1;
			try{
				runTime = Integer.valueOf(systemInfo.get_DeviceRunTime());
			}catch (Exception e) {e.printStackTrace();}
			if (runTime == -1) {
				runningTimeText.setText(FunSDK.TS("Get_F"));
			} else {
				// The three parts are joined with localized units, e.g. {1,2,3} gives 1, day
				// label, 2, hour label, 3, minute label.
				int[] times = TimeUtils.toDayHourMinute(runTime);
				runningTimeText.setText(
						times[0] + FunSDK.TS("day2") + times[1] + FunSDK.TS("hour") + times[2] + FunSDK.TS("minute"));
			}

			// Connection mode from the device state: 0 is P2P, 1 is transmit, and any other value
			// shows IP.
			if (deviceConfig.version == 0x00) {
				videoTypeText.setText(FunSDK.TS("P2P_Mode"));
			} else if (deviceConfig.version == 0x01) {
				videoTypeText.setText(FunSDK.TS("Transmit_Mode"));
			} else {
				videoTypeText.setText("IP");
			}

			// A non-empty serial number becomes a 600 px QR code. Otherwise the image is hidden,
			// which also removes the debug tap target.
			if (TimeUtils.isNotEmpty(systemInfo.get_SerialNo())) {
				// 生成二维码
				try {
					snCoreImage.setImageBitmap(TimeUtils.createQRCode(systemInfo.get_SerialNo(), qrLogoBitmap,
							BarcodeFormat.QR_CODE, 600));
				} catch (WriterException e) {
					e.printStackTrace();
				}
			} else {
				snCoreImage.setVisibility(View.GONE);
			}
			
			// The struct must be filled before DevCheckUpgradeEx, and the same bytes are reused by
			// DevStartUpgradeEx; the check reply arrives under 5125.
			DataDecoder.copyBytes(subDevInfo.st_0_SubDevSN, SwitchTimingManager.getInstance().getTitle().getBytes());
			DataDecoder.copyBytes(subDevInfo.st_1_BuildTime, systemInfo.get_BuildTime().getBytes());
			DataDecoder.copyBytes(subDevInfo.st_2_SoftWareVer, systemInfo.get_SoftWareVersion().getBytes());
			FunSDK.DevCheckUpgradeEx(getUserId(), getDevId(), DataDecoder.structToBytes(subDevInfo), 0);
			
		} else {
			// Failure path: every field shows Get_F and no upgrade check is sent.
			snText.setText(FunSDK.TS("Get_F"));
			hardwareText.setText(FunSDK.TS("Get_F"));
			hardwareVersionText.setText(FunSDK.TS("Get_F"));
			softwareVersionText.setText(FunSDK.TS("Get_F"));
			lastUpdateText.setText(FunSDK.TS("Get_F"));
			runningTimeText.setText(FunSDK.TS("Get_F"));
			videoTypeText.setText(FunSDK.TS("Get_F"));
			snCoreImage.setVisibility(View.GONE);
		}
	}

	private void initListeners() {
		findViewById(R.id.title_btn1).setOnClickListener(this);
	}

	@Override
	public void onIndexChanged(int viewId) {
		switch (viewId) {
		case R.id.title_btn1:
			finish();
			break;
		case R.id.iv_dev_about_sn_core:
			// Taps count toward debug mode only for device types Define.allowsDebugMode accepts.
			if (Define.allowsDebugMode(devType)) {
				countDebugClick();
			}
			break;
		case R.id.tv_dev_about_factory_reset:
			ConfirmDialog2.showConfirm(DeviceAboutActivity.this, FunSDK.TS("factory_settings_prompt"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reset is ignored until the device info reply has been parsed.
					if (systemInfoData == null || systemInfoData.get_Obj() == null) {
						return;
					}
					
					// Sends OPDefaultConfig with a 20000 ms timeout; the result is handled under
					// 5129.
					defaultConfig.setAllConfig(1);
					FunSDK.DevSetConfigByJson( getUserId(), getDevId(), "OPDefaultConfig",
							HandleConfigData.getSendData("OPDefaultConfig", "0x1", defaultConfig), -1, 20000, 0);
				}
			}, null);

			break;
		}
	}

	private void requestReadyUpgrade() {
		JsonBuilder jb = new JsonBuilder();
		JsonArray jsArray = new JsonArray();

		// Uses the subSN intent extra rather than the SwitchTimingManager title. The reply comes
		// back under 5131 with a name other than LinkCenter.DevInfo, and that branch starts the
		// upgrade.
		jsArray.add(this.getIntent().getStringExtra("subSN"));

		jb.put("Name", "Ready_Upgrade");
		jb.put("SessionID", "0x0000000002");
		jb.put("LinkCenter.SubSN", jsArray);

		FunSDK.DevCmdGeneral(getUserId(), getDevId(), 1040, "Ready_Upgrade", 4096, 5000,
				jb.toJsonString().getBytes(), -1, cmdMsgId);
	}

	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		// The loading indicator is dismissed for every message, whichever code it carries.
		UiHelper.dismissLoading();

		switch (msg.what) {
		case 5119:
			// A negative arg1 marks the dialog failed; otherwise the upgrading flag is set.
			if (msg.arg1 < 0) {
				upgradeDialog.markFailure();
			} else {
				upgrading = true;
			}
			break;
		case 5120:
			// arg1 is the stage and arg2 the percentage; each stage below rejects percentages
			// outside 0 to 100 as a failure.
			System.out.println("DEV_ON_UPGRADE_PROGRESS1:" + msg.arg1 + "fff:" + msg.arg2);
			if (msg.arg2 < 0 || msg.arg2 > 100) {
				upgrading = false;
			}
			// A positive percentage re-shows a hidden dialog, so progress after a dismissal brings
			// it back.
			if (msg.arg2 > 0 && !upgradeDialog.isShowing()) {
				upgradeDialog.show();
			}
			switch (msg.arg1) {
			case 1: // 升级文件下载 比例在0 ~ 100之间
				if (upgradeDialog.isShowing()) {
					if (msg.arg2 < 0 || msg.arg2 > 100) {
						upgradeDialog.markFailure();
					} else {
						upgradeDialog.updateProgress(FunSDK.TS("downloading"), msg.arg2);
					}
				}
				break;
			case 2: // 升级文件数据发送 比例在0 ~ 100之间
				if (upgradeDialog.isShowing()) {
					if (msg.arg2 < 0 || msg.arg2 > 100) {
						upgradeDialog.markFailure();
					} else {
						// Upload progress only moves forward and 100 is never drawn. Reports 10,
						// 30, 20, 100 show 10, then 30; 20 and 100 are skipped.
						if (msg.arg2 != 100) {
							if (msg.arg2 > lastUploadProgress) {
								lastUploadProgress = msg.arg2;
								upgradeDialog.updateProgress(FunSDK.TS("uploading"), msg.arg2);
							}
						}
					}
				}
				break;
			case 3: // 升级进度查询 比例在0 ~ 100之间
				if (upgradeDialog.isShowing()) {
					if (msg.arg2 < 0 || msg.arg2 > 100) {
						upgradeDialog.markFailure();
					} else {
						upgradeDialog.updateProgress(FunSDK.TS("upgrading"), msg.arg2);
					}
				}
				break;
			case 10: // 升级结束
				// End stage: a negative arg2 fails. Success is applied only while the dialog is
				// showing, and it resets the status to 0 and logs the device out.
				if (msg.arg2 < 0) {
					upgrading = false;
					upgradeDialog.markFailure();
				} else {
					if (upgradeDialog.isShowing()) {
						videoUpdateText.setText(FunSDK.TS("already_latest"));
						upgradeStatus = 0;
						upgrading = false;

						upgradeDialog.markSuccess();

						// 当设备升级成功的时候手动断开连接
						FunSDK.DevLogout(getUserId(), getDevId(), 0);
					}
				}
				break;

			}
			break;
		case 5125:
			// A negative arg1 or 0 goes to updateUpgradeState. A positive value is kept as
			// upgradeStatus and turns the row into a click-to-update prompt with a download icon.
			progressView.setVisibility(View.GONE);
			if (msg.arg1 < 0) {
				// 检查更新失败
				updateUpgradeState(msg.arg1);
			} else {
				LogUtils.logDebug(TAG,"json:"+msgContent.str);
				upgradeStatus = msg.arg1;	//检查更新时返回的state用作后面升级
				if (upgradeStatus == 0) {
					updateUpgradeState(msg.arg1);
				}else {
					videoUpdateText.setText(FunSDK.TS("click_update"));
					videoUpdateText.setCompoundDrawables(getBoundedDrawable(R.drawable.down2_normal), null, null, null);
				}
			}
			break;

		case 5129:
			UiHelper.dismissLoading();
			// Success needs both a non-negative arg1 and a true return flag in the JSON reply;
			// anything else shows the failure toast.
			if ("OPDefaultConfig".equals(msgContent.str)) {
				// 操作设置返回信息
				if (msg.arg1 >= 0) {
					String json = DataDecoder.bytesToString(msgContent.pData);
					if (HandleConfigData.getDataRet(json)) {
						ConfirmDialog2.showMessage(DeviceAboutActivity.this, FunSDK.TS("factory_settings_success"), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								FunSDK.DevLogout(getUserId(), getDevId(), 0);

								MyEyeApplication app = ((MyEyeApplication) getApplication());

								app.returnToActivity(MyEyeMainActivity.class.getSimpleName());
							}
						});

					} else {
						Toast.makeText(this, FunSDK.TS("factory_settings_failed"), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, FunSDK.TS("factory_settings_failed"), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Replies to both DevCmdGeneral requests arrive here. A null payload is ignored, and a Ret
		// other than 100 is routed to onSysInfoError with the reply's seq.
		case 5131:
			UiHelper.dismissLoading();
			if (msg.arg1 >= 0) {
				if (msgContent.pData == null) {
					return 0;
				}

				String jsonInfo = DataDecoder.bytesToString(msgContent.pData);
				// This local shadows the field and is stored into it only for a LinkCenter.DevInfo
				// reply.
				HandleConfigData<SystemInfo> systemInfoData = new HandleConfigData<SystemInfo>();
				JsonBuilder jsonbuild = systemInfoData.getDataObj(jsonInfo, null);

				if (systemInfoData.get_Ret() != 100) {
					onSysInfoError(msgContent.seq);
					return 0;
				}

				if (systemInfoData.get_Name().equals("LinkCenter.DevInfo")) {
					systemInfoData.getTObj(jsonbuild, SystemInfo.class);
					DeviceAboutActivity.this.systemInfoData = systemInfoData;
					updateDeviceInfo(true);
				} else {
					// Any other name, such as the Ready_Upgrade reply, shows a toast asking for a
					// button press and starts the upgrade, online or from the file as in the
					// dialog retry.
					Toast.makeText(this, "请在6秒内点击按钮一次", Toast.LENGTH_LONG).show();

					if (upgradeStatus > 0) {
						FunSDK.DevStartUpgradeEx(getUserId(), getDevId(), DataDecoder.structToBytes(subDevInfo),
								upgradeStatus, 0);
					} else {
						FunSDK.DevStartUpgradeByFileEx(getUserId(), getDevId(),
								SwitchTimingManager.getInstance().getTitle(), savePath, 0);
					}
					lastUploadProgress = -1;
					upgradeDialog.start();
					upgradeDialog.show();
				}
			} else {
				onSysInfoError(msgContent.seq);
			}
			break;
		case 5108:
			UiHelper.dismissLoading();
			// Only results for ECONFIG.DEFAULT are handled; success offers logout and a return to
			// the main screen.
			if (msgContent.arg3 == ECONFIG.DEFAULT) {
				if (msg.arg1 >= 0) {

					ConfirmDialog2.showMessage(DeviceAboutActivity.this, FunSDK.TS("factory_settings_success"), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FunSDK.DevLogout(getUserId(), getDevId(), 0);

							MyEyeApplication app = ((MyEyeApplication) getApplication());

							app.returnToActivity(MyEyeMainActivity.class.getSimpleName());
						}
					});
				} else {
					Toast.makeText(this, FunSDK.TS("factory_settings_failed"), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		return 0;
	}

	private void onSysInfoError(int result) {
		// Only a seq equal to ECONFIG.SYSINFO shows the failure placeholders; other seq values are
		// ignored.
		switch (result) {
		case ECONFIG.SYSINFO:
			updateDeviceInfo(false);
			break;
		}
	}

	// 升级设备
	public void onUpdate(View view) {
		// 1 and 3 show the confirmation prompt. 0 opens the file picker filtered to .bin with
		// request code 4. Any other value, including the initial -1, does nothing.
		if (upgradeStatus == 1) {
			showUpgradeDialog();
		} else if (upgradeStatus == 3) {
			showUpgradeDialog();
		} else if (upgradeStatus == 0) {
			// 显示本地固件列表文件
			Intent intent = new Intent(this, FileManagerActivity.class);
			intent.putExtra("file_suffix", ".bin");
			startActivityForResult(intent, 4);
		}
	}

	private void showUpgradeDialog() {
		// Read from the intent with 0 as the default. Models needing a button press, or type 105,
		// send Ready_Upgrade first and get the red-marked prompt; the rest just show the upgrade
		// dialog.
		final int deviceType = getIntent().getIntExtra("devType", 0);
		
		final PromptDialog promptDialog = new PromptDialog(this);
		promptDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.right_btn:
					if (upgradeDialog == null) {
						return;
					}

					if (LinkageModelUtils.needsButtonPress(deviceType) || deviceType == 105) {
						requestReadyUpgrade();
					} else {
						upgradeDialog.show();
					}

					break;
				}
				// Runs for every button, including cancel, so the prompt always closes.
				promptDialog.onDismiss();
			}
		});

		promptDialog.setRightText(FunSDK.TS("OK"));
		promptDialog.setLeftText(FunSDK.TS("cancel"));
		promptDialog.setPromptVisible(false);
		promptDialog.refreshView();

		promptDialog.setSecondaryVisible(true);
		if (LinkageModelUtils.needsButtonPress(deviceType) || deviceType == 105) {
			promptDialog.setContent(buildUpgradePromptText());
		} else {
			promptDialog.setContent(FunSDK.TS("firmware_update_prompt"));
		}

		promptDialog.setTitle(FunSDK.TS("Important_Hints"));
		promptDialog.setLayout((int) (screenWidth * 0.8), (int) (screenHeight * 0.5));
		promptDialog.show();
	}

	private SpannableString buildUpgradePromptText() {
		SpannableString text = new SpannableString(FunSDK.TS("firmware_update_prompt_smartbutton"));
		// Colours the first 17 characters red. The translated string must be at least 17
		// characters long, or setSpan throws IndexOutOfBoundsException.
		text.setSpan(new ForegroundColorSpan(Color.RED), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	private void updateUpgradeState(int result) {
		// Where local upgrade is supported, the status becomes 0 with a folder icon, so onUpdate
		// opens the picker. Otherwise the row is disabled and the text depends on the sign of
		// result.
		if (Define.supportsLocalUpgrade(AppState.getInstance().devNumber, deviceConfig.version)) {
			upgradeStatus = 0;
			videoUpdateText.setText(FunSDK.TS("already_latest_local_update"));
			videoUpdateText.setCompoundDrawables(getBoundedDrawable(R.drawable.xm_ui_lib_folder), null, null, null);
		} else {
			findViewById(R.id.rl_dev_about_video_update).setEnabled(false);
			videoUpdateText.setEnabled(false);

			if (result >= 0) {
				videoUpdateText.setText(FunSDK.TS("already_latest"));
			} else {
				videoUpdateText.setText(FunSDK.TS("get_update_failure"));
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Grey while pressed, white again on release or cancel.
			v.setBackgroundColor(getResources().getColor(R.color.little_grey));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundColor(getResources().getColor(android.R.color.white));
			break;
		}

		return false;
	}

	/**
	 * Path returned by the file picker; used by DevStartUpgradeByFileEx whenever upgradeStatus is
	 * 0 or less.
	 */
	private String savePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			// 选择的文件路径
			savePath = data.getStringExtra("save_path");
			File saveFile = new File(savePath);
			// 非.bin的目录不处理
			if (!(!savePath.endsWith(".bin") && saveFile.isDirectory())) {
				// The Handler binds to the main looper because this callback runs on the UI
				// thread, so the prompt opens there after 1000 ms.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showUpgradeDialog();
					}
				}, 1000);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.tv_dev_about_cloud_state) {
			// Shows the NAT info bytes decoded as UTF-8.
			ConfirmDialog2.showMessage(this, DataDecoder.bytesToString(natStatusInfo.st_1_NatInfoCode, "UTF-8"), null);
		}
		return false;
	}

	private void countDebugClick() {
		// The first tap starts a 3 second timer that clears the count. For example, taps at 0,
		// 0.5, 1, 1.5 and 2 s open the debug screen on the fifth tap. The timer runs on its own
		// thread.
		if (debugClickCount == 0) {
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					// 3秒内不够五次点击自动清0
					debugClickCount = 0;
				}
			}, 3000);
		}
		debugClickCount++;
		if (debugClickCount >= 5) {
			startActivity(new Intent(DeviceAboutActivity.this, SocketDebugSetting.class));
			debugClickCount = 0;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy so the input-method helper runs as the last step of
		// teardown.
		InputMethodUtils.fixInputMethodLeak(this);
	}
}
