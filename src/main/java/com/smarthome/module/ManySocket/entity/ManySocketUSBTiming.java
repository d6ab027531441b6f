package com.smarthome.module.ManySocket.entity;

import com.a.a.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Timing list for the USB outlets.
 */
public class ManySocketUSBTiming {

    private List<PowerSocketTiming> mUsbSocketsTiming;

    @b_2(name = "PowerSocket.AutoUsb")
    public List<PowerSocketTiming> getUsbSocketsTiming() {
        return mUsbSocketsTiming;
    }

    @b_2(name = "PowerSocket.AutoUsb")
    public void setUsbSocketsTiming(List<PowerSocketTiming> usbSocketsTiming) {
        mUsbSocketsTiming = usbSocketsTiming;
    }

    /**
     * Becomes false once size() has run, since size() creates an empty list.
     */
    @b_2(jP = false)
    public boolean isNULL(){
        return mUsbSocketsTiming == null;
    }

    @b_2(jP = false)
    public int size(){
        if (mUsbSocketsTiming == null){
            mUsbSocketsTiming = new ArrayList<>();
        }

        return mUsbSocketsTiming.size();
    }

    @b_2(jP = false)
    public void set(int pos, PowerSocketTiming timing){
        if (mUsbSocketsTiming == null) {
            return;
        }

        mUsbSocketsTiming.set(pos, timing);
    }

    @b_2(jP = false)
    public PowerSocketTiming get(int pos){
        // isNULL runs first, so a null list returns null without being replaced.
        if (isNULL() || size() <= pos || pos < 0) {
            return null;
        }

        return mUsbSocketsTiming.get(pos);
    }

    @b_2(jP = false)
    public void remove(int pos){
        if (pos < 0){
            return;
        }
        if (isNULL() || size() <= pos) {
            return;
        }
        mUsbSocketsTiming.remove(pos);
    }

    @b_2(jP = false)
    public void add(PowerSocketTiming item){
        if (mUsbSocketsTiming == null){
            mUsbSocketsTiming = new ArrayList<>();
        }
        mUsbSocketsTiming.add(item);
    }

    @b_2(jP = false)
    public void add(int index, PowerSocketTiming item){
        if (mUsbSocketsTiming == null){
            mUsbSocketsTiming = new ArrayList<>();
        }
        mUsbSocketsTiming.add(index, item);
    }

}
