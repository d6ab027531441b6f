/*
 * Builds localized text summaries of linkage devices, and moves devices between the typed lists of
 * a linkage action or event and one flat list. describeDevice dispatches to private helpers. For a
 * smart device it uses the high 16 bits of the model type; for a Wi-Fi device it uses the device
 * type. Each helper looks up labels through FunSDK.TS and joins them, often through format
 * templates. collectDevices flattens an action's lists and sorts them by the ordinals that
 * assignOrdinals writes, while distributeDevices splits a flat list back by runtime class.
 * classifySensors and collectSubSerials do the same kind of work for event sensors and for serial
 * numbers.
 */
package com.smarthome.module.linkcenter.linkage;

import android.text.TextUtils;

import com.lib.FunSDK;
import com.smarthome.module.linkcenter.entity.EnvironSensor;
import com.smarthome.module.linkcenter.entity.GeneralSensor;
import com.smarthome.module.linkcenter.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;
import com.smarthome.module.linkcenter.module.common.entity.BaseWifiDevice;
import com.smarthome.module.linkcenter.module.envirsensor.util.EnvirTextFormatter;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only static helpers and no fields, so nothing is shared between calls; the only ordering link is
 * that collectDevices sorts by ordinals that must already be set.
 */
public class DeviceLinkUtils{

	//给执行设备排序
	public static void assignOrdinals(List<BaseDevice> dev) {
		// A null or empty list returns with nothing changed.
		if (dev == null || dev.isEmpty())
			return;
		
		for(int i=0; i<dev.size(); i++) {
			// Ordinals start at 1 and follow list position, so three devices get 1, 2 and 3,
			// overwriting any earlier values.
			dev.get(i).setOrdinal(i+1);
		}
	}
	
