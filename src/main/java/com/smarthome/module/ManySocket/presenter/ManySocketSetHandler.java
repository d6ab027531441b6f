/*
 * Sends configuration requests for one power-socket device and routes the replies. Every sender
 * builds a payload, tags it with a sequence number and sends it on the session obtained in the
 * constructor; onDestory releases that session. Replies with message code 5128 are parsed and
 * delivered either to the listener or to the EventBus depending on the command name, while replies
 * with code 5129, after a return-code check, become ManySocketResult or plain boolean outcomes
 * carrying that sequence number back. Delay objects are cached in fields and re-parsed per reply.
 */
package com.smarthome.module.ManySocket.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.mobile.myeye.entity.HandleConfigData;
import com.smarthome.util.ConfigJsonBuilder;
import com.mobile.myeye.json.PowerSocketDelay;
import com.smarthome.base.ResultParser;
import com.smarthome.util.ConfigCommands;
import com.smarthome.module.ManySocket.entity.ManySocketDelay;
import com.smarthome.module.ManySocket.entity.ManySocketPowerTiming;
import com.smarthome.module.ManySocket.entity.ManySocketResult;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.ManySocket.entity.ManySocketUSBTiming;

import org.greenrobot.eventbus.EventBus;

public class ManySocketSetHandler extends ResultParser implements IFunSDKResult {
    private int mSessionID = 0;
    private String mDevId;
    /**
     * powerSocketDelay and socketDelay are created on the first matching reply and reused
     * afterwards, so anyone keeping a reference sees it change on the next reply.
     */
    private PowerSocketDelay powerSocketDelay;
    private ManySocketDelay socketDelay;
    private ManySocketUSBTiming usbTiming;
    private ManySocketPowerTiming powerTiming;

    public ManySocketSetHandler(String devId, ResultParser.ResultListener listener) {
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = listener;
        mDevId = devId;
    }

    public void querySocketStatus(ManySocketStatus manySocket, int channel) {
        // The channel travels as the sequence number, so a 5129 reply for this command reports it
        // back unchanged in ManySocketResult.
        ConfigCommands.sendCommand(mSessionID, mDevId, "OPPowerSocketGet", manySocket.getSendMsg(), channel);
    }

    public void sendCommand(String cmd) {
        ConfigCommands.getConfig(mSessionID, mDevId, cmd);
    }

    public void setPowerSocketDelay(PowerSocketDelay value, int channel) {
        ConfigCommands.sendCommand(mSessionID, mDevId, value.getType(), value.getSendMsg(), channel);
    }

    public void setManySocketDelay(ManySocketDelay value, int channel) {
        String json = value.getSendJsonStr();
        // An empty payload is only logged and never sent, so no reply will follow for the caller.
        if (!TextUtils.isEmpty(json)) {
            ConfigCommands.sendCommand(mSessionID, mDevId, "PowerSocket.DelaySwitch", json, channel);
        } else {
            Log.e("排插延时set", "发送数据异常");
        }
    }

    public void sendRawCommand(String cmd) {
        ConfigCommands.getConfigWithFlag(mSessionID, mDevId, cmd, 0);
    }

    // The sequence number carries the index in its low 4 bits and the channel above them.
    public void setUsbTiming(ManySocketUSBTiming value, int index, int channel) {
        // Example: channel 2, index 3 gives (2 << 4) + 3 = 35; index must stay within 0–15 or it
        // spills into the channel bits.
        ConfigCommands.sendCommand(mSessionID, mDevId, "PowerSocket.AutoUsb", HandleConfigData.getSendListData("PowerSocket.AutoUsb", "0x1234", value), (channel << 4) + index);
    }

    public void setPowerTiming(ManySocketPowerTiming value, int index, int channel) {
        // Same packing as setUsbTiming with the terms in the other order; the sum is identical.
        ConfigCommands.sendCommand(mSessionID, mDevId, "PowerSocket.AutoSwitch", HandleConfigData.getSendListData("PowerSocket.AutoSwitch", "0x1234", value), index + (channel << 4));
    }

