package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * 超级联动的联动
 * 
 *
 */
public class LinkCenterSuperLinkage {
	/**
	 * One linkage entry of the super linkage. Unlike LinkCenterSuperDefence, AndOr has no default
	 * and stays null until set. Each getter and setter pair carries the same name value, so a key
	 * change must touch both.
	 */
	private int Enable;
	private int Period;
	private int Ordinal;
	private String LinkageName;
	private String Func;
	private String AndOr;

	private LinkCenterEvent linkCenterEvent;
	private LinkCenterAction linkCenterAction;

	@b_2(name = "Enable")
	public int getEnable() {
		return Enable;
	}

	@b_2(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}

	@b_2(name = "Period")
	public int getPeriod() {
		return Period;
	}

	@b_2(name = "Period")
	public void setPeriod(int period) {
		Period = period;
	}

	@b_2(name = "Ordinal")
	public int getOrdinal() {
		return Ordinal;
	}

	@b_2(name = "Ordinal")
	public void setOrdinal(int ordinal) {
		Ordinal = ordinal;
	}

	@b_2(name = "LinkageName")
	public String getLinkageName() {
		return LinkageName;
	}

	@b_2(name = "LinkageName")
	public void setLinkageName(String linkageName) {
		LinkageName = linkageName;
	}

	@b_2(name = "Func")
	public String getFunc() {
		return Func;
	}

	@b_2(name = "Func")
	public void setFunc(String func) {
		Func = func;
	}

	@b_2(name = "AndOr")
	public String getAndOr() {
		return AndOr;
	}

	@b_2(name = "AndOr")
	public void setAndOr(String andOr) {
		AndOr = andOr;
	}

	/**
	 * Event and action use the same dotted keys as in LinkCenterSuperDefence.
	 */
	@b_2(name = "LinkCenter.Event")
	public LinkCenterEvent getLinkCenterEvent() {
		return linkCenterEvent;
	}

	@b_2(name = "LinkCenter.Event")
	public void setLinkCenterEvent(LinkCenterEvent linkCenterEvent) {
		this.linkCenterEvent = linkCenterEvent;
	}

	@b_2(name = "LinkCenter.Action")
	public LinkCenterAction getLinkCenterAction() {
		return linkCenterAction;
	}

	@b_2(name = "LinkCenter.Action")
	public void setLinkCenterAction(LinkCenterAction linkCenterAction) {
		this.linkCenterAction = linkCenterAction;
	}

}
