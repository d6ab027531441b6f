/*
 * Backs the activity that lists a device's timing entries. loadTimingList fetches the list through
 * the request helper, keeps the raw result in currentList and a flat entry list in mTimingList,
 * and shows the entries. Toggling or deleting changes mTimingList first, tags currentList with the
 * kind of change, and sends the whole list. The save callback then either updates the view or
 * reverts the change. notifyTimingChanged hands mTimingList and a position to the item presenter
 * over EventBus, and receiverChangeTiming reacts to that presenter's reply.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import com.lib.FunSDK;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ConfigCallback;
import com.smarthome.entity.PostObjWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class TimingListPresenter<T extends BaseTimingActivity, I extends TimingItem, L extends BaseTimingList> extends ActivityPresenter<T> {

    /**
     * Raw loaded result; its pos field tells the save callback whether the last send was a delete.
     */
    private L currentList;
    private TimingRequestHelper<L> requestHelper;
    protected List<I> mTimingList;
    protected int selectedPos;
    /**
     * Entry taken out by deleteTiming, kept so that a failed save can put it back at selectedPos.
     */
    protected I removedItem;

    protected ConfigCallback<L> loadCallback;
    protected ConfigCallback<L> saveCallback;

    public TimingListPresenter(T activity, String devMac, String subSn, int modelType) {
        this.activity = activity;
        requestHelper = createRequest(devMac, subSn, modelType);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void receiverChangeTiming(PostObjWrapper obj) {
        if (!getClass().getSimpleName().equals(obj.getTargetName()))
            return;
        // A new entry comes back with position -1; the item presenter appended it to this same
        // list, so the last index is the inserted row.
        if (obj.getPos() >= 0) {
            ((BaseTimingActivity) activity).onItemChanged(obj.getPos());
        } else {
            ((BaseTimingActivity) activity).onItemInserted(mTimingList.size() - 1);
        }
    }

    public void loadTimingList() {
        if (loadCallback == null) {
            loadCallback = new ConfigCallback<L>(this) {
                @Override
                public void onSuccess(L obj) {
                    handleList((L) obj);
                }

                public void handleList(L timingList) {
                    dismissWaiting();
                    currentList = timingList;
                    // A subclass may return null from parseTimingList, in which case
                    // fillTimingList fills a fresh list instead.
                    mTimingList = parseTimingList(timingList);
                    if (mTimingList == null) {
                        mTimingList = new ArrayList<>();
                        fillTimingList(timingList, mTimingList);
                    }
                    ((BaseTimingActivity) activity).showItems(mTimingList);
                }
            };
        }
        if (requestHelper.loadTiming(loadCallback))
            showWaiting();
    }

    public void enableTiming(boolean enable, int pos) {
        if (mTimingList.size() <= pos)
            return;
        selectedPos = pos;
        // Changed locally before sending; onErrorCode flips it back when the save fails.
        mTimingList.get(selectedPos).setEnable(enable ? 1 : 0);
        saveTimingList(false);
    }

    protected boolean isNewList() {
        return getListIndex() == -1;
    }

    public void deleteTiming(int pos) {
        if (mTimingList.size() <= pos)
            return;
        selectedPos = pos;
        // The last remaining entry is not removed from the list; it goes to addTimingItem with
        // model type -1.
        if (mTimingList.size() == 1) {
            addTimingItem(mTimingList.get(0), -1);
        } else {
            removedItem = mTimingList.remove(selectedPos);
        }
        saveTimingList(true);
    }

    public void saveTimingList(boolean isDelete) {
        if (saveCallback == null) {
            saveCallback = new ConfigCallback<L>(this) {
                @Override
                public void onSuccess(L obj) {
                    handleList((L) obj);
                }

                public void handleList(L timingList) {
                    if (timingList == null)
                        return;
                    dismissWaiting();
                    showToast(FunSDK.TS("set_success"));
                    // Only deletes need a view update here; plain saves already show the new
                    // enable state.
                    if (currentList.getPos() == 1) {
                        if (mTimingList.size() == 1 && isNewList()) {
                            // 删除最后一项时，空列表直接按add
                            currentList.removeItem(selectedPos);
                        }
                        ((BaseTimingActivity) activity).onItemRemoved(selectedPos);
                    }
                }

                @Override
                public void onErrorCode(int id) {
                    super.onErrorCode(id);
                    if (currentList.getPos() == 1) {
                        if (mTimingList.size() == 1 && isNewList()) {
                            // 删除最后一项时，空列表直接按add
                            addTimingItem(mTimingList.get(0), requestHelper.getModelType());
                        } else {
                            mTimingList.add(selectedPos, removedItem);
                        }
                    } else {
                        // Reverts the toggle: 1 - 1 = 0 and 1 - 0 = 1.
                        mTimingList.get(selectedPos).setEnable(1 - mTimingList.get(selectedPos).getEnable());
                        ((BaseTimingActivity) activity).refreshItems();
                    }
                }
            };
        }
        // 1: delete an item, 2: save the list
        if (isDelete) {
            currentList.setPos(1);
        } else {
            currentList.setPos(2);
        }
        // Nothing is shown when the helper refuses because a request is already in flight.
        if (requestHelper.saveTiming(saveCallback, mTimingList))
            showWaiting();
    }

    public void notifyTimingChanged(int position) {
        // -1 is allowed and means a new entry; any other position must index mTimingList.
        if (position != -1 && position >= mTimingList.size()) {
            // position is out of range
            return;
        }
        PostObjWrapper obj = new PostObjWrapper(mTimingList, getTargetName(), position);
        EventBus.getDefault().post(obj);
    }

    protected abstract TimingRequestHelper createRequest(String devMac, String subSn, int modelType);

    protected abstract List<I> parseTimingList(L timingList);

    protected abstract void fillTimingList(L timingList, List<I> mTimingList);

    protected abstract int getListIndex();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestHelper != null)
            requestHelper.onDestory();
        EventBus.getDefault().unregister(this);
    }

    protected abstract void addTimingItem(I item, int modelType);

    protected abstract String getTargetName();
}
