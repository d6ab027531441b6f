/*
 * Request and reply body for the status query of a sub-device. Through LinkCenterCmdRequest it
 * names the command "LinkCenter.Status" and the data name "LinkCenter.SubSN". The reply's
 * GeneralWorkInfo entries are decoded under the same "LinkCenter.Status" key.
 */
package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public class GeneralWorkInfoList extends LinkCenterCmdRequest {

	private List<GeneralWorkInfo> mGeneralWorkInfoList;

	public GeneralWorkInfoList() {

	}

	public GeneralWorkInfoList(String subsn) {
		super(subsn);
	}

	@JSONField(name = "LinkCenter.Status")
	public List<GeneralWorkInfo> getmGeneralWorkInfoList() {
		return mGeneralWorkInfoList;
	}

	@JSONField(name = "LinkCenter.Status")
	public void setmGeneralWorkInfoList(List<GeneralWorkInfo> mGeneralWorkInfoList) {
		this.mGeneralWorkInfoList = mGeneralWorkInfoList;
	}

	@JSONField(serialize = false)
	@Override
	protected Object getExtraJsonObj() {
		// Wraps the serial from the base class in a one-element array, so serial "X" is sent as
		// ["X"].
		return new String[] {mSubSN};
	}
	
	@JSONField(serialize = false)
	@Override
	protected String getCmdName() {
		return "LinkCenter.Status";
	}
	
	@JSONField(serialize = false)
	@Override
	protected String getDataName() {
		return "LinkCenter.SubSN";
	}

	@JSONField(serialize = false)
	@Override
	public boolean isArray() {
		return true;
	}
	
}
