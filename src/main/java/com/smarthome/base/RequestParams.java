/*
 * Mutable bundle of parameters for one device command: a command name plus either a scene-lamp
 * command or a raw JSON payload. The defaults match ConfigCommands (1024-byte buffer, channel -1,
 * 5000 ms timeout), and mDevId is read from AppState's current device when the object is created.
 */
package com.smarthome.base;

import com.mobile.myeye.config2.AppState;
import com.smarthome.module.scenelamp.entity.SceneLampCmd;

public class RequestParams {
    public String cmdName=null;
    public SceneLampCmd lampCmd = null;
    public int sessionFlag=0;
    public int retryCount=0;
    public int mSize=1024;
    public int channelId=-1;
    public String mDevId= AppState.getInstance().currentDevId;
    public int timeoutMs=5000;
    public boolean isArray=false;
    public String jsonPayload;

    public RequestParams(String cmdName, SceneLampCmd lampCmd){
        this.cmdName=cmdName;
        this.lampCmd=lampCmd;
        this.retryCount=0;
    }

    public RequestParams(String cmdName, String json){
        this.cmdName = cmdName;
        this.jsonPayload = json;
        this.retryCount = 0;
    }
}
