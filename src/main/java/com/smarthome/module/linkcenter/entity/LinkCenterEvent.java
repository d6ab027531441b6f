package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;

import java.util.List;

/**
 * Environ.Sensor and General.Sensor hold separate lists. Each stays null until set.
 */
public class LinkCenterEvent extends BaseLinkageAction {
	private List<EnvironSensor> environSensor;
	private List<GeneralSensor> generalSensor;
	
	@b_2(name = "Environ.Sensor")
	public List<EnvironSensor> getEnvironSensor() {
		return environSensor;
	}
	@b_2(name = "Environ.Sensor")
	public void setEnvironSensor(List<EnvironSensor> environSensor) {
		this.environSensor = environSensor;
	}
	
	@b_2(name = "General.Sensor")
	public List<GeneralSensor> getGeneralSensor() {
		return generalSensor;
	}
	@b_2(name = "General.Sensor")
	public void setGeneralSensor(List<GeneralSensor> generalSensor) {
		this.generalSensor = generalSensor;
	}
	
	
}
