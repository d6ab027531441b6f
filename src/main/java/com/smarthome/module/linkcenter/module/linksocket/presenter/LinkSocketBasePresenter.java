/*
 * Drives one controllable outlet of a linked socket from a fragment, with subclasses choosing
 * which outlet field (mains switch or USB power) is read and written. Requests go out through the
 * shared LinkSocketConfigManager, which is given this presenter as its listener. Query replies
 * come back to handleResult keyed by name ("LinkCenter.Status", "LinkCenter.Timing",
 * "PowerSocket.Delay"), and set replies come back to handleResultWithMsg. powerStatus must be
 * filled from a status reply or updateStatus before any timing builder or power command runs,
 * because those read it without a null check. The empty hook methods are the points where
 * subclasses plug in outlet-specific behaviour.
 */
package com.smarthome.module.linkcenter.module.linksocket.presenter;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.base.NamedObject;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketDelay;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.smarthome.module.linkcenter.module.linksocket.entity.TimingResultWrapper;
import com.smarthome.module.linkcenter.module.linksocket.request.LinkSocketConfigManager;
import com.smarthome.module.linkcenter.module.linksocket.ui.LinkSocketBaseFragment;
import com.mobile.myeye.config2.AppState;

import java.util.ArrayList;
import java.util.List;

public class LinkSocketBasePresenter extends FragmentPresenter<LinkSocketBaseFragment> implements ResultParser.ResultListener {

    /**
     * Last known outlet state; the timing builders and subclass commands copy its sub serial
     * number and model type.
     */
    protected LinkSocketStatus powerStatus;
    protected LinkSocketConfigManager socketCommander;
    /**
     * Delay (countdown) settings; created lazily, replaced by a "PowerSocket.Delay" reply, and
     * read back when the set reply arrives.
     */
    protected LinkSocketDelay delayConfig;
    /**
     * Timing list as last received, replaced by both query replies and timing set replies.
     */
    protected List<LinkSocketTiming> timings = new ArrayList();
    /**
     * Set by buildTimingStatusChecked and read by subclasses right after their super call, to pass
     * on to removeTiming.
     */
    protected boolean singleTimingMode;

    public LinkSocketBasePresenter(LinkSocketBaseFragment baseFragment) {
        this.fragment = baseFragment;
        // Passing this as the listener is what routes all replies back into handleResult and
        // handleResultWithMsg.
        this.socketCommander = new LinkSocketConfigManager(AppState.getInstance().currentDevId, SwitchTimingManager.getInstance().getTitle(), this);
    }

    @Override
    public void onResume() {

    }

    /**
     * After this runs the commander is null, so no request method may be called on this presenter
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.socketCommander != null) {
            this.socketCommander.onDestory();
            this.socketCommander = null;
        }
        this.socketCommander = null;
        this.powerStatus = null;
        this.delayConfig = null;
    }

    /**
     * A zero delay makes setPowerWithDelay store enable 0.
     */
    public void setPowerNow(boolean isSwitch) {
        setPowerWithDelay(isSwitch, 0);
    }

    /**
     * The delay is enabled only for a switch request with a positive delay, for example (true, 30)
     * gives enable 1 and period 30. (false, 30) gives enable 0 but still stores period 30. The
     * flag is then passed to applyPowerCommand, where subclasses use it to pick the target state.
     */
    public void setPowerWithDelay(boolean isSwitch, int delaySeconds) {
        showMessageAndDismiss(FunSDK.TS("socket_loading"));
        if (this.delayConfig == null) {
            this.delayConfig = new LinkSocketDelay();
        }
        if (isSwitch && delaySeconds > 0) {
            this.delayConfig.setEnable(1);
        } else {
            this.delayConfig.setEnable(0);
        }
        this.delayConfig.setPeriod(delaySeconds);
        applyPowerCommand(isSwitch);
    }

    public void releasePowerStatus() {
        unsubscribePowerStatus();
    }

    public void requestStatusRefresh() {
        this.socketCommander.queryStatus();
    }

