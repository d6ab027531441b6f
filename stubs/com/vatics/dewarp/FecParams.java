// Stand-in for the dewarp library's lens parameters (a native library no registry serves).
package com.vatics.dewarp;

public class FecParams {
    public final int imageWidth;
    public final int imageHeight;
    public final int centerX;
    public final int centerY;
    public final int radius;

    public FecParams(int imageWidth, int imageHeight, int centerX, int centerY, int radius) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }
}
