/*
 * Asks one device for its power-socket status and turns the reply into a ManySocketStatus handed
 * to the listener. The constructor obtains a session id from FunSDK for this handler; queryStatus
 * sends the OPPowerSocketGet request on that session, the reply arrives in OnFunSDKResult, and
 * onDestory releases the session once the handler is no longer needed. The same ManySocketStatus
 * object is reused and re-parsed for every reply, so a listener holding it sees it change.
 */
package com.smarthome.module.ManySocket.presenter;

import android.os.Message;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.util.ConfigCommands;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;

public class ManySocketGetHandler extends ResultParser implements IFunSDKResult {
    private ManySocketStatus socketStatus;
    private int mSessionID = 0;
    private String mDevId;

    public ManySocketGetHandler(String devId, ResultParser.ResultListener listener) {
        mSessionID = FunSDK.GetId(mSessionID, this);
        this.listener = listener;
        this.mDevId = devId;
    }

    public void queryStatus() {
        ConfigCommands.getConfigWithFlag(mSessionID, mDevId, "OPPowerSocketGet", 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null) {
            return 0;
        }
        switch (msg.what) {
            case 5128:
                // A null parse result is reported to the listener as the bare command name rather
                // than a status object.
                String jsonStr = parseResultTextSilent(msg, msgContent);
                if (jsonStr == null) {
                    listener.handleResult(msgContent.str);
                } else {
                    // The status is parsed from the raw pData bytes, not from the text returned by
                    // the parser above.
                    String payloadJson = DataDecoder.bytesToString(msgContent.pData);
                    if (jsonStr != null && msgContent.str.equals("OPPowerSocketGet")) {
                        if (socketStatus == null) {
                            socketStatus = new ManySocketStatus();
                        }
                        socketStatus.onParse(payloadJson);
                        listener.handleResult(socketStatus);
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    public void onDestory() {
        FunSDK.UnRegUser(mSessionID);
    }
}
