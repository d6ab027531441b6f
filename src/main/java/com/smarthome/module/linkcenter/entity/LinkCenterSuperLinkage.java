/*
 * Holds one linkage entry of the super linkage configuration: an enable flag, period, ordinal,
 * name, Func and AndOr values, and a nested event and action. fastjson maps it to device JSON
 * through the @JSONField names on each accessor pair.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 超级联动的联动
 * 
 *
 */
public class LinkCenterSuperLinkage {
	/**
	 * The capitalised field names do not set the wire format; the keys come from the accessor
	 * annotations. Renaming a field leaves the JSON unchanged, but editing a key string changes
	 * it.
	 */
	private int Enable;
	private int Period;
	private int Ordinal;
	private String LinkageName;
	private String Func;
	/**
	 * This field has no default, unlike the defence entry, so a linkage whose JSON lacks AndOr
	 * keeps null.
	 */
	private String AndOr;

	private LinkCenterEvent linkCenterEvent;
	private LinkCenterAction linkCenterAction;

	@JSONField(name = "Enable")
	public int getEnable() {
		return Enable;
	}

	@JSONField(name = "Enable")
	public void setEnable(int enable) {
		Enable = enable;
	}

	@JSONField(name = "Period")
	public int getPeriod() {
		return Period;
	}

	@JSONField(name = "Period")
	public void setPeriod(int period) {
		Period = period;
	}

	@JSONField(name = "Ordinal")
	public int getOrdinal() {
		return Ordinal;
	}

	@JSONField(name = "Ordinal")
	public void setOrdinal(int ordinal) {
		Ordinal = ordinal;
	}

	@JSONField(name = "LinkageName")
	public String getLinkageName() {
		return LinkageName;
	}

	@JSONField(name = "LinkageName")
	public void setLinkageName(String linkageName) {
		LinkageName = linkageName;
	}

	@JSONField(name = "Func")
	public String getFunc() {
		return Func;
	}

	@JSONField(name = "Func")
	public void setFunc(String func) {
		Func = func;
	}

	@JSONField(name = "AndOr")
	public String getAndOr() {
		return AndOr;
	}

	@JSONField(name = "AndOr")
	public void setAndOr(String andOr) {
		AndOr = andOr;
	}

	/**
	 * LinkCenter.Event is one literal key that holds a nested object. The defence entry uses the
	 * same event and action types under the same keys.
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

}
