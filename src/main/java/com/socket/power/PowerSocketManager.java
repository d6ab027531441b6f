/*
 * Keeps one OPPowerSocketGet for each serial number in a lazily created list and uses it to send
 * status queries and power switch commands, refusing any socket whose request is still in flight.
 * Successful replies go to the listener inherited from ResultParser, and a failed switch command
 * is reported with code 102. onDestory drops the listener and calls onDestory on every tracked
 * socket, while remove drops a single entry from the list.
 */
package com.socket.power;

import android.os.Message;
import android.text.TextUtils;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.socket.entity.OPPowerSocketGet;

import java.util.ArrayList;
import java.util.List;

public class PowerSocketManager extends ResultParser {
    /**
     * Each serial number appears at most once, because indexOfSn is checked before any entry is
     * added.
     */
    private List<OPPowerSocketGet> sockets;

    public PowerSocketManager(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false for an empty serial or a busy socket and true once a query is sent. Failure
     * and error-code callbacks are empty, so the listener only ever hears about successes.
     */
    public boolean requestStatus(String sn) {
        if (TextUtils.isEmpty(sn))
            return false;
        int index = indexOfSn(sn);
        if (index == -1) {
            if (sockets == null)
                sockets = new ArrayList<>();
            sockets.add(new OPPowerSocketGet(sn));
            index = sockets.size() - 1;
        }
        if (sockets.get(index).isSending())
            return false;
        sockets.get(index).requestGet(new CallbackHolder.Callback() {
            @Override
            public void onSuccess(Object socketStatus) {
                if (listener != null)
                    listener.handleResult(socketStatus);
            }

            @Override
            public void onFail(Message msg, MsgContent msgContent) {

            }

            @Override
            public void onErrorCode(int errorCode) {

            }
        });
        return true;
    }

    /**
     * Empty or busy serials are skipped one by one, so the method returns true for any non-empty
     * list, even when no query was actually sent.
     */
    public boolean requestStatusAll(List<String> sns) {
        if (sns == null || sns.isEmpty())
            return false;
        if (sockets == null)
            sockets = new ArrayList<>();
        for (String sn : sns) {
            if (TextUtils.isEmpty(sn))
                continue;
            if (sockets == null)
                return false;
            int index = indexOfSn(sn);
            if (index == -1) {
                sockets.add(new OPPowerSocketGet(sn));
                index = sockets.size() - 1;
            }
            if (sockets.get(index).isSending())
                continue;
            sockets.get(index).requestGet(new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object socketStatus) {
                    if (listener != null)
                        listener.handleResult(socketStatus);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {

                }

                @Override
                public void onErrorCode(int errorCode) {

                }
            });
        }
        return true;
    }

    /**
     * @return 0=send ok
     * -1=sn is null or empty
     * -2=invoke later
     * -3=invalid power socket's status
     */
    public int setPower(String sn, boolean isOpen) {
        if (TextUtils.isEmpty(sn))
            return -1;
        int index = indexOfSn(sn);
        if (index < 0) {
            if (sockets == null)
                sockets = new ArrayList<>();
            sockets.add(new OPPowerSocketGet(sn));
            index = sockets.size() - 1;
        }
        if (sockets.get(index).isSending())
            return -2;
        // A switch value of -1 counts as an invalid status, so the method returns -3 without
        // changing or sending anything.
        if (sockets.get(index).getSwitchPower() == -1)
            return -3;
        // The desired state is stored on the socket before the request, with true becoming 1 and
        // false becoming 0.
        sockets.get(index).setSwitchPower(isOpen ? 1 : 0);
        sockets.get(index).requestSet(new CallbackHolder.Callback() {
            @Override
            public void onSuccess(Object socketStatus) {
                if (listener != null)
                    listener.handleResultWithMsg(socketStatus, null);
            }

            @Override
            public void onFail(Message msg, MsgContent msgContent) {
                if (listener != null)
                    listener.handleErrorCode(102, msg, msgContent);
            }

            @Override
            public void onErrorCode(int errorCode) {

            }
        });
        return 0;
    }

    /**
     * Linear search comparing serials with equals; it returns the first match, or -1 when the
     * serial is absent or the list is null or empty.
     */
    private int indexOfSn(String sn) {
        if (sockets == null || sockets.isEmpty())
            return -1;
        for (int i = 0; i < sockets.size(); i++)
            if (sockets.get(i).getSn().equals(sn))
                return i;
        return -1;
    }

    /**
     * Callbacks that arrive after this call find the listener null and are dropped.
     */
    public void onDestory() {
        listener = null;
        if (sockets == null || sockets.isEmpty())
            return;
        for (OPPowerSocketGet socket : sockets)
            socket.onDestory();
    }

    /**
     * sn must not be null, since equals is called on it. The method returns right after removing
     * the entry, so the for-each iterator is never advanced past the modification.
     */
    public void remove(String sn) {
        if (sockets == null)
            return;
        for (OPPowerSocketGet socket : sockets)
            if (sn.equals(socket.getSn())) {
                if (sockets!=null)
                    sockets.remove(socket);
                return;
            }
    }
}
