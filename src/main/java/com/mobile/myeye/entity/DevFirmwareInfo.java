package com.mobile.myeye.entity;

/**
 * A device in the firmware list: its name, its type (an index into LogoConfig.logoIcons) and the
 * firmware update found for it, or null when it is up to date.
 */
public class DevFirmwareInfo {

    private final String name;
    private final int type;
    private final UpdateFirmwareInfo updateFirmwareInfo;

    public DevFirmwareInfo(String name, int type, UpdateFirmwareInfo updateFirmwareInfo) {
        this.name = name;
        this.type = type;
        this.updateFirmwareInfo = updateFirmwareInfo;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public UpdateFirmwareInfo getUpdateFirmwareInfo() {
        return updateFirmwareInfo;
    }
}
