/*
 * Lays out a sectioned RecyclerView for a timed linkage. Position 0 holds a fixed view; then
 * devices (sensor), actions and scenes each get a title row followed by that section's items, or
 * by a single placeholder row when the section is empty or null. offsetOf and sizeOf compute where
 * each title falls, and getItemViewType, resolveSection and getTitleIndex use them to turn an
 * adapter position into a row kind and a section index. setData replaces all three lists and
 * redraws, and the checkboxes write enable flags back into the device and action entries. A title
 * tap reports a section index; an item tap reports the raw adapter position.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class TimingLinkAdapter extends RecyclerView.Adapter<TimingLinkAdapter.ItemViewHolder> {
    /**
     * These values serve both as view types and, in resolveSection and setDeviceChecked, as
     * section codes: 1 for devices, 2 for actions, 3 for scenes.
     */
    protected static final int TYPE_EMPTY = 3;
    protected static final int TYPE_ITEM = 2;
    protected static final int TYPE_TITLE = 1;
    private List<BaseDevice> actionList;
    private IndexListener clickListener;
    private List<BaseDevice> deviceList;
    /**
     * Supplied by the caller and returned as the row at position 0; it is never inflated here.
     */
    private View emptyView;
    private IndexListener itemClickListener;
    private List<ScenarioOrdinal> sceneList;
    /**
     * Indexed by getTitleIndex: 0 for devices, 1 for actions, 2 for scenes.
     */
    private String[] sectionTitles;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkBox;
        TextView emptyText;
        TextView mTxtInfo;
        LinkCenterLineView lineView;
        int viewType;

        /**
         * Only the title and item kinds look up child views. The position-0 holder keeps every
         * view field null.
         */
        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == TimingLinkAdapter.TYPE_TITLE) {
                this.lineView = (LinkCenterLineView) itemView.findViewById(R.id.lineViewName);
            } else if (viewType == TimingLinkAdapter.TYPE_ITEM) {
                bindViews(itemView);
            }
        }

        private void bindViews(View itemView) {
            this.checkBox = (CheckedTextView) itemView.findViewById(R.id.checkedTxtName);
            this.mTxtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
            this.emptyText = (TextView) itemView.findViewById(R.id.txtEmpty);
        }
    }

    public TimingLinkAdapter(View emptyView) {
        this.emptyView = emptyView;
        // Looked up once here, in section order.
        this.sectionTitles = new String[]{FunSDK.TS("sensor"), FunSDK.TS("action_will"), FunSDK.TS("scene_will")};
    }

    public void setClickListener(IndexListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean hasActionsOrScenes() {
        return (this.actionList != null && !this.actionList.isEmpty()) || (this.sceneList != null && !this.sceneList.isEmpty());
    }

    public boolean hasDevices() {
        return this.deviceList != null && !this.deviceList.isEmpty();
    }

    /**
     * The lists are kept by reference, so later checkbox taps set enable flags on their elements.
     * Null lists are allowed and show as placeholders.
     */
    public void setData(List<BaseDevice> deviceList, List<BaseDevice> actionList, List<ScenarioOrdinal> sceneList) {
        this.deviceList = deviceList;
        this.actionList = actionList;
        this.sceneList = sceneList;
        notifyDataSetChanged();
    }

    /**
     * infoIndex comes from resolveSection. Only the device and action sections are written, so
     * scene rows and {-1, -1} change nothing in the model.
     */
    private void setDeviceChecked(int[] infoIndex, boolean isChecked) {
        switch (infoIndex[0]) {
            case TYPE_TITLE /*1*/:
                this.deviceList.get(infoIndex[1]).setEnable(isChecked ? 1 : 0);
                break;
            case TYPE_ITEM /*2*/:
                this.actionList.get(infoIndex[1]).setEnable(isChecked ? 1 : 0);
                break;
            default:
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        final ItemViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE /*1*/:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_timing_normal, parent, false);
                holder = new ItemViewHolder(view, viewType);
                holder.lineView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (TimingLinkAdapter.this.clickListener != null) {
                            // Converts the position to a section index from 0 to 2, or -1, before
                            // reporting it.
                            TimingLinkAdapter.this.clickListener.onIndexSelected(TimingLinkAdapter.this.getTitleIndex(holder.getAdapterPosition()));
                        }
                    }
                });
                break;
            case TYPE_ITEM /*2*/:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_timing_item_list, parent, false);
                holder = new ItemViewHolder(view, viewType);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (TimingLinkAdapter.this.itemClickListener != null) {
                            // Reports the raw adapter position, which counts the title and
                            // placeholder rows. resolveSection maps it back to a section and an
                            // index.
                            TimingLinkAdapter.this.itemClickListener.onIndexSelected(holder.getAdapterPosition());
                        }
                    }
                });
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Toggling before reading isChecked means the stored flag is the new
                        // state.
                        holder.checkBox.toggle();
                        TimingLinkAdapter.this.setDeviceChecked(TimingLinkAdapter.this.resolveSection(holder.getAdapterPosition()), holder.checkBox.isChecked());
                    }
                });
                break;
            case TYPE_EMPTY /*3*/:
                // Returns the same caller-supplied view each time; getItemViewType gives this kind
                // only to position 0.
                view = this.emptyView;
                holder = new ItemViewHolder(view, viewType);
                break;
            default:
                // Not reached, because getItemViewType returns only 1, 2 or 3.
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        switch (viewHolder.viewType) {
            case TYPE_TITLE /*1*/:
                bindTitle(viewHolder, position);
                break;
            case TYPE_ITEM /*2*/:
                bindContent(viewHolder, position);
                break;
            default:
                break;
        }
    }

    private void bindTitle(ItemViewHolder viewHolder, int position) {
        // Gives -1 for positions that are not titles, which leaves the row unchanged.
        int section = getTitleIndex(position);
        if (section < 0) {
            return;
        }
        if (viewHolder.lineView != null) {
            viewHolder.lineView.setLineTxt(this.sectionTitles[section]);
        }
    }

    private void bindContent(ItemViewHolder viewHolder, int position) {
        // Maps the row back to its section so that the matching list decides between content and
        // placeholder.
        int[] tempInfoIndex = resolveSection(position);
        List tempList = null;
        switch (tempInfoIndex[0]) {
            case TYPE_TITLE /*1*/:
                tempList = this.deviceList;
                break;
            case TYPE_ITEM /*2*/:
                tempList = this.actionList;
                break;
            case TYPE_EMPTY /*3*/:
                tempList = this.sceneList;
                break;
        }
        // An empty or null section has exactly one row after its title, and this placeholder fills
        // it. resolveSection gives that row index 0.
        if (tempList == null || tempList.isEmpty()) {
            bindEmpty(viewHolder, tempInfoIndex[0]);
            return;
        }
        // A recycled holder may have been a placeholder, so the content views are made visible
        // again (0 is View.VISIBLE) and the empty text is hidden (8 is View.GONE).
        if (viewHolder.checkBox.getVisibility() != 0) {
            viewHolder.checkBox.setVisibility(0);
        }
        if (viewHolder.mTxtInfo.getVisibility() != 0) {
            viewHolder.mTxtInfo.setVisibility(0);
        }
        if (viewHolder.emptyText.getVisibility() != 8) {
            viewHolder.emptyText.setVisibility(8);
        }
        switch (tempInfoIndex[0]) {
            case TYPE_TITLE /*1*/:
                bindDevice(viewHolder, tempInfoIndex[1]);
                break;
            case TYPE_ITEM /*2*/:
                bindAction(viewHolder, tempInfoIndex[1]);
                break;
            case TYPE_EMPTY /*3*/:
                bindScene(viewHolder, tempInfoIndex[1]);
                break;
            default:
                break;
        }
    }

    /**
     * An index outside the list is rejected, leaving the row as it was last bound.
     */
    private void bindDevice(ItemViewHolder viewHolder, int position) {
        if (this.deviceList == null || position >= this.deviceList.size() || position < 0) {
            return;
        }
        BaseDevice device = this.deviceList.get(position);
        viewHolder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lamp_checked_sel, 0, 0, 0);
        // The box is checked only when the enable flag is 1; TYPE_TITLE is used here just for its
        // value.
        viewHolder.checkBox.setChecked(device.getEnable() == TYPE_TITLE);
        viewHolder.checkBox.setText(device.getDevName());
        viewHolder.mTxtInfo.setText(DeviceLinkUtils.describeDevice(device));
        viewHolder.mTxtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows, 0);
    }

    private void bindAction(ItemViewHolder viewHolder, int position) {
        BaseDevice device = this.actionList.get(position);
        viewHolder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lamp_checked_sel, 0, 0, 0);
        viewHolder.checkBox.setChecked(device.getEnable() == TYPE_TITLE);
        viewHolder.checkBox.setText(device.getDevName());
        viewHolder.mTxtInfo.setText(DeviceLinkUtils.describeDevice(device));
        viewHolder.mTxtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrows, 0);
    }

    private void bindScene(ItemViewHolder viewHolder, int position) {
        if (this.sceneList == null || position >= this.sceneList.size() || position < 0) {
            return;
        }
        ScenarioOrdinal scene = this.sceneList.get(position);
        // Scene rows show no checkbox drawable and no info text. The scene's image chooses the
        // icon drawn to the right of the info view.
        viewHolder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (!TextUtils.isEmpty(scene.getName())) {
            viewHolder.checkBox.setText(scene.getName());
        } else {
            viewHolder.checkBox.setText("");
        }
        viewHolder.mTxtInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, SceneIconHelper.getSceneDrawableRes(scene.getImage()), 0);
        viewHolder.mTxtInfo.setText("");
    }

    /**
     * Hides the content views, shows the empty text and fills the please_add template with the
     * section's noun.
     */
    private void bindEmpty(ItemViewHolder viewHolder, int type) {
        String msg = "";
        if (viewHolder.checkBox.getVisibility() != 8) {
            viewHolder.checkBox.setVisibility(8);
        }
        if (viewHolder.mTxtInfo.getVisibility() != 8) {
            viewHolder.mTxtInfo.setVisibility(8);
        }
        if (viewHolder.emptyText.getVisibility() != 0) {
            viewHolder.emptyText.setVisibility(0);
        }
        switch (type) {
            case TYPE_TITLE /*1*/:
                msg = String.format(FunSDK.TS("please_add"), new Object[]{FunSDK.TS("device")});
                break;
            case TYPE_ITEM /*2*/:
                msg = String.format(FunSDK.TS("please_add"), new Object[]{FunSDK.TS("Action")});
                break;
            case TYPE_EMPTY /*3*/:
                msg = String.format(FunSDK.TS("please_add"), new Object[]{FunSDK.TS("scene")});
                break;
        }
        viewHolder.emptyText.setText(msg);
    }

    // Maps an adapter position to {section (1 devices, 2 actions, 3 scenes), index within section}, or {-1, -1}.
    public int[] resolveSection(int position) {
        // Example with 2 devices, 0 actions and 3 scenes: devices sit at 2 and 3, the action title
        // at 4, its placeholder at 5, the scene title at 6 and the scenes at 7 to 9. Position 3
        // gives {1, 1}, 5 gives {2, 0} and 8 gives {3, 1}. Position 2 is the first device row, or
        // the device placeholder.
        if (position == TYPE_ITEM) {
            return new int[]{TYPE_TITLE, 0};
        }
        int deviceOffset = offsetOf(this.deviceList, TYPE_TITLE);
        // deviceOffset is the position of the action title, so device rows lie strictly between 2
        // and it.
        if (deviceOffset > position && position > TYPE_ITEM) {
            return new int[]{TYPE_TITLE, position - 2};
        }
        int actionOffset = offsetOf(this.actionList, deviceOffset);
        // Action rows start one past deviceOffset, hence the extra -1. Only item holders call this
        // method, so title rows never reach it.
        if (actionOffset > position && position >= deviceOffset) {
            return new int[]{TYPE_ITEM, (position - deviceOffset) - 1};
        }
        // Scene rows follow actionOffset, the scene title. The upper bound works out equal to
        // getItemCount.
        if (offsetOf(this.sceneList, actionOffset) > position && position >= actionOffset) {
            return new int[]{TYPE_EMPTY, (position - actionOffset) - 1};
        }
        return new int[]{-1, -1};
    }

    private int getTitleIndex(int position) {
        // Returns an index into sectionTitles. In the example above, 1 gives 0, 4 gives 1 and 6
        // gives 2.
        if (position == TYPE_TITLE) {
            return 0;
        }
        int deviceOffset = offsetOf(this.deviceList, TYPE_TITLE);
        if (deviceOffset == position) {
            return TYPE_TITLE;
        }
        if (offsetOf(this.actionList, deviceOffset) == position) {
            return TYPE_ITEM;
        }
        return -1;
    }

    /**
     * Position 0 is excluded because getItemViewType handles it before calling this method.
     */
    private boolean isHeaderPosition(int position) {
        if (position < TYPE_TITLE) {
            return false;
        }
        if (position == TYPE_TITLE) {
            return true;
        }
        int deviceOffset = offsetOf(this.deviceList, TYPE_TITLE);
        if (position == deviceOffset) {
            return true;
        }
        if (position == offsetOf(this.actionList, deviceOffset)) {
            return true;
        }
        return false;
    }

    // An empty or missing section still takes one row for its placeholder, plus one row for its title.
    private int offsetOf(List<?> content, int offset) {
        return (sizeOf(content) + TYPE_TITLE) + offset;
    }

    private int sizeOf(List<?> content) {
        if (content == null || content.isEmpty()) {
            return TYPE_TITLE;
        }
        return content.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the caller's view, whatever the lists hold.
        if (position == 0) {
            return TYPE_EMPTY;
        }
        if (isHeaderPosition(position)) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds the position-0 row and three title rows (3 + 1) to each section's row count. In the
        // example above, 2 + 4 + 1 + 3 gives 10.
        return ((sizeOf(this.deviceList) + TYPE_EMPTY) + TYPE_TITLE) + (sizeOf(this.actionList) + sizeOf(this.sceneList));
    }
}
