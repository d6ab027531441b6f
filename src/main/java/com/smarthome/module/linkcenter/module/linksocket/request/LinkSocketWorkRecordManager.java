/*
 * Reads a linked socket's work-record data and appends new work records through FunSDK.
 * queryWorkRecord sends DevCmdGeneral, and the 5131 reply is parsed into LinkSocketElectric items
 * rather than work records. addWorkRecord appends to workRecordList and pushes the whole list with
 * DevSetConfigByJson, whose 5129 reply becomes a boolean. workRecordList is filled only by
 * addWorkRecord, so each push sends only the records added through this instance.
 */
package com.smarthome.module.linkcenter.module.linksocket.request;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.ConfigJsonBuilder;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketElectric;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketWorkRecord;

import java.util.ArrayList;
import java.util.List;

public class LinkSocketWorkRecordManager extends ResultParser implements IFunSDKResult {
    private String mDevId;
    private String mSubSN;
    private int mSessionID = 0;

    private List<LinkSocketElectric> electricList;//工作电量列表
    private List<LinkSocketWorkRecord> workRecordList;

    public LinkSocketWorkRecordManager(String mDevId, String mSubSN, ResultListener listener) {
        // Registers this object as the FunSDK result receiver; onDestory releases the id.
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = listener;
        this.mDevId = mDevId;
        this.mSubSN = mSubSN;
    }

    public void queryWorkRecord() {
        String func = "PowerSocket.WorkRecord";
        String json = ConfigJsonBuilder.buildSetJsonWithKey("0x1234", func, "LinkCenter.SubSN", new String[]{mSubSN});
        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1042, func, 4096, 5000, json.getBytes(), -1, 0);
    }

    public void pushWorkRecords() {
        // Nothing is sent before addWorkRecord has created the list.
        if (workRecordList == null) {
            System.err.println("发送对象 null！！！");
            return;
        }
        String pName = "PowerSocket.WorkRecord";
        FunSDK.DevSetConfigByJson(mSessionID, mDevId, pName,
                ConfigJsonBuilder.buildSetJsonWithKey("0x1234", pName, pName, workRecordList), -1, 5000, 0);
    }

    public void addWorkRecord(LinkSocketWorkRecord workRecord) {
        if (workRecord == null) {
            System.out.println("设置功率对象 null");
            return;
        }
        if (workRecordList == null)
            workRecordList = new ArrayList<>();
        // The whole accumulated list is sent each time, not only the new record.
        workRecordList.add(workRecord);
        pushWorkRecords();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null)
            return 0;
        String json;
        switch (msg.what) {
            case 5129: {// result of DevSetConfigByJson
                json = parseResultText(msg, msgContent);
                // A null parse result is forwarded as null with the config name; otherwise the
                // device return flag is reported as true or false.
                if (json == null)
                    listener.handleResultWithMsg(json, msgContent.str);
                else {
                    listener.handleResultWithMsg(HandleConfigData.getDataRet(json) ? true : false, msgContent.str);
                }
                break;
            }
            case 5131: {// result of DevCmdGeneral
                json = parseResultText(msg, msgContent);
                if (json == null)
                    listener.handleResult(msgContent.str);
                else {
                    // The reply under PowerSocket.WorkRecord is read as LinkSocketElectric entries
                    // and replaces electricList. A missing list is reported as a bare null with no
                    // name attached.
                    HandleConfigData<List<LinkSocketElectric>> getPower =
                            new HandleConfigData<>();
                    electricList = (List<LinkSocketElectric>)
                            HandleConfigData.getTObj(
                                    getPower.getDataObj(json, null), "PowerSocket.WorkRecord", LinkSocketElectric.class);
                    if (electricList == null) {
                        listener.handleResult(null);
                    } else {
                        listener.handleResult(electricList);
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
        // Clearing the listener makes any later callback return at the listener check.
        listener = null;
    }
}