    /**
     * The loading message is shown before the null check, so it appears even when no status has
     * arrived yet and nothing is sent.
     */
    public void setPowerIfReady(boolean isSwitch) {
        showMessageAndDismiss(FunSDK.TS("socket_loading"));
        if (this.powerStatus == null) {
            return;
        }
        setPowerState(isSwitch ? 1 : 0);
    }

    public boolean isPowerState(boolean isChecked) {
        return checkPowerState(isChecked);
    }

    /**
     * Replaces the cached state from outside a query reply, redraws the switch, and hands the full
     * list to the commander.
     */
    public void updateStatus(LinkSocketStatus mLinkSocketStatus, List<LinkSocketStatus> statusList) {
        this.powerStatus = mLinkSocketStatus;
        refreshPowerView();
        this.socketCommander.setStatusList(statusList);
    }

    /**
     * Copies only model type and sub serial number from the cached state; the timing argument is
     * not used here, and subclasses set the outlet field themselves.
     */
    public LinkSocketStatus buildTimingStatus(LinkSocketTiming mLinkSocketTiming) {
        LinkSocketStatus linkSocketStatus = new LinkSocketStatus();
        linkSocketStatus.setModelType(this.powerStatus.getModelType());
        linkSocketStatus.setSubSN(this.powerStatus.getSubSN());
        return linkSocketStatus;
    }

    /**
     * Used on the delete path: nodeid is the index of the timing entry and, in the last-entry
     * case, model type -1 marks the status.
     */
    public LinkSocketStatus buildTimingStatusChecked(int nodeid, LinkSocketTiming mLinkSocketTiming) {
        LinkSocketStatus linkSocketStatus = new LinkSocketStatus();
        // only one timing entry is left, at index 0
        if (nodeid == 0 && this.timings.size() == 1) {
            this.singleTimingMode = true;
            linkSocketStatus.setModelType(-1);
        } else {
            linkSocketStatus.setModelType(this.powerStatus.getModelType());
            this.singleTimingMode = false;
        }
        linkSocketStatus.setSubSN(this.powerStatus.getSubSN());
        return linkSocketStatus;
    }

    public LinkSocketStatus buildTimingStatusAt(int nodeid, LinkSocketTiming mLinkCenterTiming) {
        LinkSocketStatus linkSocketStatus = new LinkSocketStatus();
        linkSocketStatus.setModelType(this.powerStatus.getModelType());
        linkSocketStatus.setSubSN(this.powerStatus.getSubSN());
        return linkSocketStatus;
    }

    /**
     * Default for outlets with no override: reports no match and changes nothing.
     */
    public boolean checkPowerState(boolean isChecked) {
        return false;
    }

    public void setPowerState(int nodeid) {

    }

    /**
     * Any reply of an unexpected name or type is ignored. A String reply counts as a failed query.
     */
    @Override
    public void handleResult(Object result) {
        if (result instanceof NamedObject) {
            NamedObject namedObject = (NamedObject) result;

            if (namedObject.getName().equals("LinkCenter.Status")) {
                // An empty status list is handled like a missing one, because the code below needs
                // element 0.
                if (namedObject.getObject() == null || ((List) namedObject.getObject()).isEmpty()) {
                    showToastFor(FunSDK.TS("get_socket_status_f"), 0);
                    finishHost();

                } else {
                    List<LinkSocketStatus> status = (List) namedObject.getObject();

                    // Only the first status in the list is kept.
                    this.powerStatus = status.get(0);
                    refreshPowerView();
                }
            } else if (namedObject.getName().equals("LinkCenter.Timing")) {
                // Only null fails here; an empty timing list is accepted and shown.
                if (namedObject.getObject() == null) {
                    showToastFor(FunSDK.TS("get_socket_status_f"), 0);
                    finishHost();
                } else {
                    this.timings = (List) namedObject.getObject();
                    showTimingList();
                }
            } else if (namedObject.getName().equals("PowerSocket.Delay")) {
                if (namedObject.getObject() == null) {
                    showToastFor(FunSDK.TS("get_socket_status_f"), 0);
                    finishHost();
                } else {
                    // An empty delay list keeps the current delayConfig, and applyDelayState still
                    // runs, so subclasses must handle a config that may still be null.
                    if ((((List) namedObject.getObject()).size()) > 0) {
                        this.delayConfig = (LinkSocketDelay) ((List) namedObject.getObject()).get(0);
                    }
                    applyDelayState();
                }
            }
        } else if (result instanceof String) {
            showToastFor(FunSDK.TS("get_socket_status_f"), 0);
            finishHost();
        }
    }

