/*
 * Builds and parses the JSON for the "PowerSocket.DelaySwitch" message, which holds delay settings
 * for three outlets. onParse fills the shared list from a device reply, and getSendJsonStr turns
 * that list back into a JSON string. Both reject a list whose length is not exactly three. get and
 * size read the same list, so it must first be filled by onParse or setPowerSocketDelay.
 */
package com.smarthome.module.ManySocket.entity;

import com.mobile.myeye.json.PowerSocketDelay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManySocketDelay {

    public static final String NAME = "PowerSocket.DelaySwitch";

    List<PowerSocketDelay> mPowerSocketDelay;

    /**
     * Returns null when checkDelayList fails or a JSONException occurs. Otherwise it returns an
     * object with SessionID, Name and, under the same NAME key, an array with one element per list
     * entry, in list order.
     */
    public String getSendJsonStr() {
        if (!checkDelayList()){
            return null;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("SessionID", "0x02");
            obj.put("Name", NAME);
            JSONArray array = new JSONArray();
            for (int i = 0; i < mPowerSocketDelay.size(); i++){
                array.put(getItemJson(mPowerSocketDelay.get(i)));
            }
            obj.put(NAME, array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }

    /**
     * Copies the four delay fields of one entry into a JSON object; on JSONException it returns
     * null instead.
     */
    private JSONObject getItemJson(PowerSocketDelay delay) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("Enable", delay.getEnable());
            obj.put("PeriodOn", delay.getPeriodOn());
            obj.put("PeriodOff", delay.getPeriodOff());
            obj.put("Mode", delay.getMode());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return obj;
    }

    /**
     * 解析
     * @param data  包含延时列表的json字符串
     * @return 返回true/false表示是否解析成功
     */
    public boolean onParse(String data){
        try {
            // optJSONArray yields null when the key is missing or holds a non-array value, so both
            // cases return false before the existing list is touched.
            JSONArray array = new JSONObject(data).optJSONArray(NAME);
            if (array == null || array.length() != 3){//检查数组
                return false;
            }
            // The list is reused: entries from a previous parse are cleared rather than appended
            // to.
            if (mPowerSocketDelay == null){
                mPowerSocketDelay = new ArrayList<>();
            }else {
                mPowerSocketDelay.clear();
            }
            for (int i = 0; i < array.length(); i++){
                PowerSocketDelay delay = new PowerSocketDelay();
                // One bad entry aborts with false, leaving the list holding only the entries
                // parsed before it.
                if (delay.onParse(array.getJSONObject(i))){
                    mPowerSocketDelay.add(delay);
                }else{
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public List<PowerSocketDelay> getPowerSocketDelay() {
        return mPowerSocketDelay;
    }

    public void setPowerSocketDelay(List<PowerSocketDelay> powerSocketDelay) {
        mPowerSocketDelay = powerSocketDelay;
    }

    /**
     * Returns null when pos is at or past the end of the list.
     */
    public PowerSocketDelay get(int pos){
        if (mPowerSocketDelay.size() > pos){
            return mPowerSocketDelay.get(pos);
        }
        return null;
    }

    public int size(){
        return mPowerSocketDelay.size();
    }

    //检查延时列表是否符合规范
    public boolean checkDelayList(){
        // Exactly three entries are required, matching the length check in onParse; a null list
        // counts as invalid.
        if (mPowerSocketDelay != null && mPowerSocketDelay.size() == 3){
            return true;
        }

        return false;
    }

}
