/*
 * Wraps one device JSON command whose top level holds SessionID, Name and Ret, with the payload
 * stored under the key named by Name and handed to a BaseJsonEntity of type T. initByJson parses a
 * reply, stops unless Ret is 100 (a missing Ret counts as 100), then fills obj from the payload.
 * initObjByJson attaches a payload object after parsing. getObjByJSONStr writes the fields back
 * into the same jsonObj and returns its text.
 */
package com.smarthome.module.scenelamp.entity;

import com.mobile.myeye.base.BaseJsonEntity;
import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

//通用的命令类

public class SceneLampCmd<T extends BaseJsonEntity> {
	
	
	private String SessionID;
	private String Name;
	private int Ret;
	
	private boolean cmdIsTrue;//用来初始化是否完成是正确的,空的命令返回false
	
	private T obj;
	
	protected JSONObject jsonObj;
	
	public SceneLampCmd() {
		
	}
	
	/**
	 * Set obj before parsing, because initByJson only passes the payload to an object that is
	 * already present.
	 */
	public SceneLampCmd(T obj, String jsonStr) {
		this.obj = obj;
		initByJson(jsonStr);
	}
	
	public String getSessionID() {
		return SessionID;
	}
	
	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}
	
	public String getName() {
		return Name;
	}
	
	
	public void setName(String name) {
		Name = name;
	}
	
	public T getControlObj() {
		return obj;
	}
	
	public void setControlObj(T obj) {
		this.obj = obj;
	}
	
	public int getRet() {
		return Ret;
	}
	
	public void setRet(int ret) {
		Ret = ret;
	}
	
	public T getObj() {
		return obj;
	}
	
	public void setObj(T obj) {
		this.obj = obj;
	}
	
	public boolean isCmdIsTrue() {
		return cmdIsTrue;
	}

	public void setCmdIsTrue(boolean cmdIsTrue) {
		this.cmdIsTrue = cmdIsTrue;
	}

	
	
	/**
	 * 使用实体类初始化数据
	 * @param t
	 */
	public void initObjByJson(T t){
		obj = t;
		// initByJson sets cmdIsTrue only after jsonObj and Name are read. A Name key missing from
		// jsonObj makes get throw JSONException, which is printed and leaves obj unfilled.
		if (!cmdIsTrue) {
			return;
		}
		try {
			JSONObject gg = (JSONObject) jsonObj.get(Name);
			if (gg != null && obj !=null) {
				obj.initByJSONObject(gg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
	
	public void initByJson(String jsonStr){
		cmdIsTrue = false;
		if (StringUtils.isEmptyOrNull(jsonStr)) {
			return;
		}
		
		try {
			jsonObj = new JSONObject(jsonStr);
			if (jsonObj instanceof JSONObject) {
				SessionID = jsonObj.optString("SessionID");
				if (!jsonObj.isNull("Ret")) {
					Ret = jsonObj.getInt("Ret");
					// Ret is removed so that getObjByJSONStr, which reuses jsonObj, does not send
					// it back.
					jsonObj.remove("Ret");
				}else{
					Ret = 100;
				}
				
				if (Ret != 100 || Ret == -607) {
					return;
				}
				
				Name = jsonObj.optString("Name");
				cmdIsTrue = true;
				JSONObject temJsonObject = (JSONObject) jsonObj.opt(Name);//判断下是否为空，不为空做操作
				if (temJsonObject != null && obj!= null) {
					obj.initByJSONObject(temJsonObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public String getObjByJSONStr(){
		try {
			if (jsonObj == null) {
				jsonObj = new JSONObject();
			}
			// putOpt skips null values, so a null SessionID or Name keeps any parsed value. Keys
			// from the parsed reply other than Ret stay in the output.
			jsonObj.putOpt("SessionID", SessionID);
			jsonObj.putOpt("Name", Name);
			jsonObj.putOpt(Name, obj.getDataByJSONObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
	
}
