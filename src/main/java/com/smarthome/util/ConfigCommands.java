/*
 * Static wrappers over the FunSDK config calls that fix the buffer size, channel and 5000 ms
 * timeout; results go to whichever receiver registered msgId.
 */
package com.smarthome.util;

import com.lib.FunSDK;

public class ConfigCommands {
    public static void getConfig(int msgId, String devId, String configName) {
        getConfigWithFlag(msgId, devId, configName, 0);
    }

    public static void getConfigWithFlag(int msgId, String devId, String configName, int nFlag) {
        FunSDK.DevGetConfigByJson(msgId, devId, configName, 1024, -1, 5000, nFlag);
    }

    public static void setConfigWithFlag(int msgId, String devId, String configName, String jsonString, int nFlag) {
        FunSDK.DevSetConfigByJson(msgId, devId, configName, jsonString, 0, 5000, nFlag);
    }

    /**
     * Unlike setConfigWithFlag, this goes through DevCmdGeneral with command 1042 and a 4096-byte
     * buffer instead of DevSetConfigByJson.
     */
    public static void setConfig(int msgId, String devId, String configName, String jsonString) {
        sendCommand(msgId, devId, configName, jsonString, 0);
    }

    public static void sendCommand(int msgId, String devId, String cmdId, String json, int nFlag) {
        // The JSON is encoded with the platform default charset.
        FunSDK.DevCmdGeneral(msgId, devId, 1042, cmdId, 4096, 5000, json.getBytes(), -1, nFlag);
    }
}
