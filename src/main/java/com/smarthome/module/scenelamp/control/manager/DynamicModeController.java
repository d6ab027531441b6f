/*
 * Drives the dynamic lighting modes screen. It keeps one shared SceneLampCmd for the
 * "PowerSocket.Dynamic" command and an index of the chosen mode, where -1 means none. selectMode
 * builds or toggles the mode object and sends it. onSetConfigResult then reads the enable flag
 * back from that same shared command to update the fragment's item, and clears the index when the
 * mode went off. A status reply flows through onGetConfigResult into loadState, which maps the
 * reported type name to an index and rebinds the object as the matching mode class. Indices 0 to 3
 * line up across buildMode, createModeObject and loadModes.
 */
package com.smarthome.module.scenelamp.control.manager;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseJsonEntity;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.base.FragmentModelPresenter;
import com.smarthome.base.RequestParams;
import com.smarthome.module.scenelamp.control.ui.LampSettingDynamicFragment;
import com.smarthome.module.scenelamp.entity.SceneLampCmd;
import com.smarthome.module.scenelamp.entity.SceneLampColorfulCycleMode;
import com.smarthome.module.scenelamp.entity.SceneLampDynamicBase;
import com.smarthome.module.scenelamp.entity.SceneLampFlameMode;
import com.smarthome.module.scenelamp.entity.SceneLampFlashMode;
import com.smarthome.module.scenelamp.entity.SceneLampKTVMode;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicModeController extends FragmentModelPresenter<LampSettingDynamicFragment> {
	/**
	 * Index of the chosen mode in 0..3, or -1 when no mode is active; sendMode and loadState set
	 * it, and it is reset when a mode turns off.
	 */
	int selectedIndex = -1;
	/**
	 * Kept across calls so a reply can be checked against the object last sent; only the fragment
	 * constructor creates it, so the no-argument constructor leaves it null.
	 */
	SceneLampCmd cmd ;
	public List<Map<String, Object>> modeList;
	
	public DynamicModeController() {
	}
	
	public DynamicModeController(LampSettingDynamicFragment fragment) {
		this.fragment = fragment;
		cmd = new SceneLampCmd();
	}

	public void requestDynamic(){
		// A fresh command carrying only name and session, so the query leaves the shared cmd
		// untouched.
		SceneLampCmd sendCmd = new SceneLampCmd();
		sendCmd.setName("PowerSocket.Dynamic");
		sendCmd.setSessionID("0x1234");
		RequestParams params = new RequestParams(sendCmd.getName(),sendCmd);
		params.retryCount = 0;
		params.timeoutMs = 10*1000;
		bindHelper(0, params);
		clearHelpers();
	}
	
	@Override
	public void onSetConfigResult(int id, boolean isChange, String result, boolean isHandleTimeOut) {
		if(isChange ){
			// The reply is parsed into a throwaway command only to check success (ret 100); the
			// enable state shown comes from this.cmd, the object that was sent.
			SceneLampCmd  cmd = new SceneLampCmd(null,result);
			if(cmd.isCmdIsTrue() && cmd.getRet()==100 ){
				int enable = ((SceneLampDynamicBase) this.cmd.getObj()).getEnable();
				boolean isEnable = (enable == 1);
				fragment.updateItem(selectedIndex, isEnable);
				// A mode that was switched off leaves nothing selected, so isSelected turns false.
				if(!isEnable){
					selectedIndex = -1;
				}
			}
		}
		// Set replies dismiss the waiting indicator whether or not they succeed, whereas get
		// replies dismiss it only on timeout.
		dismissWaiting();
	}
	
	@Override
	public void onGetConfigResult(int id, boolean isChange, String result, boolean isHandleTimeOut) {
		if(isChange ){
			SceneLampCmd  cmd = new SceneLampCmd(null,result);
			if(cmd.isCmdIsTrue() && cmd.getRet()==100 ){
				loadState(result);
				
			}
		}
		if(isHandleTimeOut){
			dismissWaiting();
		}
		
	}
	@Override
	public void onFailed(Message msg, MsgContent msgContent) {
		handleMsg(msg, msgContent, false);
	}

	@Override
	public void onResume() {
		
	}

	public void selectMode(int id,int index,int[] param) {
		
		sendMode(id,index,param);
		// The waiting indicator shows only when isRegistered reports id after sendMode has bound
		// the request.
		if(isRegistered(id))
			showWaiting();
	}
	
	public boolean isSelected(){
		return selectedIndex != -1;
	}

	public int getSelected() {
		return selectedIndex ;
	}

	public void clearSelection() {
		selectedIndex = -1;
		// Guards the no-argument constructor case, where cmd is never created.
		if(cmd == null)
			return;
		SceneLampDynamicBase obj = (SceneLampDynamicBase) cmd.getObj();
		// Marking the kept object disabled makes isChangeable treat every index other than "Stage"
		// as changeable.
		if(obj!=null)
			obj.setEnable(0);
	}
	
	
	public void loadState(String json){
		// A plain base object is parsed first only to read the type name; once the index is known,
		// initObjByJson rebinds the JSON as the concrete mode class.
		cmd.setObj(new SceneLampDynamicBase());
		cmd.initByJson(json);
		if(cmd.isCmdIsTrue() && cmd.getRet()==100){
			String type = ((SceneLampDynamicBase) cmd.getObj()).getType();
			// An unknown or empty type gives -1, and then neither the selection nor the fragment
			// changes.
			int index = indexOfModeName(type);
			if(index>=0){
				selectedIndex = index;
				cmd.initObjByJson(createModeObject(index));
				int enable = ((SceneLampDynamicBase) cmd.getObj()).getEnable();
				boolean isOpened = (enable == 1);
				fragment.updateItem(index, isOpened);
			}
		}
	}

	private void sendMode(int id,int mode,int[] param) {
		cmd.setSessionID("0x1234");
		if(mode == selectedIndex){
			if(cmd.getObj()==null){
				cmd.setControlObj(createModeObject(mode));
			}
				// selecting the active mode again toggles it
				int enable =((SceneLampDynamicBase) cmd.getObj()).getEnable();
				((SceneLampDynamicBase) cmd.getObj()).setEnable(enable==0?1:0);
		}else{
			// Switching to a different mode always sends it enabled, with the caller's parameters.
			buildMode(mode,param);
		}
		// Recorded before the reply arrives, so onSetConfigResult reports against this index.
		selectedIndex = mode;
		RequestParams params = new RequestParams(cmd.getName(),cmd);
		params.retryCount = 0;
		params.timeoutMs = 10*1000;
		bindHelper(id, params);
	}
	
	/**
	 * Reuses the current object only when it is already the right mode class, otherwise starts a
	 * new one. param must hold at least three values for index 0 and one for indices 1 and 3;
	 * index 2 ignores it, and any other index leaves cmd unchanged.
	 */
	private void buildMode(int index, int[] param) {
		
		SceneLampColorfulCycleMode color;
		SceneLampFlashMode flash;
		SceneLampKTVMode ktv;
		SceneLampFlameMode flame; 
		switch (index) {
		case 0:
			if(cmd.getObj()!=null && (cmd.getObj() instanceof SceneLampColorfulCycleMode )){
				color = (SceneLampColorfulCycleMode) cmd.getObj();
			}else {
				color = new SceneLampColorfulCycleMode();
			}
			color.setType("Cycle");
			color.setEnable(1);
			color.setMODE(1);
			color.setVARATION(param[0]);//精度
			color.setSPEED(param[1]);//速率
			color.setSPACING(param[2]);//间隙
			cmd.setName("PowerSocket.Dynamic");
			cmd.setObj(color);
			break;
		case 1:
			if(cmd.getObj()!=null && (cmd.getObj() instanceof SceneLampFlashMode )){
				flash = (SceneLampFlashMode) cmd.getObj();
			}else {
				flash = new SceneLampFlashMode();
			}
			flash.setType("Flicker");
			flash.setEnable(1);
			flash.setInterval(param[0]);//时间间隔
			cmd.setName("PowerSocket.Dynamic");
			cmd.setObj(flash);
			break;
		case 2:
			if(cmd.getObj()!=null && (cmd.getObj() instanceof SceneLampKTVMode )){
				ktv = (SceneLampKTVMode) cmd.getObj();
			}else {
				ktv = new SceneLampKTVMode();
			}
			ktv.setType("Stage");
			ktv.setEnable(1);
			cmd.setName("PowerSocket.Dynamic");
			cmd.setObj(ktv);
			break;
		case 3:
			if(cmd.getObj()!=null && (cmd.getObj() instanceof SceneLampFlameMode)){
				flame = (SceneLampFlameMode ) cmd.getObj();
			}else {
				flame = new SceneLampFlameMode ();
			}
			flame.setType("Spooky");
			flame.setEnable(1);
			flame.setSpeed(param[0]);
			cmd.setName("PowerSocket.Dynamic");
			cmd.setObj(flame);
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * The "Stage" entry is never changeable. Any other index is changeable unless it is the
	 * selected mode and its object is enabled. index must lie within cmdNameArray, or the lookup
	 * throws.
	 */
	public boolean isChangeable(int index) {
		if(SceneLampDynamicBase.cmdNameArray[index].equals("Stage"))
			return false;
		
		SceneLampDynamicBase obj =(SceneLampDynamicBase) cmd.getObj();
		return obj == null || obj.getEnable()!=1 || index != selectedIndex;
	}
	
	/**
	 * Returns null for any index outside 0..3.
	 */
	private BaseJsonEntity createModeObject(int index) {

		switch (index) {
		case 0:
			return new SceneLampColorfulCycleMode();
		case 1:
			return new SceneLampFlashMode();
		case 2:
			return new SceneLampKTVMode();
		case 3:
			return new SceneLampFlameMode();
		default:
			break;
		}
		return null;
	}
	/**
	 * Linear search of cmdNameArray; returns -1 for null, empty or unlisted names.
	 */
	private int indexOfModeName(String type) {
		if(StringUtils.isEmptyOrNull(type))
			return -1;
		for(int i=0;i<SceneLampDynamicBase.cmdNameArray.length;i++){
			if(type.equals(SceneLampDynamicBase.cmdNameArray[i]))
				return i;
		}
		return -1;
	}
	/**
	 * Rebuilds the four entries in place, each with an "img" drawable and a translated "mode"
	 * label, in the index order used by buildMode.
	 */
	public  void loadModes() {
        if(modeList == null)
        	modeList = new ArrayList<Map<String, Object>>();
        modeList.clear();
        Map<String, Object> itemMapSleep = new HashMap<String, Object>();
        itemMapSleep.put("img", R.drawable.fragment_lamp_dynamic_colorful);
        itemMapSleep.put("mode", FunSDK.TS("Colorful cycle mode"));
        modeList.add(itemMapSleep);
        
        Map<String, Object> itemMapColor = new HashMap<String, Object>();
        itemMapColor.put("img", R.drawable.fragment_lamp_dynamic_flash);
        itemMapColor.put("mode", FunSDK.TS("Scintillation mode"));
        modeList.add(itemMapColor);
        
        Map<String, Object> itemMapBright = new HashMap<String, Object>();
        itemMapBright.put("img", R.drawable.fragment_lamp_dynamic_ktv);
        itemMapBright.put("mode", FunSDK.TS("KTV mode"));
        modeList.add(itemMapBright);
        
        Map<String, Object> itemMapSetting = new HashMap<String, Object>();
        itemMapSetting.put("img", R.drawable.fragment_lamp_dynamic_flame);
        itemMapSetting.put("mode", FunSDK.TS("Flame mode"));
        modeList.add(itemMapSetting);
	}
	
}
