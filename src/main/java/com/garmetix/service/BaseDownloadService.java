/*
 * Runs a queue of recording downloads as an Android service driven by start intents that add, stop
 * or clear tasks. Each accepted task goes into a shared queue. A subclass's startNextTask pulls
 * the next task and starts it through the SDK, tracking currentTask, downloadHandle and the
 * downloading flag. removeTask either drops a queued entry and renumbers later positions, or stops
 * the running download and restarts the queue after a pause. Result callbacks arrive through
 * IFunSDKResult on the user id registered in onCreate.
 */
package com.garmetix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.SystemClock;

import com.garmetix.file.RecordFileNamer;
import com.garmetix.ui.DownloadTaskActivity;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.lib.sdk.struct.H264_DVR_FINDINFO;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.entity.DownloadInfo;
import com.mobile.myeye.utils.FileUtils;
import com.mobile.myeye.utils.StringUtils;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class BaseDownloadService extends Service implements IFunSDKResult {
    /**
     * Sequence number of the running download's start result; 0 when idle.
     */
    protected int currentSeq;
    /**
     * Task now downloading, or null; removeTask and addTask compare against it.
     */
    protected DownloadInfo<?> currentTask;
    protected Queue<DownloadInfo<?>> downloadQueue;
    /**
     * Last progress percentage broadcast, used to throttle progress updates.
     */
    protected int lastProgress;
    protected Notification.Builder mBuilder;
    protected NotificationManager notificationManager;
    /**
     * SDK handle of the running download; removeTask only stops it when it is above 0.
     */
    protected int downloadHandle = 0;
    protected int userId = 0;
    /**
     * True from when a task starts until it ends, fails or is stopped; addTask only starts a task
     * when this is false.
     */
    protected boolean downloading = false;
    /**
     * -1 means no stop is pending. After a stop it holds the SDK's stop result until the delayed
     * restart resets it.
     */
    protected int stopResult = -1;

    public abstract int getFileType();

    public abstract void startNextTask();

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // The queue must exist before any command arrives, since onStartCommand and addTask use it
        // at once.
        this.downloadQueue = new LinkedBlockingDeque<>();
        // Registers this service as the SDK result receiver; the returned id is passed to every
        // download call.
        this.userId = FunSDK.RegUser(this);
        this.notificationManager = (NotificationManager) getSystemService("notification");
        ComponentName componentName = new ComponentName(getPackageName(), DownloadTaskActivity.class.getName());
        Intent intent = new Intent(this, DownloadTaskActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(270663680);
        intent.setComponent(componentName);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Tapping the download notification opens DownloadTaskActivity.
        this.mBuilder = new Notification.Builder(this).setSmallIcon(R.drawable.ico).setAutoCancel(true).setContentIntent(activity);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a service restart, changes nothing.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Stop-all empties the queue but leaves the running download going.
        if (intent.getBooleanExtra("download_stop_all", false)) {
            synchronized (this.downloadQueue) {
                this.downloadQueue.clear();
            }
        } else if (intent != null && intent.hasExtra("download_info")) {
            DownloadInfo<?> downloadInfo = (DownloadInfo) intent.getSerializableExtra("download_info");
            if (intent.getBooleanExtra("download_stop", false)) {
                removeTask(downloadInfo);
            } else {
                addTask(downloadInfo);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void removeTask(DownloadInfo<?> currentTask) {
        // With no running task the call returns at once, so a queued entry is not removed in that
        // case either.
        if (currentTask == null || this.currentTask == null) {
            return;
        }
        // Objects other than H264_DVR_FILE_DATA (range tasks) are left null here.
        Object targetObj = currentTask.getObj();
        Object runningObj = this.currentTask.getObj();
        H264_DVR_FILE_DATA fileData = targetObj instanceof H264_DVR_FILE_DATA ? (H264_DVR_FILE_DATA) targetObj : null;
        H264_DVR_FILE_DATA runningData = runningObj instanceof H264_DVR_FILE_DATA ? (H264_DVR_FILE_DATA) runningObj : null;
        boolean removed = false;

        // Not the running download: drop it from the queue and shift the following positions
        if (fileData == null ? !currentTask.equals(this.currentTask) : (runningData == null || !StringUtils.equalsNullable(fileData.getFileName(), runningData.getFileName()) || !StringUtils.equalsNullable(currentTask.getDevId(), this.currentTask.getDevId()))) {
            // Only queue entries holding H264_DVR_FILE_DATA are examined, so a non-file target is
            // never removed here. Every file entry after the match moves up one position. Removing
            // while iterating works because the deque's iterator is weakly consistent.
            for (DownloadInfo<?> downloadInfo : this.downloadQueue) {
                Object task = downloadInfo.getObj();
                if (task instanceof H264_DVR_FILE_DATA) {
                    H264_DVR_FILE_DATA taskData = (H264_DVR_FILE_DATA) task;
                    if (fileData != null && fileData.getFileName().equals(taskData.getFileName()) &&
                            StringUtils.equalsNullable(currentTask.getDevId(), downloadInfo.getDevId())) {
                        this.downloadQueue.remove(downloadInfo);
                        removed = true;
                    } else if (removed) {
                        downloadInfo.setPosition(downloadInfo.getPosition() - 1);
                    }
                }
            }
            return;
        }
        // The running task is being cancelled, so every queued entry moves up one position.
        for (DownloadInfo<?> queued : this.downloadQueue) {
            queued.setPosition(queued.getPosition() - 1);
        }
        if (this.downloadHandle > 0) {
            // The nonzero stop result in stopResult tells the progress handler that this download
            // was stopped.
            this.stopResult = FunSDK.DevStopDownLoad(this.downloadHandle);
            FileUtils.deleteFile(this.currentTask.getFileName());
            this.downloading = false;
            // Start the next queued task after a short delay
            new AsyncTask<Void, Void, Void>() {
                @Override // android.os.AsyncTask
                protected Void doInBackground(Void... params) {
                    // The 1200 ms pause runs off the main thread before the restart.
                    SystemClock.sleep(1200L);
                    return null;
                }

                @Override // android.os.AsyncTask
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // stopResult is reset before the next task starts so that its progress is not
                    // reported as stopped.
                    BaseDownloadService.this.stopResult = -1;
                    BaseDownloadService.this.startNextTask();
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Matches by file name alone, across devices. Queued objects other than
     * H264_DVR_FILE_DATA are skipped.
     */
    private boolean isQueued(H264_DVR_FILE_DATA h264_dvr_file_data) {
        String fileName = h264_dvr_file_data.getFileName();
        for (DownloadInfo<?> downloadInfo : this.downloadQueue) {
            Object obj = downloadInfo.getObj();
            if (obj instanceof H264_DVR_FILE_DATA && fileName.equals(((H264_DVR_FILE_DATA) obj).getFileName())) {
                return true;
            }
        }
        return false;
    }

    private void addTask(DownloadInfo<?> info) {
        Object obj = info.getObj();
        // Tasks are only queued when the subclass reports file type 1; for any other type addTask
        // goes straight to starting.
        if (getFileType() == 1) {
            if (obj instanceof H264_DVR_FILE_DATA) {
                H264_DVR_FILE_DATA h264_dvr_file_data = (H264_DVR_FILE_DATA) obj;
                // The task is skipped when the finished file (non-thumb name) already has data,
                // when it equals the running task, or when it is already queued. It is also
                // skipped when any queued file task has the same file name.
                if (FileUtils.getFileSize(MyEyeApplication.videoPath + File.separator + RecordFileNamer.buildDeviceFileName(info.getDevId(), h264_dvr_file_data, 0, false)) > 0 || info.equals(this.currentTask) || this.downloadQueue.contains(info) || isQueued(h264_dvr_file_data)) {
                    return;
                }
                // The download writes to the "_thumb" path; on completion the subclass renames it
                // to the finished name.
                info.setFileName(MyEyeApplication.videoPath + File.separator + RecordFileNamer.buildDeviceFileName(info.getDevId(), h264_dvr_file_data, 0, true));
                // Only a record whose downloadType is -1 is offered. It is then set to 5, so
                // adding the same object again does not enqueue it twice.
                if (h264_dvr_file_data.downloadType == -1) {
                    this.downloadQueue.offer(info);
                    h264_dvr_file_data.downloadType = 5;
                }
            } else if (obj instanceof H264_DVR_FINDINFO) {
                DownloadInfo<?> downloadInfo = this.currentTask;
                // A range task is queued only when nothing is running or the running task's
                // position is not negative.
                if (downloadInfo == null || downloadInfo.getPosition() >= 0) {
                    // At most one queued entry is removed, the first with a negative position.
                    Iterator<DownloadInfo<?>> it = this.downloadQueue.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DownloadInfo<?> next = it.next();
                            if (next.getPosition() < 0) {
                                this.downloadQueue.remove(next);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    H264_DVR_FINDINFO h264_dvr_findinfo = (H264_DVR_FINDINFO) obj;
                    // The task is skipped if the finished range file already has data; otherwise
                    // it downloads under the "tmp_" name.
                    if (FileUtils.getFileSize(MyEyeApplication.videoPath + File.separator + RecordFileNamer.buildFindInfoName(h264_dvr_findinfo)) <= 0) {
                        info.setFileName(MyEyeApplication.videoPath + File.separator + RecordFileNamer.buildFindInfoName(h264_dvr_findinfo, "tmp"));
                        this.downloadQueue.offer(info);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
        // Early returns above skip this, so a rejected task never starts the queue.
        if (!this.downloading) {
            startNextTask();
        }
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }
}
