// Stand-in for the vendor's native device/cloud SDK: answers from the demo account in demo-account.json; opens no socket, decodes nothing.
package com.lib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.codec.DataDecoder;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_FishEyeFrameSW;
import com.lib.sdk.struct.SDK_SearchByTime;
import com.lib.sdk.struct.SDK_SearchByTimeResult;
import com.lib.sdk.struct.SDK_SubDevInfo;
import com.lib.sdk.struct.SDK_TIME;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each call that answers posts a Message on the main looper to the IFunSDKResult registered under
 * the user id: msg.what is the result code, arg1 >= 0 success (else an EFUN_ERROR code),
 * MsgContent.str the config name (or serial number / path), pData JSON text ending in a NUL.
 */
public class FunSDK {
    private static Handler main;
    private static final Map<Integer, IFunSDKResult> USERS = new HashMap<>();
    /** Open media and download handles: handle -> {user id, serial number}. */
    private static final Map<Integer, Object[]> HANDLES = new HashMap<>();
    private static final Set<Integer> STOPPED = new HashSet<>();
    private static int nextId = 1;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    // ---- registration and replies ----

    private static synchronized Handler mainHandler() {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }

    public static synchronized int RegUser(IFunSDKResult result) {
        USERS.put(nextId, result);
        return nextId++;
    }

    /** Keeps a registered id (pointing it at result); otherwise registers a new one. */
    public static synchronized int GetId(int id, IFunSDKResult result) {
        if (USERS.containsKey(id)) {
            USERS.put(id, result);
            return id;
        }
        return RegUser(result);
    }

    public static synchronized int UnRegUser(int id) {
        return USERS.remove(id) != null ? 0 : EFUN_ERROR.EE_PARAM_ERROR;
    }

    /** The text for the key: the key itself, except the date-pattern keys, which give their pattern. */
    public static String TS(String key) {
        if ("Year_Month_Day_Format".equals(key)) {
            return "yyyy-MM-dd";
        }
        return "MM-DD".equals(key) ? "MM-dd" : key;
    }

