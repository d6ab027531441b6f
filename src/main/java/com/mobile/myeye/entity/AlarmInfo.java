package com.mobile.myeye.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One alarm of a device as the alarm search answers it:
 * {"AlarmInfo":{"Event":..,"StartTime":"yyyy-MM-dd HH:mm:ss",
 * "LinkCenterExt":{"Msg":..}},"ID":..}. The serial number is set by the searcher.
 */
public class AlarmInfo {

    private String sn;
    private String id;
    private String event;
    private String startTime;
    private LinkCenterExt linkCenterExt;

    /** Reads the alarm from the search's JSON text; false when it is not an alarm. */
    public boolean onParse(String json) {
        JSONObject info;
        try {
            JSONObject obj = JSON.parseObject(json);
            info = obj == null ? null : obj.getJSONObject("AlarmInfo");
            if (info == null) {
                return false;
            }
            id = obj.getString("ID");
        } catch (RuntimeException e) {
            return false;
        }
        event = info.getString("Event");
        startTime = info.getString("StartTime");
        JSONObject ext = info.getJSONObject("LinkCenterExt");
        linkCenterExt = ext == null ? null : new LinkCenterExt(ext.getString("Msg"));
        return event != null && startTime != null;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public String getStartTime() {
        return startTime;
    }

    public LinkCenterExt getLinkCenterExt() {
        return linkCenterExt;
    }

    /** The text a link-centre gateway adds to its alarm (which sub-device raised it). */
    public static class LinkCenterExt {
        private final String msg;

        LinkCenterExt(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}
