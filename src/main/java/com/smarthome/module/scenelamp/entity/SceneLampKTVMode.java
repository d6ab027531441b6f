/*
 * Dynamic-mode section with no settings beyond the Type and Enable it shares with
 * SceneLampDynamicBase; unlike the base, it can write them back. Parsing re-reads the text into a
 * new jsonObj, and getDataByJSONObject puts the two fields into that same object.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//KTV的动态模式
public class SceneLampKTVMode extends SceneLampDynamicBase {
	
	public static final String CMD_NAME = "PowerSocket.Dynamic";
	
	@Override
    public void initByJSONObjectStr(String jsonStr) {
    	// Empty input or a JSON error leaves cmdIsTrue false and Type and Enable unchanged.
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
    	try {
        	// Without a prior parse only Enable and Type are sent; after a parse, any other parsed
        	// keys go back too.
        	if (jsonObj == null) {
        		jsonObj = new JSONObject();
			}
        	
        	jsonObj.put("Enable", Enable);
        	jsonObj.put("Type", Type);
        	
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

    
    @Override
    public String getType() {
    	return Type;
    }
    
    @Override
    public void setType(String type) {
    	Type = type;
    }
}
