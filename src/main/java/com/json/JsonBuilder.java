package com.json;

import com.alibaba.fastjson.JSONObject;

/**
 * A JSON object that is built key by key and sent as text.
 */
public class JsonBuilder extends JSONObject {

    public JsonBuilder() {
    }

    public JsonBuilder(java.util.Map<String, Object> map) {
        super(map);
    }

    public String toJsonString() {
        return toJSONString();
    }
}
