/*
 * Drives a colour light through a link-center device by sending LinkCenter.Status requests and
 * reading the replies. sendControl builds the JSON for one of two channels: channel 0 asks for the
 * current status of the sub-device named by SwitchTimingManager, and channel 1 sends one
 * LightBeltControlBean copied from the given control. Each request goes to bindHelper. Replies
 * come back through onGetConfigResult, which passes the first parsed ColorLight.Control bean to
 * the listener, and through onSetConfigResult, which hides the fragment's activity bars. Both
 * callbacks parse into the shared configData, and both dismiss the waiting indicator.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.listener.UpdateListener;
import com.smarthome.base.RequestParams;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.lightbelt.entity.ColorLightControlBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControlBean;
import com.smarthome.module.scenelamp.LightColorFragment;
import com.smarthome.module.scenelamp.control.manager.LightColorController;
import com.smarthome.module.scenelamp.entity.SceneLampControl;

import java.util.ArrayList;
import java.util.List;

public class ColorLightControl2 extends LightColorController {
	
	private HandleConfigData configData;
	/**
	 * Reused for every channel-1 send; it is cleared first, so each request carries exactly one
	 * bean.
	 */
	private List<LightBeltControlBean> beans = new ArrayList<>();
	private UpdateListener listener;

	public ColorLightControl2(LightColorFragment fragment) {
		this.fragment = fragment;
		configData = new HandleConfigData();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void sendControl(int channel, String key, SceneLampControl control) {

		// Only channels 0 and 1 build a request; any other channel returns without sending
		// anything.
		if (channel == 0) {// 请求上一次的返回状态，刷新UI
			JSONObject builder = new JSONObject();
			JSONArray array = new JSONArray();
			// The SubSN array has one entry, the title held by SwitchTimingManager, which names
			// the sub-device being queried.
			array.add(SwitchTimingManager.getInstance().getTitle());
			builder.put("Name", "LinkCenter.Status");
			builder.put("SessionID", "0x1234");
			builder.put("LinkCenter.SubSN", array);
			RequestParams data = new RequestParams(
					"LinkCenter.Status",
					builder.toJSONString());
			data.retryCount = 1;
			// The status query uses session flag 1042 and the control send uses 1040, so the two
			// kinds of request stay distinct.
			data.sessionFlag = 1042;
			data.timeoutMs = 5000;
			bindHelper(channel, data);
			return;
		} else if (channel == 1) {// 点击操作
			JSONObject builder = new JSONObject();
			LightBeltControlBean bean = new LightBeltControlBean();
			// Channel 1 requires the control to be a ColorLightControlBean; any other
			// SceneLampControl fails this cast.
			ColorLightControlBean colorBean = (ColorLightControlBean) control ;
			bean.Active = colorBean.Active;
			bean.Green = ((ColorLightControlBean) control).Green;
			bean.Blue = ((ColorLightControlBean) control).Blue;
			bean.Red = ((ColorLightControlBean) control).Red;
			bean.Luma = ((ColorLightControlBean) control).Luma;

			beans.clear();
			beans.add(bean);
			builder.put("Name", "LinkCenter.Status");
			builder.put("SessionID", "0x1234");
			builder.put("ColorLight.Control", beans);

			RequestParams data = new RequestParams(
					"LinkCenter.Status",
					builder.toJSONString());
			data.retryCount = 1;
			data.sessionFlag = 1040;
			data.timeoutMs = 5000;
			bindHelper(channel, data);
			return;
		}
	}
	
	@Override
	public void refresh() {
		// Refreshing only drops the bound helpers; it sends no new request.
		clearHelpers();
	}

	@Override
	public void onFailed(Message msg, MsgContent msgContent) {
	}

	@Override
	public void onSetConfigResult(int type, boolean success, String json, boolean isEnd) {
		if (success && fragment != null) {
			// Parsing fills configData, and get_Ret on the next line reads from it.
			configData.getDataObj(json, "ColorLight.Control", ColorLightControlBean.class);
			int ret = configData.get_Ret();
			if (ret == 100) {
				fragment.hideActivityBars();
			}
		}
		// The waiting indicator is dismissed on both success and failure.
		dismissWaiting();
	}

	@Override
	public void onGetConfigResult(int type, boolean success, String json, boolean isEnd) {
		if (success) {
			configData.getDataObj(json, "ColorLight.Control", ColorLightControlBean.class);
			if (configData.get_Obj() != null ) {
				List l = (List<ColorLightControlBean>)configData.get_Obj();
				ColorLightControlBean colorLightControlBean;
				// The listener is told only when Ret is 100, the list is non-empty and a listener
				// is set; it receives code 3 and the first bean.
				if (configData.get_Ret() == 100 && l.size() > 0 && listener != null) {
					colorLightControlBean = (ColorLightControlBean) l.get(0);
					listener.onUpdate(3, type, colorLightControlBean);
				}
			}
		}
		// Waiting is dismissed only on the last part of a reply.
		if (isEnd) {
			dismissWaiting();
		}
	}

	@Override
	public void setUpdateListener(UpdateListener listener) {
		this.listener = listener;
	}
}
