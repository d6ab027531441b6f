/*
 * Holds one defence entry of the super linkage configuration as a plain bean that fastjson maps to
 * and from device JSON. Each accessor pair carries a @JSONField name, so the wire keys stay fixed
 * whatever the Java field is called: Enable, Func, DefenceName, Period, Ordinal and AndOr, plus
 * the nested LinkCenter.Event and LinkCenter.Action objects.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterSuperDefence {
	private int Enable;
	private String Func;
	private LinkCenterEvent linkCenterEvent;
	private LinkCenterAction linkCenterAction;

	private String defenceName;
	private int period;
	private int ordinal;
	/**
	 * Defaults to "OR". When parsed JSON has no AndOr key the setter is never called, so this
	 * value survives, and a newly built entry also serializes with "OR".
	 */
	private String andOr = "OR";

	@JSONField(name = "Enable")
	public int getEnable() {
		return Enable;
	}

	@JSONField(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}

	@JSONField(name = "Func")
	public String getFunc() {
		return Func;
	}

	@JSONField(name = "Func")
	public void setFunc(String func) {
		Func = func;
	}

	/**
	 * The key is used literally, dot included, as one property that holds a nested event object;
	 * it is not a path.
	 */
	@JSONField(name = "LinkCenter.Event")
	public LinkCenterEvent getLinkCenterEvent() {
		return linkCenterEvent;
	}

	@JSONField(name = "LinkCenter.Event")
	public void setLinkCenterEvent(LinkCenterEvent linkCenterEvent) {
		this.linkCenterEvent = linkCenterEvent;
	}

	@JSONField(name = "LinkCenter.Action")
	public LinkCenterAction getLinkCenterAction() {
		return linkCenterAction;
	}

	@JSONField(name = "LinkCenter.Action")
	public void setLinkCenterAction(LinkCenterAction linkCenterAction) {
		this.linkCenterAction = linkCenterAction;
	}

	@JSONField(name = "DefenceName")
	public String getDefenceName() {
		return defenceName;
	}

	@JSONField(name = "DefenceName")
	public void setDefenceName(String defenceName) {
		this.defenceName = defenceName;
	}

	@JSONField(name = "Period")
	public int getPeriod() {
		return period;
	}

	@JSONField(name = "Period")
	public void setPeriod(int period) {
		this.period = period;
	}

	@JSONField(name = "Ordinal")
	public int getOrdinal() {
		return ordinal;
	}

	@JSONField(name = "Ordinal")
	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	@JSONField(name = "AndOr")
	public String getAndOr() {
		return andOr;
	}

	@JSONField(name = "AndOr")
	public void setAndOr(String andOr) {
		this.andOr = andOr;
	}

}
