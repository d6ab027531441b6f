/*
 * Holds one remote-control command on top of the base smart-device fields, and maps its three
 * extra fields to JSON keys through fastjson getter annotations. It moves the whole record across
 * Android Parcels or copies it into another instance. writeToParcel and CREATOR.createFromParcel
 * handle the same eight fields in the same order: first the base fields SubSN, ModelType, Enable,
 * DevName and Ordinal, then RemoteName, CmdDetail and Command. cloneValue copies that same set
 * field by field.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.module.linkcenter.module.common.entity.BaseSmartDevice;

public class RemoteAutoSend extends BaseSmartDevice {

    private String CmdDetail;
    private String Command;
    /**
     * 遥控器名称
     */
    private String RemoteName;

    /**
     * The annotation is on the getter, so the JSON key keeps its capital letter as RemoteName
     * instead of the lowercase property name fastjson would derive from getRemoteName.
     */
    @JSONField(name = "RemoteName")
    public String getRemoteName() {
        return RemoteName;
    }

    public void setRemoteName(String remoteName) {
        RemoteName = remoteName;
    }

    @JSONField(name = "CmdDetail")
    public String getCmdDetail() {
        return CmdDetail;
    }

    public void setCmdDetail(String cmdDetail) {
        CmdDetail = cmdDetail;
    }

    @JSONField(name = "Command")
    public String getCommand() {
        return Command;
    }

    public void setCommand(String command) {
        Command = command;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so moving one read would shift every later value into the wrong field.
     */
    public static final Parcelable.Creator<RemoteAutoSend> CREATOR = new Parcelable.Creator<RemoteAutoSend>() {
        @Override
        public RemoteAutoSend createFromParcel(Parcel in) {
            RemoteAutoSend model = new RemoteAutoSend();
            model.SubSN = in.readString();
            model.ModelType = in.readInt();
            model.Enable = in.readInt();
            model.DevName = in.readString();
            model.Ordinal = in.readInt();
            model.RemoteName = in.readString();
            model.CmdDetail = in.readString();
            model.Command = in.readString();
            return model;
        }

        @Override
        public RemoteAutoSend[] newArray(int size) {
            return new RemoteAutoSend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SubSN);
        dest.writeInt(this.ModelType);
        dest.writeInt(this.Enable);
        dest.writeString(this.DevName);
        dest.writeInt(this.Ordinal);
        dest.writeString(this.RemoteName);
        dest.writeString(this.CmdDetail);
        dest.writeString(this.Command);
    }

    @Override
    public void cloneValue(Object obj) {
        // A null argument or an object of another type leaves this instance unchanged instead of
        // throwing.
        if (!(obj instanceof RemoteAutoSend)) {
            return;
        }
        // The strings are shared by reference, which is harmless because they are immutable.
        RemoteAutoSend tmp = (RemoteAutoSend) obj;
        this.SubSN = tmp.getSubSN();
        this.ModelType = tmp.getModelType();
        this.Enable = tmp.getEnable();
        this.DevName = tmp.getDevName();
        this.Ordinal = tmp.getOrdinal();
        this.RemoteName = tmp.getRemoteName();
        this.CmdDetail = tmp.getCmdDetail();
        this.Command = tmp.getCommand();
    }
}
