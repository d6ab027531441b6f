/*
 * Holds one timed entry of the super linkage configuration: an enable flag, ordinal, Func, name,
 * start and stop day and time values, and what the entry acts on. That target comes in two forms.
 * One is the same eight device command and state lists that a scenario carries. The other is lists
 * under ScenarioOrdinal, DefenceOrdinal and LinkageOrdinal, keys that pair Ordinal with the three
 * entry kinds that each carry an Ordinal field. fastjson maps every property through the
 * @JSONField names on the accessors.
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
 * 
 * 超级联动中的定时
 * 
 *
 */
public class LinkCenterSuperTiming {

	private static final String SUPER_TIMING = "LinkCenterSuper.Timing";

	private int Enable;
	private int Ordinal;
	private String Func;
	/**
	 * DayStart, DayStop, TimeStart and TimeStop are plain ints passed through unchecked. Nothing
	 * here enforces a range or requires a start to precede its stop.
	 */
	private int DayStop;
	private int TimeStart;
	private int TimeStop;
	private int DayStart;
	private String TimingName;

	/**
	 * The device lists are kept by reference as given to the setters, so callers share them with
	 * this object. Any of them may be null when its key is absent.
	 */
	private List<CurtainsControl> curtainsControl;
	private List<WallSwitchControl> wallSwitchControl;
	private List<ColorLightControl> colorLightControl;
	private List<RemoteAutoSend> remoteAutoSend;

	private List<PowerSocketStatus> powerSocketStatus;
	private List<WifiPowerSocketStatus> wifiPowerSocketStatus;
	private List<IPCStatus> iPCStatus;
	private List<WifiBulbStatus> wifiBulbStatus;
	
	/**
	 * This field shares its name with its element type. Java keeps type names and variable names
	 * apart, so List<ScenarioOrdinal> in the accessors still refers to the type and not to this
	 * field.
	 */
	private List<ScenarioOrdinal> ScenarioOrdinal;
	private List<DefenceOrdinal> defenceOrdinal;
	private List<LinkageOrdinal> linkageOrdinal;
	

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

	@JSONField(name = "Func")
	public String getFunc() {
		return Func;
	}

	@JSONField(name = "Func")
	public void setFunc(String func) {
		Func = func;
	}

	/**
	 * DayStop and DayStart have separate accessors, and setting one never touches the other, so a
	 * caller changing a range must call both.
	 */
	@JSONField(name = "DayStop")
	public int getDayStop() {
		return DayStop;
	}

	@JSONField(name = "DayStop")
	public void setDayStop(int dayStop) {
		DayStop = dayStop;
	}

	@JSONField(name = "TimeStart")
	public int getTimeStart() {
		return TimeStart;
	}

	@JSONField(name = "TimeStart")
	public void setTimeStart(int timeStart) {
		TimeStart = timeStart;
	}

	@JSONField(name = "TimeStop")
	public int getTimeStop() {
		return TimeStop;
	}

	@JSONField(name = "TimeStop")
	public void setTimeStop(int timeStop) {
		TimeStop = timeStop;
	}

	@JSONField(name = "DayStart")
	public int getDayStart() {
		return DayStart;
	}

	@JSONField(name = "DayStart")
	public void setDayStart(int dayStart) {
		DayStart = dayStart;
	}

	/**
	 * These device keys and types match those of the scenario entry, so the same device objects
	 * produce the same JSON in both.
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
	public void setWifiPowerSocketStatus(List<WifiPowerSocketStatus> wifiPowerSocketStatus) {
		this.wifiPowerSocketStatus = wifiPowerSocketStatus;
	}

	/**
	 * On its own, getiPCStatus would give fastjson a derived property name; the annotation pins
	 * the key to IPC.Status.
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
	 * ScenarioOrdinal is read and written as one array under its literal key, and the list is
	 * stored as passed.
	 */
	@JSONField(name = "ScenarioOrdinal")
	public List<ScenarioOrdinal> getScenarioOrdinal() {
		return ScenarioOrdinal;
	}

	@JSONField(name = "ScenarioOrdinal")
	public void setScenarioOrdinal(List<ScenarioOrdinal> scenarioOrdinal) {
		ScenarioOrdinal = scenarioOrdinal;
	}

	@JSONField(name = "DefenceOrdinal")
	public List<DefenceOrdinal> getDefenceOrdinal() {
		return defenceOrdinal;
	}

	@JSONField(name = "DefenceOrdinal")
	public void setDefenceOrdinal(List<DefenceOrdinal> defenceOrdinal) {
		this.defenceOrdinal = defenceOrdinal;
	}

	@JSONField(name = "LinkageOrdinal")
	public List<LinkageOrdinal> getLinkageOrdinal() {
		return linkageOrdinal;
	}

	@JSONField(name = "LinkageOrdinal")
	public void setLinkageOrdinal(List<LinkageOrdinal> linkageOrdinal) {
		this.linkageOrdinal = linkageOrdinal;
	}

	/**
	 * TimingName is an ordinary string property and stays null when its key is absent from the
	 * parsed JSON.
	 */
	@JSONField(name = "TimingName")
	public String getTimingName() {
		return TimingName;
	}

	@JSONField(name = "TimingName")
	public void setTimingName(String timingName) {
		TimingName = timingName;
	}
}
