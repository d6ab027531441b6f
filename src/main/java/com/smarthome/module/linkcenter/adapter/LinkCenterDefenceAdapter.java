/*
 * Shows a header row followed by one row per defence entry, where adapter position p above 0
 * displays defences.get(p - 1). Each row has a checkable name, a summary counting the entry's
 * events, actions and scenes, and a text giving the delay period and alarm message. Tapping the
 * check box flips it, writes the new enable flag into the entity and then tells the toggle
 * listener. Row taps and long presses report the index with the header removed. setDefences swaps
 * in a new list and refreshes every row.
 */
package com.smarthome.module.linkcenter.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefence;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterDefenceAdapter extends RecyclerView.Adapter<LinkCenterDefenceAdapter.DefenceViewHolder> {
    /**
     * The same caller-supplied view is returned for the header position, so it is built outside
     * the adapter and reused as is.
     */
    private View headerView;
    private List<LinkCenterSuperDefence> defences;
    private IndexListener itemClickListener;
    private PositionListener itemLongClickListener;
    private ToggleListener checkChangeListener;

    /**
     * Until setDefences is called the list is null and only the header row is shown.
     */
    public LinkCenterDefenceAdapter(View headerView) {
        this.headerView = headerView;
    }

    public void setDefences(List<LinkCenterSuperDefence> defences) {
        this.defences = defences;
        notifyDataSetChanged();
    }

    /**
     * Writes 1 or 0 into the entity at a list index, ignoring indexes outside the list. A detached
     * holder's position is RecyclerView.NO_POSITION (-1), which becomes -2 after the header offset
     * and is dropped here.
     */
    private void setDefenceEnable(int position, boolean isChecked) {
        if (defences == null || position < 0 || position >= defences.size()) {
            return;
        }
        defences.get(position).setEnable(isChecked ? 1 : 0);
    }

    public DefenceViewHolder createDefenceViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header row
        if (viewType == 0) {
            return new DefenceViewHolder(headerView);
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_defence, parent, false);
        final DefenceViewHolder holder = new DefenceViewHolder(view);
        // Positions reported to listeners exclude the header row
        holder.checkedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check state is flipped first, so both the entity update and the listener see
                // the new value.
                holder.checkedText.toggle();
                setDefenceEnable(holder.getAdapterPosition() - 1, holder.checkedText.isChecked());
                if (checkChangeListener != null) {
                    checkChangeListener.onToggle(holder.getAdapterPosition() - 1, holder.checkedText.isChecked());
                }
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
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onPositionChanged(holder.getAdapterPosition() - 1);
                }
                return true;
            }
        });
        return holder;
    }

    @Override
    public DefenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDefenceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DefenceViewHolder holder, int position) {
        bindDefence(holder, position);
    }

    public void bindDefence(DefenceViewHolder holder, int position) {
        // Position 0 is the header, which the caller fills in itself.
        if (position == 0) {
            return;
        }
        // The list is non-null here, because getItemCount returns 1 for a null list and so only
        // the header would be bound.
        LinkCenterSuperDefence defence = defences.get(position - 1);
        if (defence == null) {
            return;
        }
        holder.infoText.setText(buildSummary(defence));
        String name = defence.getDefenceName();
        // A null or empty name is shown as a blank label.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        holder.checkedText.setText(name);
        holder.arrowText.setText(buildPeriodText(holder.arrowText.getContext(), defence));
        // Only an enable value of exactly 1 shows as checked; any other value shows unchecked.
        holder.checkedText.setChecked(defence.getEnable() == 1);
    }

    /**
     * Builds the localized "Delay" label followed by the period in seconds, using the plural form
     * that matches the period; for example a period of 5 selects the plural string for 5 and
     * formats it with 5. If the entry has an alarm action with a non-empty message, that message
     * follows on its own line.
     */
    public String buildPeriodText(Context context, LinkCenterSuperDefence defence) {
        StringBuffer template = new StringBuffer();
        template.append(FunSDK.TS("Delay"));
        Resources resources = context.getResources();
        String second = resources.getQuantityString(R.plurals.second, defence.getPeriod());
        template.append(String.format(second, defence.getPeriod()));
        if (defence.getLinkCenterAction() == null || defence.getLinkCenterAction().getAlarm() == null) {
            return template.toString();
        }
        String message = defence.getLinkCenterAction().getAlarm().getAlarmMsg();
        if (!TextUtils.isEmpty(message)) {
            template.append("\n");
            template.append(message);
        }
        return template.toString();
    }

    /**
     * Joins up to three localized counts. With 2 events, 3 actions and 1 scene the result is the
     * device part, ", ", the action part, a line break, then the scene part. With 0 events, 3
     * actions and 1 scene it is the action part, ", ", then the scene part. Parts with a count of
     * 0 are left out, and all zeros give an empty string.
     */
    public String buildSummary(LinkCenterSuperDefence defence) {
        StringBuffer buffer = new StringBuffer();
        int eventCount = countEvents(defence.getLinkCenterEvent());
        // Number of parts written so far, used to place separators
        int partCount = 0;
        if (eventCount > 0) {
            partCount++;
            buffer.append(String.format(FunSDK.TS("d_device"), eventCount));
        }
        int actionCount = countActions(defence.getLinkCenterAction());
        if (actionCount > 0) {
            if (partCount > 0) {
                buffer.append(", ");
            }
            partCount++;
            buffer.append(String.format(FunSDK.TS("d_action"), actionCount));
            // A line holds at most two parts, so a line break follows when both events and actions
            // are present and scenes come after them.
            if (partCount == 2 && countScenes(defence.getLinkCenterAction()) > 0) {
                buffer.append("\n");
            }
        }

        int sceneCount = countScenes(defence.getLinkCenterAction());
        if (sceneCount > 0) {
            // A count of 2 means a line break was just written and 0 means the scene comes first,
            // so only a count of 1 needs a comma.
            if (partCount == 1) {
                buffer.append(", ");
            }
            buffer.append(String.format(FunSDK.TS("d_scene"), sceneCount));
        }
        return buffer.toString();
    }

    /**
     * Counts environment and general sensors; a null event or a null list adds 0.
     */
    private int countEvents(LinkCenterEvent event) {
        if (event == null) {
            return 0;
        }
        int count = 0;
        count += event.getEnvironSensor() == null ? 0 : event.getEnvironSensor().size();
        count += event.getGeneralSensor() == null ? 0 : event.getGeneralSensor().size();
        return count;
    }

    /**
     * Counts the action's scenario ordinals; a null action or list gives 0.
     */
    private int countScenes(LinkCenterAction action) {
        if (action == null) {
            return 0;
        }
        int count = 0;
        count += action.getScenarioOrdinal() == null ? 0 : action.getScenarioOrdinal().size();
        return count;
    }

    /**
     * Sums the sizes of the eight device-control lists of the action, skipping null lists. Scenes
     * are counted separately and are not part of this total.
     */
    private int countActions(LinkCenterAction action) {
        if (action == null) {
            return 0;
        }
        int count = 0;
        count += action.getCurtainsControl() == null ? 0 : action.getCurtainsControl().size();
        count += action.getWallSwitchControl() == null ? 0 : action.getWallSwitchControl().size();
        count += action.getColorLightControl() == null ? 0 : action.getColorLightControl().size();
        count += action.getRemoteAutoSend() == null ? 0 : action.getRemoteAutoSend().size();
        count += action.getPowerSocketStatus() == null ? 0 : action.getPowerSocketStatus().size();
        count += action.getWifiPowerSocketStatus() == null ? 0 : action.getWifiPowerSocketStatus().size();
        count += action.getIPCStatus() == null ? 0 : action.getIPCStatus().size();
        count += action.getWifiBulbStatus() == null ? 0 : action.getWifiBulbStatus().size();
        return count;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even a null list shows a row.
        return defences != null ? defences.size() + 1 : 1;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(PositionListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setCheckChangeListener(ToggleListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 tells createDefenceViewHolder to return the header view instead of inflating a
        // row.
        if (position == 0) return 0;
        return 1;
    }

    /**
     * For the header view these lookups may find nothing. The fields are read only by bindDefence,
     * and only for positions above 0.
     */
    public static class DefenceViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedText;
        TextView infoText;
        TextView arrowText;

        public DefenceViewHolder(View itemView) {
            super(itemView);
            checkedText = (CheckedTextView) itemView.findViewById(R.id.checkedTxt);
            infoText = (TextView) itemView.findViewById(R.id.txtInfo);
            arrowText = (TextView) itemView.findViewById(R.id.txtRightArrow);
        }
    }
}
