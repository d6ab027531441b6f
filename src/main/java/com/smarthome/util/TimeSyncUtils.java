/*
 * Pushes the phone's time zone and current time to a device over FunSDK. Only timePrefs 2 does
 * anything: it sends System.TimeZone with the zone as whole minutes, then a time config whose form
 * depends on devType, both built from the offset computed by getTimeZoneOffsetHours. Any other
 * timePrefs value sends nothing.
 */
package com.smarthome.util;

import com.lib.FunSDK;
import com.lib.sdk.bean.TimeZoneBean;
import com.mobile.myeye.entity.HandleConfigData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONStringer;

/*
 * Helper class for setting a device's time zone and date/time.
 */

public class TimeSyncUtils {
    public static void syncDeviceTime(int msgId, String devId, int devType, int timePrefs) {
        switch (timePrefs){
            case 2:
                HandleConfigData<Object> configData_timezone = new HandleConfigData<>();
                float offsetHours = getTimeZoneOffsetHours();
                TimeZoneBean mHomeKitTimeZoneBean =new TimeZoneBean();
                // The cast drops the fractional hour toward zero, e.g. -5.5 becomes -5 and is sent
                // as -300 minutes; the lost half hour reaches only device types 1, 2, 3 and 16,
                // through System.Time below.
                mHomeKitTimeZoneBean.setTimeMin(minutesFromHours((int)offsetHours));
                mHomeKitTimeZoneBean.set_FirstUserTimeZone(0);
                configData_timezone.set_Obj(mHomeKitTimeZoneBean);
                configData_timezone.set_Name("System.TimeZone");
                mHomeKitTimeZoneBean.setTimeMin(mHomeKitTimeZoneBean.getTimeMin());
                FunSDK.DevSetConfigByJson(msgId, devId, "System.TimeZone", configData_timezone.getSendData(), -1, 5000, 0);
                switch (devType){
                    case 1:
                    case 2:
                    case 3:
                    case 16:
                        // Passes only the fractional part of the offset, e.g. -0.5 for -5.5 and 0
                        // for whole-hour zones.
                        String mHomkitSystemTimePrams=buildSystemTimeJson(offsetHours-(int)offsetHours);
                        FunSDK.DevSetConfigByJson(msgId, devId, "System.Time", mHomkitSystemTimePrams, -1, 5000, 0);
                        break;
                    default:
                        // Other device types take the local date and time as a formatted string
                        Calendar cal = Calendar.getInstance(Locale.getDefault());
                        // Formatted in the phone's local zone, so these devices receive wall-clock
                        // text rather than an epoch value.
                        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String nowDate = sdf.format(cal.getTime());
                        HandleConfigData<Object> configData_time = new HandleConfigData<>();
                        configData_time.set_Name("OPTimeSetting");
                        configData_time.set_Obj(nowDate);
                        FunSDK.DevSetConfigByJson(msgId, devId, "OPTimeSetting", configData_time.getSendData(), -1, 5000, 0);
                        break;
                }
                break;
        }
    }

    private static String buildSystemTimeJson(float systemTimePrams) {
        // Seconds since the epoch, shifted by the fractional hour: e.g. -0.5 subtracts -1800,
        // adding half an hour.
        long curtime = System.currentTimeMillis() / 1000;
        if (systemTimePrams != 0.0f) {
            curtime -= (long) (systemTimePrams * 60.0f * 60.0f);
        }

        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            jsonStringer.key("Name");
            jsonStringer.value("System.Time");
            jsonStringer.key("System.Time");
            jsonStringer.value(curtime);
            jsonStringer.key("SessionID");
            jsonStringer.value("0x2");
            jsonStringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStringer.toString();
    }

    /**
     * The offset is GMT minus local time, in hours, so zones east of GMT come out negative. E.g.
     * at 20:00 in a zone eight hours ahead, the GMT text reads 12:00; parsing it as local time
     * gives an instant 8 hours earlier, so the result is -8.0. On a parse error 0 is returned.
     */
    private static float getTimeZoneOffsetHours() {
        float mTimezoneOffset = 0.0f;
        try {
            Date timNow = new Date();
            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            localFormat.setTimeZone(TimeZone.getDefault());
            long localTime = localFormat.parse(localFormat.format(timNow)).getTime();
            TimeZone.getDefault();
            localFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String timeStr = localFormat.format(timNow);
            localFormat.setTimeZone(TimeZone.getDefault());
            long utcTime = localFormat.parse(timeStr).getTime();
            mTimezoneOffset = (float) (utcTime - localTime) / (60 * 60 * 1000);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return mTimezoneOffset;
    }

    private static int minutesFromHours(int hours) {
        return hours * 60;
    }

}