	//返回设备文本描述
	public static String describeDevice(BaseDevice dev) {
		// The empty string is what callers get for a null device, for an unlisted type code, or
		// when a Wi-Fi device's command parts are null.
		String content = "";
		if (null == dev) {
			return content;
		}
		if (dev instanceof BaseSmartDevice) {
			BaseSmartDevice sub = (BaseSmartDevice)dev;
			// The shift keeps only the high 16 bits, so a model type of (103 << 16) + 7 selects
			// case 103 and the low bits play no part. Each case casts to a concrete class, so a
			// device whose class does not match its code throws ClassCastException.
			switch (sub.getModelType() >> 16) {
			case 101:
				RemoteAutoSend remoteSend = (RemoteAutoSend)dev;
				content = describeRemoteCommand(remoteSend.getCmdDetail());
				break;
			case 100:
				PowerSocketStatus socketStatus = (PowerSocketStatus)dev;
				content = describePowerSocket(socketStatus.getSwitch(), socketStatus.getUsbPower());
				break;
			case 102:
				WallSwitchControl wallSwtichControl = (WallSwitchControl)dev;
				content = describeWallSwitch(wallSwtichControl.getIgnoreMask(), wallSwtichControl.getControlMask());
				break;
			case 103:
				CurtainsControl curtainsControl = (CurtainsControl)dev;
				content = describeCurtains(curtainsControl.getCommand());
				break;
			case 105:
				SmartButton smartButton = (SmartButton)dev;
				content = describeButtonClick(smartButton.getType());
				break;
			case 104:
			case 107:
				ColorLightControl lightControl = (ColorLightControl)dev;
				content = describeColorLight(lightControl.getActive(), lightControl.getFunction());
				break;
			case 113:
				EnvironSensor envirSensor = (EnvironSensor)dev;
				content = EnvirTextFormatter.buildSummary(envirSensor.getTemperat(), envirSensor.getLight(), envirSensor.getHumid(),
						envirSensor.getTrigger());
				break;
			// Cases 110, 111, 112, 114 and 115 all read a GeneralSensor trigger and differ only in
			// wording.
			case 110:
				GeneralSensor switchSensor = (GeneralSensor)dev;
				content = describeSwitchState(switchSensor.getTrigger());
				break;
			case 111:
				GeneralSensor motionSensor = (GeneralSensor)dev;
				content = describeMotionState(motionSensor.getTrigger());
				break;
			case 112:
				GeneralSensor waterSensor = (GeneralSensor)dev;
				content = describeWaterState(waterSensor.getTrigger());
				break;
			case 114:
				GeneralSensor gasSensor = (GeneralSensor)dev;
				content = describeGasState(gasSensor.getTrigger());
				break;
			case 115:
				GeneralSensor smokeSensor = (GeneralSensor)dev;
				content = describeSmokeState(smokeSensor.getTrigger());
				break;
			default:
				break;
			}
		}else if (dev instanceof BaseWifiDevice) {
			BaseWifiDevice wifiDevice = (BaseWifiDevice)dev;
			// Unlike smart devices, Wi-Fi devices switch on the raw device type with no shift.
			switch (wifiDevice.getDeviceType()) {
			case 0:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
			case 11:
			case 601:
				IPCStatus ipcStatus = (IPCStatus)dev;
				// Every nested part is null-checked first; if any is null the text stays empty
				// instead of throwing.
				if (ipcStatus.getLinkCmd() != null && ipcStatus.getLinkCmd().getLinkCenterComand() != null) {
					content = describeIpcAlarm(ipcStatus.getLinkCmd().getLinkCenterComand().getRecord(), 
							ipcStatus.getLinkCmd().getLinkCenterComand().getSnap(), ipcStatus.getLinkCmd().getLinkCenterComand().getPms());
				}
				break;
			case 2:
				WifiBulbStatus bulbStatus = (WifiBulbStatus)dev;
				if (bulbStatus.getLinkCmd() != null && bulbStatus.getLinkCmd().getPowerSocketDynamic() != null) {
					content = describeWifiBulb(bulbStatus.getLinkCmd().getPowerSocketDynamic().getEnable(), bulbStatus.getLinkCmd().getPowerSocketDynamic().getType());
				}
				break;
			case 1:
				WifiPowerSocketStatus socketStatus = (WifiPowerSocketStatus)dev;
				// Both parts are required because switch and USB come from one part while snap and
				// push come from the other.
				if (socketStatus.getLinkCmd() != null && socketStatus.getLinkCmd().getOPPowerSocketGet() != null
						&& socketStatus.getLinkCmd().getLinkCenterComand() != null) {
					content = describeWifiSocket(socketStatus.getLinkCmd().getOPPowerSocketGet().getSwitch(), 
							socketStatus.getLinkCmd().getOPPowerSocketGet().getUsbPower(), 
							socketStatus.getLinkCmd().getLinkCenterComand().getSnap(), socketStatus.getLinkCmd().getLinkCenterComand().getPms());
				}
				break;
			default:
				break;
			}
		}
		return content;
	}
	
	//远程红外遥控器
	private static String describeRemoteCommand(String cmdDetail) {
		// Fields are read as power, mode, temperature and wind speed. Unless the first field is
		// "Off", fewer than four fields throws ArrayIndexOutOfBoundsException, and a null string
		// throws NullPointerException.
		String cmd[] = cmdDetail.split(";");
		StringBuffer cmdString = new StringBuffer();
		// "Off" returns at once, so the remaining fields are never read.
		if (cmd[0].equals("Off")) {
			return FunSDK.TS("Off");
		}else {
			StringBuffer mode = new StringBuffer();
			if (cmd[3].equals("Auto")) {
				mode.append(FunSDK.TS(cmd[3]));
			}else {
				mode.append(cmd[3]);
			}
			// For "On;Cool;26;3" this gives TS("On");TS("Cool");26℃;TS("Wind_speed")3, with the
			// speed appended straight after its label and no separator.
			cmdString.append(FunSDK.TS(cmd[0])).append(";")
				.append(FunSDK.TS(cmd[1])).append(";").append(cmd[2]).append("℃").append(";")
				.append(FunSDK.TS("Wind_speed")).append(mode);	//只有"Auto"风速会被翻译
		}
		return cmdString.toString();
	}
	
