/*
 * Shows an environment-sensor timing screen as one RecyclerView with two sections: linkage
 * conditions (EnvirEvent) and devices to act on (BaseDevice). Three delegates draw the rows: type
 * 1 section titles, type 2 data or placeholder rows, and type 3 a footer built from the root view
 * passed in. getItemViewType, getSectionType and dataIndex all derive positions from E =
 * getCountOrOne(envirEvents): title at 0, conditions at 1..E, footer at E+1, second title at E+2,
 * devices after it. Check taps write enable flags into the shared lists, and enabling one
 * condition disables the others. Other taps and long taps reach the listeners with the section
 * type and data index.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.SelectionFilter;
import com.smarthome.listener.ValueChangeListener;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.util.EnvirTextFormatter;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.module.linkcenter.widget.a.BaseViewHolder;
import com.smarthome.module.linkcenter.widget.a.DelegateAdapter;
import com.smarthome.module.linkcenter.widget.a.ItemDelegate;
import com.smarthome.util.ViewUtils;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class EnvirTimingAdapter extends DelegateAdapter {

    /**
     * Becomes the footer's item view, so no layout is inflated for the footer.
     */
    private View rootView;

    /**
     * Set by reference in setData. Taps change the enable flags in both lists in place.
     */
    private List<EnvirEvent> envirEvents;
    private List<BaseDevice> devices;

    private IndexListener itemClickListener;
    private ValueChangeListener buttonClickListener;
    /**
     * Decides whether a long press is handled. Its boolean becomes onLongClick's return value.
     */
    private SelectionFilter longClickListener;

    public EnvirTimingAdapter(View root) {
        this.rootView = root;

        // 1: section title, 2: list item, 3: footer
        registerDelegate(1, new ItemDelegate() {
            @Override
            public BaseViewHolder createHolder(ViewGroup parent) {
                return createConditionHolder(parent);
            }

            public ConditionHolder createConditionHolder(ViewGroup parent) {
                final ConditionHolder conditionHolder = new ConditionHolder(parent);
                conditionHolder.lineView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Adapter position 0 is the condition title and reports 1. The device
                            // title reports 2.
                            itemClickListener.onIndexSelected(conditionHolder.getAdapterPosition() == 0 ? 1 : 2);
                        }
                    }
                });
                return conditionHolder;
            }

            @Override
            public void bind(BaseViewHolder holder, int pos) {
                bindCondition((ConditionHolder) holder, pos);
            }

            public void bindCondition(ConditionHolder holder, int pos) {
                // Only position 0 is the condition title. Every other title position belongs to
                // the device section.
                if (pos == 0) {
                    holder.lineView.setLineTxt(FunSDK.TS("linkage_condition"));
                } else {
                    holder.lineView.setLineTxt(FunSDK.TS("action_will"));
                }
            }
        });

        registerDelegate(2, new ItemDelegate() {
            @Override
            public BaseViewHolder createHolder(ViewGroup parent) {
                return createItemHolder(parent);
            }

            @Override
            public void bind(BaseViewHolder holder, int pos) {
                bindItem((ItemHolder) holder, pos);
            }

            public ItemHolder createItemHolder(ViewGroup parent) {
                final ItemHolder itemHolder = new ItemHolder(parent);
                itemHolder.checkedNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A placeholder row maps to -1, so a tap on an empty section changes
                        // nothing and the check is not toggled.
                        int pos = dataIndex(itemHolder.itemType, itemHolder.getAdapterPosition());
                        if (pos < 0) {
                            return;
                        }

                        // Toggled before the model is updated, so isChecked below already gives
                        // the new state.
                        itemHolder.checkedNameView.toggle();
                        switch (itemHolder.itemType) {
                            case 1:
                                if (envirEvents != null && !envirEvents.isEmpty() && pos < envirEvents.size()) {
                                    int totalSize = envirEvents.size();
                                    envirEvents.get(pos).setEnable(itemHolder.checkedNameView.isChecked() ? 1 : 0);
                                    // Unchecking touches only this event. Checking it makes the
                                    // conditions single-select by clearing every other enabled
                                    // one.
                                    if (!itemHolder.checkedNameView.isChecked()) {
                                        break;
                                    }

                                    // Condition i sits at adapter position i + 1 because the title
                                    // takes position 0, so the refresh uses i + 1. For example,
                                    // clearing event 2 redraws position 3.
                                    for (int i = 0; i < totalSize; ++i) {
                                        if (i == pos) {
                                            continue;
                                        }

                                        if (envirEvents.get(i).getEnable() == 1) {
                                            envirEvents.get(i).setEnable(0);
                                            // 更新其他界面数据
                                            notifyItemChanged(i + 1);
                                        }
                                    }
                                }
                                break;
                            case 2:
                                if (devices != null && !devices.isEmpty() && pos < devices.size()) {
                                    // Devices are multi-select: only the tapped device's flag
                                    // changes.
                                    devices.get(pos).setEnable(itemHolder.checkedNameView.isChecked() ? 1 : 0);
                                }
                                break;
                        }
                    }
                });
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonClickListener != null) {
                            // pos is -1 on a placeholder row and is passed on as-is, together with
                            // the section type.
                            int pos = dataIndex(itemHolder.itemType, itemHolder.getAdapterPosition());
                            buttonClickListener.onValueChanged(itemHolder.itemType, pos);
                        }
                    }
                });
                // Set on both the name view and the whole row, so a long press on either gives the
                // same result.
                View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 条件为空时,不做响应
                        if (itemHolder.itemType == 1 && (envirEvents == null || envirEvents.isEmpty())) {
                            return false;
                        }
                        if (longClickListener != null) {
                            // An empty condition section has already returned above, so -1 can
                            // reach the filter only from the empty device placeholder.
                            int pos = dataIndex(itemHolder.itemType, itemHolder.getAdapterPosition());
                            return longClickListener.shouldSelect(itemHolder.itemType, pos);
                        }
                        return false;
                    }
                };
                itemHolder.checkedNameView.setOnLongClickListener(onLongClickListener);
                itemHolder.itemView.setOnLongClickListener(onLongClickListener);
                return itemHolder;
            }

            public void bindItem(ItemHolder holder, int pos) {
                // A holder can be reused across sections, so each branch sets the row height and
                // line mode again.
                switch (getSectionType(pos)) {
                    case 1:
                        // describeEvent joins condition parts with newlines, so this row wraps its
                        // content with a 55 dp minimum height and allows several lines.
                        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.itemView.setMinimumHeight((int) ViewUtils.dpToPx(55.0F));
                        holder.checkedNameView.getLayoutParams().width = (int) ViewUtils.dpToPx(300.0F);
                        holder.checkedNameView.setSingleLine(false);
                        bindConditionItem(holder, pos);
                        break;
                    case 2:
                        holder.itemView.getLayoutParams().height = (int) ViewUtils.dpToPx(55.0F);
                        // setMaxWidth takes pixels, unlike the dp values converted above.
                        holder.checkedNameView.setMaxWidth(400);
                        holder.checkedNameView.setSingleLine(true);
                        bindDeviceItem(holder, pos);
                        break;
                }
            }

            private void bindConditionItem(ItemHolder holder, int pos) {
                // The click handlers read itemType to tell which list a row belongs to, so it must
                // be set on every bind.
                holder.itemType = 1;
                if (envirEvents == null || envirEvents.isEmpty()) {
                    bindEmptyItem(holder);
                } else {
                    ViewUtils.setVisibility(holder.emptyText, View.GONE);
                    ViewUtils.setVisibility(holder.infoText, View.VISIBLE);
                    ViewUtils.setVisibility(holder.checkedNameView, View.VISIBLE);

                    // Condition rows show no info text. Clearing it drops device info left over
                    // from a recycled holder.
                    holder.infoText.setText("");
                    // Converts the adapter position to a list index. For example, position 1
                    // becomes event 0.
                    pos = dataIndex(holder.itemType, pos);
                    EnvirEvent envirEvent = envirEvents.get(pos);
                    holder.checkedNameView.setChecked(envirEvent.getEnable() == 1);
                    holder.checkedNameView.setText(describeEvent(envirEvent));
                }
            }

            private void bindDeviceItem(ItemHolder holder, int pos) {
                holder.itemType = 2;
                if (devices == null || devices.isEmpty()) {
                    bindEmptyItem(holder);
                } else {
                    ViewUtils.setVisibility(holder.emptyText, View.GONE);
                    ViewUtils.setVisibility(holder.infoText, View.VISIBLE);
                    ViewUtils.setVisibility(holder.checkedNameView, View.VISIBLE);

                    // Device rows start at E + 3. For example, with getCountOrOne(envirEvents)
                    // returning 2, position 5 maps to device 0.
                    pos = dataIndex(holder.itemType, pos);
                    holder.infoText.setText(DeviceLinkUtils.describeDevice(devices.get(pos)));
                    holder.checkedNameView.setText(devices.get(pos).getDevName());
                    holder.checkedNameView.setChecked(devices.get(pos).getEnable() == 1);
                }
            }

            private void bindEmptyItem(ItemHolder holder) {
                ViewUtils.setVisibility(holder.emptyText, View.VISIBLE);
                ViewUtils.setVisibility(holder.infoText, View.GONE);
                ViewUtils.setVisibility(holder.checkedNameView, View.GONE);
                // The please_add template is filled with the localised word for whichever section
                // is empty.
                holder.emptyText.setText(String.format(FunSDK.TS("please_add"),
                        FunSDK.TS(holder.itemType == 2 ? "device" : "condition")));
            }

            // Bits of getSelected choose the parts: 0 temperature, 1 humidity, 2 brightness, 3
            // flooding, joined by newlines. Each numeric condition is formatted with its name plus
            // a second localised label. A null event gives an empty string.
            private String describeEvent(EnvirEvent envirEvent) {
                if (envirEvent == null) {
                    return "";
                }
                StringBuffer sb = new StringBuffer();
                if (EnvirTextFormatter.isBitSet(0, envirEvent.getSelected())) {
                    String warnTemp = EnvirTextFormatter.formatLinkedCondition("℃", FunSDK.TS("temp"), FunSDK.TS("temp_space"), envirEvent.getTemperat());
                    sb.append(warnTemp);
                }
                if (EnvirTextFormatter.isBitSet(1, envirEvent.getSelected())) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }

                    String warnHum = EnvirTextFormatter.formatLinkedCondition("%", FunSDK.TS("humidity"), FunSDK.TS("hum_space"), envirEvent.getHumid());
                    sb.append(warnHum);
                }
                if (EnvirTextFormatter.isBitSet(2, envirEvent.getSelected())) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }

                    String warnLight = EnvirTextFormatter.formatLinkedCondition("", FunSDK.TS("brightness"), FunSDK.TS("brig_space"), envirEvent.getLight());
                    sb.append(warnLight);
                }
                if (EnvirTextFormatter.isBitSet(3, envirEvent.getSelected())) {
                    // If bit 3 is set without a trigger value, the flooding line is skipped and
                    // the earlier parts are returned.
                    if (TextUtils.isEmpty(envirEvent.getTrigger())) {
                        return sb.toString();
                    }
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    String warnWater = FunSDK.TS("flooding_condition") + ":";
                    sb.append(warnWater);
                    if (envirEvent.getTrigger().equals("1")) {
                        sb.append(FunSDK.TS("in_water"));
                    } else {
                        sb.append(FunSDK.TS("no_water"));
                    }
                }
                return sb.toString();
            }
        });

        registerDelegate(3, new ItemDelegate() {
            @Override
            public BaseViewHolder createHolder(ViewGroup parent) {
                return createFooterHolder(parent);
            }

            public FooterHolder createFooterHolder(ViewGroup parent) {
                // parent is not used. The holder wraps rootView instead.
                return new FooterHolder();
            }

            @Override
            public void bind(BaseViewHolder holder, int pos) {
                bindFooter((FooterHolder) holder, pos);
            }

            public void bindFooter(FooterHolder holder, int pos) {
                // 底部视图无需绑定数据
            }
        });

    }

    @Override
    public int getItemCount() {
        // Each section contributes its rows, plus 3 fixed rows: two titles and the footer between
        // the sections. Example: if getCountOrOne returns 2 for events and 3 for devices, the
        // count is 8, with titles at 0 and 4, the footer at 3 and devices at 5 to 7.
        return getCountOrOne(envirEvents) + getCountOrOne(devices) + 3;
    }

    @Override
    public int getItemViewType(int pos) {
        if (pos == 0) {
            return 1;
        }

        // Position 1 is always an item row, because it holds either the first condition or the
        // empty-condition placeholder.
        if (pos == 1) {
            return 2;
        }

        // Compared with the real event count, so positions up to that count are condition rows.
        if (pos <= safeSize(envirEvents)) {
            return 2;
        }
        // The footer comes right after the last condition row or the placeholder.
        if (pos == getCountOrOne(envirEvents) + 1) {
            return 3;
        }

        if (pos == getCountOrOne(envirEvents) + 2) {
            return 1;
        }
        // Every position after the second title is a device row or its placeholder.
        if (pos > getCountOrOne(envirEvents) + 2) {
            return 2;
        }
        // 理论上应该不会走到这里
        return 1;
    }

    /**
     * Turns an adapter position into a list index, or returns -1 when the section's list is empty
     * and the row is a placeholder. Conditions start at position 1 and devices at
     * getCountOrOne(envirEvents) + 3.
     */
    private int dataIndex(int sectionType, int pos) {
        switch (sectionType) {
            case 1:
                if (envirEvents != null && envirEvents.size() > 0) {
                    return pos - 1;
                }
                break;
            case 2:
                if (devices != null && devices.size() > 0) {
                    return pos - (getCountOrOne(envirEvents) + 3);
                }
                break;
        }
        return -1;
    }

    /**
     * Called only for item rows, never for titles or the footer. Positions 1..E are conditions and
     * later ones are devices.
     */
    private int getSectionType(int position) {
        if (position <= getCountOrOne(envirEvents)) {
            return 1;
        }
        return 2;
    }

    /**
     * Stores both lists without notifying the adapter, so nothing redraws until the caller does.
     */
    public void setData(List<EnvirEvent> envirEvents, List<BaseDevice> devices) {
        this.devices = devices;
        this.envirEvents = envirEvents;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setButtonClickListener(ValueChangeListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setLongClickListener(SelectionFilter longClickListener) {
        this.longClickListener = longClickListener;
    }

    private class ConditionHolder extends BaseViewHolder {
        /**
         * Field initializers run after the super constructor, so itemView already holds the
         * inflated layout here.
         */
        public LinkCenterLineView lineView = (LinkCenterLineView) itemView.findViewById(R.id.lineViewName);

        public ConditionHolder(ViewGroup parent) {
            super(parent, R.layout.item_linkcenter_timing_normal);
        }
    }

    private class ItemHolder extends BaseViewHolder {
        /**
         * 1 for a condition row and 2 for a device row. It is also used to choose the
         * placeholder's wording.
         */
        public int itemType;
        public TextView infoText = (TextView) findView(R.id.txtInfo);
        public CheckedTextView checkedNameView = (CheckedTextView) findView(R.id.checkedTxtName);
        public TextView emptyText = (TextView) findView(R.id.txtEmpty);

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_linkcenter_timing_item_list);
        }
    }

    private class FooterHolder extends BaseViewHolder {
        /**
         * Wraps the single root view given to the adapter's constructor.
         */
        public FooterHolder() {
            super(rootView);
        }
    }
}
