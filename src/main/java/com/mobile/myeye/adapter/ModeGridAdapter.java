/*
 * Backs a grid of lamp modes from a list of maps. Each cell draws its image and name, and the one
 * selected position is highlighted with reveal_color. setItemSelected changes the selection and
 * redraws the grid; getSelected returns it, -1 for none.
 */
package com.mobile.myeye.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm.xmsmarthome.vota.R;

import java.util.List;
import java.util.Map;

/**
 * A grid of lamp modes, each an image ("img", a drawable id) and a name ("mode"); at most one is
 * shown selected.
 */
public class ModeGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Map<String, Object>> modes;
    /**
     * -1 means no mode is selected; otherwise it is an index into modes, not checked against its
     * size.
     */
    private int selected = -1;

    public ModeGridAdapter(Activity activity, List<Map<String, Object>> modes) {
        this.activity = activity;
        this.modes = modes;
    }

    /** Selects the mode at position, or clears it (any position below 0 clears the selection). */
    public void setItemSelected(GridView gridView, int position, boolean isSelected) {
        // Example: with selected 2, (g, 5, false) keeps 2, while (g, 2, false) or (g, -1, false)
        // sets -1.
        if (isSelected) {
            selected = position;
        } else if (position < 0 || position == selected) {
            selected = -1;
        }
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid; getItem and getView still need a non-null list.
        return modes == null ? 0 : modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_mode_grid, parent, false);
        }
        // Each map needs an Integer under "img" and a String under "mode", or the casts below
        // fail.
        Map<String, Object> mode = modes.get(position);
        ((ImageView) convertView.findViewById(R.id.mode_img)).setImageResource((Integer) mode.get("img"));
        ((TextView) convertView.findViewById(R.id.mode_name)).setText((String) mode.get("mode"));
        // Every cell sets its background, so a recycled view does not keep an old highlight.
        convertView.setBackgroundResource(position == selected ? R.color.reveal_color : R.color.transparent);
        return convertView;
    }
}
