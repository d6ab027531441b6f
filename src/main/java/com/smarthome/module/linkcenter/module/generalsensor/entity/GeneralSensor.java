/*
 * Describes the sensor side of a linkage condition as fastjson reads and writes it: the sub-device
 * serial, its model type and name, and the two integers Trigger and Period, each under the key
 * that matches its field name.
 */
package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class GeneralSensor {
	
	/**
	 * The annotations on the accessors fix the JSON keys, so renaming these fields alone does not
	 * change the wire format.
	 */
	private String SubSN;
	
	private int ModelType;
	
	private String DevName;
	
	private int Trigger;
	
	private int Period;
	
	@JSONField(name="SubSN")
	public String getSubSN() {
		return SubSN;
	}

	@JSONField(name="SubSN")
	public void setSubSN(String subSN) {
		SubSN = subSN;
	}
	
	@JSONField(name="ModelType")
	public int getModelType() {
		return ModelType;
	}
	
	@JSONField(name="ModelType")
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	
	@JSONField(name="DevName")
	public String getDevName() {
		return DevName;
	}
	
	@JSONField(name="DevName")
	public void setDevName(String devName) {
		DevName = devName;
	}
	
	@JSONField(name="Trigger")
	public int getTrigger() {
		return Trigger;
	}
	
	@JSONField(name="Trigger")
	public void setTrigger(int trigger) {
		Trigger = trigger;
	}
	
	@JSONField(name="Period")
	public int getPeriod() {
		return Period;
	}
	
	@JSONField(name="Period")
	public void setPeriod(int period) {
		Period = period;
	}
}
