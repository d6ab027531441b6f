/*
 * Holds an alarm's audio type and message as two strings, each read and written under the JSON key
 * of the same name through fastjson annotations on its getter and setter.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Alarm {
    private String AudioType;
    private String AlarmMsg;

    @JSONField(name = "AudioType")
    public String getAudioType() {
        return AudioType;
    }

    @JSONField(name = "AudioType")
    public void setAudioType(String audioType) {
        AudioType = audioType;
    }

    @JSONField(name = "AlarmMsg")
    public String getAlarmMsg() {
        return AlarmMsg;
    }

    @JSONField(name = "AlarmMsg")
    public void setAlarmMsg(String alarmMsg) {
        AlarmMsg = alarmMsg;
    }
}
