/*
 * Request object that reads or writes a list of wall switch control entries for one sub-device.
 * fastjson maps the list to and from the "WallSwitch.Control" key. The overridden hooks give the
 * base request class the command name, the data name, the extra SubSN array and the set-request
 * JSON.
 */
package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.util.ConfigJsonBuilder;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

public class WallSwitchControlList extends LinkCenterCmdRequest {
    private List<WallSwitchControl> wallSwitchControls;

    public WallSwitchControlList() {
        super();
    }

    public WallSwitchControlList(String id) {
        super(id);
    }

    @JSONField(name = "WallSwitch.Control")
    public List<WallSwitchControl> getWallSwitchControls() {
        return wallSwitchControls;
    }

    @JSONField(name = "WallSwitch.Control")
    public void setWallSwitchControls(List<WallSwitchControl> wallSwitchControls) {
        this.wallSwitchControls = wallSwitchControls;
    }

    @Override
    @JSONField(serialize = false)
    protected Object getExtraJsonObj() {
        // Wraps the inherited mSubSN in a one-element array.
        String[] s = new String[1];
        s[0] = mSubSN;
        return s;
    }

    @Override
    protected String setJSONStr() {
        // Builds the set payload from this object under the "WallSwitch.Control" key, using the
        // current session ID and "LinkCenter.Status" as the command.
        return ConfigJsonBuilder.buildSetJsonFromSourceKey(getSessionID(),getCmdName(), "WallSwitch.Control", this);
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return "LinkCenter.Status";
    }

    @Override
    @JSONField(serialize = false)
    protected String getDataName() {
        return "LinkCenter.SubSN";
    }

    @Override
    @JSONField(serialize = false)
    public boolean isArray() {
        return true;
    }
}
