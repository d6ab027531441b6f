// Stand-in state for the device SDK: the demo account, its devices and each device's configs, loaded from demo-account.json.
package com.lib;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A config is kept as the body of the device's answer: the keys beside Name, Ret and SessionID
 * (usually one key, the config name). Sub-devices of the gateway have their own serial numbers.
 */
public final class DemoStore {
    static final String[] HEADER = {"Name", "Ret", "SessionID"};

    final JSONObject account;
    final JSONArray devices;
    final JSONObject configs;
    final JSONObject infrared;
    /** Serial numbers each config request last went to, per gateway and config name. */
    private final Map<String, List<String>> lastTargets = new HashMap<>();
    /** Configs got by ModelName: their lists hold entries of several models, each set replaces its own. */
    private final Set<String> modelNamed = new HashSet<>();

    private static DemoStore instance;

    static synchronized DemoStore get() {
        if (instance == null) {
            instance = new DemoStore();
        }
        return instance;
    }

    private DemoStore() {
        JSONObject root;
        try (InputStream in = DemoStore.class.getResourceAsStream("demo-account.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            root = JSON.parseObject(out.toString("UTF-8"), Feature.OrderedField);
        } catch (Exception e) {
            throw new IllegalStateException("com/lib/demo-account.json", e);
        }
        account = root.getJSONObject("account");
        devices = root.getJSONArray("devices");
        configs = root.getJSONObject("configs");
        infrared = root.getJSONObject("infrared");
    }

    JSONObject device(String sn) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.getJSONObject(i).getString("sn").equals(sn)) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account's device, if it is online. */
    boolean reachable(String sn) {
        JSONObject dev = device(sn);
        return dev != null && dev.getBooleanValue("online");
    }

    /** Whether the login the account keeps for the device is the device's own ("devicePassword", else the same). */
    boolean loginAccepted(String sn) {
        JSONObject dev = device(sn);
        return dev == null || !dev.containsKey("devicePassword")
                || dev.getString("devicePassword").equals(dev.getString("password"));
    }

    /** The device's own password as its MD5: the one a ModifyPassword set ("passwordMd5"), else "devicePassword", else the login's. */
    String passwordMd5(JSONObject dev) {
        if (dev.containsKey("passwordMd5")) {
            return dev.getString("passwordMd5");
        }
        return FunSDK.DevMD5Encrypt(String.valueOf(dev.getString(dev.containsKey("devicePassword") ? "devicePassword" : "password")));
    }

    JSONObject configsOf(String sn) {
        JSONObject map = configs.getJSONObject(sn);
        if (map == null) {
            map = new JSONObject(true);
            configs.put(sn, map);
        }
        return map;
    }

    /** The body stored for a config, or null. */
    JSONObject body(String sn, String name) {
        JSONObject map = configs.getJSONObject(sn);
        return map == null ? null : map.getJSONObject(name);
    }

    /**
     * The answer to a get: the stored bodies of every serial number the request names (its
     * SubSN values, else the device itself) joined, lists end to end. Null if none is stored.
     */
    synchronized JSONObject read(String sn, String name, JSONObject request) {
        List<String> targets = targets(sn, name, request, true);
        JSONObject answer = null;
        for (String target : targets) {
            JSONObject body = body(target, name);
            if (body == null) {
                continue;
            }
            if (answer == null) {
                answer = new JSONObject(true);
            }
            for (Map.Entry<String, Object> e : body.entrySet()) {
                Object have = answer.get(e.getKey());
                if (have instanceof JSONArray && e.getValue() instanceof JSONArray) {
                    ((JSONArray) have).addAll((JSONArray) e.getValue());
                } else if (have == null) {
                    answer.put(e.getKey(), copy(e.getValue()));
                }
            }
        }
        if (answer == null && !targets.contains(sn)) {
            JSONObject body = body(sn, name);
            answer = body == null ? null : (JSONObject) copy(body);
        }
        final String model = request.getString("ModelName");
        if (model != null && answer != null) {
            // only the entries of the named model (e.g. a socket's PowerSocket.Usb timers)
            modelNamed.add(name);
            for (Object list : answer.values()) {
                if (list instanceof JSONArray) {
                    ((JSONArray) list).removeIf(item -> !(item instanceof JSONObject) || !((JSONObject) item).containsKey(model));
                }
            }
        }
        return answer;
    }

