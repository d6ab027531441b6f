package com.mobile.myeye.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A device's Wi-Fi network as the app keeps it (ActiveAndroid table "WiFiDevice"): the device's
 * serial number, the network's SSID, its security capabilities and its signal level.
 */
@Table(name = "WiFiDevice")
public class WiFiDevice extends Model {

    @Column(name = "SN")
    public String sn;

    @Column(name = "SSID")
    public String ssid;

    @Column(name = "Capabilities")
    public String capabilities;

    @Column(name = "Level")
    public int level;

    /** The rows kept for the device with this serial number. */
    public static List<WiFiDevice> findBySN(String sn) {
        return new Select().from(WiFiDevice.class).where("SN = ?", sn).execute();
    }
}
