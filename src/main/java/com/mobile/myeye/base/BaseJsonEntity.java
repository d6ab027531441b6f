package com.mobile.myeye.base;

import org.json.JSONObject;

/**
 * A device config entity that reads itself from, and writes itself to, a JSON object.
 * cmdIsTrue tells whether the last read succeeded; jsonObj holds the object last read or written.
 */
public abstract class BaseJsonEntity {

    public boolean cmdIsTrue;
    protected JSONObject jsonObj;

    public abstract void initByJSONObject(JSONObject jsonObject);

    public abstract void initByJSONObjectStr(String jsonStr);

    public abstract JSONObject getDataByJSONObject();

    /** A JSON number, a decimal text or a "0x" hex text as an int; anything else gives 0. */
    public int getInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        String text = value.toString().trim();
        try {
            if (text.startsWith("0x") || text.startsWith("0X")) {
                return (int) Long.parseLong(text.substring(2), 16);
            }
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
