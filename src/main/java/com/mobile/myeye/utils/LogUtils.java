/*
 * Debug and info logging methods taking a tag and a message; both bodies are empty.
 */
package com.mobile.myeye.utils;

public class LogUtils {
    // 不输出日志
    public static void logDebug(String tag, String message) {
    }

    // 不输出日志
    public static void logInfo(String tag, String message) {
    }

}
