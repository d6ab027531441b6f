/*
 * Bundles the details of one timing operation: a send target, a type, and either a timing entry
 * with its list position or a success flag, depending on which constructor is used. The POWER,
 * USB, TIMING and ERROR constants name int values for these fields.
 */
package com.smarthome.module.ManySocket.entity;

public class ManySocketTimingWrapper {

    public static final int POWER = 0;
    public static final int USB = 1;
    public static final int TIMING = 2;
    public static final int ERROR = -1;

    private boolean isSuccess;
    /**
     * Both sendObject and type default to -1, which equals ERROR, until a constructor or setter
     * assigns them.
     */
    private int mSendObject = -1;
    private int mType = -1;
    private PowerSocketTiming mTiming;
    private int mPos;

    public ManySocketTimingWrapper() {
    }

    public ManySocketTimingWrapper(int sendObject, int type, PowerSocketTiming timing, int pos) {
        mSendObject = sendObject;
        mType = type;
        mTiming = timing;
        mPos = pos;
    }

    public ManySocketTimingWrapper(int sendObject, int type, boolean isSuccess) {
        mSendObject = sendObject;
        mType = type;
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getSendObject() {
        return mSendObject;
    }

    public void setSendObject(int sendObject) {
        mSendObject = sendObject;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public PowerSocketTiming getTiming() {
        return mTiming;
    }

    public void setTiming(PowerSocketTiming timing) {
        mTiming = timing;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        this.mPos = pos;
    }
}
