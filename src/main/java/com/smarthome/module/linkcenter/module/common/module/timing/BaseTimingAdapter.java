/*
 * RecyclerView adapter for timing tasks. Each row shows the start time, a day description with
 * once or repeat text, and an enable toggle. It holds the caller's list directly, so it reflects
 * changes only after the caller notifies it. Toggles, row clicks and long presses are reported by
 * adapter position to listeners set by the owner, and any listener left null is skipped.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 定时列表的适配器
 */
public class BaseTimingAdapter<T extends TimingItem> extends RecyclerView.Adapter {
    private List<T> items;

    private ToggleListener checkListener;
    private IndexListener itemClickListener;
    private PositionListener longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from newViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public BaseTimingAdapter(List<T> items) {
        this.items = items;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder and read the position at click time, so recycled
        // rows report the item they currently show.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.linkcenter_sub_timing_item, parent, false));
        holder.checkTxtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark is flipped first, so the listener receives the new state.
                holder.checkTxtRight.toggle();
                if (checkListener != null) {
                    checkListener.onToggle(holder.getAdapterPosition(),
                            holder.checkTxtRight.isChecked());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onIndexSelected(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onPositionChanged(holder.getAdapterPosition());
                    // The long press is consumed only when a listener handles it; returning false
                    // when there is none leaves the event unhandled.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        final TimingItem item = items.get(position);
        holder.txtLeft.setText(TimeUtils2.formatHhMm(item.getTimeStart()));
        // The status text is the formatted days and the once/repeat word, separated by a newline.
        holder.txtStatus.setText(describeItem((T) item));
        // An enable value of 1 shows checked; any other value shows unchecked.
        holder.checkTxtRight.setChecked(item.getEnable() == 1);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    private String repeatText(T info) {
        // Bit 0x80 of the day field marks a single run; formatDays reads only the low seven bits.
        if ((info.getDayStart() & 0x80)== 0x80) {
            // 单次执行
            return FunSDK.TS("once");
        } else {
            return FunSDK.TS("repeat");
        }
    }

    private String describeItem(T item) {
        return formatDays(item.getDayStart()) + "\n" + repeatText(item);
    }

    private String formatDays(int selectedDays) {
        // Masking drops the once flag so it isn't counted as a day.
        selectedDays = selectedDays & 0x7F;
        int bit = selectedDays;
        int index = 0;
        int startDay = -1;
        int endDay = -1;
        int lastDay = -1;
        // Walks the day bits from the lowest. A set bit right after the previous one extends the
        // run, while a set bit after a gap resets start and end to -1. The loop runs at least
        // once, so a zero mask leaves both ends at -1.
        do {
            if ((bit & 0x1) == 0x1) {
                if (startDay == -1) {
                    lastDay = startDay = index;
                } else {
                    lastDay += 1;
                    if ((lastDay - index) == 0) {
                        lastDay = endDay = index;
                    } else {
                        lastDay = startDay = -1;
                        lastDay = endDay = -1;
                    }
                }
            }
            index++;
            bit >>= 1;
        } while (bit > 0);
        // A run of at least five consecutive days becomes a range. For 0x1F, start is 0 and end is
        // 4, a difference of 4, so names 0 and 4 are joined by the "to" text. For 0x0F the
        // difference is 3, and a single day leaves end at -1; both fall through to the per-day
        // format.
        if ((endDay - startDay) >= 4) {
            return TimeFormatter.weekdayNames[startDay] + FunSDK.TS("to") + TimeFormatter.weekdayNames[endDay];
        }
        // Also reached for a zero mask and for gapped masks, since bits 0 and 2, for example,
        // reset both ends to -1.
        return TimeFormatter.formatWeekRepeat(selectedDays);
    }

    public void setCheckListener(ToggleListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setItemClickListener(IndexListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(PositionListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtLeft)
        TextView txtLeft;
        @Bind(R.id.checkedTxtRight)
        CheckedTextView checkTxtRight;
        @Bind(R.id.txtStatus)
        TextView txtStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
