/*
 * Feeds a RecyclerView of frame thumbnails for clip editing, where each item is a map holding a
 * "path" and, for images, an "isLastImg" flag. Items whose path ends in ".jpg" are loaded through
 * Universal Image Loader and get the long-click and drag listeners. Other items, including the
 * "black" placeholder, are drawn black. replaceRangeWithPlaceholder collapses a span of frames
 * into one black placeholder and keeps their paths in savedPaths so restoreSavedPaths can put them
 * back; removeItem drops that saved state. moveItem brings an item from outside a span to the
 * span's edge.
 */
package com.mobile.myeye.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mobile.myeye.entity.RecordEditInfo;
import com.mobile.myeye.utils.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClipImageAdapter extends RecyclerView.Adapter<ClipImageAdapter.ImageLoaderViewHolder> implements View.OnLongClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    private int screenWidth;//屏幕宽度
    private ItemLongClickListener longClickListener;
    private View.OnDragListener dragListener;
    /**
     * Caller's list, kept and changed in place; each entry maps "path" to a file path or the
     * "black" placeholder and, for ".jpg" paths, "isLastImg" to a Boolean.
     */
    public List<Map<String, Object>> imageItems;

    public List<RecordEditInfo> recordInfos;
    private String[] savedPaths;//用来存删掉的路径，恢复时要用

    public void setOnDragListener(View.OnDragListener dragListener){
        this.dragListener = dragListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }


    public interface ItemLongClickListener{
        void onItemLongClick(View view, int position);
    }


    public ClipImageAdapter(Context context, List<Map<String, Object>> paths, List<RecordEditInfo> recordInfos) {
        super();
        this.imageItems = paths;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        screenWidth = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        this.recordInfos = recordInfos;
    }

    @Override
    public int getItemCount() {
        return imageItems == null ? 0 : imageItems.size();
    }


    /**
     * Example copyImgTime 2, modifyTime 5, currentTime 3: savedPaths gets the four paths at 2 to
     * 5, items 2, 4 and 5 are removed, and the old item 3 slides to index 2, where set swaps it
     * for the placeholder. With currentTime inside the range exactly one item survives, so the
     * span shrinks to that single placeholder.
     */
    public void replaceRangeWithPlaceholder(int copyImgTime, int modifyTime, int currentTime){
        int count = modifyTime - copyImgTime + 1;
        savedPaths = new String[count];
        List<Map<String, Object>> delItems = new ArrayList<>();
        int index = 0;
        for (int i = copyImgTime; i<= modifyTime; i++){
            if(i != currentTime)
                delItems.add(imageItems.get(i));
            savedPaths[index++] = imageItems.get(i).get("path") + "";
        }
        imageItems.removeAll(delItems);

        Map<String, Object> map = new HashMap<>();
        map.put("path", "black");
        map.put("isLastImg", false);
        imageItems.set(copyImgTime, map);

        // The range notifications describe the removal, and the final notifyDataSetChanged then
        // rebinds every item anyway.
        notifyItemChanged(copyImgTime);
        notifyItemRangeRemoved(copyImgTime, currentTime - copyImgTime);
        notifyItemRangeRemoved(currentTime + 1, modifyTime - currentTime);

        notifyDataSetChanged();
    }

    /**
     * Expects currentTime to be the placeholder's index. Example: after the collapse above,
     * restoreSavedPaths(2) removes the placeholder and inserts the four saved paths at 2 to 5.
     * Only the last restored item is flagged isLastImg; the earlier flags are not kept.
     */
    public void restoreSavedPaths(int currentTime){
        if(savedPaths == null)
            return;
        imageItems.remove(currentTime); //把placeHolder删掉
        int index = currentTime;
        for (int i = 0; i < savedPaths.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("path", savedPaths[i]);
            if(i == savedPaths.length -1)
                map.put("isLastImg", true);
            else
                map.put("isLastImg", false);
            imageItems.add(index++, map);
        }
        notifyItemRangeInserted(currentTime, savedPaths.length);

        notifyDataSetChanged();
    }

    /*
        判断是否在某一张图内移动，然后做相应处理, divider代表三部分的分割线
       return -1: 在divider内移动， return 1: 交换前面， return 0 交换后面
     */
    public int moveItem(int left, int right, int to, int divider){
        // Example left 4, right 7, divider 2: with to 1, the item is added at 5 and the old copy
        // at 1 removed, so it lands at 4 and 0 is returned; with to 9, it is added at 4, its old
        // copy shifts to 10 and is removed, and 1 is returned. Targets inside the span change
        // nothing and return -1.
        int res = -1;
        if(to < left){
            imageItems.add(right - divider, imageItems.get(to)); // 加到指定位置： right - divider, 向左移动加载前面
            imageItems.remove(to); // 删除原来位置
            res = 0;
            notifyDataSetChanged();
        }else if(to > right){
            imageItems.add(left, imageItems.get(to)); // 加到指定位置： left, 向右移动加载后面
            imageItems.remove(to + 1); // 删除原来位置
            res = 1;
            notifyDataSetChanged();
        }
        return res;
    }
    /**
     * Clearing savedPaths makes a later restoreSavedPaths return without doing anything.
     */
    public void removeItem(int position){
        notifyItemRemoved(position);
        imageItems.remove(position);
        savedPaths = null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageLoaderViewHolder holder, int position) {
        bindImage(holder, position);
    }

    @Override
    public ImageLoaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindImage(ImageLoaderViewHolder holder, int position){
        // The tag is the position that onLongClick passes to the listener.
        holder.imageView.setTag(position);

        // 为空补黑色
        if(imageItems.get(position) == null){
            holder.imageView.setBackgroundResource(R.color.black);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnLongClickListener(null);
            return;
        }

        // Items with ".jpg" paths must carry a Boolean "isLastImg", which is unboxed below.
        String path =  imageItems.get(position).get("path").toString();
        if(path.endsWith(".jpg")){
            //最后一张图显示分割线
            if((boolean)imageItems.get(position).get("isLastImg") && holder.dividerView.getVisibility() != View.VISIBLE)
                holder.dividerView.setVisibility(View.VISIBLE);

            if(longClickListener != null)
                holder.imageView.setOnLongClickListener(this);

            // Builds a file URI from the stored path for the image loader.
            ImageLoader.getInstance().displayImage("File:///" + imageItems.get(position).get("path").toString(), holder.imageView);

            if(dragListener != null)
                holder.imageView.setOnDragListener(dragListener);

        }else {
            String pathStr = imageItems.get(position).get("path").toString();
            // Both non-image cases draw black and drop the drag listener; only a path other than
            // "black" also loses its long-click listener.
            if("black".equals(pathStr)){
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundResource(R.color.black);
                holder.imageView.setOnDragListener(null);
            }else {
                holder.imageView.setOnDragListener(null);
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundResource(R.color.black);
                holder.imageView.setOnLongClickListener(null);
            }


            if(holder.dividerView.getVisibility() != View.GONE)
                holder.dividerView.setVisibility(View.GONE);
        }

    }


    public static class ImageLoaderViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        ImageView dividerView;

        public ImageLoaderViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            dividerView = (ImageView) itemView.findViewById(R.id.img_divider);
            // Keeps RecyclerView from recycling these holders, so each keeps the sizes set in
            // inflateViewHolder.
            setIsRecyclable(false);
        }
    }

    public ImageLoaderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemview = inflater.inflate(R.layout.videoclip_img_item, parent, false);
        ImageLoaderViewHolder 	holder = new ImageLoaderViewHolder(itemview);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Four thumbnails span the screen at 16:9: a 1080 pixel width gives 270 by 151, and the
        // divider is placed 10dp short of the thumbnail's right edge.
        imageParams.width = screenWidth / 4;
        imageParams.height = imageParams.width * 9 /16;

        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dividerParams.leftMargin = screenWidth / 4 - TimeUtils.dp2px(mContext, 10);
        holder.dividerView.setLayoutParams(dividerParams);
        return holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if(longClickListener == null)
            return false;

        // Casts the Integer tag set in bindImage back to the item position.
        longClickListener.onItemLongClick(v, (int)v.getTag());
        return true;
    }
}
