/*
 * Shows images from an array of drawable ids and highlights one with a green background. The click
 * handler, setSelectedScene and bindHolder all share one selected index. The first two change it
 * and call notifyItemChanged on the old and new rows, and bindHolder paints each row by comparing
 * its position with that index. setSelectedScene turns a scene name into a position through a
 * fixed table, and a click reports the new position to the optional IndexListener.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smarthome.listener.IndexListener;
import com.xm.xmsmarthome.vota.R;

public class SceneImageAdapter extends RecyclerView.Adapter<SceneImageAdapter.SceneImageHolder> {

    private int[] imageResIds;
    /**
     * Because this starts at 0, the first image shows as selected until something else is chosen.
     */
    private int selectedIndex = 0;

    private IndexListener listener;

    public SceneImageAdapter(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }

    /**
     * 设置选中的场景
     */
    public void setSelectedScene(String sceneName) {
        // The old row is redrawn so its highlight is cleared. For example, with index 0 and name
        // "linkcenter_default_scene_on", row 0 is notified, the index becomes 8, and row 8 is
        // notified.
        if (selectedIndex >= 0) {
            notifyItemChanged(selectedIndex);
        }
        selectedIndex = sceneNameToIndex(sceneName);
        notifyItemChanged(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private int sceneNameToIndex(String sceneName) {
        // Null, empty and unrecognised names all give 0, the same as "linkcenter_default_scene_1".
        // The result is used directly as a position in imageResIds.
        if (TextUtils.isEmpty(sceneName)) {
            return 0;
        }

        switch (sceneName) {
            case "linkcenter_default_scene_1":
                return 0;
            case "linkcenter_default_scene_2":
                return 1;
            case "linkcenter_default_scene_3":
                return 2;
            case "linkcenter_default_scene_4":
                return 3;
            case "linkcenter_default_scene_5":
                return 4;
            case "linkcenter_default_scene_6":
                return 5;
            case "linkcenter_default_scene_7":
                return 6;
            case "linkcenter_default_scene_8":
                return 7;
            case "linkcenter_default_scene_on":
                return 8;
            case "linkcenter_default_scene_off":
                return 9;
        }
        return 0;
    }

    @NonNull
    @Override
    public SceneImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SceneImageHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return imageResIds == null ? 0 : imageResIds.length;
    }

    public SceneImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_select_img, parent, false);
        final SceneImageHolder holder = new SceneImageHolder(view);
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is below 0 only when an earlier click read NO_POSITION (-1), and then
                // no row is notified for it.
                if (selectedIndex >= 0) {
                    notifyItemChanged(selectedIndex);
                }
                // The old index has to be passed to notifyItemChanged before it is overwritten,
                // because it is kept nowhere else.
                selectedIndex = holder.getAdapterPosition();
                // The clicked row is painted at once rather than waiting for its rebind.
                holder.frameLayout.setBackgroundResource(R.drawable.shape_green_rectangle);

                if (listener != null) {
                    listener.onIndexSelected(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    public void bindHolder(SceneImageHolder holder, int position) {
        holder.imageView.setImageResource(imageResIds[position]);
        if (selectedIndex == position) {
            holder.frameLayout.setBackgroundResource(R.drawable.shape_green_rectangle);
        } else {
            // The background is cleared on each non-selected bind, since a recycled holder may
            // still carry the highlight from another position.
            holder.frameLayout.setBackgroundDrawable(null);
        }
    }

    public static class SceneImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout frameLayout;

        public SceneImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            frameLayout = itemView.findViewById(R.id.frameLayoutChecked);
        }
    }
}
