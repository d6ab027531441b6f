/*
 * Request and reply object for curtain status. As a LinkCenterCmdRequest it uses the command name
 * LinkCenter.Status, passes the sub SN as a one-element array and holds the Curtains.Control
 * entries. setJSONStr builds the set payload from the current list under that same key.
 */
package com.smarthome.module.linkcenter.module.curtains.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;
import com.smarthome.util.ConfigJsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class CurtainsControlList extends LinkCenterCmdRequest {

    private List<CurtainsControl> mCurtainsControlList;

    public CurtainsControlList() {
    }

    public CurtainsControlList(String devMac) {
        super(devMac);
    }

    @JSONField(name = "Curtains.Control")
    public List<CurtainsControl> getCurtainsControlList() {
        return mCurtainsControlList;
    }

    @JSONField(name = "Curtains.Control")
    public void setCurtainsControlList(List<CurtainsControl> curtainsControlList) {
        mCurtainsControlList = curtainsControlList;
    }

    @Override
    protected Object getExtraJsonObj() {
        // mSubSN is set through setSubSN by CurtainsControlRequest before a get.
        return new String[]{mSubSN};
    }

    @Override
    protected String setJSONStr() {
        return ConfigJsonBuilder.buildSetJsonWithKey(getSessionID(),getCmdName(),"Curtains.Control",getCurtainsControlList());
    }

    /**
     * Marked not serialized so fastjson does not treat size, get and isNULL as JSON properties.
     */
    @JSONField(serialize = false)
    public int size() {
        // size creates an empty list on demand, so after any size call isNULL returns false.
        if (mCurtainsControlList == null) {
            mCurtainsControlList = new ArrayList<>();
        }
        return mCurtainsControlList.size();
    }

    @JSONField(serialize = false)
    public CurtainsControl get(int index) {
        if (isNULL()) {
            return null;
        }

        // An index outside 0 to size()-1 returns null instead of throwing; get(2) on a two-entry
        // list returns null.
        if (size() <= index || index < 0) {
            return null;
        }

        return mCurtainsControlList.get(index);
    }

    @JSONField(serialize = false)
    public boolean isNULL() {
        return mCurtainsControlList == null;
    }

    @Override
    protected String getCmdName() {
        return "LinkCenter.Status";
    }

    @Override
    protected String getDataName() {
        return "LinkCenter.SubSN";
    }

    @Override
    public boolean isArray() {
        return true;
    }

}
