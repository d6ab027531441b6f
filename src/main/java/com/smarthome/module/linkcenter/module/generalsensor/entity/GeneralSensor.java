package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.a.a.a.b_2;

/**
 * Sensor settings holder. Int fields read 0 and strings read null until set, so an unset value
 * looks the same as a real zero.
 */
public class GeneralSensor {
	
	private String SubSN;
	
	private int ModelType;
	
	private String DevName;
	
	private int Trigger;
	
	private int Period;
	
	@b_2(name="SubSN")
	public String getSubSN() {
		return SubSN;
	}

	@b_2(name="SubSN")
	public void setSubSN(String subSN) {
		SubSN = subSN;
	}
	
	@b_2(name="ModelType")
	public int getModelType() {
		return ModelType;
	}
	
	@b_2(name="ModelType")
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	
	@b_2(name="DevName")
	public String getDevName() {
		return DevName;
	}
	
	@b_2(name="DevName")
	public void setDevName(String devName) {
		DevName = devName;
	}
	
	@b_2(name="Trigger")
	public int getTrigger() {
		return Trigger;
	}
	
	@b_2(name="Trigger")
	public void setTrigger(int trigger) {
		Trigger = trigger;
	}
	
	@b_2(name="Period")
	public int getPeriod() {
		return Period;
	}
	
	@b_2(name="Period")
	public void setPeriod(int period) {
		Period = period;
	}
}
