/*
 * Reads and writes a bulb's on/off state, brightness and colour on a device through FunSDK. The
 * device constructor registers this object as the FunSDK result handler. requestGet or requestSet
 * stores a callback and starts an asynchronous call, and OnFunSDKResult later reports the outcome
 * and clears the callback. Replies go through parseBulbSection into the fields, and
 * getDataByJSONObject turns the fields back into the section that buildSetJson sends.
 */
package com.smarthome.module.scenelamp.entity;

import android.os.Message;
import android.text.TextUtils;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseJsonEntity;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.util.BrightnessConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneLampControl extends BaseJsonEntity implements IFunSDKResult ,CallbackHolder {
    
    public static final String CMD_NAME = "PowerSocket.Bulb";
    
    private String mDevMac;
    private int mSessionID;
    
    private int Enable;//开关
    private int Luma;//亮度
    private int Red;
    private int Green;
    private int Blue;
    
    private Callback mCallBack;
    
    public SceneLampControl() {
    }

    /**
     * GetId ties mSessionID to this handler. Enable starts at -1, so isEnable reads false until a
     * reply supplies a value.
     */
    public SceneLampControl(String devMac) {
        mDevMac = devMac;
        mSessionID = FunSDK.GetId(mSessionID, this);
        Enable = -1;
    }

    public int getEnable() {
        return Enable;
    }
    
    public boolean isEnable() {
        // Any value of 0 or less, including the initial -1, counts as off.
        return Enable > 0;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }
    
    public int getLuma() {
        return Luma;
    }

    public void setLuma(int luma) {
        // Only the upper bound is clamped: 150 becomes 100, while a negative value is kept.
        Luma = luma;
        if (Luma > 100) {
        	Luma = 100;
        }
    }

    public int getRed() {
        return Red;
    }

    public void setRed(int red) {
        Red = red;
    }

    public int getGreen() {
        return Green;
    }

    public void setGreen(int green) {
        Green = green;
    }

    public int getBlue() {
        return Blue;
    }

    public void setBlue(int blue) {
        Blue = blue;
    }

    public String getDevMac() {
        return mDevMac;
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
    public void initByJSONObjectStr(String jsonStr) {
        cmdIsTrue = false;
        if (StringUtils.isEmptyOrNull(jsonStr)) {
            return;
        }
        
        try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj instanceof JSONObject) {
				if (!jsonObj.isNull("Enable")) {
	                // Enable is set only when the key is present and non-null, so a reply without
	                // it keeps the previous value, such as -1.
	                Enable = getInt(jsonObj.get("Enable"));
                }
				
				// Luma defaults to 0 when it is missing and is capped at 100, as in setLuma.
				Luma = jsonObj.optInt("Luma");
				if (Luma > 100) {
					Luma = 100;
				}
				
				// Incoming channels go through get100To255 and outgoing ones through get255To100,
				// so the fields and the JSON use different scales.
				Red = BrightnessConverter.get100To255((jsonObj.optInt("Red")));
				Green = BrightnessConverter.get100To255((jsonObj.optInt("Green")));
				Blue = BrightnessConverter.get100To255((jsonObj.optInt("Blue")));
				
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
        	
        	// Writing into the parsed jsonObj keeps any other keys from the last reply in the
        	// section that is sent back.
        	if (jsonObj == null) {
        		jsonObj = new JSONObject();
			}
        	
        	jsonObj.put("Enable", Enable);
        	jsonObj.put("Luma", Luma);
        	jsonObj.put("Red", BrightnessConverter.get255To100(Red));
        	jsonObj.put("Green", BrightnessConverter.get255To100(Green));
        	jsonObj.put("Blue", BrightnessConverter.get255To100(Blue));
        	
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return jsonObj;
    }
    
    @Override
    public String toString() {
    	// String.valueOf prints "null" until a parse or a build has created jsonObj.
    	return String.valueOf(jsonObj);
    }
  
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Each case reports at most one outcome and then clears mCallBack, so isSending turns
        // false. A null callback means no request is waiting, and the result is dropped.
        switch (msg.what) {
            case 5128://获取配置
                if (mCallBack == null) {//callback为null退出
                    return 0;
                }
                
                // A negative arg1 goes to onFail without the payload being read.
                if (msg.arg1 < 0) {
                    
                    mCallBack.onFail(msg, msgContent);
                    mCallBack = null;
                    return 0;
                }
                
                String jsonStr = DataDecoder.bytesToString(msgContent.pData);
                parseBulbSection(jsonStr);
                // parseBulbSection sets cmdIsTrue to false for bad JSON or a missing section,
                // which is reported as onErrorCode(0).
                if (cmdIsTrue) {
                    mCallBack.onSuccess(this);
                }else{
                    mCallBack.onErrorCode(0);
                }
                mCallBack = null;
                
                break;
            case 5129://设置配置
                if (mCallBack == null) {//callback为null退出
                    
                    return 0;
                }
                
                if (msg.arg1 < 0) {
                    mCallBack.onFail(msg, msgContent);
                    mCallBack = null;
                    return 0;
                }
                
                // A reply for another config name returns without clearing mCallBack, so isSending
                // stays true until a matching reply arrives.
                if (!msgContent.str.equals(CMD_NAME)) {
                    return 0;
                }
                
                // An empty payload is reported as onErrorCode(0).
                if (!TextUtils.isEmpty((DataDecoder.bytesToString(msgContent.pData)))) {
                    boolean isSuccess = HandleConfigData.getDataRet(DataDecoder.bytesToString(msgContent.pData));
                    if (isSuccess) {
                        mCallBack.onSuccess(this);
                    } else {
                        mCallBack.onErrorCode(0);
                    }
                } else {
                    mCallBack.onErrorCode(0);
                }
                mCallBack = null;
                break;
            default:
                
                break;
        }
        return 0;
    }
    
    /**
     * Keeps only the PowerSocket.Bulb section of the reply. A parse error sets cmdIsTrue
     * to false.
     */
    private void parseBulbSection(String jsonStr){
        try {
            JSONObject nameRootObject = new JSONObject(jsonStr);
            JSONObject tempJson = (JSONObject) nameRootObject.opt(CMD_NAME);
            // A reply without a PowerSocket.Bulb object also counts as a failure.
            if (tempJson == null) {
                cmdIsTrue = false;
            }else{
                // Passing only the section replaces jsonObj with it, so later writes start from
                // the device's last section.
                initByJSONObjectStr(tempJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            cmdIsTrue = false;
        }
    }
    
    private String buildSetJson(){
        try {
            
            JSONObject tempJSONObject = getDataByJSONObject();
            if (tempJSONObject == null) {
                return null;
            }
            
            // The section is wrapped in an envelope with Name, a fixed SessionID string and the
            // section under CMD_NAME. Null is returned if the section or the envelope cannot be
            // built.
            JSONObject obj = new JSONObject();
            obj.put("Name", CMD_NAME);
            obj.put("SessionID", "0x00000002");
            obj.put(CMD_NAME, tempJSONObject);
            
            return obj.toString();
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public void requestSet(Callback callback){
        // The callback is stored before the call so that the asynchronous result can find it. A
        // second request made before the first result arrives replaces it, and the first caller is
        // never told.
        mCallBack = callback;
        FunSDK.DevSetConfigByJson(mSessionID, mDevMac, CMD_NAME, buildSetJson(), 0, 5000, 0);
    }

    public void requestGet(Callback callback){
        mCallBack = callback;
        FunSDK.DevGetConfigByJson(mSessionID, mDevMac, CMD_NAME, 1024, -1, 5000, 0);
    }
    
    public boolean isSending(){
        return mCallBack != null;
    }

    
    public void onDestory() {
        // After unregistering, the callback is dropped so any late result takes the null-callback
        // exit.
        FunSDK.UnRegUser(mSessionID);
        if (mCallBack != null) {
            mCallBack = null;
        }
        
    }

}
