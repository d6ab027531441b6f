/*
 * Renders socket timing tasks as list rows, each showing open and close times and open and close
 * weekdays. For the POWER type it also shows which outlets a task switches. A row is drawn in
 * "open" colors only when both the task and the adapter are enabled; otherwise it is greyed. Times
 * are decoded from hhmm integers and weekdays from a seven-bit mask.
 */
package com.smarthome.module.ManySocket.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.smarthome.module.ManySocket.entity.ManySocketPowerTimingItem;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class SocketTaskAdapter extends ItemListAdapter {
    public static int USB = 0;
    public static int POWER = 1;

    /**
     * Selects whether convert fills the switch text. It stays USB unless the three-argument
     * constructor sets it.
     */
    private int mType = USB;

    /**
     * When false, every row is greyed whatever each task's own enable flag says.
     */
    private boolean mEnable = true;

    public SocketTaskAdapter(Context context, List<PowerSocketTiming> mList) {
        super(context, mList, R.layout.item_socket_task);
    }

    public SocketTaskAdapter(Context context, List<ManySocketPowerTimingItem> mList, int type) {
        super(context, mList, R.layout.item_socket_task);
        mType = type;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int p) {
        // Every item must be a PowerSocketTiming. For POWER the cast below also needs it to be a
        // ManySocketPowerTimingItem.
        PowerSocketTiming data = (PowerSocketTiming) item;
        holder.setText(R.id.task_close_time, FunSDK.TS("close") + " " + formatTime(data.getTimeStop()));
        holder.setText(R.id.task_open_time, FunSDK.TS("open") + " " + formatTime(data.getTimeStart()));
        holder.setText(R.id.task_open_day, formatWeekDays(data.getDayStart()));
        holder.setText(R.id.task_close_day, formatWeekDays(data.getDayStop()));
        if (data.isEnable() && mEnable) {
            holder.setTextColor(R.id.task_close_time, mContext.getResources().getColor(R.color.color_gray_open));
            holder.setTextColor(R.id.task_open_time, mContext.getResources().getColor(R.color.color_gray_open));
            holder.setTextColor(R.id.task_open_day, mContext.getResources().getColor(R.color.color_gray_light_open));
            holder.setTextColor(R.id.task_close_day, mContext.getResources().getColor(R.color.color_gray_light_open));
            holder.setTextColor(R.id.task_switch, mContext.getResources().getColor(R.color.color_gray_open));
        } else {
            holder.setTextColor(R.id.task_close_time, mContext.getResources().getColor(R.color.color_gray_close));
            holder.setTextColor(R.id.task_open_time, mContext.getResources().getColor(R.color.color_gray_close));
            holder.setTextColor(R.id.task_open_day, mContext.getResources().getColor(R.color.color_gray_close));
            holder.setTextColor(R.id.task_close_day, mContext.getResources().getColor(R.color.color_gray_close));
            holder.setTextColor(R.id.task_switch, mContext.getResources().getColor(R.color.color_gray_close));
        }

        // Only POWER rows get switch text; USB rows keep what the layout provides.
        if (mType == POWER) {
            holder.setText(R.id.task_switch, formatSwitchStatus(((ManySocketPowerTimingItem) data).getSwitchStatus()));
        }
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * Bits 0 to 2 map to X1 to X3, joined by spaces, and higher bits are ignored. For example,
     * status 5 (binary 101) gives "X1 X3", and 0 gives an empty string.
     */
    private String formatSwitchStatus(int status) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < 3; i++) {
            if (((status >> i) & 0x01) == 1) {
                if (result.length() > 0) {
                    result.append(" ");
                }
                result.append("X" + (i + 1));
            }
        }
        return result.toString();
    }

    /**
     * Reads time as hours*100 + minutes and pads the result to "hh:mm". For example, 930 gives h=9
     * and m=30, so "9:30", which has four characters and becomes "09:30". A value of 5 gives "05"
     * and then "00:05". Hours of 100 or more make the string longer than five characters, and
     * those values return an empty string.
     */
    private String formatTime(int time) {
        int h = time / 100;
        int m = time % 100;
        String mStr = m + "";
        if (mStr.length() < 2) {
            mStr = "0" + mStr;
        }
        if (h > 0) {
            mStr = h + ":" + mStr;
        }
        if (TextUtils.isEmpty(mStr)) {
            return "";
        }
        if (mStr.length() == 5) {
            return mStr;
        } else if (mStr.length() < 2) {
            return "00:0" + mStr;
        } else if (mStr.length() < 3) {
            return "00:" + mStr;
        } else if (mStr.length() < 5) {
            return "0" + mStr;
        }
        return "";
    }

    /**
     * Bit i selects weekdayNames[i] for i from 0 to 6. All seven days give the translated
     * "Everyday", and an empty mask gives an empty string. More than three names get a line break
     * after the third; for example, 0x1F gives five names split three and two. The count comes
     * from splitting on spaces, so it assumes no weekday name contains a space.
     */
    private String formatWeekDays(int days) {
        StringBuffer buffer = new StringBuffer();
        int mDays = days;
        for (int i = 0; i < 7; i++) {
            if ((mDays & 0x01) == 1) {
                if (buffer.length() != 0) {
                    buffer.append(" ");
                }
                buffer.append(TimeFormatter.weekdayNames[i]);
            }
            mDays = mDays >> 1;
        }
        String result = buffer.toString();

        String[] dayNames = result.split(" ");
        if (TextUtils.isEmpty(result)) {
            return result;
        } else if (dayNames.length == 7) {
            return FunSDK.TS("Everyday");
        } else {
            if (dayNames.length > 3) {
                StringBuffer wrapped = new StringBuffer(result);
                int pos = 0;
                for (int i = 0; i < 3; i++) {
                    pos += dayNames[i].length() + 1;
                }
                // pos is the total length of the first three names plus one separator each, so pos
                // - 1 is the space after the third name.
                wrapped.replace(pos - 1, pos, "\n");
                result = wrapped.toString();
            }
        }
        return result;
    }
}
