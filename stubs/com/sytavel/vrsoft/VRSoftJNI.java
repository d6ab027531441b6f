// Stand-in for the VR renderer's native calls (a native library no registry serves): nothing is
// rendered, so the calls do nothing.
package com.sytavel.vrsoft;

public class VRSoftJNI {
    public static void autoAdjust(int handle) {
    }

    public static void onTouchDown(int handle, float x, float y) {
    }

    public static void onTouchUp(int handle, float x, float y) {
    }

    public static void onTouchMove(int handle, float x, float y) {
    }

    public static void onTouchPinch(int handle, float x1, float y1, float x2, float y2) {
    }

    public static void onTouchFling(int handle, float velocityX, float velocityY) {
    }

    public static void setPTZ(int handle, double yaw, double pitch, double fov, double roll, double spin) {
    }
}
