/*
 * Tracks one download entry in a list: its position, the device file record or search info it came
 * from, and two flags for download progress. Each constructor fills only one of data or info, and
 * every new entry starts not downloading and paused.
 */
package com.mobile.myeye.entity;

import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;

public class DownloadByFileListEntity {
	
	private int index;
	
	private H264_DVR_FILE_DATA data;

	private boolean isDownloading, isPause;

	private H264_DVR_FINDINFO info;

	public DownloadByFileListEntity(int index, H264_DVR_FILE_DATA data) {
		super();
		this.index = index;
		this.data = data;
		isDownloading = false; isPause = true;
	}
	
	public DownloadByFileListEntity(int index, H264_DVR_FINDINFO info) {
		super();
		this.index = index;
		this.info = info;
		isDownloading = false; isPause = true;
	}

	public H264_DVR_FINDINFO getInfo() {
		return info;
	}

	public void setInfo(H264_DVR_FINDINFO info) {
		this.info = info;
	}

	/**
	 * getExq and setExq read and write the index field, which toString prints as exq.
	 */
	public int getExq() {
		return index;
	}

	public void setExq(int index) {
		this.index = index;
	}

	public H264_DVR_FILE_DATA getData() {
		return data;
	}

	public void setData(H264_DVR_FILE_DATA data) {
		this.data = data;
	}

	public boolean isDownloading() {
		return isDownloading;
	}

	public void setDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
	}

	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/**
	 * Equality rests only on the file data, so entries with different indexes but equal data
	 * match, and entries built from search info alone, whose data is null, match nothing.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof DownloadByFileListEntity && this != null && getData() != null) {
			DownloadByFileListEntity en = (DownloadByFileListEntity) o;
			if (en.getData() != null && o instanceof DownloadByFileListEntity) {
				return getData().equals(en.getData());
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "DownloadByFileListEntity [exq=" + index + ", data=" + data
				+ ", info=" + info + "]";
	}

	
}
