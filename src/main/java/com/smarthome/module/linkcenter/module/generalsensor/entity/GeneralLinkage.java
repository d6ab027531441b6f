package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;

/**
 * Pairs one event with one action; each side's getter and setter share a single name that must be
 * changed together.
 */
public class GeneralLinkage {

	private GeneralEvent generalEvent;
	
	private LinkCenterAction linkCenterAction;
	
	@b_2(name="LinkCenter.Event")
	public GeneralEvent getGeneralEvent() {
		return generalEvent;
	}
	
	@b_2(name="LinkCenter.Event")
	public void setGeneralEvent(GeneralEvent generalEvent) {
		this.generalEvent = generalEvent;
	}
	
	@b_2(name="LinkCenter.Action")
	public LinkCenterAction getLinkCenterAction() {
		return linkCenterAction;
	}

	@b_2(name="LinkCenter.Action")
	public void setLinkCenterAction(LinkCenterAction linkCenterAction) {
		this.linkCenterAction = linkCenterAction;
	}
}
