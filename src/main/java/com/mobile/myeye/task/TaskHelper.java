package com.mobile.myeye.task;

/** Callbacks of the live view's audio tasks. */
public class TaskHelper {

    /**
     * Told by the intercom task when its state changes; the owner says whether its talk button is
     * held, and is told to release it when the task changed while it was not.
     */
    public interface StateCallback extends RealPlayTask.PlayStateListener {
        void onRelease();

        boolean isPressed();

        @Override
        default void onStateChanged() {
            if (!isPressed()) {
                onRelease();
            }
        }
    }
}
