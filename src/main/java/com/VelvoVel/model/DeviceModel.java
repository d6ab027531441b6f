/*
 * Wraps FunSDK device requests for a device list and turns their asynchronous answers into
 * listener calls. The constructor registers the object with FunSDK to get a session ID, which
 * every request uses. Results come back through OnFunSDKResult, which switches on the message id.
 * Each request puts the list position into its final argument, and the callback reads it back as
 * msgContent.seq. The list object is shared with the caller, so edits made here show up there, and
 * onDestory releases the session.
 */
package com.VelvoVel.model;

import android.os.Message;
import android.util.Log;

import com.VelvoVel.entity.ChangeDevInfoResultWrapper;
import com.VelvoVel.entity.DeleteDevResultWrapper;
import com.VelvoVel.entity.LoginResultWrapper;
import com.codec.DataDecoder;
import com.lib.EFUN_ERROR;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.smarthome.base.ResultParser;

import java.util.List;

public class DeviceModel extends ResultParser implements IFunSDKResult {
    public int mSessionID;
    public List<SDBDeviceInfo> devList;
    /**
     * 修改名称失败时用于恢复的设备信息
     */
    public SDBDeviceInfo selectedDevice;

    public DeviceModel(List<SDBDeviceInfo> devList,
                       ResultListener listener) {
        // Registering makes FunSDK deliver results for this session ID to OnFunSDKResult.
        mSessionID = FunSDK.RegUser(this);
        this.devList = devList;
        this.listener = listener;
    }

    public void loginDevice(String sn, int pos) {
        // Fetching the "SystemInfo" JSON config serves as the login; the reply is message 5128,
        // and pos returns as its seq.
        FunSDK.DevGetConfigByJson(mSessionID, sn, "SystemInfo",
                1024, -1, 5000, pos);
    }

    public void changePassword(String newPsw, int pos) {
        SDBDeviceInfo deviceInfo = devList.get(pos);
        // This copy is taken before the in-place edit below, so case 5005 can put the old entry
        // back if the change fails.
        selectedDevice = (SDBDeviceInfo) deviceInfo.clone();
        DataDecoder.writeString(deviceInfo.st_5_loginPsw, newPsw);
        // 高位为修改类型，低 10 位为设备位置
        FunSDK.SysChangeDevInfo(mSessionID, DataDecoder.structToBytes(deviceInfo), "", "", (5 << 10) | pos);
    }

    public void renameDevice(String name, int pos) {
        SDBDeviceInfo deviceInfo = devList.get(pos);
        selectedDevice = (SDBDeviceInfo) deviceInfo.clone();
        DataDecoder.writeString(deviceInfo.st_1_Devname, name, "UTF-8");
        // Change type 4 marks a rename. For example, pos 3 gives (4 << 10) | 3 = 4099, which case
        // 5005 splits into 4099 & 0x3ff = 3 and 4099 >> 10 = 4. Positions must fit in 10 bits
        // (0–1023).
        FunSDK.SysChangeDevInfo(
                mSessionID,
                DataDecoder.structToBytes(deviceInfo),
                "", "", (4 << 10) | pos);
    }

    public void deleteDevice(int pos) {
        SDBDeviceInfo deviceInfo = devList.get(pos);
        // Devices are deleted by their SN string, and seq here is the plain position.
        FunSDK.SysDeleteDev(mSessionID, DataDecoder.bytesToString(deviceInfo.st_0_Devmac),
                "", "", pos);
    }

    public void queryDevState(String sn) {
        FunSDK.SysGetDevState(mSessionID, sn, 0);
    }

    public void refreshDevStates() {
        if (devList == null || devList.isEmpty()) {
            Log.e("requestRefreshDevState ", "设备列表没有设备");
            return;
        }

        StringBuffer devmacBuffer = new StringBuffer();

        for (int i = 0; i < devList.size(); i++) {
            // This builds one query for all devices, such as "SN1;SN2;", with a separator after
            // every SN including the last.
            devmacBuffer.append(DataDecoder.bytesToString(devList.get(i).st_0_Devmac) + ";");

        }
        FunSDK.SysGetDevState(mSessionID, devmacBuffer.toString(), 0);
    }

    /**
     * The listener is cleared before unregistering, so any late callback returns -1 without
     * touching the list.
     */
    public void onDestory() {
        selectedDevice = null;
        devList = null;
        listener = null;
        FunSDK.UnRegUser(mSessionID);
    }

    /**
     * Finds the entry whose SN equals msgContent.str and sets isOnline from arg1, where any
     * nonzero value means online. Only the first match is updated and reported, and an unknown SN
     * changes nothing.
     */
    private synchronized void updateOnlineState(Message msg, MsgContent msgContent) {
        if (devList == null || devList.isEmpty()) {
            return;
        }
        for (SDBDeviceInfo devInfo : devList) {
            if (DataDecoder.bytesToString(devInfo.st_0_Devmac).equals(msgContent.str)) {
                devInfo.isOnline = msg.arg1 != 0;
                listener.handleResult(devInfo);
                break;
            }
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (listener == null) {
            return -1;
        }

        switch (msg.what) {
            case 5009: { // 设备状态
                // A negative arg1 is an SDK error; the code passed to handleErrorCode tells the
                // listener which request failed.
                if (msg.arg1 < 0) {
                    listener.handleErrorCode(7, msg, msgContent);
                    break;
                }
                if (devList == null) {
                    Log.e("DeviceModel", "设备列表居然为空！！！！");
                    return -1;
                }
                updateOnlineState(msg, msgContent);
                break;
            }
            case 5128: // 获取配置（登录）
                if (msg.arg1 < 0) {
                    // A wrong password gets its own code 3 so the listener can ask for a new one;
                    // any other login error is code 2.
                    if (msg.arg1 == EFUN_ERROR.EE_DVR_PASSWORD_NOT_VALID) {
                        listener.handleErrorCode(3, msg, msgContent);
                    } else {
                        listener.handleErrorCode(2, msg, msgContent);
                    }
                    break;
                } else if ("SystemInfo".equals(msgContent.str)) {
                    String jsonData = DataDecoder.bytesToString(msgContent.pData);
                    listener.handleResult(new LoginResultWrapper(msgContent.seq, jsonData, msg.arg2));
                    break;
                }
                break;
            case 5005: { // 修改设备信息
                // Splits the seq packed by renameDevice or changePassword back into the position
                // and the change type.
                int pos = msgContent.seq & 0x3ff;
                int changeAttr = msgContent.seq >> 10;
                if (msg.arg1 < 0) {
                    if (changeAttr == 4 || changeAttr == 5) {
                        devList.set(pos, selectedDevice);
                    }
                    // changeAttr doubles as the error code, so 4 means the rename failed and 5
                    // means the password change failed.
                    listener.handleErrorCode(changeAttr, msg, msgContent);
                    break;
                }
                listener.handleResultWithMsg(new ChangeDevInfoResultWrapper(changeAttr, pos), null);
                break;
            }
            case 5006: // 删除设备
                if (msg.arg1 < 0) {
                    listener.handleErrorCode(6, msg, msgContent);
                    break;
                }
                // The entry is still in the list at this point; the listener removes it.
                listener.handleResultWithMsg(new DeleteDevResultWrapper(msgContent.seq), null);
                break;
        }
        return 0;
    }
}
