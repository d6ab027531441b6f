/*
 * Plain holder with no JSON annotations that pairs an int position and a device name with a
 * success flag. The only constructor takes all three values at once, so there is no no-argument
 * form.
 */
package com.smarthome.module.linkcenter.entity;

public class LinkCenterResultWrapper {
    private int position;
    private String devName;
    private boolean isSuccess;

    public LinkCenterResultWrapper(int position, String devName, boolean isSuccess) {
        this.position = position;
        this.devName = devName;
        this.isSuccess = isSuccess;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
