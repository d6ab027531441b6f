/*
 * Describes one firmware update file (name, level, device id, change log, size and date). It is
 * filled either from a JSON string by initByJson or from a Parcel through CREATOR, and
 * writeToParcel writes it back out.
 */
package com.mobile.myeye.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.myeye.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFirmwareInfo implements Parcelable {

	private String FileName;
	private int FileLevel;
	private String DevID;
	private String ChangeLog;
	private String Date;
	private int FileSize;
	
	public UpdateFirmwareInfo() {
		super();
	}
	public static final Parcelable.Creator<UpdateFirmwareInfo> CREATOR = new Parcelable.Creator< UpdateFirmwareInfo > () {
		public UpdateFirmwareInfo createFromParcel(Parcel p) {
			return new UpdateFirmwareInfo(p);
		}
		public UpdateFirmwareInfo[] newArray(int size) {
			return new UpdateFirmwareInfo[size];
		}
	};

	public String getFileName() {
		return FileName;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public int getFileLevel() {
		return FileLevel;
	}
	public void setFileLevel(int fileLevel) {
		FileLevel = fileLevel;
	}
	public String getDevID() {
		return DevID;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public void setDevID(String devID) {
		DevID = devID;
	}
	public String getChangeLog() {
		return ChangeLog;
	}
	public void setChangeLog(String changeLog) {
		ChangeLog = changeLog;
	}
	public int getFileSize() {
		return FileSize;
	}
	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}
	
	/**
	 * Returns false for an empty or null string or for malformed JSON; the JSONObject constructor
	 * throws before any setter runs, so a failed parse leaves the fields unchanged. Missing keys
	 * do not cause a failure: optString yields an empty string and optInt yields 0.
	 */
	public boolean initByJson(String json) {
		if(!StringUtils.isEmptyOrNull(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				setFileName(obj.optString("FileName"));
				setDevID(obj.optString("DevID"));
				setChangeLog(obj.optString("ChangeLog"));
				setFileLevel(obj.optInt("FileLevel"));
				setFileSize(obj.optInt("FileSize"));
				setDate(obj.optString("Date"));
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Reads must follow writeToParcel's exact order, FileName, FileLevel, DevID, ChangeLog,
	 * FileSize, Date; a new field must go in at the same place in both.
	 */
	public UpdateFirmwareInfo(Parcel p) {  
		this();  
        FileName = p.readString(); 
        FileLevel = p.readInt(); 
        DevID = p.readString(); 
        ChangeLog = p.readString(); 
        FileSize = p.readInt(); 
        Date = p.readString(); 
    } 
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(FileName);
		dest.writeInt(FileLevel);
		dest.writeString(DevID);
		dest.writeString(ChangeLog);
		dest.writeInt(FileSize);
		dest.writeString(Date);
	}
}
