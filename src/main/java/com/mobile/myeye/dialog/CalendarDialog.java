package com.mobile.myeye.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lib.FunSDK;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks the day whose records the playback screen shows. It opens at the calendar's day; OK hands
 * the chosen day to the listener.
 */
public class CalendarDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private final AlertDialog dialog;
    private final DatePicker picker;
    private OnDateSelectedListener listener;

    /** recordType names the records asked for ("h264"); channel and flags are the device's. */
    public CalendarDialog(Activity activity, Calendar calendar, String recordType, int channel, int flags) {
        picker = new DatePicker(activity);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        dialog = new AlertDialog.Builder(activity).setView(picker).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, FunSDK.TS("OK"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    Calendar day = Calendar.getInstance();
                    day.clear();
                    day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    listener.onDateSelected(day.getTime());
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, FunSDK.TS("Cancel"), (DialogInterface.OnClickListener) null);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }
}
