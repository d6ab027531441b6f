/*
 * Drives a grid of captured media files, newest first, holding at most nine entries. addMediaFile
 * prepends an entry, deletes from disk the file of any entry pushed past nine, then drops entries
 * whose files no longer exist. getView loads a thumbnail for image entries (fileType 2) and video
 * entries (fileType 1), and shows a play icon only on videos.
 */
package com.mobile.myeye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.mobile.myeye.entity.MediaFileInfo;
import com.mobile.myeye.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.xmsmarthome.vota.R;

import java.io.File;
import java.util.ArrayList;

public class SocketCaptureAdapter extends BaseAdapter {

    ArrayList<MediaFileInfo> mediaFiles;
    Context context;
    GridView mGridView;
    /**
     * Scratch value holding the fileType of the row getView is drawing.
     */
    int currentFileType = 0;

    public SocketCaptureAdapter(Context context, ArrayList<MediaFileInfo> mediaFiles,
                                GridView mGridView) {
        this.context = context;
        this.mediaFiles = mediaFiles;
        this.mGridView = mGridView;
    }

    public void removeItem(int position) {
        // Null or empty lists and positions at or past the end are ignored.
        if (mediaFiles == null || mediaFiles.isEmpty()) {
            return;
        }

        if (position >= mediaFiles.size()) {
            return;
        }
        mediaFiles.remove(position);
        notifyDataSetChanged();
    }

    public void addMediaFile(MediaFileInfo mediaFileInfo) {
        // Example: with nine entries, adding one makes ten, so the oldest at index 9 is removed
        // and its file deleted, leaving nine.
        this.mediaFiles.add(0, mediaFileInfo);
        if (this.mediaFiles.size() > 9) {
            File file = new File(mediaFiles.get(this.mediaFiles.size() - 1)
                    .getFilePath());
            this.mediaFiles.remove(this.mediaFiles.size() - 1);
            if (file.exists()) {
                file.delete();
            }
        }
		/* Delete invalid pictures. */
        for (int i = this.mediaFiles.size() - 1; i >= 0; i--) {
            File file = new File(this.mediaFiles.get(i).getFilePath());
            if (!file.exists()) {
                this.mediaFiles.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaFiles == null ? 0 : mediaFiles.size();
    }

    public MediaFileInfo getMediaFile(int position) {
        return mediaFiles.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMediaFile(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fileType of 2 is drawn as an image and 1 as a video; other values leave a reused row
        // showing its old content.
        currentFileType = getMediaFile(position).fileType;

        CaptureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_socket_capture_img,
                    parent, false);
            holder = new CaptureViewHolder();
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.playIconView = (ImageView) convertView.findViewById(R.id.start_iv);
            convertView.setTag(holder);
        } else {
            holder = (CaptureViewHolder) convertView.getTag();
        }
        /* Image file */
        if (currentFileType == 2) {
            // Rows are reused, so the play icon is hidden here and shown again for videos to undo
            // the previous row's state.
            if (holder.playIconView.getVisibility() == View.VISIBLE) {
                holder.playIconView.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmptyOrNull(getMediaFile(position).getFilePath())) {
                // An empty or null path skips loading, leaving a reused row's previous thumbnail
                // in place.
                ImageLoader.getInstance().displayImage("file://" + getMediaFile(position).getFilePath(),
                        holder.thumbnailView);
            }
        }

        /* Video file */
        if (currentFileType == 1) {
            if (holder.playIconView.getVisibility() == View.GONE) {
                holder.playIconView.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmptyOrNull(getMediaFile(position).getFilePath())) {
                ImageLoader.getInstance().displayImage("file://" + getMediaFile(position).getFilePath(),
                        holder.thumbnailView);
            }

        }
        return convertView;
    }

    class CaptureViewHolder {
        ImageView thumbnailView;
        ImageView playIconView;

    }
}
