package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * A bound device from LinkCenter.Binddevlist. It adds Camera, Status and DevName to the SN and
 * DeviceType inherited from NorDevItem.
 */
public class LinkedNorDevItem extends NorDevItem {
    private int camera;
    private int status;
    private String devName;

    @b_2(name = "Camera")
    public int getCamera() {
        return camera;
    }

    @b_2(name = "Camera")
    public void setCamera(int camera) {
        this.camera = camera;
    }

    @b_2(name = "Status")
    public int getStatus() {
        return status;
    }

    @b_2(name = "Status")
    public void setStatus(int status) {
        this.status = status;
    }

    @b_2(name = "DevName")
    public String getDevName() {
        return devName;
    }

    @b_2(name = "DevName")
    public void setDevName(String devName) {
        this.devName = devName;
    }
}
