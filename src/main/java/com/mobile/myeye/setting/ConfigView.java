package com.mobile.myeye.setting;

/**
 * The settings screen a config controller fills: it gets configs for the controller, and shows
 * each value in a switch (an image per value) or a spinner (a text per value) by view id.
 */
public interface ConfigView {

    void getConfig(ConfigRequest request);

    void initSwitch(int id, int offRes, int offValue, int onRes, int onValue);

    void initSpinner(int id, String[] texts, int[] values);

    void setValue(int id, int value);

    int getValue(int id);

    void onConfigFailed(ConfigRequest request);
}
