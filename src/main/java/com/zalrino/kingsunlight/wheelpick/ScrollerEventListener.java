package com.zalrino.kingsunlight.wheelpick;

/**
 * Hears a value picker scroll: the value passed while it moves, a value set, and the value it
 * came to rest on.
 */
public interface ScrollerEventListener {
    void onScrolling(int value);

    void onValueChanged(int value);

    void onScrollFinished(int value);
}
