/*
 * One infrared command: a custom name, the SN of the light-control device that holds the infrared
 * switch, the command word, its detail and a model type. fastjson reads and writes each value
 * under a key equal to the field name. Being Parcelable lets it be nested inside
 * InfraredRemoteTiming's parcel or handed between Android components.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class VirtualRemote implements Parcelable {
    /**
     * Same text as the command name in InfraredMatchSend, though that class returns the literal
     * rather than this constant.
     */
    public final static String REMOTE_SEND_NAME = "LinkCenter.Status";//红外匹配成功后,发送命令使用
    public final static String REMOTE_SEND_OBJNAME = "Remote.AutoSend";//红外匹配成功后,发送命令使用

    /**
     * This field is public while the others are private, so it can be set directly as well as
     * through setRemoteName.
     */
    public String RemoteName;//自定义命令名
    private String SubSN;//红外开关所在的灯控sn
    private String Command;//做的命令,on,off,up,down,left...
    private String CmdDetail;//命令详情
    private int ModelType;//红外产品的模型类型

    @JSONField(name = "RemoteName")
    public String getRemoteName() {
        return RemoteName;
    }

    public void setRemoteName(String remoteName) {
        RemoteName = remoteName;
    }

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(name = "Command")
    public String getCommand() {
        return Command;
    }

    public void setCommand(String command) {
        Command = command;
    }

    @JSONField(name = "CmdDetail")
    public String getCmdDetail() {
        return CmdDetail;
    }

    public void setCmdDetail(String cmdDetail) {
        CmdDetail = cmdDetail;
    }

    @JSONField(name = "ModelType")
    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    public static final Creator<VirtualRemote> CREATOR = new Creator<VirtualRemote>() {
        @Override
        public VirtualRemote createFromParcel(Parcel source) {
            return new VirtualRemote(source);
        }

        @Override
        public VirtualRemote[] newArray(int size) {
            return new VirtualRemote[size];
        }
    };

    /**
     * Four strings and then one int. The Parcel constructor reads them back in exactly this order,
     * so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RemoteName);
        dest.writeString(SubSN);
        dest.writeString(Command);
        dest.writeString(CmdDetail);
        dest.writeInt(ModelType);
    }

    public VirtualRemote() {
    }

    protected VirtualRemote(Parcel in) {
        RemoteName = in.readString();
        SubSN = in.readString();
        Command = in.readString();
        CmdDetail = in.readString();
        ModelType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
