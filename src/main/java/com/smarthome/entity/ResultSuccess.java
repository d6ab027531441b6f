/*
 * Describes a successful request: the command it answers, a position and an optional message
 * object; fields a constructor does not take stay 0 or null, and all can be changed later by
 * setters.
 */
package com.smarthome.entity;

public class ResultSuccess {
    private Object mMessage;
    private int mRequestCmd;
    private int pos;

    public ResultSuccess(int requestCmd) {
        mRequestCmd = requestCmd;
    }

    /**
     * Position comes before command here, the reverse of ResultFail's code-then-command order.
     */
    public ResultSuccess(int pos, int mRequestCmd) {
        this.pos = pos;
        this.mRequestCmd = mRequestCmd;
    }

    public ResultSuccess(int pos, int mRequestCmd, Object mMessage) {
        this.pos = pos;
        this.mRequestCmd = mRequestCmd;
        this.mMessage = mMessage;
    }

    public ResultSuccess() {
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getRequestCmd() {
        return mRequestCmd;
    }

    public void setRequestCmd(int requestCmd) {
        mRequestCmd = requestCmd;
    }

    public Object getMessage() {
        return mMessage;
    }

    public void setMessage(Object message) {
        mMessage = message;
    }
}
