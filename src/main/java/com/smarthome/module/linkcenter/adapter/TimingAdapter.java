/*
 * Lists LinkCenterSuperTiming entries one row each, with no header, so adapter positions equal
 * list indexes. Each row shows the name, the start time as hours and minutes, a summary of what
 * the timing triggers, its repeat days and an on/off switch. Tapping the switch or the name area
 * toggles the timing's enable flag in the list, then reports the index and new state to a
 * ToggleListener. Row taps go to an IndexListener and long presses to a PositionListener. The
 * summary is built from counts of the timing's action, scene, defence and linkage lists.
 */
package com.smarthome.module.linkcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.entity.DefenceOrdinal;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTiming;
import com.smarthome.module.linkcenter.entity.LinkageOrdinal;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class TimingAdapter extends RecyclerView.Adapter {
    /**
     * The list handed to the constructor is read directly; a null list shows no rows.
     */
    private List<LinkCenterSuperTiming> timings;
    private ToggleListener checkChangeListener;
    private PositionListener itemLongClickListener;
    private IndexListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TimingViewHolder) holder, position);
    }

    public TimingAdapter(List<LinkCenterSuperTiming> timingList) {
        this.timings = timingList;
    }

    /**
     * The bounds check drops indexes outside the list, including -1 (RecyclerView.NO_POSITION)
     * when the holder is detached from a row.
     */
    private void setTimingEnable(int index, boolean isEnable) {
        if (timings == null || index < 0 || index >= timings.size())
            return;
        timings.get(index).setEnable(isEnable ? 1 : 0);
    }

    public TimingViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkcenter_timing, parent, false);
        final TimingViewHolder holder = new TimingViewHolder(view);
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding to performClick makes a tap on the name area run exactly the switch
                // handler below.
                holder.checkedImage.performClick();
            }
        });
        holder.checkedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first gives both the stored flag and the listener the new state. The
                // flag is written before the listener runs, so the listener already finds it in
                // the list.
                holder.checkedImage.toggle();
                setTimingEnable(holder.getAdapterPosition(), holder.checkedImage.isChecked());
                if (checkChangeListener != null) {
                    checkChangeListener.onToggle(holder.getAdapterPosition(), holder.checkedImage.isChecked());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onIndexSelected(holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null)
                    itemLongClickListener.onPositionChanged(holder.getAdapterPosition());
                // Consuming the long press stops the row's click handler from firing afterwards.
                return true;
            }
        });
        return holder;
    }

    public void bindViewHolder(TimingViewHolder holder, int position) {
        LinkCenterSuperTiming timing = timings.get(position);
        if (timing == null)
            return;
        // An empty name clears the field, so a recycled row does not keep the previous timing's
        // name.
        if (TextUtils.isEmpty(timing.getTimingName())) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(timing.getTimingName());
        }
        holder.timeText.setText(formatTime(timing.getTimeStart()));
        holder.infoText.setText(getInfoText(timing));
        holder.arrowText.setText(getDayText(timing));
        // An enable value of 1 means on, the encoding setTimingEnable writes.
        holder.checkedImage.setChecked(timing.getEnable() == 1);
        holder.arrowText.setText(getDayText(timing));
    }

    /**
     * Example: dayStart 0x80 (128) shifts to 1 and gives "repeatone", while 0x7F (127) gives 0 and
     * "repeat".
     */
    private String getRepeatText(int dayStart) {
        // Bit 7 of dayStart selects the "repeatone" label
        int oneTime = (dayStart >> 7) & 0x1;
        return FunSDK.TS(oneTime == 0 ? "repeat" : "repeatone");
    }

    /**
     * Produces two lines: the repeat label, then the whole dayStart value formatted by
     * TimeFormatter.formatWeekRepeat.
     */
    private String getDayText(LinkCenterSuperTiming timing) {
        return getRepeatText(timing.getDayStart()) + "\n" + TimeFormatter.formatWeekRepeat(timing.getDayStart());
    }

    /**
     * Writes action, scene, defence and linkage counts in that order, skipping zero or missing
     * ones. count is the number of parts written so far. Parts on one line are joined by ", " and
     * a line break follows the second part when more parts come after it. With 2 actions, 1 scene,
     * 3 defences and 1 linkage the layout is "actions, scenes" then "defences, linkages".
     */
    private String getInfoText(LinkCenterSuperTiming timing) {
        StringBuffer buffer = new StringBuffer();
        int count = 0;
        int actionCount = countActions(timing);
        if (actionCount > 0) {
            buffer.append(String.format(FunSDK.TS("d_action"), actionCount));
            count++;
        }
        int sceneCount = countScenarios(timing.getScenarioOrdinal());
        if (sceneCount > 0) {
            if (count > 0)
                buffer.append(", ");
            count++;
            buffer.append(String.format(FunSDK.TS("d_scene"), sceneCount));
            // Breaks the line only when the scene is the second part and a defence or linkage part
            // will follow. For example, 1 action, 2 scenes and 1 defence give "actions, scenes"
            // then "defences".
            if (count == 2 && (countDefences(timing.getDefenceOrdinal()) > 0 || countLinkages(timing.getLinkageOrdinal()) > 0))
                buffer.append("\n");
        }
        int defenceCount = countDefences(timing.getDefenceOrdinal());
        if (defenceCount > 0) {
            // A separator is needed only when exactly one part comes before. At count 2 the line
            // break already separates, so 2 scenes then 1 defence give "scenes, defences".
            if (count == 1)
                buffer.append(", ");
            count++;
            buffer.append(String.format(FunSDK.TS("d_defence"), defenceCount));
            if (count == 2 && countLinkages(timing.getLinkageOrdinal()) > 0)
                buffer.append("\n");
        }
        int linkageCount = countLinkages(timing.getLinkageOrdinal());
        if (linkageCount > 0) {
            // A comma is needed when count is 1 or 3. Take 0 actions and 1 each of scene, defence
            // and linkage. The scene makes count 1, the defence adds ", " and a line break to
            // reach 2, and the linkage follows with no comma. The result is "scenes, defences"
            // then "linkages".
            if (count == 1 || count == 3)
                buffer.append(", ");
            buffer.append(String.format(FunSDK.TS("d_linkage"), linkageCount));
        }
        return buffer.toString();
    }

    /**
     * Sums the sizes of eight device-control lists held by the timing, skipping any that are null.
     * With 2 curtain controls, 3 wall switch controls and the rest null it returns 5.
     */
    private int countActions(LinkCenterSuperTiming timing) {
        int count = 0;
        List<CurtainsControl> curtainsControl = timing.getCurtainsControl();
        if (curtainsControl != null)
            count = count + timing.getCurtainsControl().size();
        if (timing.getWallSwitchControl() != null)
            count = count + timing.getWallSwitchControl().size();
        if (timing.getColorLightControl() != null)
            count = count + timing.getColorLightControl().size();
        if (timing.getRemoteAutoSend() != null)
            count = count + timing.getRemoteAutoSend().size();
        if (timing.getPowerSocketStatus() != null)
            count = count + timing.getPowerSocketStatus().size();
        if (timing.getWifiPowerSocketStatus() != null)
            count = count + timing.getWifiPowerSocketStatus().size();
        if (timing.getiPCStatus() != null)
            count = count + timing.getiPCStatus().size();
        if (timing.getWifiBulbStatus() != null)
            count = count + timing.getWifiBulbStatus().size();
        return count;
    }

    /**
     * Returning -1 for a null list lets getInfoText's > 0 tests treat a missing list like an empty
     * one.
     */
    private int countScenarios(List<ScenarioOrdinal> ordinals) {
        return ordinals == null ? -1 : ordinals.size();
    }

    /**
     * Same -1-for-null rule as countScenarios.
     */
    private int countDefences(List<DefenceOrdinal> ordinals) {
        return ordinals == null ? -1 : ordinals.size();
    }

    private int countLinkages(List<LinkageOrdinal> ordinals) {
        return ordinals == null ? -1 : ordinals.size();
    }

    private String formatTime(int time) {
        return TimeUtils2.formatHhMm(time);
    }

    @Override
    public int getItemCount() {
        return timings == null ? 0 : timings.size();
    }

    public void setCheckChangeListener(ToggleListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setItemLongClickListener(PositionListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Views are found once per inflated item_linkcenter_timing row; nameLayout is the area whose
     * tap is forwarded to the switch.
     */
    public static class TimingViewHolder extends RecyclerView.ViewHolder {
        CheckedImageView checkedImage;
        TextView nameText;
        TextView timeText;
        TextView infoText;
        TextView arrowText;
        LinearLayout nameLayout;

        public TimingViewHolder(View view) {
            super(view);
            checkedImage = (CheckedImageView) view.findViewById(R.id.imgChecked);
            nameText = (TextView) view.findViewById(R.id.txtName);
            timeText = (TextView) view.findViewById(R.id.txtTime);
            infoText = (TextView) view.findViewById(R.id.txtInfo);
            arrowText = (TextView) view.findViewById(R.id.txtRightArrow);
            nameLayout = (LinearLayout) view.findViewById(R.id.lineLayoutName);
        }
    }
}
