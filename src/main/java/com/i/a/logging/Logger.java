/*
 * Sends each message to logcat and, through EncryptedLogWriter, to an encrypted stream with an
 * "E/" or "D/" prefix on the tag. A static level gates output: errors pass while level is at most
 * 4, debug messages only while it is at most 1, and the default 0 lets both through. The stream
 * and key are shared static fields; while either is null or empty the encrypted write returns
 * early and only logcat gets the message.
 */
package com.i.a.logging;

import android.os.Build;
import android.util.Log;

import java.io.PrintStream;

public class Logger {
    private static int level = 0;
    private static PrintStream logStream;
    private static byte[] desKey;
    private static final String deviceInfo;

    static {
        // Build properties joined once at class load into one bracketed string such as
        // "VERSION.RELEASE:[...] ... USER:[...]".
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("VERSION.RELEASE:[").append(Build.VERSION.RELEASE);
        infoBuilder.append("] VERSION.CODENAME:[").append(Build.VERSION.CODENAME);
        infoBuilder.append("] VERSION.INCREMENTAL:[").append(Build.VERSION.INCREMENTAL);
        infoBuilder.append("] BOARD:[").append(Build.BOARD);
        infoBuilder.append("] DEVICE:[").append(Build.DEVICE);
        infoBuilder.append("] DISPLAY:[").append(Build.DISPLAY);
        infoBuilder.append("] FINGERPRINT:[").append(Build.FINGERPRINT);
        infoBuilder.append("] HOST:[").append(Build.HOST);
        infoBuilder.append("] MANUFACTURER:[").append(Build.MANUFACTURER);
        infoBuilder.append("] MODEL:[").append(Build.MODEL);
        infoBuilder.append("] PRODUCT:[").append(Build.PRODUCT);
        infoBuilder.append("] TAGS:[").append(Build.TAGS);
        infoBuilder.append("] TYPE:[").append(Build.TYPE);
        infoBuilder.append("] USER:[").append(Build.USER).append("]");
        deviceInfo = infoBuilder.toString();
    }

    public static void error(String tag, String msg) {
        // a null argument array means the message is not formatted
        errorFormatted(tag, msg, (Object[]) null);
    }

    public static void debug(String tag, String msg) {
        debugFormatted(tag, msg, (Object[]) null);
    }

    /**
     * Called with no varargs, args is an empty non-null array, so msg still goes through
     * String.format and a literal '%' must be written '%%'; only the explicit null from error and
     * debug skips formatting.
     */
    public static void errorFormatted(String tag, String msg, Object... args) {
        if (level > 4) {
            return;
        }
        if (args != null) {
            msg = String.format(msg, args);
        }
        Log.e(tag, msg);
        EncryptedLogWriter.write(logStream, desKey, "E/" + tag, msg);
    }

    public static void debugFormatted(String tag, String msg, Object... args) {
        if (level > 1) {
            return;
        }
        if (args != null) {
            msg = String.format(msg, args);
        }
        Log.d(tag, msg);
        EncryptedLogWriter.write(logStream, desKey, "D/" + tag, msg);
    }
}
