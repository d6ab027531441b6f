/*
 * Holds one color-light command (red, green, blue, brightness and an active flag) and turns it
 * into JSON for the device, or fills it back from JSON. The color fields use a 0..255 scale, but
 * the JSON uses 0..99: getSendMsg scales down with get255To100, and onParse scales up with
 * get100To255. Luma and Active are written unchanged. Each instance takes its SubSN from the
 * SwitchTimingManager singleton when it is built.
 */
package com.smarthome.module.linkcenter.module.lightbelt.entity;

import com.mobile.myeye.utils.LogUtils;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.scenelamp.entity.SceneLampControl;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指令单元
 * 控制彩灯指令集合
 */
public class ColorLightControlBean extends SceneLampControl implements Serializable {
    /**
     * Used both as the Name value and as the key that wraps the body in getSendMsg().
     */
    public static final String CALSSNAME = "ColorLightControlBean";
    public String Function;

    public int ModelType;
    /**
     * 设备ID
     */
    public String SubSN = SwitchTimingManager.getInstance().getTitle();

    /**
     * The color channels hold the 0..255 scale. Conversion to 0..99 happens only when JSON is
     * built or read.
     */
    public int Red = 0;
    /**
     * 蓝色
     */
    public int Blue = 0;
    /**
     * 亮度
     */
    public int Luma = 0;
    /**
     * 绿色
     */
    public int Green = 0;
    /**
     * 是否激活色彩
     */
    public int Active = 1;


    public ColorLightControlBean() {
    }

    /**
     * The arguments come in the order red, blue, luma, green, active, not RGB order, so callers
     * must match that order by position.
     */
    public ColorLightControlBean(int red, int blue, int luma, int green, int active) {
        this.Red = red;
        this.Blue = blue;
        this.Luma = luma;
        this.Green = green;
        this.Active = active;
    }

    /**
     * These accessors read and write this class's own public fields, which getSendMsg and toString
     * use.
     */
    @Override
    public int getRed() {
        return Red;
    }

    @Override
    public void setRed(int mRed) {
        this.Red = mRed;
    }

    @Override
    public int getBlue() {
        return Blue;
    }

    @Override
    public void setBlue(int mBlue) {
        this.Blue = mBlue;
    }

    @Override
    public int getLuma() {
        return Luma;
    }

    @Override
    public void setLuma(int mLuma) {
        this.Luma = mLuma;
    }

    @Override
    public int getGreen() {
        return Green;
    }

    @Override
    public void setGreen(int mGreen) {
        this.Green = mGreen;
    }


    public int getActive() {
        return Active;
    }


    /**
     * Builds the full message: Name and SessionID at the top level, and the five color values as a
     * body under the CALSSNAME key. Returns null if any put throws JSONException, so callers must
     * handle null.
     */
    public String getSendMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("Name", CALSSNAME);
            json.put("SessionID", "0x02");
            JSONObject body = new JSONObject();
            body.put("Active", Active);
            body.put("Luma", Luma);
            body.put("Red", get255To100(Red));
            body.put("Green", get255To100(Green));
            body.put("Blue", get255To100(Blue));
            json.put(CALSSNAME, body);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        LogUtils.logInfo(CALSSNAME, "json:" + json.toString());
        return json.toString();
    }


    /**
     * 得到要发送的json串
     */
    public JSONObject getSendMsg(String subSn) {
        // Returns only the body, with the same five keys and the same scaling as getSendMsg(), but
        // without the Name and SessionID wrapper. Returns null on JSONException.
        JSONObject object = new JSONObject();
        try {
            object.put("Active", Active);
            object.put("Luma", Luma);
            object.put("Red", get255To100(Red));
            object.put("Green", get255To100(Green));
            object.put("Blue", get255To100(Blue));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

    /**
     * Returns false when the text is not valid JSON; otherwise returns the result of
     * onParse(JSONObject).
     */
    public boolean onParse(String jsonObj) {
        JSONObject object = null;
        try {
            object = new JSONObject(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return onParse(object);
    }

    public void setActive(int active) {
    }

    /**
     * Incoming colors are on the 0..99 scale and are widened to 0..255. getInt throws when a key
     * is missing or not numeric. Setters called before that point keep their new values, so a
     * false result can leave the bean partly updated.
     */
    public boolean onParse(JSONObject object) {
        try {
            setActive(object.getInt("Active"));
            setLuma(object.getInt("Luma"));
            setRed(get100To255(object.getInt("Red")));
            setGreen(get100To255(object.getInt("Green")));
            setBlue(get100To255(object.getInt("Blue")));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the same keys with the same scaling as onParse(JSONObject).
     */
    public boolean onParse(JSONObject object, String subSn) {
        try {
            setActive(object.getInt("Active"));
            setLuma(object.getInt("Luma"));
            setRed(get100To255(object.getInt("Red")));
            setGreen(get100To255(object.getInt("Green")));
            setBlue(get100To255(object.getInt("Blue")));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 255-->100
     */
    private int get255To100(int color) {
        // Scales 0..255 to 0..99 with rounding. For example, 128 gives 128*99/255 = 49.69, which
        // rounds to 50, and 255 gives exactly 99. Input outside 0..255 is clamped to 0..99.
        double temp = color * 99.0;
        temp = Math.round(temp / 255);
        if (temp <= 0) {
            temp = 0;
        } else if (temp >= 99) {
            temp = 99;
        }
        return (int) temp;
    }

    private int get100To255(int color) {
        // Scales 0..99 back to 0..255. For example, 50 gives 50*255/99 = 128.79, which rounds to
        // 129, so the round trip 128 -> 50 -> 129 is not exact. The result is clamped to 0..255.
        double temp = color * 255.0;
        temp = Math.round(temp / 99);
        if (temp < 0) {
            temp = 0;
        } else if (temp > 255) {
            temp = 255;
        }
        return (int) temp;
    }

    @Override
    public String toString() {
        return "ColorLightControlBean [Active=" + Active + ", Luma=" + Luma
                + ", Red=" + Red + ", Green=" + Green + ", Blue=" + Blue + "]";
    }


}
