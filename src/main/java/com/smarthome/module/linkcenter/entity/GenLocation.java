/*
 * Request body for the General.Location command holding locale settings: date and time formats,
 * date separator, language, video format, a work-day value, and a daylight-saving rule with start
 * and end points. Each property is exposed under the JSON key matching its field name. The nested
 * DSTBean gives each daylight-saving boundary as year, month, week, day, hour and minute. Unlike
 * the list-based delete requests, it does not override isArray.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.smarthome.base.DeviceConfigRequest;

public class GenLocation extends DeviceConfigRequest {
    /**
     * Null until set, and fastjson leaves null properties out by default, so a request built
     * without it carries no DSTEnd object.
     */
    private DSTBean DSTEnd;
    /**
     * Held as a plain string, so this class applies no check to its contents.
     */
    private String DSTRule;
    private DSTBean DSTStart;
    private String DateFormat;
    private String DateSeparator;
    private String Language;
    private String TimeFormat;
    private String VideoFormat;
    /**
     * A primitive int, so it reads 0 when the key is absent or never set.
     */
    private int WorkDay;

    public GenLocation() {
        super();
    }

    /**
     * Passes the session id up to DeviceConfigRequest; the no-argument constructor leaves that to
     * the superclass default.
     */
    public GenLocation(String sessionId) {
        super(sessionId);
    }

    @JSONField(name = "DSTEnd")
    public DSTBean getDSTEnd() {
        return DSTEnd;
    }

    @JSONField(name = "DSTEnd")
    public void setDSTEnd(DSTBean DSTEnd) {
        this.DSTEnd = DSTEnd;
    }

    @JSONField(name = "DSTRule")
    public String getDSTRule() {
        return DSTRule;
    }

    @JSONField(name = "DSTRule")
    public void setDSTRule(String DSTRule) {
        this.DSTRule = DSTRule;
    }

    @JSONField(name = "DSTStart")
    public DSTBean getDSTStart() {
        return DSTStart;
    }

    @JSONField(name = "DSTStart")
    public void setDSTStart(DSTBean DSTStart) {
        this.DSTStart = DSTStart;
    }

    @JSONField(name = "DateFormat")
    public String getDateFormat() {
        return DateFormat;
    }

    @JSONField(name = "DateFormat")
    public void setDateFormat(String DateFormat) {
        this.DateFormat = DateFormat;
    }

    @JSONField(name = "DateSeparator")
    public String getDateSeparator() {
        return DateSeparator;
    }

    @JSONField(name = "DateSeparator")
    public void setDateSeparator(String DateSeparator) {
        this.DateSeparator = DateSeparator;
    }

    @JSONField(name = "Language")
    public String getLanguage() {
        return Language;
    }

    @JSONField(name = "Language")
    public void setLanguage(String Language) {
        this.Language = Language;
    }

    @JSONField(name = "TimeFormat")
    public String getTimeFormat() {
        return TimeFormat;
    }

    @JSONField(name = "TimeFormat")
    public void setTimeFormat(String TimeFormat) {
        this.TimeFormat = TimeFormat;
    }

    @JSONField(name = "VideoFormat")
    public String getVideoFormat() {
        return VideoFormat;
    }

    @JSONField(name = "VideoFormat")
    public void setVideoFormat(String VideoFormat) {
        this.VideoFormat = VideoFormat;
    }

    @JSONField(name = "WorkDay")
    public int getWorkDay() {
        return WorkDay;
    }

    @JSONField(name = "WorkDay")
    public void setWorkDay(int WorkDay) {
        this.WorkDay = WorkDay;
    }


    @Override
    protected String getCmdName() {
        // The command name that identifies this request to the DeviceConfigRequest superclass.
        return "General.Location";
    }

    /**
     * Declared static, so it can be created without an enclosing GenLocation instance. Each of its
     * six int fields starts at 0, so a boundary whose setters are never called serialises as
     * zeros. The code places no range or cross-field check on any of them.
     */
    public static class DSTBean {
        private int Day;
        private int Hour;
        private int Minute;
        private int Month;
        private int Week;
        private int Year;

        @JSONField(name = "Day")
        public int getDay() {
            return Day;
        }

        @JSONField(name = "Day")
        public void setDay(int Day) {
            this.Day = Day;
        }

        @JSONField(name = "Hour")
        public int getHour() {
            return Hour;
        }

        @JSONField(name = "Hour")
        public void setHour(int Hour) {
            this.Hour = Hour;
        }

        @JSONField(name = "Minute")
        public int getMinute() {
            return Minute;
        }

        @JSONField(name = "Minute")
        public void setMinute(int Minute) {
            this.Minute = Minute;
        }

        @JSONField(name = "Month")
        public int getMonth() {
            return Month;
        }

        @JSONField(name = "Month")
        public void setMonth(int Month) {
            this.Month = Month;
        }

        @JSONField(name = "Week")
        public int getWeek() {
            return Week;
        }

        @JSONField(name = "Week")
        public void setWeek(int Week) {
            this.Week = Week;
        }

        @JSONField(name = "Year")
        public int getYear() {
            return Year;
        }

        @JSONField(name = "Year")
        public void setYear(int Year) {
            this.Year = Year;
        }


    }
}
