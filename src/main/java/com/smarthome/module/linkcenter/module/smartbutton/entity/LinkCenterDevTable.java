/*
 * Mirrors one sub-device table record as the SubSN string and fourteen int fields, each read from
 * and written to JSON under a key spelled the same as its field. Setters store whatever they are
 * given and getters return it unchanged, with no range or consistency checks. Any meaning or limit
 * of a value therefore comes only from the JSON it was parsed from.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Plain holder for one sub-device table entry, with no parcel support. Only getters carry JSONField
 * names. A new instance has SubSN null and every int at 0.
 */
public class LinkCenterDevTable {
    /**
     * SubSN is the only reference-typed field, so its getter is the only one here that can return
     * null.
     */
    private String SubSN;
    private int DevID;
    private int PanAddr;
    private int UpPanAddr;
    private int DevType;
    private int Secu;
    /**
     * Vender appears with this spelling in the field, the accessors and the JSON key; changing the
     * getter's annotation changes the key this value is written under.
     */
    private int Vender;
    private int Model;
    private int ValiKey;
    private int SecuKey;
    private int DevToken;
    /**
     * JoinTime and ActiveTime are stored as 32-bit ints, so a source value outside the int range
     * cannot be held here.
     */
    private int JoinTime;
    private int ActiveTime;
    /**
     * Rssi is a plain int with no sign or range enforced here, so negative values pass through as
     * given.
     */
    private int Rssi;
    private int Activity;

    @JSONField(name = "SubSN")
    public String getSubSN() {
        return SubSN;
    }

    public void setSubSN(String subSN) {
        SubSN = subSN;
    }

    @JSONField(name = "DevID")
    public int getDevID() {
        return DevID;
    }

    public void setDevID(int devID) {
        DevID = devID;
    }

    @JSONField(name = "PanAddr")
    public int getPanAddr() {
        return PanAddr;
    }

    public void setPanAddr(int panAddr) {
        PanAddr = panAddr;
    }

    @JSONField(name = "UpPanAddr")
    public int getUpPanAddr() {
        return UpPanAddr;
    }

    public void setUpPanAddr(int upPanAddr) {
        UpPanAddr = upPanAddr;
    }

    @JSONField(name = "DevType")
    public int getDevType() {
        return DevType;
    }

    public void setDevType(int devType) {
        DevType = devType;
    }

    @JSONField(name = "Secu")
    public int getSecu() {
        return Secu;
    }

    public void setSecu(int secu) {
        Secu = secu;
    }

    @JSONField(name = "Vender")
    public int getVender() {
        return Vender;
    }

    public void setVender(int vender) {
        Vender = vender;
    }

    @JSONField(name = "Model")
    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
    }

    @JSONField(name = "ValiKey")
    public int getValiKey() {
        return ValiKey;
    }

    public void setValiKey(int valiKey) {
        ValiKey = valiKey;
    }

    @JSONField(name = "SecuKey")
    public int getSecuKey() {
        return SecuKey;
    }

    public void setSecuKey(int secuKey) {
        SecuKey = secuKey;
    }

    @JSONField(name = "DevToken")
    public int getDevToken() {
        return DevToken;
    }

    public void setDevToken(int devToken) {
        DevToken = devToken;
    }

    @JSONField(name = "JoinTime")
    public int getJoinTime() {
        return JoinTime;
    }

    public void setJoinTime(int joinTime) {
        JoinTime = joinTime;
    }

    @JSONField(name = "ActiveTime")
    public int getActiveTime() {
        return ActiveTime;
    }

    public void setActiveTime(int activeTime) {
        ActiveTime = activeTime;
    }

    @JSONField(name = "Rssi")
    public int getRssi() {
        return Rssi;
    }

    public void setRssi(int rssi) {
        Rssi = rssi;
    }

    @JSONField(name = "Activity")
    public int getActivity() {
        return Activity;
    }

    public void setActivity(int activity) {
        Activity = activity;
    }
}
