/*
 * One row of the LinkCenter.DevTable list, held as public fields whose names match the JSON keys.
 * getDevType derives a device type from the Model field.
 */
package com.smarthome.module.linkcenter.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LinkCenterDevTable {
    public String DevID;
    public String DevName;
    public String SubSN;
    public String ValiKey;
    public String SecuKey;
    public int Model;
    public int Activity;
    public int Secu;
    public int UpPanAddr;
    public int Rssi;
    public int JoinTime;
    public int PanAddr;
    public int DevToken;
    public int DevType;
    public int Vender;

    public LinkCenterDevTable() {
    }

    /**
     * Sets only Model and Activity; every other field stays null or 0.
     */
    public LinkCenterDevTable(int modelType, int activity) {
        this.Model = modelType;
        this.Activity = activity;
    }

    // Device type is kept in the high 16 bits of Model
    @JSONField(serialize = false)
    public int getDevType(){
        // This is an arithmetic shift, so Model 0x00030005 gives 3 and a negative Model yields a
        // negative result. It reads Model only, not the public DevType field.
        return Model >> 16;
    }
}
