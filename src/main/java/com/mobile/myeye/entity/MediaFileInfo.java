package com.mobile.myeye.entity;

/**
 * A picture or video file that a socket page took, as SocketCaptureAdapter shows it: fileType 2 is
 * a picture, 1 a video.
 */
public class MediaFileInfo {

    public int fileType;
    private String filePath;

    public MediaFileInfo(String filePath, int fileType) {
        this.filePath = filePath;
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }
}