	//烟雾
	private static String describeSmokeState(int trigger) {
		// Only trigger 1 counts as detected; any other value, including 0 or negatives, gives the
		// clear wording. The gas, water, motion and switch helpers below follow the same rule.
		return FunSDK.TS( trigger == 1 ? "have_smoke" : "no_smoke");
	}
	
	//燃气
	private static String describeGasState(int trigger) {
		return FunSDK.TS( trigger == 1 ? "gas_leakage" : "no_gas_leakage");
	}
	
	//水浸
	private static String describeWaterState(int trigger) {
		return FunSDK.TS( trigger == 1 ? "in_water" : "no_water");
	}
	
	//人体
	private static String describeMotionState(int trigger) {
		return FunSDK.TS( trigger == 1 ? "someone_moving" : "nobody_moving");
	}
	
	//开关
	private static String describeSwitchState(int trigger) {
		return FunSDK.TS( trigger == 1 ? "turnOn" : "close");
	}
	
	//智能按钮
	private static String describeButtonClick(int clickType) {
		String click = "";
		// Click types other than 1, 2 and 3 return the empty string.
		switch (clickType) {
		case 1:
			click = FunSDK.TS("Single_click");
			break;
		case 2:
			click = FunSDK.TS("Double_click");
			break;
		case 3:
			click = FunSDK.TS("Long_click");
			break;
		default:
			break;
		}
		return click;
	}
	
	//Wifi灯泡
	private static String describeWifiBulb(int enable, String mode) {
		String modeDiscribe = "";
		// Only 0 means off; any other enable value is treated as on.
		if (enable == 0) {
			return FunSDK.TS("close");
		}else {
			// A non-empty mode that matches none of the names leaves a single space as the mode
			// text, while an empty or null mode passes an empty string. Matching is case-sensitive
			// on mixed-case names.
			if (!TextUtils.isEmpty(mode)) {
				modeDiscribe = " ";
				if (mode.equals("Stage")) {
					modeDiscribe = FunSDK.TS("Stage_mode");
				}else if (mode.equals("Flicker")) {
					modeDiscribe = FunSDK.TS("Scintillation mode");
				}else if (mode.equals("Cycle")) {
					modeDiscribe = FunSDK.TS("cycle_model");
				}else if (mode.equals("Spooky")) {
					modeDiscribe = FunSDK.TS("Flame mode");
				}else if (mode.equals("Normal")) {
					modeDiscribe = FunSDK.TS("normal_model");
				}
				// The template gets four arguments in this order: empty, the on label, the mode
				// text, empty.
				return String.format(FunSDK.TS("describe_two_words"), "", FunSDK.TS("turnOn"), modeDiscribe, "");
			}else {
				return String.format(FunSDK.TS("describe_two_words"), "", FunSDK.TS("turnOn"), modeDiscribe, "");
			}
		}
	}
	
	//IPC设备
	private static String describeIpcAlarm(int record, int capture, int push) {
		// Record, capture and push each read as open only when equal to 1, giving three label and
		// state pairs for a six-argument template.
		return String.format(FunSDK.TS("describe_three_words"), FunSDK.TS("Func_Alarm_Record"), FunSDK.TS(record == 1 ? "open1" : "close1"), 
				FunSDK.TS("Func_Alarm_Capture"), FunSDK.TS(capture == 1 ? "open1" : "close1"), 
				FunSDK.TS("Func_Alarm_PushMsg"), FunSDK.TS(push == 1 ? "open1" : "close1"));
	}
	
