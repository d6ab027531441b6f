package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.a.b_2;

/**
 * Here both getters and setters carry b_2 names, unlike the device entities.
 */
public class LinkCenterComand implements Parcelable {

    private int pms;
    private String event;
    private int snap;
    private int record;

    @b_2(name = "pms")
    public int getPms() {
        return pms;
    }

    @b_2(name = "pms")
    public void setPms(int pms) {
        this.pms = pms;
    }

    @b_2(name = "event")
    public String getEvent() {
        return event;
    }

    @b_2(name = "event")
    public void setEvent(String event) {
        this.event = event;
    }

    @b_2(name = "snap")
    public int getSnap() {
        return snap;
    }

    @b_2(name = "snap")
    public void setSnap(int snap) {
        this.snap = snap;
    }

    @b_2(name = "record")
    public int getRecord() {
        return record;
    }

    @b_2(name = "record")
    public void setRecord(int record) {
        this.record = record;
    }

    public LinkCenterComand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is pms, event, snap, record. The Parcel constructor must read them back in
        // this order.
        dest.writeInt(pms);
        dest.writeString(event);
        dest.writeInt(snap);
        dest.writeInt(record);
    }

    /**
     * Mirrors writeToParcel field by field. Adding a field means changing both places.
     */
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

        public LinkCenterComand readComand(Parcel dest) {
            return new LinkCenterComand(dest);
        }
    };
}
