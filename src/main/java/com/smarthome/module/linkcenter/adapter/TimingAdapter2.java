/*
 * Maps the four selection lists onto one flat row sequence. Each position is worked out by walking
 * the sections in order, giving each a title row plus max(1, size) rows, so the header, titles and
 * placeholders need no storage of their own. setData swaps the lists by reference and redraws
 * everything; until it is called every list is null and the adapter shows nine rows of header,
 * titles and placeholders. Click handlers read the holder's current adapter position at tap time,
 * and the checkbox handler writes straight into the caller's entity objects, so the caller reads
 * the Enable flags back from its own lists.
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
import com.smarthome.module.linkcenter.entity.DefenceOrdinal;
import com.smarthome.module.linkcenter.entity.LinkageOrdinal;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.util.SceneIconHelper;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * The timer editor's list, on TimingLinkAdapter's design: row 0 is the header view, then four
 * sections (0 devices, 1 scenes, 2 defence zones, 3 linkages), each a title row followed by its
 * items, or by one placeholder row when it is empty. A title tap reports its section to the
 * action listener; a device row tap reports its adapter position to the detail listener. The
 * checkbox of a device, zone or linkage row writes its Enable flag.
 */
public class TimingAdapter2 extends RecyclerView.Adapter<TimingAdapter2.ItemViewHolder> {
    /**
     * View types; getItemViewType derives them from the position alone, and ItemViewHolder looks
     * up only the child views of its own type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * The caller's view, returned as the holder for position 0; it is never inflated here.
     */
    private final View headerView;
    /**
     * Indexed by section number 0 to 3, as toDeviceIndex and titleIndex return it; the labels are
     * fetched once, when the adapter is built.
     */
    private final String[] sectionTitles = {FunSDK.TS("action_will"), FunSDK.TS("scene_will"),
            FunSDK.TS("defence"), FunSDK.TS("linkage")};
    /**
     * Names put into the please_add text of a section's placeholder row, by the same section
     * index.
     */
    private final String[] emptyNames = {FunSDK.TS("Action"), FunSDK.TS("scene"), FunSDK.TS("defence"),
            FunSDK.TS("linkage")};
    private List<BaseDevice> devices;
    private List<ScenarioOrdinal> scenes;
    private List<DefenceOrdinal> defences;
    private List<LinkageOrdinal> linkages;
    private IndexListener actionListener;
    /**
     * Told the adapter position of a tapped device row, not its index in devices, so the listener
     * must map it back through toDeviceIndex.
     */
    private IndexListener detailListener;

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinkCenterLineView lineView;
        CheckedTextView checkBox;
        TextView infoText;
        TextView emptyText;

