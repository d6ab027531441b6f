/*
 * Carries a light command made of a static colour setting (PowerSocketBulb, under
 * "PowerSocket.Bulb") and a dynamic effect (PowerSocketDynamic, under "PowerSocket.Dynamic").
 * fastjson can read it from JSON, and it can pass through an Android Parcel. Both members are
 * nested Parcelables, written bulb first and dynamic second, and the Parcel constructor reads them
 * back in the same order.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCmdBulb implements Parcelable {

    private PowerSocketBulb powerSocketBulb;

    private PowerSocketDynamic powerSocketDynamic;

    @JSONField(name = "PowerSocket.Bulb")
    public PowerSocketBulb getPowerSocketBulb() {
        return powerSocketBulb;
    }
    @JSONField(name = "PowerSocket.Bulb")
    public void setPowerSocketBulb(PowerSocketBulb powerSocketBulb) {
        this.powerSocketBulb = powerSocketBulb;
    }

    @JSONField(name = "PowerSocket.Dynamic")
    public PowerSocketDynamic getPowerSocketDynamic() {
        return powerSocketDynamic;
    }
    @JSONField(name = "PowerSocket.Dynamic")
    public void setPowerSocketDynamic(PowerSocketDynamic powerSocketDynamic) {
        this.powerSocketDynamic = powerSocketDynamic;
    }

    /**
     * createFromParcel and newArray are the entry points Android uses; the parse and array helpers
     * just forward to the protected constructor and to a plain array allocation.
     */
    public static final Creator<LinkCmdBulb> CREATOR = new Creator<LinkCmdBulb>() {
        public LinkCmdBulb parseLinkCmdBulb(Parcel in) {
            return new LinkCmdBulb(in);
        }

        public LinkCmdBulb[] createLinkCmdBulbArray(int size) {
            return new LinkCmdBulb[size];
        }

        @Override
        public LinkCmdBulb createFromParcel(Parcel source) {
            return parseLinkCmdBulb(source);
        }

        @Override
        public LinkCmdBulb[] newArray(int size) {
            return createLinkCmdBulbArray(size);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(powerSocketBulb,flags);
        dest.writeParcelable(powerSocketDynamic,flags);
    }

    public LinkCmdBulb() {
    }

    protected LinkCmdBulb(Parcel in) {
        // Each read passes the nested class's own class loader so the framework can create that
        // type; the order here must mirror writeToParcel.
        this.powerSocketBulb=in.readParcelable(PowerSocketBulb.class.getClassLoader());
        this.powerSocketDynamic=in.readParcelable(PowerSocketDynamic.class.getClassLoader());
    }
}
