/*
 * Fetches a device's LinkCenter linkages and PowerSocket work records through FunSDK, saves
 * linkages back, and reports results to the inherited listener. requestLinkage and
 * requestWorkRecord send commands with DevCmdGeneral. sendLinkages writes the held linkages with
 * DevSetConfigByJson, and updateLinkages stores a new list first and then calls it. Results come
 * back through OnFunSDKResult, which keeps a fetched linkage list in the field sendLinkages reads,
 * so a fetch followed by sendLinkages writes that list back.
 */
package com.smarthome.module.linkcenter.module.smartbutton.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.ConfigJsonBuilder;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.module.smartbutton.entity.LinkCenterLinkage;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketWorkRecord;

import java.util.List;

/**
 * 联动配置的获取与设置
 */
public class LinkageRequester extends ResultParser implements IFunSDKResult {

    private int mSessionID = 0;
    private String deviceSN;
    /**
     * Written by updateLinkages and by the linkage branch of OnFunSDKResult, and read by
     * sendLinkages; it stays null until one of the two writers runs.
     */
    private List<LinkCenterLinkage> linkages;
    private List<PowerSocketWorkRecord> workRecords;

    public LinkageRequester(String deviceSN, ResultListener resultListener) {
        this.deviceSN = deviceSN;
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = resultListener;
    }

    public void requestLinkage(int type, String subSN) {
        JSONObject jb = new JSONObject();
        jb.put("Name", "LinkCenter.Linkage");
        jb.put("SubSN", subSN);
        jb.put("SessionID", "0x1234");
        jb.put("Type", type);
        FunSDK.DevCmdGeneral(mSessionID,
                deviceSN,
                1042,
                "LinkCenter.Linkage",
                4096,
                5000,
                jb.toJSONString().getBytes(),
                -1,
                0);
    }

    public void requestWorkRecord(String subSN) {
        JSONObject jb = new JSONObject();
        jb.put("Name", "PowerSocket.WorkRecord");
        // The subSN is wrapped in a one-element array, so for subSN A1 this key holds ["A1"]
        // rather than a plain string, unlike the SubSN key in requestLinkage.
        jb.put("LinkCenter.SubSN", new String[]{subSN});
        jb.put("SessionID", "0x1234");
        FunSDK.DevCmdGeneral(mSessionID,
                deviceSN,
                1042,
                "PowerSocket.WorkRecord",
                4096,
                5000,
                jb.toJSONString().getBytes(),
                -1,
                0);
    }

    public void sendLinkages() {
        // With no list yet from updateLinkages or a fetched reply, this prints to stderr and sends
        // nothing.
        if (linkages == null) {
            System.err.println("发送对象 null！！！");
            return;
        }
        FunSDK.DevSetConfigByJson(mSessionID,
                deviceSN,
                "LinkCenter.Linkage",
                ConfigJsonBuilder.buildSetJsonWithKey("0x1234", "LinkCenter.Linkage", "LinkCenter.Linkage", linkages),
                -1, 5000, 0);
    }

    public void updateLinkages(List<LinkCenterLinkage> linkages) {
        this.linkages = linkages;
        sendLinkages();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            // Error results go to handleErrorCode with 1 in this case and 0 in the other; a
            // non-negative result whose parsed text is null calls no listener method.
            case 5129:
                if (msg.arg1 < 0) {
                    listener.handleErrorCode(1, msg, msgContent);
                } else {
                    String result = parseResultText(msg, msgContent);
                    if (result != null) {
                        // Success and failure both pass msgContent.str; only the boolean differs,
                        // and it comes from getDataRet on the parsed text.
                        if (HandleConfigData.getDataRet(result)) {
                            //修改联动方案成功
                            listener.handleResultWithMsg(true, msgContent.str);
                        } else {
                            listener.handleResultWithMsg(false, msgContent.str);
                        }
                    }
                }
                break;
            case 5131:
                if (msg.arg1 < 0) {
                    listener.handleErrorCode(0, msg, msgContent);
                } else {
                    String result = parseResultText(msg, msgContent);
                    if (result != null) {
                        HandleConfigData<Object> config = new HandleConfigData<>();
                        JSONObject jb = config.getDataObj(result, null);
                        // Replies are told apart by the name parsed from the result, which matches
                        // the Name each request method sets; a reply with another name produces no
                        // callback.
                        if (config.get_Name().equals("LinkCenter.Linkage")) {
                            linkages = (List<LinkCenterLinkage>) HandleConfigData.getTObj(jb, "LinkCenter.Linkage", LinkCenterLinkage.class);
                            listener.handleResult(linkages);
                        } else if (config.get_Name().equals("PowerSocket.WorkRecord")) {
                            workRecords = (List<PowerSocketWorkRecord>) HandleConfigData.getTObj(jb, "PowerSocket.WorkRecord", PowerSocketWorkRecord.class);
                            listener.handleResult(workRecords);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Call this last: it drops both lists, so a later sendLinkages only prints and returns, and it
     * unregisters the session id from FunSDK.
     */
    public void onDestory() {
        linkages = null;
        workRecords = null;
        FunSDK.UnRegUser(mSessionID);
    }
}
