/*
 * Sends timer requests for one device serial: listing, adding, changing and deleting, each through
 * a request object and a callback built on first use and reused afterwards. Failures and device
 * error codes from every operation, and successes of the mutating ones, reach the inherited
 * listener with operation codes 1 query, 2 add, 4 change and 3 delete, plus the position held by
 * the request object where one applies. addTiming and changeTiming share timingList, so neither
 * can send while the other is pending. onDestory detaches the listener and releases the request
 * objects.
 */
package com.smarthome.module.linkcenter.operation;

import android.os.Message;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.entity.DeleteItem;
import com.smarthome.module.linkcenter.entity.DeleteTiming;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTiming;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTimingList;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理联动中心的定时列表。
 */
public class TimingController extends ResultParser {
    /**
     * Serial passed to every request object created below.
     */
    private String mSn;

    public TimingController(String sn, ResultListener listener) {
        mSn = sn;
        this.listener = listener;
    }

    private CallbackHolder.Callback queryTimingCallback;
    /**
     * Query-only request object, kept apart from timingList so a pending add or change does not
     * refuse a refresh.
     */
    private LinkCenterSuperTimingList queryTimingList;

    /**
     * 请求定时列表
     *
     * @return 是否正常请求
     */
    public boolean requestTimingList() {
        // The request object and its callback are both created on the first call and reused
        // afterwards.
        if (queryTimingList == null) {
            queryTimingList = new LinkCenterSuperTimingList(mSn);
        }
        if (queryTimingCallback == null) {
            queryTimingCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null) {
                        listener.handleErrorCode(1, msg, ex);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // A query error code is reported with code 1 and the code that came back.
                        listener.handleResult(new ResultFail(errorCode, 1));
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    // A successful query payload is posted on the default EventBus, not to
                    // the listener.
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                }
            };
        }
        // Returns false without sending while the previous query is still in flight.
        if (this.queryTimingList.isSending())
            return false;

        queryTimingList.requestGet(queryTimingCallback);
        return true;
    }

    private CallbackHolder.Callback addTimingCallback;
    /**
     * Holds the single timer sent by add or change; its list is cleared and refilled on every
     * send.
     */
    private LinkCenterSuperTimingList timingList;

    public boolean addTiming(LinkCenterSuperTiming linkCenterSuperTiming) {
        // Created with an empty list because the sends clear and refill the existing list instead
        // of replacing it.
        if (timingList == null) {
            this.timingList = new LinkCenterSuperTimingList(mSn);
            ArrayList<LinkCenterSuperTiming> list = new ArrayList<LinkCenterSuperTiming>();
            timingList.setLinkCenterSuperTimingList(list);
        }

        if (addTimingCallback == null) {
            addTimingCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null) {
                        listener.handleErrorCode(2, msg, ex);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 2, timingList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(timingList.getPos(), 2), null);
                    }
                }
            };
        }
        // Refused before anything is changed, so the caller's timer keeps its func when false is
        // returned.
        if (this.timingList.isSending())
            return false;
        // Sets func on the caller's object; the list is then cut down to just this timer, so the
        // request never carries timers from earlier sends.
        linkCenterSuperTiming.setFunc("ADD");
        timingList.getLinkCenterSuperTimingList().clear();
        timingList.getLinkCenterSuperTimingList().add(linkCenterSuperTiming);
        timingList.requestSet(addTimingCallback);
        return true;
    }

    private CallbackHolder.Callback changeTimingCallback;

    public boolean changeTiming(int pos, LinkCenterSuperTiming linkCenterSuperTiming) {
        // Same lazy setup as addTiming; whichever of the two runs first creates timingList.
        if (timingList == null) {
            this.timingList = new LinkCenterSuperTimingList(mSn);
            ArrayList<LinkCenterSuperTiming> list = new ArrayList<LinkCenterSuperTiming>();
            timingList.setLinkCenterSuperTimingList(list);
        }
        if (changeTimingCallback == null) {
            changeTimingCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null)
                        listener.handleErrorCode(4, msg, ex);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // Reports code 4 with the index stored by this call, read back when the
                        // reply arrives.
                        listener.handleResultWithMsg(new ResultFail(errorCode, 4, timingList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(timingList.getPos(), 4), null);
                    }
                }
            };

        }
        // Also refuses while an add is pending, since both use timingList.
        if (this.timingList.isSending())
            return false;
        linkCenterSuperTiming.setFunc("CHANGE");
        timingList.getLinkCenterSuperTimingList().clear();
        timingList.getLinkCenterSuperTimingList().add(linkCenterSuperTiming);
        // pos is the timer's index in the list: changing entry 2 leads to ResultSuccess(2, 4) or
        // ResultFail(code, 4, 2).
        timingList.setPos(pos);
        timingList.requestSet(changeTimingCallback);
        return true;
    }

    private CallbackHolder.Callback deleteTimingCallback;
    /**
     * Delete request carrying one reusable DeleteItem whose func is fixed at DELETE.
     */
    private DeleteTiming deleteTiming;

    /**
     * @param pos     在定时列表中索引
     * @param ordinal 局域网定时编号
     */
    public boolean deleteTiming(int pos, int ordinal) {
        if (deleteTiming == null) {
            this.deleteTiming = new DeleteTiming(mSn);
            List<DeleteItem> list = new ArrayList<DeleteItem>();
            DeleteItem item = new DeleteItem();
            item.setFunc("DELETE");
            list.add(item);
            deleteTiming.setDeleteTiming(list);
        }

        if (deleteTimingCallback == null) {
            deleteTimingCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null)
                        listener.handleErrorCode(3, msg, ex);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 3, deleteTiming.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(deleteTiming.getPos(), 3), null);
                    }
                }
            };
        }
        // While a delete is pending, pos and ordinal are left as they are and false is returned.
        if (this.deleteTiming.isSending()) {
            return false;
        }
        // Stored for the callbacks, which report it with operation code 3.
        deleteTiming.setPos(pos);

        // The one item built at creation is reused; only its ordinal changes from call to call.
        DeleteItem deleteItem = deleteTiming.getDeleteTiming().get(0);
        deleteItem.setOrdinal(ordinal);
        deleteTiming.requestSet(deleteTimingCallback);
        return true;
    }

    /**
     * Clears the listener so late replies are dropped by the null checks, then calls onDestory on
     * whichever of the three request objects were created.
     */
    public void onDestory() {
        listener = null;
        if (queryTimingList != null) {
            queryTimingList.onDestory();
        }
        if (timingList != null) {
            timingList.onDestory();
        }
        if (deleteTiming != null) {
            deleteTiming.onDestory();
        }
    }
}
