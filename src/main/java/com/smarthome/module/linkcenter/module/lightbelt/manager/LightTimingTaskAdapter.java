/*
 * Binds a list of light timing tasks to rows that show open and close times, day sets, a
 * once/repeat label and an on/off toggle, recycling row views through a ViewHolder. editMode swaps
 * the toggle button for a delete button, and both buttons report the row position to the
 * OnItemOperateListener set from outside. Day sets are bit masks: formatDays renders a long
 * consecutive run as a range and otherwise defers to TimeFormatter.formatWeekRepeat.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightTimingTaskItem;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class LightTimingTaskAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private OnItemOperateListener itemListener;
    private List<LightTimingTaskItem> taskItems;

    /**
     * Callbacks receive the position bound at the row's last getView and the clicked view; clicks
     * do nothing while no listener is set.
     */
    public interface OnItemOperateListener {
        void onOperate(int position, View view);

        void onDelete(int position, View view);
    }


    /**
     * 当前所选的 item 位置
     */
    public int selectedPosition = -1;

    /**
     * 是否用于编辑
     */
    public boolean editMode = false;

    /**
     * Indexed by bit position in the day masks, so bit 0 is Monday and bit 6 is Sunday.
     */
    private String[] weekNames = {
            FunSDK.TS("Monday"),
            FunSDK.TS("Tuesday"),
            FunSDK.TS("Wednesday"),
            FunSDK.TS("Thursday"),
            FunSDK.TS("Friday"),
            FunSDK.TS("Saturday"),
            FunSDK.TS("Sunday")
    };

    /**
     * Index 0 is shown when bit 7 of the start day mask is set, and index 1 otherwise.
     */
    private String[] repeatModeNames = {FunSDK.TS("once"), FunSDK.TS("repeat")};

    /**
     * Keeps the passed list by reference, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public LightTimingTaskAdapter(Context context, ArrayList<LightTimingTaskItem> taskItems) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.taskItems = taskItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return taskItems == null ? 0 : taskItems.size();
    }

    /**
     * Replaces the list reference and refreshes the view at once.
     */
    public void setItems(List<LightTimingTaskItem> taskItems) {
        this.taskItems = taskItems;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return taskItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * There is no notifyDataSetChanged here, so rows already on screen switch buttons only when
     * they are bound again.
     */
    public void setEditMode(boolean isEdit) {
        if (editMode != isEdit) {
            editMode = isEdit;
        }
    }


    class ViewHolder {
        TextView openTimeView;
        TextView closeTimeView;
        TextView openDateView;
        TextView closeDateView;
        TextView openStateView;
        TextView closeStateView;
        ImageView operateButton;
        ImageView deleteButton;
        TextView repeatModeView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its views are cached in the tag; a recycled row reuses the
        // cached holder, so every field below must be set on each call to overwrite the previous
        // row's values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_task, parent, false);
            ViewUtils.initViewGroup((ViewGroup) convertView);
            holder.openTimeView = (TextView) convertView.findViewById(R.id.tv_open_time);
            holder.closeTimeView = (TextView) convertView.findViewById(R.id.tv_close_time);
            holder.openDateView = (TextView) convertView.findViewById(R.id.tv_open_date);
            holder.closeDateView = (TextView) convertView.findViewById(R.id.tv_close_date);
            holder.openStateView = (TextView) convertView.findViewById(R.id.tv_open_state);
            holder.closeStateView = (TextView) convertView.findViewById(R.id.tv_close_state);
            holder.operateButton = (ImageView) convertView.findViewById(R.id.iv_operate_button);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_operate_delete);
            holder.repeatModeView = (TextView) convertView.findViewById(R.id.tv_repeat_model);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Exactly one of the two buttons is visible; INVISIBLE keeps its layout space so the row
        // does not shift.
        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.operateButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.operateButton.setVisibility(View.VISIBLE);
        }

        LightTimingTaskItem timingTaskItem = taskItems.get(position);
        holder.openTimeView.setText(TimeUtils2.formatHhMm(timingTaskItem.getTimeStart()));
        holder.closeTimeView.setText(TimeUtils2.formatHhMm(timingTaskItem.getTimeStop()));
        holder.openDateView.setText(formatDays(timingTaskItem.getDayStart()));
        holder.closeDateView.setText(formatDays(timingTaskItem.getDayStop()));

        // Bit 7 of the start day mask marks a one-time task; formatDays strips this bit before
        // reading weekdays.
        if ((timingTaskItem.getDayStart() & (1 << 7)) != 0) {
            holder.repeatModeView.setText(repeatModeNames[0]);
        } else {
            holder.repeatModeView.setText(repeatModeNames[1]);
        }

        // Enabled tasks (Enable 1) get the on icon and normal colours; any other value greys every
        // text view with task_off.
        if (timingTaskItem.getEnable() == 1) {//开
            holder.operateButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smartlight_timingtask_on));
            holder.openTimeView.setTextColor(mContext.getResources().getColor(R.color.task_time));
            holder.closeTimeView.setTextColor(mContext.getResources().getColor(R.color.task_time));
            holder.openDateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
            holder.closeDateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
            holder.openStateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
            holder.closeStateView.setTextColor(mContext.getResources().getColor(R.color.task_date_repeat_state));
        } else {
            holder.operateButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.smartlight_timingtask_off));
            holder.openTimeView.setTextColor(mContext.getResources().getColor(R.color.task_off));
            holder.closeTimeView.setTextColor(mContext.getResources().getColor(R.color.task_off));
            holder.openDateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
            holder.closeDateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
            holder.openStateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
            holder.closeStateView.setTextColor(mContext.getResources().getColor(R.color.task_off));
        }
        // Listeners are rebound on every bind so a recycled row reports its current position
        // rather than the one it was created for.
        holder.operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onOperate(position, v);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null)
                    itemListener.onDelete(position, v);
            }
        });
        return convertView;
    }

    /**
     * 格式化返回星期
     */
    private String formatDays(int daysValue) {
        // Walks the bits from Monday upward, tracking one run of consecutive set bits from start
        // to pre_start. A set bit not adjacent to the tracked run resets both to -1 and is not
        // itself taken as a new start; the next set bit after it starts a new run.
        int days = daysValue & ~(1 << 7);
        int start = -1;
        int offset = 0;
        int pre_start = -1;
        do {
            if ((days & 0x01) == 1) {
                if (start == -1) {
                    start = offset;
                    pre_start = start;
                } else {
                    pre_start += 1;
                    if (pre_start - offset == 0) {
                        pre_start = offset;
                    } else {
                        start = -1;
                        pre_start = -1;
                    }
                }
            }
            offset++;
            days >>= 1;
        } while (days > 0);

        // A run of five or more days becomes a range: 0x1F gives start 0 and pre_start 4, so
        // Monday to Friday. 0x07 gives a difference of 2, 0x5F has its run reset by the Sunday
        // bit, and 0 leaves both at -1, so each of these falls back to formatWeekRepeat with the
        // unmasked value.
        if (pre_start - start >= 4) {
            return weekNames[start] + FunSDK.TS("to") + weekNames[pre_start];
        }
        return TimeFormatter.formatWeekRepeat(daysValue);

    }

    /**
     * Can be set or replaced at any time, because the click handlers read the field only when a
     * click happens.
     */
    public void setOnItemOperateListener(OnItemOperateListener itemListener) {
        this.itemListener = itemListener;
    }
}
