/*
 * Shows a header row, then one row per BaseDevice in a RecyclerView, or a single placeholder row
 * when the list is null or empty. Adapter position 0 is always the header built from the view
 * given to the constructor. Each device row therefore maps to list index position minus 1, an
 * offset that both binding and the click handlers apply. Row taps are reported to an
 * IndexListener. A tap on a row's check text writes the enable flag straight into the matching
 * BaseDevice and notifies no one.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.listener.IndexListener;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {
    private View headerView;
    private IndexListener itemClickListener;
    /**
     * May be null until setDevices runs; isEmpty, getItemCount, bindViewHolder and the row tap
     * handler treat null like an empty list.
     */
    List<BaseDevice> devices;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DeviceViewHolder) holder, position);
    }

    public DeviceAdapter(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Replaces the list reference and redraws every row, since the adapter keeps no per-item diff.
     */
    public void setDevices(List<BaseDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * Stores the checked state as 1 or 0, the same encoding bindDevice reads back with getEnable()
     * == 1.
     */
    private void setDeviceEnable(int index, boolean isEnable) {
        devices.get(index).setEnable(isEnable ? 1 : 0);
    }

    public boolean isEmpty() {
        return devices == null || devices.isEmpty();
    }

    public DeviceViewHolder createHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header row
        if (viewType == 1)
            return new DeviceViewHolder(headerView);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_timing_item_list, parent, false);
        final DeviceViewHolder holder = new DeviceViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while only the placeholder row exists; otherwise the placeholder at
                // position 1 would be reported as index 0.
                if (devices == null || devices.size() == 0)
                    return;
                if (itemClickListener != null)
                    itemClickListener.onIndexSelected(holder.getAdapterPosition() - 1);
            }
        });
        holder.checkedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first makes isChecked return the new state, which is then written to
                // the device at position minus 1.
                holder.checkedText.toggle();
                setDeviceEnable(holder.getAdapterPosition() - 1, holder.checkedText.isChecked());
            }
        });
        return holder;
    }

    /**
     * Shows the empty message and hides the device views, writing each visibility only when it
     * differs. Rows are recycled, so bindDevice must restore the opposite state.
     */
    private void bindEmptyState(DeviceViewHolder holder) {
        if (holder.emptyText.getVisibility() != View.VISIBLE)
            holder.emptyText.setVisibility(View.VISIBLE);
        if (holder.checkedText.getVisibility() != View.GONE)
            holder.checkedText.setVisibility(View.GONE);
        if (holder.infoText.getVisibility() != View.GONE)
            holder.infoText.setVisibility(View.GONE);
        // The placeholder text fills the translated "please_add" pattern with the translated
        // "Action" string.
        holder.emptyText.setText(String.format(FunSDK.TS("please_add"), FunSDK.TS("Action")));
    }

    public void bindViewHolder(DeviceViewHolder holder, int position) {
        // The header keeps whatever headerView already shows; it has no data to bind.
        if (position == 0)
            return;
        if (devices == null || devices.isEmpty())
            bindEmptyState(holder);
        else
            bindDevice(holder, position - 1);
    }

    private void bindDevice(DeviceViewHolder holder, int position) {
        if (holder.emptyText.getVisibility() != View.GONE)
            holder.emptyText.setVisibility(View.GONE);
        if (holder.checkedText.getVisibility() != View.VISIBLE)
            holder.checkedText.setVisibility(View.VISIBLE);
        if (holder.infoText.getVisibility() != View.VISIBLE)
            holder.infoText.setVisibility(View.VISIBLE);

        // position is already the list index here, because bindViewHolder subtracted the header.
        BaseDevice device = devices.get(position);
        holder.checkedText.setChecked(device.getEnable() == 1);
        holder.checkedText.setText(device.getDevName());

        holder.infoText.setText(DeviceLinkUtils.describeDevice(device));
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 2 rows, the header and the placeholder; 3 devices give 4.
        return devices == null || devices.isEmpty() ? 2 : devices.size() + 1;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 maps to type 1, which createHolder answers with headerView instead of
        // inflating a row.
        return position == 0 ? 1 : 2;
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public CheckedTextView checkedText;
        public TextView infoText;
        public TextView emptyText;

        public DeviceViewHolder(View view) {
            super(view);
            checkedText = (CheckedTextView) view.findViewById(R.id.checkedTxtName);
            infoText = (TextView) view.findViewById(R.id.txtInfo);
            emptyText = (TextView) view.findViewById(R.id.txtEmpty);
        }
    }
}
