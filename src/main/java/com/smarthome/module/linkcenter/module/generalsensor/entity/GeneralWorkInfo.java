package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.a.a.a.b_2;

/**
 * Status bit 0 is read as on/off by BodySensorMainActivity, and Status together with Batt feeds
 * the battery text, so both must come from one entry.
 */
public class GeneralWorkInfo {
	private String SubSN;
	
	private String DevName;
	
	private int  ModelType;
	
	private int Batt;
	
	private int Status;
	
	@b_2(name="SubSN")
	public String getSubSN() {
		return SubSN;
	}

	@b_2(name="SubSN")
	public void setSubSN(String subSN) {
		SubSN = subSN;
	}
	
	@b_2(name="DevName")
	public String getDevName() {
		return DevName;
	}
	
	@b_2(name="DevName")
	public void setDevName(String devName) {
		DevName = devName;
	}
	
	@b_2(name="ModelType")
	public int getModelType() {
		return ModelType;
	}
	
	@b_2(name="ModelType")
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	
	@b_2(name="Batt")
	public int getBatt() {
		return Batt;
	}
	
	@b_2(name="Batt")
	public void setBatt(int batt) {
		Batt = batt;
	}
	
	@b_2(name="Status")
	public int getStatus() {
		return Status;
	}
	
	@b_2(name="Status")
	public void setStatus(int status) {
		Status = status;
	}
}
