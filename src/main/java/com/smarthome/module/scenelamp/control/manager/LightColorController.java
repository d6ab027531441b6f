/*
 * Sends bulb control settings as the "PowerSocket.Bulb" command for one device and relays the
 * replies: set replies hide the fragment's activity bars, and get replies are parsed into the
 * control object held by that id's helper and passed to the update listener.
 */
package com.smarthome.module.scenelamp.control.manager;

import android.os.Message;

import com.lib.MsgContent;
import com.mobile.myeye.listener.UpdateListener;
import com.smarthome.base.FragmentModelPresenter;
import com.smarthome.base.RequestParams;
import com.smarthome.module.scenelamp.LightColorFragment;
import com.smarthome.module.scenelamp.entity.SceneLampCmd;
import com.smarthome.module.scenelamp.entity.SceneLampControl;

public class LightColorController extends FragmentModelPresenter<LightColorFragment> {

	/**
	 * Reused to parse each get reply; only the fragment constructor creates it.
	 */
	private SceneLampCmd<SceneLampControl> cmd ;

	private UpdateListener updateListener;
	
	public LightColorController(LightColorFragment fragment) {

		cmd = new SceneLampCmd<SceneLampControl>();
		this.fragment = fragment;
	}
	
	public LightColorController() {
	}
	
	public void sendControl(int id,String mDevId, SceneLampControl control) {
		
		// Each send builds its own command, so sending never touches the shared cmd.
		SceneLampCmd<SceneLampControl> sendCmd = new SceneLampCmd<SceneLampControl>();
		sendCmd.setObj(control);
		sendCmd.setName("PowerSocket.Bulb");
		sendCmd.setSessionID("0x1234");
		RequestParams params = new RequestParams("PowerSocket.Bulb",sendCmd);
		params.retryCount = 0;//不需要重试
		params.mDevId = mDevId;
		params.timeoutMs = 10*1000;//10s超时
		bindHelper(id, params);
	}

	@Override
	public void onSetConfigResult(int id, boolean isChange, String result, boolean isHandleTimeOut) {
		
		if(isChange && fragment!=null && new SceneLampCmd<SceneLampControl>(null,result).isCmdIsTrue()){
			fragment.hideActivityBars();
		}
		
		dismissWaiting();
	}

	@Override
	public void onGetConfigResult(int id, boolean isChange, String result, boolean isHandleTimeOut) {
		if(isChange ){
			// The reply is parsed into the control object of the request with this id, so the
			// listener receives that same updated object.
			SceneLampControl control = (SceneLampControl) getHelper(id).lampCmd.getControlObj();
			cmd.setControlObj(control);
			cmd.initByJson(result);
			// The listener is notified only when the command, its ret code and the control itself
			// all report success.
			if(cmd.isCmdIsTrue() && cmd.getRet()==100 && control!=null && control.cmdIsTrue && updateListener!=null){
				updateListener.onUpdate(3, id, control);
			}
		}
		if(isHandleTimeOut){
			dismissWaiting();
		}
	}

	@Override
	public void onFailed(Message msg, MsgContent msgContent) {
		
	}

	@Override
	public void onResume() {
		
	}
	
	public void refresh(){
		clearHelpers();
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}
	

}
