package com.smarthome.module.linkcenter.module.wallswitch.entity;

import com.a.a.a.b_2;
import com.smarthome.util.ConfigJsonBuilder;
import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

import java.util.List;

/**
 * Request for the wall-switch controls of one sub-device. It is sent under the command name
 * LinkCenter.Status and reported as an array.
 */
public class WallSwitchControlList extends LinkCenterCmdRequest {
    private List<WallSwitchControl> wallSwitchControls;

    public WallSwitchControlList() {
        super();
    }

    public WallSwitchControlList(String id) {
        super(id);
    }

    @b_2(name = "WallSwitch.Control")
    public List<WallSwitchControl> getWallSwitchControls() {
        return wallSwitchControls;
    }

    @b_2(name = "WallSwitch.Control")
    public void setWallSwitchControls(List<WallSwitchControl> wallSwitchControls) {
        this.wallSwitchControls = wallSwitchControls;
    }

    @Override
    @b_2(jP = false)
    protected Object getExtraJsonObj() {
        // Wraps mSubSN in a one-element array. A null mSubSN becomes the single null element.
        String[] s = new String[1];
        s[0] = mSubSN;
        return s;
    }

    @Override
    protected String setJSONStr() {
        // The source key here is the same string as the annotation name on the list getter and
        // setter.
        String jstrset = ConfigJsonBuilder.buildSetJsonFromSourceKey(getSessionID(),getCmdName(), "WallSwitch.Control", this);
        return jstrset;
    }

    @Override
    @b_2(jP = false)
    protected String getCmdName() {
        return "LinkCenter.Status";
    }

    @Override
    @b_2(jP = false)
    protected String getDataName() {
        return "LinkCenter.SubSN";
    }

    @Override
    @b_2(jP = false)
    public boolean isArray() {
        return true;
    }
}
