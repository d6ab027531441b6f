/*
 * Converts brightness between 0–255 and 0–99 scales with rounding and clamping.
 */
package com.smarthome.util;

public class BrightnessConverter {
    public static int get255To100(int src) {
        // Example: 128 × 99 / 255 ≈ 49.7, rounded to 50; converting back, 50 × 255 / 99 ≈ 128.8
        // gives 129, so a round trip can shift by one.
        double result = (double) Math.round(((double) src) * 99.0d / 255.0d);
        if (result <= 0.0d) {
            result = 0.0d;
        }
        if (result >= 99.0d) {
            result = 99.0d;
        }
        return (int) result;
    }

    public static int get100To255(int src) {
        double result = (double) Math.round(((double) src) * 255.0d / 99.0d);
        if (result < 0.0d) {
            result = 0.0d;
        }
        if (result > 255.0d) {
            result = 255.0d;
        }
        return (int) result;
    }
}
