/*
 * Static helpers for file work: formatting byte counts as text, copying files and assets, deleting
 * files and directory trees, measuring file and folder sizes, and renaming, with writeText as the
 * one instance method. Error handling differs by method: copyFile and getFolderSize catch
 * exceptions, copyAsset and writeText throw IOException, and the delete helpers return booleans
 * that reflect which branch ran rather than the result of File.delete.
 */
package com.mobile.myeye.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtils {

    public void writeText(String path, String text) throws IOException {
        File f = new File(path);
        // Opening the stream creates or truncates the file; text is encoded with the platform
        // default charset, and the finally closes the stream even when write throws.
        FileOutputStream stream = new FileOutputStream(f);
        try {
            stream.write(text.getBytes());
        } finally {
            stream.close();
        }
    }

    /**
     * Type picks the unit ladder: 0 starts at B, 1 treats size as already in K, 2 as already in M,
     * and each step divides by 1024. E.g. type 0 with 1536 gives 1.5 and so "1.50K".
     */
    public static String formatSize(long size, int type) {
        String sizeStr = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (type == 0) { //类型0：自动
            if (size == 0) {
                sizeStr = "0.00B";
            } else if (size < 1024) {
                sizeStr = df.format((double) size) + "B";
            } else if (size < 1048576) {
                sizeStr = df.format((double) size / 1024) + "K";
            } else if (size < 1073741824) {
                sizeStr = df.format((double) size / 1048576) + "M";
            } else {
                sizeStr = df.format((double) size / 1073741824) + "G";
            }
        } else if (type == 1) { //自动在K~T之间转换
            if (size == 0) {
                sizeStr = "0.00K";
            } else if (size < 1024) {
                sizeStr = df.format((double) size) + "K";
            } else if (size < 1048576) {
                sizeStr = df.format((double) size / 1024) + "M";
            } else if (size < 1073741824) {
                sizeStr = df.format((double) size / 1048576) + "G";
            } else {
                sizeStr = df.format((double) size / 1073741824) + "T";
            }
        } else if (type == 2) { //自动在M~T之间转换
            if (size == 0) {
                sizeStr = "0.00M";
            } else if (size < 1024) {
                sizeStr = df.format((double) size) + "M";
            } else if (size < 1048576) {
                sizeStr = df.format((double) size / 1024) + "G";
            } else if (size < 1073741824) {
                sizeStr = df.format((double) size / 1048576) + "T";
            }
        }
        return sizeStr;
    }


    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source skips the copy and returns false; false also comes from an
            // exception.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        // Copies in 1444-byte chunks; newPath is created or truncated, and the
                        // nested finally blocks close both streams even if a read or write fails.
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; //字节数 文件大小
                            System.out.println(bytesum);
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean deleteRecursive(File file) {
        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return false;
        }

        // A plain file is deleted but false is returned, so callers get false for a file and true
        // for a directory whatever File.delete did.
        if (file.isFile()) {
            file.delete();
            return false;
        }

        if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed; that case is handled
            // like an empty directory.
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return true;
            }
            for (int i = 0; i < childFile.length; i++) {
                deleteRecursive(childFile[i]);
            }
            // Children are removed first because File.delete only removes an empty directory.
            file.delete();
        }
        return true;
    }

    /**
     * 功能:删除本地存储的单个文件
     *
     * @param filePath 文件地址
     */
    public static boolean deleteFile(String filePath) {
        // Null or empty path returns false; otherwise true means the file existed, not that the
        // delete succeeded.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                file.delete();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 清空文件夹
     */
    public static boolean clearDirectory(File file) {
        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return false;
        }

        // Only the contents are removed and the directory itself stays; an existing plain file
        // returns true untouched.
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                return true;
            }
            for (int i = 0; i < childFile.length; i++) {
                deleteRecursive(childFile[i]);
            }
        }
        return true;
    }

    /**
     * 取得文件大小
     */
    public static long getFileSize(String inputFile) {
        long size = 0;
        File file = new File(inputFile);
        // Returns 0 for a missing path or a directory.
        if (file.exists() && file.isFile()) {
            size = file.length();
        }
        return size;
    }

    /**
     * <p>功能: 从assets命令下拷贝文件</p>
     *
     * @param context 上下文
     * @param oldPath assets下文件路径
     * @param newPath 指定文件路径
     * @throws IOException
     */
    public static void copyAsset(Context context, String oldPath, String newPath) throws IOException {
        // The destination is created if missing, then opened for overwrite; the nested finally
        // blocks close the asset stream before the output stream, and the output is still closed
        // if opening the asset throws.
        File file = new File(newPath);
        if (!file.exists()) {// 如果文件不存在，则创建新文件
            file.createNewFile();
        }
        OutputStream fos = new FileOutputStream(newPath);// 将要写入的文件
        try {
            InputStream inputStream = context.getAssets().open(oldPath);// 打开要拷贝的文件
            try {
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                // The loop stops on a read result of 0 or -1.
                while ((byteCount = inputStream.read(buffer)) > 0) {// 循环从输入流读取
                    fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                fos.flush();// 刷新缓冲区
            } finally {
                inputStream.close();
            }
        } finally {
            fos.close();
        }
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(String inputFile) {
        // A directory is summed recursively, anything else uses File.length, which is 0 for a
        // missing path; on an exception the trace is printed and 0 is returned.
        long folderSize = 0;
        File file = new File(inputFile);
        try {
            if (file.isDirectory()) {
                folderSize += sumDirectorySize(file);
            } else {
                folderSize += file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderSize;
    }

    /**
     * Adds the length of each non-directory entry and recurses into subdirectories; a directory
     * that cannot be listed contributes 0.
     */
    private static long sumDirectorySize(File file) {
        long folderSize = 0;
        File[] fileList = file.listFiles();

        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    folderSize += sumDirectorySize(fileList[i]);
                } else {
                    folderSize += fileList[i].length();
                }
            }
        }
        return folderSize;
    }

    public static boolean renameFile(File oldFile, File newFile) {
        if (oldFile == null || newFile == null) {
            return false;
        }

        // Null arguments return false; otherwise the result is whatever File.renameTo reports.
        return oldFile.renameTo(newFile);
    }
}
