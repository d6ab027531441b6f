/*
 * Bundles an OPPowerSocketGet state and a LinkCenterComand under the JSON keys "OPPowerSocketGet"
 * and "LinkCenter.Comand", and makes both Parcelable so they can pass between Android components.
 * writeToParcel writes the socket state first and the command second, and the Parcel constructor
 * reads them back in that same order. Both methods must therefore change together.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCmd implements Parcelable {

    private OPPowerSocketGet opPowerSocketGet;
    private LinkCenterComand linkCenterComand;

    @JSONField(name = "OPPowerSocketGet")
    public OPPowerSocketGet getOPPowerSocketGet() {
        return opPowerSocketGet;
    }
    @JSONField(name = "OPPowerSocketGet")
    public void setOPPowerSocketGet(OPPowerSocketGet opPowerSocketGet) {
        this.opPowerSocketGet = opPowerSocketGet;
    }

    @JSONField(name = "LinkCenter.Comand")
    public LinkCenterComand getLinkCenterComand() {
        return linkCenterComand;
    }
    @JSONField(name = "LinkCenter.Comand")
    public void setLinkCenterComand(LinkCenterComand linkCenterComand) {
        this.linkCenterComand = linkCenterComand;
    }

    /**
     * Android calls createFromParcel and newArray; the two named helpers only forward to the
     * Parcel constructor and to a plain array allocation.
     */
    public static final Creator<LinkCmd> CREATOR = new Parcelable.Creator<LinkCmd>() {
        public LinkCmd parseLinkCmd(Parcel in) {
            return new LinkCmd(in);
        }

        public LinkCmd[] createLinkCmdArray(int size) {
            return new LinkCmd[size];
        }

        @Override
        public LinkCmd createFromParcel(Parcel source) {
            return parseLinkCmd(source);
        }

        @Override
        public LinkCmd[] newArray(int size) {
            return createLinkCmdArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null; writeParcelable records a null marker and readParcelable
        // returns null for it on the reading side.
        dest.writeParcelable(opPowerSocketGet,flags);
        dest.writeParcelable(linkCenterComand,flags);
    }

    public LinkCmd() {
    }

    protected LinkCmd(Parcel in) {
        this.opPowerSocketGet=in.readParcelable(OPPowerSocketGet.class.getClassLoader());
        this.linkCenterComand=in.readParcelable(LinkCenterComand.class.getClassLoader());
    }
}
