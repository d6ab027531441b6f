/*
 * Holds one linkage trigger for fastjson: an Enable flag kept as a plain int and the sensor
 * condition, read and written under the JSON keys "Enable" and "General.Sensor".
 */
package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class GeneralEvent {

	private int Enable;
	
	private GeneralSensor generalSensor;
	
	@JSONField(name = "Enable")
	public int getEnable() {
		return Enable;
	}
	
	@JSONField(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}
	
	@JSONField(name = "General.Sensor")
	public GeneralSensor getGeneralSensor() {
		return generalSensor;
	}
	
	@JSONField(name = "General.Sensor")
	public void setGeneralSensor(GeneralSensor generalSensor) {
		this.generalSensor = generalSensor;
	}


}
