/*
 * Turns a list of timing tasks into a JSON message under the "PowerSocket.Timing" key, and parses
 * a reply back into the same list. getSendMsg calls the base method first and then adds "Name" and
 * an array with one object per task; each object nests the settings that the item's bulb object
 * produces under "PowerSocket.Bulb". onParse(String) lets the base parse the text, then reads the
 * array from jsonObj and hands it to onParse(JSONArray). That method clears mTaskList and refills
 * it in place.
 */
package com.mobile.myeye.json;

import com.mobile.myeye.utils.LogUtils;
import com.smarthome.module.scenelamp.entity.TimingTaskItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimingTaskConfigJP extends BaseJson {
	
	public static final String CLASSNAME = "PowerSocket.Timing";
	public static final String NAME = "PowerSocket.Bulb";
	
	/**
	 * This is the caller's own list, not a copy. getSendMsg reads from it, and onParse refills it,
	 * so the caller sees the parsed tasks directly.
	 */
	private ArrayList<TimingTaskItem> mTaskList;
	
	public TimingTaskConfigJP(ArrayList<TimingTaskItem> mTaskList) {
		this.mTaskList = mTaskList;
	}
	 public ArrayList<TimingTaskItem> getmTaskList() {
		return mTaskList;
	}

	public void setmTaskList(ArrayList<TimingTaskItem> mTaskList) {
		this.mTaskList = mTaskList;
	}
	@Override
	public String getSendMsg() {
		super.getSendMsg();
		try {
			jsonObj.put("Name", CLASSNAME);
			
			JSONArray taskArray = new JSONArray();
			for(int i=0; i<mTaskList.size(); i++) {
				JSONObject taskObj = new JSONObject();
				taskObj.put("TimeStart", mTaskList.get(i).getTimeStart());
				taskObj.put("TimeStop", mTaskList.get(i).getTimeStop());
				taskObj.put("DayStart", mTaskList.get(i).getDayStart());
				taskObj.put("DayStop", mTaskList.get(i).getDayStop());
				// Enable is sent as 1 or 0, not as a JSON boolean.
				taskObj.put("Enable", mTaskList.get(i).isEnable() ? 1:0);
				
				JSONObject psbObj = new JSONObject();
				// The item's bulb object builds its own part of the message, keyed by NAME, and it
				// is nested in the task object.
				taskObj.put(NAME, mTaskList.get(i).getmPSB().getSendMsg(NAME));
				
				taskArray.put(taskObj);
			}
			jsonObj.put(CLASSNAME, taskArray);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException makes the result null, so callers never receive a partial payload.
			return null;
		}
		LogUtils.logInfo(CLASSNAME, "json:" + jsonObj.toString());
		return jsonObj.toString();
	}
	@Override
	public boolean onParse(String msg) {
		if(!super.onParse(msg)){
			return false;
		}
		try {
			// getJSONArray throws if the key is missing or is not an array, and that case ends in
			// false.
			JSONArray timingTaskArray = jsonObj.getJSONArray(CLASSNAME);
			return onParse(timingTaskArray);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean onParse(JSONArray myArray) {
		// A null list or a null array returns false and leaves the list untouched.
		if(mTaskList == null || myArray == null) {
			return false;
		}
		// The list is cleared before parsing, so a failure partway through leaves only the tasks
		// read before the bad entry.
		mTaskList.clear();
		for(int i=0; i<myArray.length(); i++) {
			JSONObject taskObj = (JSONObject) myArray.opt(i);
			try {
				TimingTaskItem taskItem = new TimingTaskItem();
				PowerSocketBulb mPSB = taskItem.getmPSB();
				// optInt gives 0 for a missing time or day field, so those never fail the parse. A
				// missing "Enable" or bulb object does fail it, because get and getJSONObject
				// throw.
				taskItem.setTimeStart(taskObj.optInt("TimeStart"));
				taskItem.setTimeStop(taskObj.optInt("TimeStop"));
				taskItem.setDayStart(taskObj.optInt("DayStart"));
				taskItem.setDayStop(taskObj.optInt("DayStop"));
				taskItem.setEnable(getBoolean(taskObj.get("Enable")));
				
				JSONObject psbObj = taskObj.getJSONObject(NAME);
				// mPSB is the item's own bulb object, so this call fills the item before it is
				// added.
				mPSB.onParse(psbObj, NAME);
				mTaskList.add(taskItem);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		return true;
	}
}
