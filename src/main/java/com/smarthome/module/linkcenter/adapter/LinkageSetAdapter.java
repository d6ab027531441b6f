/*
 * Shows one row per linked device. Each row has a checkable title holding the device name and
 * enable flag, and a second line describing the device through DeviceLinkUtils.describeDevice.
 * There is no header, so adapter positions equal list indexes. Tapping the title flips its check,
 * writes 1 or 0 into the device and then informs the toggle listener. Row taps and long presses
 * report the position to their listeners.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkageSetAdapter extends RecyclerView.Adapter<LinkageSetAdapter.LinkageViewHolder> {
    private List<BaseDevice> devices;
    private IndexListener itemClickListener;
    private PositionListener itemLongClickListener;
    private ToggleListener checkChangeListener;

    /**
     * Keeps the caller's list itself, so enable changes made through the check box land in the
     * caller's device objects.
     */
    public LinkageSetAdapter(List<BaseDevice> devices) {
        this.devices = devices;
    }

    public LinkageViewHolder createLinkageViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkage_set, parent, false);
        final LinkageViewHolder holder = new LinkageViewHolder(view);
        holder.checkTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling before reading isChecked makes the entity and the listener receive the
                // new state.
                holder.checkTitle.toggle();
                setDeviceEnable(holder.getAdapterPosition(), holder.checkTitle.isChecked());
                if (checkChangeListener != null) {
                    checkChangeListener.onToggle(holder.getAdapterPosition(), holder.checkTitle.isChecked());
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onIndexSelected(holder.getAdapterPosition());
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onPositionChanged(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also run.
                return true;
            }
        });
        return holder;
    }

    @Override
    public LinkageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLinkageViewHolder(parent, viewType);
    }

    /**
     * Positions outside the list are ignored, including RecyclerView.NO_POSITION (-1) from a
     * detached holder.
     */
    private void setDeviceEnable(int position, boolean isChecked) {
        if (devices == null || position < 0 || position >= devices.size()) {
            return;
        }
        devices.get(position).setEnable(isChecked ? 1 : 0);
    }

    public void bindDevice(LinkageViewHolder holder, int position) {
        // getItemCount is 0 for a null list, so this is reached only with a non-null list and a
        // valid position.
        BaseDevice device = devices.get(position);
        if (device == null) {
            return;
        }
        if (TextUtils.isEmpty(device.getDevName())) {
            holder.checkTitle.setText("");
        } else {
            holder.checkTitle.setText(device.getDevName());
        }
        // Only an enable value of 1 shows as checked.
        holder.checkTitle.setChecked(device.getEnable() == 1);
        holder.funListText.setText(DeviceLinkUtils.describeDevice(device));
    }

    @Override
    public void onBindViewHolder(LinkageViewHolder holder, int position) {
        bindDevice(holder, position);
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(PositionListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setCheckChangeListener(ToggleListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    /**
     * Finds the title and function-list views once per inflated row.
     */
    public static class LinkageViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkTitle;
        TextView funListText;

        public LinkageViewHolder(View itemView) {
            super(itemView);
            checkTitle = (CheckedTextView) itemView.findViewById(R.id.checkTxt_title);
            funListText = (TextView) itemView.findViewById(R.id.txt_funlist);
        }
    }
}
