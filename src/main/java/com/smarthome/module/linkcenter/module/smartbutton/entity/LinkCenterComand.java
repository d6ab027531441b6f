/*
 * Carries a LinkCenter command made of the ints pms, snap and record and an event string, mapped
 * to JSON under those same four names. writeToParcel writes pms, event, snap and record, and the
 * protected Parcel constructor reads them back in that order, so the two must change together.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Here both getters and setters carry JSONField names, unlike the device entities.
 */
public class LinkCenterComand implements Parcelable {

    private int pms;
    private String event;
    private int snap;
    private int record;

    @JSONField(name = "pms")
    public int getPms() {
        return pms;
    }

    @JSONField(name = "pms")
    public void setPms(int pms) {
        this.pms = pms;
    }

    @JSONField(name = "event")
    public String getEvent() {
        return event;
    }

    @JSONField(name = "event")
    public void setEvent(String event) {
        this.event = event;
    }

    @JSONField(name = "snap")
    public int getSnap() {
        return snap;
    }

    @JSONField(name = "snap")
    public void setSnap(int snap) {
        this.snap = snap;
    }

    @JSONField(name = "record")
    public int getRecord() {
        return record;
    }

    @JSONField(name = "record")
    public void setRecord(int record) {
        this.record = record;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this explicit
     * constructor keeps new LinkCenterComand() available.
     */
    public LinkCenterComand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used, and every field is written even when it still holds its default of 0
        // or null.
        dest.writeInt(pms);
        dest.writeString(event);
        dest.writeInt(snap);
        dest.writeInt(record);
    }

    protected LinkCenterComand(Parcel in) {
        this.pms = in.readInt();
        this.event = in.readString();
        this.snap = in.readInt();
        this.record = in.readInt();
    }

    public static final Creator<LinkCenterComand> CREATOR = new Creator<LinkCenterComand>() {
        @Override
        public LinkCenterComand createFromParcel(Parcel source) {
            return readComand(source);
        }

        @Override
        public LinkCenterComand[] newArray(int size) {
            return new LinkCenterComand[size];
        }

        // Delegates to the protected Parcel constructor, which this anonymous class may call
        // because it is nested inside LinkCenterComand.
        public LinkCenterComand readComand(Parcel dest) {
            return new LinkCenterComand(dest);
        }
    };
}
