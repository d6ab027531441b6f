/*
 * Pairs a trigger event with the action to run when it fires. fastjson maps the two under
 * "LinkCenter.Event" and "LinkCenter.Action", so one GeneralLinkage is one entry of the list that
 * GeneralLinkageList carries.
 */
package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;

public class GeneralLinkage {

	private GeneralEvent generalEvent;
	
	private LinkCenterAction linkCenterAction;
	
	@JSONField(name="LinkCenter.Event")
	public GeneralEvent getGeneralEvent() {
		return generalEvent;
	}
	
	@JSONField(name="LinkCenter.Event")
	public void setGeneralEvent(GeneralEvent generalEvent) {
		this.generalEvent = generalEvent;
	}
	
	@JSONField(name="LinkCenter.Action")
	public LinkCenterAction getLinkCenterAction() {
		return linkCenterAction;
	}

	@JSONField(name="LinkCenter.Action")
	public void setLinkCenterAction(LinkCenterAction linkCenterAction) {
		this.linkCenterAction = linkCenterAction;
	}
}
