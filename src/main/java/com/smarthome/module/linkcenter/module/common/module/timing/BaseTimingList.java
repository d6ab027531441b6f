/*
 * Abstract device command request for a timing list, built with or without a device MAC; each
 * subclass defines how the item at a position is removed.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import com.smarthome.module.linkcenter.base.LinkCenterCmdRequest;

/**
 * 定时命令的父类
 */
public abstract class BaseTimingList extends LinkCenterCmdRequest {

    public BaseTimingList() {
    }

    public BaseTimingList(String devMac) {
        super(devMac);
    }

    /**
     * 删除下标对应的定时
     * @param pos 下标
     */
    public abstract void removeItem(int pos);


}
