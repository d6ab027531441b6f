/*
 * Holds the list of outlet timing schedules that fastjson maps to and from the
 * "PowerSocket.AutoSwitch" key. The list helpers are marked serialize=false so they are not
 * written out as JSON properties. The list starts as null: both add methods and size create an
 * empty list on demand. set does nothing on a null list, and get and remove return quietly when
 * the list is null or the index is out of range.
 */
package com.smarthome.module.ManySocket.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ManySocketPowerTiming {

    private List<ManySocketPowerTimingItem> mPowerTimingList;

    @JSONField(name = "PowerSocket.AutoSwitch")
    public List<ManySocketPowerTimingItem> getPowerTimingList() {
        return mPowerTimingList;
    }

    @JSONField(name = "PowerSocket.AutoSwitch")
    public void setPowerTimingList(List<ManySocketPowerTimingItem> powerTimingList) {
        mPowerTimingList = powerTimingList;
    }

    @JSONField(serialize = false)
    public ManySocketPowerTimingItem get(int pos){
        // isNULL is checked first so that, for a null list, size() is never reached and does not
        // create an empty list as a side effect.
        if (isNULL() || size() <= pos || pos < 0){
            return null;
        }
        return mPowerTimingList.get(pos);
    }

    @JSONField(serialize = false)
    public void remove(int pos){
        if (pos < 0){
            return;
        }
        if (isNULL() || size() <= pos){
            return;
        }
        mPowerTimingList.remove(pos);
    }

    public void add(ManySocketPowerTimingItem item){
        if (mPowerTimingList == null){
            mPowerTimingList = new ArrayList<>();
        }
        mPowerTimingList.add(item);
    }

    @JSONField(serialize = false)
    public void add(int pos, ManySocketPowerTimingItem item){
        if (mPowerTimingList == null){
            mPowerTimingList = new ArrayList<>();
        }
        // Unlike get and remove, pos is not range-checked here; List.add throws for a pos below 0
        // or above size.
        mPowerTimingList.add(pos, item);
    }

    @JSONField(serialize = false)
    public int size(){
        if (mPowerTimingList == null){
            mPowerTimingList = new ArrayList<>();
        }
        return mPowerTimingList.size();
    }

    @JSONField(serialize = false)
    public boolean isNULL(){
        return mPowerTimingList == null;
    }

    @JSONField(serialize = false)
    public void set(int pos, ManySocketPowerTimingItem item){
        if (mPowerTimingList == null){
            return;
        }
        mPowerTimingList.set(pos, item);
    }
}
