/*
 * Holds a response envelope parsed by fastjson: a session id, a Ret code, a name and a list of
 * power-socket work records. Each JSONField fixes the exact key, including the dotted
 * PowerSocket.WorkRecord, which no Java property name could produce.
 */
package com.smarthome.module.linkcenter.module.smartbutton.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SmartButtonBean {

    private String SessionID;
    private int Ret;
    private String Name;

    /**
     * The same dotted key is declared on both the field and its getter, so both places fastjson
     * may look map to it.
     */
    @JSONField(name = "PowerSocket.WorkRecord")
    private List<PowerSocketWorkRecord> powerSocketWorkRecord;


    @JSONField(name = "SessionID")
    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String SessionID) {
        this.SessionID = SessionID;
    }

    @JSONField(name = "Ret")
    public int getRet() {
        return Ret;
    }

    public void setRet(int Ret) {
        this.Ret = Ret;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    @JSONField(name = "PowerSocket.WorkRecord")
    public List<PowerSocketWorkRecord> getPowerSocketWorkRecord() {
        return powerSocketWorkRecord;
    }

    public void setPowerSocketWorkRecord(List<PowerSocketWorkRecord> powerSocketWorkRecord) {
        this.powerSocketWorkRecord = powerSocketWorkRecord;
    }
}
