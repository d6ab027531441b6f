/*
 * Reads and writes the "System.MangageTips" section: a tips volume and three enable flags.
 * onParse(String) checks the superclass parse, then hands the section to onParse(JSONObject),
 * which sets each field. getSendMsg writes the fields back into the section already held in the
 * inherited jsonObj. That means a parse should come first, so that the section exists.
 */
package com.mobile.myeye.json;

import com.mobile.myeye.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MangageTipsJP extends BaseJson {

    public static final String CLASSNAME = "System.MangageTips";
    /**
     * Stored and sent as given; no range is enforced here.
     */
    private int mTipsvolume;
    private boolean mRecordTipsEnable;
    private boolean mPhotoTipsEnable;
    private boolean mWarningTipsEnable;

    public int getTipsvolume() {
        return mTipsvolume;
    }
    public void setTipsvolume(int mTipsvolume) {
        this.mTipsvolume = mTipsvolume;
    }

    public boolean isRecordTipsEnable() {
        return mRecordTipsEnable;
    }
    public void setRecordTipsEnable(boolean mRecordTipsEnable) {
        this.mRecordTipsEnable = mRecordTipsEnable;
    }

    public boolean isPhotoTipsEnable() {
        return mPhotoTipsEnable;
    }
    public void setPhotoTipsEnable(boolean mPhotoTipsEnable) {
        this.mPhotoTipsEnable = mPhotoTipsEnable;
    }

    public boolean isWarningTipsEnable() {
        return mWarningTipsEnable;
    }
    public void setWarningTipsEnable(boolean mWarningTipsEnable) {
        this.mWarningTipsEnable = mWarningTipsEnable;
    }
    @Override
    public String getSendMsg() {
        super.getSendMsg();
        try {
            // Edits the existing section in place, so any keys this class does not model are sent
            // back as they were received.
            JSONObject obj = jsonObj.getJSONObject(CLASSNAME);
            if (obj == null) {
                obj = new JSONObject();
            }
            obj.put("Tipsvolume", mTipsvolume);
            obj.put("RecordTipsEnable", mRecordTipsEnable);
            obj.put("PhotoTipsEnable",mPhotoTipsEnable);
            obj.put("WarningTipsEnable", mWarningTipsEnable);
            // Putting the section back keeps jsonObj pointing at the edited object before it is
            // logged and serialised.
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
        // A failed superclass parse, or a missing section, both end with false.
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
            // Volume is read first and each flag follows. If any key is missing, the fields
            // already set keep their new values and the method returns false.
            setTipsvolume(obj.getInt("Tipsvolume"));
            setRecordTipsEnable(getBoolean(obj.get("RecordTipsEnable")));
            setPhotoTipsEnable(getBoolean(obj.get("PhotoTipsEnable")));
            setWarningTipsEnable(getBoolean(obj.get("WarningTipsEnable")));
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
