package com.mobile.myeye.config2;

import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.smarthome.base.RequestParams;

/**
 * Sends a presenter's config requests, each bound under an id: clearHelpers reads every bound
 * config from the device, isRegistered(id) writes the one bound under id. Replies come back to the
 * listener with that id.
 */
public class PresenterManager implements IFunSDKResult {

    public interface ManagerListener {
        void onGetConfigResult(int id, boolean isChange, String json, boolean isHandleTimeOut);

        void onSetConfigResult(int id, boolean isChange, String json, boolean isHandleTimeOut);

        void onFailed(Message msg, MsgContent msgContent);
    }

    private final SparseArray<RequestParams> helpers = new SparseArray<>();
    /** The general command (1042 get, 1040 set) last sent under each id. */
    private final SparseIntArray commands = new SparseIntArray();
    private ManagerListener listener;
    private final int userId;

    public PresenterManager(ManagerListener listener) {
        this.listener = listener;
        this.userId = FunSDK.RegUser(this);
    }

    public void bindHelper(int id, RequestParams params) {
        helpers.put(id, params);
    }

    public RequestParams getHelper(int id) {
        return helpers.get(id);
    }

    public boolean contains(int id) {
        return helpers.indexOfKey(id) >= 0;
    }

    /** Reads every bound config from its device. */
    public void clearHelpers() {
        for (int i = 0; i < helpers.size(); i++) {
            RequestParams p = helpers.valueAt(i);
            if (p.sessionFlag != 0) {
                sendCommand(helpers.keyAt(i), p, 1042);
                continue;
            }
            FunSDK.DevGetConfigByJson(userId, p.mDevId, p.cmdName, p.mSize, p.channelId, p.timeoutMs, helpers.keyAt(i));
        }
    }

    /** Writes the config bound under id (its JSON, or its lamp command's); false when none is bound. */
    public boolean isRegistered(int id) {
        RequestParams p = helpers.get(id);
        if (p == null) {
            return false;
        }
        if (p.sessionFlag != 0) {
            sendCommand(id, p, 1040);
            return true;
        }
        String json = p.jsonPayload != null ? p.jsonPayload : p.lampCmd.getObjByJSONStr();
        FunSDK.DevSetConfigByJson(userId, p.mDevId, p.cmdName, json, p.channelId, p.timeoutMs, id);
        return true;
    }

    /**
     * A request with a session flag goes out as a general command carrying its JSON (1042 reads,
     * 1040 writes), so the JSON can name the gateway's sub-device (LinkCenter.SubSN).
     */
    private void sendCommand(int id, RequestParams p, int cmd) {
        commands.put(id, cmd);
        FunSDK.DevCmdGeneral(userId, p.mDevId, cmd, p.cmdName, 4096, p.timeoutMs, p.jsonPayload.getBytes(),
                p.channelId, id);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null || (msg.what != 5128 && msg.what != 5129 && msg.what != 5131)) {
            return 0;
        }
        if (msg.arg1 < 0) {
            listener.onFailed(msg, msgContent);
        } else if (msg.what == 5128 || (msg.what == 5131 && commands.get(msgContent.seq) == 1042)) {
            listener.onGetConfigResult(msgContent.seq, true, DataDecoder.bytesToString(msgContent.pData), false);
        } else {
            listener.onSetConfigResult(msgContent.seq, true, DataDecoder.bytesToString(msgContent.pData), false);
        }
        return 0;
    }

    public void onDestroy() {
        listener = null;
        helpers.clear();
        FunSDK.UnRegUser(userId);
    }
}
