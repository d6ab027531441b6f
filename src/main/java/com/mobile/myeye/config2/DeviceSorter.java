/*
 * Orders a device list by positions saved in preferences under the stored username and each
 * device's MAC. sortDevices gives any device without a saved position a new one counting down from
 * the list size and then sorts ascending. saveIndexRange rewrites saved positions for the list
 * entries between two indices after items were moved.
 */
package com.mobile.myeye.config2;

import android.content.Context;

import com.codec.DataDecoder;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.utils.PrefsHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceSorter {

    public static void sortDevices(Context context, List<SDBDeviceInfo> deviceInfos) {

        // Counter for unsaved devices: with three devices and none saved, they get 2, 1 and 0 in
        // list order, so the first one sorts last.
        int i = deviceInfos.size();
        String userName = PrefsHelper.getInstance(context).getString("user_username", "");

        for (SDBDeviceInfo info : deviceInfos) {
            String dev_mac = DataDecoder.bytesToString(info.st_0_Devmac);
            // Key is username, underscore and MAC text; the default -1 means no position has been
            // saved yet.
            int index = PrefsHelper.getInstance(context).getInt(userName + "_" + dev_mac, -1);
            if (index == -1) {
                index = --i;
                PrefsHelper.getInstance(context).putInt(userName + "_" + dev_mac, index);
            }
            info.index = index;
        }

        Collections.sort(deviceInfos, new Comparator<SDBDeviceInfo>() {
            @Override
            public int compare(SDBDeviceInfo lhs, SDBDeviceInfo rhs) {
                return lhs.index - rhs.index;
            }

        });
    }

    /**
     * Bounds may come in either order; each entry between them, inclusive, gets its current list
     * index saved, and positions past the end are skipped. Equal bounds save nothing.
     */
    public static void saveIndexRange(Context context, List<SDBDeviceInfo> deviceInfos, int index1, int index2){

        String userName = PrefsHelper.getInstance(context).getString("user_username", "");

        if (index1 < index2){
            for (int i = index1; i <= index2; i++) {
                if (i <= deviceInfos.size()-1) {
                    deviceInfos.get(i).index = i;
                    PrefsHelper.getInstance(context).putInt(userName + "_" + DataDecoder.bytesToString(deviceInfos.get(i).st_0_Devmac), i);
                }
            }
        } else if(index1 > index2){
            for (int i = index1; i >= index2; i--) {
                if (i <= deviceInfos.size()-1) {
                    deviceInfos.get(i).index = i;
                    PrefsHelper.getInstance(context).putInt(userName + "_" + DataDecoder.bytesToString(deviceInfos.get(i).st_0_Devmac), i);
                }
            }

        }
    }
}
