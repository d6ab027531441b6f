package com.mobile.myeye.entity;

import java.io.Serializable;

/**
 * One record download: the device, the file (a struct of the SDK), where it is saved, and how far
 * it got. Two infos are equal when they are for the same device and file position.
 */
public class DownloadInfo<T> implements Serializable {

    private int position;
    private String devId;
    private T obj;
    private String fileName;
    private int progress;
    private int downloadState;

    public DownloadInfo(int position, String devId, T obj) {
        this.position = position;
        this.devId = devId;
        this.obj = obj;
    }

    public T getObj() {
        return obj;
    }

    public String getDevId() {
        return devId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadInfo)) {
            return false;
        }
        DownloadInfo<?> other = (DownloadInfo<?>) o;
        return position == other.position && (devId == null ? other.devId == null : devId.equals(other.devId));
    }

    @Override
    public int hashCode() {
        return position * 31 + (devId == null ? 0 : devId.hashCode());
    }
}
