/*
 * Static lookup tables that callers index by a type or level number, mostly holding string
 * resource ids, plus ringtone file names. Order therefore carries meaning in every table.
 */
package com.mobile.myeye.config;

import com.lib.FunSDK;
import com.xm.xmsmarthome.vota.R;

public class TypeResources {

    /**
     * Entries are looked up by position. storage_not_exist is 7 and storage_error is 8, so removing either
     * one shifts every later label.
     */
    public static final int[] alarmTypeNames = {R.string.init, R.string.local_alarm, R.string.net_alarm,
            R.string.manual_alarm, R.string.video_motion, R.string.video_loss, R.string.video_blind,
            R.string.storage_not_exist, R.string.storage_error, R.string.low_space,
            R.string.net_abort};

    /**
     * Same labels in another order and without net_alarm and manual_alarm, so an index into this
     * table does not match alarmTypeNames; storage_error is 7 here and low_space 6.
     */
    public static final int[] alarmFilterNames = {R.string.init, R.string.local_alarm,
            R.string.video_motion, R.string.video_loss, R.string.video_blind,
            R.string.storage_not_exist, R.string.low_space,
            R.string.storage_error, R.string.net_abort};

    /**
     * Index 0 is end and 1 is start.
     */
    public static final int[] startEndNames = {R.string.end, R.string.start};

    /**
     * Six levels, from very_poor at 0 to best at 5.
     */
    public static final int[] qualityNames = {R.string.very_poor, R.string.poor,
            R.string.commonly, R.string.good, R.string.very_good, R.string.best};

    public static final String[] ringtoneFiles = {"donggan.mp3", "huaijiu.mp3", "huopo.mp3",
            "yundong.mp3"};

    public static int[] aboutNames = {R.string.About, R.string.About, R.string.About,
            R.string.About};

    /**
     * Unlike the other tables this holds text, resolved through FunSDK.TS once when the class is
     * initialized and not refreshed afterwards.
     */
    public static String[] recordTypeNames = {
            FunSDK.TS("record_all"),
            FunSDK.TS("Record_alarm"),FunSDK.TS("Record_detect"),
            FunSDK.TS("Record_regular"),FunSDK.TS("Record_manual"),
            FunSDK.TS("Record_key")

    };

    /**
     * Matches recordTypeNames position by position for 0 to 5 and adds burst shoot at 6 and time
     * lapse at 7.
     */
    public static int[] pictureTypeNames = {R.string.pic_all, R.string.pic_alarm, R.string.pic_detect,
            R.string.pic_regular, R.string.pic_manual, R.string.pic_key
            ,R.string.pic_burst_shoot,R.string.pic_time_lapse};
}
