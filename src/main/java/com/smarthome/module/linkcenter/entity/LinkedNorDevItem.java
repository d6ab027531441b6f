/*
 * Describes one device that is already bound. It adds the Camera, Status and DevName keys to the
 * SN and DeviceType keys it inherits from NorDevItem.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkedNorDevItem extends NorDevItem {
    private int camera;
    private int status;
    private String devName;

    @JSONField(name = "Camera")
    public int getCamera() {
        return camera;
    }

    @JSONField(name = "Camera")
    public void setCamera(int camera) {
        this.camera = camera;
    }

    @JSONField(name = "Status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "Status")
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * ConNorDevPresenter changes DevName in place after the device confirms a rename.
     */
    @JSONField(name = "DevName")
    public String getDevName() {
        return devName;
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        this.devName = devName;
    }
}
