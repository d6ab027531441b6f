package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.a.a.a.b_2;
import com.smarthome.module.linkcenter.entity.SmartButton;

import java.util.List;

/**
 * Holds one list per linkage action kind. A kind that was never set stays null.
 */
public class BaseLinkageAction {

    private List<SmartButton> smartButton;
    private List<CurtainsControl> curtainsControl;
    private List<WallSwitchControl> wallSwitchControl;
    private List<ColorLightControl> colorLightControl;
    private List<RemoteAutoSend> remoteAutoSend;
    private List<PowerSocketStatus> powerSocketStatus;
    private List<WifiPowerSocketStatus> wifiPowerSocketStatus;
    private List<IPCStatus> iPCStatus;
    private List<WifiBulbStatus> wifiBulbStatus;

    /**
     * Each getter and setter pair shares one b_2 name. Change both together or the pair no longer
     * matches.
     */
    @b_2(name = "WallSwitch.Control")
    public List<WallSwitchControl> getWallSwitchControl() {
        return wallSwitchControl;
    }

    @b_2(name = "WallSwitch.Control")
    public void setWallSwitchControl(List<WallSwitchControl> wallSwitchControl) {
        this.wallSwitchControl = wallSwitchControl;
    }

    @b_2(name = "Curtains.Control")
    public List<CurtainsControl> getCurtainsControl() {
        return curtainsControl;
    }

    @b_2(name = "Curtains.Control")
    public void setCurtainsControl(List<CurtainsControl> curtainsControl) {
        this.curtainsControl = curtainsControl;
    }

    @b_2(name = "ColorLight.Control")
    public List<ColorLightControl> getColorLightControl() {
        return colorLightControl;
    }

    @b_2(name = "ColorLight.Control")
    public void setColorLightControl(List<ColorLightControl> colorLightControl) {
        this.colorLightControl = colorLightControl;
    }

    @b_2(name = "Remote.AutoSend")
    public List<RemoteAutoSend> getRemoteAutoSend() {
        return remoteAutoSend;
    }

    @b_2(name = "Remote.AutoSend")
    public void setRemoteAutoSend(List<RemoteAutoSend> remoteAutoSend) {
        this.remoteAutoSend = remoteAutoSend;
    }

    @b_2(name = "PowerSocket.Status")
    public List<PowerSocketStatus> getPowerSocketStatus() {
        return powerSocketStatus;
    }

    @b_2(name = "PowerSocket.Status")
    public void setPowerSocketStatus(List<PowerSocketStatus> powerSocketStatus) {
        this.powerSocketStatus = powerSocketStatus;
    }

    @b_2(name = "WifiPowerSocket.Status")
    public List<WifiPowerSocketStatus> getWifiPowerSocketStatus() {
        return wifiPowerSocketStatus;
    }

    @b_2(name = "WifiPowerSocket.Status")
    public void setWifiPowerSocketStatus(List<WifiPowerSocketStatus> wifiPowerSocketStatus) {
        this.wifiPowerSocketStatus = wifiPowerSocketStatus;
    }

    @b_2(name = "IPC.Status")
    public List<IPCStatus> getIPCStatus() {
        return iPCStatus;
    }

    @b_2(name = "IPC.Status")
    public void setIPCStatus(List<IPCStatus> iPCStatus) {
        this.iPCStatus = iPCStatus;
    }

    @b_2(name = "WifiBulb.Status")
    public List<WifiBulbStatus> getWifiBulbStatus() {
        return wifiBulbStatus;
    }

    @b_2(name = "WifiBulb.Status")
    public void setWifiBulbStatus(List<WifiBulbStatus> wifiBulbStatus) {
        this.wifiBulbStatus = wifiBulbStatus;
    }

    /**
     * The smart button list is named "PowerSocket.Button", not after its field.
     */
    @b_2(name = "PowerSocket.Button")
    public List<SmartButton> getSmartButton() {
        return smartButton;
    }

    @b_2(name = "PowerSocket.Button")
    public void setSmartButton(List<SmartButton> smartButton) {
        this.smartButton = smartButton;
    }
}
