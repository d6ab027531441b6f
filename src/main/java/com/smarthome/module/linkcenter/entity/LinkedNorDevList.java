/*
 * Carries the list of bound devices under the key LinkCenter.Binddevlist. ConNorDevPresenter
 * caches this list after each load and looks up entries by their on-screen position for rename,
 * unbind and password changes.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

import java.util.List;

public class LinkedNorDevList extends DeviceConfigRequest {
    private List<LinkedNorDevItem> mLinkedNorDevItemList;

    public LinkedNorDevList() {
    }

    public LinkedNorDevList(String sn) {
        super(sn);
    }

    @JSONField(name = "LinkCenter.Binddevlist")
    public List<LinkedNorDevItem> getLinkedNorDevItemList() {
        return mLinkedNorDevItemList;
    }

    @JSONField(name = "LinkCenter.Binddevlist")
    public void setLinkedNorDevItemList(List<LinkedNorDevItem> mLinkedNorDevItemList) {
        this.mLinkedNorDevItemList = mLinkedNorDevItemList;
    }

    /**
     * Returns null when no list is loaded or the index is out of range. The presenter turns this
     * null into a data-error toast.
     */
    public LinkedNorDevItem get(int index) {
        if (mLinkedNorDevItemList == null || mLinkedNorDevItemList.size() <= index) {
            return null;
        }
        return mLinkedNorDevItemList.get(index);
    }

    /**
     * Returns false when no list is loaded or the index is out of range. The presenter calls this
     * after the device confirms a delete, and a false result makes it reload the whole list.
     */
    public boolean remove(int index) {
        if (mLinkedNorDevItemList == null || mLinkedNorDevItemList.size() <= index) {
            return false;
        }
        mLinkedNorDevItemList.remove(index);
        return true;
    }

    @Override
    protected String getCmdName() {
        return "LinkCenter.Binddevlist";
    }

    @Override
    public boolean isArray() {
        return true;
    }
}
