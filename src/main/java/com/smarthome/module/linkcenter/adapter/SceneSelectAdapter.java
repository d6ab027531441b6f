/*
 * Shows one row per DefenceOrdinal with two separate states: a checkable name that marks the entry
 * as selected, and a switch image for its enable flag. A row tap flips the name's check and stores
 * it with setChecked. A tap on the switch flips it and stores 1 or 0 with setEnable. Both handlers
 * read the position at tap time and ignore RecyclerView.NO_POSITION. The adapter has no listeners,
 * so results are read back from the list entries.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.smarthome.module.linkcenter.entity.DefenceOrdinal;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class SceneSelectAdapter extends RecyclerView.Adapter<SceneSelectAdapter.SceneViewHolder>  {
    private List<DefenceOrdinal> ordinals;

    public SceneSelectAdapter(List<DefenceOrdinal> ordinals) {
        this.ordinals = ordinals;
    }

    public SceneViewHolder createSceneViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater f = LayoutInflater.from(parent.getContext());
        View view = f.inflate(R.layout.item_scenelist_select, parent, false);
        final SceneViewHolder holder = new SceneViewHolder(view);
        // Every row gets the same drawable; bindSceneItem only sets whether it is checked.
        holder.toggleImage.setImageResource(R.drawable.icon_swicth_green_sel);
        holder.toggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The view is flipped first, so the value stored below is the new state.
                holder.toggleImage.toggle();
                DefenceOrdinal defenceOrdinal = ordinals.get(position);
                if (defenceOrdinal == null) {
                    return;
                }
                defenceOrdinal.setEnable(holder.toggleImage.isChecked() ? 1 : 0);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The switch has its own click listener, so a tap on it does not also change the
                // selection.
                holder.checkedText.toggle();
                DefenceOrdinal defenceOrdinal = ordinals.get(position);
                if (defenceOrdinal == null) {
                    return;
                }
                defenceOrdinal.setChecked(holder.checkedText.isChecked());
            }
        });
        return holder;
    }

    public void bindSceneItem(SceneViewHolder holder, int position) {
        DefenceOrdinal ordinal = ordinals.get(position);
        if (ordinal == null) {
            return;
        }
        // A null or empty name is shown as a blank label.
        if (!TextUtils.isEmpty(ordinal.getName())) {
            holder.checkedText.setText(ordinal.getName());
        } else {
            holder.checkedText.setText("");
        }
        holder.checkedText.setChecked(ordinal.isChecked());
        // Only an enable value of 1 turns the switch on.
        holder.toggleImage.setChecked(ordinal.getEnable() == 1);
    }

    @Override
    public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSceneViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {
        bindSceneItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return ordinals == null ? 0 : ordinals.size();
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedText;
        CheckedImageView toggleImage;

        public SceneViewHolder(View itemView) {
            super(itemView);
            checkedText = (CheckedTextView) itemView.findViewById(R.id.checkedTxt);
            toggleImage = (CheckedImageView) itemView.findViewById(R.id.img);
        }
    }
}
