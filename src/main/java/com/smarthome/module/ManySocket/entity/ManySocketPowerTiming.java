package com.smarthome.module.ManySocket.entity;

import com.a.a.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Timing list for the power outlets. A null list is treated as empty by the accessors.
 */
public class ManySocketPowerTiming {

    private List<ManySocketPowerTimingItem> mPowerTimingList;

    @b_2(name = "PowerSocket.AutoSwitch")
    public List<ManySocketPowerTimingItem> getPowerTimingList() {
        return mPowerTimingList;
    }

    @b_2(name = "PowerSocket.AutoSwitch")
    public void setPowerTimingList(List<ManySocketPowerTimingItem> powerTimingList) {
        mPowerTimingList = powerTimingList;
    }

    @b_2(jP = false)
    public ManySocketPowerTimingItem get(int pos){
        // isNULL is checked first, so size() does not swap a null list for an empty one here.
        if (isNULL() || size() <= pos || pos < 0){
            return null;
        }
        return mPowerTimingList.get(pos);
    }

    @b_2(jP = false)
    public void remove(int pos){
        if (pos < 0){
            return;
        }
        if (isNULL() || size() <= pos){
            return;
        }
        mPowerTimingList.remove(pos);
    }

    @b_2(jP = false)
    public void add(ManySocketPowerTimingItem item){
        if (mPowerTimingList == null){
            mPowerTimingList = new ArrayList<>();
        }
        mPowerTimingList.add(item);
    }

    @b_2(jP = false)
    public void add(int pos, ManySocketPowerTimingItem item){
        if (mPowerTimingList == null){
            return;
        }
        mPowerTimingList.add(pos, item);
    }

    @b_2(jP = false)
    public int size(){
        if (mPowerTimingList == null){
            mPowerTimingList = new ArrayList<>();
        }
        return mPowerTimingList.size();
    }

    @b_2(jP = false)
    public boolean isNULL(){
        return mPowerTimingList == null;
    }

    @b_2(jP = false)
    public void set(int post, ManySocketPowerTimingItem item){
        if (mPowerTimingList == null){
            return;
        }
        mPowerTimingList.set(post, item);
    }
}