    @Override
    public void handleResultWithMsg(Object objResult, String successCode) {
        // Dismissed before branching so the wait indicator clears for every reply kind, including
        // ones not matched below.
        dismissWaiting();
        if (objResult instanceof Boolean) {
            Boolean success = (Boolean) objResult;

            // A failed status set re-queries so the cached state and view return to what the
            // device reports.
            if (!success && successCode.equals("LinkCenter.Status")) {
                requestStatusRefresh();
            } else if (!success && successCode.equals("PowerSocket.Delay")) {
                this.fragment.pauseCountdown();
                showToastFor(FunSDK.TS("set_socket_delay_f"), 0);
            } else if (success && successCode.equals("PowerSocket.Delay")) {
                // delayConfig is the object sent by applyPowerCommand, so its enable flag tells
                // whether a countdown was requested. Enable 0 stops the countdown, anything else
                // starts it.
                if (this.delayConfig.getEnable() == 0) {
                    this.fragment.pauseCountdown();
                } else {
                    this.fragment.startCountdown();
                }
            }
        } else if (objResult instanceof TimingResultWrapper) {
            TimingResultWrapper mTimingResultWrapper = (TimingResultWrapper) objResult;

            if (successCode.equals("LinkCenter.Timing")) {
                // The list is taken from the wrapper whether or not the operation succeeded. The
                // fragment gets the outcome and whether it was a delete as two flags.
                this.timings = mTimingResultWrapper.getmLinkCenterTiming();
                if (mTimingResultWrapper.isSuccess()) {
                    if (mTimingResultWrapper.isDelete()) {
                        ((LinkSocketBaseFragment) this.fragment).onTimingResult(mTimingResultWrapper.getmLinkCenterTiming(), true, true);
                    } else {
                        ((LinkSocketBaseFragment) this.fragment).onTimingResult(mTimingResultWrapper.getmLinkCenterTiming(), true, false);
                    }
                } else if (mTimingResultWrapper.isDelete()) {
                    ((LinkSocketBaseFragment) this.fragment).onTimingResult(mTimingResultWrapper.getmLinkCenterTiming(), false, true);
                } else {
                    ((LinkSocketBaseFragment) this.fragment).onTimingResult(mTimingResultWrapper.getmLinkCenterTiming(), false, false);
                }
            }
        } else if (objResult instanceof String) {
            // String replies are failures: a status failure re-queries, a delay failure stops the
            // countdown and warns, and a timing failure only warns.
            if (successCode.equals("LinkCenter.Status")) {
                requestStatusRefresh();
            } else if (successCode.equals("PowerSocket.Delay")) {
                this.fragment.pauseCountdown();
                showToastFor(FunSDK.TS("set_socket_delay_f"), 0);
            } else if (successCode.equals("LinkCenter.Timing")) {
                showToastFor(FunSDK.TS("set_socket_time_f"), 0);
            }
        }
    }

    /**
     * Empty hooks from here down are filled in by the outlet-specific subclasses.
     */
    public void refreshPowerView() {
    }

    public void showTimingList() {
    }

    public void subscribePowerStatus() {
    }

    public void unsubscribePowerStatus() {
    }

    public void applyPowerCommand(boolean isSwitch) {
    }

    public void applyDelayState() {
    }

    public void togglePower() {
    }

    /**
     * Clears the wait indicator, then hands the raw message to the base class handler with the
     * flag set to true.
     */
    @Override
    public void handleErrorCode(int msg, Message msg1, MsgContent msgContent) {
        dismissWaiting();
        this.handleMsg(msg1, msgContent, true);

    }
}
