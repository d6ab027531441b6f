/*
 * Gathers the actions of one linkage into a bean that fastjson reads and writes, with one list per
 * device kind, each under a dotted key such as "Curtains.Control" or "IPC.Status". Every list
 * starts null, so a kind absent from the parsed JSON stays null rather than empty, and callers
 * must check before iterating. Setters keep the list they are given and getters return that same
 * object, so edits made through a returned list change this action.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.entity.SmartButton;

import java.util.List;

public class BaseLinkageAction {

    /**
     * Despite its field and getter names, this list is read and written under the key
     * PowerSocket.Button, which both of its accessors declare.
     */
    private List<SmartButton> smartButton;
    private List<CurtainsControl> curtainsControl;
    private List<WallSwitchControl> wallSwitchControl;
    private List<ColorLightControl> colorLightControl;
    private List<RemoteAutoSend> remoteAutoSend;
    private List<PowerSocketStatus> powerSocketStatus;
    private List<WifiPowerSocketStatus> wifiPowerSocketStatus;
    /**
     * The lower-case i in this field name has no effect on the JSON, since the key comes from the
     * IPC.Status annotation on the accessors.
     */
    private List<IPCStatus> iPCStatus;
    private List<WifiBulbStatus> wifiBulbStatus;

    /**
     * Each getter and setter pair shares one JSONField name. Change both together or the pair no longer
     * matches.
     */
    @JSONField(name = "WallSwitch.Control")
    public List<WallSwitchControl> getWallSwitchControl() {
        return wallSwitchControl;
    }

    @JSONField(name = "WallSwitch.Control")
    public void setWallSwitchControl(List<WallSwitchControl> wallSwitchControl) {
        this.wallSwitchControl = wallSwitchControl;
    }

    @JSONField(name = "Curtains.Control")
    public List<CurtainsControl> getCurtainsControl() {
        return curtainsControl;
    }

    @JSONField(name = "Curtains.Control")
    public void setCurtainsControl(List<CurtainsControl> curtainsControl) {
        this.curtainsControl = curtainsControl;
    }

    @JSONField(name = "ColorLight.Control")
    public List<ColorLightControl> getColorLightControl() {
        return colorLightControl;
    }

    @JSONField(name = "ColorLight.Control")
    public void setColorLightControl(List<ColorLightControl> colorLightControl) {
        this.colorLightControl = colorLightControl;
    }

    @JSONField(name = "Remote.AutoSend")
    public List<RemoteAutoSend> getRemoteAutoSend() {
        return remoteAutoSend;
    }

    @JSONField(name = "Remote.AutoSend")
    public void setRemoteAutoSend(List<RemoteAutoSend> remoteAutoSend) {
        this.remoteAutoSend = remoteAutoSend;
    }

    @JSONField(name = "PowerSocket.Status")
    public List<PowerSocketStatus> getPowerSocketStatus() {
        return powerSocketStatus;
    }

    @JSONField(name = "PowerSocket.Status")
    public void setPowerSocketStatus(List<PowerSocketStatus> powerSocketStatus) {
        this.powerSocketStatus = powerSocketStatus;
    }

    /**
     * WifiPowerSocket.Status and PowerSocket.Status are separate keys with separate element types,
     * so the two socket lists never share entries.
     */
    @JSONField(name = "WifiPowerSocket.Status")
    public List<WifiPowerSocketStatus> getWifiPowerSocketStatus() {
        return wifiPowerSocketStatus;
    }

    @JSONField(name = "WifiPowerSocket.Status")
    public void setWifiPowerSocketStatus(List<WifiPowerSocketStatus> wifiPowerSocketStatus) {
        this.wifiPowerSocketStatus = wifiPowerSocketStatus;
    }

    @JSONField(name = "IPC.Status")
    public List<IPCStatus> getIPCStatus() {
        return iPCStatus;
    }

    @JSONField(name = "IPC.Status")
    public void setIPCStatus(List<IPCStatus> iPCStatus) {
        this.iPCStatus = iPCStatus;
    }

    @JSONField(name = "WifiBulb.Status")
    public List<WifiBulbStatus> getWifiBulbStatus() {
        return wifiBulbStatus;
    }

    @JSONField(name = "WifiBulb.Status")
    public void setWifiBulbStatus(List<WifiBulbStatus> wifiBulbStatus) {
        this.wifiBulbStatus = wifiBulbStatus;
    }

    @JSONField(name = "PowerSocket.Button")
    public List<SmartButton> getSmartButton() {
        return smartButton;
    }

    @JSONField(name = "PowerSocket.Button")
    public void setSmartButton(List<SmartButton> smartButton) {
        this.smartButton = smartButton;
    }
}
