package com.smarthome.module.ManySocket.entity;

/**
 * Where a small delay ring sits, so an expanded ring can be moved back to it.
 */
public class DelayPos {

    private float x;
    private float y;

    public DelayPos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
