/*
 * Keeps one text string in a file named dynamic.txt inside a SceneLamp folder under
 * MyEyeApplication.arp. getDynamicString and saveDynamicData are the public entry points; both map
 * an empty or null string to failure (null or false). Reading and writing both call
 * ensureFileExists first, so the folder and an empty file are created on first use. Exceptions are
 * printed and swallowed: a read returns what it gathered and a write returns false.
 */
package com.smarthome.util;

import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.utils.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class DynamicFileStore {
    public static String getDynamicString() {
        String str = readDynamicFile();
        // An empty file and a just-created file both come back as null.
        return !StringUtils.isEmptyOrNull(str) ? str : null;
    }

    public static boolean saveDynamicData(String data) {
        return StringUtils.isEmptyOrNull(data) ? false : writeDynamicFile(data);
    }

    private static String readDynamicFile() {
        File file = new File(MyEyeApplication.arp + "SceneLamp" + File.separator + "dynamic.txt");
        // A missing file is created empty and reported as absent, so a first read returns null
        // rather than an empty string.
        if (!ensureFileExists(file)) {
            return null;
        }
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer result = new StringBuffer();
        try {
            String tempString;
            isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
            br = new BufferedReader(isr);
            // readLine strips line breaks and they are not added back, so a file holding "a", a
            // newline and "b" reads as "ab".
            while (true) {
                tempString = br.readLine();
                if (tempString == null) {
                    break;
                }
                result.append(tempString);
            }
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Streams are closed before returning; a close failure is printed but the text read is
            // still returned.
            return result.toString();
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            // On a read error the partial text gathered so far is returned, possibly empty.
            return result.toString();
        } catch (Throwable th2) {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            // Throwables that are not Exceptions, such as Errors, are rethrown after the streams
            // are closed.
            throw th2;
        }
    }

    // Creates the file (and its folders) when missing; returns whether it already existed.
    private static boolean ensureFileExists(File file) {
        if (!file.exists()) {
            try {
                // Parent folders are made first because createNewFile throws an IOException when
                // the folder is missing.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns false even when creation succeeded, since the file holds nothing yet.
            return false;
        }
        return true;
    }

    private static boolean writeDynamicFile(String content) {
        File file = new File(MyEyeApplication.arp + "SceneLamp" + File.separator + "dynamic.txt");
        // The return value is ignored; the call matters because it makes the parent folders, which
        // FileWriter does not create.
        ensureFileExists(file);
        BufferedWriter bw = null;
        try {
            // Append is false, so each save replaces the whole file content.
            BufferedWriter bw2 = new BufferedWriter(new FileWriter(file, false));
            try {
                bw2.write(content);
                bw2.flush();
                if (bw2 != null) {
                    try {
                        bw2.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bw = bw2;
            } catch (Exception e2) {
                bw = bw2;
                try {
                    e2.printStackTrace();
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    // A write or flush failure closes the writer and reports false.
                    return false;
                } catch (Throwable th2) {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    throw th2;
                }
            } catch (Throwable th3) {
                bw = bw2;
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                throw th3;
            }
            return true;
        } catch (Exception e5) {
            e5.printStackTrace();
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            // Opening the writer failed, so nothing was written.
            return false;
        }
    }
}
