/*
 * Drives the device-list screen. It takes the device list from AppState, hands the same list
 * object to a DeviceModel, and sorts device SNs by type into three caches. These caches feed batch
 * status requests to the power-socket, scene-lamp and multi-socket managers. User actions check
 * the position and online state, then call the model or a manager. Every answer returns through
 * handleResult, handleResultWithMsg or handleErrorCode, which update list entries and the
 * fragment. Status objects are stored on each SDBDeviceInfo so toggles can read the last known
 * state, and onDestroy must run to unregister from EventBus and release the model and managers.
 */
package com.VelvoVel.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.VelvoVel.entity.ChangeDevInfoResultWrapper;
import com.VelvoVel.entity.DeleteDevResultWrapper;
import com.VelvoVel.entity.LoginResultWrapper;
import com.VelvoVel.entity.UserLoginChange;
import com.VelvoVel.model.DeviceModel;
import com.VelvoVel.ui.VelvoVelFragment;
import com.VelvoVel.utils.DeviceListUtils;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.entity.SystemInfo;
import com.mobile.myeye.entity.WiFiDevice;
import com.mobile.myeye.utils.TimeUtils;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;
import com.smarthome.module.ManySocket.presenter.ManySocketPresenter;
import com.smarthome.module.scenelamp.entity.SceneLampControl;
import com.smarthome.module.scenelamp.lamps.SceneLampControlList;
import com.smarthome.util.TimeSyncUtils;
import com.socket.entity.OPPowerSocketGet;
import com.socket.power.PowerSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VelvoVelPresenter extends FragmentPresenter<VelvoVelFragment>
        implements ResultParser.ResultListener {

    /**
     * 当前登录的设备列表
     */
    public List<SDBDeviceInfo> devList;

    private DeviceModel deviceModel;

    /**
     * SN码缓存（智能插座），用于仅通过 SN 码获取设备信息
     */
    private List<String> socketSns;

    /**
     * SN码缓存（场景灯），用于仅通过 SN 码获取设备信息
     */
    private List<String> sceneLampSns;

    /**
     * SN码缓存（带插排），用于仅通过 SN 码获取设备信息
     */
    private List<String> manySocketSns;

    private SceneLampControlList sceneLampManager;
    private PowerSocketManager powerSocketManager;
    private ManySocketPresenter manySocketManager;

    /**
     * Time in ms of the last refresh that actually ran; it starts at 0, so the first refresh
     * always runs.
     */
    private long lastRefreshTime;

    public VelvoVelPresenter(VelvoVelFragment fragment) {
        this.fragment = fragment;
        this.devList = AppState.getInstance().getDeviceList();
        // The model gets the same list, so its in-place edits and this class's removals affect
        // both.
        this.deviceModel = new DeviceModel(devList, this);
        this.sceneLampManager = new SceneLampControlList(this);
        this.powerSocketManager = new PowerSocketManager(this);
        this.manySocketManager = new ManySocketPresenter(this);

        classifyDevices();
        EventBus.getDefault().register(this);
    }

    /**
     * Priority 9 orders this handler among EventBus subscribers. For login types 1 and 2, each
     * manager is destroyed and replaced with a new one, then the SN caches are rebuilt from
     * devList.
     */
    @Subscribe(priority = 9)
    public void onUserLoginChange(UserLoginChange userLoginChange) {
        if (userLoginChange.getLoginType() == 1 ||
                userLoginChange.getLoginType() == 2) {
            if (powerSocketManager != null) {
                powerSocketManager.onDestory();
                powerSocketManager = new PowerSocketManager(this);
            }
            if (sceneLampManager != null) {
                sceneLampManager.onDestory();
                sceneLampManager = new SceneLampControlList(this);
            }
            if (manySocketManager != null) {
                manySocketManager.onDestory();
                manySocketManager = new ManySocketPresenter(this);
            }
            classifyDevices();
        }
    }

    /**
     * 将设备按类别分类缓存 SN 码
     *
     * @param sn
     */
    public void classifyDevice(String sn) {
        // Appends the SN to its type's cache without checking whether it is already there; SNs not
        // in devList, or of other types, are ignored.
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        int index = DeviceListUtils.indexOfDevice(devList, sn);
        if (index < 0) {
            return;
        }
        SDBDeviceInfo devInfo = devList.get(index);
        if (devInfo == null) {
            return;
        }
        switch (devInfo.st_7_nType) {
            case 1:
            case 3:
                socketSns.add(sn);
                break;
            case 2:
                sceneLampSns.add(sn);
                break;
            case 16:
                manySocketSns.add(sn);
                break;
        }
    }

    public List<SDBDeviceInfo> getDevList() {
        return devList;
    }

    /**
     * Rebuilds all three caches from scratch, reusing the lists once they exist; nothing changes
     * while devList is null.
     */
    private void classifyDevices() {
        if (devList == null) {
            return;
        }
        if (socketSns == null) {
            socketSns = new ArrayList<>();
        } else {
            socketSns.clear();
        }
        if (sceneLampSns == null) {
            sceneLampSns = new ArrayList<>();
        } else {
            sceneLampSns.clear();
        }
        if (manySocketSns == null) {
            manySocketSns = new ArrayList<>();
        } else {
            manySocketSns.clear();
        }

        // Types 1 and 3 go to power sockets, 2 to scene lamps and 16 to multi-sockets; other types
        // are not cached.
        for (SDBDeviceInfo deviceInfo : devList) {
            if (deviceInfo.st_7_nType == 2) {
                sceneLampSns.add(DataDecoder.bytesToString(deviceInfo.st_0_Devmac));
            } else if (isPowerSocketType(deviceInfo.st_7_nType)) {
                socketSns.add(DataDecoder.bytesToString(deviceInfo.st_0_Devmac));
            } else if (deviceInfo.st_7_nType == 16) {
                manySocketSns.add(DataDecoder.bytesToString(deviceInfo.st_0_Devmac));
            }
        }
    }

    private void showSaveFailed() {
        showToastFor(FunSDK.TS("Save_Failed"), Toast.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        refresh();
    }

    public void loginDevice(int pos) {
        if (devList == null || pos >= devList.size()) {
            return;
        }

        SDBDeviceInfo deviceInfo = devList.get(pos);
        if (deviceInfo == null) {
            return;
        }
        // Types 14 and 8 cannot be opened here and get different messages.
        if (deviceInfo.st_7_nType == 14) {
            showToastFor(FunSDK.TS("not_support_yet"), Toast.LENGTH_SHORT);
            return;
        }
        if (deviceInfo.st_7_nType == 8) {
            showToastFor(FunSDK.TS("not_support"), Toast.LENGTH_SHORT);
            return;
        }

        String sn = DataDecoder.bytesToString(deviceInfo.st_0_Devmac);
        if (TextUtils.isEmpty(sn)) {
            showToastFor(FunSDK.TS("sn_incorrect"), Toast.LENGTH_SHORT);
            return;
        }

        showMessage(FunSDK.TS("Logining..."), true);
        // The answer comes back as a LoginResultWrapper in handleResult, or as error code 2 or 3
        // in handleErrorCode.
        deviceModel.loginDevice(sn, pos);
    }

    public void changePassword(int pos, String newPassword) {
        // A null password is sent as an empty string.
        if (newPassword == null) {
            newPassword = "";
        }
        deviceModel.changePassword(newPassword, pos);
    }

    public void renameDevice(int pos, String name) {
        if (devList == null || devList.isEmpty() || TextUtils.isEmpty(name)) {
            showSaveFailed();
            return;
        }

        if (pos >= devList.size()) {
            showSaveFailed();
            return;
        }

        SDBDeviceInfo deviceInfo = devList.get(pos);
        if (deviceInfo == null) {
            showSaveFailed();
            return;
        }
        // The waiting message is dismissed in handleResultWithMsg on success or in handleErrorCode
        // on failure.
        showMessage(FunSDK.TS("Saving2"), false);
        deviceModel.renameDevice(name, pos);
    }

    public void deleteDevice(int pos) {
        if (devList == null || pos >= devList.size()) {
            showSaveFailed();
            return;
        }

        showMessage(FunSDK.TS("Waiting2"), false);
        deviceModel.deleteDevice(pos);
    }

    /**
     * Returns true only for an existing device that is online. For an offline device it also
     * queries that device's state, and the answer updates isOnline through the model, so a later
     * attempt may pass.
     */
    private boolean checkDeviceOnline(int pos) {
        if (devList == null || pos >= devList.size()) {
            showSaveFailed();
            return false;
        }
        SDBDeviceInfo devInfo = devList.get(pos);
        if (devInfo == null) {
            showSaveFailed();
            return false;
        }
        if (!devInfo.isOnline) {
            refreshDevState(pos);
            showToastFor(FunSDK.TS("Device_not_online"), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    public void refreshManySockets() {
        manySocketManager.requestItems(manySocketSns);
    }

    public void switchManySocket(int pos, int index) {
        if (!checkDeviceOnline(pos)) {
            return;
        }

        String sn = DataDecoder.bytesToString(devList.get(pos).st_0_Devmac);

        ManySocketStatus status = (ManySocketStatus) devList.get(pos).getDevStatusObj();

        if (status != null) {
            // Flips the outlet: state 1 gives |1 − 1| = 0 and state 0 gives |0 − 1| = 1. Without a
            // cached status nothing is set, but the status is still requested.
            int enable = Math.abs(status.getPowerSwitchByPos(index) - 1);
            manySocketManager.setItemValue(sn, index, enable);
        }

        // 这里要做刷新动作
        manySocketManager.requestItem(sn);
    }


    /**
     * Returns true when the tap is handled here or the type is one DeviceListUtils marks as
     * handled; lamps and sockets are toggled, while other handled types do nothing here.
     */
    public boolean toggleDevice(int pos) {
        SDBDeviceInfo deviceInfo = devList.get(pos);
        if (deviceInfo.st_7_nType == 2) {
            toggleSceneLamp(pos);
            return true;
        } else if (deviceInfo.st_7_nType == 1 ||
                deviceInfo.st_7_nType == 3) {
            togglePowerSocket(pos);
            return true;
        } else if (DeviceListUtils.isHandledType(devList.get(pos).st_7_nType)) {
            return true;
        }
        return false;
    }

    public void toggleSceneLamp(int pos) {
        if (!checkDeviceOnline(pos)) {
            return;
        }

        String sn = DataDecoder.bytesToString(devList.get(pos).st_0_Devmac);
        SceneLampControl lampControl = (SceneLampControl) devList.get(pos).getDevStatusObj();
        if (lampControl != null) {
            // The new state is the opposite of the cached one: enable 1 turns the lamp off and any
            // other value turns it on. Status is requested afterwards in both cases, so the row
            // shows the device's reported state.
            sceneLampManager.setDeviceEnable(sn, lampControl.getEnable() != 1);
        }
        sceneLampManager.requestStatus(sn);
    }

    public void refreshSceneLamps() {
        sceneLampManager.requestStatusList(sceneLampSns);
    }


    public void togglePowerSocket(int pos) {
        if (!checkDeviceOnline(pos)) {
            return;
        }

        String sn = DataDecoder.bytesToString(devList.get(pos).st_0_Devmac);

        OPPowerSocketGet powerSocketGet = (OPPowerSocketGet) devList.get(pos).getDevStatusObj();
        if (powerSocketGet != null) {
            // Same pattern as the lamp: a switchPower of 1 becomes off, and anything else becomes
            // on.
            powerSocketManager.setPower(sn, powerSocketGet.getSwitchPower() != 1);
        }

        powerSocketManager.requestStatus(sn);
    }

    public void refreshPowerSockets() {
        powerSocketManager.requestStatusAll(socketSns);
    }


    /**
     * Queries one device's state; the 5009 answer updates its isOnline and reaches onDeviceInfo.
     */
    public void refreshDevState(int pos) {
        if (devList == null || pos >= devList.size()) {
            return;
        }

        deviceModel.queryDevState(
                DataDecoder.bytesToString(devList.get(pos).st_0_Devmac)
        );
    }

    /**
     * 判断上次的刷新到现在为止是否超过5s
     * 不到5s中不再刷新
     *
     * @return
     */
    private boolean shouldRefresh() {
        // lastRefreshTime moves only when a refresh is allowed. For example, after a refresh at
        // 10000 ms, a call at 13000 gives diff 3000 and is refused. A call at 15001 gives 5001,
        // runs, and stores 15001.
        long current = System.currentTimeMillis();
        long diff = current - lastRefreshTime;
        if (diff > 5000) {
            lastRefreshTime = current;
        }
        return diff > 5000;
    }

    public void refresh() {
        if (!shouldRefresh()) {
            // Ends the pull-to-refresh state when nothing is sent; otherwise onDeviceInfo ends it
            // when a state answer arrives.
            fragment.finishRefreshDelayed();
            return;
        }
        deviceModel.refreshDevStates();
    }


    /**
     * A rename needs only a redraw because the model already edited the list entry; a successful
     * password change logs in again at the same position.
     */
    private void handleChangeResult(ChangeDevInfoResultWrapper changeResult) {
        if (changeResult == null) {
            return;
        }
        if (changeResult.getChangeAttr() == 4) { // 修改设备名称
            fragment.refreshAdapter();
        } else if (changeResult.getChangeAttr() == 5) { // 修改密码后重新登录设备
            showMessageAndDismiss(FunSDK.TS("Logining..."));
            loginDevice(changeResult.getPos());
        }
    }

    private void removeFromLists(int nType, String sn) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        // Scene lamp and power socket types are removed from the caches and managers; multi-socket
        // types are removed from their SN cache.
        if (nType == 2) {
            sceneLampSns.remove(sn);
            sceneLampManager.remove(sn);
        } else if (isPowerSocketType(nType)) {
            socketSns.remove(sn);
            powerSocketManager.remove(sn);
        } else if (nType == 16) {
            manySocketSns.remove(sn);
        }
    }

    private void handleDeleteResult(DeleteDevResultWrapper deleteDevResult) {
        // The entry is read before removal because its SN and type are needed afterwards; the
        // position is the one sent with the delete request.
        SDBDeviceInfo deviceInfo = devList.get(deleteDevResult.getPos());
        String sn = DataDecoder.bytesToString(deviceInfo.st_0_Devmac);
        // 删除WiFi
        if (TimeUtils.isValidSn(sn)) {
            List<WiFiDevice> list = WiFiDevice.findBySN(sn);
            if (list != null && list.size() > 0) {
                for (WiFiDevice wiFiDevice : list) {
                    wiFiDevice.delete();
                }
            }
        }

        int nType = deviceInfo.st_7_nType;
        removeFromLists(nType, sn);
        // Removing from the shared list also removes the entry from the model's list, and every
        // later position shifts down by one.
        devList.remove(deleteDevResult.getPos());
        showToastFor(FunSDK.TS("Delete_dev_s"), Toast.LENGTH_SHORT);
        fragment.sendUpdateBroadcast(sn);
    }


    /**
     * 更改设备状态缓存
     *
     * @param obj
     * @param sn
     * @return
     */
    private boolean setStatusObj(Object obj, String sn) {
        // Returns false when the SN is not in the list or its entry is null; otherwise it stores
        // obj as the device's status and redraws that row.
        int index = DeviceListUtils.indexOfDevice(devList, sn);
        if (index == -1) {
            return false;
        }
        SDBDeviceInfo deviceInfo = devList.get(index);
        if (deviceInfo == null) {
            return false;
        }
        deviceInfo.setDevStatusObj(obj);
        fragment.updateDeviceItem(index, deviceInfo);
        return true;
    }

    private void onManySocketStatus(ManySocketStatus manySocketStatus) {
        if (manySocketStatus == null) {
            return;
        }
        setStatusObj(manySocketStatus, manySocketStatus.getSn());
    }

    private void onPowerSocketStatus(OPPowerSocketGet powerSocketGet) {
        if (powerSocketGet == null) {
            return;
        }
        setStatusObj(powerSocketGet, powerSocketGet.getSn());
    }

    /**
     * Handles state-query answers: the row is redrawn, and each such answer also ends the
     * pull-to-refresh state.
     */
    private void onDeviceInfo(SDBDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        String devMac = DataDecoder.bytesToString(deviceInfo.st_0_Devmac);
        int index = DeviceListUtils.indexOfDevice(devList, devMac);
        if (index == -1) {
            return;
        }

        fragment.updateDeviceItem(index, deviceInfo);
        // 刷新完成
        fragment.finishRefreshDelayed();
    }


    private void onSceneLampStatus(SceneLampControl sceneLamp) {
        if (sceneLamp == null) {
            return;
        }
        setStatusObj(sceneLamp, sceneLamp.getDevMac());
    }


    /**
     * Parses the SystemInfo JSON and stops if parsing yields nothing. On success, it stores the
     * info in AppState under the device SN with the connect type. It then sets a channel config,
     * makes the serial number the current device ID, syncs the device time and opens the monitor
     * at that position.
     */
    private void handleLoginResult(LoginResultWrapper loginResult) {
        if (loginResult == null || devList == null || devList.isEmpty()) {
            return;
        }
        SDBDeviceInfo deviceInfo = devList.get(loginResult.getPos());
        HandleConfigData<SystemInfo> handleConfigData = new HandleConfigData<>();
        handleConfigData.getDataObj(loginResult.getJsonStr(), SystemInfo.class);

        SystemInfo systemInfo = handleConfigData.get_Obj();
        if (systemInfo == null) {
            return;
        }

        AppState.getInstance().setDeviceInfo(DataDecoder.bytesToString(deviceInfo.st_0_Devmac), systemInfo, loginResult.getConnectType());
        deviceInfo.setChannel(new SDK_ChannelNameConfigAll(1));
        AppState.getInstance().currentDevId = systemInfo.get_SerialNo();
        TimeSyncUtils.syncDeviceTime(1, DataDecoder.bytesToString(deviceInfo.st_0_Devmac),
                deviceInfo.st_7_nType, loginResult.getConnectType());
        fragment.openMonitor(loginResult.getPos(), deviceInfo.st_7_nType);
    }

    /**
     * Same lookup and update as setStatusObj, but without a return value; used for status results
     * that arrive through handleResultWithMsg.
     */
    private void setStatusBySn(String sn, Object obj) {
        int index = DeviceListUtils.indexOfDevice(devList, sn);
        if (index == -1) {
            return;
        }
        SDBDeviceInfo deviceInfo = devList.get(index);
        if (deviceInfo == null) {
            return;
        }
        deviceInfo.setDevStatusObj(obj);
        fragment.updateDeviceItem(index, deviceInfo);
    }

    private void updateManySocketStatus(ManySocketStatus manySocketStatus) {
        if (manySocketStatus == null) {
            return;
        }
        setStatusBySn(manySocketStatus.getSn(), manySocketStatus);
    }

    private void updateSceneLampStatus(SceneLampControl sceneLamp) {
        if (sceneLamp == null) {
            return;
        }
        setStatusBySn(sceneLamp.getDevMac(), sceneLamp);
    }

    private void updatePowerSocketStatus(OPPowerSocketGet powerSocketGet) {
        if (powerSocketGet == null) {
            return;
        }
        setStatusBySn(powerSocketGet.getSn(), powerSocketGet);
    }


    @Override
    public void handleResult(Object entity) {
        if (entity instanceof SceneLampControl) {
            onSceneLampStatus((SceneLampControl) entity);
        } else if (entity instanceof OPPowerSocketGet) {
            onPowerSocketStatus((OPPowerSocketGet) entity);
        } else if (entity instanceof LoginResultWrapper) {
            handleLoginResult((LoginResultWrapper) entity);
            dismissWaiting();
        } else if (entity instanceof SDBDeviceInfo) {
            onDeviceInfo((SDBDeviceInfo) entity);
        } else if (entity instanceof ManySocketStatus) {
            onManySocketStatus((ManySocketStatus) entity);
        }
    }

    @Override
    public void handleResultWithMsg(final Object result, String jsonName) {
        dismissWaiting();

        if (result instanceof ManySocketStatus) {
            updateManySocketStatus((ManySocketStatus) result);
            return;
        }

        if (result instanceof DeleteDevResultWrapper) {
            handleDeleteResult((DeleteDevResultWrapper) result);
            return;
        }

        if (result instanceof ChangeDevInfoResultWrapper) {
            handleChangeResult((ChangeDevInfoResultWrapper) result);
            return;
        }

        if (result instanceof SceneLampControl) {
            updateSceneLampStatus((SceneLampControl) result);
            return;
        }

        if (result instanceof OPPowerSocketGet) {
            updatePowerSocketStatus((OPPowerSocketGet) result);
            return;
        }
    }

    @Override
    public void handleErrorCode(int errCode, Message msg, MsgContent msgContent) {
        dismissWaiting();
        switch (errCode) {
            case 2:
            case 4:
            case 6:
            case 7:
                handleMsg(msg, msgContent, false);
                break;
            case 3:
                // 密码不正确，需要改密码
                fragment.showPasswordDialog(msgContent.seq);
                break;
            case 5:
                // The seq of a password change is (5 << 10) | pos; the low 10 bits are the position.
                loginDevice(msgContent.seq & 0x3ff);
                break;
            case 101:
            case 102:
                handleMsg(msg, msgContent, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (deviceModel != null) {
            deviceModel.onDestory();
            deviceModel = null;
        }
        if (powerSocketManager != null) {
            powerSocketManager.onDestory();
            powerSocketManager = null;
        }
        if (sceneLampManager != null) {
            sceneLampManager.onDestory();
            sceneLampManager = null;
        }
        if (manySocketManager != null) {
            manySocketManager.onDestory();
            manySocketManager = null;
        }
    }

    /**
     * Types 1 and 3 count as power sockets, matching the cases in classifyDevice and toggleDevice.
     */
    private boolean isPowerSocketType(int type) {
        return type == 1
                || type == 3;
    }
}
