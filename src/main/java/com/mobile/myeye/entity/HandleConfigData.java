package com.mobile.myeye.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a device config reply ({"Name": n, "Ret": r, n: value}) into a bean or a list of beans,
 * and builds config requests ({"Name": n, "SessionID": s, key: value}).
 */
public class HandleConfigData<T> {

    private String _Name;
    private int _Ret;
    private Object _Obj;

    /**
     * Parses the reply; with a class, the value under its Name becomes get_Obj (a bean, or a list
     * of beans for an array). Null when the text is not a JSON object.
     */
    public JsonBuilder getDataObj(String json, Class<?> clazz) {
        return getDataObj(json, null, clazz);
    }

    /** As getDataObj(json, clazz), reading the value under key instead of under Name. */
    public JsonBuilder getDataObj(String json, String key, Class<?> clazz) {
        JsonBuilder reply;
        try {
            JSONObject parsed = JSON.parseObject(json);
            if (parsed == null) {
                return null;
            }
            reply = new JsonBuilder(parsed);
        } catch (RuntimeException e) {
            return null;
        }
        _Name = reply.getString("Name");
        _Ret = reply.containsKey("Ret") ? reply.getIntValue("Ret") : 0;
        if (clazz != null) {
            _Obj = convert(reply.get(key != null ? key : _Name), clazz);
        }
        return reply;
    }

    /** The value under the reply's Name as the class (see getDataObj); also kept as get_Obj. */
    public Object getTObj(JSONObject reply, Class<?> clazz) {
        _Obj = reply == null ? null : convert(reply.get(reply.getString("Name")), clazz);
        return _Obj;
    }

    /** The value under key as a list of the class (one bean gives a list of one). */
    public static <E> List<E> getTObj(JSONObject reply, String key, Class<E> clazz) {
        List<E> list = new ArrayList<>();
        Object value = reply == null ? null : reply.get(key);
        if (value instanceof JSONArray) {
            list.addAll(((JSONArray) value).toJavaList(clazz));
        } else if (value != null) {
            Object json = JSON.toJSON(value);
            list.add(json instanceof JSON ? JSON.toJavaObject((JSON) json, clazz)
                    : JSON.parseObject(JSON.toJSONString(value), clazz));
        }
        return list;
    }

    private static Object convert(Object value, Class<?> clazz) {
        if (value instanceof JSONArray) {
            return ((JSONArray) value).toJavaList(clazz);
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).toJavaObject(clazz);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public T get_Obj() {
        return (T) _Obj;
    }

    public void set_Obj(Object obj) {
        _Obj = obj;
    }

    public int get_Ret() {
        return _Ret;
    }

    public String get_Name() {
        return _Name;
    }

    public void set_Name(String name) {
        _Name = name;
    }

    /** The request that sets get_Obj under get_Name. */
    public String getSendData() {
        return getSendData(_Name, "0x1234", _Obj);
    }

    /** True when the reply's Ret is 100 (success). */
    public static boolean getDataRet(String json) {
        try {
            JSONObject reply = JSON.parseObject(json);
            return reply != null && reply.getIntValue("Ret") == 100;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static JSONObject getSendJsonObj(String sessionId, String name, String key, Object value) {
        JSONObject request = new JSONObject(true);
        request.put("Name", name);
        request.put("SessionID", sessionId);
        request.put(key, value);
        return request;
    }

    /** A request that sets the value under name. */
    public static String getSendData(String name, String sessionId, Object value) {
        return getSendJsonObj(sessionId, name, name, value).toJSONString();
    }

    /**
     * A request whose value under name is a list (a single value becomes a list of one; an entity
     * that holds its list under name, as the reply is read into it, gives that list).
     */
    public static String getSendListData(String name, String sessionId, Object value) {
        Object json = JSON.toJSON(value);
        if (json instanceof JSONObject && ((JSONObject) json).containsKey(name)) {
            value = ((JSONObject) json).get(name);
        }
        Object list = value instanceof List || value instanceof Object[] ? value : new Object[]{value};
        return getSendJsonObj(sessionId, name, name, list).toJSONString();
    }

    /** The name of a per-channel config, such as "Camera.Param.[0]". */
    public static String getFullName(String name, int channel) {
        return name + ".[" + channel + "]";
    }

    /** "0x0000000A" gives 10; unreadable text gives 0. */
    public static int getIntFromHex(String hex) {
        if (hex == null) {
            return 0;
        }
        try {
            return (int) Long.parseLong(hex.trim().replace("0x", "").replace("0X", ""), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getHexFromInt(int value) {
        return String.format("0x%08X", value);
    }
}
