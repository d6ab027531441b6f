/*
 * Lists LinkageOrdinal entries one per row with no header, so adapter positions equal list
 * indexes. Each row carries two independent controls. Tapping the switch image writes the
 * ordinal's enable flag as 1 or 0. Tapping anywhere else on the row toggles the check text and
 * writes the ordinal's checked flag. Binding reads both flags back, so the list passed to the
 * constructor is the only state shared between taps and redraws.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.smarthome.module.linkcenter.entity.LinkageOrdinal;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkageAdapter extends RecyclerView.Adapter {
    private List<LinkageOrdinal> ordinals;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((LinkageViewHolder) holder, position);
    }

    public LinkageAdapter(List<LinkageOrdinal> ordinals) {
        this.ordinals = ordinals;
    }

    public LinkageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenelist_select, parent, false);
        final LinkageViewHolder holder = new LinkageViewHolder(view);
        // The switch image resource is set once per holder; binding changes only its checked
        // state.
        holder.checkedImage.setImageResource(R.drawable.icon_swicth_green_sel);
        holder.checkedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, for example during a
                // layout change, so the tap is dropped before anything is toggled.
                if (position == RecyclerView.NO_POSITION)
                    return;
                holder.checkedImage.toggle();
                LinkageOrdinal ordinal = ordinals.get(position);
                if (ordinal == null)
                    return;
                // 1 means on and 0 means off, matching the getEnable() == 1 test in
                // bindViewHolder.
                ordinal.setEnable(holder.checkedImage.isChecked() ? 1 : 0);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // A row tap toggles only the text check; it leaves the switch and the enable flag
                // alone.
                holder.checkedText.toggle();
                LinkageOrdinal ordinal = ordinals.get(position);
                if (ordinal == null)
                    return;
                ordinal.setChecked(holder.checkedText.isChecked());
            }
        });
        return holder;
    }

    public void bindViewHolder(LinkageViewHolder holder, int position) {
        LinkageOrdinal ordinal = ordinals.get(position);
        if (ordinal == null)
            return;
        // Setting "" for a missing name keeps a recycled row from showing the previous ordinal's
        // name.
        if (!TextUtils.isEmpty(ordinal.getName()))
            holder.checkedText.setText(ordinal.getName());
        else
            holder.checkedText.setText("");
        holder.checkedText.setChecked(ordinal.isChecked());
        holder.checkedImage.setChecked(ordinal.getEnable() == 1);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; otherwise there is one row per ordinal, including null
        // entries, which bindViewHolder leaves unbound.
        return ordinals == null ? 0 : ordinals.size();
    }

    public class LinkageViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedText;
        CheckedImageView checkedImage;

        public LinkageViewHolder(View view) {
            super(view);
            checkedText = (CheckedTextView) view.findViewById(R.id.checkedTxt);
            checkedImage = (CheckedImageView) view.findViewById(R.id.img);
        }
    }
}
