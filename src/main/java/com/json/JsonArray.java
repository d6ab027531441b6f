package com.json;

import com.alibaba.fastjson.JSONArray;

/**
 * A JSON array that is built item by item (the value of a JsonBuilder key).
 */
public class JsonArray extends JSONArray {
}
