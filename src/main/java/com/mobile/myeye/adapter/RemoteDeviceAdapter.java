/*
 * Lists DeviceItem entries, each row showing the device name and a translated text filled in with
 * the device type. updateDevices swaps in a new list and redraws.
 */
package com.mobile.myeye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.config2.DeviceItem;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class RemoteDeviceAdapter extends BitmapCacheAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<DeviceItem> devList;

    public RemoteDeviceAdapter(Context context, List<DeviceItem> devList){
        super();

        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.devList = devList;
    }

    @Override
    public int getCount() {
        return devList == null ? 0 : devList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must stay below getCount; with a null list this throws.
        return devList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        RemoteDeviceViewHolder holder;
        // Rows are inflated once and reuse their holder through the view's tag.
        if(convertView == null){
            holder = new RemoteDeviceViewHolder();
            convertView = inflater.inflate(R.layout.item_remote_device, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.remote_name_tv);
            holder.typeText = (TextView) convertView.findViewById(R.id.remote_type_tv);
            convertView.setTag(holder);
        }else {
            holder = (RemoteDeviceViewHolder) convertView.getTag();
        }
        holder.nameText.setText(devList.get(position).getDevName());
        // The translated "Remote_Type" text is the format string, and the device type fills it.
        holder.typeText.setText(String.format(FunSDK.TS("Remote_Type"), devList.get(position).getDevType()));

        return convertView;
    }

    class RemoteDeviceViewHolder{
        TextView nameText;
        TextView typeText;
    }

    public void updateDevices(List<DeviceItem> devList){
        // Keeps the given list itself rather than a copy, so later changes by the caller show
        // after the next notify.
        this.devList = devList;
        notifyDataSetChanged();
    }
}
