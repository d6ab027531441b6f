/*
 * Builds and parses "Consumer.CommDevCfg" messages as a set of named boolean items. mItemName
 * holds the keys and mResult holds the values at matching indexes. getSendMsg pairs them by index,
 * and onParse refills mResult from a reply for every name.
 */
package com.mobile.myeye.json;

import com.codec.DataDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述： 应用功能项可设置状态 抽取可用功能数据项
 */
public class CommDevCfg {

    /**
     * Parallel to mResult: for getSendMsg, mResult must be at least as long as this array.
     */
    private String[] mItemName;

    private int mRet;

    private boolean[] mResult;

    public String[] getItemName() {
        return mItemName;
    }

    public void setItemName(String[] mItemName) {
        this.mItemName = mItemName;
    }

    public boolean[] getResult() {
        return mResult;
    }

    public void setResult(boolean[] result) {
        this.mResult = result;
    }

    public String getSendMsg() {
        String conCmd = "Consumer.CommDevCfg";
        JSONObject consumer;
        JSONObject root = new JSONObject();
        try {
            root.put("Name", conCmd);
            root.put("SessionID", "0x00000002");
            consumer = new JSONObject();
            // If either array is null, the message carries an empty "Consumer.CommDevCfg" object.
            if (mItemName != null) {
                if (mResult != null) {
                    for (int i = 0; i < mItemName.length; i++) {
                        consumer.put(mItemName[i], mResult[i]);
                    }
                }
            }
            root.put(conCmd, consumer);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return root.toString();
    }

    /**
     * Returns -1 when no item names are set, -607 when Ret is 607, -2 on any JSON error such as a
     * missing key, and 0 on success.
     */
    public int onParse(String json) {
        try {
            if (mItemName == null) {
                return -1;
            }
            JSONObject object = new JSONObject(json);
            if (object.getInt("Ret") == 607) {
                return -607;
            }
            String cmd = "Consumer.CommDevCfg";
            JSONObject outerJson = object.getJSONObject(cmd);
            // Reallocated before the loop, so a missing item partway through leaves mResult partly
            // filled while the method returns -2.
            mResult = new boolean[mItemName.length];
            for (int i = 0; i < mItemName.length; i++) {
                mResult[i] = DataDecoder.getBoolean(outerJson.get(mItemName[i]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -2;
        }
        return 0;
    }

}
