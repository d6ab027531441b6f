/*
 * Shows a list of AlbumInfo entries as rows with a name, a date and a cover image. getView
 * inflates a row only once, keeps its child views in a ViewHolder stored as the view's tag, and
 * rebinds those views when the row is reused. Covers load asynchronously through the shared
 * ImageLoader, using the options built in the constructor. setData swaps the backing list
 * reference and asks the list to redraw.
 */
package com.mobile.myeye.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lib.FunSDK;
import com.mobile.myeye.entity.AlbumInfo;
import com.mobile.myeye.utils.StringUtils;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.ViewUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    ArrayList<AlbumInfo> albumList;
    DisplayImageOptions imageOptions;
    /**
     * The options show the no-image drawable while a cover loads or when its URI is empty, and
     * keep loaded covers in memory.
     */
    public AlbumListAdapter(Activity activity,ArrayList<AlbumInfo> albumList) {
        this.activity=activity;
        this.inflater=LayoutInflater.from(activity);
        this.albumList=albumList;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.album_list_no_img)
                .showImageForEmptyUri(R.drawable.album_list_no_img)
                .cacheInMemory(true)
                .build();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so setData(null) shows no rows.
        return albumList==null?0:albumList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the AlbumInfo at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the holder in the
        // tag gives the child views without another lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_albumlist, parent,false);
            ViewUtils.initViewGroup((ViewGroup) convertView);
            holder=new ViewHolder();
            holder.nameView= (TextView) convertView.findViewById(R.id.name_tv);
            holder.numView= (TextView) convertView.findViewById(R.id.num_tv);
            holder.authView= (TextView) convertView.findViewById(R.id.auth_tv);
            holder.coverView= (ImageView) convertView.findViewById(R.id.img_iv);
            holder.timeView= (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumInfo tempAlbumInfo=new AlbumInfo();
        tempAlbumInfo=albumList.get(position);
        holder.nameView.setText(tempAlbumInfo.getName());
        // getTime is parsed with Long.valueOf, so a null or non-numeric time throws
        // NumberFormatException. The date pattern is fetched by key through FunSDK.TS.
        holder.timeView.setText(TimeFormatter.formatMillisWithPattern(Long.valueOf(tempAlbumInfo.getTime()),FunSDK.TS("Year_Month_Day_Format")));
        // The cover path is appended to the fixed server prefix. An empty or null path sets the
        // placeholder directly, which also replaces any cover left on a reused row.
        if(!StringUtils.isEmptyOrNull(tempAlbumInfo.getCoverPic())){
            ImageLoader.getInstance().displayImage("http://album-server.example"+tempAlbumInfo.getCoverPic(), holder.coverView, imageOptions);
        }else{
            holder.coverView.setImageResource(R.drawable.album_list_no_img);
        }
        return convertView;
    }
    /**
     * Stores the caller's list reference rather than a copy, then notifies so visible rows rebind.
     */
    public void setData(ArrayList<AlbumInfo> albumList){
        this.albumList=albumList;
        notifyDataSetChanged();
    }
    class ViewHolder {
        TextView nameView;
        TextView numView;
        TextView authView;
        ImageView coverView;
        TextView timeView;
    }
}
