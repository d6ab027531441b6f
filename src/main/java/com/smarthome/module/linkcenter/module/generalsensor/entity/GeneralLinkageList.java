/*
 * Request and reply body for the linkage list of one sub-device. It extends LinkCenterCmdRequest,
 * supplying the command name, the data name and the extra payload that the base class asks for.
 * The decoded GeneralLinkage entries are carried under "LinkCenter.Linkage", and the index helpers
 * shield callers from an unset list.
 */
package com.smarthome.module.linkcenter.module.generalsensor.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public class GeneralLinkageList extends LinkCenterCmdRequest {
    public static final String GENERAL_NAME = "LinkCenter.Linkage";
    private static final String SUBSN = "SubSN";

    private List<GeneralLinkage> generalLinkageList;

    public GeneralLinkageList() {
    }

    public GeneralLinkageList(String subsn) {
        super(subsn);
    }

    /**
     * Returns the serial held by the base class as a bare string, unlike GeneralWorkInfoList,
     * which wraps it in an array.
     */
    @Override
    protected Object getExtraJsonObj() {
        return getSubSN();
    }

    @JSONField(name = GENERAL_NAME)
    public List<GeneralLinkage> getGeneralLinkageList() {
        return generalLinkageList;
    }

    @JSONField(name = GENERAL_NAME)
    public void setGeneralLinkageList(List<GeneralLinkage> generalLinkageList) {
        this.generalLinkageList = generalLinkageList;
    }

    /**
     * Returns null when the list was never set or index is at or past its size; for example, size
     * 2 and index 2 gives null.
     */
    public GeneralLinkage get(int index) {
        GeneralLinkage generalLinkage = null;
        if (generalLinkageList != null && generalLinkageList.size() > index)
            generalLinkage = generalLinkageList.get(index);
        return generalLinkage;
    }

    /**
     * Returns false instead of throwing under the same bounds as get. It returns true once the
     * entry is removed, and later entries shift down by one.
     */
    public boolean remove(int index) {
        if (generalLinkageList == null || generalLinkageList.size() <= index)
            return false;
        generalLinkageList.remove(index);
        return true;
    }

    /**
     * Counts 0 for an unset list, so callers can loop up to size() without a null check.
     */
    public int size() {
        int count = 0;
        if (generalLinkageList != null)
            count = generalLinkageList.size();
        return count;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return GENERAL_NAME;
    }

    @Override
    protected String getDataName() {
        return SUBSN;
    }

    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        return true;
    }
}
