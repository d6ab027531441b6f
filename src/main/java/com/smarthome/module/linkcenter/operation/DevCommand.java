/*
 * Sends two LinkCenter commands for one device through FunSDK.DevCmdGeneral: LinkCenter.DevName,
 * which carries a new name and a sub-device serial, and LinkCenter.DelMatch, which carries a
 * sub-device serial. The constructor registers this object with FunSDK and keeps the session ID,
 * and both sends use that ID. Replies arrive in OnFunSDKResult. The position and name from the
 * last send stay in fields and go to the listener when the reply comes. onDestory drops the
 * listener and unregisters the session.
 */
package com.smarthome.module.linkcenter.operation;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.entity.DeviceList;
import com.smarthome.module.linkcenter.entity.LinkCenterResultWrapper;

/**
 * 设置子设备命令
 */
public class DevCommand extends ResultParser implements IFunSDKResult {

    /**
     * GetId is given this as the result receiver, and the session ID it returns is the one both
     * send methods pass to DevCmdGeneral.
     */
    public DevCommand(String devId, ResultListener listener) {
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = listener;
        mDevId = devId;
    }

    public void sendDevName(String devName, String subSn, int pos) {
        mDevName = devName;
        mPosition = pos;

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("DevName", devName);
        jsonObj.put("SubSN", subSn);

        JSONObject sendJson = HandleConfigData.getSendJsonObj("0x1234",
                "LinkCenter.DevName", "LinkCenter.SubSN", new JSONObject[]{jsonObj});

        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1040, "LinkCenter.DevName",
                0x00001000, 5000, sendJson.toJSONString().getBytes(), -1, 0);
    }

    /**
     * Only mPosition is updated. mDevName keeps the value from the last sendDevName, or null if
     * none was sent, and that value goes into the success wrapper.
     */
    public void sendDelMatch(String subSn, int pos) {
        mPosition = pos;

        JSONObject sendJson = HandleConfigData.getSendJsonObj("0x1234",
                "LinkCenter.DelMatch", "LinkCenter.SubSN",
                new String[]{subSn});

        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1040,
                "LinkCenter.DelMatch", 0x00001000, 5000, sendJson.toJSONString()
                        .getBytes(), -1, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null) {
            return 0;
        }

        // Only this message type is handled. A null key from parseResultText means the listener is
        // not called.
        if (msg.what == 5131) {
            String retKey = parseResultText(msg, msgContent);
            if (retKey != null) {
                if (HandleConfigData.getDataRet(retKey)) {
                    listener.handleResultWithMsg(new LinkCenterResultWrapper(mPosition, mDevName, true), msgContent.str);
                } else {
                    listener.handleResultWithMsg(false, msgContent.str);
                }
            }
        }
        return 0;
    }

    public void onDestory() {
        if (listener != null) {
            listener = null;
        }

        if (deviceList != null) {
            deviceList.onDestory();
        }

        FunSDK.UnRegUser(mSessionID);
    }

    private DeviceList deviceList;

    private int mSessionID = 0;
    private String mDevId;
    private int mPosition = 0;
    private String mDevName = null;
}
