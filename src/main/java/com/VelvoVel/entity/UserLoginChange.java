/*
 * Holds one login-type code; the no-argument constructor leaves it at -1 until setLoginType
 * assigns a value.
 */
package com.VelvoVel.entity;

/**
 * 用户登录成功之后
 */
public class UserLoginChange {

    private int mLoginType = -1;//默认为-1

    public UserLoginChange() {
    }

    public UserLoginChange(int mLoginType) {
        this.mLoginType = mLoginType;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int mLoginType) {
        this.mLoginType = mLoginType;
    }
}
