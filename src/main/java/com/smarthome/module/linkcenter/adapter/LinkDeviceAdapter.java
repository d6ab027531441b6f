/*
 * Binds a list of linked devices to rows of item_link_center_device, each row showing a name, an
 * icon and a status line. getView reuses a recycled row through the DeviceViewHolder stored in its
 * tag. It picks the icon from the upper bits of the device's Model and the status text from its
 * Activity code. For codes 106 and -1 the icon branch also replaces the name with a localized
 * label, so it has to run after the name is set.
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
import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.entity.LinkCenterDevTable;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkDeviceAdapter extends BaseAdapter {
    /**
     * Held by reference and read on every getCount and getView call. It must not be null, because
     * getCount calls size on it directly.
     */
    private List<LinkCenterDevTable> devices;
    private LayoutInflater inflater;

    /**
     * Caches the three child views, found once for each inflated row, so recycled rows skip
     * findViewById.
     */
    class DeviceViewHolder {
        TextView statusText;
        ImageView mImageView;
        TextView mTextView;

        DeviceViewHolder() {
        }
    }

    /**
     * Ids are just positions, so an item's id changes when entries before it are added or removed.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public LinkDeviceAdapter(Context context, List<LinkCenterDevTable> devices) {
        this.devices = devices;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.devices.size();
    }

    public Object getItem(int position) {
        return this.devices.get(position);
    }

    public View getView(int positon, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A null convertView means no row can be recycled. A new row is inflated without attaching
        // it to parent, because the adapter view adds it, and its holder is stored as the tag that
        // the else branch reads back.
        if (convertView == null) {
            holder = new DeviceViewHolder();
            convertView = this.inflater.inflate(R.layout.item_link_center_device, parent, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.link_center_device_iv);
            holder.mTextView = (TextView) convertView.findViewById(R.id.link_center_device_tv);
            holder.statusText = (TextView) convertView.findViewById(R.id.link_center_device_statu);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        // Only the bits above the low 16 select the type. For example, a Model of 6619136 (101 <<
        // 16) gives 101 and the infrared remote icon. The shift keeps the sign, so a negative
        // Model such as -1 gives -1 and takes the linked-devices branch.
        int temp = this.devices.get(positon).Model >> 16;
        // The name is set before the icon branch so that codes 106 and -1 can overwrite it with a
        // localized label.
        String devName = this.devices.get(positon).DevName != null ? this.devices.get(positon).DevName : "";
        holder.mTextView.setText(devName);
        // Codes not listed here show no icon.
        if (temp == 100) {
            holder.mImageView.setImageResource(R.drawable.activity_linksocket);
        } else if (temp == 101) {
            holder.mImageView.setImageResource(R.drawable.activity_infraredremote);
        } else if (temp == 102) {
            holder.mImageView.setImageResource(R.drawable.activity_switchcontrol);
        } else if (temp == 103) {
            holder.mImageView.setImageResource(R.drawable.activity_curtaincontrol);
        } else if (temp == 107) {
            holder.mImageView.setImageResource(R.drawable.activity_linkcenter_lamp);
        } else if (temp == 104) {
            holder.mImageView.setImageResource(R.drawable.activity_lightbelt);
        } else if (temp == 105) {
            holder.mImageView.setImageResource(R.drawable.activity_linkbutton);
        } else if (temp == 113) {
            holder.mImageView.setImageResource(R.drawable.item_linkcenter_list_envirsensor);
        } else if (temp == 106) {
            // For code 106 the label and icon depend on the app-wide devNumber, not on this row's
            // device.
            if (AppState.getInstance().devNumber == 19) {
                holder.mImageView.setImageResource(R.drawable.smartcenter_list);
                holder.mTextView.setText(FunSDK.TS("smart_center"));
            } else {
                holder.mImageView.setImageResource(R.drawable.activity_linkcenter);
                holder.mTextView.setText(FunSDK.TS("Link_Center"));
            }
        } else if (temp == 110) {
            holder.mImageView.setImageResource(R.drawable.activity_door_magnet);
        } else if (temp == -1) {
            holder.mImageView.setImageResource(R.drawable.activity_linkcenter_linkeddev);
            holder.mTextView.setText(FunSDK.TS("linkcenter_linked_devs"));
        } else if (temp == 111) {
            holder.mImageView.setImageResource(R.drawable.activity_human_body_infrared_sensor);
        } else if (temp == 115) {
            holder.mImageView.setImageResource(R.drawable.activity_smoke_sensor);
        } else if (temp == 114) {
            holder.mImageView.setImageResource(R.drawable.activity_gas_sensor);
        } else {
            holder.mImageView.setImageDrawable(null);
        }
        // Activity 1 hides the status line (8 is View.GONE), and 2 shows the waitUpdate text.
        // Every other value, including 0, shows the offlined text. Visibility is set in each
        // branch because the row may be recycled from one in another state.
        int activity = this.devices.get(positon).Activity;
        if (activity == 1) {
            holder.statusText.setVisibility(8);
        } else if (activity == 2) {
            holder.statusText.setVisibility(0);
            holder.statusText.setText(FunSDK.TS("waitUpdate"));
        } else {
            holder.statusText.setText(FunSDK.TS("offlined"));
            holder.statusText.setVisibility(0);
        }
        return convertView;
    }
}
