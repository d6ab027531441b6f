/*
 * Holds one process-wide copy of wall switch timing data, created lazily by the synchronized
 * getInstance, so every caller of getInstance reads and writes the same device id, master switch,
 * title, battery level and timing list.
 */
package com.smarthome.module.linkcenter.manager;

import com.smarthome.module.linkcenter.module.wallswitch.entity.SwitchTimingBean;

import java.util.List;

/**
 * 开关定时数据单例
 */

public class SwitchTimingManager {
    /**
     * Public and non-final, so code can also read or replace it directly without going through
     * getInstance.
     */
    public static SwitchTimingManager instance;
    private String deviceId;
    private boolean enabled;//总开关
    private String title;//名称
    private int electricity;//电量
    private String deviceName;//设备名称
    private List<SwitchTimingBean> timingBeans;//定时功能列表信息

    public synchronized static SwitchTimingManager getInstance(){
        if (instance == null){
            instance = new SwitchTimingManager();
        }
        return instance;
    }

    /**
     * No setter for deviceName exists in this class, so this returns null unless the field is
     * given a value some other way.
     */
    public String getDeviceName(){
        return deviceName;
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }

    public String getDeviceId(){
        return deviceId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    /**
     * timingBeans starts null, so setTimingBeans must be called before adding or replacing, or
     * these calls throw NullPointerException.
     */
    public void addTimingBean(SwitchTimingBean bean){
        timingBeans.add(bean);
    }

    /**
     * Removes and then inserts at the same index, which keeps the list order. Position must be 0
     * to size-1; in a 3-item list, position 2 replaces the last entry.
     */
    public void replaceTimingBean(SwitchTimingBean timingBean, int position){
        timingBeans.remove(position);
        timingBeans.add(position, timingBean);
    }
    /**
     * Returns the stored list itself, so changes a caller makes to it change the shared state.
     */
    public List<SwitchTimingBean> getTimingBeans() {
        return timingBeans;
    }

    public void setTimingBeans(List<SwitchTimingBean> timingBeans) {
        this.timingBeans = timingBeans;
    }
}
