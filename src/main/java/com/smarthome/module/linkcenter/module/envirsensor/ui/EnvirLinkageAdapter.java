/*
 * Lists environment-sensor linkages in a RecyclerView, one row per EnvirLinkage. Each row shows an
 * enable check, the text of an enabled event, counts of conditions and actions, and a delay. The
 * adapter holds the caller's list by reference, and tapping the check writes the enable flag
 * straight into that list before the OnCheckChangeListener is told. Row taps and long taps are
 * passed on only as adapter positions, to the IndexListener and the PositionListener. All visible
 * text comes from FunSDK.TS keys, some of them used as String.format templates.
 */
package com.smarthome.module.linkcenter.module.envirsensor.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.FunSDK;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEventList;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkage;
import com.smarthome.module.linkcenter.module.envirsensor.entity.LinkCenterAction;
import com.smarthome.module.linkcenter.module.envirsensor.util.EnvirTextFormatter;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class EnvirLinkageAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller rather than copied. A null list yields zero rows and ignores check
     * taps.
     */
    private List<EnvirLinkage> linkages;
    /**
     * Optional. It is called after the linkage's enable flag has already been updated.
     */
    private OnCheckChangeListener checkChangeListener;

    private IndexListener itemClickListener;
    private PositionListener itemLongClickListener;

    public EnvirLinkageAdapter(List<EnvirLinkage> list) {
        linkages = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is passed along but never used to choose one.
        return createLinkageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Every holder this adapter creates is a LinkageHolder, so the cast holds.
        bindLinkageHolder((LinkageHolder) holder, pos);
    }

    /**
     * Listeners are attached once per created holder and read the position at tap time through
     * getAdapterPosition, so they stay correct after rows move or are recycled.
     */
    public LinkageHolder createLinkageHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_envir_linkage_list, parent,
                false);
        final LinkageHolder holder = new LinkageHolder(v);
        holder.checkedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is toggled first and its new state is then read back, so the model and
                // the listener both see the same value.
                holder.checkedImage.toggle();
                // getAdapterPosition can be -1 while layout is pending. setLinkageEnable ignores
                // such a position, but the listener below still receives the raw value.
                setLinkageEnable(holder.getAdapterPosition(), holder.checkedImage.isChecked());
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChanged(holder.getAdapterPosition(), holder.checkedImage.isChecked());
                }
            }
        });

      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onIndexSelected(holder.getAdapterPosition());
          }
        }
      });

      v.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (itemLongClickListener != null) {
            itemLongClickListener.onPositionChanged(holder.getAdapterPosition());
          }
          // Returning true consumes the long press even when no listener is set, so no ordinary
          // click follows it.
          return true;
        }
      });
        return holder;
    }

    /**
     * Converts the boolean to the 1/0 form EnvirLinkage stores. A null list, or a position outside
     * 0..size-1, changes nothing.
     */
    private void setLinkageEnable(int pos, boolean enable) {
        if (linkages == null || pos < 0 || pos >= linkages.size()) {
            return;
        }
        linkages.get(pos).setEnable(enable ? 1 : 0);
    }

    /**
     * Fills a row from linkages.get(pos). The check comes from enable == 1, the info from
     * describeLinkage, and the right-hand text from the event list's period.
     */
    public void bindLinkageHolder(LinkageHolder holder, int pos) {
        EnvirLinkage item = linkages.get(pos);
        EnvirEventList eventList = item.getLinkCenterEvent().getEnvirEventList();
        holder.checkedImage.setChecked(item.getEnable() == 1);
        List<EnvirEvent> eventList2 = eventList.getEnvirEvents();
        // Cleared first so a recycled row does not keep an earlier linkage's text when no event is
        // enabled.
        holder.nameText.setText("");
        // Each enabled event overwrites the text, so only the last one shows. For example, with
        // events 0 and 2 enabled, event 2's description appears.
        for (int i = 0; i < eventList2.size(); i++) {
            if (eventList2.get(i).getEnable() == 1) {
                holder.nameText.setText(describeEvent(eventList2.get(i)));
            }
        }
        holder.infoText.setText(describeLinkage(item));
        holder.arrowText.setText(formatDelay(eventList.getPeriod()));
    }

    /**
     * Bits of getSelected choose the parts: bit 0 is temperature, bit 1 humidity, bit 2 brightness
     * and bit 3 flooding. A newline goes only between non-empty parts, so bits 0 and 2 give the
     * temperature line, a newline, then the brightness line. A null event gives an empty string.
     */
    private String describeEvent(EnvirEvent envirEvent) {
        if (envirEvent == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (EnvirTextFormatter.isBitSet(0, envirEvent.getSelected())) {
            String warnTemp = EnvirTextFormatter.formatLinkedCondition("℃", FunSDK.TS("temp"), "", envirEvent.getTemperat());
            sb.append(warnTemp);
        }
        if (EnvirTextFormatter.isBitSet(1, envirEvent.getSelected())) {
            if (sb.length() > 0) {
                sb.append("\n");
            }

            String warnHum = EnvirTextFormatter.formatLinkedCondition("%", FunSDK.TS("humidity"), "", envirEvent.getHumid());
            sb.append(warnHum);
        }
        if (EnvirTextFormatter.isBitSet(2, envirEvent.getSelected())) {
            if (sb.length() > 0) {
                sb.append("\n");
            }

            String warnLight = EnvirTextFormatter.formatLinkedCondition("", FunSDK.TS("brightness"), "", envirEvent.getLight());
            sb.append(warnLight);
        }
        if (EnvirTextFormatter.isBitSet(3, envirEvent.getSelected())) {
            // If bit 3 is set but there is no trigger value, the flooding line is dropped and the
            // parts built so far are returned.
            if (TextUtils.isEmpty(envirEvent.getTrigger())) {
                return sb.toString();
            }
            if (sb.length() > 0) {
                sb.append("\n");
            }
            String warnWater = FunSDK.TS("flooding_condition") + ":";
            sb.append(warnWater);
            // A trigger of "1" picks the in-water text. Any other non-empty value picks the
            // no-water text.
            if (envirEvent.getTrigger().equals("1")) {
                sb.append(FunSDK.TS("in_water"));
            } else {
                sb.append(FunSDK.TS("no_water"));
            }
        }
        return sb.toString();
    }

    /**
     * Up to three parts: condition count, action count and alarm text. ", " joins the first two. A
     * newline follows the actions when conditions came before them and an alarm comes after. The
     * alarm is preceded by ", " only when exactly one part came before it. Example: 2 conditions,
     * 3 actions and an alarm give "<2 conditions>, <3 actions>\n<alarm>".
     */
    private String describeLinkage(EnvirLinkage info) {
        StringBuffer sb = new StringBuffer();

        int count = countConditions(info);
        // Counts the parts appended so far, which drives the separators.
        int type = 0;
        if (count > 0) {
            type++;
            String strConditionCount = FunSDK.TS("d_condition");
            String strCond = String.format(strConditionCount, count);
            sb.append(strCond);
        }

        // count is reused from here on. It now holds the action count, which the alarm template
        // below is also formatted with, even when that count is 0.
        count = countActions(info);
        if (count > 0) {
            if (type > 0) {
                sb.append(", ");
            }
            type++;
            String strActionCount = FunSDK.TS("d_action");
            String strAct = String.format(strActionCount, count);
            sb.append(strAct);
            if (type == 2 && info.getLinkCenterAction().getAlarm() != null) {
                sb.append("\n");
            }
        }

        if (info.getLinkCenterAction().getAlarm() != null) {
            if (type == 1) {
                sb.append(", ");
            }
            type++;
            sb.append(String.format(FunSDK.TS("send_message"), count));
        }
        return sb.toString();
    }

    /**
     * Each environment event counts as one condition. A null event list counts as 0.
     */
    private int countConditions(EnvirLinkage linkage) {
        List<EnvirEvent> eventList = linkage.getLinkCenterEvent().getEnvirEventList().getEnvirEvents();
        if (eventList == null) {
            return 0;
        }
        return eventList.size();
    }

    /**
     * Adds up the sizes of the eight device action lists, skipping null ones. A linkage with no
     * action object gives 0. Example: 2 curtain entries, 1 wall-switch entry and the rest null
     * give 3.
     */
    private int countActions(EnvirLinkage linkage) {
        int count = 0;
        LinkCenterAction action = linkage.getLinkCenterAction();
        if (action == null) {
            return 0;
        }
        if (linkage.getLinkCenterAction().getCurtainsControl() != null) {
            count = linkage.getLinkCenterAction().getCurtainsControl().size();
        }
        if (linkage.getLinkCenterAction().getWallSwitchControl() != null) {
            int tempInt = linkage.getLinkCenterAction().getWallSwitchControl().size();
            count += tempInt;
        }
        if (linkage.getLinkCenterAction().getColorLightControl() != null) {
            int tempInt = linkage.getLinkCenterAction().getColorLightControl().size();
            count += tempInt;
        }
        if (linkage.getLinkCenterAction().getRemoteAutoSend() != null) {
            int tempInt = linkage.getLinkCenterAction().getRemoteAutoSend().size();
            count += tempInt;
        }
        if (linkage.getLinkCenterAction().getPowerSocketStatus() != null) {
            int tempInt = linkage.getLinkCenterAction().getPowerSocketStatus().size();
            count += tempInt;
        }
        if (linkage.getLinkCenterAction().getWifiPowerSocketStatus() != null) {
            int tempInt = linkage.getLinkCenterAction().getWifiPowerSocketStatus().size();
            count += tempInt;
        }
        if (linkage.getLinkCenterAction().getIPCStatus() != null) {
            int tempInt = linkage.getLinkCenterAction().getIPCStatus().size();
            count += tempInt;
        }
        if (linkage.getLinkCenterAction().getWifiBulbStatus() != null) {
            int tempInt = linkage.getLinkCenterAction().getWifiBulbStatus().size();
            count += tempInt;
        }
        return count;
    }

    /**
     * A delay of 0 shows nothing. Any other value, negative ones included, is put into the
     * delay_seconds template.
     */
    private String formatDelay(int delay) {
        String result = "";
        if (delay == 0) {
            return result;
        }

        String delayStr = FunSDK.TS("delay_seconds");
        result = String.format(delayStr, delay);
        return result;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(PositionListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.checkChangeListener = onCheckChangeListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return linkages == null ? 0 : linkages.size();
    }

    /**
     * Looks up the row's four views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public static class LinkageHolder extends RecyclerView.ViewHolder {
        CheckedImageView checkedImage;
        TextView nameText;
        TextView infoText;
        TextView arrowText;

        public LinkageHolder(View itemView) {
            super(itemView);
            checkedImage = (CheckedImageView) itemView.findViewById(R.id.imgChecked);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            infoText = (TextView) itemView.findViewById(R.id.txtInfo);
            arrowText = (TextView) itemView.findViewById(R.id.txtRightArrow);
        }
    }

    /**
     * Receives the adapter position and the new checked state, after the linkage's enable flag has
     * been written.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged(int pos, boolean isChecked);
    }

}
