/*
 * RecyclerView adapter for a download list whose rows show a thumbnail, date, time and size, a
 * progress bar and a download toggle. Thumbnails are not decoded during binding. Instead, a scroll
 * listener records the visible position window and hands loadRange to the TaskScheduler; loadRange
 * decodes each on-disk file into the LruCache and posts the row position to mHandler, which sets
 * the image on the row still tagged with that position. Row views are tagged with their position:
 * the click handlers parse it back, and refreshProgress uses it to patch on-screen rows without a
 * rebind.
 */
package com.garmetix.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmetix.listener.TouchListener;
import com.garmetix.widget.SwipeMenuLayout;
import com.lib.FunSDK;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.common.CommonUtils;
import com.mobile.myeye.entity.DownloadInfo;
import com.mobile.myeye.listener.ViewChangeListener;
import com.mobile.myeye.task.TaskScheduler;
import com.mobile.myeye.utils.FileUtils;
import com.mobile.myeye.widget.SwipeMenuRecyclerView;
import com.ui.controls.ButtonCheck;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class FileDownloadAdapter extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener, ButtonCheck.OnToggleListener
{
    private Activity activity;
    private List<DownloadInfo> downloadList;
    private LinearLayoutManager layoutManager;
    private LayoutInflater inflater;

    private ViewChangeListener clickListener;
    private TouchListener longClickListener;

    /**
     * This window is written by the scroll listener and read by the preload task when the task
     * runs, not when it is queued.
     */
    private int firstVisible;
    private int visibleCount;
    /**
     * Cleared after the first onScrolled that has items, so later scrolls preload only when the
     * scroll state changes.
     */
    private boolean firstScroll = true;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            firstVisible = FileDownloadAdapter.this.layoutManager.findFirstVisibleItemPosition();
            // visibleCount is last minus first, so the inclusive loop in loadRange also covers the
            // last position. When nothing is laid out, both positions are NO_POSITION (-1), and
            // loadThumbnail skips the lone -1.
            visibleCount = FileDownloadAdapter.this.layoutManager.findLastVisibleItemPosition() - firstVisible;
            preloadThumbnails();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (firstScroll && getItemCount() > 0) {
                firstVisible = FileDownloadAdapter.this.layoutManager.findFirstVisibleItemPosition();
                visibleCount = FileDownloadAdapter.this.layoutManager.findLastVisibleItemPosition() - firstVisible;
                preloadThumbnails();
                firstScroll = false;
            }
        }
    };

    private int thumbHeight;
    private int thumbWidth;
    private RecyclerView mRecyclerView;

    protected LruCache<Object, Bitmap> bitmapCache;

    /**
     * Handler on the looper of the constructing thread. arg1 carries a row position and what
     * selects the action: 0 shows the cached thumbnail for that row, and 1 resets the image to the
     * background color.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message message) {
            // The tag lookup finds a view only if a bound row still carries this position; a
            // recycled or off-screen row yields null.
            ImageView imageView = (ImageView) mRecyclerView.findViewWithTag("ImageView" + message.arg1);
            Bitmap bitmap = null;
            switch(message.what) {
                case 0:
                    // The bounds check covers a list that has become shorter than the posted
                    // position.
                    if (message.arg1 < downloadList.size())
                        bitmap = getCachedBitmap(downloadList.get(message.arg1).getFileName());
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        System.out.println("update ok:" + message.arg1);
                    }
                    else {
                        System.out.println("update error:" + message.arg1);
                    }
                    break;
                case 1:
                    if (imageView != null) {
                        imageView.setImageResource(R.color.thumbnail_bg_color);
                    }
            }
            super.handleMessage(message);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder tmpHolder = (ViewHolder) holder;
        bindItemView(tmpHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createItemView(parent, position);
    }

    public FileDownloadAdapter(Activity context, List<DownloadInfo> downloadList, RecyclerView mRecyclerView, LinearLayoutManager layoutManager) {
        this.activity = context;
        this.downloadList = downloadList;
        this.mRecyclerView = mRecyclerView;
        this.thumbWidth = CommonUtils.dipToPx(80.0F, context);
        // The height is the width times about 16/9; for example, 160 px wide gives 284 px high.
        this.thumbHeight = ((int)(this.thumbWidth * 1.7777778F));
        this.layoutManager = layoutManager;

        //这里保存缓存图片
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024L) / 3;
        // The budget and the entry weight are both in KB, and the budget is a third of the heap
        // limit, as in CachedBitmapAdapter.
        this.bitmapCache = new LruCache<Object, Bitmap>(cacheSize) {
            protected int sizeOf(Object key, Bitmap bitmap) {
                return bitmapSize(key, bitmap);
            }

            protected int bitmapSize(Object key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };

        this.inflater = LayoutInflater.from(context);
        // Must run after layoutManager is assigned, because the immediate onScrollStateChanged
        // call reads it.
        initScrollListener();
    }

    public void setClickListener(ViewChangeListener listener) {
        clickListener = listener;
    }

    private void initScrollListener() {
        this.mRecyclerView.addOnScrollListener(scrollListener);
        // Calling the listener directly with state 0, the idle state, starts a first preload
        // before any scroll happens.
        scrollListener.onScrollStateChanged(this.mRecyclerView, 0);
    }

    @Override
    public int getItemCount() {
        return downloadList == null ? 0 : downloadList.size();
    }

    public void bindItemView(ViewHolder holder, int position) {
        // Holders are recycled, so the placeholder clears any thumbnail left from an earlier
        // position before the tags are rewritten for this one.
        holder.thumbnailView.setImageResource(R.color.thumbnail_bg_color);
        holder.itemView.setTag("itemView_" + position);
        holder.thumbnailView.setTag("ImageView" + position);
        // Tags have the form name_position; onClick, onLongClick and onToggle parse the number
        // after the underscore.
        holder.deleteButton.setTag("btDelete_" + position);
        holder.deleteButton.setText(FunSDK.TS("Delete"));
        holder.progressBar.setTag("pbDownload_" + position);
        holder.downloadButton.setTag("btnDownload_" + position);
        holder.downloadButton.setBottomText(FunSDK.TS("Waiting"));

        DownloadInfo info = downloadList.get(position);

        holder.progressBar.setProgress(info.getProgress());
        updateDownloadButton(holder.downloadButton, info.getDownloadState());

        H264_DVR_FILE_DATA fileData = (H264_DVR_FILE_DATA) info.getObj();
        if (fileData != null) {
            holder.dateText.setText(fileData.getStartDate());
            holder.timeSizeText.setText(fileData.getStartTimeOfDay() + "  " + CommonUtils.formatFileSize(fileData.st_1_size));
        }

        boolean noFileData = fileData == null;
        // Rows without file data keep the thumbnail invisible and stop here.
        if(setThumbnailHidden(holder, noFileData)){
            return;
        }

        // Only the cache is consulted; on a miss the placeholder stays until a preload posts
        // message 0 for this row.
        synchronized (bitmapCache) {
            showThumbnail(info.getFileName(), holder.thumbnailView);
        }
    }

    public ViewHolder createItemView(ViewGroup parent, int i) {
        View contentView = this.inflater.inflate(R.layout.item_download_by_file_list_fish, parent, false);
        ViewHolder holder = new ViewHolder(contentView);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.itemView;
        // Both casts require the item layout root to be a SwipeMenuLayout and the RecyclerView
        // passed in to be a SwipeMenuRecyclerView.
        swipeMenuLayout.setOpenInterpolator(((SwipeMenuRecyclerView)mRecyclerView).getOpenInterpolator());
        swipeMenuLayout.setCloseInterpolator(((SwipeMenuRecyclerView)mRecyclerView).getCloseInterpolator());
        swipeMenuLayout.setSwipeEnable(true);

        holder.deleteButton.setOnClickListener(this);
        holder.downloadButton.setOnButtonClick(this);
        return holder;
    }

    private void showThumbnail(Object key, ImageView imageView) {
        Bitmap bitmap = getCachedBitmap(key);
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else
            imageView.setImageResource(R.color.thumbnail_bg_color);
    }

    private void preloadThumbnails() {
        TaskScheduler.getInstance().execute(new Thread() {
            @Override
            public void run() {
                // Reads the window fields at run time, so a newer scroll that happens before this
                // runs changes the range that is loaded.
                loadRange(firstVisible, visibleCount);
                super.run();
            }
        });
    }

    private void loadRange(int first, int visibleCount) {
        // The bound is inclusive: first 3 with visibleCount 4 loads positions 3 through 7.
        for (int i = first; i <= first + visibleCount; i++)
            loadThumbnail(i);
    }

    private void loadThumbnail(int position) {
        if (position < 0 || position >= downloadList.size())
            return;
        String fileName = downloadList.get(position).getFileName();
        // The file name is used as the path; files whose reported size is not positive are skipped
        // and keep the placeholder.
        if(FileUtils.getFileSize(fileName) > 0){
            Bitmap bitmap = getCachedBitmap(fileName);
            if (bitmap == null)
                bitmap = decodeThumbnail(fileName);
            if (bitmap != null) {
                // cacheBitmap keeps an existing entry, so the handler shows whichever bitmap the
                // cache holds for this name.
                cacheBitmap(fileName, bitmap);
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = position;
                this.mHandler.sendMessage(message);
            }
        }
    }

    private boolean setThumbnailHidden(ViewHolder holder, boolean hidden) {
        holder.thumbnailView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return hidden;
    }

    private void updateDownloadButton(ButtonCheck button, int state) {
        // States -1 and 5 show Waiting, 1 and 2 show downloading, and 3 shows play with value 1.
        // Any other state leaves the button as it was; in bindItemView the Waiting text has
        // already been set.
        switch (state) {
            case -1:
            case 5:
                button.setBottomText(FunSDK.TS("Waiting"));
                button.setBtnValue(0);
                break;
            case 1:
            case 2:
                button.setBottomText(FunSDK.TS("downloading"));
                button.setBtnValue(0);
                break;
            case 3:
                button.setBottomText(FunSDK.TS("play"));
                button.setBtnValue(1);
                break;
        }
    }

    public void refreshProgress(int position) {
        DownloadInfo info = downloadList.get(position);

        // Only rows found on screen are touched. In state 3, both the bar and the stored progress
        // are set to 100, and the stored value changes only when the bar was found.
        switch (info.getDownloadState()){
            case 2:
                ProgressBar pbDownload = (ProgressBar) mRecyclerView.findViewWithTag("pbDownload_" + position);
                if (pbDownload != null)
                    pbDownload.setProgress(info.getProgress());
                break;
            case 3:
                ProgressBar pbDownload1 = (ProgressBar) mRecyclerView.findViewWithTag("pbDownload_" + position);
                if (pbDownload1 != null) {
                    pbDownload1.setProgress(100);
                    info.setProgress(100);
                }
                break;
        }

        // The button is updated for every state, so a row that reaches state 3 switches to play.
        ButtonCheck btDownload = (ButtonCheck) mRecyclerView.findViewWithTag("btnDownload_" + position);
        if (btDownload != null)
            updateDownloadButton(btDownload, info.getDownloadState());
    }

    /**
     * Same first-writer-wins rule as in CachedBitmapAdapter: a stored entry is not replaced, and
     * null is ignored.
     */
    protected void cacheBitmap(Object key, Bitmap bitmap) {
        synchronized (bitmapCache) {
            // TODO: 怎么判断相等
            if (getCachedBitmap(key) == null && bitmap != null)
                bitmapCache.put(key, bitmap);
        }
    }

    protected Bitmap getCachedBitmap(Object key) {
        synchronized (bitmapCache) {
            return bitmapCache.get(key);
        }
    }

    /**
     * Decodes the whole file at full size, then scales it to 160x90 with filtering.
     * createScaledBitmap can return the source when the sizes match, so the source is recycled
     * only if a new bitmap was made.
     */
    protected Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return null;
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, 160, 90, true);
        if (scaleBitmap != bitmap)
            bitmap.recycle();
        return scaleBitmap;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag "btDelete_4" splits to "4", giving index 4; the views that reach here carry
            // tags set in bindItemView.
            String tag = v.getTag().toString();
            String position = tag.split("_")[1];
            if(position != null) {
                int index = Integer.parseInt(position);
                clickListener.onViewSelected(v, index);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(longClickListener != null){
            String tag = v.getTag().toString();
            int index = Integer.parseInt(tag.split("_")[1]);
            return longClickListener.onItemTouch(v, index);
        }
        return false;
    }

    @Override
    public boolean onToggle(ButtonCheck v, boolean isChecked) {
        if (clickListener != null) {
            String tag = v.getTag().toString();
            int index = Integer.parseInt(tag.split("_")[1]);
            clickListener.onViewSelected(v, index);
        }
        return false;
    }

    /**
     * Holds the row's child views, found once by id when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView deleteButton;
        public ProgressBar progressBar;
        public ButtonCheck downloadButton;
        public TextView dateText;
        public TextView timeSizeText;

        public ViewHolder(View view) {
            super(view);
            this.thumbnailView = ((ImageView)view.findViewById(R.id.iv_file_list_image));
            this.deleteButton = ((TextView)view.findViewById(R.id.btDelete));
            this.progressBar = ((ProgressBar)view.findViewById(R.id.pb_download_task));
            this.dateText = ((TextView)view.findViewById(R.id.tv_date));
            this.timeSizeText = ((TextView)view.findViewById(R.id.tv_time_size));
            this.downloadButton = ((ButtonCheck)view.findViewById(R.id.iv_download_ctrl));
        }
    }
}
