package com.garmetix.listener;

/**
 * Media controller interface.
 */
public interface PlayerControl {
    /**
     * openPage receives the target class and the time, in seconds, to open it at.
     */
    void openPage(Class<?> cls, int time);
    void    setSoundEnabled(boolean enabled);
    boolean isPlaying();
    boolean isRecording();
}
