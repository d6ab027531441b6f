/*
 * Fastjson-mapped record for one timing entry, holding start and stop days and times plus an
 * enable flag, each bound to the JSON key of the same name.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import com.alibaba.fastjson.annotation.JSONField;

public class TimingItem {

    private int DayStop;
    private int TimeStop;
    /**
     * Weekday bitmask in which check index i sets bit i; the item presenter also adds 128 (bit 7)
     * to mark a non-repeating entry.
     */
    private int DayStart;
    /**
     * The presenters write 1 for enabled and 0 for disabled.
     */
    private int Enable;
    /**
     * The item presenter packs this as hour * 100 + minute, so 8:30 is stored as 830.
     */
    private int TimeStart;

    @JSONField(name = "DayStop")
    public int getDayStop() {
        return DayStop;
    }

    @JSONField(name = "DayStop")
    public void setDayStop(int DayStop) {
        this.DayStop = DayStop;
    }

    @JSONField(name = "TimeStop")
    public int getTimeStop() {
        return TimeStop;
    }

    @JSONField(name = "TimeStop")
    public void setTimeStop(int TimeStop) {
        this.TimeStop = TimeStop;
    }

    @JSONField(name = "DayStart")
    public int getDayStart() {
        return DayStart;
    }

    @JSONField(name = "DayStart")
    public void setDayStart(int DayStart) {
        this.DayStart = DayStart;
    }

    @JSONField(name = "Enable")
    public int getEnable() {
        return Enable;
    }

    @JSONField(name = "Enable")
    public void setEnable(int Enable) {
        this.Enable = Enable;
    }

    @JSONField(name = "TimeStart")
    public int getTimeStart() {
        return TimeStart;
    }

    @JSONField(name = "TimeStart")
    public void setTimeStart(int TimeStart) {
        this.TimeStart = TimeStart;
    }
}
