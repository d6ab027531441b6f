package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * One defence entry of the super linkage, held as an element of LinkCenterSuperDefenceList. Each
 * getter and its setter carry the same name value, so a key change must touch both.
 */
public class LinkCenterSuperDefence {
	private int Enable;
	private String Func;
	private LinkCenterEvent linkCenterEvent;
	private LinkCenterAction linkCenterAction;

	private String defenceName;
	private int period;
	private int ordinal;
	/**
	 * Starts as "OR" until set, while LinkCenterSuperLinkage leaves its AndOr null until set.
	 */
	private String andOr = "OR";

	@b_2(name = "Enable")
	public int getEnable() {
		return Enable;
	}

	@b_2(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}

	@b_2(name = "Func")
	public String getFunc() {
		return Func;
	}

	@b_2(name = "Func")
	public void setFunc(String func) {
		Func = func;
	}

	/**
	 * Dotted key; keep it identical on getter and setter.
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

	@b_2(name = "DefenceName")
	public String getDefenceName() {
		return defenceName;
	}

	@b_2(name = "DefenceName")
	public void setDefenceName(String defenceName) {
		this.defenceName = defenceName;
	}

	@b_2(name = "Period")
	public int getPeriod() {
		return period;
	}

	@b_2(name = "Period")
	public void setPeriod(int period) {
		this.period = period;
	}

	@b_2(name = "Ordinal")
	public int getOrdinal() {
		return ordinal;
	}

	@b_2(name = "Ordinal")
	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	@b_2(name = "AndOr")
	public String getAndOr() {
		return andOr;
	}

	@b_2(name = "AndOr")
	public void setAndOr(String andOr) {
		this.andOr = andOr;
	}

}
