/*
 * Holds the settings for a socket delay as a fastjson bean: a period value, an enable flag, and
 * nested target states for the mains switch and the USB output. The two nested states are plain
 * LinkSocketStatus objects stored under the dotted keys declared below.
 */
package com.smarthome.module.linkcenter.module.linksocket.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkSocketDelay {

    public static final String NAME = "PowerSocket.Delay";

    public static final String DELAY_SWITCH_OBJNAME = "PowerSocket.Switch";
    public static final String DELAY_USB_OBJNAME = "PowerSocket.Usb";

    private int Period;
    private int Enable;
    private LinkSocketStatus powerStatus;
    private LinkSocketStatus usbStatus;

    @JSONField(name = "Period")
    public int getPeriod() {
        return Period;
    }

    public void setPeriod(int period) {
        Period = period;
    }

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    /**
     * Both the getter and the setter of each nested state carry the dotted key, so reading and
     * writing JSON use the same name.
     */
    @JSONField(name = LinkSocketDelay.DELAY_SWITCH_OBJNAME)
    public LinkSocketStatus getPowerStatus() {
        return powerStatus;
    }

    @JSONField(name = LinkSocketDelay.DELAY_SWITCH_OBJNAME)
    public void setPowerStatus(LinkSocketStatus powerStatus) {
        this.powerStatus = powerStatus;
    }

    @JSONField(name = LinkSocketDelay.DELAY_USB_OBJNAME)
    public LinkSocketStatus getUsbStatus() {
        return usbStatus;
    }

    @JSONField(name = LinkSocketDelay.DELAY_USB_OBJNAME)
    public void setUsbStatus(LinkSocketStatus usbStatus) {
        this.usbStatus = usbStatus;
    }
}
