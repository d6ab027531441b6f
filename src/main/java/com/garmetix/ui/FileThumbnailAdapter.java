/*
 * Shows a horizontal Gallery of thumbnails for recorded video files and loads each image from
 * local storage or, failing that, from the device through FunSDK. Selecting an item calls
 * preloadAround, which schedules a task that posts one message per nearby position to mHandler.
 * The handler decodes an existing local file into the inherited bitmap cache, or starts a device
 * download whose result arrives in OnFunSDKResult; that callback posts either a reload from disk
 * or a failure message. Each file record's downloadType is shared between these steps, set to -1
 * while a download is in flight and to 3 once a bitmap is shown. onUpdate must supply the device
 * serial before downloads can target a device, and onDestroy releases the SDK registration.
 */
package com.garmetix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.garmetix.entity.OPCompressPicBean;
import com.garmetix.file.RecordFileNamer;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.mobile.myeye.MyEyeApplication;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.task.TaskScheduler;
import com.mobile.myeye.utils.FileUtils;
import com.mobile.common.CommonUtils;
import com.ui.controls.SquareProgressBar;
import com.ui.controls.style.PercentStyle;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @file FileThumbnailAdapter
 * @brief 录像文件缩略图适配器
 */
public class FileThumbnailAdapter extends CachedBitmapAdapter implements
        AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener, IFunSDKResult {
    /**
     * @var mContext
     * @brief 上下文引用
     */
    private Context mContext;
    /**
     * @var inflater
     * @brief 布局填充
     */
    private LayoutInflater inflater;
    /**
     * @var percentStyle
     * @brief 缩略图进度显示样式
     */
    private PercentStyle percentStyle;
    /**
     * @var gallery
     * @brief 展示缩略图的Gallery控件
     */
    private Gallery gallery;
    /**
     * @var fileList
     * @brief 文件列表
     */
    private List<H264_DVR_FILE_DATA> fileList;
    /**
     * @var picParams
     * @brief 下载缩略图的参数
     */
    private OPCompressPicBean picParams;
    /**
     * @var deviceSn
     * @brief 设备序列号
     */
    private String deviceSn;
    /**
     * @var registerHandle
     * @brief FunSDK用户句柄
     */
    private int registerHandle;
    /**
     * @var firstVisibleIndex
     * @brief 第一个可见item的索引值
     */
    private int firstVisibleIndex;
    /**
     * @var visibleItemCount
     * @brief 一屏幕中可见item的个数
     */
    private int visibleItemCount;
    /**
     * @var preloadCount
     * @brief 预加载的item的个数
     */
    private int preloadCount;
    /**
     * @var selectedPosition
     * @brief 被选中的item的索引值
     */
    private int selectedPosition = -1;
    /**
     * @var clickedPosition
     * @brief 被点击的item的索引值
     * @note clickedPosition等于-1表示没有item被点击，否则表示item被点击
     */
    private int clickedPosition = -1;
    /**
     * @var preloadEnabled
     * @brief 是否允许预加载
     */
    private boolean preloadEnabled = true;
    /**
     * @var itemClickListener
     * @brief item点击事件监听者
     */
    private ItemClickListener itemClickListener;
    /**
     * @var externalItemSelectedListener
     * @brief Gallery控件item选择事件监听者
     */
    private AdapterView.OnItemSelectedListener externalItemSelectedListener;
    /**
     * @var checkedStates
     * @brief 编辑模式下各item的选中状态
     */
    private HashMap<Integer, Integer> checkedStates;
    /**
     * @var thumbHeight
     * @brief 缩略图高度
     */
    private int thumbHeight;
    /**
     * @var thumbWidth
     * @brief 缩略图宽度
     */
    private int thumbWidth;
    /**
     * @var mMode
     * @brief 当前模式，0为正常模式，其它为编辑模式
     */
    private int mMode = 0;

    /**
     * @fn FileThumbnailAdapter
     * @brief 构造函数
     * @param context
     * @param fList
     * @param gallery
     * @return Nil
     */
    public FileThumbnailAdapter(Context context, List<H264_DVR_FILE_DATA> fList,
            Gallery gallery) {
        this.mContext = context;
        this.fileList = fList;
        this.inflater = LayoutInflater.from(this.mContext);
        this.percentStyle = new PercentStyle(Paint.Align.CENTER, 80f, true);
        this.gallery = gallery;
        this.thumbHeight = CommonUtils.dipToPx(80f, this.mContext);
        // The width keeps a 16:9 ratio with the height. For example, if 80dp converts to 240px,
        // the width is (int)(240 * 1.7777778) = 426.
        this.thumbWidth = (int) (this.thumbHeight * 1.7777778F);
        // The adapter takes the gallery's own selection and click listener slots. Outside code
        // therefore hooks in through setOnItemSelectedListener and setItemClickListener, which
        // this class forwards to.
        this.gallery.setOnItemSelectedListener(this);
        this.gallery.setOnItemClickListener(this);
        this.initState();
    }

    /**
     * @fn initState
     * @brief 初始化时需要进行的操作
     * @param Nil
     * @return Nil
     */
    @SuppressLint("UseSparseArrays")
    private void initState() {
        // The handle returned by RegUser is passed to DevSearchPicture, so download results come
        // back to OnFunSDKResult on this object until onDestroy unregisters it.
        this.registerHandle = FunSDK.RegUser(this);
        this.picParams = new OPCompressPicBean();
        // Asks the device for a 160x90 picture, the same 16:9 shape as the on-screen thumbnail.
        this.picParams.Width = 160;
        this.picParams.Height = 90;
        this.picParams.IsGeo = 1;
        this.checkedStates = new HashMap<Integer, Integer>();
    }

    /** Releases the SDK user; the adapter gets no more results after this. */
    public void onDestroy() {
        FunSDK.UnRegUser(registerHandle);
    }

    /**
     * @fn onUpdate
     * @brief 更新
     * @param devSn
     * @return Nil
     */
    public void onUpdate(String devSn) {
        // The serial stored here is the device that handler downloads target. Clearing the cache
        // keeps the previous device's bitmaps from being shown for the same positions.
        this.deviceSn = devSn;
        this.clearCache();
        this.notifyDataSetChanged();
    }

    /**
     * @fn clearSelection
     * @brief 取消当前选中item的放大显示和点击状态
     * @param Nil
     * @return Nil
     */
    public void clearSelection() {
        // Views are found by the position tag set in getView. If nothing is selected (-1) or the
        // item is off screen, the lookup yields null and updateItemLayout returns early.
        // selectedPosition itself is left unchanged; only the click state is reset.
        SquareProgressBar tmpItem = (SquareProgressBar) this.gallery.findViewWithTag( this.selectedPosition);
        this.updateItemLayout(tmpItem, this.selectedPosition, false, false);
        this.clickedPosition = -1;
    }

    @Override
    public int getCount() {
        return (this.fileList == null) ? 0 : this.fileList.size();
    }

    @Override
    public Object getItem(int id) {
        return (this.fileList == null) ? null : this.fileList.get(id);
    }

    /*
     * 获取item的id，这里是索引值position，并非android中view的id
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;
        if (convertView == null) {
            // A new view is inflated only when the Gallery has none to recycle. Its holder
            // configures the SquareProgressBar once and is then reused through the view tag.
            holder = new ViewHolder();
            v =  this.inflater.inflate( R.layout.item_download_by_file_list_new, parent, false);
            holder.progressBar = (SquareProgressBar) v
                    .findViewById( R.id.iv_file_list_image);
            holder.progressBar
                    .setImageResource( R.color.thumbnail_bg_color);
            holder.progressBar.setClearOnHundred(true);
            holder.progressBar.setColor("#C9C9C9");
            holder.progressBar.setBorderVisible(false);
            holder.progressBar.initProgress();
            holder.progressBar.initPlayBtn();
            holder.progressBar.setPercentStyle(this.percentStyle);
            holder.progressBar.setWidth(0);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // 设置标题和底部文字
        H264_DVR_FILE_DATA tmpData = this.fileList.get(position);
        if (tmpData == null) {
            holder.progressBar.setBottomText(FunSDK.TS("Live"));
        } else {
            holder.progressBar.setTitleName(tmpData.getStartTimeOfDay());
            holder.progressBar.setBottomText(FunSDK.TS("PlayBack"));
        }
        // The tag is the boxed position, and findViewWithTag matches it by equals. Recycled views
        // are retagged here, so a lookup by position finds only the view currently bound to that
        // position.
        holder.progressBar.setTag(position);
        // 从所缓存的图片中读取
        Bitmap bitmap = this.getCachedBitmap(position);
        // With no cached bitmap the view shows the plain background. The thumbnail comes only
        // from the preload path through mHandler.
        if (bitmap != null) {
            holder.progressBar.setImageBitmap(bitmap);
        } else {
            holder.progressBar.setImageResource(R.color.thumbnail_bg_color);
        }
        // 设置当前item背景
        if (this.mMode == 0) {// 正常模式
            // 设置播放按钮
            holder.progressBar.getPlayBtn().setBackgroundResource(
                    R.drawable.playback_play_sel);
            this.updateItemLayout(holder.progressBar, position,
                    this.selectedPosition == position,
                    this.clickedPosition == position);
        } else {// 编辑模式
            holder.progressBar.getPlayBtn().setNormalBg(
                    R.drawable.correct_nor);
            holder.progressBar.getPlayBtn().setSelectedBg(
                    R.drawable.correct_sel);
            // Positions never toggled have no map entry and show as unchecked (0).
            if (this.checkedStates.containsKey(position)) {
                holder.progressBar.getPlayBtn().setBtnValue(
                        this.checkedStates.get(position).intValue());
            } else {
                holder.progressBar.getPlayBtn().setBtnValue(0);
            }
            this.updateItemLayout(holder.progressBar, position, false, false);
        }
        return v;
    }

    /**
     * @fn updateItemLayout
     * @brief 更新item的布局
     * @param view
     * @param position
     * @param selected
     * @param clicked
     * @return Nil
     */
    private void updateItemLayout(SquareProgressBar view, int position,
            boolean selected, boolean clicked) {
        // The view is null when the position has no bound view, and layout params can be null
        // before the view is attached; in either case nothing changes.
        if (view == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // The selected item is drawn at full size and every other item at three quarters. For
        // example, 426x240 shrinks to 319x180 through integer division.
        if (selected) {
            params.width = this.thumbWidth;
            params.height = this.thumbHeight;
        } else {
            params.width = this.thumbWidth * 3 / 4;
            params.height = this.thumbHeight * 3 / 4;
        }
        // Only the clicked item shows its info overlay; every other call hides it.
        if (clicked) {
            view.setInfoShown();
        } else {
            view.setInfoHidden();
        }
        view.requestLayout();
    }

    /**
     * @fn setVisibleItemCount
     * @brief 设置一屏可见得item的个数
     * @param screenWidth
     * @return Nil
     */
    public void setVisibleItemCount(int screenWidth) {
        // The preload window is the number of thumbnails that fit across the screen plus ten
        // spare. For example, 1080 / 426 = 2, plus 10 gives 12. preloadAround centres its range on
        // the selection using this value.
        this.visibleItemCount = screenWidth / this.thumbWidth
                + 10;
    }

    /**
     * @fn selectItem
     * @brief 选中某一个item
     * @param position
     * @param clicked
     * @return Nil
     */
    public void selectItem(int position, boolean clicked) {
        // Selection changes only apply in normal mode. The old item is shrunk before the new one
        // is enlarged. clickedPosition is set here but never cleared; only clearSelection resets
        // it.
        if (this.mMode == 0) {
            if (this.selectedPosition != position) {
                SquareProgressBar tmpItem = (SquareProgressBar) this.gallery
                        .findViewWithTag(this.selectedPosition);
                this.updateItemLayout(tmpItem, this.selectedPosition, false,
                        false);
            }
            SquareProgressBar item = (SquareProgressBar) this.gallery.findViewWithTag(position);
            this.updateItemLayout(item, position, true, clicked);
            if (clicked) {
                this.clickedPosition = position;
            }
        }
    }

    /**
     * @fn toggleChecked
     * @brief 切换
     * @param id
     * @return Nil
     */
    public void toggleChecked(int id) {
        // The new state is derived from the button value on the view, not from the map. A position
        // with no bound view is not toggled and its map entry stays as it was. The map stores 1
        // for checked and 0 for unchecked.
        SquareProgressBar item = (SquareProgressBar) this.gallery
                .findViewWithTag(id);
        if (item != null) {
            int v = 1;
            if (item.getPlayBtn().getBtnValue() == 0) {
                v = 1;
                item.getPlayBtn().setBtnValue(1);
            } else {
                v = 0;
                item.getPlayBtn().setBtnValue(0);
            }
            this.checkedStates.put(id, v);
        }
    }

    /**
     * @fn setMode
     * @brief 设置模式
     * @param mode
     * @return Nil
     */
    public void setMode(int mode) {
        // Any mode change drops all check states and redraws every visible item in the new mode's
        // style.
        this.mMode = mode;
        this.checkedStates.clear();
        this.notifyDataSetChanged();
    }

    /**
     * @fn getMode
     * @brief 获得当前模式
     * @param Nil
     * @return int
     */
    public int getMode() {
        return this.mMode;
    }

    /**
     * @fn getCheckedStates
     * @brief 获得选中状态
     * @param Nil
     * @return HashMap<Integer,Integer>
     */
    public HashMap<Integer, Integer> getCheckedStates() {
        // Returns the adapter's own map, so changes the caller makes also change what getView
        // draws in edit mode.
        return this.checkedStates;
    }

    /**
     * @fn checkAll
     * @brief 全部选中或全部取消选中
     * @param checkAll
     * @return Nil
     */
    public void checkAll(boolean checkAll) {
        // Writes an entry for every index in the list, so afterwards the map holds exactly
        // fileList.size() keys, all 0 or all 1.
        int v = checkAll ? 1 : 0;
        for (int i = 0; i < this.fileList.size(); ++i) {
            this.checkedStates.put(i, v);
        }
        this.notifyDataSetChanged();
    }

    /*
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
            long id) {
        // Only a change of position re-lays out and preloads. selectItem runs before
        // selectedPosition is updated so it can still find and shrink the old item. The clicked
        // state is kept if the newly selected item is the one last clicked.
        if (this.selectedPosition != position) {
            this.selectItem(position, this.clickedPosition == position);
            this.preloadAround(position);
            this.selectedPosition = position;
        }
        // The outside listener is told of every selection, including repeats of the same position.
        if (this.externalItemSelectedListener != null) {
            this.externalItemSelectedListener.onItemSelected(parent, v, position,
                    id);
        }

    }

    /*
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nil
    }

    /*
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A click on an item other than the last clicked one counts as selected and enlarges it
        // with its info shown. Clicking the same item again reports false to the listener and
        // changes nothing here.
        boolean selected = (this.clickedPosition != position);
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClicked(view, position, selected);
        }
        if (selected) {
            this.selectItem(position, true);
        }
    }

    /**
     * @fn preloadAround
     * @brief 预加载附近的item
     * @param position
     * @return Nil
     */
    public void preloadAround(int position) {
        // The range is centred on the position. For example, with a count of 12 and position 20,
        // first = 14 and positions 14 to 25 are loaded. With position 3, first would be -3, so it
        // becomes 0 with a count of 7, covering positions 0 to 6.
        if (!this.preloadEnabled) {
            return;
        }
        this.firstVisibleIndex = position - this.visibleItemCount / 2;
        if (this.firstVisibleIndex >= 0) {
            this.preloadCount = this.visibleItemCount;
        } else {
            this.preloadCount = this.visibleItemCount / 2 + 1;
            this.firstVisibleIndex = 0;
        }
        // The task uses the firstVisibleIndex and preloadCount values from when it is scheduled.
        final int first = this.firstVisibleIndex;
        final int count = this.preloadCount;
        // The Thread object is handed to the scheduler only as a Runnable. loadRange just posts
        // messages, so all view and file work happens on mHandler's thread.
        TaskScheduler.getInstance().execute(new Thread() {
            @Override
            public void run() {
                loadRange(first, count);
                super.run();
            }
        });
    }

    /**
     * @fn loadRange
     * @brief 加载范围
     * @param first
     * @param length
     * @return Nil
     */
    private void loadRange(int first, int length) {
        // Indices past the end of the list are dropped one by one in requestThumbnail.
        for (int i = first; i < (first + length); ++i) {
            this.requestThumbnail(i, true);
        }
    }

    /**
     * @fn requestThumbnail
     * @brief 处理缩略图
     * @param position
     * @param requestDownload
     * @return Nil
     */
    private void requestThumbnail(int position, boolean requestDownload) {
        // The bounds check keeps both the preload range and a stray seq from the SDK from indexing
        // outside the list. what 0 asks for a load, arg1 carries the position and obj the boxed
        // download flag.
        if ((position < 0) || (position >= this.fileList.size())) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = position;
        msg.obj = requestDownload;
        this.mHandler.sendMessage(msg);
    }

    /**
     * @fn setOnItemSelectedListener
     * @brief 设置item选中的事件监听者
     * @param listener
     * @return Nil
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.externalItemSelectedListener = listener;
    }

    /**
     * @property mHandler
     * @brief 消息处理handler
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Work is done only for a position whose view is currently bound. Off-screen items are
            // skipped and are loaded again when a later preload covers them.
            SquareProgressBar view = (SquareProgressBar) gallery
                    .findViewWithTag(msg.arg1);
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // 开始加载
                    H264_DVR_FILE_DATA fileInfo = fileList.get(msg.arg1);
                    if (fileInfo == null) {
                        if (view != null) {
                            view.setImageResource( R.color.thumbnail_bg_color);
                        }
                        break;
                    }

                    // 文件路径，新旧两种文件名都需要兼容
                    String filePathNew = MyEyeApplication.art
                            + File.separator
                            + RecordFileNamer.buildFileName(fileInfo, 1, true);
                    String filePathOld = MyEyeApplication.art
                            + File.separator
                            + RecordFileNamer.buildFileName(fileInfo, 1, false);
                    long filesizeNew = FileUtils.getFileSize(filePathNew);
                    long filesizeOld = FileUtils.getFileSize(filePathOld);

                    String tmpPath;
                    // The new name wins whenever its file is non-empty. The old name is used only
                    // when the new file is missing or empty and the old one has content. When both
                    // are missing the new name is kept, matching the path a download writes to.
                    if (filesizeNew > 0 || filesizeOld <= 0) {
                        tmpPath = filePathNew;
                    } else {
                        tmpPath = filePathOld;
                    }
                    if (filesizeNew > 0 || filesizeOld > 0) {
                        // 本地文件存在
                        Bitmap bitmap = getCachedBitmap(msg.arg1);
                        if (bitmap == null) {
                            bitmap = decodeThumbnail(tmpPath);
                        }
                        if (bitmap != null) {
                            // A downloadType of 3 records that a thumbnail is shown for this file.
                            fileInfo.downloadType = 3;
                            cacheBitmap(msg.arg1, bitmap);
                            if (view != null) {
                                view.setImageBitmap(bitmap);
                            }
                        } else {
                            // 文件无法解码，删除
                            FileUtils.deleteFile(tmpPath);
                        }
                    } else if (msg.obj != null) {
                        // 本地文件不存在，请求下载
                        if (fileInfo.downloadType == 0) {
                            // 当前状态未处于下载缩略图状态
                            fileInfo.downloadType = -1;
                            // The device looks up the picture by the record's own file name,
                            // converted from its raw bytes.
                            picParams.PicName = DataDecoder
                                    .bytesToString(fileInfo.st_2_fileName);
                            // The picture is written to filePathNew. The last argument, the
                            // position, returns as msgContent.seq and is how OnFunSDKResult finds
                            // the record.
                            FunSDK.DevSearchPicture(
                                    registerHandle,
                                    deviceSn,
                                    1448,
                                    50000,
                                    5000,
                                    HandleConfigData.getSendData("OPCompressPic",
                                            "0x01", picParams).getBytes(),
                                    preloadCount, -1, filePathNew, msg.arg1);
                        }
                    }
                    break;
                // A failure posted from OnFunSDKResult puts the plain background back on the item.
                case 1:
                    // 加载失败
                    if (view != null) {
                        view.setImageResource( R.color.thumbnail_bg_color);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * @interface ItemClickListener
     * @brief item点击的事件监听者
     */
    public interface ItemClickListener {
        void onItemClicked(View view, int index, boolean selected);
    }

    /**
     * @fn setItemClickListener
     * @brief 设置item点击的事件监听者
     * @param listener
     * @return Nil
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /*
     * @see com.lib.IFunSDKResult#OnFunSDKResult(android.os.Message,
     * com.lib.MsgContent)
     */
    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // A 5133 result with arg1 >= 0 counts as a finished download. It reposts a load for that
        // position with the flag false, so the handler reads the new file from disk. Results with
        // any other what value only reach the print in the else branch.
        if (msg.arg1 >= 0 && msg.what == 5133) {
            this.requestThumbnail(msgContent.seq, false);
            System.out.println("download ok:" + msgContent.str + " seq:"
                    + msgContent.seq);
        } else {
            // On a failed 5133 result the seq is range-checked, and an in-flight -1 is reset to 0
            // so a later preload may request the file again. A failure message then restores the
            // background on the item.
            if (msg.what == 5133 && msgContent != null && msgContent.seq >= 0
                    && msgContent.seq < this.fileList.size()) {
                H264_DVR_FILE_DATA fileInfo = this.fileList.get(msgContent.seq);
                if (fileInfo != null && fileInfo.downloadType == -1) {
                    fileInfo.downloadType = 0;
                }
                Message failMsg = Message.obtain();
                failMsg.what = 1;
                failMsg.arg1 = msgContent.seq;
                this.mHandler.sendMessage(failMsg);
            }
            System.out.println("download error:" + msg.arg1);
        }
        return 0;
    }

    /**
     * @class ViewHolder
     * @brief View持有者类
     */
    public class ViewHolder {
        /**
         * @property progressBar
         * @brief 缩略图进度显示控件
         */
        private SquareProgressBar progressBar;
    }
}
