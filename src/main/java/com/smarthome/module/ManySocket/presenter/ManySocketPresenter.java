/*
 * Plugs the multi-socket status type into the generic ItemListPresenter: it supplies the message
 * id, builds one ManySocketStatus per device id, reports an item ready once its switch-power value
 * is at least 1, applies two-value power changes and keys each item by getSn().
 */
package com.smarthome.module.ManySocket.presenter;

import com.smarthome.base.ItemListPresenter;
import com.smarthome.base.RequestBase;
import com.smarthome.base.ResultParser;
import com.smarthome.module.ManySocket.entity.ManySocketStatus;

public class ManySocketPresenter extends ItemListPresenter<ManySocketStatus> {

    public ManySocketPresenter(ResultParser.ResultListener listener) {
        super(listener);
    }

    protected ManySocketStatus createManySocketStatus(String devId) {
        return new ManySocketStatus(devId);
    }

    @Override
    protected int getMsgId() {
        return 103;
    }

    @Override
    protected ManySocketStatus createItem(String devId) {
        return createManySocketStatus(devId);
    }

    @Override
    protected boolean isItemReady(int pos) {
        return items.get(pos).getSwitchPower() >= 1;
    }

    @Override
    protected void applySetValues(int pos, int... values) {
        // Needs at least two values; a shorter array throws ArrayIndexOutOfBoundsException.
        items.get(pos).setPowerSwitchByPos(values[0], values[1]);
    }

    @Override
    protected String getKey(int pos) {
        return items.get(pos).getSn();
    }
}
