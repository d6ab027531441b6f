/*
 * Builds an "OPFileQuery" request that asks for records in a time range. The request holds begin
 * and end times, an event filter, high and low channels with their stream types, a sync flag and a
 * type. The constructor fills defaults and setters override them one by one. getSendMsg then puts
 * these fields under the CLASSNAME key with a fixed SessionID and returns the serialised inherited
 * jsonObj.
 */
package com.mobile.myeye.json;

import com.mobile.myeye.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OPTimeQueryJP extends BaseJson {
    public static final String CLASSNAME = "OPFileQuery";
    private String mBeginTime;
    private String mEndTime;
    private String mEvent;
    private int mChannel;
    private int mHighChannel;
    private String mHighStreamType;
    private int mLowChannel;
    private String mLowStreamType;
    private int mSync;
    private String mStreamType;
    private String mType;

    /**
     * Defaults: begin and end times are empty strings, event "*", high channel 0 and low channel 1
     * with their own stream types, sync 0, and type "h264". The times must be set before sending.
     */
    public OPTimeQueryJP() {
        mBeginTime = "";
        mEndTime = "";
        mEvent = "*";
        mChannel = 0;
        mHighChannel = 0;
        mHighStreamType = "0x00000000";
        mLowChannel = 1;
        mLowStreamType = "0x00000001";
        mSync = 0;
        mStreamType = "0x00000002";
        mType = "h264";
    }
    public String getBeginTime() {
        return mBeginTime;
    }
    public void setBeginTime(String beginTime) {
        this.mBeginTime = beginTime;
    }
    public String getEndTime() {
        return mEndTime;
    }
    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }
    public String getEvent() {
        return mEvent;
    }
    public void setEvent(String event) {
        this.mEvent = event;
    }
    public int getChannel() {
        return mChannel;
    }
    public void setChannel(int channel) {
        this.mChannel = channel;
    }
    public int getHighChannel() {
        return mHighChannel;
    }
    public void setHighChannel(int highChannel) {
        this.mHighChannel = highChannel;
    }
    public String getHighStreamType() {
        return mHighStreamType;
    }
    public void setHighStreamType(String highStreamType) {
        this.mHighStreamType = highStreamType;
    }
    public int getLowChannel() {
        return mLowChannel;
    }
    public void setLowChannel(int lowChannel) {
        this.mLowChannel = lowChannel;
    }
    public String getLowStreamType() {
        return mLowStreamType;
    }
    public void setLowStreamType(String lowStreamType) {
        this.mLowStreamType = lowStreamType;
    }
    public int getSync() {
        return mSync;
    }
    /**
     * Despite the name, this sets the sync value that getSendMsg writes as "Sync".
     */
    public void setmSync(int sync) {
        this.mSync = sync;
    }
    public String getStreamType() {
        return mStreamType;
    }
    public void setStreamType(String streamType) {
        this.mStreamType = streamType;
    }
    public String getType() {
        return mType;
    }
    public void setType(String type) {
        this.mType = type;
    }
    @Override
    public String getSendMsg() {
        // The superclass result is discarded; the request is built on the inherited jsonObj.
        super.getSendMsg();
        try {
            jsonObj.put("Name", CLASSNAME);
            jsonObj.put("SessionID", "0x00000002");
            // A new object on each call replaces whatever was under CLASSNAME, so only the fields
            // written below are sent.
            JSONObject obj = new JSONObject();
            obj.put("BeginTime", mBeginTime);
            obj.put("EndTime", mEndTime);
            obj.put("Event", mEvent);
            obj.put("LowChannel", mLowChannel);
            obj.put("HighChannel", mHighChannel);
            obj.put("HighStreamType",mHighStreamType);
            obj.put("LowStreamType",mLowStreamType);
            obj.put("Sync",mSync);
            obj.put("Type",mType);
            jsonObj.put(CLASSNAME, obj);
        } catch (JSONException e) {
            // Any put failure returns null instead of a partial message.
            e.printStackTrace();
            return null;
        }
        LogUtils.logInfo(CLASSNAME, "json:" + jsonObj.toString());
        return jsonObj.toString();
    }

}
