/*
 * A fastjson bean for the white light config, with two nested beans for the timed period and the
 * motion-triggered light. Each @JSONField name is the key its field maps to. The class stores what
 * it is given: workMode is not checked against the listed modes, and no hour, minute, level or
 * duration is range-checked.
 */
package com.mobile.myeye.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Camera.WhiteLight: the white light's work mode (Auto, KeepOpen, Timing, Close, Intelligent), its
 * timed period and the motion-triggered light's level and duration.
 */
public class WhiteLight {
    /**
     * Kept as the mode's name string, such as "Auto" or "Timing", exactly as read or set.
     */
    @JSONField(name = "WorkMode")
    private String workMode;
    /**
     * The nested object may be absent from the JSON, in which case this stays null.
     */
    @JSONField(name = "WorkPeriod")
    private WorkPeriod workPeriod;
    @JSONField(name = "MoveTrigLight")
    private MoveTrigLight moveTrigLight;

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public WorkPeriod getWorkPeriod() {
        return workPeriod;
    }

    public void setWorkPeriod(WorkPeriod workPeriod) {
        this.workPeriod = workPeriod;
    }

    public MoveTrigLight getMoveTrigLight() {
        return moveTrigLight;
    }

    public void setMoveTrigLight(MoveTrigLight moveTrigLight) {
        this.moveTrigLight = moveTrigLight;
    }

    /**
     * The period runs from SHour:SMinute to EHour:EMinute. For example, 18:30 to 06:00 is held as
     * SHour 18, SMinute 30, EHour 6, EMinute 0. Nothing here requires the end to come after the
     * start.
     */
    public static class WorkPeriod {
        @JSONField(name = "SHour")
        private int sHour;
        @JSONField(name = "SMinute")
        private int sMinute;
        @JSONField(name = "EHour")
        private int eHour;
        @JSONField(name = "EMinute")
        private int eMinute;

        public int getSHour() {
            return sHour;
        }

        public void setSHour(int sHour) {
            this.sHour = sHour;
        }

        public int getSMinute() {
            return sMinute;
        }

        public void setSMinute(int sMinute) {
            this.sMinute = sMinute;
        }

        public int getEHour() {
            return eHour;
        }

        public void setEHour(int eHour) {
            this.eHour = eHour;
        }

        public int getEMinute() {
            return eMinute;
        }

        public void setEMinute(int eMinute) {
            this.eMinute = eMinute;
        }
    }

    /**
     * The light level and how long it stays on, both plain ints with no unit or range imposed
     * here.
     */
    public static class MoveTrigLight {
        @JSONField(name = "Level")
        private int level;
        @JSONField(name = "Duration")
        private int duration;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
