/*
 * Backs the list of timed tasks for the current device: reload asks a TimingController for the
 * list, which arrives as a LinkCenterSuperTimingList EventBus event and is shown. Editing posts a
 * sticky JSON copy of one timing for TimingItemPresenter. The saved timing comes back as a
 * PostObjWrapper targeted at this class and is appended for pos -2 or replaces an entry. Delete
 * and enable toggles also go through the controller, and its results are routed by request
 * command: 1 for the list fetch, 3 for delete, 4 for a change.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterTimingActivity;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTiming;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperTimingList;
import com.smarthome.module.linkcenter.operation.TimingController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimingListPresenter extends ActivityPresenter<LinkCenterTimingActivity> implements ResultParser.ResultListener {
    private LinkCenterSuperTimingList timingList;
    private TimingController manager;
    /**
     * Highest ordinal seen so far; it only grows, so ordinals handed out by nextOrdinal are not
     * reused during this presenter's life, even after deletions.
     */
    private int maxOrdinal = 0;

    public TimingListPresenter(LinkCenterTimingActivity activity) {
        this.activity = activity;
        manager = new TimingController(AppState.getInstance().currentDevId, this);
        EventBus.getDefault().register(this);
    }

    /**
     * At most ten timings are allowed; a missing list counts as empty.
     */
    public boolean isListFull() {
        int size = 0;
        if (timingList != null)
            size = timingList.size();
        return size >= 10;
    }

    /**
     * Serialises the timing to JSON so the item screen parses its own copy and its edits do not
     * touch this list until saved. Posted sticky because the item screen registers only after it
     * opens.
     */
    public void editItem(int position) {
        if (!isValidIndex(position)) {
            return;
        }
        EventBus.getDefault().postSticky(new PostObjWrapper<String>(com.alibaba.fastjson.JSON.toJSONString(timingList.get(position)),
                TimingItemPresenter.class.getSimpleName()));
    }

    /**
     * E.g. ordinals 1, 4, 2 raise maxOrdinal to 4, so nextOrdinal then returns 5; a list with
     * smaller ordinals never lowers it.
     */
    private void updateMaxOrdinal() {
        int size = timingList.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (timingList.get(i).getOrdinal() > maxOrdinal) {
                maxOrdinal = timingList.get(i).getOrdinal();
            }
        }
    }

    public int nextOrdinal() {
        maxOrdinal++;
        return maxOrdinal;
    }

    public void reload() {
        showWaiting();
        manager.requestTimingList();
    }

    @Subscribe
    public void responseGetTimingList(LinkCenterSuperTimingList object) {
        dismissWaiting();
        if (object == null) {
            return;
        }
        // The received object becomes the list, and maxOrdinal is raised from it after showing.
        timingList = object;
        activity.showTimings(timingList.getLinkCenterSuperTimingList());
        //更新最大位置
        updateMaxOrdinal();
    }

    @Subscribe
    public void receiveEditItem(PostObjWrapper<LinkCenterSuperTiming> wrapper) {
        if (wrapper == null) {
            return;
        }
        if (!TimingListPresenter.class.getSimpleName().equals(wrapper.getTargetName())) {
            return;
        }
        LinkCenterSuperTiming superTiming = wrapper.getPostObj();
        // -2 is the append marker sent by TimingItemPresenter after an add; other positions
        // replace that entry only when in range, and anything else is ignored.
        if (wrapper.getPos() == -2) {
            timingList.getLinkCenterSuperTimingList().add(superTiming);
            activity.updateItem(timingList.size() - 1);
        } else if (wrapper.getPos() >= 0 && wrapper.getPos() < timingList.size()) {
            timingList.getLinkCenterSuperTimingList().set(wrapper.getPos(), superTiming);
            activity.insertItem(wrapper.getPos());
        }
    }

    /**
     * Shows an error toast and refuses when there is no list or no timing at position.
     */
    private boolean isValidIndex(int position) {
        if (timingList == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return false;
        }
        if (timingList.get(position) == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return false;
        }
        return true;
    }

    public void deleteItem(int position) {
        if (!isValidIndex(position)) {
            return;
        }
        LinkCenterSuperTiming superTiming = timingList.get(position);
        // The outcome arrives later through onSuccessResult or onFailResultWithMsg under request
        // command 3, carrying the position.
        boolean result = manager.deleteTiming(position, superTiming.getOrdinal());
        showWaitingOrHint(result);
    }

    private void onDeleteFail(ResultFail data) {
        dismissWaiting();
        showToast(FunSDK.TS("delete_f"));
    }

    private void onDeleteSuccess(ResultSuccess data) {
        if (!isValidIndex(data.getPos())) return;
        // If remove reports failure, the whole list is redrawn instead of one row being removed.
        boolean result = timingList.remove(data.getPos());
        if (result) {
            activity.removeItem(data.getPos());
        } else {
            activity.refreshList();
        }
    }

    public void setItemEnable(int position, boolean isChecked) {
        if (!isValidIndex(position)) {
            return;
        }
        LinkCenterSuperTiming superTiming = timingList.get(position);
        // The flag changes before the request so the switch keeps its new state; onSaveFail flips
        // it back if the change fails.
        superTiming.setEnable(isChecked ? 1 : 0);
        boolean result = manager.changeTiming(position, superTiming);
        showWaitingOrHint(result);
    }

    public void onSaveSuccess(ResultSuccess data) {
        showToast(FunSDK.TS("save_s"));
    }

    public void onSaveFail(ResultFail data) {
        showToast(FunSDK.TS("save_f"));
        // 保存失败，重置开关状态
        if (!isValidIndex(data.getPos())) return;
        LinkCenterSuperTiming superTiming = timingList.get(data.getPos());
        // 1 - enable turns 1 into 0 and 0 into 1, undoing setItemEnable, and the row is redrawn.
        superTiming.setEnable(1 - superTiming.getEnable());
        activity.insertItem(data.getPos());
    }

    @Override
    protected void onSuccessResult(ResultSuccess data, String scope) {
        dismissWaiting();
        switch (data.getRequestCmd()) {
            case 3: // 删除
                onDeleteSuccess(data);
                break;
            case 4: // 修改
                onSaveSuccess(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailResultWithMsg(ResultFail data, String scope) {
        dismissWaiting();
        switch (data.getFailCmd()) {
            case 3: // 删除
                onDeleteFail(data);
                break;
            case 4: // 修改
                onSaveFail(data);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailResult(ResultFail data) {
        dismissWaiting();
        // 获取列表失败
        if (data.getFailCmd() == 1) {

            showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("get_data_fail")));
            finishActivity();
        }
    }

    @Override
    public void handleResult(Object bundle) {
        super.handleResult(bundle);
    }

    @Override
    public void handleResultWithMsg(Object bundle, String msg) {
        super.handleResultWithMsg(bundle, msg);
    }

    @Override
    public void handleErrorCode(int requestCode, Message bundle, MsgContent str) {
        super.handleErrorCode(requestCode, bundle, str);
        dismissWaiting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manager.onDestory();
        // Clears any sticky PostObjWrapper still pending, e.g. one from editItem that no item
        // screen consumed, so a later item screen does not open with stale data.
        PostObjWrapper superTiming = EventBus.getDefault().getStickyEvent(PostObjWrapper.class);
        if (superTiming != null) {
            EventBus.getDefault().removeStickyEvent(superTiming);
        }
        EventBus.getDefault().unregister(this);
    }
}
