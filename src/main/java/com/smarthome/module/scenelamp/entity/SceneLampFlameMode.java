/*
 * Parses and writes a dynamic-mode section made of Type, Enable and a single Speed value.
 * initByJSONObject re-parses its argument as text through initByJSONObjectStr. getDataByJSONObject
 * writes the three fields into the kept jsonObj, so keys from the last parse survive a write.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//火焰灯的动态模式
public class SceneLampFlameMode extends SceneLampDynamicBase{
	
	public static final String CMD_NAME = "PowerSocket.Dynamic";
	
    private int Speed;//火焰灯速度
   
    @Override
    public void initByJSONObjectStr(String jsonStr) {
    	// Clearing cmdIsTrue first means empty input or a JSON error reports failure while the
    	// fields keep their old values.
    	cmdIsTrue = false;
        if (StringUtils.isEmptyOrNull(jsonStr)) {
            return;
        }
        
        try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj instanceof JSONObject) {
				
				Type = jsonObj.optString("Type");
				Enable = jsonObj.optInt("Enable");
				// A missing Speed reads as 0 instead of failing the parse.
				Speed = jsonObj.optInt("Speed");
				//初始化成功
				cmdIsTrue = true;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public JSONObject getDataByJSONObject() {
    	try {
        	// With no prior parse, a new object holds just these three keys.
        	if (jsonObj == null) {
        		jsonObj = new JSONObject();
			}
        	
        	jsonObj.put("Type", Type);
        	jsonObj.put("Enable", Enable);
			jsonObj.put("Speed", Speed);
        	
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
    	
    	return jsonObj;
    }
    
    @Override
    public void initByJSONObject(JSONObject jsonObject) {
    	if (jsonObject == null) {
    		return;
    	}
    	String jsonStr = jsonObject.toString();
    	initByJSONObjectStr(jsonStr);
    }
    
	@Override
    public int getEnable() {
        return Enable;
    }
	
	@Override
    public void setEnable(int enable) {
        Enable = enable;
    }

    public int getSpeed() {
        return Speed;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }
    
    @Override
    public String getType() {
    	return Type;
    }
    
    @Override
    public void setType(String type) {
    	Type = type;
    }
}
