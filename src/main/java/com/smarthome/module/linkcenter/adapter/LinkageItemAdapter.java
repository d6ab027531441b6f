/*
 * Three walks over the same layout keep positions consistent. getItemCount adds the two fixed rows
 * and, for each section, a title plus max(1, size) rows; getDataPosition and titleIndex step
 * through the sections the same way to map a position back. With 2 conditions, no actions and 1
 * scene, the rows are: 0 header, 1 option, 2 title, 3 and 4 conditions, 5 title, 6 placeholder, 7
 * title, 8 scene, so 9 rows in all. The adapter holds the caller's lists, so checkbox taps change
 * the caller's own devices.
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
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.util.SceneIconHelper;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * The linkage editor's list, on TimingLinkAdapter's design: row 0 is the header view, row 1 the
 * condition-mode option (all / any), then three sections (0 conditions, 1 actions, 2 scenes),
 * each a title row followed by its items, or by one placeholder row when it is empty. A title tap
 * reports its section to the add listener, an item tap its adapter position to the item listener,
 * and a condition or action checkbox writes the device's Enable flag.
 */
public class LinkageItemAdapter extends RecyclerView.Adapter<LinkageItemAdapter.ItemViewHolder> {
    /**
     * View types: the header view, the all/any option row, a section title, and an item or
     * placeholder row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_OPTION = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_ITEM = 3;
    /**
     * Adapter position of the first section title, which comes after the header and option rows.
     */
    private static final int FIRST_TITLE = 2;
    private final View headerView;
    /**
     * Indexed by section number, as emptyNames is for the placeholder text.
     */
    private final String[] sectionTitles = {FunSDK.TS("condition"), FunSDK.TS("action_will"), FunSDK.TS("scene_will")};
    private final String[] emptyNames = {FunSDK.TS("condition"), FunSDK.TS("Action"), FunSDK.TS("scene")};
    /**
     * Null lists count as empty, so their sections show a placeholder row.
     */
    private List<BaseDevice> conditions;
    private List<BaseDevice> actions;
    private List<ScenarioOrdinal> scenes;
    private IndexListener addItemListener;
    private IndexListener itemClickListener;
    private View.OnClickListener optionClickListener;
    private String optionText = FunSDK.TS("meet_all_conditions");

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinkCenterLineView lineView;
        CheckedTextView checkBox;
        TextView infoText;
        TextView emptyText;

        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            // A header holder wraps the caller's view and looks nothing up; option and item rows
            // share one layout and its three views.
            if (viewType == TYPE_TITLE) {
                lineView = (LinkCenterLineView) itemView.findViewById(R.id.lineViewName);
            } else if (viewType != TYPE_HEADER) {
                checkBox = (CheckedTextView) itemView.findViewById(R.id.checkedTxtName);
                infoText = (TextView) itemView.findViewById(R.id.txtInfo);
                emptyText = (TextView) itemView.findViewById(R.id.txtEmpty);
            }
        }
    }

    public LinkageItemAdapter(View headerView) {
        this.headerView = headerView;
    }

    public void setAddItemListener(IndexListener addItemListener) {
        this.addItemListener = addItemListener;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOptionClickListener(View.OnClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void setData(List<BaseDevice> conditions, List<BaseDevice> actions, List<ScenarioOrdinal> scenes) {
        this.conditions = conditions;
        this.actions = actions;
        this.scenes = scenes;
        notifyDataSetChanged();
    }

    public boolean hasConditions() {
        return sizeOf(conditions) > 0;
    }

    /** Scenes count as actions. */
    public boolean hasActions() {
        return sizeOf(actions) > 0 || sizeOf(scenes) > 0;
    }

    /** {section (0 conditions, 1 actions, 2 scenes), index in it} of an item row, else {-1, -1}. */
    public int[] getDataPosition(int position) {
        int start = FIRST_TITLE;
        for (int s = 0; s < 3; s++) {
            // Each section takes max(1, size) rows after its title, the 1 being the placeholder.
            // In the example layout, position 6 misses section 0 (rows 3 to 4), so start moves to
            // 5, and section 1 then spans row 6 alone, giving {1, 0}. A title position such as 5
            // never satisfies position > start, so it falls through to {-1, -1}.
            int rows = Math.max(1, sizeOf(section(s)));
            if (position > start && position <= start + rows) {
                return new int[]{s, position - start - 1};
            }
            start += rows + 1;
        }
        return new int[]{-1, -1};
    }

    private int titleIndex(int position) {
        int start = FIRST_TITLE;
        // The start <= position test stops the walk once it is past the position, so a position of
        // -1, which getAdapterPosition gives for a row without a place, returns -1 at once.
        for (int s = 0; s < 3 && start <= position; s++) {
            if (start == position) {
                return s;
            }
            start += Math.max(1, sizeOf(section(s))) + 1;
        }
        return -1;
    }

    private List<?> section(int s) {
        // Any number other than 0 and 1 gives scenes.
        return s == 0 ? conditions : s == 1 ? actions : scenes;
    }

    private static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < FIRST_TITLE) {
            return position == 0 ? TYPE_HEADER : TYPE_OPTION;
        }
        return titleIndex(position) >= 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With no data at all, this gives 2 + 3 × 2 = 8 rows.
        int count = FIRST_TITLE;
        for (int s = 0; s < 3; s++) {
            count += Math.max(1, sizeOf(section(s))) + 1;
        }
        return count;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ItemViewHolder(headerView, viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ItemViewHolder holder;
        if (viewType == TYPE_TITLE) {
            holder = new ItemViewHolder(inflater.inflate(R.layout.item_linkcenter_timing_normal, parent, false), viewType);
            holder.lineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addItemListener != null) {
                        // The position is read at tap time, not at bind time, so it stays right
                        // after rows shift; the title of section 1 reports 1.
                        addItemListener.onIndexSelected(titleIndex(holder.getAdapterPosition()));
                    }
                }
            });
            return holder;
        }
        holder = new ItemViewHolder(inflater.inflate(R.layout.item_linkcenter_timing_item_list, parent, false), viewType);
        if (viewType == TYPE_OPTION) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionClickListener != null) {
                        // The option row passes its info text view to the listener, not the tapped
                        // row.
                        optionClickListener.onClick(holder.infoText);
                    }
                }
            });
            return holder;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the raw adapter position, header and option rows counted;
                    // placeholder rows report too.
                    itemClickListener.onIndexSelected(holder.getAdapterPosition());
                }
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] index = getDataPosition(holder.getAdapterPosition());
                // Only condition and action rows write Enable; taps on scene rows, or on positions
                // that map to {-1, -1}, do nothing.
                if (index[0] == 0 || index[0] == 1) {
                    // The box is toggled first, so the new state is what gets written: a checked
                    // box becomes unchecked and sets Enable to 0.
                    holder.checkBox.toggle();
                    ((BaseDevice) section(index[0]).get(index[1])).setEnable(holder.checkBox.isChecked() ? 1 : 0);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_TITLE) {
            holder.lineView.setLineTxt(sectionTitles[titleIndex(position)]);
            return;
        }
        if (type == TYPE_OPTION) {
            // The option row reuses the item layout, with its checkbox serving as a label.
            holder.checkBox.setText(FunSDK.TS("condition"));
            holder.infoText.setText(optionText);
            holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows, 0);
            return;
        }
        int[] index = getDataPosition(position);
        // A placeholder's index is 0 in an empty section, so an index at or beyond the size marks
        // it.
        boolean empty = index[1] >= sizeOf(section(index[0]));
        holder.checkBox.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.infoText.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            holder.emptyText.setText(String.format(FunSDK.TS("please_add"), emptyNames[index[0]]));
            return;
        }
        if (index[0] == 2) {
            ScenarioOrdinal scene = scenes.get(index[1]);
            // Scene and device rows share one view type, so a recycled holder may still carry a
            // device's lamp drawable and info text; both are reset here.
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.checkBox.setText(scene.getName());
            holder.infoText.setText("");
            holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, SceneIconHelper.getSceneDrawableRes(scene.getImage()), 0);
            return;
        }
        BaseDevice device = (BaseDevice) section(index[0]).get(index[1]);
        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lamp_checked_sel, 0, 0, 0);
        // Any Enable value other than 1 shows as unchecked.
        holder.checkBox.setChecked(device.getEnable() == 1);
        holder.checkBox.setText(device.getDevName());
        holder.infoText.setText(DeviceLinkUtils.describeDevice(device));
        holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows, 0);
    }
}
