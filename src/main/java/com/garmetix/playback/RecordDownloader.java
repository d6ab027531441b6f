/*
 * Searches a device for one day's recorded video files, maps a time of day to an index in the
 * found list, and starts or registers downloads. search shows a loading dialog and hands the query
 * to a FrameDecoder. Its callback refills files, can append a null entry, forwards the result to
 * the caller's listener and closes the dialog. findPosition and download rely on files and mDevId
 * set by that flow, and every download is appended to the shared list in AppState.
 */
package com.garmetix.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.garmetix.file.RecordFileNamer;
import com.garmetix.service.VideoDownLoadService;
import com.mobile.sdk.FileSearcher;
import com.mobile.sdk.FrameDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.entity.DownloadInfo;
import com.mobile.myeye.utils.FileUtils;
import com.mobile.myeye.utils.StringUtils;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.config2.AppState;
import com.ui.dialog.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordDownloader {
	/**
	 * When true, each successful search ends files with a null entry; findPosition skips null
	 * entries.
	 */
	public boolean   appendPlaceholder = false;
	public String   mDevId;
	public List<H264_DVR_FILE_DATA> files;
	public H264_DVR_FILE_DATA currentFile;
	
	private FrameDecoder searcher;
	private Activity activity;
	
	public RecordDownloader(Activity activity, final FileSearcher.ResultListener listener) {
		this.activity = activity;
		
		files = new ArrayList<>();
		
		searcher = new FrameDecoder();
		searcher.setSortAscending(true);
		searcher.setResultListener(new FileSearcher.ResultListener() {
			@Override
			public void onFilesFound(Object files) {
				// Refills the same list object, so anyone holding files sees the new results. The
				// caller's listener gets the raw result object, not this list with its
				// placeholder.
				RecordDownloader.this.files.clear();
				RecordDownloader.this.files.addAll((List<H264_DVR_FILE_DATA>) files);
				if (appendPlaceholder) {
					RecordDownloader.this.files.add(null);
				}

				if (listener != null)
					listener.onFilesFound(files);
				
				UiHelper.dismissLoading();
			}
			@Override
			public void onSearchError(Message msg, MsgContent ex) {
				// On failure the list is emptied so later lookups cannot match results from an
				// earlier search.
				RecordDownloader.this.files.clear();
				if (listener != null)
					listener.onSearchError(msg, ex);
				UiHelper.dismissLoading();
			}
		});
	}
	
	public void search(String devId, Date date, int endType, int streamType) {
		this.mDevId = devId;
		
		UiHelper.setDialogMessage(FunSDK.TS("Searching"));
		UiHelper.showLoading();
		
		H264_DVR_FINDINFO info = new H264_DVR_FINDINFO();
		info.st_1_nFileType = 0;
		info.st_6_StreamType = streamType;
		// Channel is always 0 from this call.
		fillFindInfo(info, date, 0, endType);
		
		searcher.searchFiles(devId, info);
	}
	
	/**
	 * 填充查找信息
	 * @param info 查找信息，此方法会填充到此结构体
	 * @param date 查找日期
	 * @param endType 查找方式:0-整天，其它-从00:00:00到date的时间
	 * @param ch 通道号:0-第一通道,1-第二通道,2.....
	 */
	private void fillFindInfo(H264_DVR_FINDINFO info,Date date,int ch,int endType){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);			
		
		info.st_2_startTime.st_0_dwYear = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, so adding 1 gives 1 to 12.
		info.st_2_startTime.st_1_dwMonth = calendar.get(Calendar.MONTH) + 1;
		info.st_2_startTime.st_2_dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		// The start is always midnight of the date's own day.
		info.st_2_startTime.st_3_dwHour = 0;
		info.st_2_startTime.st_4_dwMinute = 0;
		info.st_2_startTime.st_5_dwSecond = 0;
		
		info.st_3_endTime.st_0_dwYear = calendar.get(Calendar.YEAR);
		info.st_3_endTime.st_1_dwMonth = calendar.get(Calendar.MONTH) + 1;
		info.st_3_endTime.st_2_dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		if (endType == 0) { //0-23:59:59 
			info.st_3_endTime.st_3_dwHour = 23;
			info.st_3_endTime.st_4_dwMinute = 59;
			info.st_3_endTime.st_5_dwSecond = 59;
		} else { // 结束时间取date的时分秒
			// E.g. a date at 14:05:30 with a nonzero endType searches from 00:00:00 to 14:05:30 of
			// that day.
			info.st_3_endTime.st_3_dwHour = calendar.get(Calendar.HOUR_OF_DAY); // 时
			info.st_3_endTime.st_4_dwMinute = calendar.get(Calendar.MINUTE); // 分
			info.st_3_endTime.st_5_dwSecond = calendar.get(Calendar.SECOND); // 秒
		}
		
		info.st_0_nChannelN0 = ch;
	}
	
	public int getSeekPosition(String[] timeStr) {
		// Needs at least three parts, and the third must have at least two leading digits, e.g.
		// {"08","15","30.5"} parses as 8, 15 and 30. Fewer parts, a shorter third part or
		// non-digits throw.
		return findPosition(TimeUtils2.toSeconds(Integer.parseInt(timeStr[0]), Integer.parseInt(timeStr[1]), Integer.parseInt(timeStr[2].substring(0, 2))));
	}

	public int findPosition(long timeInSeconds) {
		// Fast path: a time still inside the cached file reuses its stored index without scanning.
		if (currentFile != null && currentFile.isContain(timeInSeconds)) {
			return currentFile.seekPosition;
		}
		int index = 0;
		int result = 0;
		// Walks files in list order, and the search asks for an ascending sort. A contrast of 0
		// means the time falls inside that file.
		for (H264_DVR_FILE_DATA file : files) {
			if (file == null) { continue; }
			// 在一个文件内
			if (file.contrast(timeInSeconds) == 0) {					
				currentFile = file;
				currentFile.seekPosition = index;
				break;
			}
			if (result == 0) { // 初始赋值
				result = file.contrast(timeInSeconds);
			} else if(result != 0 
					&& (file.contrast(timeInSeconds) * result == -1 )) { // 刚好是一前一后
				currentFile = file;
				currentFile.seekPosition = index;
				break;
			}
			// Null entries skip this increment, so index matches list position only while nulls
			// sit at the end.
			index++;
		}
		
		// After a break, index is the match. If the loop ran out, index equals the number of
		// non-null entries: with the trailing placeholder that entry is null, and without it index
		// equals size, so both fall back to the cached file or 0.
		if (index < files.size() && files.get(index) != null) {
			return index;
		} else {					
			return currentFile != null? currentFile.seekPosition : 0;
		}
	}
	
	public void download(int startOffset, H264_DVR_FILE_DATA file) {
		// The local path is the app's video folder plus the name RecordFileNamer builds for this
		// device and file.
		String fileName = MyEyeApplication.videoPath + File.separator
				+ RecordFileNamer.buildDeviceFileName(mDevId, file, 0, false);

		DownloadInfo info;
		// An existing non-empty file is registered as finished, with state 3 and progress 100, and
		// no service is started. It is skipped entirely if the list already has an entry with that
		// name.
		if (FileUtils.getFileSize(fileName) > 0) { // 文件已经下载完成
			if (findDownloadIndex(fileName) != -1)
				return;
			file.downloadType = 3;
			info = new DownloadInfo(startOffset, mDevId, file);
			info.setDownloadState(3);
			info.setFileName(fileName);
			info.setProgress(100);
		} else {
			// Only the existing-file branch checks for an earlier entry. Here each call starts
			// VideoDownLoadService with the info under "download_info" and appends again.
			file.downloadType = -1;
			info = new DownloadInfo(startOffset, mDevId, file);
			info.setFileName(fileName);
			
			Intent intent = new Intent(activity, VideoDownLoadService.class);
			intent.putExtra("download_info", info);
			activity.startService(intent);
		}
		
		AppState.getInstance().downloadList.add(info);
	}

	public int findDownloadIndex(String fileName) {
		int index = 0;
		// Linear scan with null-aware name equality; returns the first matching position, or -1.
		for (DownloadInfo info : AppState.getInstance().downloadList) {
			if(StringUtils.equalsNullable(info.getFileName(), fileName)) {
				return index;
			}
			index++;
		}
		return -1;
	}
}
