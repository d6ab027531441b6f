/*
 * Parses and writes a dynamic-mode section made of Type, Enable and one Interval value.
 * initByJSONObject converts its argument to text and re-parses it through initByJSONObjectStr.
 * getDataByJSONObject puts the three fields back into the jsonObj kept from that parse, so keys
 * not known here are sent back unchanged.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//闪烁的动态模式
public class SceneLampFlashMode extends SceneLampDynamicBase{
	
    /**
     * This has the same value as the base constant, which it hides.
     */
    public static final String CMD_NAME = "PowerSocket.Dynamic";
    
    private int Interval;//闪烁周期
    
    @Override
    public void initByJSONObjectStr(String jsonStr) {
    	// cmdIsTrue is reset before anything else, so empty input or a JSON error ends as false
    	// with the fields unchanged.
    	cmdIsTrue = false;
        if (StringUtils.isEmptyOrNull(jsonStr)) {
            return;
        }
        
        try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj instanceof JSONObject) {
				
				Type = jsonObj.optString("Type");
				Enable = jsonObj.optInt("Enable");
				// optInt turns a missing or non-numeric Interval into 0 instead of failing the
				// parse.
				Interval = jsonObj.optInt("Interval");
				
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
        	// When nothing was parsed before, the new object carries only Type, Enable and
        	// Interval.
        	if (jsonObj == null) {
        		jsonObj = new JSONObject();
			}
        	
        	jsonObj.put("Type", Type);
        	jsonObj.put("Enable", Enable);
			jsonObj.put("Interval", Interval);
        	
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

    public int getInterval() {
        return Interval;
    }

    public void setInterval(int interval) {
        Interval = interval;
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
