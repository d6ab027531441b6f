/*
 * Linkage event that extends BaseLinkageAction with two sensor lists, EnvironSensor entries under
 * the key Environ.Sensor and GeneralSensor entries under General.Sensor. Both lists are null until
 * set.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.smartbutton.entity.BaseLinkageAction;

import java.util.List;

public class LinkCenterEvent extends BaseLinkageAction {
	private List<EnvironSensor> environSensor;
	private List<GeneralSensor> generalSensor;
	
	@JSONField(name = "Environ.Sensor")
	public List<EnvironSensor> getEnvironSensor() {
		return environSensor;
	}
	@JSONField(name = "Environ.Sensor")
	public void setEnvironSensor(List<EnvironSensor> environSensor) {
		this.environSensor = environSensor;
	}
	
	@JSONField(name = "General.Sensor")
	public List<GeneralSensor> getGeneralSensor() {
		return generalSensor;
	}
	@JSONField(name = "General.Sensor")
	public void setGeneralSensor(List<GeneralSensor> generalSensor) {
		this.generalSensor = generalSensor;
	}
	
	
}
