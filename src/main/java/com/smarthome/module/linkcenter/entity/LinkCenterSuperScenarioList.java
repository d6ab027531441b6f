/*
 * Wraps the list of super linkage scenarios as a device config request under the command name and
 * JSON key LinkCenterSuper.Scenario. Unlike the defence and linkage wrappers, it can also add and
 * replace entries. Both add and set act only on an existing list, so a list must first come from
 * the setter or from parsing.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

/**
 * 超级联动的场景
 * 
 *
 */
public class LinkCenterSuperScenarioList extends DeviceConfigRequest {
	private List<LinkCenterSuperScenario> linkCenterSuperScenarioList;
	public static final String SCENARIO_NAME = "LinkCenterSuper.Scenario";

	public LinkCenterSuperScenarioList() {
		super();
	}

	public LinkCenterSuperScenarioList(String devSn) {
		super(devSn);
	}

	@JSONField(name = SCENARIO_NAME)
	public List<LinkCenterSuperScenario> getLinkCenterSuperScenario() {
		return linkCenterSuperScenarioList;
	}

	@JSONField(name = SCENARIO_NAME)
	public void setLinkCenterSuperScenario(
			List<LinkCenterSuperScenario> linkCenterSuperScenarioList) {
		this.linkCenterSuperScenarioList = linkCenterSuperScenarioList;
	}

	/**
	 * Does nothing when no list is set, so on a fresh instance the scenario is silently dropped;
	 * assign a list first.
	 */
	public void add(LinkCenterSuperScenario linkCenterSuperScenario) {
		if (null == linkCenterSuperScenarioList)
			return;
		this.linkCenterSuperScenarioList.add(linkCenterSuperScenario);
	}

	public void set(int index, LinkCenterSuperScenario linkCenterSuperScenario) {
		// Also silent on an unset list. Otherwise List.set replaces in place and throws for an
		// index outside 0 to size-1.
		if (null == this.linkCenterSuperScenarioList)
			return;
		this.linkCenterSuperScenarioList.set(index, linkCenterSuperScenario);
	}

	/**
	 * Screens a negative index as well as an unset list or an index at or past size, returning
	 * null in each case. For example, with two scenarios, get(-1) and get(2) both return null.
	 */
	public LinkCenterSuperScenario get(int index) {
		if (index < 0)
			return null;
		if (null == this.linkCenterSuperScenarioList
				|| this.linkCenterSuperScenarioList.size() <= index)
			return null;
		return this.linkCenterSuperScenarioList.get(index);
	}

	public int size() {
		return this.linkCenterSuperScenarioList == null ? 0 : this.linkCenterSuperScenarioList.size() ;
	}
	
	/**
	 * Removes by position, so later scenarios shift down. Returns false when the list is unset or
	 * index is at or past size.
	 */
	public boolean remove(int index) {
		if (null == linkCenterSuperScenarioList
				|| linkCenterSuperScenarioList.size() <= index)
			return false;
		linkCenterSuperScenarioList.remove(index);
		return true;
	}
	
	@Override
	@JSONField(serialize = false)
	protected String getCmdName() {
		return SCENARIO_NAME;
	}

	@Override
	@JSONField(serialize = false)
	public boolean isArray() {
		return true;
	}

}