    private static void post(final int user, final int what, final int arg1, final int arg2, final String str,
                             final byte[] data, final int seq, final int sender, long delayMs) {
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IFunSDKResult target;
                synchronized (FunSDK.class) {
                    target = USERS.get(user);
                }
                if (target == null || (sender != user && STOPPED.contains(sender))) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                MsgContent content = new MsgContent();
                content.sender = sender;
                content.seq = seq;
                content.str = str;
                content.pData = data;
                target.OnFunSDKResult(msg, content);
            }
        }, delayMs);
    }

    static void reply(int user, int what, int arg1, String str, byte[] data, int seq) {
        post(user, what, arg1, 0, str, data, seq, user, 0);
    }

    static byte[] cString(String text) {
        byte[] b = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] out = new byte[b.length + 1];
        System.arraycopy(b, 0, out, 0, b.length);
        return out;
    }

    private static byte[] answer(String name, int ret, JSONObject body) {
        JSONObject json = new JSONObject(true);
        json.put("Name", name);
        json.put("Ret", ret);
        json.put("SessionID", "0x00000001");
        if (body != null) {
            json.putAll(body);
        }
        return cString(json.toJSONString());
    }

    private static JSONObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject(true);
        }
        try {
            Object o = JSON.parse(text, Feature.OrderedField);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- start-up: nothing is contacted ----

    public static int SysInitNet(String servers, int port) {
        // servers and port are ignored and 0 comes back at once, as it does for SysInitLocal and
        // SysInitAsAPModle below; the real FunSDK uses these arguments to reach its servers or
        // local database.
        return 0;
    }

    public static int SysInitLocal(String dbPath) {
        return 0;
    }

    public static int SysInitAsAPModle(String path) {
        return 0;
    }

    // ---- the account ----

    /** 5000: arg1 = device count and pData = packed SDBDeviceInfo, or a negative error. */
    public static int SysGetDevList(int userId, String userName, String password, int seq) {
        DemoStore store = DemoStore.get();
        synchronized (store) {
            if (!store.account.getString("user").equals(userName)) {
                reply(userId, 5000, EFUN_ERROR.EE_USER_NOT_EXIST, userName, null, seq);
            } else if (!store.account.getString("password").equals(password)) {
                reply(userId, 5000, EFUN_ERROR.EE_USER_PASSWORD_ERROR, userName, null, seq);
            } else {
                SDBDeviceInfo[] list = new SDBDeviceInfo[store.devices.size()];
                for (int i = 0; i < list.length; i++) {
                    JSONObject dev = store.devices.getJSONObject(i);
                    list[i] = new SDBDeviceInfo();
                    DataDecoder.writeString(list[i].st_0_Devmac, dev.getString("sn"));
                    DataDecoder.writeString(list[i].st_1_Devname, dev.getString("name"));
                    DataDecoder.writeString(list[i].st_4_loginName, dev.getString("user"));
                    DataDecoder.writeString(list[i].st_5_loginPsw, dev.getString("password"));
                    list[i].st_7_nType = dev.getIntValue("type");
                }
                reply(userId, 5000, list.length, userName, DataDecoder.structToBytes(list), seq);
            }
        }
        return 0;
    }

    /** 5004: adds the device; online if the stand-in holds configs for it. */
    public static int SysAddDevice(int userId, byte[] devInfo, String a, String b, int seq) {
        SDBDeviceInfo info = new SDBDeviceInfo();
        DataDecoder.bytesToStruct(info, devInfo);
        String sn = DataDecoder.bytesToString(info.st_0_Devmac);
        DemoStore store = DemoStore.get();
        synchronized (store) {
            if (sn.isEmpty()) {
                reply(userId, 5004, EFUN_ERROR.EE_PARAM_ERROR, sn, null, seq);
            } else if (store.device(sn) != null) {
                reply(userId, 5004, EFUN_ERROR.EE_ADD_DEVICE_EXIST, sn, null, seq);
            } else {
                JSONObject dev = new JSONObject(true);
                dev.put("sn", sn);
                dev.put("name", DataDecoder.bytesToString(info.st_1_Devname));
                dev.put("type", info.st_7_nType);
                dev.put("user", DataDecoder.bytesToString(info.st_4_loginName));
                dev.put("password", DataDecoder.bytesToString(info.st_5_loginPsw));
                dev.put("online", store.configs.containsKey(sn));
                store.devices.add(dev);
                reply(userId, 5004, 0, sn, null, seq);
            }
        }
        return 0;
    }

    /** 5009 per serial number ("A;B;"): arg1 1 online, 0 not, str = the serial number. */
    public static int SysGetDevState(int userId, String sns, int seq) {
        for (String sn : sns.split(";")) {
            if (!sn.isEmpty()) {
                reply(userId, 5009, DemoStore.get().reachable(sn) ? 1 : 0, sn, null, seq);
            }
        }
        return 0;
    }

    /** 5005: stores the device's name, login and type. */
    public static int SysChangeDevInfo(int userId, byte[] devInfo, String a, String b, int seq) {
        SDBDeviceInfo info = new SDBDeviceInfo();
        DataDecoder.bytesToStruct(info, devInfo);
        String sn = DataDecoder.bytesToString(info.st_0_Devmac);
        DemoStore store = DemoStore.get();
        synchronized (store) {
            JSONObject dev = store.device(sn);
            if (dev == null) {
                reply(userId, 5005, EFUN_ERROR.EE_NOT_FOUND, sn, null, seq);
            } else {
                dev.put("name", DataDecoder.bytesToString(info.st_1_Devname));
                dev.put("user", DataDecoder.bytesToString(info.st_4_loginName));
                dev.put("password", DataDecoder.bytesToString(info.st_5_loginPsw));
                dev.put("type", info.st_7_nType);
                reply(userId, 5005, 0, sn, null, seq);
            }
        }
        return 0;
    }

    /** 5006: removes the device from the account (its configs stay, for a later add). */
    public static int SysDeleteDev(int userId, String sn, String a, String b, int seq) {
        DemoStore store = DemoStore.get();
        synchronized (store) {
            JSONObject dev = store.device(sn);
            if (dev == null) {
                reply(userId, 5006, EFUN_ERROR.EE_NOT_FOUND, sn, null, seq);
            } else {
                store.devices.remove(dev);
                reply(userId, 5006, 0, sn, null, seq);
            }
        }
        return 0;
    }

    /** 8500: stores an album's title, location and description under its id. */
    public static int EditUserPhotos(int userId, String title, String location, String description, String type,
                                     String id, int seq) {
        DemoStore store = DemoStore.get();
        synchronized (store) {
            JSONObject albums = store.account.getJSONObject("albums");
            if (albums == null) {
                albums = new JSONObject(true);
                store.account.put("albums", albums);
            }
            JSONObject album = new JSONObject(true);
            album.put("title", title);
            album.put("location", location);
            album.put("description", description);
            album.put("type", type);
            albums.put(id, album);
        }
        reply(userId, 8500, 0, id, null, seq);
        return 0;
    }

    // ---- device configs and commands ----

    /** 5128: the stored config (arg2 = connect type 0). */
    public static int DevGetConfigByJson(int userId, String sn, String name, int size, int channel, int timeout,
                                         int seq) {
        DemoStore store = DemoStore.get();
        if (!store.reachable(sn)) {
            reply(userId, 5128, EFUN_ERROR.EE_DEV_NOT_ONLINE, name, null, seq);
            return 0;
        }
        if (!store.loginAccepted(sn)) {
            reply(userId, 5128, EFUN_ERROR.EE_DVR_PASSWORD_NOT_VALID, name, null, seq);
            return 0;
        }
        // size, channel and timeout are ignored, so every channel of a device reads the same
        // stored body. The answer is posted with no delay, whereas the real FunSDK asks the device
        // and waits up to timeout.
        JSONObject body = store.read(sn, name, new JSONObject());
        if (body == null) {
            reply(userId, 5128, EFUN_ERROR.EE_NOT_FOUND, name, null, seq);
        } else {
            post(userId, 5128, 0, 0, name, answer(name, 100, body), seq, userId, 0);
        }
        return 0;
    }

    /** 5129: stores what is sent (see DemoStore.write) and answers Ret 100. */
    public static int DevSetConfigByJson(int userId, String sn, String name, String json, int channel, int timeout,
                                         int seq) {
        JSONObject request = parse(json);
        if (request != null && request.containsKey(name + ".[0]")) {
            // a channel's config ("Camera.Param.[0]") is the config of the device's one channel
            request.put(name, request.remove(name + ".[0]"));
        }
        int result = store(sn, name, request);
        reply(userId, 5129, result, name, result < 0 ? null : answer(name, 100, null), seq);
        return 0;
    }

    /**
     * 5131: command 1040 stores like a set (1042 with the config's body too, answered as 5129); any
     * other command answers what is stored.
     */
    public static int DevCmdGeneral(int userId, String sn, int cmd, String name, int size, int timeout, byte[] data,
                                    int channel, int seq) {
        JSONObject request = parse(data == null ? null : DataDecoder.bytesToString(data));
        if (cmd == 1040) {
            editDevTable(sn, name, request);
            int result = store(sn, name, request);
            reply(userId, 5131, result, name, result < 0 ? null : answer(name, 100, null), seq);
            return 0;
        }
        if (cmd == 1042 && request != null && request.containsKey(name)) {
            // a 1042 that carries the config's own body (the power strip's sets) stores it and
            // answers as a config set (5129)
            reply(userId, 5129, store(sn, name, request), name, answer(name, 100, null), seq);
            return 0;
        }
        DemoStore store = DemoStore.get();
        if (!store.reachable(sn) || request == null) {
            reply(userId, 5131, request == null ? EFUN_ERROR.EE_PARAM_ERROR : EFUN_ERROR.EE_DEV_NOT_ONLINE, name,
                    null, seq);
            return 0;
        }
        JSONObject body = store.read(sn, name, request);
        if (body == null) {
            reply(userId, 5131, EFUN_ERROR.EE_NOT_FOUND, name, null, seq);
        } else {
            reply(userId, 5131, 0, name, answer(name, 100, body), seq);
        }
        return 0;
    }

    /** Applies a set; 0 or an error code. */
    private static int store(String sn, String name, JSONObject request) {
        DemoStore store = DemoStore.get();
        if (request == null) {
            return EFUN_ERROR.EE_PARAM_ERROR;
        }
        if (!store.reachable(sn)) {
            return EFUN_ERROR.EE_DEV_NOT_ONLINE;
        }
        synchronized (store) {
            if ("ModifyPassword".equals(name)) {
                return changePassword(store, store.device(sn), request.getJSONObject(name));
            }
            if ("LinkCenter.SubdevAdd".equals(name)) {
                return bindSubdev(store, sn, request.getJSONObject(name));
            }
            if ("LinkCenter.DevName".equals(name) || "LinkCenter.DelMatch".equals(name)) {
                editDevTable(store, sn, name, request.getJSONArray("LinkCenter.SubSN"));
            } else if (!"Ready_Upgrade".equals(name) && !Infrared.command(store, name, request)) {
                keepUnchangedDelays(store, sn, name, request);
                editBound(sn, name, request);
                if ("PowerSocket.Dynamic".equals(name)) {
                    // a dynamic mode is sent whole: it replaces the last one, fields and all
                    store.configsOf(sn).remove(name);
                }
                store.write(sn, name, request);
                activateScenarios(store, request);
            }
        }
        return 0;
    }

    /** A power strip's delay entry sent with Enable -1 means "leave as it is": it keeps the stored entry. */
    private static void keepUnchangedDelays(DemoStore store, String sn, String name, JSONObject request) {
        JSONObject body = store.body(sn, name);
        if (!"PowerSocket.DelaySwitch".equals(name) || body == null || request.getJSONArray(name) == null) {
            return;
        }
        JSONArray sent = request.getJSONArray(name);
        JSONArray stored = body.getJSONArray(name);
        for (int i = 0; stored != null && i < Math.min(sent.size(), stored.size()); i++) {
            if (sent.getJSONObject(i).getIntValue("Enable") == -1) {
                sent.set(i, stored.get(i));
            }
        }
    }

    /**
     * LinkCenter.SubdevName renames the bound LAN device SN (DevName); LinkCenter.SubdevDel unbinds
     * it: out of LinkCenter.Binddevlist, back into LinkCenter.Subdevlist.
     */
    private static void editBound(String sn, String name, JSONObject request) {
        JSONObject edit = "LinkCenter.SubdevName".equals(name) || "LinkCenter.SubdevDel".equals(name)
                ? request.getJSONObject(name) : null;
        if (edit == null) {
            return;
        }
        JSONArray bound = DemoStore.list(sn, "LinkCenter.Binddevlist");
        for (int i = 0; i < bound.size(); i++) {
            JSONObject item = bound.getJSONObject(i);
            if (!item.getString("SN").equals(edit.getString("SN"))) {
                continue;
            }
            if ("LinkCenter.SubdevName".equals(name)) {
                item.put("DevName", edit.getString("DevName"));
            } else {
                bound.remove(i);
                JSONObject lan = new JSONObject();
                lan.put("SN", item.getString("SN"));
                lan.put("DeviceType", item.getIntValue("DeviceType"));
                DemoStore.list(sn, "LinkCenter.Subdevlist").add(lan);
            }
            return;
        }
    }

    /** Renames ({DevName, SubSN} entries) or unbinds (SubSN strings) sub-devices of the gateway. */
    private static void editDevTable(DemoStore store, String sn, String name, JSONArray items) {
        JSONObject body = store.body(sn, "LinkCenter.DevTable");
        if (body == null || items == null) {
            return;
        }
        JSONArray table = body.getJSONArray("LinkCenter.DevTable");
        for (Object item : items) {
            String sub = item instanceof JSONObject ? ((JSONObject) item).getString("SubSN") : String.valueOf(item);
            for (int i = table.size() - 1; i >= 0; i--) {
                if (sub.equals(table.getJSONObject(i).getString("SubSN"))) {
                    if ("LinkCenter.DelMatch".equals(name)) {
                        table.remove(i);
                    } else {
                        table.getJSONObject(i).put("DevName", ((JSONObject) item).getString("DevName"));
                    }
                }
            }
        }
    }

    /**
     * An ACTIVE scenario runs its controls: every control entry (a list of objects naming a SubSN)
     * of the stored scenario with that Ordinal is set into the sub-device's LinkCenter.Status.
     */
    private static void activateScenarios(DemoStore store, JSONObject request) {
        JSONArray items = request.getJSONArray("LinkCenterSuper.Scenario");
        if (items == null) {
            return;
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (!"ACTIVE".equals(item.getString("Func"))) {
                continue;
            }
            for (Object stored : findScenarios(store, item.getIntValue("Ordinal"))) {
                for (Map.Entry<String, Object> e : ((JSONObject) stored).entrySet()) {
                    if (!(e.getValue() instanceof JSONArray)) {
                        continue;
                    }
                    for (Object control : (JSONArray) e.getValue()) {
                        String sub = DemoStore.subSn(control);
                        if (sub != null && store.configs.containsKey(sub)) {
                            JSONObject set = new JSONObject(true);
                            JSONArray one = new JSONArray();
                            one.add(control);
                            set.put(e.getKey(), one);
                            store.write(sub, "LinkCenter.Status", set);
                        }
                    }
                }
            }
        }
    }

    private static List<Object> findScenarios(DemoStore store, int ordinal) {
        List<Object> found = new ArrayList<>();
        for (String sn : store.configs.keySet()) {
            JSONObject body = store.body(sn, "LinkCenterSuper.Scenario");
            JSONArray list = body == null ? null : body.getJSONArray("LinkCenterSuper.Scenario");
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.getJSONObject(i).getIntValue("Ordinal") == ordinal) {
                    found.add(list.getJSONObject(i));
                }
            }
        }
        return found;
    }

    public static int DevLogout(int userId, String sn, int seq) {
        // DevLogout does nothing, and an open play, download or intercom handle stays open. In the
        // real FunSDK, this call ends the session with the device.
        return 0;
    }

    /** The gateway's sub-device table follows a rename (LinkCenter.DevName) or an unpairing (LinkCenter.DelMatch). */
    private static void editDevTable(String sn, String name, JSONObject request) {
        JSONArray subs = request == null ? null : request.getJSONArray("LinkCenter.SubSN");
        if (subs == null || !("LinkCenter.DevName".equals(name) || "LinkCenter.DelMatch".equals(name))) {
            return;
        }
        synchronized (DemoStore.get()) {
            JSONArray table = DemoStore.list(sn, "LinkCenter.DevTable");
            for (Object sub : subs) {
                String subSn = sub instanceof JSONObject ? ((JSONObject) sub).getString("SubSN") : String.valueOf(sub);
                for (int i = table.size() - 1; i >= 0; i--) {
                    if (subSn.equals(table.getJSONObject(i).getString("SubSN"))) {
                        if ("LinkCenter.DelMatch".equals(name)) {
                            table.remove(i);
                        } else {
                            table.getJSONObject(i).put("DevName", ((JSONObject) sub).getString("DevName"));
                        }
                    }
                }
            }
        }
    }

    /** Whether the login (UserName, MD5 PassWord) is the account device's own. */
    private static boolean login(DemoStore store, JSONObject dev, JSONObject login) {
        return String.valueOf(dev.getString("user")).equals(login.getString("UserName"))
                && store.passwordMd5(dev).equals(login.getString("PassWord"));
    }

    /** ModifyPassword: with the right old login, the device (and the login the SDK keeps for it) takes NewPassWord. */
    private static int changePassword(DemoStore store, JSONObject dev, JSONObject change) {
        if (dev == null || change == null) {
            return dev == null ? EFUN_ERROR.EE_NOT_FOUND : EFUN_ERROR.EE_PARAM_ERROR;
        }
        if (!login(store, dev, change)) {
            return EFUN_ERROR.EE_DVR_PASSWORD_NOT_VALID;
        }
        dev.put("passwordMd5", change.getString("NewPassWord"));
        dev.remove("devicePassword");
        return 0;
    }

    /**
     * LinkCenter.SubdevAdd: the gateway binds the LAN device SN (out of LinkCenter.Subdevlist, into
     * LinkCenter.Binddevlist) or, bound already, takes its new login. Status 1 online, 0 not
     * reachable, 2 the login is not the device's; Camera 1 when a camera is bound.
     */
    private static int bindSubdev(DemoStore store, String sn, JSONObject add) {
        if (add == null || store.body(sn, "LinkCenter.Binddevlist") == null) {
            return add == null ? EFUN_ERROR.EE_PARAM_ERROR : EFUN_ERROR.EE_NOT_FOUND;
        }
        JSONArray lan = DemoStore.list(sn, "LinkCenter.Subdevlist");
        JSONArray bound = DemoStore.list(sn, "LinkCenter.Binddevlist");
        String sub = add.getString("SN");
        JSONObject item = null;
        int cameras = 0;
        for (int i = 0; i < bound.size(); i++) {
            if (bound.getJSONObject(i).getIntValue("DeviceType") == 0) {
                cameras++;
            }
            if (bound.getJSONObject(i).getString("SN").equals(sub)) {
                item = bound.getJSONObject(i);
            }
        }
        for (int i = lan.size() - 1; i >= 0 && item == null; i--) {
            if (lan.getJSONObject(i).getString("SN").equals(sub)) {
                item = lan.getJSONObject(i);
                bound.add(lan.remove(i));
            }
        }
        if (item == null) {
            return EFUN_ERROR.EE_NOT_FOUND;
        }
        JSONObject dev = store.device(sub);
        int status = 1;
        if (dev != null) {
            if (!item.containsKey("DevName")) {
                item.put("DevName", dev.getString("name"));
            }
            status = !store.reachable(sub) ? 0 : login(store, dev, add) ? 1 : 2;
        }
        item.put("Status", status);
        item.put("Camera", cameras > 0 ? 1 : 0);
        return 0;
    }

    /** MD5 of the text, as lower-case hex. */
    public static String DevMD5Encrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- firmware upgrade: "Upgrade.Latest" in a (sub-)device's configs names the newest version ----

    private static String upgradeTarget(String sn, byte[] subDev) {
        SDK_SubDevInfo info = new SDK_SubDevInfo();
        DataDecoder.bytesToStruct(info, subDev);
        String sub = DataDecoder.bytesToString(info.st_0_SubDevSN);
        return DemoStore.get().configs.containsKey(sub) ? sub : sn;
    }

    private static String latestVersion(String sn) {
        JSONObject body = DemoStore.get().body(sn, "Upgrade.Latest");
        return body == null ? null : body.getString("SoftWareVersion");
    }

    /** 5125: arg1 1 when a newer version than the one sent is there, else 0. */
    public static int DevCheckUpgradeEx(int userId, String sn, byte[] subDev, int seq) {
        SDK_SubDevInfo info = new SDK_SubDevInfo();
        DataDecoder.bytesToStruct(info, subDev);
        String latest = latestVersion(upgradeTarget(sn, subDev));
        if (!DemoStore.get().reachable(sn)) {
            reply(userId, 5125, EFUN_ERROR.EE_DEV_NOT_ONLINE, null, null, seq);
        } else {
            boolean newer = latest != null && !latest.equals(DataDecoder.bytesToString(info.st_2_SoftWareVer));
            JSONObject json = new JSONObject(true);
            json.put("SoftWareVersion", latest);
            reply(userId, 5125, newer ? 1 : 0, json.toJSONString(), null, seq);
        }
        return 0;
    }

    /** 5119, then 5120 progress (arg1 phase 1 download, 2 send, 3 upgrade, 10 done; arg2 percent). */
    public static int DevStartUpgradeEx(int userId, String sn, byte[] subDev, int state, int seq) {
        String target = upgradeTarget(sn, subDev);
        String latest = latestVersion(target);
        if (latest == null || !DemoStore.get().reachable(sn)) {
            reply(userId, 5119, latest == null ? EFUN_ERROR.EE_NOT_FOUND : EFUN_ERROR.EE_DEV_NOT_ONLINE, sn, null, seq);
            return 0;
        }
        setVersion(target, latest);
        upgradeProgress(userId, sn, seq, new int[]{1, 50, 1, 100, 2, 50, 2, 100, 3, 100, 10, 0});
        return 0;
    }

    /** As DevStartUpgradeEx, with a firmware file that must exist (its version is not known). */
    public static int DevStartUpgradeByFileEx(int userId, String sn, String subSn, String path, int seq) {
        if (path == null || !new File(path).isFile()) {
            reply(userId, 5119, EFUN_ERROR.EE_NOT_FOUND, sn, null, seq);
            return 0;
        }
        upgradeProgress(userId, sn, seq, new int[]{2, 50, 2, 100, 3, 100, 10, 0});
        return 0;
    }

    private static void upgradeProgress(int userId, String sn, int seq, int[] steps) {
        reply(userId, 5119, 0, sn, null, seq);
        for (int i = 0; i < steps.length; i += 2) {
            post(userId, 5120, steps[i], steps[i + 1], sn, null, seq, userId, 300L * (i / 2 + 1));
        }
    }

    /** Every stored object (or list entry) that carries SoftWareVersion gets the new one. */
    private static void setVersion(String sn, String version) {
        DemoStore store = DemoStore.get();
        synchronized (store) {
            for (Object body : store.configsOf(sn).values()) {
                for (Object value : ((JSONObject) body).values()) {
                    for (Object item : value instanceof JSONArray ? (JSONArray) value : Collections.singletonList(value)) {
                        if (item instanceof JSONObject && ((JSONObject) item).containsKey("SoftWareVersion")) {
                            ((JSONObject) item).put("SoftWareVersion", version);
                        }
                    }
                }
            }
        }
    }

    /** 1 when the path (a/b/c) is true or non-zero in the device's "SystemFunction" config. */
    public static int GetDevAbility(String sn, String path) {
        Object node = DemoStore.get().body(sn, "SystemFunction");
        node = node == null ? null : ((JSONObject) node).get("SystemFunction");
        for (String part : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).get(part) : null;
        }
        return DataDecoder.getBoolean(node) ? 1 : 0;
    }

    /** No cloud streaming service here. */
    public static int GetDSSAbility(String sn, int channel) {
        // GetDSSAbility always gives 0, whatever the device or channel. The real FunSDK reports
        // the device's cloud streaming ability here.
        return 0;
    }

    /** No local network search here: nothing is found. */
    public static int DevIsSearched(String sn, byte[] info) {
        return 0;
    }

    public static int DevPTZControl(int userId, String sn, int channel, int command, int stop, int speed, int seq) {
        // DevPTZControl only checks that the device is online, and it posts no message. command,
        // stop and speed are ignored, so nothing moves. The real FunSDK sends the pan/tilt/zoom
        // command to the camera.
        return DemoStore.get().reachable(sn) ? 0 : EFUN_ERROR.EE_DEV_NOT_ONLINE;
    }

    // ---- records: the camera's "OPFileQuery" config lists them ----

    static long seconds(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static void setTime(SDK_TIME t, long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        t.st_0_dwYear = c.get(Calendar.YEAR);
        t.st_1_dwMonth = c.get(Calendar.MONTH) + 1;
        t.st_2_dwDay = c.get(Calendar.DAY_OF_MONTH);
        t.st_3_dwHour = c.get(Calendar.HOUR_OF_DAY);
        t.st_4_dwMinute = c.get(Calendar.MINUTE);
        t.st_5_dwSecond = c.get(Calendar.SECOND);
    }

    /** The record files overlapping [from, to] seconds. */
    private static List<JSONObject> records(String sn, long from, long to) {
        List<JSONObject> found = new ArrayList<>();
        JSONObject body = DemoStore.get().body(sn, "OPFileQuery");
        JSONArray list = body == null ? null : body.getJSONArray("OPFileQuery");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject f = list.getJSONObject(i);
            if (seconds(f.getString("EndTime")) >= from && seconds(f.getString("BeginTime")) <= to) {
                found.add(f);
            }
        }
        return found;
    }

    /** 5101: arg1 = file count, pData = packed H264_DVR_FILE_DATA. */
    public static int DevFindFile(int userId, String sn, byte[] findInfo, int max, int timeout, int seq) {
        H264_DVR_FINDINFO find = new H264_DVR_FINDINFO();
        DataDecoder.bytesToStruct(find, findInfo);
        if (!DemoStore.get().reachable(sn)) {
            reply(userId, 5101, EFUN_ERROR.EE_DEV_NOT_ONLINE, sn, null, seq);
            return 0;
        }
        List<JSONObject> found = records(sn, find.st_2_startTime.toSeconds(), find.st_3_endTime.toSeconds());
        H264_DVR_FILE_DATA[] files = new H264_DVR_FILE_DATA[Math.min(found.size(), max)];
        for (int i = 0; i < files.length; i++) {
            JSONObject f = found.get(i);
            files[i] = new H264_DVR_FILE_DATA();
            files[i].st_1_size = f.getIntValue("FileLength");
            DataDecoder.writeString(files[i].st_2_fileName, f.getString("FileName"));
            setTime(files[i].st_3_beginTime, seconds(f.getString("BeginTime")));
            setTime(files[i].st_4_endTime, seconds(f.getString("EndTime")));
            files[i].st_6_StreamType = find.st_6_StreamType;
        }
        reply(userId, 5101, files.length, sn, DataDecoder.structToBytes(files), seq);
        return 0;
    }

    /** 5102: pData = SDK_SearchByTimeResult, one 4-bit flag per minute of the day (1 = recorded). */
    public static int DevFindFileByTime(int userId, String sn, byte[] search, int timeout, int seq) {
        SDK_SearchByTime find = new SDK_SearchByTime();
        DataDecoder.bytesToStruct(find, search);
        if (!DemoStore.get().reachable(sn)) {
            reply(userId, 5102, EFUN_ERROR.EE_DEV_NOT_ONLINE, sn, null, seq);
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(find.st_3_stBeginTime.st_0_year, find.st_3_stBeginTime.st_1_month - 1, find.st_3_stBeginTime.st_2_day);
        long day = c.getTimeInMillis() / 1000;
        SDK_SearchByTimeResult result = new SDK_SearchByTimeResult();
        byte[] map = result.st_1_ByTimeInfo[0].st_1_cRecordBitMap;
        for (JSONObject f : records(sn, day, day + 86399)) {
            long from = Math.max(0, (seconds(f.getString("BeginTime")) - day) / 60);
            long to = Math.min(1439, (seconds(f.getString("EndTime")) - day) / 60);
            for (long m = from; m <= to; m++) {
                map[(int) (m / 2)] |= (byte) (m % 2 == 0 ? 0x01 : 0x10);
            }
        }
        post(userId, 5102, 0, 0, sn, DataDecoder.structToBytes(result), seq, userId, 0);
        return 0;
    }

    /** 5133: a placeholder picture at path, str = path. */
    public static int DevSearchPicture(int userId, String sn, int cmd, int size, int timeout, byte[] json, int count,
                                       int channel, String path, int seq) {
        // cmd, size, timeout, json, count and channel are ignored. Instead of fetching the
        // device's pictures as the real FunSDK does, this writes one grey placeholder picture at
        // path.
        reply(userId, 5133, placeholder(path, true), path, null, seq);
        return 0;
    }

    public static int StopDevSearchPic(int userId, String sn, int seq) {
        // StopDevSearchPic has nothing to stop, because DevSearchPicture has already posted its
        // 5133 answer when it returns.
        return 0;
    }

    /** 5116 start, 5118 progress (arg1 total, arg2 done), 5117 done: the file is written at path. */
    public static int DevDowonLoadByFile(int userId, String sn, byte[] file, String path, int seq) {
        H264_DVR_FILE_DATA data = new H264_DVR_FILE_DATA();
        DataDecoder.bytesToStruct(data, file);
        return download(userId, sn, Math.max(data.st_1_size, 1), path, seq, span(data.st_3_beginTime, data.st_4_endTime));
    }

    public static int DevDowonLoadByTime(int userId, String sn, byte[] findInfo, String path, int seq) {
        H264_DVR_FINDINFO find = new H264_DVR_FINDINFO();
        DataDecoder.bytesToStruct(find, findInfo);
        int size = 0;
        for (JSONObject f : records(sn, find.st_2_startTime.toSeconds(), find.st_3_endTime.toSeconds())) {
            size += f.getIntValue("FileLength");
        }
        return download(userId, sn, Math.max(size, 1), path, seq, span(find.st_2_startTime, find.st_3_endTime));
    }

    /** A media file's time span as its placeholder holds it: the begin and the end time, one a line. */
    private static String span(SDK_TIME begin, SDK_TIME end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.US);
        return format.format(new Date(begin.toSeconds() * 1000)) + "\n" + format.format(new Date(end.toSeconds() * 1000)) + "\n";
    }

    private static int download(final int userId, String sn, int total, final String path, int seq,
                                final String span) {
        final int handle = open(userId, sn);
        if (!DemoStore.get().reachable(sn)) {
            post(userId, 5116, EFUN_ERROR.EE_DEV_NOT_ONLINE, 0, path, null, seq, handle, 0);
            return handle;
        }
        post(userId, 5116, 0, 0, path, null, seq, handle, 0);
        post(userId, 5118, total, total / 2, path, null, seq, handle, 300);
        post(userId, 5118, total, total, path, null, seq, handle, 600);
        mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!STOPPED.contains(handle)) {
                    // The downloaded file holds only the begin and end time text written by span,
                    // not video. MediaPlayLocalFile reads this text back to recover the span. The
                    // real FunSDK writes the recorded media here.
                    writeText(path, span);
                }
            }
        }, 650);
        post(userId, 5117, 0, 0, path, null, seq, handle, 700);
        return handle;
    }

    public static int DevStopDownLoad(int handle) {
        return close(handle);
    }

    private static synchronized int open(int userId, String sn) {
        HANDLES.put(nextId, new Object[]{userId, sn});
        return nextId++;
    }

    private static synchronized int close(int handle) {
        STOPPED.add(handle);
        return HANDLES.remove(handle) != null ? 0 : EFUN_ERROR.EE_PARAM_ERROR;
    }

    private static synchronized Object[] handle(int handle) {
        return HANDLES.get(handle);
    }

    private static int writeText(String path, String text) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
            return 0;
        } catch (IOException e) {
            return EFUN_ERROR.EE_NOT_FOUND;
        }
    }

    /** Writes a small picture (or a short text for other media); 0 or an error code. */
    static int placeholder(String path, boolean picture) {
        if (path == null) {
            return EFUN_ERROR.EE_PARAM_ERROR;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (picture) {
                // Snapshots and thumbnails are a 16x9 grey JPEG, not a frame from the stream as
                // the real FunSDK gives. Records get one line of text instead.
                Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                out.write(("placeholder media " + file.getName() + "\n").getBytes("UTF-8"));
            }
            return 0;
        } catch (IOException e) {
            return EFUN_ERROR.EE_NOT_FOUND;
        }
    }

    // ---- media: handles and play states, nothing is decoded or shown ----

    /** 5501 start, then 5516 buffering and 5517 playing, each with sender = the handle. */
    public static int MediaRealPlay(int userId, String sn, int channel, int stream, View view, int seq) {
        int handle = open(userId, sn);
        // channel, stream and view are ignored, and nothing is decoded or drawn. The real FunSDK
        // plays the live stream into view. Here, only the 5501, 5516, 5526 and 5517 messages are
        // posted.
        startPlay(userId, sn, handle, seq, null);
        return handle;
    }

    /** As MediaRealPlay for the record at the search's start time; 5508 then gives that time. */
    public static int MediaNetRecordPlayByTime(int userId, String sn, byte[] findInfo, View view, int seq) {
        H264_DVR_FINDINFO find = new H264_DVR_FINDINFO();
        DataDecoder.bytesToStruct(find, findInfo);
        int handle = open(userId, sn);
        long start = find.st_2_startTime.toSeconds();
        if (records(sn, start, find.st_3_endTime.toSeconds()).isEmpty()) {
            post(userId, 5501, EFUN_ERROR.EE_NOT_FOUND, 0, sn, null, seq, handle, 0);
            return handle;
        }
        startPlay(userId, sn, handle, seq, new SimpleDateFormat(TIME, Locale.US).format(new Date(start * 1000)));
        return handle;
    }

    private static void startPlay(int userId, String sn, int handle, int seq, String time) {
        if (!DemoStore.get().reachable(sn)) {
            post(userId, 5501, EFUN_ERROR.EE_DEV_NOT_ONLINE, 0, sn, null, seq, handle, 0);
            return;
        }
        post(userId, 5501, 0, 0, sn, null, seq, handle, 100);
        post(userId, 5516, 0, 0, sn, null, seq, handle, 200);
        JSONObject lens = DemoStore.get().body(sn, "FishEyeFrame");
        if (lens != null) {
            post(userId, 5526, 0, 4, sn, fishEyeFrame(lens.getJSONObject("FishEyeFrame")), seq, handle, 300);
        }
        post(userId, 5517, 0, 0, sn, null, seq, handle, 400);
        if (time != null) {
            post(userId, 5508, 0, 0, time, null, seq, handle, 500);
        }
    }

    /**
     * A local media file the stand-in wrote (a download): 5501 with str = "begin;end" (its time
     * span), 5516, 5517, then 5508 with its begin; 5501 fails for a file without a span.
     */
    public static int MediaPlayLocalFile(int userId, String path, View view, int seq) {
        int handle = open(userId, path);
        String[] span = null;
        try {
            String text = new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), "UTF-8");
            span = text.split("\n");
        } catch (IOException e) {
            span = null;
        }
        if (span == null || span.length < 2 || seconds(span[0]) == 0 || seconds(span[1]) == 0) {
            post(userId, 5501, EFUN_ERROR.EE_NOT_FOUND, 0, path, null, seq, handle, 0);
            return handle;
        }
        post(userId, 5501, 0, 0, span[0] + ";" + span[1], null, seq, handle, 100);
        post(userId, 5516, 0, 0, path, null, seq, handle, 200);
        post(userId, 5517, 0, 0, path, null, seq, handle, 400);
        post(userId, 5508, 0, 0, span[0], null, seq, handle, 500);
        return handle;
    }

    /** 5526's data for a software-dewarped fish-eye lens: an 8-byte header, then SDK_FishEyeFrameSW. */
    private static byte[] fishEyeFrame(JSONObject lens) {
        SDK_FishEyeFrameSW frame = new SDK_FishEyeFrameSW();
        frame.st_1_lensType = lens.getIntValue("LensType");
        frame.st_2_centerOffsetX = lens.getIntValue("CenterOffsetX");
        frame.st_3_centerOffsetY = lens.getIntValue("CenterOffsetY");
        frame.st_4_radius = lens.getIntValue("Radius");
        frame.st_5_imageWidth = lens.getIntValue("ImageWidth");
        frame.st_6_imageHeight = lens.getIntValue("ImageHeight");
        frame.st_7_viewAngle = lens.getIntValue("ViewAngle");
        byte[] body = DataDecoder.structToBytes(frame);
        byte[] data = new byte[8 + body.length];
        System.arraycopy(body, 0, data, 8, body.length);
        return data;
    }

    public static int MediaPause(int handle, int pause, int seq) {
        // MediaPause ignores pause and only checks that the handle is open. Playback has no state
        // to pause here.
        return handle(handle) != null ? 0 : EFUN_ERROR.EE_PARAM_ERROR;
    }

    public static int MediaStop(int handle) {
        return close(handle);
    }

    public static int MediaSetSound(int handle, int volume, int seq) {
        // MediaSetSound ignores volume and only checks that the handle is open.
        return handle(handle) != null ? 0 : EFUN_ERROR.EE_PARAM_ERROR;
    }

    /** 5508 with the time played now ("yyyy-MM-dd HH:mm:ss"); time is in seconds since the epoch. */
    public static int MediaSeekToTime(int handle, int offset, int time, int seq) {
        Object[] h = handle(handle);
        if (h == null) {
            return EFUN_ERROR.EE_PARAM_ERROR;
        }
        String now = new SimpleDateFormat(TIME, Locale.US).format(new Date((time + (long) offset) * 1000));
        post((Integer) h[0], 5508, 0, 0, now, null, seq, handle, 0);
        return 0;
    }

    /** 5507: a placeholder picture at path. */
    public static int MediaSnapImage(int handle, String path, int seq) {
        return mediaFile(handle, 5507, path, true, seq);
    }

    /** 5507 as MediaSnapImage. */
    public static int MediaGetThumbnail(int handle, String path, int seq) {
        return mediaFile(handle, 5507, path, true, seq);
    }

    /** 5505: a placeholder record file at path; 5506 when stopped. */
    public static int MediaStartRecord(int handle, String path, int seq) {
        Object[] h = handle(handle);
        if (h != null) {
            h = new Object[]{h[0], h[1], path};
            synchronized (FunSDK.class) {
                HANDLES.put(handle, h);
            }
        }
        return mediaFile(handle, 5505, path, false, seq);
    }

    public static int MediaStopRecord(int handle, int seq) {
        Object[] h = handle(handle);
        if (h == null || h.length < 3) {
            return EFUN_ERROR.EE_PARAM_ERROR;
        }
        post((Integer) h[0], 5506, 0, 0, (String) h[2], null, seq, handle, 0);
        return 0;
    }

    private static int mediaFile(int handle, int what, String path, boolean picture, int seq) {
        Object[] h = handle(handle);
        if (h == null) {
            return EFUN_ERROR.EE_PARAM_ERROR;
        }
        post((Integer) h[0], what, placeholder(path, picture), 0, path, null, seq, handle, 0);
        return 0;
    }

    public static int MediaSetPlayView(int handle, View view, int seq) {
        // MediaSetPlayView ignores view, because nothing is ever drawn.
        return handle(handle) != null ? 0 : EFUN_ERROR.EE_PARAM_ERROR;
    }

    // ---- intercom: the device keeps "talk" = listen / send while one is open; no sound is carried ----

    /** The intercom's handle, or an error code when the device is not online. */
    public static int DevTalkOpen(int userId, String sn, int seq) {
        DemoStore store = DemoStore.get();
        if (!store.reachable(sn)) {
            return EFUN_ERROR.EE_DEV_NOT_ONLINE;
        }
        synchronized (store) {
            store.device(sn).put("talk", "listen");
        }
        return open(userId, sn);
    }

    /** send 1: the phone's voice goes to the device; 0: the device is listened to. */
    public static int DevTalkSend(int handle, int send) {
        Object[] h = handle(handle);
        JSONObject dev = h == null ? null : DemoStore.get().device((String) h[1]);
        if (dev == null) {
            return EFUN_ERROR.EE_PARAM_ERROR;
        }
        dev.put("talk", send == 1 ? "send" : "listen");
        return 0;
    }

    public static int DevTalkClose(int handle) {
        Object[] h = handle(handle);
        JSONObject dev = h == null ? null : DemoStore.get().device((String) h[1]);
        if (dev != null) {
            dev.remove("talk");
        }
        return close(handle);
    }

    public static int SetIntAttr(int handle, int attr, int value) {
        // SetIntAttr ignores handle, attr and value, and always gives 0.
        return 0;
    }

    /** {year, month, day, hour, minute, second} as seconds since the epoch, local time. */
    public static int ToTimeType(int[] time) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(time[0], time[1] - 1, time[2], time[3], time[4], time[5]);
        return (int) (c.getTimeInMillis() / 1000);
    }

    // ---- infra-red remotes: the "infrared" table of demo-account.json ----

    public static int InfraRedIRemoteClientSetPath(String path) {
        return Infrared.setPath(path);
    }

    public static byte[] InfraRedIRemoteClientLoadBrands() {
        return Infrared.loadBrands();
    }

    public static byte[] InfraRedIRemoteClientLoadRemotes() {
        return Infrared.loadRemotes();
    }

    public static byte[] InfraRedIRemoteClientExactMatchAirRemotes(byte[] page, byte[] key, byte[] state) {
        return Infrared.match(page, key, state);
    }

    public static byte[] InfraRedIRemoteManagerGetRemoteByID(String name, String id) {
        return Infrared.remote(name, id);
    }

    public static int InfraRedIRemoteManagerAddRemote(byte[] remote) {
        return Infrared.addRemote(remote);
    }

    public static byte[] InfraRedIInfraredFetcherGetAirRemoteStatus(byte[] remote) {
        return Infrared.getState(remote);
    }

    public static int InfraRedIInfraredFetcherSetAirRemoteStatus(String name, byte[] state) {
        return Infrared.setState(name, state);
    }

    public static byte[] InfraRedIInfraredFetcherFetchAirTimerInfrared(byte[] remote, byte[] key, byte[] state) {
        return Infrared.code(remote, key, state);
    }
}
