/*
 * Queries the alarm service for recent alarm records of devices and hands each outcome to one
 * AlarmListener. searchAlarms sends one request per device, tagged with its list index. The SDK
 * replies arrive in OnFunSDKResult, which dispatches on the shared searchMode field. In mode 3,
 * the mode searchAlarms sets, each reply is parsed and reported at once. Modes 1 and 2 store
 * results by sequence number through storeResult, which issues the next device's request until the
 * last one and then reports. onDestroy releases the SDK registration and the listener.
 */
package com.message.alarm;

import android.os.Message;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.Mps.MpsClient;
import com.lib.Mps.XPMS_SEARCH_ALARMINFO_REQ;
import com.lib.MsgContent;
import com.mobile.myeye.entity.AlarmInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmSearcher implements IFunSDKResult {
    private AlarmListener listener;
    /**
     * Id returned when this object registers with FunSDK as a result receiver; every search
     * request carries it, and onDestroy unregisters it.
     */
    private int mSessionID = FunSDK.RegUser(this);
    private List<String> devIds;
    private List<AlarmInfo> alarmResults;
    /**
     * Selects how OnFunSDKResult handles replies: 1, 2 or 3, with 0 matching none of them;
     * storeResult resets it to 0 after reporting.
     */
    private int searchMode = 0;
    /**
     * Number of devices in a chained search; storeResult keeps chaining while the reply sequence
     * is below pendingCount - 1.
     */
    private int pendingCount = 0;
    private int searchNumber = 1;

    public interface AlarmListener {
        void onAlarmResult(Object obj);
    }

    public void setListener(AlarmListener l) {
        this.listener = l;
    }

    /**
     * Unregisters the session and drops the listener; the handlers check for a null listener, so
     * any later reply reports nothing.
     */
    public void onDestroy() {
        FunSDK.UnRegUser(this.mSessionID);
        this.listener = null;
    }

    /**
     * Sends all requests at once, asking for up to number alarms per device without waiting for
     * replies. The loop index i is sent as the sequence, so each reply's msgContent.seq tells
     * which device it belongs to. Every request covers the current day on channel 0. An empty list
     * sends nothing, though the mode is still set to 3.
     */
    public void searchAlarms(List<String> deviceIds, int number) {
        this.searchMode = 3;
        for (int i = 0; i < deviceIds.size(); i++) {
            XPMS_SEARCH_ALARMINFO_REQ st = new XPMS_SEARCH_ALARMINFO_REQ();
            DataDecoder.writeString(st.st_00_Uuid, deviceIds.get(i));
            fillTimeRange(st, new Date(), 0);
            st.st_06_Number = number;
            MpsClient.SearchAlarmInfo(this.mSessionID, DataDecoder.structToBytes(st), i);
        }
    }

    // Limits the search to the whole day of the given date.
    private void fillTimeRange(XPMS_SEARCH_ALARMINFO_REQ alarmReq, Date alarmDate, int channel) {
        Calendar c = Calendar.getInstance();
        c.setTime(alarmDate);
        alarmReq.st_02_StarTime.st_0_year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a date in March yields 2 and is stored as 3.
        alarmReq.st_02_StarTime.st_1_month = c.get(Calendar.MONTH) + 1;
        alarmReq.st_02_StarTime.st_2_day = c.get(Calendar.DAY_OF_MONTH);
        alarmReq.st_02_StarTime.st_4_hour = 0;
        alarmReq.st_02_StarTime.st_5_minute = 0;
        alarmReq.st_02_StarTime.st_6_second = 0;
        alarmReq.st_03_EndTime.st_0_year = c.get(Calendar.YEAR);
        alarmReq.st_03_EndTime.st_1_month = c.get(Calendar.MONTH) + 1;
        alarmReq.st_03_EndTime.st_2_day = c.get(Calendar.DAY_OF_MONTH);
        alarmReq.st_03_EndTime.st_4_hour = 23;
        alarmReq.st_03_EndTime.st_5_minute = 59;
        alarmReq.st_03_EndTime.st_6_second = 59;
        alarmReq.st_04_Channel = channel;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Only messages whose what equals 6003 are handled; every other message is ignored, and 0
        // is returned in every case.
        if (msg.what == 6003) {
            if (this.searchMode == 1) {
                parseAlarmResult(msg, msgContent);
            } else if (this.searchMode == 2) {
                parseListResult(msg, msgContent);
            } else if (this.searchMode == 3) {
                handleRawResult(msg, msgContent);
            }
        }
        return 0;
    }

    /**
     * Tries the decoded payload as is, then with a leading brace added, and returns true when
     * either parse succeeds. A failed parse, a negative result code or a missing payload still
     * stores an item carrying only the serial, so the chain in storeResult moves on.
     */
    private boolean parseAlarmResult(Message msg, MsgContent msgContent) {
        AlarmInfo item = new AlarmInfo();
        item.setSn(msgContent.str);
        if (msg.arg1 < 0 || msgContent.pData == null) {
            storeResult(msgContent.seq, item);
            return false;
        }
        String s = DataDecoder.readString(msgContent.pData, 0, new int[]{0});
        if (item.onParse(s) || item.onParse("{" + s)) {
            storeResult(msgContent.seq, item);
            return true;
        }
        storeResult(msgContent.seq, item);
        return false;
    }

    private void storeResult(int seq, AlarmInfo info) {
        // Example: with pendingCount 3, replies with seq 0 and 1 are stored and trigger requests
        // for devices 1 and 2, while seq 2 takes the reporting branch. With no listener, that
        // final reply reports nothing and leaves pendingCount and searchMode unchanged.
        if (seq < this.pendingCount - 1) {
            this.alarmResults.set(seq, info);
            searchDevice(seq + 1);
        } else if (this.listener != null) {
            this.pendingCount = 0;
            if (this.searchMode == 2) {
                this.searchMode = 0;
                this.listener.onAlarmResult(this.alarmResults);
            } else if (this.searchMode == 1) {
                this.searchMode = 0;
                this.listener.onAlarmResult(info);
            }
        }
    }

    /**
     * Sends the request for the device at position seq of devIds with the stored searchNumber,
     * reusing seq so the reply maps back to the same slot.
     */
    private void searchDevice(int seq) {
        XPMS_SEARCH_ALARMINFO_REQ st = new XPMS_SEARCH_ALARMINFO_REQ();
        DataDecoder.writeString(st.st_00_Uuid, this.devIds.get(seq));
        fillTimeRange(st, new Date(), 0);
        st.st_06_Number = this.searchNumber;
        MpsClient.SearchAlarmInfo(this.mSessionID, DataDecoder.structToBytes(st), seq);
    }

    /**
     * A successful parse returns true without calling storeResult; only failures store a null for
     * that sequence.
     */
    private boolean parseListResult(Message msg, MsgContent msgContent) {
        if (msg.arg1 < 0 || msgContent.pData == null) {
            storeResult(msgContent.seq, null);
            return false;
        }
        AlarmInfo item = new AlarmInfo();
        item.setSn(msgContent.str);
        String s = DataDecoder.readString(msgContent.pData, 0, new int[]{0});
        if (item.onParse(s) || item.onParse("{" + s)) {
            return true;
        }
        storeResult(msgContent.seq, null);
        return false;
    }

    // Reports the parsed alarm, or the device serial when nothing could be parsed.
    private void handleRawResult(Message msg, MsgContent msgContent) {
        // On a negative result code or a missing payload, the listener receives msgContent.str, a
        // String, instead of an AlarmInfo.
        if (msg.arg1 < 0 || msgContent.pData == null) {
            if (this.listener != null) {
                this.listener.onAlarmResult(msgContent.str);
                return;
            }
            return;
        }
        AlarmInfo item = new AlarmInfo();
        item.setSn(msgContent.str);
        String s = DataDecoder.readString(msgContent.pData, 0, new int[]{0});
        if (item.onParse(s) || item.onParse("{" + s)) {
            if (this.listener != null) {
                this.listener.onAlarmResult(item);
            }
        } else if (this.listener != null) {
            this.listener.onAlarmResult(msgContent.str);
        }
    }
}
