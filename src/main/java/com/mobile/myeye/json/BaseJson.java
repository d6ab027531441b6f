package com.mobile.myeye.json;

import com.codec.DataDecoder;
import com.smarthome.base.RequestBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A config reply read into jsonObj; subclasses take their values from it and write them back
 * into it for the send message. The reply's Ret (100 when absent) is kept for getRet.
 */
public class BaseJson extends RequestBase {

    protected JSONObject jsonObj;
    private int ret;

    /** Parses the reply into jsonObj; false when it is not a JSON object. */
    public boolean onParse(String json) {
        if (json == null) {
            return false;
        }
        try {
            jsonObj = new JSONObject(json);
        } catch (JSONException e) {
            return false;
        }
        ret = jsonObj.optInt("Ret", 100);
        return true;
    }

    /** The message so far (jsonObj, created when missing); subclasses add their values. */
    public String getSendMsg() {
        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }
        return jsonObj.toString();
    }

    public int getRet() {
        return ret;
    }

    public boolean getBoolean(Object value) {
        return DataDecoder.getBoolean(value);
    }
}
