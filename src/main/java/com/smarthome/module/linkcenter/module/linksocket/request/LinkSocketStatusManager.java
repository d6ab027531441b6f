/*
 * Fetches a linked socket's status list from a sub-device over FunSDK and hands it to the
 * listener. queryStatus sends a DevCmdGeneral request under the session id registered in the
 * constructor. The reply arrives as code 5131 in OnFunSDKResult, which stores the parsed list and
 * reports it wrapped in a NamedObject. onDestory releases the session id.
 */
package com.smarthome.module.linkcenter.module.linksocket.request;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.ConfigJsonBuilder;
import com.smarthome.base.NamedObject;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;

import java.util.List;

public class LinkSocketStatusManager extends ResultParser implements IFunSDKResult{
    private int mSessionID = 0;
    private String mDevId;
    private String mSubSN;

    private List<LinkSocketStatus> statusList;

    public LinkSocketStatusManager(String mDevId, String mSubSN, ResultListener listener) {
        // Registers this object as the FunSDK result receiver; the id tags each queryStatus
        // request.
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = listener;
        this.mDevId = mDevId;
        this.mSubSN = mSubSN;
    }

    public void queryStatus() {
        String pName = "LinkCenter.Status";
        String json = ConfigJsonBuilder.buildSetJsonWithKey("0x1234", pName, "LinkCenter.SubSN", new String[]{mSubSN});
        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1042, pName, 4096, 5000, json.getBytes(), -1, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null)
            return 0;
        switch (msg.what) {
            case 5131: {// result of DevCmdGeneral
                String json = parseResultText(msg, msgContent);
                // A failed parse reports only the config name string carried in msgContent.str.
                if (json == null)
                    listener.handleResult(msgContent.str);
                else {
                    HandleConfigData getStatus = new HandleConfigData<>();
                    JSONObject obj = getStatus.getDataObj(json, null);
                    // Replies with any other name are ignored.
                    if (getStatus.get_Name().equals("LinkCenter.Status")) {
                        statusList = (List<LinkSocketStatus>) HandleConfigData.getTObj(
                                obj, "PowerSocket.Status", LinkSocketStatus.class);

                        // An empty list is reported the same way as a missing one, as a
                        // NamedObject holding null.
                        if (statusList == null || statusList.size() == 0) {
                            listener.handleResult(new NamedObject("LinkCenter.Status", null));
                        } else {
                            listener.handleResult(new NamedObject("LinkCenter.Status", statusList));
                        }
                    }
                }
                break;
            }
            default:
                break;

        }
        return 0;
    }

    public void onDestory() {
        FunSDK.UnRegUser(mSessionID);
    }
}
