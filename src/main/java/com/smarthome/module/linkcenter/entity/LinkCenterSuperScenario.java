/*
 * Holds one scenario of the super linkage configuration. It carries an enable flag, ordinal, name,
 * Func and image, plus eight lists of device commands or states: curtains, wall switches, colour
 * lights, remote auto-send, power sockets, Wi-Fi power sockets, IPC and Wi-Fi bulbs. fastjson
 * reads and writes it through the annotated accessors, and each key pairs a device kind with an
 * operation, such as Curtains.Control or PowerSocket.Status. Nothing here ties the lists to one
 * another, and any of them stays null when its key is absent from the parsed JSON.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;

import java.util.List;

/**
 *  超级联动中的场景
 * 
 *
 */
public class LinkCenterSuperScenario {
	private int Enable;
	private int Ordinal;
	private String ScenarioName;
	private String Func;
	/**
	 * Each device list is stored by reference exactly as handed to its setter. Changes a caller
	 * later makes to that list show up here and in the next serialization.
	 */
	private List<CurtainsControl> curtainsControl;
	private List<WallSwitchControl> wallSwitchControl;
	private List<ColorLightControl> colorLightControl;
	private List<RemoteAutoSend> remoteAutoSend;
	private List<PowerSocketStatus> powerSocketStatus;
	private List<WifiPowerSocketStatus> wifiPowerSocketStatus;
	private List<IPCStatus> iPCStatus;
	private List<WifiBulbStatus> wifiBulbStatus;
	private String image;

	@JSONField(name = "Enable")
	public int getEnable() {
		return Enable;
	}

	@JSONField(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}

	@JSONField(name = "Ordinal")
	public int getOrdinal() {
		return Ordinal;
	}

	@JSONField(name = "Ordinal")
	public void setOrdinal(int ordinal) {
		Ordinal = ordinal;
	}

	@JSONField(name = "ScenarioName")
	public String getScenarioName() {
		return ScenarioName;
	}

	@JSONField(name = "ScenarioName")
	public void setScenarioName(String scenarioName) {
		ScenarioName = scenarioName;
	}

	@JSONField(name = "Func")
	public String getFunc() {
		return Func;
	}

	@JSONField(name = "Func")
	public void setFunc(String func) {
		Func = func;
	}

	/**
	 * Curtains.Control is one literal key that holds an array; it is not a nested path.
	 */
	@JSONField(name = "Curtains.Control")
	public List<CurtainsControl> getCurtainsControl() {
		return curtainsControl;
	}

	@JSONField(name = "Curtains.Control")
	public void setCurtainsControl(List<CurtainsControl> curtainsControl) {
		this.curtainsControl = curtainsControl;
	}

	@JSONField(name = "WallSwitch.Control")
	public List<WallSwitchControl> getWallSwitchControl() {
		return wallSwitchControl;
	}

	@JSONField(name = "WallSwitch.Control")
	public void setWallSwitchControl(List<WallSwitchControl> wallSwitchControl) {
		this.wallSwitchControl = wallSwitchControl;
	}

	@JSONField(name = "ColorLight.Control")
	public List<ColorLightControl> getColorLightControl() {
		return colorLightControl;
	}

	@JSONField(name = "ColorLight.Control")
	public void setColorLightControl(List<ColorLightControl> colorLightControl) {
		this.colorLightControl = colorLightControl;
	}

	@JSONField(name = "Remote.AutoSend")
	public List<RemoteAutoSend> getRemoteAutoSend() {
		return remoteAutoSend;
	}

	@JSONField(name = "Remote.AutoSend")
	public void setRemoteAutoSend(List<RemoteAutoSend> remoteAutoSend) {
		this.remoteAutoSend = remoteAutoSend;
	}



	@JSONField(name = "PowerSocket.Status")
	public List<PowerSocketStatus> getPowerSocketStatus() {
		return powerSocketStatus;
	}



	@JSONField(name = "PowerSocket.Status")
	public void setPowerSocketStatus(List<PowerSocketStatus> powerSocketStatus) {
		this.powerSocketStatus = powerSocketStatus;
	}


	@JSONField(name = "WifiPowerSocket.Status")
	public List<WifiPowerSocketStatus> getWifiPowerSocketStatus() {
		return wifiPowerSocketStatus;
	}


	@JSONField(name = "WifiPowerSocket.Status")
	public void setWifiPowerSocketStatus(
			List<WifiPowerSocketStatus> wifiPowerSocketStatus) {
		this.wifiPowerSocketStatus = wifiPowerSocketStatus;
	}


	/**
	 * On its own, the getter name getiPCStatus would give fastjson a derived property name. The
	 * annotation fixes the key as IPC.Status for both reading and writing.
	 */
	@JSONField(name = "IPC.Status")
	public List<IPCStatus> getiPCStatus() {
		return iPCStatus;
	}


	@JSONField(name = "IPC.Status")
	public void setiPCStatus(List<IPCStatus> iPCStatus) {
		this.iPCStatus = iPCStatus;
	}


	@JSONField(name = "WifiBulb.Status")
	public List<WifiBulbStatus> getWifiBulbStatus() {
		return wifiBulbStatus;
	}


	@JSONField(name = "WifiBulb.Status")
	public void setWifiBulbStatus(List<WifiBulbStatus> wifiBulbStatus) {
		this.wifiBulbStatus = wifiBulbStatus;
	}


	/**
	 * Image is passed through as a plain string under the Image key; this class neither checks nor
	 * transforms it.
	 */
	@JSONField(name = "Image")
	public String getImage() {
		return image;
	}


	@JSONField(name = "Image")
	public void setImage(String image) {
		this.image = image;
	}
}
