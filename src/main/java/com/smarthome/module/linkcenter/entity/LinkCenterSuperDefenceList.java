/*
 * Wraps the list of super linkage defence entries in a device config request. Its command name and
 * its JSON list key are both LinkCenterSuper.Defence. The list arrives by reference through the
 * setter or through parsing, and get, size and remove each check for an unset list before touching
 * it.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

/**
 * 超级联动中的防区
 * 
 *
 */
public class LinkCenterSuperDefenceList extends DeviceConfigRequest {
	private List<LinkCenterSuperDefence> linkCenterSuperDefenceList;
	public static final String SUPER_DEFENCE = "LinkCenterSuper.Defence";

	public LinkCenterSuperDefenceList() {
		super();
	}

	public LinkCenterSuperDefenceList(String devSn) {
		super(devSn);
	}

	@JSONField(name = SUPER_DEFENCE)
	public List<LinkCenterSuperDefence> getLinkCenterSuperDefenceList() {
		return linkCenterSuperDefenceList;
	}

	@JSONField(name = SUPER_DEFENCE)
	public void setLinkCenterSuperDefenceList(
			List<LinkCenterSuperDefence> linkCenterSuperDefenceList) {
		this.linkCenterSuperDefenceList = linkCenterSuperDefenceList;
	}

	/**
	 * Returns null when no list is set or when index is at or past the end; otherwise it delegates
	 * to List.get.
	 */
	@JSONField(serialize = false)
	public LinkCenterSuperDefence get(int index) {
		if (null == linkCenterSuperDefenceList
				|| linkCenterSuperDefenceList.size() <= index)
			return null;
		return linkCenterSuperDefenceList.get(index);
	}

	@Override
	@JSONField(serialize = false)
	protected String getCmdName() {
		return SUPER_DEFENCE;
	}

	@Override
	@JSONField(serialize = false)
	public boolean isArray() {
		return true;
	}

	public int size() {
		// Returns -1 for an unset list, which keeps it apart from an empty list, which gives 0.
		if (null == linkCenterSuperDefenceList)
			return -1;
		return linkCenterSuperDefenceList.size();
	}

	/**
	 * Removes by position through List.remove(int), so later entries shift down: with three
	 * entries, remove(1) makes the old entry 2 the new entry 1. Returns false and changes nothing
	 * when the list is unset or index is at or past size.
	 */
	public boolean remove(int index) {
		if (null == linkCenterSuperDefenceList || linkCenterSuperDefenceList.size() <= index)
			return false;
		linkCenterSuperDefenceList.remove(index);
		return true;
	}

}
