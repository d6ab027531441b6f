/*
 * Runs the themes screen of a scene lamp. Each of twelve list entries pairs with a preset of luma,
 * red, green and blue, which is sent as a "PowerSocket.Bulb" command. selectPreset fills the
 * shared command through setSendObject, which switches a theme on with enable 2, or off with
 * enable 0 when the same entry is picked again, and then sends it; onSetConfigResult reads that
 * enable back to mark the item. Status replies pass through onGetConfigResult to applyControl,
 * which finds the matching preset by exact value. loadModes must run before selectPreset, which
 * reads modeList.
 */
package com.smarthome.module.scenelamp.control.manager;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.FragmentModelPresenter;
import com.smarthome.base.RequestParams;
import com.smarthome.module.scenelamp.control.ui.LampSettingThemesFragment;
import com.smarthome.module.scenelamp.entity.SceneLampCmd;
import com.smarthome.module.scenelamp.entity.SceneLampControl;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeModeController extends FragmentModelPresenter<LampSettingThemesFragment> {

	/**
	 * Index of the active theme, or -1 for none.
	 */
	int position = -1;
	SceneLampCmd<SceneLampControl> cmd ;

	public List<Map<String, Object>> modeList;
	
	
	public ThemeModeController() {
	}
	
	public ThemeModeController(LampSettingThemesFragment fragment) {
		cmd = new SceneLampCmd<SceneLampControl>();
		// The control object is set up front, so getCurrentControl has one before any reply
		// arrives.
		cmd.setControlObj(new SceneLampControl());
		this.fragment = fragment;
	// Fills the static preset table, which every instance shares and each construction rewrites.
	initPresets();
        
	}
	/**
	 * 初始化主题颜色预设值
	 */
	public void initPresets(){
		
		// Each row is luma, red, green, blue, in the order of the loadModes entries; for example,
		// row 2 sends luma 8 with red 255, green 157, blue 0.
		presets[0] = new int[]{80,255,255,255};
		presets[1] = new int[]{50,129,255,255};
		presets[2] = new int[]{8,255,157,0};
		presets[3] = new int[]{50,255,108,0};
		presets[4] = new int[]{50,129,0,255};
		presets[5] = new int[]{50,0,255,13};
		presets[6] = new int[]{50,0,129,255};
		presets[7] = new int[]{46,255,0,88};
		presets[8] = new int[]{50,255,0,0};
		presets[9] = new int[]{40,255,64,0};
		presets[10] = new int[]{60,0,255,255};
		presets[11] = new int[]{40,180,255,0};
										
	}

	public SceneLampControl getCurrentControl(){
		if(cmd == null)
			return null;
		return cmd.getControlObj();
	}
	
	public void queryStatus(){

		// Sends an empty command under the bulb name on helper id 0, leaving the shared cmd
		// untouched.
		SceneLampCmd  sendCmd = new SceneLampCmd();
		RequestParams params = new RequestParams("PowerSocket.Bulb",sendCmd);
		params.retryCount = 0;
		params.timeoutMs = 10*1000;
		bindHelper(0, params);
		clearHelpers();
	}

	public void sendBulb(int id){
		
		RequestParams params = new RequestParams("PowerSocket.Bulb",cmd);
		params.retryCount = 0;//不需要重试
		params.timeoutMs = 10*1000;//10s超时
		bindHelper(id, params);
		
	}
	public void selectPreset(int id,int position) {

		// Indices outside the loaded list are ignored; modeList stays null until loadModes runs.
		if(position <0 || position >= modeList.size())
			return;
		
		setSendObject(position);
		
		// sendBulb runs only when contains(id) is false, yet the send object has already been
		// updated either way.
		if(!contains(id))
			sendBulb(id);
		if(isRegistered(id))
			showWaiting();
		
	}
	
	public boolean isSelected(){
		return position != -1;
	}

	public int getSelected() {
		return position ;
	}

	public void clearSelection() {
		position = -1;
		if(cmd == null)
			return;
		// Enable 0 is the same off value that setSendObject uses.
		SceneLampControl obj = cmd.getObj();
		if(obj!=null)
			obj.setEnable(0);
	}
	
	
	@Override
	public synchronized void onSetConfigResult(int id, boolean isChange, String result, boolean isHandleTimeOut) {
		if(isChange ){
			// Parsed only to check success; the state shown comes from this.cmd, the object last
			// sent.
			SceneLampCmd cmd = new SceneLampCmd<SceneLampControl>(null,result);
			if(cmd.isCmdIsTrue() && cmd.getRet()==100 ){
				SceneLampControl obj = this.cmd.getObj();
				// Enable 2 means a theme is on, matching setSendObject; after a toggle off the
				// selection is cleared.
				boolean isThemeOn = obj.getEnable()==2;
				fragment.updateItem(position, isThemeOn,isThemeOn);
				if(!isThemeOn){
					position = -1;
				}
			}
		}
		dismissWaiting();
	}

	@Override
	public void onGetConfigResult(int id, boolean isChange, String result, boolean isHandleTimeOut) {
		if(isChange ){
			cmd.initByJson(result);
			if(cmd.isCmdIsTrue() && cmd.getRet()==100 ){
				SceneLampControl control = cmd.getControlObj();
				// Only a control that itself reports success is applied to the screen.
				if(control!=null && control.cmdIsTrue)
					applyControl(control);
			}
		}
		if(isHandleTimeOut){
			dismissWaiting();
		}
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onFailed(Message msg, MsgContent msgContent) {
		handleMsg(msg, msgContent, false);
	}
	
	public  void setSendObject(int position) {
		if(cmd.getObj()==null)
			cmd.setObj(new SceneLampControl());
		// The command is marked valid and named on every call because the same object is reused
		// for every send.
		cmd.setCmdIsTrue(true);
		cmd.setSessionID("0x1234");
		cmd.setName("PowerSocket.Bulb");
		SceneLampControl obj = cmd.getObj();
		// 0 turns the current theme off, 2 switches a theme on
		if (this.position == position) {
			obj.setEnable(0);
		} else {
			obj.setEnable(2);
		}
		
		int[] preset;
		// Positions without a preset fall back to luma 1 in full white.
		if(position >= 0 && position< presets.length){
			preset = presets[position];
		}else{
			preset = new int[]{1,255,255,255};
		}
		// Stored after the enable choice, which compared against the previous position; picking
		// entry 3 twice sends enable 2 and then enable 0, each with luma 50 and RGB 255, 108, 0.
		this.position = position;
		obj.setLuma(preset[0]);
		obj.setRed(preset[1]);
		obj.setGreen(preset[2]);
		obj.setBlue(preset[3]);
	}
	
	public void applyControl(SceneLampControl control) {
		
		// A reported theme that matches no preset leaves both the selection and the screen
		// unchanged.
		if(control.getEnable() == 2){
			int position = findPreset(control);
			if(position>=0){
				this.position = position;
				fragment.updateItem(position, true,true);
			}
			
		}else {
			// Outside theme mode no item is marked, and the third argument tells whether enable is
			// nonzero.
			fragment.updateItem(-1, false,control.getEnable()==0?false:true);
		}
	}
	
	/**
	 * Compares the four values of each row in order and stops the row at the first mismatch;
	 * reaching the fourth value means all four matched. For example, luma 50 with 255, 108, 0
	 * fails rows 0 to 2 at their first or second value and returns 3; -1 means no row matched.
	 */
	public int findPreset(SceneLampControl control){
		int[] currentPreset = new int[]{control.getLuma(),control.getRed(),control.getGreen(),control.getBlue()};
	    for(int i=0;i<presets.length;i++){
	    	for(int j=0;j<presets[i].length;j++){
				if (presets[i][j] != currentPreset[j])
					break;
				if(j==3)
					return i;
			}
	    }
		return -1;
	}
	
	/**
	 * Rebuilds twelve entries in place, each with an "img" drawable and a translated "mode" label,
	 * in preset order.
	 */
	public  void loadModes() {
        if(modeList == null)
        	modeList = new ArrayList<Map<String, Object>>();
        modeList.clear();
        Map<String, Object> itemMapRead = new HashMap<String, Object>();
        itemMapRead.put("img", R.drawable.fragment_lamp_themes_read);
        itemMapRead.put("mode", FunSDK.TS("Reading mode"));
        modeList.add(itemMapRead);
        
        Map<String, Object> itemMapSooth = new HashMap<String, Object>();
        itemMapSooth.put("img", R.drawable.fragment_lamp_themes_soothing);
        itemMapSooth.put("mode", FunSDK.TS("Soothing mode"));
        modeList.add(itemMapSooth);
        
        Map<String, Object> itemMapSleep = new HashMap<String, Object>();
        itemMapSleep.put("img", R.drawable.fragment_lamp_themes_sleep);
        itemMapSleep.put("mode", FunSDK.TS("Sleep mode"));
        modeList.add(itemMapSleep);
        
        Map<String, Object> itemMapdusk = new HashMap<String, Object>();
        itemMapdusk.put("img", R.drawable.fragment_lamp_themes_dusk);
        itemMapdusk.put("mode", FunSDK.TS("Twilight mode"));
        modeList.add(itemMapdusk);
        
        Map<String, Object> itemMapDream = new HashMap<String, Object>();
        itemMapDream.put("img", R.drawable.fragment_lamp_themes_dream);
        itemMapDream.put("mode", FunSDK.TS("Dream mode"));
        modeList.add(itemMapDream);
        
        Map<String, Object> itemMapForest = new HashMap<String, Object>();
        itemMapForest.put("img", R.drawable.fragment_lamp_themes_nature);
        itemMapForest.put("mode", FunSDK.TS("Natural mode"));
        modeList.add(itemMapForest);
        
        Map<String, Object> itemMapOcean = new HashMap<String, Object>();
        itemMapOcean.put("img", R.drawable.fragment_lamp_themes_sea);
        itemMapOcean.put("mode", FunSDK.TS("Ocean mode"));
        modeList.add(itemMapOcean);
        
        Map<String, Object> itemMapCharm = new HashMap<String, Object>();
        itemMapCharm.put("img", R.drawable.fragment_lamp_themes_charm);
        itemMapCharm.put("mode", FunSDK.TS("Charm mode"));
        modeList.add(itemMapCharm);
        
        Map<String, Object> itemMapPassion = new HashMap<String, Object>();
        itemMapPassion.put("img", R.drawable.fragment_lamp_themes_passion);
        itemMapPassion.put("mode", FunSDK.TS("Passion mode"));
        modeList.add(itemMapPassion);
        
        Map<String, Object> itemMapWarm = new HashMap<String, Object>();
        itemMapWarm.put("img", R.drawable.fragment_lamp_themes_warm);
        itemMapWarm.put("mode", FunSDK.TS("Warm mode"));
        modeList.add(itemMapWarm);
        
        Map<String, Object> itemMapMoon = new HashMap<String, Object>();
        itemMapMoon.put("img", R.drawable.fragment_lamp_themes_moon);
        itemMapMoon.put("mode", FunSDK.TS("Moon mode"));
        modeList.add(itemMapMoon);
        
        Map<String, Object> itemMapCamp = new HashMap<String, Object>();
        itemMapCamp.put("img", R.drawable.fragment_lamp_themes_camp);
        itemMapCamp.put("mode", FunSDK.TS("Camp mode"));
        modeList.add(itemMapCamp);
	}
	
	/**
	 * Static, so every instance shares the table; it holds zeros until initPresets runs.
	 */
	public static int[][] presets = new int[12][4];

}