    /**
     * Stores what a set sends: each key's value goes to the serial number its entries name
     * (SubSN), else to the one the last request for this config named, else to the device.
     */
    synchronized void write(String sn, String name, JSONObject request) {
        List<String> fallback = targets(sn, name, request, false);
        for (Map.Entry<String, Object> e : request.entrySet()) {
            if (isHeader(e.getKey())) {
                continue;
            }
            Object value = e.getValue();
            if (value instanceof JSONArray && !fallback.contains(sn)) {
                // entries go to the sub-device they name
                Map<String, JSONArray> parts = new HashMap<>();
                for (String target : fallback) {
                    parts.put(target, new JSONArray());
                }
                for (Object item : (JSONArray) value) {
                    String sub = subSn(item);
                    String target = sub != null && configs.containsKey(sub) ? sub : fallback.get(0);
                    if (!parts.containsKey(target)) {
                        parts.put(target, new JSONArray());
                    }
                    if (!removed(item)) {
                        parts.get(target).add(item);
                    }
                }
                for (Map.Entry<String, JSONArray> part : parts.entrySet()) {
                    JSONObject body = bodyFor(part.getKey(), name);
                    if (modelNamed.contains(name)) {
                        keepOtherModels(body.get(e.getKey()), (JSONArray) value, part.getValue());
                    }
                    put(body, e.getKey(), part.getValue());
                }
            } else {
                for (String target : fallback) {
                    put(bodyFor(target, name), e.getKey(), value);
                }
            }
        }
    }

    private JSONObject bodyFor(String sn, String name) {
        JSONObject map = configsOf(sn);
        JSONObject body = map.getJSONObject(name);
        if (body == null) {
            body = new JSONObject(true);
            map.put(name, body);
        }
        return body;
    }

    /** Puts the stored entries of models the set does not send (its entries' object keys) in front of part. */
    private static void keepOtherModels(Object stored, JSONArray sent, JSONArray part) {
        Set<String> models = new HashSet<>();
        for (Object item : sent) {
            if (!(item instanceof JSONObject)) {
                continue;
            }
            for (Map.Entry<String, Object> f : ((JSONObject) item).entrySet()) {
                if (f.getValue() instanceof JSONObject) {
                    models.add(f.getKey());
                }
            }
        }
        if (!(stored instanceof JSONArray) || models.isEmpty()) {
            return;
        }
        int at = 0;
        for (Object old : (JSONArray) stored) {
            if (old instanceof JSONObject && Collections.disjoint(((JSONObject) old).keySet(), models)) {
                part.add(at++, old);
            }
        }
    }

    /** One key of a body: lists are replaced or edited by Func tags, objects are merged. */
    static void put(JSONObject body, String key, Object value) {
        Object have = body.get(key);
        if (value instanceof JSONArray) {
            JSONArray items = (JSONArray) value;
            if (!items.isEmpty() && items.get(0) instanceof JSONObject
                    && ((JSONObject) items.get(0)).containsKey("Func")) {
                JSONArray list = have instanceof JSONArray ? (JSONArray) have : new JSONArray();
                for (Object item : items) {
                    edit(list, (JSONObject) copy(item));
                }
                body.put(key, list);
                return;
            }
            if (have instanceof JSONArray) {
                applyMasks((JSONArray) have, items);
            }
            body.put(key, copy(items));
        } else if (value instanceof JSONObject && have instanceof JSONObject) {
            ((JSONObject) have).putAll((JSONObject) copy(value));
        } else {
            body.put(key, copy(value));
        }
    }

