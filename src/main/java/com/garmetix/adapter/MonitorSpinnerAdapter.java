/*
 * Supplies one image row per drawable id in imageIds to a list or spinner widget. A row layout is
 * inflated only when no recycled view is passed in, and its ImageView is kept in the view tag so
 * later calls skip the lookup.
 */
package com.garmetix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xm.xmsmarthome.vota.R;

public class MonitorSpinnerAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Overwritten on every getView call, so it only ever refers to the row bound last.
     */
    private ImageView mImageView;
    int[] imageIds;

    public MonitorSpinnerAdapter(Activity activity, int[] imageIds){
        this.activity = activity;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Both the item and its id are just the position; callers look the drawable up in imageIds
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.monitor_spinner_item, null);
            mImageView = (ImageView) convertView.findViewById(R.id.image_item);
            convertView.setTag(mImageView);
        }else {
            mImageView = (ImageView) convertView.getTag();
        }
        mImageView.setImageResource(imageIds[position]);
        return convertView;
    }
}
