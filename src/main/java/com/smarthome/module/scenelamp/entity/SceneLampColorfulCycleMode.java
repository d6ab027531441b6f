/*
 * Holds one dynamic-mode section with four numeric settings (MODE, VARATION, SPEED, SPACING) on
 * top of the Type and Enable fields from SceneLampDynamicBase. initByJSONObject turns its argument
 * into text and re-parses it through initByJSONObjectStr, which copies each key into a field.
 * getDataByJSONObject writes the fields back into that same jsonObj for sending. Because the
 * parsed jsonObj is kept, a read followed by a write preserves keys this class does not handle.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//七彩灯 的动态模式
public class SceneLampColorfulCycleMode extends SceneLampDynamicBase{
	
	/**
	 * This has the same value as the base constant, which it hides.
	 */
	public static final String CMD_NAME = "PowerSocket.Dynamic";
	
    private int MODE;//模式
    private int VARATION;//动态变化
    private int SPEED;//速度
    private int SPACING;//间隔
    
    @Override
    public void initByJSONObject(JSONObject jsonObject) {
    	if (jsonObject == null) {
    		return;
    	}
    	String jsonStr = jsonObject.toString();
    	initByJSONObjectStr(jsonStr);
    	
    }
    @Override
    public void initByJSONObjectStr(String jsonStr) {
    	// cmdIsTrue is cleared first, so an empty string or a JSON error leaves it false while the
    	// fields keep their previous values.
    	cmdIsTrue = false;
        if (StringUtils.isEmptyOrNull(jsonStr)) {
            return;
        }
        
        try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj instanceof JSONObject) {
				
				Type = jsonObj.optString("Type");
				Enable = jsonObj.optInt("Enable");
				// optInt gives 0 for a missing or non-numeric key, so an absent setting reads as 0
				// instead of failing the parse.
				MODE = jsonObj.optInt("MODE");
				VARATION = jsonObj.optInt("VARATION");
				SPEED = jsonObj.optInt("SPEED");
				SPACING = jsonObj.optInt("SPACING");
				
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
        	// Without a prior parse a fresh object is made, so the result holds only the six keys
        	// below.
        	if (jsonObj == null) {
        		jsonObj = new JSONObject();
			}
        	
        	jsonObj.put("Type", Type);
        	jsonObj.put("Enable", Enable);
        	jsonObj.put("MODE", MODE);
        	jsonObj.put("VARATION", VARATION);
			jsonObj.put("SPEED", SPEED);
			jsonObj.put("SPACING", SPACING);
        	
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
    	
    	return jsonObj;
    }
    

	@Override
    public int getEnable() {
        return Enable;
    }
	
	@Override
    public void setEnable(int enable) {
        Enable = enable;
    }

    public int getMODE() {
        return MODE;
    }

    public void setMODE(int MODE) {
        this.MODE = MODE;
    }

    public int getVARATION() {
        return VARATION;
    }

    public void setVARATION(int VARATION) {
        this.VARATION = VARATION;
    }

    public int getSPEED() {
        return SPEED;
    }

    public void setSPEED(int SPEED) {
        this.SPEED = SPEED;
    }

    public int getSPACING() {
        return SPACING;
    }

    public void setSPACING(int SPACING) {
        this.SPACING = SPACING;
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
