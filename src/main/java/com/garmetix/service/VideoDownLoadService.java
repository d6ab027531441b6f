/*
 * Downloads queued recordings one at a time through the SDK, either by device file or by time
 * range. It turns SDK result messages into notification updates and broadcasts that carry a status
 * code, sequence number, file name and progress. A finished or failed download clears the running
 * task and pulls the next one from the queue. Progress broadcasts are throttled. A stop started by
 * the base class's removeTask is reported when the next progress message arrives.
 */
package com.garmetix.service;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.codec.DataDecoder;
import com.garmetix.file.RecordFileNamer;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.utils.FileUtils;

import java.io.File;

public class VideoDownLoadService extends BaseDownloadService implements IFunSDKResult {
    @Override // com.garmetix.service.BaseDownloadService
    public int getFileType() {
        // Type 1 is the only type addTask queues tasks for.
        return 1;
    }

    @Override // com.garmetix.service.BaseDownloadService
    public void startNextTask() {
        // An empty queue leaves the service idle; downloading keeps whatever value it had.
        synchronized (this.downloadQueue) {
            if (this.downloadQueue.size() <= 0) {
                return;
            }
        }
        // downloading is set before the SDK call so that addTask does not start a second task
        // meanwhile.
        this.downloading = true;
        this.currentTask = this.downloadQueue.poll();
        Object obj = this.currentTask.getObj();
        if (obj instanceof H264_DVR_FILE_DATA) {
            H264_DVR_FILE_DATA h264_dvr_file_data = (H264_DVR_FILE_DATA) obj;
            // The stream type parsed from the file name is written into the record before it is
            // serialized for the SDK.
            h264_dvr_file_data.st_6_StreamType = RecordFileNamer.getStreamType(h264_dvr_file_data);
            // The task's position is passed to the SDK, and the returned handle is kept so
            // removeTask can stop this download.
            this.downloadHandle = FunSDK.DevDowonLoadByFile(this.userId, this.currentTask.getDevId(), DataDecoder.structToBytes(obj), this.currentTask.getFileName(), this.currentTask.getPosition());
        } else if (obj instanceof H264_DVR_FINDINFO) {
            this.downloadHandle = FunSDK.DevDowonLoadByTime(this.userId, this.currentTask.getDevId(), DataDecoder.structToBytes(obj), this.currentTask.getFileName(), this.currentTask.getPosition());
        }
    }

    @Override // com.lib.IFunSDKResult
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        // Every broadcast uses the same action and carries fileType 1.
        Intent intent = new Intent();
        intent.setAction("com.mobile.myeye.video_download");
        intent.putExtra("fileType", getFileType());
        // A negative arg1 skips to the failure broadcast. That clears the current task and
        // starts the next queued one.
        if (message.arg1 >= 0) {
            int what = message.what;
            // The branch for what 5116 reports the start with an indeterminate bar and status 1.
            // It remembers msgContent.seq for later broadcasts about this task.
            if (what == 5116) {
                this.mBuilder.setContentTitle(FunSDK.TS("Download_Start")).setProgress(100, 0, true);
                this.notificationManager.notify(233, this.mBuilder.getNotification());
                this.currentSeq = msgContent.seq;
                intent.putExtra("download_current", this.currentSeq);
                // "_thumb" is stripped so receivers see the finished file's name.
                intent.putExtra("download_fileName", this.currentTask.getFileName().replace("_thumb", ""));
                intent.putExtra("download_status", 1);
            } else if (what == 5117) {
                // The branch for what 5117 treats the download as complete with status 3.
                Object obj = this.currentTask.getObj();
                if (obj instanceof H264_DVR_FILE_DATA) {
                    // The thumb path is rebuilt the same way addTask built it. The rename is
                    // skipped if a finished file already exists.
                    String thumbFileName = RecordFileNamer.buildDeviceFileName(this.currentTask.getDevId(), (H264_DVR_FILE_DATA) obj, 0, true);
                    String thumbPath = MyEyeApplication.videoPath + File.separator + thumbFileName;
                    String finalPath = MyEyeApplication.videoPath + File.separator + thumbFileName.replace("_thumb", "");
                    File thumbFile = new File(thumbPath);
                    File finalFile = new File(finalPath);
                    if (thumbFile.exists() && !finalFile.exists()) {
                        FileUtils.renameFile(thumbFile, finalFile);
                    }
                }
                this.mBuilder.setContentTitle(FunSDK.TS("Download_Success")).setProgress(100, 100, false);
                this.notificationManager.notify(233, this.mBuilder.getNotification());
                intent.putExtra("download_current", this.currentSeq);
                intent.putExtra("download_status", 3);
                intent.putExtra("download_fileName", this.currentTask.getFileName().replace("_thumb", ""));
                // All per-task state is cleared before startNextTask so the next task starts
                // fresh.
                this.currentSeq = 0;
                this.currentTask = null;
                this.downloading = false;
                this.lastProgress = 0;
                startNextTask();
            } else if (what == 5118) {
                // Progress is arg2 over arg1 as a percentage, so 30 of 120 gives 25. arg1 of 0
                // with a positive arg2 gives infinity, which casts to Integer.MAX_VALUE and is
                // clamped to 100.
                int progress = (int) ((((float) message.arg2) / ((float) message.arg1)) * 100.0f);
                if (progress < 0 || progress > 100) {
                    progress = 100;
                }
                // A pending stop is reported as status 4 with a cleared bar, and the partial file
                // is deleted.
                if (this.stopResult != -1) {
                    this.mBuilder.setContentTitle(FunSDK.TS("Download_Stop")).setProgress(0, 0, false);
                    this.notificationManager.notify(233, this.mBuilder.getNotification());
                    intent.putExtra("download_current", this.currentSeq);
                    intent.putExtra("download_fileName", this.currentTask.getFileName().replace("_thumb", ""));
                    intent.putExtra("download_status", 4);
                    FileUtils.deleteFile(this.currentTask.getFileName());
                } else if (progress == 100 || Math.abs(progress - this.lastProgress) > 2) {
                    // The title's count is the queued tasks plus the running one.
                    this.mBuilder.setContentTitle(String.format(FunSDK.TS("Downloading"), String.valueOf(this.downloadQueue.size() + 1))).setProgress(100, progress, false);
                    this.notificationManager.notify(233, this.mBuilder.getNotification());
                    intent.putExtra("download_current", this.currentSeq);
                    intent.putExtra("download_fileName", this.currentTask.getFileName().replace("_thumb", ""));
                    intent.putExtra("download_status", 2);
                    intent.putExtra("download_progress", progress);
                    this.lastProgress = progress;
                } else {
                    // Skip small progress changes
                    return 0;
                }
            }
            // Any other what value reaches here too and broadcasts an intent holding only the
            // action and fileType.
            sendBroadcast(intent);
            return 0;
        }
        this.downloading = false;
        this.mBuilder.setContentTitle(FunSDK.TS("Download_Failure"));
        this.notificationManager.notify(233, this.mBuilder.getNotification());
        // The failure broadcast takes its sequence from the message rather than currentSeq, and
        // uses status 0.
        intent.putExtra("download_current", msgContent.seq);
        intent.putExtra("download_fileName", this.currentTask.getFileName().replace("_thumb", ""));
        intent.putExtra("download_status", 0);
        sendBroadcast(intent);
        this.currentSeq = 0;
        this.currentTask = null;
        this.lastProgress = 0;
        // A failure, like a success, moves straight on to the next queued task.
        startNextTask();
        return 0;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }
}
