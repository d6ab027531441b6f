/*
 * Timer entry that runs one virtual remote command inside a start/stop time window and a
 * start/stop weekday window, with an Enable flag. fastjson maps each int to a key with the same
 * capitalized name, and maps the nested remote to "Remote.AutoSend". The command name is
 * "LinkCenter.Timing". It is also Parcelable, so it can be passed between Android components or
 * kept in a Bundle. The five ints and then the remote are written and read in one fixed order.
 */
package com.smarthome.module.linkcenter.module.infrared.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.CmdRequest;

public class InfraredRemoteTiming extends CmdRequest implements Parcelable{
    public static final String TIMING_NAME = "LinkCenter.Timing";

    private int TimeStart;    //定时的开始时间
    private int TimeStop;     //定时结束时间
    private int DayStart;     //定时的开始星期
    private int DayStop;     //定时的结束星期
    private int Enable;      //是否有效
    private VirtualRemote remote;   //执行的命令

    public InfraredRemoteTiming() {

    }

    public InfraredRemoteTiming(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "TimeStart")
    public int getTimeStart() {
        return TimeStart;
    }

    public void setTimeStart(int timeStart) {
        TimeStart = timeStart;
    }

    @JSONField(name = "TimeStop")
    public int getTimeStop() {
        return TimeStop;
    }

    public void setTimeStop(int timeStop) {
        TimeStop = timeStop;
    }

    @JSONField(name = "DayStart")
    public int getDayStart() {
        return DayStart;
    }

    public void setDayStart(int dayStart) {
        DayStart = dayStart;
    }

    @JSONField(name = "DayStop")
    public int getDayStop() {
        return DayStop;
    }

    public void setDayStop(int dayStop) {
        DayStop = dayStop;
    }

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    @JSONField(name = "Remote.AutoSend")
    public VirtualRemote getRemote() {
        return remote;
    }

    @JSONField(name = "Remote.AutoSend")
    public void setRemote(VirtualRemote remote) {
        this.remote = remote;
    }

    /**
     * Supplies no extra object. Unlike the list requests, it attaches no SubSN array.
     */
    @Override
    protected Object getExtraJsonObj() {
        return null;
    }

    @Override
    @JSONField(serialize = false)
    protected String getCmdName() {
        return TIMING_NAME;
    }

    @Override
    @JSONField(serialize = false)
    protected String getDataName() {
        return "Remote.AutoSend";
    }

    public static final Creator<InfraredRemoteTiming> CREATOR = new Creator<InfraredRemoteTiming>() {
        @Override
        public InfraredRemoteTiming createFromParcel(Parcel source) {
            return new InfraredRemoteTiming(source);
        }

        @Override
        public InfraredRemoteTiming[] newArray(int size) {
            return new InfraredRemoteTiming[size];
        }
    };

    /**
     * The order must match the Parcel constructor exactly, because Parcel values are read back by
     * position. A new field has to go in the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TimeStart);
        dest.writeInt(TimeStop);
        dest.writeInt(DayStart);
        dest.writeInt(DayStop);
        dest.writeInt(Enable);
        // writeParcelable also records the class name, so a null remote is written and read back
        // as null.
        dest.writeParcelable(remote,flags);
    }

    /**
     * Restores only what writeToParcel wrote. Anything the base would get through super(sessionId)
     * is left as the implicit no-argument super() sets it.
     */
    protected InfraredRemoteTiming(Parcel in){
        TimeStart = in.readInt();
        TimeStop = in.readInt();
        DayStart = in.readInt();
        DayStop = in.readInt();
        Enable = in.readInt();
        // VirtualRemote's class loader is passed so the nested Parcelable class can be found while
        // unparcelling.
        remote = in.readParcelable(VirtualRemote.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
