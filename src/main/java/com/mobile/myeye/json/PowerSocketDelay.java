package com.mobile.myeye.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One delay (countdown) of a socket output: Enable, PeriodOn, PeriodOff (seconds) and Mode (0
 * counts down to on, 1 to off). type is the config it belongs to, such as
 * "PowerSocket.DelayUsbPower"; the power strip's "PowerSocket.DelaySwitch" holds a list of them.
 */
public class PowerSocketDelay extends BaseJson {

    private String type;
    private int Enable;
    private int PeriodOn;
    private int PeriodOff;
    private int Mode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    public int getPeriodOn() {
        return PeriodOn;
    }

    public void setPeriodOn(int periodOn) {
        PeriodOn = periodOn;
    }

    public int getPeriodOff() {
        return PeriodOff;
    }

    public void setPeriodOff(int periodOff) {
        PeriodOff = periodOff;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    /** Reads the delay kept under the reply's type key. */
    @Override
    public boolean onParse(String json) {
        return super.onParse(json) && onParse(jsonObj.optJSONObject(type));
    }

    /** Reads one delay object. */
    public boolean onParse(JSONObject obj) {
        if (obj == null) {
            return false;
        }
        Enable = obj.optInt("Enable");
        PeriodOn = obj.optInt("PeriodOn");
        PeriodOff = obj.optInt("PeriodOff");
        Mode = obj.optInt("Mode");
        return true;
    }

    /** {Name: type, SessionID, type: {Enable, PeriodOn, PeriodOff, Mode}}. */
    @Override
    public String getSendMsg() {
        JSONObject obj = new JSONObject();
        try {
            JSONObject delay = new JSONObject();
            delay.put("Enable", Enable);
            delay.put("PeriodOn", PeriodOn);
            delay.put("PeriodOff", PeriodOff);
            delay.put("Mode", Mode);
            obj.put("Name", type);
            obj.put("SessionID", "0x02");
            obj.put(type, delay);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }
}
