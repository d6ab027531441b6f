/*
 * Wraps the list of super linkage linkage entries as a device config request under the command
 * name and JSON key LinkCenterSuper.Linkage. Its get and remove helpers apply the same null and
 * upper-bound checks as the defence wrapper.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

/**
 * 超级联动中的联动
 * 
 *
 */
public class LinkCenterSuperLinkageList extends DeviceConfigRequest {
	private List<LinkCenterSuperLinkage> linkCenterSuperLinkageList;
	public static final String SUPER_LINKAGE = "LinkCenterSuper.Linkage";

	public LinkCenterSuperLinkageList() {
		super();
	}

	public LinkCenterSuperLinkageList(String devSn) {
		super(devSn);
	}

	@JSONField(name = SUPER_LINKAGE)
	public List<LinkCenterSuperLinkage> getLinkCenterSuperLinkageList() {
		return linkCenterSuperLinkageList;
	}

	@JSONField(name = SUPER_LINKAGE)
	public void setLinkCenterSuperLinkageList(
			List<LinkCenterSuperLinkage> linkCenterSuperLinkageList) {
		this.linkCenterSuperLinkageList = linkCenterSuperLinkageList;
	}

	public LinkCenterSuperLinkage get(int index) {
		if (null == linkCenterSuperLinkageList
				|| linkCenterSuperLinkageList.size() <= index)
			return null;
		return linkCenterSuperLinkageList.get(index);
	}

	/**
	 * Removes by position, so later entries move down one index. Returns false and changes nothing
	 * when the list is unset or index is at or past size.
	 */
	public boolean remove(int index) {
		if (null == linkCenterSuperLinkageList
				|| linkCenterSuperLinkageList.size() <= index)
			return false;
		linkCenterSuperLinkageList.remove(index);
		return true;
	}

	@Override
	@JSONField(serialize = false)
	protected String getCmdName() {
		return SUPER_LINKAGE;
	}

	@Override
	protected String getSessionID() {
		return "0x0000000002";
	}

	@Override
	@JSONField(serialize = false)
	public boolean isArray() {
		return true;
	}

	public int size() {
		// Unlike the defence wrapper, this reports 0 for an unset list, the same as for an empty
		// one.
		return this.linkCenterSuperLinkageList == null ? 0 : this.linkCenterSuperLinkageList.size() ;
	}

}
