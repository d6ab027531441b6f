/*
 * Flat color-light control record that fastjson maps to and from the device's JSON. It extends
 * TimingDevice so it can be carried inside a timing entry. It puts the manual color fields (Red,
 * Green, Blue, Luma, Active), the Function selector and the parameters of the other modes into one
 * object. LightBeltTimingItem stores it under the ColorLight.Control key.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingDevice;

public class LightBeltControl extends TimingDevice {

    /**
     * The m-prefixed fields do not match the JSON keys, so the JSONField annotations on the
     * accessors are what tie each field to its Red, Green, Blue, Active, Luma or Function key.
     */
    private int mRed;

    private int mGreen;

    private int mBlue;

    private int mActive;

    private int mLuma;

    private String mFunction;

    /**
     * These fields repeat the mode settings held separately by CycleModeBean (Mode, Varation,
     * Speed, Spacing), FlickerModeBean (Interval) and SpookyModeBean (Spooky_Speed).
     */
    private int Mode;
    private int Varation;
    private int Speed;
    private int Spacing;
    private int Interval;
    private int Spooky_Speed;

    @JSONField(name = "Red")
    public int getRed() {
        return mRed;
    }

    @JSONField(name = "Red")
    public void setRed(int mRed) {
        this.mRed = mRed;
    }

    @JSONField(name = "Blue")
    public int getBlue() {
        return mBlue;
    }

    @JSONField(name = "Blue")
    public void setBlue(int mBlue) {
        this.mBlue = mBlue;
    }

    @JSONField(name = "Luma")
    public int getLuma() {
        return mLuma;
    }

    @JSONField(name = "Luma")
    public void setLuma(int mLuma) {
        this.mLuma = mLuma;
    }

    @JSONField(name = "Green")
    public int getGreen() {
        return mGreen;
    }

    @JSONField(name = "Green")
    public void setGreen(int mGreen) {
        this.mGreen = mGreen;
    }


    @JSONField(name = "Active")
    public int getActive() {
        return mActive;
    }

    @JSONField(name = "Active")
    public void setActive(int mActive) {
        this.mActive = mActive;
    }


    @JSONField(name = "Function")
    public String getFunction() {
        return mFunction;
    }

    @JSONField(name = "Function")
    public void setFunction(String mFunction) {
        this.mFunction = mFunction;
    }

    @JSONField(name = "Mode")
    public int getMode() {
        return Mode;
    }

    /**
     * The setters for the mode parameters have no JSONField annotation; only their getters name
     * the key.
     */
    public void setMode(int mode) {
        Mode = mode;
    }

    @JSONField(name = "Varation")
    public int getVaration() {
        return Varation;
    }

    public void setVaration(int varation) {
        Varation = varation;
    }

    @JSONField(name = "Speed")
    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    @JSONField(name = "Spacing")
    public int getSpacing() {
        return Spacing;
    }

    public void setSpacing(int spacing) {
        Spacing = spacing;
    }

    @JSONField(name = "Interval")
    public int getInterval() {
        return Interval;
    }

    public void setInterval(int interval) {
        Interval = interval;
    }

    @JSONField(name = "Spooky_Speed")
    public int getSpooky_Speed() {
        return Spooky_Speed;
    }

    public void setSpooky_Speed(int spooky_Speed) {
        Spooky_Speed = spooky_Speed;
    }
}
