/*
 * Status entry for one sub-device as decoded from a "LinkCenter.Status" reply: serial, name, model
 * type, battery value and a status word. BodySensorMainActivity reads only the first entry of the
 * list.
 */
package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class GeneralWorkInfo {
	private String SubSN;
	
	private String DevName;
	
	private int  ModelType;
	
	private int Batt;
	
	/**
	 * BodySensorMainActivity treats bit 0 as the online flag and passes the whole value, together
	 * with Batt, to ElectricityTextHelper.
	 */
	private int Status;
	
	@JSONField(name="SubSN")
	public String getSubSN() {
		return SubSN;
	}

	@JSONField(name="SubSN")
	public void setSubSN(String subSN) {
		SubSN = subSN;
	}
	
	@JSONField(name="DevName")
	public String getDevName() {
		return DevName;
	}
	
	@JSONField(name="DevName")
	public void setDevName(String devName) {
		DevName = devName;
	}
	
	@JSONField(name="ModelType")
	public int getModelType() {
		return ModelType;
	}
	
	@JSONField(name="ModelType")
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	
	@JSONField(name="Batt")
	public int getBatt() {
		return Batt;
	}
	
	@JSONField(name="Batt")
	public void setBatt(int batt) {
		Batt = batt;
	}
	
	@JSONField(name="Status")
	public int getStatus() {
		return Status;
	}
	
	@JSONField(name="Status")
	public void setStatus(int status) {
		Status = status;
	}
}
