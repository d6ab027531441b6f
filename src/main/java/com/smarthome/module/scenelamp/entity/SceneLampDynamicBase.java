/*
 * Base for the dynamic lamp modes: it parses the Type and Enable keys that the mode classes here
 * share. Subclasses override parsing and writing to add their own settings.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.base.BaseJsonEntity;
import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//动态模式的基类
public class SceneLampDynamicBase extends BaseJsonEntity {
	
	public static final String CMD_NAME = "PowerSocket.Dynamic";
	
	protected String Type;
    /**
     * Four Type names; nothing in this class checks Type against them.
     */
    public static final String[] cmdNameArray = {"Cycle", "Flicker", "Stage", "Spooky"};
	
	protected int Enable;
	
	public int getEnable() {
        return Enable;
    }
	
    public void setEnable(int enable) {
        Enable = enable;
    }
	
	@Override
	public void initByJSONObjectStr(String jsonStr) {
        // A missing Enable reads as 0 through optInt. An empty or bad string leaves cmdIsTrue
        // false and keeps the old values.
        cmdIsTrue = false;
        if (StringUtils.isEmptyOrNull(jsonStr)) {
            return;
        }
        
        try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj instanceof JSONObject) {
				
				Type = jsonObj.optString("Type");
				Enable = jsonObj.optInt("Enable");
				
				//初始化成功
				cmdIsTrue = true;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
    @Override
    public JSONObject getDataByJSONObject() {
    	// The base has no section of its own. SceneLampCmd.getObjByJSONStr hands this null to
    	// putOpt, which then writes no payload.
    	return null;
    }
	
    public String getType() {
    	return Type;
    }
    
    public void setType(String type) {
    	Type = type;
    }

	@Override
	public void initByJSONObject(JSONObject jsonObject) {
		if (jsonObject == null) {
    		return;
    	}
    	String jsonStr = jsonObject.toString();
    	initByJSONObjectStr(jsonStr);
	}
}