	//Wifi智能插座
	private static String describeWifiSocket(int socket, int usb, int capture, int push) {
		// A capture value of 2 drops the capture pair and uses the three-pair template. Any other
		// value keeps it, so capture 0 shows capture as closed.
		if (capture == 2) {
			return String.format(FunSDK.TS("describe_three_words"), FunSDK.TS("socket"), FunSDK.TS(socket == 1 ? "open1" : "close1"),
					"USB", FunSDK.TS(usb == 1 ? "open1" : "close1"), 
					FunSDK.TS("Func_Alarm_PushMsg"), FunSDK.TS(push == 1 ? "open1" : "close1"));
		}else {
			return String.format(FunSDK.TS("describe_four_words"), FunSDK.TS("socket"), FunSDK.TS(socket == 1 ? "open1" : "close1"),
					"USB", FunSDK.TS(usb == 1 ? "open1" : "close1"), 
					FunSDK.TS("Func_Alarm_Capture"), FunSDK.TS(capture == 1 ? "open1" : "close1"),
					FunSDK.TS("Func_Alarm_PushMsg"), FunSDK.TS(push == 1 ? "open1" : "close1"));
		}
	}
	
	//智能灯泡
	private static String describeColorLight(int enable, String mode) {
		String content = "";
		String cur_mode = "";
		// Here the mode names are upper case. An unknown or empty mode leaves the mode text empty,
		// and enable 0 returns the off label alone.
		if (enable == 0) {
			return FunSDK.TS("close");
		}else {
			if (!TextUtils.isEmpty(mode)) {
				if (mode.equals("STAGE")) {
					cur_mode = FunSDK.TS("Stage_mode");
				}else if (mode.equals("FLICKER")) {
					cur_mode = FunSDK.TS("Scintillation mode");
				}else if (mode.equals("CYCLE")) {
					cur_mode = FunSDK.TS("cycle_model");
				}else if (mode.equals("SPOOKY")) {
					cur_mode = FunSDK.TS("Flame mode");
				}else if (mode.equals("NORMAL")) {
					cur_mode = FunSDK.TS("normal_model");
				}
				
				// The arguments are the on label, empty, the mode text, empty, which is a
				// different slot order from describeWifiBulb.
				return content = String.format(FunSDK.TS("describe_two_words"), FunSDK.TS("turnOn"), "", cur_mode, "");
			}else {
				return content = String.format(FunSDK.TS("describe_two_words"), FunSDK.TS("turnOn"), "", "", "");
			}
		}
	}
	
	//智能窗帘
	private static String describeCurtains(String mode) {
		String content = "";
		// A null or empty mode, or any word other than OPEN, CLOSE or PAUSE (case-sensitive),
		// returns the empty string.
		if (TextUtils.isEmpty(mode)) {
			return content;
		}else{
			if (mode.equals("OPEN")) {
				content = FunSDK.TS("turnOn");
			}else if (mode.equals("CLOSE")) {
				content = FunSDK.TS("close");
			}else if (mode.equals("PAUSE")) {
				content = FunSDK.TS("Pause");
			}else {
				return content;
			}
		}
		return content;
	}
	
	//智能插座
	private static String describePowerSocket(int socket, int usb) {
		// The socket state uses the turnOn and close keys, while USB uses open1 and close1.
		return String.format(FunSDK.TS("describe_two_words"), FunSDK.TS("socket"), FunSDK.TS(socket == 1 ? "turnOn" : "close"), 
				"USB", FunSDK.TS(usb == 1 ? "open1" : "close1"));
	}
	
	//智能墙壁开关
	private static String describeWallSwitch(int ignoreMask, int controlMask) {
		StringBuffer content = new StringBuffer();
		// Bits 1, 2 and 4 stand for left, middle and right. A set ignore bit leaves that position
		// out, and the matching control bit picks on or off. For example, ignoreMask 2 with
		// controlMask 5 gives left on;right on, with middle skipped. If all three are ignored the
		// result is empty.
		if((ignoreMask & 1) != 1) {
			content.append(FunSDK.TS("left1")).append(
					FunSDK.TS((controlMask & 1) == 1 ? "turnOn" : "close"));
		}
		if((ignoreMask & 2) != 2) {
			// The separator is added only after an earlier part, so the text never starts with a
			// semicolon.
			if (content.length() != 0) {
				content.append(";");
			}
			content.append(FunSDK.TS("middle1")).append(
					FunSDK.TS((controlMask & 2) == 2 ? "turnOn" : "close"));
		}
		if ((ignoreMask & 4) != 4) {
			if (content.length() != 0) {
				content.append(";");
			}
			content.append(FunSDK.TS("right1")).append(
					FunSDK.TS((controlMask & 4) == 4 ? "turnOn" : "close"));
		}
		return content.toString();
	}
	
