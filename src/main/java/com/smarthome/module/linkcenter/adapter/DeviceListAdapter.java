/*
 * Shows device items as RecyclerView rows. Each row has an icon picked from the item's device type
 * and a name, and linked items also get a bracketed online status. Rows are inflated and wired
 * once in createDeviceViewHolder, then filled in bindDevice each time a holder is reused for
 * another position. Taps go to an AdapterView.OnItemClickListener and long presses to an
 * ItemLongClickListener. Whether rows get a status line and long-press handling is decided from
 * the first item in the list.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.adapter.ClipImageAdapter.ItemLongClickListener;
import com.smarthome.module.linkcenter.entity.LinkedNorDevItem;
import com.smarthome.module.linkcenter.entity.NorDevItem;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private ItemLongClickListener longClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private List<NorDevItem> items;

    /**
     * Keeps the given list itself. Its elements must be NorDevItem instances, since bindDevice
     * reads each one as that type.
     */
    public DeviceListAdapter(RecyclerView recyclerView, List list) {
        mRecyclerView = recyclerView;
        inflater = LayoutInflater.from(mRecyclerView.getContext());
        this.items = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        bindDevice(holder, position);
    }

    public DeviceViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_link_center_device, parent, false);
        final DeviceViewHolder holder = new DeviceViewHolder(view);
        // Linked devices show their status and support long clicks
        if (items.get(0) instanceof LinkedNorDevItem) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.deviceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        // The position is looked up when the long press happens rather than
                        // captured at creation, so it stays correct after the holder is rebound to
                        // another item.
                        longClickListener.onItemLongClick(holder.deviceView, holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the click listener below does not
                    // also fire for the same touch.
                    return true;
                }
            });
        }
        holder.deviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // There is no AdapterView here, so the parent argument is null and the id is
                    // 0; listeners must rely only on the view and position.
                    itemClickListener.onItemClick(null, holder.deviceView, holder.getAdapterPosition(), 0);
                }
            }
        });
        return holder;
    }

    public void bindDevice(DeviceViewHolder holder, int position) {
        // A null list or a position past the end leaves the holder's views as they were.
        if (items == null || position >= items.size()) {
            return;
        }
        NorDevItem item = items.get(position);
        holder.iconImage.setImageResource(getDeviceIcon(item.getDeviceType()));
        // The serial number is the default label; a linked item with a non-empty device name
        // replaces it below.
        holder.nameText.setText(item.getSN());

        if (item instanceof LinkedNorDevItem) {
            LinkedNorDevItem linkedItem = (LinkedNorDevItem) item;
            String temp = formatStatus(linkedItem.getStatus());
            holder.statusText.setText(temp);
            if (!TextUtils.isEmpty(linkedItem.getDevName())) {
                holder.nameText.setText(linkedItem.getDevName());
            }
        }
    }

    /**
     * Maps status codes 0, 1 and 2 to localized text wrapped by the localized "brackets" format
     * pattern; for example 1 becomes String.format(TS("brackets"), TS("Online")). Any other code
     * yields an empty string, which clears the status line.
     */
    private String formatStatus(int stat) {
        String result = "";
        switch (stat) {
            case 0:
                result = String.format(FunSDK.TS("brackets"), FunSDK.TS("Not_Online"));
                break;
            case 1:
                result = String.format(FunSDK.TS("brackets"), FunSDK.TS("Online"));
                break;
            case 2:
                result = String.format(FunSDK.TS("brackets"), FunSDK.TS("modify_e"));
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindDevice is never called for it.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the row's views once, so rebinding a reused row does not repeat findViewById.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        View deviceView;
        ImageView iconImage;
        TextView nameText;
        TextView statusText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            deviceView = itemView;
            iconImage = (ImageView) itemView.findViewById(R.id.link_center_device_iv);
            nameText = (TextView) itemView.findViewById(R.id.link_center_device_tv);
            statusText = (TextView) itemView.findViewById(R.id.link_center_device_statu);
        }
    }

    /**
     * Returns the drawable for a device type; for example type 2 gives the lamp icon, and any type
     * not listed, such as 3, keeps the monitor icon set first.
     */
    private int getDeviceIcon(int deviceType) {
        // Types without their own icon use the monitor icon
        int icon = R.drawable.activity_link_lan_montior;
        switch (deviceType) {
            case 0:
                icon = R.drawable.activity_link_lan_montior;
                break;
            case 1:
                icon = R.drawable.activity_link_lan_socket;
                break;
            case 2:
                icon = R.drawable.activity_link_lan_lamp;
                break;
            case 14:
                icon = R.drawable.activity_linkcenter;
                break;
            case 16:
                icon = R.drawable.activity_link_lan_montior;
                break;
            case 601:
                icon = R.drawable.activity_link_lan_montior;
                break;
        }
        return icon;
    }
}
