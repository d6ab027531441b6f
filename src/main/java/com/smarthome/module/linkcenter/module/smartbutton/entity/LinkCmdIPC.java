/*
 * Holds only a LinkCenterComand, mapped to the "LinkCenter.Comand" JSON key, and makes it
 * Parcelable so it can be passed between Android components. It shares that key with LinkCmd but
 * has no socket state, so its parcel holds a single nested Parcelable.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCmdIPC implements Parcelable {

    private LinkCenterComand linkCenterComand;

    @JSONField(name = "LinkCenter.Comand")
    public LinkCenterComand getLinkCenterComand() {
        return linkCenterComand;
    }
    @JSONField(name = "LinkCenter.Comand")
    public void setLinkCenterComand(LinkCenterComand linkCenterComand) {
        this.linkCenterComand = linkCenterComand;
    }

    public static final Creator<LinkCmdIPC> CREATOR = new Creator<LinkCmdIPC>() {
        public LinkCmdIPC parseLinkCmdIPC(Parcel in) {
            return new LinkCmdIPC(in);
        }

        public LinkCmdIPC[] createLinkCmdIPCArray(int size) {
            return new LinkCmdIPC[size];
        }

        @Override
        public LinkCmdIPC createFromParcel(Parcel source) {
            return parseLinkCmdIPC(source);
        }

        @Override
        public LinkCmdIPC[] newArray(int size) {
            return createLinkCmdIPCArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null command is written as a null marker, and the Parcel constructor below then
        // restores null rather than an object.
        dest.writeParcelable(linkCenterComand,flags);
    }

    public LinkCmdIPC() {
    }

    protected LinkCmdIPC(Parcel in) {
        this.linkCenterComand=in.readParcelable(LinkCenterComand.class.getClassLoader());
    }
}
