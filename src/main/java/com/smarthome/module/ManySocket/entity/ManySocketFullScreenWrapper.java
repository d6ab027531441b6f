/*
 * Carries one int type, fixed at construction and read back by getType; the class names two values
 * for it, FULLSCREEN (0) and QUIETFULLSCREEN (1).
 */
package com.smarthome.module.ManySocket.entity;

public class ManySocketFullScreenWrapper {
    public static final int FULLSCREEN = 0;
    public static final int QUIETFULLSCREEN = 1;

    private int mType;

    public ManySocketFullScreenWrapper(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return mType;
    }
}