    /** ADD appends (with a free Ordinal), CHANGE replaces, DELETE removes, by Ordinal. */
    private static void edit(JSONArray list, JSONObject item) {
        String func = item.getString("Func");
        item.remove("Func");
        int ordinal = item.getIntValue("Ordinal");
        int index = -1;
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            int o = list.getJSONObject(i).getIntValue("Ordinal");
            max = Math.max(max, o);
            if (o == ordinal) {
                index = i;
            }
        }
        if ("ADD".equals(func)) {
            if (index >= 0 || !item.containsKey("Ordinal") || ordinal <= 0) {
                item.put("Ordinal", max + 1);
            }
            list.add(item);
        } else if ("CHANGE".equals(func) && index >= 0) {
            list.set(index, item);
        } else if ("DELETE".equals(func) && index >= 0) {
            list.remove(index);
        }
    }

    /**
     * A control entry with IgnoreMask changes only the other bits of the ControlMask stored for
     * the same SubSN.
     */
    private static void applyMasks(JSONArray stored, JSONArray items) {
        for (Object o : items) {
            if (!(o instanceof JSONObject) || !((JSONObject) o).containsKey("IgnoreMask")) {
                continue;
            }
            JSONObject item = (JSONObject) o;
            for (Object s : stored) {
                JSONObject old = (JSONObject) s;
                if (item.getString("SubSN") != null && item.getString("SubSN").equals(old.getString("SubSN"))) {
                    int ignore = item.getIntValue("IgnoreMask");
                    item.put("ControlMask", (old.getIntValue("ControlMask") & ignore)
                            | (item.getIntValue("ControlMask") & ~ignore));
                    item.put("IgnoreMask", 0);
                }
            }
        }
    }

    /**
     * The sub-devices a request names, known ones only; else, for a set, the ones the last get
     * of this config named; else sn.
     */
    private List<String> targets(String sn, String name, JSONObject request, boolean isRead) {
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, Object> e : request.entrySet()) {
            // LinkCenterSuper.* (scenarios, timers, linkages, defences) belong to the centre itself
            if (isHeader(e.getKey()) || name.startsWith("LinkCenterSuper.")) {
                continue;
            }
            collect(e.getValue(), found, e.getKey().endsWith("SubSN"));
        }
        String key = sn + "/" + name;
        if (found.isEmpty()) {
            List<String> last = lastTargets.get(key);
            return last != null && !isRead ? last : listOf(sn);
        }
        if (isRead) {
            lastTargets.put(key, found);
        }
        return found;
    }

    private void collect(Object value, List<String> found, boolean namesSubSn) {
        if (namesSubSn && value instanceof String) {
            add(found, (String) value);
        } else if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) {
                collect(item, found, namesSubSn);
            }
        } else if (value instanceof JSONObject) {
            add(found, subSn(value));
        }
    }

    private void add(List<String> found, String sub) {
        if (sub != null && configs.containsKey(sub) && !found.contains(sub)) {
            found.add(sub);
        }
    }

    /** An entry whose ModelType (or that of an object one level inside it) is -1 asks the device to drop it. */
    static boolean removed(Object item) {
        if (!(item instanceof JSONObject)) {
            return false;
        }
        JSONObject obj = (JSONObject) item;
        if (Integer.valueOf(-1).equals(obj.getInteger("ModelType"))) {
            return true;
        }
        for (Object v : obj.values()) {
            if (v instanceof JSONObject && Integer.valueOf(-1).equals(((JSONObject) v).getInteger("ModelType"))) {
                return true;
            }
        }
        return false;
    }

    /** The SubSN of an entry, or of an object one level inside it. */
    static String subSn(Object item) {
        if (!(item instanceof JSONObject)) {
            return null;
        }
        JSONObject obj = (JSONObject) item;
        if (obj.get("SubSN") instanceof String) {
            return obj.getString("SubSN");
        }
        for (Object v : obj.values()) {
            if (v instanceof JSONObject && ((JSONObject) v).get("SubSN") instanceof String) {
                return ((JSONObject) v).getString("SubSN");
            }
        }
        return null;
    }

    // ---- for the push and alarm service (com.lib.Mps.MpsClient) ----

    /** Stores the device's push flag and answers what with arg1 0, or an error if unknown. */
    public static int setPush(int userId, int what, String sn, boolean on, int seq) {
        JSONObject dev = get().device(sn);
        if (dev != null) {
            dev.put("push", on);
        }
        return reply(userId, what, dev == null ? EFUN_ERROR.EE_NOT_FOUND : 0, sn, null, seq);
    }

    /** The list a device's config holds under its own name (empty if none). */
    public static synchronized JSONArray list(String sn, String name) {
        JSONObject body = get().body(sn, name);
        JSONArray list = body == null ? null : body.getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    /** The list a device's config holds under key, such as LinkCenter.Status's Remote.AutoSend (empty if none). */
    public static synchronized JSONArray list(String sn, String name, String key) {
        JSONObject body = get().body(sn, name);
        JSONArray list = body == null ? null : body.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    public static long time(String text) {
        return FunSDK.seconds(text);
    }

    public static int reply(int userId, int what, int arg1, String str, byte[] data, int seq) {
        FunSDK.reply(userId, what, arg1, str, data, seq);
        return 0;
    }

    public static byte[] text(String text) {
        return FunSDK.cString(text);
    }

    public static int picture(String path) {
        return FunSDK.placeholder(path, true);
    }

    static boolean isHeader(String key) {
        for (String h : HEADER) {
            if (h.equals(key)) {
                return true;
            }
        }
        return false;
    }

    static Object copy(Object value) {
        return value instanceof JSONObject || value instanceof JSONArray
                ? JSON.parse(JSON.toJSONString(value), Feature.OrderedField) : value;
    }

    private static List<String> listOf(String sn) {
        List<String> list = new ArrayList<>();
        list.add(sn);
        return list;
    }
}
