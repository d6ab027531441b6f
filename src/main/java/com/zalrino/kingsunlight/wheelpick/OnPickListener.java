package com.zalrino.kingsunlight.wheelpick;

/**
 * What the lamp's colour wheel reports: the power and voice toggles, and the colour with its
 * brightness while the cursor moves and when it is let go.
 */
public interface OnPickListener {

    void onSwitchToggled(boolean on);

    void onVoiceToggled(boolean on);

    void onColorPicked(int color, int value);

    void onColorMoving(int color, int value);
}
