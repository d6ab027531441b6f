package com.smarthome.module.ManySocket.entity;

/**
 * The outcome of one set command: the position it was for (an outlet, or a timing's index), the
 * success flag and, for timing lists, the order type (0 add, 1 update, 2 delete).
 */
public class ManySocketResult {

    private int mPos;
    private boolean isSuccess;
    private int mOrderType;

    public ManySocketResult(int pos, boolean isSuccess, int orderType) {
        mPos = pos;
        this.isSuccess = isSuccess;
        mOrderType = orderType;
    }

    public ManySocketResult(int pos, boolean isSuccess) {
        this(pos, isSuccess, 0);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getPos() {
        return mPos;
    }

    public int getOrderType() {
        return mOrderType;
    }
}
