package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.a.a.a.b_2;

/**
 * Plain holder for one sub-device table entry, with no parcel support. Only getters carry b_2
 * names. A new instance has SubSN null and every int at 0.
 */
public class LinkCenterDevTable {
    private String SubSN;
    private int DevID;
    private int PanAddr;
    private int UpPanAddr;
    private int DevType;
    private int Secu;
    private int Vender;
    private int Model;
    private int ValiKey;
    private int SecuKey;
    private int DevToken;
    private int JoinTime;
    private int ActiveTime;
    private int Rssi;
    private int Activity;

    /**
     * SubSN is the only string field, and the rest are ints. A value that does not fit an int
     * cannot be held here without changing the type.
     */
    @b_2(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @b_2(name = "DevID")
    public int getDevID() {
        return DevID;
    }

    public void setDevID(int devID) {
        DevID = devID;
    }

    @b_2(name = "PanAddr")
    public int getPanAddr() {
        return PanAddr;
    }

    public void setPanAddr(int panAddr) {
        PanAddr = panAddr;
    }

    @b_2(name = "UpPanAddr")
    public int getUpPanAddr() {
        return UpPanAddr;
    }

    public void setUpPanAddr(int upPanAddr) {
        UpPanAddr = upPanAddr;
    }

    @b_2(name = "DevType")
    public int getDevType() {
        return DevType;
    }

    public void setDevType(int devType) {
        DevType = devType;
    }

    @b_2(name = "Secu")
    public int getSecu() {
        return Secu;
    }

    public void setSecu(int secu) {
        Secu = secu;
    }

    @b_2(name = "Vender")
    public int getVender() {
        return Vender;
    }

    public void setVender(int vender) {
        Vender = vender;
    }

    @b_2(name = "Model")
    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
    }

    @b_2(name = "ValiKey")
    public int getValiKey() {
        return ValiKey;
    }

    public void setValiKey(int valiKey) {
        ValiKey = valiKey;
    }

    @b_2(name = "SecuKey")
    public int getSecuKey() {
        return SecuKey;
    }

    public void setSecuKey(int secuKey) {
        SecuKey = secuKey;
    }

    @b_2(name = "DevToken")
    public int getDevToken() {
        return DevToken;
    }

    public void setDevToken(int devToken) {
        DevToken = devToken;
    }

    @b_2(name = "JoinTime")
    public int getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(int joinTime) {
        JoinTime = joinTime;
    }

    @b_2(name = "ActiveTime")
    public int getActiveTime() {
        return ActiveTime;
    }

    public void setActiveTime(int activeTime) {
        ActiveTime = activeTime;
    }

    @b_2(name = "Rssi")
    public int getRssi() {
        return Rssi;
    }

    public void setRssi(int rssi) {
        Rssi = rssi;
    }

    @b_2(name = "Activity")
    public int getActivity() {
        return Activity;
    }

    public void setActivity(int activity) {
        Activity = activity;
    }
}
