/*
 * Describes one scheduled task for the socket: start and stop time values, start and stop day
 * values, an enable flag, and target switch and USB states. Fastjson serialises it, with the two
 * nested states under the dotted keys. It can also cross Android component boundaries as a
 * Parcelable that nests LinkSocketStatus. Lists of these beans fill the fragment's task list, and
 * TimingResultWrapper carries them back after an add, edit or delete.
 */
package com.smarthome.module.linkcenter.module.linksocket.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkSocketTiming implements Parcelable {

    public static final String NAME = "LinkCenter.Timing";

    /**
     * These keys hold the same strings as LinkSocketDelay's switch and USB keys, so both beans
     * nest their target states the same way.
     */
    public static final String POWER_NAME = "PowerSocket.Switch";
    public static final String USB_NAME = "PowerSocket.Usb";

    private int TimeStart;
    private int TimeStop;
    private int DayStart;
    private int DayStop;
    private int Enable;
    private LinkSocketStatus PowerSocketStatus;
    private LinkSocketStatus USBStatus;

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

    @JSONField(name = LinkSocketTiming.POWER_NAME)
    public LinkSocketStatus getPowerSocketStatus() {
        return PowerSocketStatus;
    }

    @JSONField(name = LinkSocketTiming.POWER_NAME)
    public void setPowerSocketStatus(LinkSocketStatus powerSocketStatus) {
        PowerSocketStatus = powerSocketStatus;
    }

    @JSONField(name = LinkSocketTiming.USB_NAME)
    public LinkSocketStatus getUSBStatus() {
        return USBStatus;
    }

    @JSONField(name = LinkSocketTiming.USB_NAME)
    public void setUSBStatus(LinkSocketStatus USBStatus) {
        this.USBStatus = USBStatus;
    }

    public static final Parcelable.Creator<LinkSocketTiming> CREATOR = new Parcelable.Creator<LinkSocketTiming>() {
        @Override
        public LinkSocketTiming createFromParcel(Parcel source) {
            return new LinkSocketTiming(source);
        }

        @Override
        public LinkSocketTiming[] newArray(int size) {
            return new LinkSocketTiming[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five ints go first, then the two nested states. The Parcel constructor reads them in
        // exactly this order.
        dest.writeInt(this.TimeStart);
        dest.writeInt(this.TimeStop);
        dest.writeInt(this.DayStart);
        dest.writeInt(this.DayStop);
        dest.writeInt(this.Enable);
        // writeParcelable records a null marker for a missing nested state. A timing with no USB
        // target therefore still round-trips and reads back null.
        dest.writeParcelable(this.PowerSocketStatus, flags);
        dest.writeParcelable(this.USBStatus, flags);
    }

    public LinkSocketTiming() {
    }

    protected LinkSocketTiming(Parcel in) {
        this.TimeStart = in.readInt();
        this.TimeStop = in.readInt();
        this.DayStart = in.readInt();
        this.DayStop = in.readInt();
        this.Enable = in.readInt();
        // The nested reads use LinkSocketStatus's class loader so the parcel can resolve that
        // class's CREATOR.
        this.PowerSocketStatus = in.readParcelable(LinkSocketStatus.class.getClassLoader());
        this.USBStatus = in.readParcelable(LinkSocketStatus.class.getClassLoader());
    }
}
