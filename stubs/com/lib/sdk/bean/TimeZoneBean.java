// Stand-in for the device SDK config bean of this name (JSON shape of the config it names).
package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** System.TimeZone: offset in minutes, and whether the user set it. */
public class TimeZoneBean {
    @JSONField(name = "timeMin")
    private int timeMin;
    private int firstUserTimeZone;

    public int getTimeMin() {
        return timeMin;
    }

    public void setTimeMin(int timeMin) {
        this.timeMin = timeMin;
    }

    @JSONField(name = "FirstUserTimeZone")
    public int get_FirstUserTimeZone() {
        return firstUserTimeZone;
    }

    @JSONField(name = "FirstUserTimeZone")
    public void set_FirstUserTimeZone(int firstUserTimeZone) {
        this.firstUserTimeZone = firstUserTimeZone;
    }
}
