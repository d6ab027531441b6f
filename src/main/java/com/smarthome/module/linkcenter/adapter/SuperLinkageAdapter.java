/*
 * Shows linkage rules in a RecyclerView, one item_linkcenter_timing row per rule. Each row holds
 * the rule's name, an enable check, the and/or mode, the delay and a one-line count of its
 * conditions, actions and scenes. onCreateViewHolder wires the click handlers once per holder, and
 * onBindViewHolder fills the row for the current position using the count and format helpers. The
 * enable check writes its new state straight into the shared list entry before notifying any check
 * listener. The three listeners are optional and are read at click time, so their setters can be
 * called whenever needed.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.module.linkcenter.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.entity.LinkCenterEvent;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkage;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class SuperLinkageAdapter extends RecyclerView.Adapter<SuperLinkageAdapter.LinkageViewHolder> {
    private IndexListener clickListener;
    private PositionListener longClickListener;
    private CheckChangeListener checkListener;
    /**
     * Held by reference, so setEnable calls change the caller's own entries. It may be null, in
     * which case getItemCount reports 0.
     */
    private List<LinkCenterSuperLinkage> linkages;

    public interface CheckChangeListener {
        void onCheckChanged(int position, boolean isChecked);
    }

    public static class LinkageViewHolder extends RecyclerView.ViewHolder {
        TextView arrowText;
        CheckedImageView checkBox;
        TextView infoText;
        TextView nameText;
        TextView timeText;

        public LinkageViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckedImageView) itemView.findViewById(R.id.imgChecked);
            this.nameText = (TextView) itemView.findViewById(R.id.txtName);
            this.timeText = (TextView) itemView.findViewById(R.id.txtTime);
            this.infoText = (TextView) itemView.findViewById(R.id.txtInfo);
            this.arrowText = (TextView) itemView.findViewById(R.id.txtRightArrow);
        }
    }

    public SuperLinkageAdapter(List<LinkCenterSuperLinkage> linkages) {
        this.linkages = linkages;
    }

    /**
     * Stores enable as 1 or 0, the same encoding onBindViewHolder tests with getEnable() == 1. A
     * negative index, such as the -1 that getAdapterPosition returns while layout is pending, is
     * ignored.
     */
    private void setLinkageEnabled(int index, boolean isChecked) {
        if (this.linkages != null && index >= 0 && index <= this.linkages.size()) {
            this.linkages.get(index).setEnable(isChecked ? 1 : 0);
        }
    }

    @Override
    public LinkageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_timing, parent, false);
        final LinkageViewHolder holder = new LinkageViewHolder(view);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggling first means isChecked already holds the new state that is passed to
                // both the model and the listener.
                holder.checkBox.toggle();
                // The position is read at click time rather than captured at creation, so it
                // reflects any moves since the holder was made.
                SuperLinkageAdapter.this.setLinkageEnabled(holder.getAdapterPosition(), holder.checkBox.isChecked());
                if (SuperLinkageAdapter.this.checkListener != null) {
                    SuperLinkageAdapter.this.checkListener.onCheckChanged(holder.getAdapterPosition(), holder.checkBox.isChecked());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SuperLinkageAdapter.this.clickListener != null) {
                    SuperLinkageAdapter.this.clickListener.onIndexSelected(holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (SuperLinkageAdapter.this.longClickListener != null) {
                    SuperLinkageAdapter.this.longClickListener.onPositionChanged(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LinkageViewHolder viewHolder, int position) {
        LinkCenterSuperLinkage linkage = this.linkages.get(position);
        if (linkage == null) {
            return;
        }
        // TextUtils.isEmpty treats null and empty alike, so either case clears any name left over
        // from a recycled row.
        if (TextUtils.isEmpty(linkage.getLinkageName())) {
            viewHolder.nameText.setText("");
        } else {
            viewHolder.nameText.setText(linkage.getLinkageName());
        }
        // The check state is set on every bind because a recycled row keeps its previous state.
        viewHolder.checkBox.setChecked(linkage.getEnable() == 1);
        viewHolder.timeText.setText(formatAndOr(linkage.getAndOr()));
        viewHolder.arrowText.setText(formatDelay(linkage.getPeriod()));
        viewHolder.infoText.setText(buildSummary(linkage));
    }

    /**
     * count tracks how many parts have been appended so far. A comma goes before a part only when
     * one precedes it, and a newline follows the second part when a third comes after it. Example:
     * 2 conditions, 3 actions, 1 scene gives "conditions, actions\nscene". 0 conditions, 3
     * actions, 1 scene gives "actions, scene".
     */
    private String buildSummary(LinkCenterSuperLinkage linkage) {
        StringBuffer info = new StringBuffer();
        // Starts at 1, as if the condition part will be written, and drops to 0 when there are no
        // conditions, so the later checks can tell whether a part comes before them.
        int count = 1;
        int curCount = countEvents(linkage);
        if (curCount > 0) {
            info.append(String.format(FunSDK.TS("d_condition"), new Object[]{Integer.valueOf(curCount)}));
        } else {
            count = 0;
        }
        curCount = countActions(linkage);
        if (curCount > 0) {
            if (count > 0) {
                info.append(", ");
            }
            count++;
            info.append(String.format(FunSDK.TS("d_action"), new Object[]{Integer.valueOf(curCount)}));
            // The scene count is checked here only to decide on the line break. The action is
            // non-null at this point because countActions returned more than 0.
            if (count == 2 && countScenes(linkage.getLinkCenterAction().getScenarioOrdinal()) > 0) {
                info.append("\n");
            }
        }
        // A missing action counts as no scenes. A missing scene list makes countScenes return -1,
        // which also fails the test below.
        curCount = linkage.getLinkCenterAction() == null ? 0 : countScenes(linkage.getLinkCenterAction().getScenarioOrdinal());
        if (curCount > 0) {
            // Example: 0 conditions, 0 actions and 2 scenes leave count at 0, so no comma is
            // written and the text is only the scene part.
            if (count == 1) {
                info.append(", ");
            }
            count++;
            info.append(String.format(FunSDK.TS("d_scene"), new Object[]{Integer.valueOf(curCount)}));
        }
        return info.toString();
    }

    /**
     * Sums the sizes of the eight device lists in the event, treating a null list as empty. A null
     * event gives 0.
     */
    private int countEvents(LinkCenterSuperLinkage linkage) {
        LinkCenterEvent event = linkage.getLinkCenterEvent();
        if (event == null) {
            return 0;
        }
        int count = 0;
        if (linkage.getLinkCenterEvent().getColorLightControl() != null) {
            count = linkage.getLinkCenterEvent().getColorLightControl().size();
        }
        if (linkage.getLinkCenterEvent().getCurtainsControl() != null) {
            count += linkage.getLinkCenterEvent().getCurtainsControl().size();
        }
        if (linkage.getLinkCenterEvent().getWallSwitchControl() != null) {
            count += linkage.getLinkCenterEvent().getWallSwitchControl().size();
        }
        if (linkage.getLinkCenterEvent().getPowerSocketStatus() != null) {
            count += linkage.getLinkCenterEvent().getPowerSocketStatus().size();
        }
        if (linkage.getLinkCenterEvent().getSmartButton() != null) {
            count += linkage.getLinkCenterEvent().getSmartButton().size();
        }
        if (linkage.getLinkCenterEvent().getWifiPowerSocketStatus() != null) {
            count += linkage.getLinkCenterEvent().getWifiPowerSocketStatus().size();
        }
        if (linkage.getLinkCenterEvent().getWifiBulbStatus() != null) {
            count += linkage.getLinkCenterEvent().getWifiBulbStatus().size();
        }
        if (linkage.getLinkCenterEvent().getIPCStatus() != null) {
            return count + linkage.getLinkCenterEvent().getIPCStatus().size();
        }
        return count;
    }

    /**
     * Sums the same way over the action's eight device-control lists. Scenes are counted
     * separately through countScenes.
     */
    private int countActions(LinkCenterSuperLinkage linkage) {
        LinkCenterAction action = linkage.getLinkCenterAction();
        if (action == null) {
            return 0;
        }
        int count = 0;
        if (linkage.getLinkCenterAction().getCurtainsControl() != null) {
            count = linkage.getLinkCenterAction().getCurtainsControl().size();
        }
        if (linkage.getLinkCenterAction().getWallSwitchControl() != null) {
            count += linkage.getLinkCenterAction().getWallSwitchControl().size();
        }
        if (linkage.getLinkCenterAction().getColorLightControl() != null) {
            count += linkage.getLinkCenterAction().getColorLightControl().size();
        }
        if (linkage.getLinkCenterAction().getRemoteAutoSend() != null) {
            count += linkage.getLinkCenterAction().getRemoteAutoSend().size();
        }
        if (linkage.getLinkCenterAction().getPowerSocketStatus() != null) {
            count += linkage.getLinkCenterAction().getPowerSocketStatus().size();
        }
        if (linkage.getLinkCenterAction().getWifiPowerSocketStatus() != null) {
            count += linkage.getLinkCenterAction().getWifiPowerSocketStatus().size();
        }
        if (linkage.getLinkCenterAction().getIPCStatus() != null) {
            count += linkage.getLinkCenterAction().getIPCStatus().size();
        }
        if (linkage.getLinkCenterAction().getWifiBulbStatus() != null) {
            return count + linkage.getLinkCenterAction().getWifiBulbStatus().size();
        }
        return count;
    }

    /**
     * Returns -1 rather than 0 for a null list. Callers only test for a value above 0, so both
     * results mean no scenes.
     */
    private int countScenes(List<?> scenes) {
        if (scenes == null) {
            return -1;
        }
        return scenes.size();
    }

    /**
     * A zero period leaves the arrow text blank. Otherwise the period fills the localized
     * delay_seconds template, so 5 gives that template with 5.
     */
    private String formatDelay(int delay) {
        if (delay == 0) {
            return "";
        }
        return String.format(FunSDK.TS("delay_seconds"), new Object[]{Integer.valueOf(delay)});
    }

    /**
     * Only the exact, case-sensitive string OR selects the any-condition text. Every other value
     * falls back to the all-conditions text.
     */
    private String formatAndOr(String andOr) {
        if (andOr.equals("OR")) {
            return FunSDK.TS("meet_any_of_the_conditions");
        }
        return FunSDK.TS("meet_all_conditions");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return this.linkages == null ? 0 : this.linkages.size();
    }

    /**
     * Each handler reads its listener field at click time, so these setters work even after rows
     * have been created.
     */
    public void setCheckListener(CheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setClickListener(IndexListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(PositionListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
