package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;
import com.smarthome.base.DeviceConfigRequest;

/**
 * Request for the General.Location command. isArray is not overridden here, so the base class
 * decides it.
 */
public class GenLocation extends DeviceConfigRequest {
    private DSTBean DSTEnd;
    private String DSTRule;
    private DSTBean DSTStart;
    private String DateFormat;
    private String DateSeparator;
    private String Language;
    private String TimeFormat;
    private String VideoFormat;
    private int WorkDay;

    public GenLocation() {
        super();
    }

    public GenLocation(String sessionId) {
        super(sessionId);
    }

    /**
     * DSTStart and DSTEnd are null until set.
     */
    @b_2(name = "DSTEnd")
    public DSTBean getDSTEnd() {
        return DSTEnd;
    }

    /**
     * Each setter's parameter has the same name as its field, so this. is required. Without it the
     * parameter would be assigned to itself and the field would keep its old value.
     */
    @b_2(name = "DSTEnd")
    public void setDSTEnd(DSTBean DSTEnd) {
        this.DSTEnd = DSTEnd;
    }

    @b_2(name = "DSTRule")
    public String getDSTRule() {
        return DSTRule;
    }

    @b_2(name = "DSTRule")
    public void setDSTRule(String DSTRule) {
        this.DSTRule = DSTRule;
    }

    @b_2(name = "DSTStart")
    public DSTBean getDSTStart() {
        return DSTStart;
    }

    @b_2(name = "DSTStart")
    public void setDSTStart(DSTBean DSTStart) {
        this.DSTStart = DSTStart;
    }

    @b_2(name = "DateFormat")
    public String getDateFormat() {
        return DateFormat;
    }

    @b_2(name = "DateFormat")
    public void setDateFormat(String DateFormat) {
        this.DateFormat = DateFormat;
    }

    @b_2(name = "DateSeparator")
    public String getDateSeparator() {
        return DateSeparator;
    }

    @b_2(name = "DateSeparator")
    public void setDateSeparator(String DateSeparator) {
        this.DateSeparator = DateSeparator;
    }

    @b_2(name = "Language")
    public String getLanguage() {
        return Language;
    }

    @b_2(name = "Language")
    public void setLanguage(String Language) {
        this.Language = Language;
    }

    @b_2(name = "TimeFormat")
    public String getTimeFormat() {
        return TimeFormat;
    }

    @b_2(name = "TimeFormat")
    public void setTimeFormat(String TimeFormat) {
        this.TimeFormat = TimeFormat;
    }

    @b_2(name = "VideoFormat")
    public String getVideoFormat() {
        return VideoFormat;
    }

    @b_2(name = "VideoFormat")
    public void setVideoFormat(String VideoFormat) {
        this.VideoFormat = VideoFormat;
    }

    /**
     * WorkDay is 0 until set.
     */
    @b_2(name = "WorkDay")
    public int getWorkDay() {
        return WorkDay;
    }

    @b_2(name = "WorkDay")
    public void setWorkDay(int WorkDay) {
        this.WorkDay = WorkDay;
    }


    @Override
    protected String getCmdName() {
        return "General.Location";
    }

    /**
     * The class is static, so it can be created without an enclosing GenLocation instance. Every
     * field is 0 until set.
     */
    public static class DSTBean {
        private int Day;
        private int Hour;
        private int Minute;
        private int Month;
        private int Week;
        private int Year;

        @b_2(name = "Day")
        public int getDay() {
            return Day;
        }

        /**
         * These setters shadow their fields the same way, so this. stays required.
         */
        @b_2(name = "Day")
        public void setDay(int Day) {
            this.Day = Day;
        }

        @b_2(name = "Hour")
        public int getHour() {
            return Hour;
        }

        @b_2(name = "Hour")
        public void setHour(int Hour) {
            this.Hour = Hour;
        }

        @b_2(name = "Minute")
        public int getMinute() {
            return Minute;
        }

        @b_2(name = "Minute")
        public void setMinute(int Minute) {
            this.Minute = Minute;
        }

        @b_2(name = "Month")
        public int getMonth() {
            return Month;
        }

        @b_2(name = "Month")
        public void setMonth(int Month) {
            this.Month = Month;
        }

        @b_2(name = "Week")
        public int getWeek() {
            return Week;
        }

        @b_2(name = "Week")
        public void setWeek(int Week) {
            this.Week = Week;
        }

        @b_2(name = "Year")
        public int getYear() {
            return Year;
        }

        @b_2(name = "Year")
        public void setYear(int Year) {
            this.Year = Year;
        }


    }
}
