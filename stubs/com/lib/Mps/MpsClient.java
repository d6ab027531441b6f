// Stand-in for the device SDK's push and alarm service client: answers from the demo account (demo-account.json).
package com.lib.Mps;

import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.DemoStore;
import com.lib.EFUN_ERROR;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MpsClient {
    /** 6000: push messages on for the device. */
    public static int LinkDev(int userId, String sn, String user, String password, int seq) {
        return DemoStore.setPush(userId, 6000, sn, true, seq);
    }

    /** 6001: push messages off for the device. */
    public static int UnlinkDev(int userId, String sn, int seq) {
        return DemoStore.setPush(userId, 6001, sn, false, seq);
    }

    /**
     * 6003: the newest alarms (at most the request's number, at least one) of the device's
     * "AlarmInfo" config within the request's time range, newest first, each as a JSON C string
     * one after the other; arg1 = the number sent, str = the serial number.
     */
    public static int SearchAlarmInfo(int userId, byte[] request, int seq) {
        XPMS_SEARCH_ALARMINFO_REQ req = new XPMS_SEARCH_ALARMINFO_REQ();
        DataDecoder.bytesToStruct(req, request);
        String sn = DataDecoder.bytesToString(req.st_00_Uuid);
        long from = seconds(req.st_02_StarTime);
        long to = seconds(req.st_03_EndTime);
        List<JSONObject> found = new ArrayList<>();
        for (Object o : DemoStore.list(sn, "AlarmInfo")) {
            JSONObject alarm = (JSONObject) o;
            long t = startTime(alarm);
            if (t >= from && t <= to) {
                found.add(alarm);
            }
        }
        if (found.isEmpty()) {
            return DemoStore.reply(userId, 6003, EFUN_ERROR.EE_NOT_FOUND_ALARM_INFO, sn, null, seq);
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(startTime(b), startTime(a));
            }
        });
        int count = Math.min(found.size(), Math.max(1, req.st_06_Number));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            byte[] text = DemoStore.text(found.get(i).toJSONString());
            out.write(text, 0, text.length);
        }
        return DemoStore.reply(userId, 6003, count, sn, out.toByteArray(), seq);
    }

    private static long startTime(JSONObject alarm) {
        return DemoStore.time(alarm.getJSONObject("AlarmInfo").getString("StartTime"));
    }

    /** 6004: a placeholder picture of the alarm at path, str = path, seq as passed. */
    public static int SearchAlarmPic(int userId, String path, byte[] request, int seq) {
        return DemoStore.reply(userId, 6004, DemoStore.picture(path), path, null, seq);
    }

    private static long seconds(SDK_SYSTEM_TIME t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.st_0_year, t.st_1_month - 1, t.st_2_day, t.st_4_hour, t.st_5_minute, t.st_6_second);
        return c.getTimeInMillis() / 1000;
    }
}
