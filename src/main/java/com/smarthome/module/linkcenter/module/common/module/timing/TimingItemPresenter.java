/*
 * Drives the screen that creates or edits one timing entry. The list presenter posts its shared
 * entry list and a position over EventBus. receiverTimingItem keeps that list, works on a copy of
 * the chosen entry (or a fresh one when the position is negative) and fills the fragment. The
 * user's time and day choices go into currentItem and the startDays/stopDays masks. save checks
 * them, packs the days into DayStart, and then either appends the entry or swaps it into its slot
 * before asking the request helper to send the whole list. The list change is undone when sending
 * cannot start or fails; on success it posts back to the list presenter and closes the fragment.
 */
package com.smarthome.module.linkcenter.module.common.module.timing;

import org.apache.commons.beanutils.PropertyUtils;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ConfigCallbackWithHolder;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.entity.PostObjWrapper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class TimingItemPresenter<T extends BaseTimingItemFragment, I extends TimingItem> extends FragmentPresenter<BaseTimingItemFragment> {

    /**
     * Working copy being edited; after an edit is swapped into the list, this holds the previous
     * entry instead.
     */
    protected I currentItem;
    /**
     * Same list object the list presenter posted, so adds and swaps here change that presenter's
     * list directly.
     */
    private List<I> mTimingList;
    /**
     * Index of the entry being edited, or negative for a new entry.
     */
    private int mPos;
    private ConfigCallbackWithHolder saveCallback;
    private ConfigCallbackWithHolder addCallback;
    protected TimingRequestHelper requestHelper;

    public TimingItemPresenter(T fragment, String devMac, String subSn, int modelType) {
        this.fragment = fragment;
        requestHelper = createRequest(devMac, subSn, modelType);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void receiverTimingItem(PostObjWrapper<List<I>> item) {
        // Every subscriber of PostObjWrapper sees this event, so only a presenter whose simple
        // class name matches the target reacts.
        if (!getClass().getSimpleName().equals(item.getTargetName()))
            return;
        mPos = item.getPos();
        mTimingList = item.getPostObj();
        if (mPos < 0) {
            // For a new entry no days are selected yet, so the fragment shows the fresh item's
            // defaults in repeat mode.
            currentItem = createNewItem();
            startDays = 0;
            stopDays = 0;
            ((BaseTimingItemFragment) fragment).showTimeAndWeek(currentItem.getTimeStart(), currentItem.getDayStart(), true);
            ((BaseTimingItemFragment) fragment).setStatusText(FunSDK.TS("not_choose"));
            return;
        }
        I timingItem = (I) item.getPostObj().get(mPos);
        // Edits go to a property copy, so the list keeps the original until save swaps them.
        currentItem = createNewItem();
        try {
            PropertyUtils.copyProperties(currentItem, timingItem);
            bindItem(timingItem);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (fragment == null)
            return;
        // bit 7 of DayStart is set for non-repeating days
        final boolean repeat = (currentItem.getDayStart() & (0x1 << 7)) == 0;
        if (repeat) {
            startDays = currentItem.getDayStart();
            stopDays = 0;
        } else {
            startDays = 0;
            stopDays = currentItem.getDayStart() - 128;
        }
        ((BaseTimingItemFragment) fragment).showTimeAndWeek(currentItem.getTimeStart(), currentItem.getDayStart(), repeat);
        ((BaseTimingItemFragment) fragment).setStatusText(getDaysText());
    }

    /**
     * Writes the active mask into DayStart, adding 128 in non-repeat mode; this reverses the split
     * done in receiverTimingItem.
     */
    private void applyDays() {
        int days;
        if (((BaseTimingItemFragment) fragment).isRepeatChecked()) {
            days = startDays;
            currentItem.setDayStart(days);
        } else {
            days = stopDays;
            days += 128;
            currentItem.setDayStart(days);
        }
    }

    public void save() {
        if (((BaseTimingItemFragment) fragment).isRepeatChecked()) {
            // A zero mask means no day was chosen for the active mode, so the week picker is
            // reopened instead of saving.
            if (startDays == 0) {
                showToast(FunSDK.TS("Select_Starday_Closeday"));
                ((BaseTimingItemFragment) fragment).showWeekPicker();
                return;
            }
        } else {
            if (stopDays == 0) {
                showToast(FunSDK.TS("Select_Starday_Closeday"));
                ((BaseTimingItemFragment) fragment).showWeekPicker();
                return;
            }
        }
        // Days must be packed before either save path, since both send currentItem's DayStart.
        applyDays();
        if (mPos < 0) {
            saveNewItem();
        } else {
            saveEditedItem();
        }
    }

    private int startDays;
    private int stopDays;
    private List<Boolean> dayChecks;

    protected abstract I createNewItem();

    public abstract String getDaysText();

    /**
     * Every new entry is saved enabled; sendSave is the subclass hook run at this point.
     */
    private void markEnabled() {
        currentItem.setEnable(1);
        sendSave();
    }

    protected abstract void sendSave();

    public void saveNewItem() {
        markEnabled();
        if (addCallback == null) {
            addCallback = new ConfigCallbackWithHolder(this) {
                @Override
                public void onSuccess(Object o) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_s"));
                    // Position -1 tells the list presenter that an entry was appended, so it
                    // inserts at the list's last index.
                    EventBus.getDefault().post(new PostObjWrapper<I>(null, getTargetName(), -1));
                    ((BaseTimingItemFragment) fragment).goBack();
                }

                @Override
                public void onErrorCode(int id) {
                    dismissWaiting();
                    // Undoes the append so the shared list returns to its state before the add.
                    mTimingList.remove(currentItem);
                    super.onErrorCode(id);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    dismissWaiting();
                    mTimingList.remove(currentItem);
                    super.onFail(msg, msgContent);
                }
            };
        }
        // The whole list, including the new entry, is sent; a false return means a request is
        // already in flight, so the add is undone at once.
        mTimingList.add(currentItem);
        if (requestHelper.saveTiming(addCallback, mTimingList))
            showWaiting();
        else
            mTimingList.remove(currentItem);
    }

    protected abstract String getTargetName();

    public void saveEditedItem() {
        if (saveCallback == null) {
            saveCallback = new ConfigCallbackWithHolder(this) {
                @Override
                public void onSuccess(Object o) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_s"));
                    // Sends the edited position so the list presenter refreshes just that row.
                    EventBus.getDefault().post(new PostObjWrapper<I>(null, getTargetName(), mPos));
                    ((BaseTimingItemFragment) fragment).goBack();
                }

                @Override
                public void onErrorCode(int id) {
                    // Swapping again puts the original entry back into the list and the edit back
                    // into currentItem.
                    swapCurrentItem();
                    super.onErrorCode(id);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    swapCurrentItem();
                    super.onFail(msg, msgContent);
                }
            };
        }
        // Puts the edited copy into the list slot before sending; the same swap undoes it when
        // sending cannot start.
        swapCurrentItem();
        if (requestHelper.saveTiming(saveCallback, mTimingList))
            showWaiting();
        else
            swapCurrentItem();
    }

    private void swapCurrentItem() {
        I t = mTimingList.get(mPos);
        mTimingList.set(mPos, currentItem);
        currentItem = t;
    }

    public void setStartTime(int hour, int min) {
        if (currentItem == null)
            return;
        // Packed as hour * 100 + minute; for example, 8:30 becomes 830.
        int timing = hour * 100 + min;
        currentItem.setTimeStart(timing);
    }

    public void showDays(boolean isStartDays) {
        if (isStartDays) {
            ((BaseTimingItemFragment) fragment).updateWeek(startDays);
        } else {
            ((BaseTimingItemFragment) fragment).updateWeek(stopDays);
        }
    }

    public void setDays(boolean isStartDays, boolean[] dayChecks) {
        if (currentItem == null || dayChecks == null)
            return;
        int day = 0;
        for (int i=0; i<dayChecks.length; i++) {
            // Check i sets bit i, so checks true, false, true give 1 + 4 = 5.
            day += (dayChecks[i] ? 1 : 0) << i;
        }
        if (isStartDays) {
            startDays = day;
        } else {
            stopDays = day;
        }
        ((BaseTimingItemFragment) fragment).updateWeek(day);
    }

    public int getStartTime() {
        if (currentItem == null)
            return 0;
        return currentItem.getTimeStart();
    }

    protected abstract TimingRequestHelper createRequest(String devMac, String subSn, int modelType);

    public List<Boolean> getDayChecks(boolean isStartDays) {
        if (currentItem == null)
            return null;
        int days;
        if (isStartDays) {
            days = startDays;
        } else {
            days = stopDays;
        }

        // One list is reused across calls, so a caller holding an earlier result sees it
        // overwritten; only bits 0-6 are read.
        if (dayChecks == null) {
            dayChecks = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                dayChecks.add((days >> i & 0x1) == 1);
            }
        } else {
            for (int i = 0; i < 7; i++) {
                dayChecks.set(i, (days >> i & 0x1) == 1);
            }
        }
        return dayChecks;
    }

    protected abstract void bindItem(I item);

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestHelper != null)
            requestHelper.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
