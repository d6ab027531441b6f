package com.mobile.myeye.json;

import com.smarthome.util.BrightnessConverter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A bulb setting as a lamp timer carries it ("PowerSocket.Bulb"): Enable (0 off, 1 colour, 2
 * colour temperature), Luma 1..100 and the colour. The colour is kept 0..255 here and sent 0..99,
 * as the lamp takes it.
 */
public class PowerSocketBulb implements Serializable {

    private int Enable;
    private int Luma;
    private int Red;
    private int Green;
    private int Blue;

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }

    public int getLuma() {
        return Luma;
    }

    public void setLuma(int luma) {
        Luma = luma;
    }

    public int getRed() {
        return Red;
    }

    public void setRed(int red) {
        Red = red;
    }

    public int getGreen() {
        return Green;
    }

    public void setGreen(int green) {
        Green = green;
    }

    public int getBlue() {
        return Blue;
    }

    public void setBlue(int blue) {
        Blue = blue;
    }

    /** Reads the object the caller found under name. */
    public boolean onParse(JSONObject obj, String name) {
        if (obj == null) {
            return false;
        }
        Enable = obj.optInt("Enable");
        Luma = obj.optInt("Luma");
        Red = BrightnessConverter.get100To255(obj.optInt("Red"));
        Green = BrightnessConverter.get100To255(obj.optInt("Green"));
        Blue = BrightnessConverter.get100To255(obj.optInt("Blue"));
        return true;
    }

    /** The object the caller stores under name. */
    public JSONObject getSendMsg(String name) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("Enable", Enable);
            obj.put("Luma", Luma);
            obj.put("Red", BrightnessConverter.get255To100(Red));
            obj.put("Green", BrightnessConverter.get255To100(Green));
            obj.put("Blue", BrightnessConverter.get255To100(Blue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
