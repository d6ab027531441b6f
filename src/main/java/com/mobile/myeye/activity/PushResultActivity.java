/*
 * Builds one alarm search for the serial number passed in, covering today from 00:00:00 to
 * 23:59:59, and sends it through MpsClient. It then waits for message 6003. That answer's payload
 * is a run of strings, each parsed into an AlarmInfo and turned into a "time  event" row. When no
 * serial number is passed, no search is made and the empty view shows.
 */
package com.mobile.myeye.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.codec.DataDecoder;
import com.lib.EFUN_ERROR;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.entity.AlarmInfo;
import com.mobile.myeye.utils.Define;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The alarms of one device (extra "query_sn") for today, newest first, as the alarm search
 * (MpsClient, msg 6003) answers them: time and event on each row. Opened from a message row.
 */
public class PushResultActivity extends BaseActivity {

    /** The most alarms asked for at once. */
    private static final int MAX_ALARMS = 100;

    /**
     * The adapter holds this same list, so a change shows only after notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String sn;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_push_result);
        setTitleButton(true, 0);
        sn = getIntent().getStringExtra("query_sn");
        // A serial number missing from AppState's list leaves the raw serial number as the title.
        SDBDeviceInfo device = sn == null ? null : AppState.getInstance().findDeviceByMac(sn);
        setTitleText(device != null ? DataDecoder.bytesToString(device.st_1_Devname) : sn);
        ListView list = (ListView) findViewById(R.id.push_result_list);
        list.setEmptyView(findViewById(R.id.push_result_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        if (sn != null) {
            searchToday();
        }
    }

    private void searchToday() {
        XPMS_SEARCH_ALARMINFO_REQ req = new XPMS_SEARCH_ALARMINFO_REQ();
        DataDecoder.writeString(req.st_00_Uuid, sn);
        Calendar today = Calendar.getInstance();
        // Both bounds are taken from one Calendar, so they always fall on the same date.
        setTime(req.st_02_StarTime, today, 0, 0, 0);
        setTime(req.st_03_EndTime, today, 23, 59, 59);
        req.st_06_Number = MAX_ALARMS;
        showWaitDialog();
        MpsClient.SearchAlarmInfo(getUserId(), DataDecoder.structToBytes(req), 0);
    }

    private static void setTime(SDK_SYSTEM_TIME time, Calendar day, int hour, int minute, int second) {
        time.st_0_year = day.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1: January becomes 1.
        time.st_1_month = day.get(Calendar.MONTH) + 1;
        time.st_2_day = day.get(Calendar.DAY_OF_MONTH);
        time.st_4_hour = hour;
        time.st_5_minute = minute;
        time.st_6_second = second;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        if (msg.what == 6003) {
            dismissWaitDialog();
            // Cleared before parsing, so a repeated answer replaces the rows instead of adding to
            // them.
            rows.clear();
            // No alarm on the day leaves the list empty, whose empty view says so; other errors are
            // shown.
            if (msg.arg1 < 0 && msg.arg1 != EFUN_ERROR.EE_NOT_FOUND_ALARM_INFO) {
                handleMsg(msg, msgContent, true);
            }
            int[] len = new int[1];
            // Parsing runs only on a positive arg1 with a payload; readString puts the length it
            // consumed into len[0], and that length advances offset to the next string.
            for (int offset = 0; msg.arg1 > 0 && msgContent.pData != null
                    && offset < msgContent.pData.length; offset += len[0]) {
                AlarmInfo info = new AlarmInfo();
                // A string that fails to parse adds no row, but the offset still moves past it.
                if (info.onParse(DataDecoder.readString(msgContent.pData, offset, len))) {
                    // An event with no string resource, which gives id 0, is shown as its raw
                    // event text.
                    int label = Define.getStringResId(info.getEvent());
                    rows.add(info.getStartTime() + "  " + (label != 0 ? getString(label) : info.getEvent()));
                }
            }
            adapter.notifyDataSetChanged();
        }
        return 0;
    }

    @Override
    public void onIndexChanged(int id) {
        if (id == R.id.title_btn1) {
            finish();
        }
    }
}