	//将所有执行设备放到一个List中
	public static List<BaseDevice> collectDevices(List<BaseDevice> ret, BaseLinkageAction action) {
		// The caller's list is appended to and also returned, so it must be non-null and mutable.
		// Entries already in it stay and are sorted with the new ones, and null or empty lists on
		// the action are skipped.
		if (action.getCurtainsControl() != null && !action.getCurtainsControl().isEmpty())
			ret.addAll(action.getCurtainsControl());
		if (action.getWallSwitchControl() != null && !action.getWallSwitchControl().isEmpty())
			ret.addAll(action.getWallSwitchControl());
		if (action.getColorLightControl() != null && !action.getColorLightControl().isEmpty())
			ret.addAll(action.getColorLightControl());
		if (action.getRemoteAutoSend() != null && !action.getRemoteAutoSend().isEmpty())
			ret.addAll(action.getRemoteAutoSend());
		if (action.getPowerSocketStatus() != null && !action.getPowerSocketStatus().isEmpty())
			ret.addAll(action.getPowerSocketStatus());
		if (action.getWifiPowerSocketStatus() != null && !action.getWifiPowerSocketStatus().isEmpty())
			ret.addAll(action.getWifiPowerSocketStatus());
		if (action.getIPCStatus() != null && !action.getIPCStatus().isEmpty())
			ret.addAll(action.getIPCStatus());
		if (action.getWifiBulbStatus() != null && !action.getWifiBulbStatus().isEmpty())
			ret.addAll(action.getWifiBulbStatus());
		if (action.getSmartButton() != null && !action.getSmartButton().isEmpty())
			ret.addAll(action.getSmartButton());
		
		// The sort is ascending by ordinal; Collections.sort is stable, so equal ordinals keep the
		// append order above.
		Collections.sort(ret, new Comparator(){
			@Override
			public int compare(Object object1, Object object2) {
				return compareByOrdinal((BaseDevice)object1, (BaseDevice)object2);
			}
			public int compareByOrdinal(BaseDevice dev1, BaseDevice dev2) {
				return dev1.getOrdinal() - dev2.getOrdinal();
			}
		});
		return ret;
	}

