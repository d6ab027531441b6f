// Stand-in for the device SDK's push and alarm service client: answers from the demo account (demo-account.json).
package com.lib.Mps;

import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.DemoStore;
import com.lib.EFUN_ERROR;
import com.lib.sdk.struct.SDK_SYSTEM_TIME;

import java.util.Calendar;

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
     * 6003: the newest alarm of the device's "AlarmInfo" config within the request's time range,
     * as JSON text; arg1 = the number found, str = the serial number.
     */
    public static int SearchAlarmInfo(int userId, byte[] request, int seq) {
        XPMS_SEARCH_ALARMINFO_REQ req = new XPMS_SEARCH_ALARMINFO_REQ();
        DataDecoder.bytesToStruct(req, request);
        String sn = DataDecoder.bytesToString(req.st_00_Uuid);
        long from = seconds(req.st_02_StarTime);
        long to = seconds(req.st_03_EndTime);
        JSONObject newest = null;
        int count = 0;
        for (Object o : DemoStore.list(sn, "AlarmInfo")) {
            JSONObject alarm = (JSONObject) o;
            long t = DemoStore.time(alarm.getJSONObject("AlarmInfo").getString("StartTime"));
            if (t >= from && t <= to) {
                count++;
                if (newest == null || t > DemoStore.time(newest.getJSONObject("AlarmInfo").getString("StartTime"))) {
                    newest = alarm;
                }
            }
        }
        if (newest == null) {
            return DemoStore.reply(userId, 6003, EFUN_ERROR.EE_NOT_FOUND_ALARM_INFO, sn, null, seq);
        }
        return DemoStore.reply(userId, 6003, count, sn, DemoStore.text(newest.toJSONString()), seq);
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
