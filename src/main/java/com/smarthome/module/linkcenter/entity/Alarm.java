package com.smarthome.module.linkcenter.entity;

import com.a.a.a.b_2;

/**
 * Holds the alarm part of a linkage action. Both fields stay null until set.
 */
public class Alarm {
    private String AudioType;
    private String AlarmMsg;

    @b_2(name = "AudioType")
    public String getAudioType() {
        return AudioType;
    }

    @b_2(name = "AudioType")
    public void setAudioType(String audioType) {
        AudioType = audioType;
    }

    @b_2(name = "AlarmMsg")
    public String getAlarmMsg() {
        return AlarmMsg;
    }

    @b_2(name = "AlarmMsg")
    public void setAlarmMsg(String alarmMsg) {
        AlarmMsg = alarmMsg;
    }
}
