package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

/**
 * The command name and the list's name are the same literal, "LinkCenter.Status"; keep them equal
 * when editing.
 */
public class GeneralWorkInfoList extends LinkCenterCmdRequest {

	private List<GeneralWorkInfo> mGeneralWorkInfoList;

	public GeneralWorkInfoList() {

	}

	public GeneralWorkInfoList(String subsn) {
		super(subsn);
	}

	@b_2(name = "LinkCenter.Status")
	public List<GeneralWorkInfo> getmGeneralWorkInfoList() {
		return mGeneralWorkInfoList;
	}

	@b_2(name = "LinkCenter.Status")
	public void setmGeneralWorkInfoList(List<GeneralWorkInfo> mGeneralWorkInfoList) {
		this.mGeneralWorkInfoList = mGeneralWorkInfoList;
	}

	@b_2(jP=false)
	@Override
	protected Object getExtraJsonObj() {
		// The serial is wrapped in a one-element array here, while GeneralLinkageList returns it
		// bare.
		return new String[] {mSubSN};
	}
	
	@b_2(jP=false)
	@Override
	protected String getCmdName() {
		return "LinkCenter.Status";
	}
	
	@b_2(jP=false)
	@Override
	protected String getDataName() {
		return "LinkCenter.SubSN";
	}

	@b_2(jP=false)
	@Override
	public boolean isArray() {
		return true;
	}
	
}
