package com.mobile.myeye.rangebar;

/**
 * A thumb of the range bar, at its x position on the bar.
 */
public class Thumb {

    private final float x;

    public Thumb(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