        /**
         * The header type sets no fields, so all four stay null; onBindViewHolder tells the three
         * kinds apart by which fields are null.
         */
        ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TITLE) {
                lineView = (LinkCenterLineView) itemView.findViewById(R.id.lineViewName);
            } else if (viewType == TYPE_ITEM) {
                checkBox = (CheckedTextView) itemView.findViewById(R.id.checkedTxtName);
                infoText = (TextView) itemView.findViewById(R.id.txtInfo);
                emptyText = (TextView) itemView.findViewById(R.id.txtEmpty);
            }
        }
    }

    public TimingAdapter2(View headerView) {
        this.headerView = headerView;
    }

    public void setActionListener(IndexListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDetailListener(IndexListener detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * The lists are kept by reference and may be null; a null list counts as empty and shows its
     * placeholder.
     */
    public void setData(List<BaseDevice> devices, List<ScenarioOrdinal> scenes, List<DefenceOrdinal> defences,
                        List<LinkageOrdinal> linkages) {
        this.devices = devices;
        this.scenes = scenes;
        this.defences = defences;
        this.linkages = linkages;
        notifyDataSetChanged();
    }

    /** True when any of the four sections holds an entry. */
    public boolean hasSelectedOperation() {
        return sizeOf(section(0)) + sizeOf(section(1)) + sizeOf(section(2)) + sizeOf(section(3)) > 0;
    }

    /** {section, index in the section} of an item row; {-1, -1} for the header and title rows. */
    public int[] toDeviceIndex(int position) {
        // Rows start after the header at 1, and a section spans its title at start and its rows at
        // start+1 to start+rows. With 2 devices, no scenes, 1 zone and no linkages, position 5
        // misses the device span 2 to 3. Then start becomes 4 and the scene span is just 5, giving
        // {1, 0}. Index 0 is not below the scene count 0, which marks the placeholder.
        int start = 1;
        for (int s = 0; s < 4; s++) {
            int rows = Math.max(1, sizeOf(section(s)));
            // The strict > leaves out the title row itself; it matches no later span either and
            // ends at {-1, -1}.
            if (position > start && position <= start + rows) {
                return new int[]{s, position - start - 1};
            }
            start += rows + 1;
        }
        return new int[]{-1, -1};
    }

    /**
     * Returns the section whose title sits at position, or -1. The loop stops once start passes
     * position, so position 0 and item rows return -1. In the example above the titles sit at 1,
     * 4, 6 and 8.
     */
    private int titleIndex(int position) {
        int start = 1;
        for (int s = 0; s < 4 && start <= position; s++) {
            if (start == position) {
                return s;
            }
            start += Math.max(1, sizeOf(section(s))) + 1;
        }
        return -1;
    }

    /**
     * Any value other than 0, 1 or 2, including -1, yields linkages, so callers must rule out
     * negative indexes first.
     */
    private List<?> section(int s) {
        return s == 0 ? devices : s == 1 ? scenes : s == 2 ? defences : linkages;
    }

    private static int sizeOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : titleIndex(position) >= 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One header plus, per section, a title and at least one row: the example above gives 1 +
        // 3 + 2 + 2 + 2 = 10.
        int count = 1;
        for (int s = 0; s < 4; s++) {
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
            // Only the line view takes the tap. The section comes from the current adapter
            // position, so it stays right after setData moves the titles.
            holder.lineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onIndexSelected(titleIndex(holder.getAdapterPosition()));
                    }
                }
            });
            return holder;
        }
        holder = new ItemViewHolder(inflater.inflate(R.layout.item_linkcenter_timing_item_list, parent, false), viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] index = toDeviceIndex(holder.getAdapterPosition());
                // Only real device rows open details; the other sections and the device
                // placeholder, whose index 0 is not below an empty list's size, are ignored.
                if (detailListener != null && index[0] == 0 && index[1] < sizeOf(devices)) {
                    detailListener.onIndexSelected(holder.getAdapterPosition());
                }
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on a click, so it is toggled here and the
                // new state is written as 1 or 0.
                holder.checkBox.toggle();
                setEnable(toDeviceIndex(holder.getAdapterPosition()), holder.checkBox.isChecked() ? 1 : 0);
            }
        });
        return holder;
    }

    private void setEnable(int[] index, int enable) {
        // The negative test must come first, because section(-1) would be linkages. Placeholder
        // rows fail the size test, and scene rows pass it but match no branch, so they write
        // nothing.
        if (index[0] < 0 || index[1] >= sizeOf(section(index[0]))) {
            return;
        }
        if (index[0] == 0) {
            devices.get(index[1]).setEnable(enable);
        } else if (index[0] == 2) {
            defences.get(index[1]).setEnable(enable);
        } else if (index[0] == 3) {
            linkages.get(index[1]).setEnable(enable);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // A title holder: its section's label is its only content.
        if (holder.lineView != null) {
            holder.lineView.setLineTxt(sectionTitles[titleIndex(position)]);
            return;
        }
        // The header holder has no checkbox and keeps whatever the caller put in it.
        if (holder.checkBox == null) {
            return;
        }
        int[] index = toDeviceIndex(position);
        boolean empty = index[1] >= sizeOf(section(index[0]));
        holder.checkBox.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.infoText.setVisibility(empty ? View.GONE : View.VISIBLE);
        holder.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            holder.emptyText.setText(String.format(FunSDK.TS("please_add"), emptyNames[index[0]]));
            return;
        }
        // Holders are recycled across sections, so both drawables and the info text are reset on
        // every bind. Scene rows get no check mark, and only device rows get the right arrow.
        int check = index[0] == 1 ? 0 : R.drawable.lamp_checked_sel;
        holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(check, 0, 0, 0);
        holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, index[0] == 0 ? R.drawable.icon_arrows : 0, 0);
        holder.infoText.setText("");
        switch (index[0]) {
            case 0:
                BaseDevice device = devices.get(index[1]);
                holder.checkBox.setText(device.getDevName());
                holder.checkBox.setChecked(device.getEnable() == 1);
                holder.infoText.setText(DeviceLinkUtils.describeDevice(device));
                break;
            case 1:
                ScenarioOrdinal scene = scenes.get(index[1]);
                holder.checkBox.setText(scene.getName());
                // The scene icon takes the right-hand slot in place of the arrow; scene rows never
                // set the checked state.
                holder.infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, SceneIconHelper.getSceneDrawableRes(scene.getImage()), 0);
                break;
            case 2:
                DefenceOrdinal defence = defences.get(index[1]);
                holder.checkBox.setText(defence.getName());
                holder.checkBox.setChecked(defence.getEnable() == 1);
                break;
            default:
                LinkageOrdinal linkage = linkages.get(index[1]);
                holder.checkBox.setText(linkage.getName());
                holder.checkBox.setChecked(linkage.getEnable() == 1);
                break;
        }
    }
}