    public void onDestory() {
        FunSDK.UnRegUser(mSessionID);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null) {
            return 0;
        }
        String jsonStr;
        switch (msg.what) {
            case 5128:
                // A null result from the silent parser is reported to the listener as the bare
                // command name.
                jsonStr = parseResultTextSilent(msg, msgContent);
                if (jsonStr == null) {
                    listener.handleResult(msgContent.str);
                } else if (TextUtils.isEmpty(msgContent.str)) {
                    // A reply with no command name cannot be routed, so the listener gets null.
                    listener.handleResult(null);
                } else {
                    switch (msgContent.str) {
                        case "PowerSocket.DelaySwitch":
                            if (socketDelay == null) {
                                socketDelay = new ManySocketDelay();
                            }
                            socketDelay.onParse(jsonStr);
                            // Delay-switch data goes to EventBus subscribers, not to the listener;
                            // in this branch only DelayUsbPower uses the listener.
                            EventBus.getDefault().post(socketDelay);
                            break;
                        case "PowerSocket.DelayUsbPower":
                            if (powerSocketDelay == null) {
                                powerSocketDelay = new PowerSocketDelay();
                            }
                            // The type is set before parsing because setPowerSocketDelay later
                            // sends value.getType() as the command name.
                            powerSocketDelay.setType(msgContent.str);
                            powerSocketDelay.onParse(jsonStr);
                            listener.handleResult(powerSocketDelay);
                            break;
                        case "PowerSocket.AutoUsb":
                            // Timing replies replace the field with whatever fromJson returns and
                            // post it on EventBus.
                            usbTiming = ConfigJsonBuilder.fromJson(jsonStr, ManySocketUSBTiming.class);
                            EventBus.getDefault().post(usbTiming);
                            break;
                        case "PowerSocket.AutoSwitch":
                            powerTiming = ConfigJsonBuilder.fromJson(jsonStr, ManySocketPowerTiming.class);
                            EventBus.getDefault().post(powerTiming);
                            break;
                        default:
                            listener.handleResult(null);
                            break;
                    }
                }
                break;
            case 5129:
                // Uses parseResultText rather than the silent variant; a null result reaches the
                // listener as null paired with the command name.
                jsonStr = parseResultText(msg, msgContent);
                if (jsonStr == null) {
                    listener.handleResultWithMsg(jsonStr, msgContent.str);
                } else if (HandleConfigData.getDataRet(jsonStr)) {
                    if (msgContent.str != null) {
                        switch (msgContent.str) {
                            case "PowerSocket.AutoUsb":
                            case "PowerSocket.AutoSwitch":
                                // Split the sequence number back into index and channel
                                listener.handleResultWithMsg(new ManySocketResult(msgContent.seq & 0xf, true, msgContent.seq >> 4), msgContent.str);
                                break;
                            case "PowerSocket.DelaySwitch":
                            case "PowerSocket.DelayUsbPower":
                            case "OPPowerSocketGet":
                                // The whole sequence number is returned, which for these commands
                                // is the channel passed to the sender.
                                listener.handleResultWithMsg(new ManySocketResult(msgContent.seq, true), msgContent.str);
                                break;
                            default:
                                // Any other command name gets only a plain true with the name.
                                listener.handleResultWithMsg(true, msgContent.str);
                                break;
                        }
                    }
                } else if (msgContent.str != null) {
                    switch (msgContent.str) {
                        case "PowerSocket.AutoUsb":
                        case "PowerSocket.AutoSwitch":
                            // Example: seq 35 splits into index 35 & 0xf = 3 and channel 35 >> 4 =
                            // 2.
                            listener.handleResultWithMsg(new ManySocketResult(msgContent.seq & 0xf, false, msgContent.seq >> 4), msgContent.str);
                            break;
                        case "PowerSocket.DelaySwitch":
                        case "PowerSocket.DelayUsbPower":
                            listener.handleResultWithMsg(new ManySocketResult(msgContent.seq, false), msgContent.str);
                            break;
                        default:
                            listener.handleResultWithMsg(false, msgContent.str);
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }
}
