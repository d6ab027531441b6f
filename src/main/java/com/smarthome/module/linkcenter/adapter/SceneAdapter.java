/*
 * Shows a header row, then one row per LinkCenterSuperScenario, each with a name, an image picked
 * from a fixed set of drawables, and an arrow. Position 0 is the header view supplied to the
 * constructor, so scene rows use list index position minus 1. The row's check text acts as a
 * one-way selector: a tap only turns it on and reports the index to a ToggleListener. Plain taps
 * on the row go to an IndexListener and long taps to a PositionListener. The handlers read the
 * listener fields when they fire, so listeners can be set or replaced at any time.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter {
    private View headerView;
    private List<LinkCenterSuperScenario> scenarios;
    private IndexListener itemClickListener;
    private PositionListener itemLongClickListener;
    private ToggleListener checkChangeListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScene((SceneViewHolder) holder, position);
    }

    public SceneAdapter(List<LinkCenterSuperScenario> scenarios, View headerView) {
        this.scenarios = scenarios;
        this.headerView = headerView;
    }

    /**
     * Swaps the list and redraws all rows; getItemCount and bindScene read the new list from then
     * on.
     */
    public void setScenarios(List<LinkCenterSuperScenario> scenarios) {
        this.scenarios = scenarios;
        notifyDataSetChanged();
    }

    public void setItemLongClickListener(PositionListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setCheckChangeListener(ToggleListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Listeners are attached once per holder. Each one reports holder.getAdapterPosition() - 1, the same header
     * offset that bindScene applies.
     */
    public SceneViewHolder createHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header row
        if (viewType == 1)
            return new SceneViewHolder(headerView);
        // Scene rows inflate item_linkcenter_scene. The handlers below capture this holder so they
        // read its current adapter position when they fire.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_scene, parent, false);
        final SceneViewHolder holder = new SceneViewHolder(view);
        holder.checkedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked text ignores taps, so the listener only ever sees a change to true;
                // the check is cleared only when bindScene rebinds the row.
                if (holder.checkedText.isChecked())
                    return;
                holder.checkedText.toggle();
                if (checkChangeListener != null)
                    checkChangeListener.onToggle(holder.getAdapterPosition() - 1, holder.checkedText.isChecked());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null)
                    itemLongClickListener.onPositionChanged(holder.getAdapterPosition() - 1);
                // Returning true consumes the long press, so the row's click listener does not
                // fire after it.
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onIndexSelected(holder.getAdapterPosition() - 1);
                }
            }
        });
        return holder;
    }

    /**
     * Switches a row between the empty message and the scene views (check text, image, arrow).
     * Each visibility is written only when it differs from the current one, so an unchanged row is
     * left alone.
     */
    private void setEmptyState(SceneViewHolder holder, boolean isEmpty) {
        if (isEmpty) {
            if (holder.emptyText.getVisibility() != View.VISIBLE)
                holder.emptyText.setVisibility(View.VISIBLE);
            if (holder.checkedText.getVisibility() != View.GONE)
                holder.checkedText.setVisibility(View.GONE);
            if (holder.sceneImage.getVisibility() != View.GONE)
                holder.sceneImage.setVisibility(View.GONE);
            if (holder.arrowImage.getVisibility() != View.GONE)
                holder.arrowImage.setVisibility(View.GONE);
        } else {
            if (holder.emptyText.getVisibility() != View.GONE)
                holder.emptyText.setVisibility(View.GONE);
            if (holder.checkedText.getVisibility() != View.VISIBLE)
                holder.checkedText.setVisibility(View.VISIBLE);
            if (holder.sceneImage.getVisibility() != View.VISIBLE)
                holder.sceneImage.setVisibility(View.VISIBLE);
            if (holder.arrowImage.getVisibility() != View.VISIBLE)
                holder.arrowImage.setVisibility(View.VISIBLE);
        }
    }

    public void bindScene(SceneViewHolder holder, int position) {
        // Position 0 is the header and keeps headerView's own content.
        if (position == 0) {
            return;
        }
        if (scenarios == null || scenarios.size() == 0)
            setEmptyState(holder, true);
        else
            setEmptyState(holder, false);

        // The tag records the list index, for example "checkedTxt:2" for adapter position 3.
        holder.checkedText.setTag("checkedTxt:" + (position - 1));
        // A recycled row must not keep the check of the scene it showed before.
        holder.checkedText.setChecked(false);
        LinkCenterSuperScenario scenario = scenarios.get(position - 1);
        // A null scene keeps the name and image the row showed before; only the check has been
        // cleared.
        if (scenario == null)
            return;
        if (TextUtils.isEmpty(scenario.getScenarioName())) {
            holder.checkedText.setText("");
        } else {
            holder.checkedText.setText(scenario.getScenarioName());
        }
        if (!TextUtils.isEmpty(scenario.getImage())) {
            int resId = resolveSceneImage(scenario.getImage());
            holder.sceneImage.setImageResource(resId);
        } else {
            // Clearing the drawable keeps a recycled row from showing another scene's image.
            holder.sceneImage.setImageDrawable(null);
        }
    }

    /**
     * Maps each of the ten known image names to the drawable of the same name; any other string
     * falls through to -1.
     */
    private int resolveSceneImage(String image) {
        switch (image) {
            case "linkcenter_default_scene_1":
                return R.drawable.linkcenter_default_scene_1;
            case "linkcenter_default_scene_2":
                return R.drawable.linkcenter_default_scene_2;
            case "linkcenter_default_scene_3":
                return R.drawable.linkcenter_default_scene_3;
            case "linkcenter_default_scene_4":
                return R.drawable.linkcenter_default_scene_4;
            case "linkcenter_default_scene_5":
                return R.drawable.linkcenter_default_scene_5;
            case "linkcenter_default_scene_6":
                return R.drawable.linkcenter_default_scene_6;
            case "linkcenter_default_scene_7":
                return R.drawable.linkcenter_default_scene_7;
            case "linkcenter_default_scene_8":
                return R.drawable.linkcenter_default_scene_8;
            case "linkcenter_default_scene_on":
                return R.drawable.linkcenter_default_scene_on;
            case "linkcenter_default_scene_off":
                return R.drawable.linkcenter_default_scene_off;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 1, the header alone; otherwise the header plus one row per
        // scene, so 4 scenes give 5.
        return scenarios == null || scenarios.size() == 0 ? 1 : scenarios.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header at position 0, which createHolder answers with headerView rather
        // than an inflated layout.
        return position == 0 ? 1 : 2;
    }

    /**
     * Views are looked up once in the constructor; for the header holder they are looked up in
     * headerView.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        ImageView sceneImage;
        CheckedTextView checkedText;
        TextView emptyText;
        ImageView arrowImage;

        public SceneViewHolder(View view) {
            super(view);
            sceneImage = (ImageView) view.findViewById(R.id.img);
            checkedText = (CheckedTextView) view.findViewById(R.id.checkedTxt);
            emptyText = (TextView) view.findViewById(R.id.txtEmpty);
            arrowImage = (ImageView) view.findViewById(R.id.imgArrows);
        }
    }
}
