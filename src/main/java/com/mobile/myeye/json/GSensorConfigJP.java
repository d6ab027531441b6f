/*
 * Reads and writes the "System.GSensorConfig" threshold, status and function values. The threshold
 * is held inverted. onParse stores 100 minus the device value, and getSendMsg sends 100 minus the
 * field. So a device value of 30 is held as 70 and goes back as 30.
 */
package com.mobile.myeye.json;

import com.mobile.myeye.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GSensorConfigJP extends BaseJson {
    public static final String CLASSNAME = "System.GSensorConfig";
    private int mGSenThreshold;
    private int mGSenStatus;
    private int mGSenFunction;
    public int getGSenThreshold() {
        return mGSenThreshold;
    }
    public void setGSenThreshold(int gSenThreshold) {
        // Negative values clamp to 0. For example, a device value of 120 gives 100 - 120 = -20,
        // which is stored as 0 and later sent as 100.
        mGSenThreshold = gSenThreshold >= 0 ? gSenThreshold : 0;
    }
    public int getGSenStatus() {
        return mGSenStatus;
    }
    public void setGSenStatus(int gSenStatus) {
        this.mGSenStatus = gSenStatus;
    }
    public void setGSenFunction (int mGSenFunction) {
        this.mGSenFunction = mGSenFunction;
    }

    public int getGSenFunction() {
        return mGSenFunction;
    }
    @Override
    public String getSendMsg() {
        super.getSendMsg();
        try {
            jsonObj.put("Name", CLASSNAME);
            // Reuses the object already under CLASSNAME, so keys not modelled here are sent back
            // unchanged.
            JSONObject obj = jsonObj.getJSONObject(CLASSNAME);
            if (obj == null) {
                obj = new JSONObject();
            }
            obj.put("GSenThreshold", 100 - mGSenThreshold);
            obj.put("GSenStatus", mGSenStatus);
            obj.put("GSenFunction",mGSenFunction);
            jsonObj.put(CLASSNAME, obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        LogUtils.logInfo(CLASSNAME, "json:" + jsonObj.toString());
        return jsonObj.toString();
    }

    @Override
    public boolean onParse(String result) {
        // Only parses the section when the superclass parse succeeds; a missing section is caught
        // and gives false.
        if (super.onParse(result)) {
            try {
                return onParse(jsonObj.getJSONObject(CLASSNAME));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean onParse(JSONObject obj) {
        try {
            // Fields are set one by one, so a missing later key leaves earlier fields updated
            // while the method returns false.
            setGSenThreshold(100 - obj.getInt("GSenThreshold"));
            setGSenStatus(obj.getInt("GSenStatus"));
            setGSenFunction(obj.getInt("GSenFunction"));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
