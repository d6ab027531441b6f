/*
 * Shows a list of scenarios with a check mark, a name and an image for each ScenarioOrdinal.
 * createHolder inflates each row and attaches its click handling, and bindHolder fills the row
 * from the list entry at its position. A click flips the row's check mark, writes the new state
 * into the same ScenarioOrdinal, and reports position and state to the optional ToggleListener.
 * The adapter keeps the caller's list, so the checked flags it writes can be seen by whoever holds
 * that list.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class ScenarioListAdapter extends RecyclerView.Adapter<ScenarioListAdapter.ScenarioHolder> {

    private List<ScenarioOrdinal> scenarios;

    /**
     * Optional; when it is unset, clicks still update the check mark and the model but tell no
     * one.
     */
    private ToggleListener listener;

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public ScenarioListAdapter(List<ScenarioOrdinal> scenarios) {
        this.scenarios = scenarios;
    }

    @NonNull
    @Override
    public ScenarioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ScenarioHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return scenarios == null ? 0 : scenarios.size();
    }

    public ScenarioHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenelist_select, parent, false);
        final ScenarioHolder holder = new ScenarioHolder(view);
        // The listener is attached once per holder, not per bind, so it reads the position at
        // click time and never uses a position left over from recycling.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition gives NO_POSITION (-1) while the holder is not tied to an
                // item, such as during a pending removal; returning here avoids calling
                // scenarios.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                holder.checkedText.toggle(); //更新checkboxs

                ScenarioOrdinal scenario = scenarios.get(position);
                if (scenario == null) {
                    return;
                }
                // The model takes its value from the view after the toggle, so a later bindHolder
                // of this row shows the same state.
                scenario.setChecked(holder.checkedText.isChecked());

                if (listener != null) {
                    // The reported state is the one after the toggle: an unchecked row clicked
                    // once reports true.
                    listener.onToggle(holder.getAdapterPosition(), holder.checkedText.isChecked());
                }
            }
        });
        return holder;
    }

    public void bindHolder(ScenarioHolder holder, int position) {
        ScenarioOrdinal scenario = scenarios.get(position);
        if (scenario == null) {
            return;
        }

        // An empty name clears the text left over from a recycled row.
        if (!TextUtils.isEmpty(scenario.getName())) {
            holder.checkedText.setText(scenario.getName());
        } else {
            holder.checkedText.setText("");
        }

        // This is set from the model on every bind because holders are reused, and a row recycled
        // from a checked item would otherwise keep its check mark.
        holder.checkedText.setChecked(scenario.isChecked());

        int imageRes = imageResForName(scenario.getImage());
        holder.imageView.setImageResource(imageRes);
    }

    /**
     * 根据图标名字.得到资源id
     * @param name:场景图片名称
     * */
    private @DrawableRes int imageResForName(String name) {
        // The name must match exactly: "linkcenter_default_scene_3" gives
        // R.drawable.linkcenter_default_scene_3, while null, "" or any name outside the ten cases
        // gives -1.
        if(TextUtils.isEmpty(name)) {
            return -1;
        }
        switch (name) {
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

    /**
     * The row's views are looked up by id once, when the holder is created, so binding does not
     * search the view tree again.
     */
    public static class ScenarioHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedText;
        ImageView imageView;

        public ScenarioHolder(View itemView) {
            super(itemView);
            checkedText = itemView.findViewById(R.id.checkedTxt);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
