/*
 * Holds the list of USB timing schedules that fastjson maps to the "PowerSocket.AutoUsb" key; the
 * list helpers are excluded from serialization. The list starts as null: size and both add methods
 * create an empty list on demand. set ignores a null list, and get and remove return quietly when
 * the list is null or the index falls outside 0..size-1.
 */
package com.smarthome.module.ManySocket.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ManySocketUSBTiming {

    private List<PowerSocketTiming> mUsbSocketsTiming;

    @JSONField(name = "PowerSocket.AutoUsb")
    public List<PowerSocketTiming> getUsbSocketsTiming() {
        return mUsbSocketsTiming;
    }

    @JSONField(name = "PowerSocket.AutoUsb")
    public void setUsbSocketsTiming(List<PowerSocketTiming> usbSocketsTiming) {
        mUsbSocketsTiming = usbSocketsTiming;
    }

    @JSONField(serialize = false)
    public boolean isNULL(){
        return mUsbSocketsTiming == null;
    }

    @JSONField(serialize = false)
    public int size(){
        // size creates the list as a side effect, so once it has been called, isNULL reports
        // false.
        if (mUsbSocketsTiming == null){
            mUsbSocketsTiming = new ArrayList<>();
        }

        return mUsbSocketsTiming.size();
    }

    @JSONField(serialize = false)
    public void set(int pos, PowerSocketTiming timing){
        if (mUsbSocketsTiming == null) {
            return;
        }

        // Only a null list is guarded here; an index outside the list makes List.set throw.
        mUsbSocketsTiming.set(pos, timing);
    }

    @JSONField(serialize = false)
    public PowerSocketTiming get(int pos){
        if (isNULL() || size() <= pos || pos < 0) {
            return null;
        }

        return mUsbSocketsTiming.get(pos);
    }

    @JSONField(serialize = false)
    public void remove(int pos){
        if (pos < 0){
            return;
        }
        if (isNULL() || size() <= pos) {
            return;
        }
        mUsbSocketsTiming.remove(pos);
    }

    public void add(PowerSocketTiming item){
        if (mUsbSocketsTiming == null){
            mUsbSocketsTiming = new ArrayList<>();
        }
        mUsbSocketsTiming.add(item);
    }

    @JSONField(serialize = false)
    public void add(int index, PowerSocketTiming item){
        if (mUsbSocketsTiming == null){
            mUsbSocketsTiming = new ArrayList<>();
        }
        mUsbSocketsTiming.add(index, item);
    }

}
