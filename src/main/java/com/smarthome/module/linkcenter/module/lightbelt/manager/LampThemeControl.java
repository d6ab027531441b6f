/*
 * Applies preset colour themes to a light-belt sub-device and tracks which preset is selected.
 * selectPreset calls setSendObject to turn the chosen position into one pending
 * LightBeltControlBean (brightness plus RGB from presets). It then calls sendBulb to send that
 * bean as a LinkCenter.Status set with session flag 1040. queryStatus asks for the current state
 * with flag 1042. onGetConfigResult hands the first returned bean to applyControl, which maps it
 * back to a preset position or to an on/off update. position, isActiveToggled, forceSend and
 * pendingBeans are shared between these steps, so setSendObject must run before sendBulb.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.ConfigJsonBuilder;
import com.mobile.myeye.utils.StringUtils;
import com.smarthome.base.RequestParams;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.lightbelt.entity.ColorLightControlBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControlBean;
import com.smarthome.module.scenelamp.control.manager.ThemeModeController;
import com.smarthome.module.scenelamp.control.ui.LampSettingThemesFragment;
import com.smarthome.module.scenelamp.entity.SceneLampControl;

import java.util.ArrayList;
import java.util.List;

public class LampThemeControl extends ThemeModeController {

	/**
	 * Holds at most one bean: setSendObject replaces it and sendBulb serializes it.
	 */
	private List<LightBeltControlBean> pendingBeans = new ArrayList<>();
	/**
	 * -1 means no preset is selected, which isSelected reports as false.
	 */
	private int position = -1;// 客观上存在“全关闭”状态
	/**
	 * Set when the same position is tapped again; it flips on each repeat tap and resets to false
	 * when a different position is chosen.
	 */
	private boolean isActiveToggled;// 开关状态--false:开，true:关
	private HandleConfigData configData;
	/**
	 * Set by a repeat tap so that selectPreset sends even when contains(t) is true; it is cleared
	 * once used.
	 */
	private boolean forceSend;

	public LampThemeControl(LampSettingThemesFragment fragment) {
		this.fragment = fragment;
		configData = new HandleConfigData();
		initPresets();
		loadModes();
	}

	@Override
	public void onResume() {

	}

	/**
	 * 向设备查询灯光状态.
	 */
	@Override
	public void queryStatus() {
		JSONObject builder = new JSONObject();
		JSONArray array = new JSONArray();
		// The single SubSN entry is the sub-device title from SwitchTimingManager.
		array.add(SwitchTimingManager.getInstance().getTitle());
		builder.put("Name", "LinkCenter.Status");
		builder.put("SessionID", "0x1234");
		builder.put("LinkCenter.SubSN", array);
		RequestParams data = new RequestParams(
				"LinkCenter.Status",
				builder.toJSONString());
		data.retryCount = 1;
		data.timeoutMs = 10000;
		data.sessionFlag = 1042;
		bindHelper(0, data);
		clearHelpers();
	}

	/**
	 * 当前位置已选择项.
	 * @return
	 */
	@Override
	public boolean isSelected() {
		return position != -1;
	}

	/**
	 * 返回当前选择的位置.
	 * @return
	 */
	@Override
	public int getSelected() {
		return position;
	}

	/**
	 * 清除当前的位置.
	 */
	@Override
	public void clearSelection() {
		position = -1;
		if (configData == null) {
			return;
		}
	}

	/**
	 * 向灯泡下发配置.
	 * @param mode
	 * @param position
	 */
	@Override
	public void selectPreset(int mode, int position) {
		// An out-of-range position is ignored, so nothing is built, sent or shown.
		if (position < 0 || position >= modeList.size()) {
			return;
		}
		// The preset key combines mode and position; for example, mode 10 and position 2 give t =
		// 12.
		int t = mode + position;
		// This must run before sendBulb, because sendBulb sends whatever pendingBeans holds.
		setSendObject(position); // 传入当前改变的位置，用于发送本次修改的数据
		// A send happens if t is not already contained, or if a repeat tap forced it.
		if (!contains(t) || forceSend) {
			forceSend = false;
			sendBulb(t);
		}
		if (isActive(t)) { // 活跃状态，需要弹出转圈圈
			showWaiting();
		}
	}
	/**
	 * 发送配置命令.
	 * @param type
	 */
	@Override
	public void sendBulb(int type) {
		// Wraps pendingBeans under the ColorLight.Control key in a LinkCenter.Status set request.
		String json = ConfigJsonBuilder.buildSetJsonWithKey("0x1234", "LinkCenter.Status",
				"ColorLight.Control", pendingBeans);
		RequestParams data = new RequestParams("LinkCenter.Status", json);
		data.retryCount = 1;
		data.timeoutMs = 10000;
		data.sessionFlag = 1040;
		// The helper is bound under the preset key, not a fixed channel.
		bindHelper(type, data);
	}

	@Override
	public void setSendObject(int position) {

		LightBeltControlBean control = new LightBeltControlBean();
		Log.d("TTT", "TTT-------->this.position"+this.position+position);
		// Tracing repeat taps on position 2 from position -1: the first tap gives Active 1; the
		// second sets isActiveToggled to true, giving Active 0 (off) with a forced send; the third
		// gives Active 1 again.
		if (this.position == position) {
			isActiveToggled = !isActiveToggled;
			if (isActiveToggled) { // Active: 0 - 关闭， 1 - 开启
				control.Active = 0; // active  关闭, 要根据之前的状态 被判断为一次关闭
			} else {
				control.Active = 1;
			}
			forceSend = true;
		} else {
			isActiveToggled = false;
			control.Active = 1;
		}

		int presetSet[];
		// Positions past the presets table get {1,255,255,255}: brightness 1 and full white.
		if (position >= 0 && position < presets.length) {
			presetSet = presets[position];
		} else {// 除了预设值, 自定义时，则是白色加亮度.
			presetSet = new int[]{1,255,255,255};

		}
		// Stored before building the bean, so the next call can detect a repeat tap.
		this.position = position;
		// Each preset row is ordered brightness, red, green, blue.
		control.Luma = presetSet[0];
		control.Red = presetSet[1];
		control.Green = presetSet[2];
		control.Blue = presetSet[3];

		pendingBeans.clear();
		pendingBeans.add(control);
	}


	@Override
	public synchronized void onSetConfigResult(int type, boolean success, String json, boolean end) {
		// The item is marked only when the reply's own Ret is 100.
		if (success && parseRetCode(json) == 100) {
			fragment.updateItem(position, true, true);
		}
		dismissWaiting();
	}

	/**
	 * 解析返回码.
	 * @param json
	 * @return
	 */
	private int parseRetCode(String json) {
		// Null or empty JSON, or JSON without Ret, gives 0, which never matches the success value
		// 100.
		if (StringUtils.isEmptyOrNull(json)) {
			return 0;
		}
		JSONObject builder = JSONObject.parseObject(json);
		if (builder.containsKey("Ret")) {
			return builder.getInteger("Ret");
		}
		return 0;
	}

	@Override
	public void onGetConfigResult(int type, boolean success, String json, boolean end) {
		if (success) {
			configData.getDataObj(json, "ColorLight.Control", ColorLightControlBean.class);
			// At least one bean is needed, and only the first one is applied.
			if (configData.get_Ret() == 100 && configData.get_Obj() != null
					&& !((List<?>)configData.get_Obj()).isEmpty()) {
				ColorLightControlBean control = (ColorLightControlBean) ((List<?>)configData.get_Obj()).get(0);
				if (control!= null) {
					applyControl(control);
				}
			}
		}
		if (end) {
			dismissWaiting();
		}
	}


	/**
	 * 处理数据推送.
	 */
	@Override
	public void applyControl(SceneLampControl control) {
		// Any Enable value other than 2 clears the preset selection in the UI; Enable 0 shows the
		// light off, and any other value shows it on.
		if (control.getEnable() != 2) {
			fragment.updateItem(-1, false, control.getEnable() == 0 ? false : true);
			return;
		}

		// With Enable 2 the bean is matched to a preset; if findPreset returns a negative value,
		// position and the UI stay unchanged.
		int id = findPreset(control);
		if (id >= 0) {
			position = id;
			fragment.updateItem(id, true, true);
		}
	}


	/**
	 * 数据接收
	 */
	@Override
	public void onFailed(Message msg, MsgContent msgContent) {
		// Failures go to handleMsg with false as the third argument.
		handleMsg(msg, msgContent, false);
	}

}
