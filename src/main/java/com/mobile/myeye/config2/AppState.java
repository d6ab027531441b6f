/*
 * Process-wide session state: the device list decoded from SDK byte buffers, the selected device
 * and channel, per-device DeviceState records, cached device configs and login credentials.
 * getInstance lazily creates the one object, and other classes read and write its public fields
 * directly. setConnectMode chooses how FunSDK is initialized. clearConfigs and clearLoginData
 * reset parts of the state, and clearAll also empties the device list.
 */
package com.mobile.myeye.config2;

import android.net.wifi.ScanResult;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.cloud.SDateType;
import com.lib.sdk.bean.CameraParamBean;
import com.lib.sdk.bean.CameraParamExBean;
import com.lib.sdk.bean.GeneralInfoBean;
import com.lib.sdk.bean.GeneralLocationBean;
import com.lib.sdk.bean.SimplifyEncodeBean;
import com.lib.sdk.bean.StorageInfoBean;
import com.lib.sdk.bean.SystemFunctionBean;
import com.lib.sdk.bean.VideoWidgetBean;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_CONFIG_NORMAL;
import com.lib.sdk.struct.SDK_CONFIG_VIDEOWIDGET;
import com.lib.sdk.struct.SDK_CameraParam;
import com.lib.sdk.struct.SDK_CameraParamEx;
import com.lib.sdk.struct.SDK_EncodeConfigAll_SIMPLIIFY;
import com.lib.sdk.struct.SDK_StorageDeviceInformationAll;
import com.mobile.myeye.DeviceState;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.entity.DownloadInfo;
import com.mobile.myeye.entity.PushDeviceInfo;
import com.mobile.myeye.entity.SystemInfo;
import com.mobile.myeye.json.APPUserInfoJP;
import com.mobile.myeye.json.WdrConfigJP;
import com.mobile.myeye.utils.SdkUtils;
import com.mobile.myeye.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class AppState {
    public static AppState instance;
    public boolean isSdkReady = false;
    /**
     * Set by setConnectMode when the mode value changes; nothing here resets it.
     */
    public boolean modeChanged = false;
    private List<SDBDeviceInfo> deviceList = new ArrayList<>();
    private SDBDeviceInfo selectedDevice;
    private Vector<PushDeviceInfo> pushDevices;
    public String currentDevId;
    public List<H264_DVR_FILE_DATA> fileDataList = new ArrayList<>();
    public H264_DVR_FILE_DATA currentFileData;
    public boolean isPlayback;
    public TreeMap<Integer, Boolean> alarmStates = new TreeMap<Integer, Boolean>();
    public Map<SDBDeviceInfo, List<SDateType>> recordDates = new HashMap<SDBDeviceInfo, List<SDateType>>();
    /**
     * Two slots, both set to null by clearLoginData.
     */
    public String[] loginCredentials = new String[2];
    /**
     * One-entry cache for findDeviceByMac together with lastDevice; starting empty means a null
     * MAC never hits it.
     */
    private String lastDevMac = "";
    private SDBDeviceInfo lastDevice = null;
    /**
     * Keyed by the string passed to getDeviceState, with entries created on first request and
     * never removed here.
     */
    private HashMap<String, DeviceState> deviceStates = new HashMap<>();
    private String devIdHex;
    /**
     * Kept in step with devIdHex by setDevIdHex through SdkUtils.parseDevId.
     */
    public int devNumber;
    public int currentChannel;
    public int connectMode;
    /** How the open device is reached; passed as the channel/port argument of config calls. */
    public int connectType;
    /** Channels of the device whose records are searched. */
    public int channelCount = 1;

    public ArrayList<ScanResult> wifiList;
    public int pendingCount = 0;
    private String wifiName;
    public WdrConfigJP wdrConfig;
    public SDK_EncodeConfigAll_SIMPLIIFY encodeConfig;
    public SDK_CameraParam cameraParam;
    public SDK_CameraParamEx cameraParamEx;
    public SDK_CONFIG_NORMAL normalConfig;
    public SDK_CONFIG_VIDEOWIDGET videoWidgetConfig;
    public SDK_StorageDeviceInformationAll storageInfo;
    public boolean configLoaded;
    public APPUserInfoJP userInfo;
    public List<SimplifyEncodeBean> simplifyEncodeList;
    public CameraParamExBean cameraParamExBean;
    public VideoWidgetBean videoWidgetBean;
    public GeneralInfoBean generalInfo;
    public SystemFunctionBean systemFunction;

    public List<StorageInfoBean> storageInfoList;
    public GeneralLocationBean locationInfo;
    public List<DownloadInfo> downloadList;
    public CameraParamBean cameraParamBean;

    private AppState() {
        // Starts non-null, but clearLoginData sets it to null, so readers can see either.
        userInfo = new APPUserInfoJP();
    }

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Empties the device list in place; the list object is kept, so anyone holding it from
     * getDeviceList sees it empty.
     */
    public void clearAll() {
        clearConfigs();
        clearLoginData();
        if (deviceList != null && !deviceList.isEmpty())
            deviceList.clear();
    }

    /**
     * Resets only the struct configs, systemFunction, simplifyEncodeList and configLoaded;
     * wdrConfig and bean fields such as generalInfo, storageInfoList and cameraParamBean keep
     * their values.
     */
    public void clearConfigs() {
        if (instance == null) return;
        instance.systemFunction = null;
        instance.encodeConfig = null;
        instance.cameraParam = null;
        instance.cameraParamEx = null;
        instance.normalConfig = null;
        instance.videoWidgetConfig = null;
        instance.storageInfo = null;
        instance.configLoaded = false;
        instance.simplifyEncodeList = null;

    }

    public void clearLoginData() {
        if (instance == null) return;
        instance.loginCredentials[0] = null;
        instance.loginCredentials[1] = null;
        instance.userInfo = null;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Returns the live list that parseDevices clears and refills, not a copy.
     */
    public List<SDBDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public SDBDeviceInfo getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(SDBDeviceInfo selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public SDBDeviceInfo findDeviceByMac(String mac) {

        // The contains check drops a cached device once it has left the list, for example after
        // parseDevices refills it.
        if (this.lastDevMac.equals(mac) && deviceList.contains(lastDevice)) {
            return lastDevice;
        }

        // Compares st_0_Devmac as text; a hit refreshes the cache, and null is returned when
        // nothing matches.
        for (SDBDeviceInfo deviceInfo : deviceList) {
            if (DataDecoder.bytesToString(deviceInfo.st_0_Devmac).equals(mac)) {
                lastDevice = deviceInfo;
                this.lastDevMac = mac;
                return deviceInfo;
            }
        }
        return null;
    }

    public List<SDBDeviceInfo> parseDevices(byte[] buf, String groupName) {
        // Cleared first, so a null or empty buffer leaves the list empty.
        deviceList.clear();

        if (buf == null || buf.length <= 0) {
            return deviceList;
        }

        // 接收设备
        int nCount = DataDecoder.sizeOf(new SDBDeviceInfo());
        // Whole records only: for a struct of size n, a buffer of 2n + k bytes with k < n yields
        // two devices and the last k bytes are ignored.
        int recvNum = buf.length / nCount;

        SDBDeviceInfo[] devices = new SDBDeviceInfo[recvNum];
        for (int i = 0; i < recvNum; ++i) {
            devices[i] = new SDBDeviceInfo();
        }
        DataDecoder.bytesToStruct(devices, buf);

        for (int i = 0; i < recvNum; ++i) {
            // "ALL" keeps every device; any other group keeps only devices whose getDeviceName
            // equals it.
            if (StringUtils.equalsNullable(groupName, "ALL") || StringUtils.equalsNullable(groupName,
                                                                                           devices[i].getDeviceName())) {
                // Round-trips st_1_Devname through a String and writes it back as UTF-8 bytes; on
                // an encoding failure the trace is printed and the device is still added.
                String mac = DataDecoder.bytesToString(devices[i].st_1_Devname);
                try {
                    DataDecoder.copyBytes(devices[i].st_1_Devname, mac.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                deviceList.add(devices[i]);
            }
        }
        return deviceList;
    }

    /**
     * Never returns null: a missing key gets a new DeviceState with model set, stored for later
     * calls.
     */
    public DeviceState getDeviceState(String model) {
        if (deviceStates.containsKey(model)) {
            return deviceStates.get(model);
        }
        DeviceState state = new DeviceState();
        state.model = model;
        deviceStates.put(model, state);
        return state;
    }

    /**
     * While currentDevId is null this returns the state stored under the null key.
     */
    public DeviceState getCurrentDeviceState() {
        return getDeviceState(currentDevId);
    }

    public void setDeviceInfo(String devId, SystemInfo info, int ipc_type) {
        getDeviceState(devId).systemInfo = info;
        getDeviceState(devId).version = ipc_type;
    }

    public int getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(int connectMode) {

        // modeChanged is raised only on a different value, but the FunSDK init below runs on every
        // call, even with the same mode.
        if (this.connectMode != connectMode) {
            this.modeChanged = true;
        }

        this.connectMode = connectMode;

        // Mode 3 inits AP mode, 1 the network servers and 2 a local database file; any other value
        // is stored without initializing anything.
        if (this.connectMode == 3) {
            FunSDK.SysInitAsAPModle(MyEyeApplication.apModePath);
        } else if (this.connectMode == 1) {
            FunSDK.SysInitNet("203.0.113.1;203.0.113.2;203.0.113.3", 15010); // 连接外网
        } else if (this.connectMode == 2) {
            FunSDK.SysInitLocal(MyEyeApplication.dataPath + "/DBFile.db");
        }

    }

    public Vector<PushDeviceInfo> getPushDevices() {
        if (pushDevices == null) {
            pushDevices = new Vector<>();
        }
        return pushDevices;
    }

    /**
     * Also recomputes devNumber; SdkActivity passes null here when it clears on destroy.
     */
    public void setDevIdHex(String devId) {
        this.devIdHex = devId;
        this.devNumber = SdkUtils.parseDevId(this.devIdHex);
    }

    public String getDevIdHex() {
        // Strips double quotes, then every "0x": "\"0x1A2B\"" gives "1A2B", and a null id gives
        // the empty string rather than null.
        String id = this.devIdHex == null ? null : this.devIdHex.replace("\"", "");
        if (id != null) {
            return id.replace("0x", "");
        }
        return "";
    }

    public int getDevNumber() {
        return devNumber;
    }
}
