/*
 * Bundles a position, a login response JSON string and a connect type into one mutable holder; the
 * constructor fills all three and getters return them as stored, without parsing or checks.
 */
package com.VelvoVel.entity;

/**
 * 登录结果包装类
 */
public class LoginResultWrapper {

    //需要变化的位置
    private int mPos;

    //登录返回的json字符串
    private String mJsonStr;

    //成功的登录方式
    private int mConnectType;

    public LoginResultWrapper(int mPos, String mJsonStr, int mConnectType) {
        this.mPos = mPos;
        // The JSON text is kept as a raw string, including null if passed.
        this.mJsonStr = mJsonStr;
        this.mConnectType = mConnectType;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int mPos) {
        this.mPos = mPos;
    }

    public String getJsonStr() {
        return mJsonStr;
    }

    public void setJsonStr(String mJsonStr) {
        this.mJsonStr = mJsonStr;
    }

    public int getConnectType() {
        return mConnectType;
    }

    public void setConnectType(int mConnectType) {
        this.mConnectType = mConnectType;
    }

}
