/*
 * Shows the shared list of video download tasks in a swipeable list, keeps each row's progress
 * current from broadcasts, and lets the user delete a task or open a finished file. On create it
 * builds the list view, registers a receiver for "com.mobile.myeye.video_download", and sorts the
 * AppState download list by start time before handing it to the adapter. Because downloadInfos is
 * that same list object, the indexes found by findTaskPosition match the adapter's rows. Deleting
 * a task sends a stop request to VideoDownLoadService and then removes the row. onDestroy
 * unregisters the receiver.
 */
package com.garmetix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmetix.service.VideoDownLoadService;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.entity.DownloadInfo;
import com.mobile.myeye.helper.EventDispatcher;
import com.mobile.myeye.listener.ViewChangeListener;
import com.mobile.myeye.utils.FileUtils;
import com.mobile.myeye.utils.StringUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.mobile.myeye.widget.SwipeMenuRecyclerView;
import com.ui.controls.XTitleBar;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadTaskActivity extends BaseActivity implements ViewChangeListener {

    /**
     * Holds the AppState list itself through a cast, not a copy, so sorting or removing items here
     * changes the shared list too.
     */
    private ArrayList<DownloadInfo> downloadInfos;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FileDownloadAdapter adapter;
    /**
     * Created and registered only once; onDestroy unregisters it and sets it back to null.
     */
    private DownloadReceiver downloadReceiver;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download_task);
        baseFeatureEnabled = false;
        // initViews must run first, because registerReceiverAndLoad attaches the adapter to the
        // recyclerView that initViews creates.
        initViews();
        registerReceiverAndLoad();
    }

    /**
     * 初始化 视图
     */
    private void initViews() {
        XTitleBar xTitleBar = (XTitleBar) findViewById(R.id.download_title);
        xTitleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                DownloadTaskActivity.this.finish();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The swipe list is built in code and copies the layout params of the placeholder
        // file_download_list view. It is inserted at index 1 of layoutRoot and the placeholder is
        // then removed, so the new list takes the placeholder's place.
        recyclerView = new SwipeMenuRecyclerView(this);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.file_download_list).getLayoutParams();
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOpenInterpolator(new BounceInterpolator());
        recyclerView.setCloseInterpolator(new BounceInterpolator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager
                .getOrientation()));
        ((RelativeLayout) findViewById(R.id.layoutRoot)).addView(recyclerView, 1);
        recyclerView.setSwipeDirection(1);
        ((RelativeLayout) findViewById(R.id.layoutRoot)).removeView(findViewById(R.id.file_download_list));
    }


    private void registerReceiverAndLoad() {
        Log.e("DownloadTaskActivity", "registerReceiver");
        // This guard keeps a second call from registering a second receiver.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.mobile.myeye.video_download");
            registerReceiver(downloadReceiver, intentFilter);
        }
        downloadInfos = (ArrayList<DownloadInfo>) AppState.getInstance().downloadList;
        // Sorts in ascending order of getStartTimeOfDay() on each item's H264_DVR_FILE_DATA. Every
        // item's getObj() must be of that type, or the cast throws ClassCastException.
        Collections.sort(downloadInfos, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareStartTime((DownloadInfo) o1, (DownloadInfo) o2);
            }

            public int compareStartTime(DownloadInfo first, DownloadInfo second) {
                return ((H264_DVR_FILE_DATA) first.getObj()).getStartTimeOfDay().compareTo((((H264_DVR_FILE_DATA) second.getObj()).getStartTimeOfDay()));
            }
        });
        adapter = new FileDownloadAdapter(this, downloadInfos, recyclerView, layoutManager);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Linear scan of the AppState list with a null-tolerant name comparison, returning the first
     * match. For example, names [a, b, c] with "b" give 1, and a name that is absent gives -1.
     */
    public static int findTaskPosition(String filename) {
        int i = 0;
        List<DownloadInfo> downloadInfos = AppState.getInstance().downloadList;
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (StringUtils.equalsNullable(downloadInfo.getFileName(), filename))
                return i;
            i++;
        }
        return -1;
    }


    @Override
    public void onDestroy() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void onViewSelected(View view, final int position) {

        if (view.getId() == R.id.btDelete) {
            deleteTask(position);
        } else if (view.getId() == R.id.iv_download_ctrl && downloadInfos.get(position).getDownloadState() != 3) {
            ConfirmDialog2.showConfirm(this, FunSDK.TS("deleteTask"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteTask(position);
                }
            }, null);
        } else if (view.getId() == R.id.iv_download_ctrl && downloadInfos.get(position).getDownloadState() == 3) {//如果文件下载完成，点击则进入查看
            //判断文件类型
            String filePath=downloadInfos.get(position).getFileName();
            if (filePath.endsWith(".mp4")) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.parse("file://" + downloadInfos.get(position).getFileName()), "video/mp4");
                startActivity(it);
            } else if (filePath.endsWith(".fvideo")) {//播放fvideo 文件
                if (FileUtils.getFileSize(filePath) >0) {
                    Intent intent = new Intent(this, LocalVideoActivity.class);
                    // LocalVideoActivity reads this extra as a String array.
                    intent.putExtra("filePaths", new String[]{filePath});
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "文件不存在或已被破坏", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The stop intent must carry the item before it is removed; removing it first would send the
     * next item, or throw when the position is the last one.
     */
    private void deleteTask(int position) {
        Intent intent = new Intent(this, VideoDownLoadService.class);
        intent.putExtra("download_info", downloadInfos.get(position));
        intent.putExtra("download_stop", true);
        startService(intent);
        // Because the two lists are the same object, this also removes the task from AppState, so
        // later findTaskPosition lookups no longer find it.
        downloadInfos.remove(position);
        // Refreshes the whole list, since every row after the removed one moves up by one
        // position.
        adapter.notifyDataSetChanged();
        Toast.makeText(DownloadTaskActivity.this, FunSDK.TS("Delete_S"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only onViewSelected of ViewChangeListener does any work here; the other callbacks are empty.
     */
    @Override
    public void onIndexChanged(int id) {
    }

    @Override
    public void onWindowCountChanged(int windowCount) {

    }

    @Override
    public void onPageChanged(int currentPage, int lastPage) {

    }

    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("DownloadTaskActivity", "onReceive:" + intent.getStringExtra("download_fileName") + " progress:" + intent.getIntExtra("download_position", 0));
            //更新数据适配器
            String fileName = intent.getStringExtra("download_fileName");
            // The index comes from the AppState list, which is downloadInfos itself, so it can be
            // used directly. The bounds check drops names that are not found (-1).
            int position = findTaskPosition(fileName);
            if (position < 0 || position >= downloadInfos.size()) return;
            // Missing extras default to 0.
            int downloadState = intent.getIntExtra("download_status", 0);
            int progress = intent.getIntExtra("download_progress", 0);
            downloadInfos.get(position).setProgress(progress);
            downloadInfos.get(position).setDownloadState(downloadState);

            if (downloadState == 3) {
                // A finished task also sends message 1 with the file name through EventDispatcher,
                // so other listeners can react.
                EventDispatcher.getInstance().dispatchMessage(1, fileName);
            }
            // Redraws only the affected row instead of the whole list.
            adapter.refreshProgress(position);
        }
    }
}
