/*
 * Supplies a fixed menu of six rows, each row an icon and a title taken from two parallel arrays
 * at the same index. getView reuses convertView when one is given and keeps its child views in a
 * SettingsHolder stored as the view's tag, so only newly inflated rows call findViewById.
 */
package com.smarthome.module.linkcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.xm.xmsmarthome.vota.R;

public class SettingsAdapter extends BaseAdapter {
    private Context mContext;
    //资源id
    private int[] imageResIds = {
            R.drawable.smartlight_control_timing,
            R.drawable.smartlight_control_cooperation,
            R.drawable.smartlight_control_setting,
            R.drawable.smartlight_control_history,
            R.drawable.smartlight_control_selectteam,
            R.drawable.activity_about_device,
    };

    /**
     * These entries are built when the adapter is created, and each lines up with the icon at the
     * same index. getCount reads only imageResIds, so this array must be at least as long.
     */
    private String[] titles = {
            FunSDK.TS("timeTask"),
            FunSDK.TS("Intelligent linkage"),
            FunSDK.TS("Settings"),
            FunSDK.TS("History"),
            FunSDK.TS("Select group"),
            FunSDK.TS("about_dev"),
    };

    public SettingsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the icon's drawable id, boxed as an Integer, not the title.
        return imageResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available to reuse, so a new one is inflated and its
        // holder is attached as the tag for later calls.
        SettingsHolder holder = null;
        if (null == convertView) {
            holder = new SettingsHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.smartlight_settings_item, parent, false);
            holder.imageView = convertView.findViewById(R.id.img);
            holder.mTitle = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (SettingsHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(imageResIds[position]);
        holder.mTitle.setText(titles[position]);
        return convertView;
    }

    static class SettingsHolder {
        ImageView imageView;
        TextView mTitle;
    }
}
