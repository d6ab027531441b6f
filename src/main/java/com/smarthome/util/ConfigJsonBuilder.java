/*
 * Builds and parses device config JSON with fastjson. Building uses one static JSONObject shared
 * by all callers: put adds a key, startRequest adds SessionID and Name, a build method adds the
 * payload, and toJsonAndReset serializes and then clears it. Each build must therefore finish
 * before another starts, including across threads.
 */
package com.smarthome.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ConfigJsonBuilder {
    private static JSONObject jsonObject;
    private static ConfigJsonBuilder instance;

    public ConfigJsonBuilder() {

    }

    /**
     * Static, so chained calls on the returned instance all write to the same shared object.
     */
    public static ConfigJsonBuilder put(String key, Object value) {
        if (ConfigJsonBuilder.jsonObject == null) {
            ConfigJsonBuilder.jsonObject = new JSONObject();
        }
        if (instance == null) {
            instance = new ConfigJsonBuilder();
        }
        ConfigJsonBuilder.jsonObject.put(key, value);
        return instance;
    }

    public static ConfigJsonBuilder startRequest(String sessionId, String name) {
        return instance.put("SessionID", sessionId).put("Name", name);
    }

    /**
     * E.g. ("0x1234", "X", cfg) gives {"SessionID":"0x1234","Name":"X","X":cfg}.
     */
    public static String buildSetJson(String sessionId, String name, Object value) {
        startRequest(sessionId, name).put(name, value);
        return toJsonAndReset();
    }

    public static String buildSetJsonWithKey(String sessionId, String name, String key, Object value) {
        startRequest(sessionId, name).put(key, value);
        return toJsonAndReset();
    }

    public static String buildSetJsonFromSource(String sessionId, String name, Object value) {
        // Serializes value first and forwards only its member named name, so the output holds that
        // member rather than the wrapping object.
        JSONObject jsonBuilder = (JSONObject) JSON.toJSON(value);
        startRequest(sessionId, name).put(name, jsonBuilder.get(name));
        return toJsonAndReset();
    }

    public static String buildSetJsonFromSourceKey(String sessionId, String name, String key, Object value) {
        JSONObject jsonBuilder = (JSONObject) JSON.toJSON(value);
        startRequest(sessionId, name).put(key, jsonBuilder.get(key));
        return toJsonAndReset();
    }

    public static String toJsonAndReset() {
        String json = jsonObject.toJSONString();
        // Clearing rather than replacing keeps the object for the next build; any key left by a
        // put without a build would be included in that next output.
        jsonObject.clear();
        return json;
    }

    public static <E> E fromJson(String json, Class<E> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <E> E fromJsonField(String json, String field, Class<E> clazz) {
        JSONObject root = JSON.parseObject(json);
        String fieldJson = root.getString(field);
        return fromJson(fieldJson, clazz);
    }

    public static int getRetCode(String json) {
        JSONObject root = JSON.parseObject(json);
        // -1 means the reply carried no Ret key.
        int retCode = -1;
        if (root.containsKey("Ret"))
            retCode = root.getIntValue("Ret");
        return retCode;
    }
}
