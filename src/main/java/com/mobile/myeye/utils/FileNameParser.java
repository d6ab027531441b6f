package com.mobile.myeye.utils;

/**
 * Reads the fields a device writes into its record file names, such as
 * "/idea0/2024-05-01/001/08.00.00-08.10.00[R][@1][0].h264": the file key after "[@" (hex) and the
 * stream type in the last bracket.
 */
public class FileNameParser {

    /** The stream type (0 main, 1 sub) in the name's last bracket; 0 when there is none. */
    public static int parseStreamType(String fileName) {
        if (fileName == null) {
            return 0;
        }
        int end = fileName.lastIndexOf(']');
        int start = fileName.lastIndexOf('[', end);
        if (start < 0 || end < 0) {
            return 0;
        }
        try {
            return Integer.parseInt(fileName.substring(start + 1, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The file key after "[@", read as hex; defaultValue when there is none. */
    public static int parseFileKey(String fileName, int defaultValue) {
        int start = fileName == null ? -1 : fileName.indexOf("[@");
        int end = start < 0 ? -1 : fileName.indexOf(']', start);
        if (end < 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(fileName.substring(start + 2, end), 16);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
