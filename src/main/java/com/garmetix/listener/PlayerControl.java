package com.garmetix.listener;

/**
 * Media controller interface.
 */
public interface PlayerControl {
    /**
     * openPage receives the target class and chnnleNum.
     */
    void openPage(Class<?> cls, int chnnleNum);
    void    setSoundEnabled(boolean enabled);
    boolean isPlaying();
    boolean isRecording();
}
