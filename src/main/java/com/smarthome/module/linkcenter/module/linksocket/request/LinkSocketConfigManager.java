/*
 * Reads and writes a linked socket's delay, status and timing lists through FunSDK, keeping the
 * last fetched or edited copy of each list in fields. Queries go out with DevCmdGeneral and return
 * as code 5131, where the reply name picks which list to replace and report. Writes go out with
 * DevSetConfigByJson and return as code 5129. Timing edits change timingList before sending and
 * pack the operation and index into the request value; the result handler decodes that value to
 * keep or roll back the local change. The push methods send nothing until a query reply, setter or
 * edit has filled their list.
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
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketDelay;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.smarthome.module.linkcenter.module.linksocket.entity.TimingResultWrapper;

import java.util.ArrayList;
import java.util.List;

public class LinkSocketConfigManager extends ResultParser implements IFunSDKResult {
    private String mDevId;
    private String mSubSN;
    private int mSessionID = 0;
    /**
     * Set by removeTiming and read by the timing result handler to decide whether the substitute
     * entry must be taken out of the list again.
     */
    private boolean removeMode;

    private List<LinkSocketDelay> delayList;
    private List<LinkSocketTiming> timingList;
    private List<LinkSocketStatus> statusList;

    /**
     * Only one pending modify or remove is tracked: each call overwrites these, and the result
     * handler uses them to restore the list after a failed write.
     */
    private LinkSocketTiming oldTiming;
    private LinkSocketTiming newTiming;

    public LinkSocketConfigManager(String mDevId, String mSubSN, ResultListener listener) {
        // Registers this object as the FunSDK result receiver; the returned id tags every request
        // below and is released in onDestory.
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = listener;
        this.mDevId = mDevId;
        this.mSubSN = mSubSN;
    }

    public void queryDelay(String deviceType) {
        String pName = "PowerSocket.Delay";
        // The request carries the sub-device serial under LinkCenter.SubSN plus the given model
        // name.
        JSONObject jsonBuilder = HandleConfigData.getSendJsonObj("0x1234", pName, "LinkCenter.SubSN", new String[]{mSubSN});
        jsonBuilder.put("ModelName", deviceType);
        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1042, pName, 4096, 5000, jsonBuilder.toJSONString().getBytes(), -1, 0);
    }

    public void pushDelayConfig() {
        // Nothing can be sent until a delay query reply or setDelay has filled delayList.
        if (delayList == null) {
            System.err.println("发送对象 null！！！");
            return;
        }
        String pName = "PowerSocket.Delay";
        FunSDK.DevSetConfigByJson(mSessionID, mDevId, pName,
                ConfigJsonBuilder.buildSetJsonWithKey("0x1234", pName, pName, delayList), -1, 5000, 0);
    }

    public void queryStatus() {
        String pName = "LinkCenter.Status";
        String json = ConfigJsonBuilder.buildSetJsonWithKey("0x1234", pName, "LinkCenter.SubSN", new String[]{mSubSN});
        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1042, pName, 4096, 5000, json.getBytes(), -1, 0);
    }

    public void pushStatus() {
        if (statusList == null) {
            System.err.println("发送对象 null！！！");
            return;
        }
        String pName = "LinkCenter.Status";
        // Status is sent under the PowerSocket.Status key although the config name is
        // LinkCenter.Status; the query reply is read from that same key.
        FunSDK.DevSetConfigByJson(mSessionID, mDevId, pName,
                ConfigJsonBuilder.buildSetJsonWithKey("0x1234", pName, "PowerSocket.Status", statusList), -1, 5000, 0);
    }

    public void queryTiming(String deviceType) {
        String pName = "LinkCenter.Timing";
        JSONObject jsonBuilder = HandleConfigData.getSendJsonObj("0x1234", pName, "LinkCenter.SubSN", new String[]{mSubSN});
        jsonBuilder.put("ModelName", deviceType);
        FunSDK.DevCmdGeneral(mSessionID, mDevId, 1042, pName, 4096, 5000, jsonBuilder.toJSONString().getBytes(), -1, 0);
    }

    public void pushTiming(int cmd) {
        // The result handler reads cmd back from msgContent.seq to tell add, modify and remove
        // apart and to recover the index.
        if (timingList == null) {
            System.err.println("发送对象 null！！！");
            return;
        }
        String pName = "LinkCenter.Timing";
        FunSDK.DevSetConfigByJson(mSessionID, mDevId, pName,
                ConfigJsonBuilder.buildSetJsonWithKey("0x1234", pName, pName, timingList), -1, 5000, cmd);
    }

    public void addTiming(LinkSocketTiming timing) {
        if (timing == null) {
            System.err.println("增加 定时对象 null！！！");
            return;
        }
        if (timingList == null)
            timingList = new ArrayList<>();
        // The timing is appended before sending, and if the device rejects it the failure branch
        // removes the last element to undo it; op 0 with index 0 is sent.
        timingList.add(timing);
        pushTiming(0);
    }

    public void modifyTiming(int position, LinkSocketTiming timing) {
        if (timing == null) {
            System.err.println("修改 定时对象 null！！！");
            return;
        }
        if (timingList == null) {
            timingList = new ArrayList<>();
        }
        newTiming = timing;
        // position must index an existing entry, otherwise get throws, including when the list was
        // just created empty.
        oldTiming = timingList.get(position);
        timingList.set(position, newTiming);
        // Packs index and op, e.g. position 3 gives (3 << 2) | 1 = 13, and getOpType(13) = 1 and
        // getIndex(13) = 3.
        pushTiming((position << 2) | 1);
    }

    public void removeTiming(int position, LinkSocketTiming model, boolean remove) {
        if (model == null) {
            System.err.println("删除 定时对象 null！！！");
            return;
        }
        if (timingList == null)
            timingList = new ArrayList<>();
        oldTiming = timingList.get(position);
        newTiming = model;
        removeMode = remove;
        // In remove mode the old entry is swapped for model at the end of the list before sending;
        // otherwise the entry is just dropped by index.
        if (removeMode) {
            timingList.remove(oldTiming);
            timingList.add(newTiming);
        } else {
            timingList.remove(position);
        }
        // Position 2 packs as (2 << 2) | 2 = 10, which the handler decodes as a remove of index 2.
        pushTiming((position << 2) | 2);
    }

    public void setDelay(LinkSocketDelay delay) {
        if (delay == null) {
            System.err.println("发送 延时对象 null！！！");
            return;
        }

        if (delayList == null)
            delayList = new ArrayList<>();
        // Only the first slot is used: an empty list gets the delay added, otherwise index 0 is
        // overwritten.
        if (delayList.isEmpty())
            delayList.add(delay);
        else
            delayList.set(0, delay);
        pushDelayConfig();
    }

    public void setStatusList(List<LinkSocketStatus> statusList) {
        this.statusList = statusList;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Without a listener every result is ignored.
        if (listener == null)
            return 0;
        String json;
        switch (msg.what) {
            case 5129: {// result of DevSetConfigByJson
                json = parseResultText(msg, msgContent);
                // A null parse result is passed on unchanged together with the config name.
                if (json == null)
                    listener.handleResultWithMsg(json, msgContent.str);
                else
                    if (HandleConfigData.getDataRet(json)) {
                    if (msgContent.str != null
                            && (msgContent.str.equals("LinkCenter.Status") || msgContent.str.equals("PowerSocket.Delay"))) {
                        listener.handleResultWithMsg(true, msgContent.str);
                    } else if ("LinkCenter.Timing".equals(msgContent.str)) {
                        switch (getOpType(msgContent.seq)) {
                            case 0:// add
                            case 1:// modify
                                listener.handleResultWithMsg(
                                        new TimingResultWrapper(timingList, true, false), msgContent.str);
                                break;
                            case 2:// remove
                                // On success in remove mode the substitute is taken out locally
                                // too, so the list then holds neither the old entry nor model.
                                if (removeMode) {
                                    timingList.remove(newTiming);
                                }
                                listener.handleResultWithMsg(
                                        new TimingResultWrapper(timingList, true, true), msgContent.str);
                                break;
                        }
                    }
                } else {
                    if (msgContent.str != null
                            && (msgContent.str.equals("LinkCenter.Status") || msgContent.str.equals("PowerSocket.Delay"))) {
                        listener.handleResultWithMsg(false, msgContent.str);
                    } else if ("LinkCenter.Timing".equals(msgContent.str)) {
                        int operation = getOpType(msgContent.seq);
                        int position = getIndex(msgContent.seq);
                        switch (operation) {
                            case 0:// add
                                // Undoes the optimistic add by dropping the element appended last.
                                timingList.remove(timingList.size() - 1);
                                listener.handleResultWithMsg(
                                        new TimingResultWrapper(timingList, false, false), msgContent.str);
                                break;
                            case 1:// modify
                                // position comes back from the request value, so the entry saved
                                // in oldTiming returns to the index it was replaced at.
                                timingList.set(position, oldTiming);
                                listener.handleResultWithMsg(
                                        new TimingResultWrapper(timingList, false, false), msgContent.str);
                                break;
                            case 2:// remove
                                // Undoes the remove: the substitute goes away and the old entry is
                                // appended at the end, not put back at its former index.
                                if (removeMode) {
                                    timingList.remove(newTiming);
                                }
                                timingList.add(oldTiming);
                                listener.handleResultWithMsg(
                                        new TimingResultWrapper(timingList, false, true), msgContent.str);
                                break;
                        }
                    }
                }
                break;
            }
            case 5131: {// result of DevCmdGeneral
                json = parseResultText(msg, msgContent);
                if (json == null)
                    listener.handleResult(msgContent.str);
                else {

                    // The reply's name decides which list it fills. Each parsed list replaces the
                    // stored one, so later pushes send what the device last reported, and a list
                    // that cannot be parsed is reported as a NamedObject holding null.
                    HandleConfigData getObjData = new HandleConfigData<>();
                    JSONObject obj = getObjData.getDataObj(json, null);

                    if (getObjData.get_Name().equals("LinkCenter.Status")) {
                        statusList = (List<LinkSocketStatus>) HandleConfigData.getTObj(
                                obj, "PowerSocket.Status",
                                LinkSocketStatus.class);
                        if (statusList == null) {
                            listener.handleResult(new NamedObject("LinkCenter.Status", null));
                        } else {
                            listener.handleResult(new NamedObject("LinkCenter.Status", statusList));
                        }
                    } else if (getObjData.get_Name().equals("PowerSocket.Delay")) {
                        delayList = (List<LinkSocketDelay>) HandleConfigData.getTObj(
                                obj, "PowerSocket.Delay",
                                LinkSocketDelay.class);
                        if (delayList == null) {
                            listener.handleResult(new NamedObject("PowerSocket.Delay", null));
                        } else {
                            listener.handleResult(new NamedObject("PowerSocket.Delay", delayList));
                        }
                    } else if (getObjData.get_Name().equals("LinkCenter.Timing")) {
                        timingList = (List<LinkSocketTiming>) HandleConfigData.getTObj(
                                obj, "LinkCenter.Timing",
                                LinkSocketTiming.class);
                        if (timingList == null) {
                            listener.handleResult(new NamedObject("LinkCenter.Timing", null));
                        } else {
                            listener.handleResult(new NamedObject("LinkCenter.Timing", timingList));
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
        // Releases the id registered in the constructor.
        FunSDK.UnRegUser(mSessionID);
    }

    private int getOpType(int requestCode) {
        // Keeps the lowest two bits: 0 for add, 1 for modify, 2 for remove, as packed by the
        // timing methods.
        return requestCode & 0x3;
    }

    private int getIndex(int requestCode) {
        // The bits above the op code hold the list index, e.g. 10 >> 2 = 2.
        return requestCode >> 2;
    }
}