	//将执行设备的list分开放到每个设备自己的list中
	public static void distributeDevices(List<BaseDevice> devices, BaseLinkageAction dev) {
		// Lists stay null for kinds with no devices, so the action receives null rather than an
		// empty list for them, which the null checks in collectDevices accept.
		List<ColorLightControl> colorLightList = null;
		List<CurtainsControl> curtainsList = null;
		List<PowerSocketStatus> powerSocketList = null;
		List<WallSwitchControl> wallSwitchList = null;
		List<RemoteAutoSend> remoteAutoSendList = null;
		List<WifiPowerSocketStatus> wifiPowerSocketStatuses = null;
		List<IPCStatus> ipcStatusList = null;
		List<WifiBulbStatus> wifiBulbStatuses = null;
		List<SmartButton> smartButtons = null;
		
		// Each device goes to the first class it matches in this chain, and a device of none of
		// these kinds is dropped.
		for(int i=0; i<devices.size(); i++) {
			if (devices.get(i) instanceof ColorLightControl) {
				if (colorLightList == null) {
					colorLightList = new ArrayList<ColorLightControl>();
				}
				colorLightList.add((ColorLightControl)devices.get(i));
			}else if(devices.get(i) instanceof CurtainsControl){
				if (curtainsList == null) {
					curtainsList = new ArrayList<CurtainsControl>();
				}
				curtainsList.add((CurtainsControl)devices.get(i));
			}else if (devices.get(i) instanceof PowerSocketStatus) {
				if (powerSocketList == null) {
					powerSocketList = new ArrayList<PowerSocketStatus>();
				}
				powerSocketList.add((PowerSocketStatus)devices.get(i));
			}else if (devices.get(i) instanceof WallSwitchControl) {
				if (wallSwitchList == null) {
					wallSwitchList = new ArrayList<WallSwitchControl>();
				}
				wallSwitchList.add((WallSwitchControl)devices.get(i));
				
			}else if (devices.get(i) instanceof RemoteAutoSend) {	//远程控制器
				if (remoteAutoSendList == null) {
					remoteAutoSendList = new ArrayList<RemoteAutoSend>();
				}
				remoteAutoSendList.add((RemoteAutoSend)devices.get(i));
			}else if (devices.get(i) instanceof WifiPowerSocketStatus) {
				if (wifiPowerSocketStatuses == null) {
					wifiPowerSocketStatuses = new ArrayList<WifiPowerSocketStatus>();
				}
				wifiPowerSocketStatuses.add((WifiPowerSocketStatus)devices.get(i));
			}else if (devices.get(i) instanceof IPCStatus) {
				if (ipcStatusList == null) {
					ipcStatusList = new ArrayList<IPCStatus>();
				}
				ipcStatusList.add((IPCStatus)devices.get(i));
			}else if (devices.get(i) instanceof WifiBulbStatus) {
				if (wifiBulbStatuses == null) {
					wifiBulbStatuses = new ArrayList<WifiBulbStatus>();
				}
				wifiBulbStatuses.add((WifiBulbStatus)devices.get(i));
			}else if (devices.get(i) instanceof SmartButton) {
				if (smartButtons == null) {
					smartButtons = new ArrayList<SmartButton>();
				}
				smartButtons.add((SmartButton)devices.get(i));
			}
		}
		
		// All nine setters run, so every list the action held before is replaced, even for kinds
		// absent from devices.
		dev.setColorLightControl(colorLightList);
		dev.setCurtainsControl(curtainsList);
		dev.setPowerSocketStatus(powerSocketList);
		dev.setWallSwitchControl(wallSwitchList);
		dev.setRemoteAutoSend(remoteAutoSendList);
		dev.setWifiPowerSocketStatus(wifiPowerSocketStatuses);
		dev.setIPCStatus(ipcStatusList);
		dev.setWifiBulbStatus(wifiBulbStatuses);
		dev.setSmartButton(smartButtons);
		
	}

	/**
	 * Splits sensors into environment and general lists on the event, with null for a kind that
	 * has none. The two instanceof checks are separate rather than else-if, so each element is
	 * tested against both, and other types are dropped.
	 */
	public static void classifySensors(List<BaseDevice> sensors, LinkCenterEvent event) {
		List<EnvironSensor> devList1 = null;
		List<GeneralSensor> devList2 = null;
		for(int i=0; i<sensors.size(); i++) {
			if (sensors.get(i) instanceof EnvironSensor) {
				if (devList1 == null) {
					devList1 = new ArrayList<EnvironSensor>();
				}
				devList1.add((EnvironSensor)sensors.get(i));
			}
			if (sensors.get(i) instanceof GeneralSensor) {
				if (devList2 == null) {
					devList2 = new ArrayList<GeneralSensor>();
				}
				devList2.add((GeneralSensor)sensors.get(i));
			}	
		}
		event.setEnvironSensor(devList1);
		event.setGeneralSensor(devList2);
	}
	
	//收集设备的SN（子设备取子SN）
	public static List<String> collectSubSerials(List<BaseDevice> dev) {
		// Smart devices add their sub serial and Wi-Fi devices their own serial, while other types
		// add nothing. The result can therefore be shorter than the input, and its positions need
		// not line up with it.
		List<String> sub = new ArrayList<String>();
		for(int i=0; i<dev.size(); i++) {
			if (dev.get(i) instanceof BaseSmartDevice) {
				sub.add(((BaseSmartDevice)dev.get(i)).getSubSN());
			}else if (dev.get(i) instanceof BaseWifiDevice) {
				sub.add(((BaseWifiDevice)dev.get(i)).getSN());
			}
		}
		return sub;
	}
}
