package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.a.a.a.b_2;

/**
 * Getter and setter of each property carry the same name value, so a rename must touch both or the
 * pair falls out of step.
 */
public class GeneralEvent {

	private int Enable;
	
	private GeneralSensor generalSensor;
	
	@b_2(name = "Enable")
	public int getEnable() {
		return Enable;
	}
	
	@b_2(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}
	
	@b_2(name = "General.Sensor")
	public GeneralSensor getGeneralSensor() {
		return generalSensor;
	}
	
	@b_2(name = "General.Sensor")
	public void setGeneralSensor(GeneralSensor generalSensor) {
		this.generalSensor = generalSensor;
	}


}
