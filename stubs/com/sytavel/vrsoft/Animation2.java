// Stand-in for the VR renderer's value animation (part of the native renderer no registry
// serves): nothing is drawn, so it goes straight to the end value.
package com.sytavel.vrsoft;

public class Animation2 {
    public interface AnimationListener {
        void onUpdate(double value);

        void onEnd();
    }

    private final AnimationListener listener;

    public Animation2(AnimationListener listener) {
        this.listener = listener;
    }

    public void animate(double from, double to, int ms) {
        listener.onUpdate(to);
        listener.onEnd();
    }

    public void cancel() {
    }
}
