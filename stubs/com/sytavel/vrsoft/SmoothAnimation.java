// Stand-in for the VR renderer's eased animation (part of the native renderer no registry serves).
package com.sytavel.vrsoft;

public class SmoothAnimation extends Animation2 {
    public SmoothAnimation(AnimationListener listener) {
        super(listener);
    }
}
