/*
 * Describes a failed request: the failure code, the command that failed, a position and an
 * optional message object, each readable and writable after construction; fields a constructor
 * does not take stay 0 or null.
 */
package com.smarthome.entity;

public class ResultFail {
    private Object message;
    private int mFailCmd;
    private int mFailCode;
    private int mPos;

    /**
     * Code comes before command here, while ResultSuccess's two-int constructor takes position
     * before command; swapping them still compiles, so argument order must be checked by hand.
     */
    public ResultFail(int failCode, int cmd) {
        mFailCode = failCode;
        mFailCmd = cmd;
    }

    /**
     * The first argument, puk, is stored as the failure code.
     */
    public ResultFail(int puk, int mFailCmd, int mPos) {
        mFailCode = puk;
        this.mPos = mPos;
        this.mFailCmd = mFailCmd;
    }

    public ResultFail(int mFailCode, int mFailCmd, int mPos, Object message) {
        this.mFailCode = mFailCode;
        this.mPos = mPos;
        this.mFailCmd = mFailCmd;
        this.message = message;
    }

    public ResultFail() {
    }

    public int getFailCode() {
        return mFailCode;
    }

    public void setFailCode(int mFailCode) {
        this.mFailCode = mFailCode;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int mPos) {
        this.mPos = mPos;
    }

    public int getFailCmd() {
        return mFailCmd;
    }

    public void setFailCmd(int cmd) {
        mFailCmd = cmd;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}
