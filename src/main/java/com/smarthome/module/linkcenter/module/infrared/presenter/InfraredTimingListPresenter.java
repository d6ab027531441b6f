/*
 * Keeps the full infrared timing list of one device and shows the activity only the entries whose
 * remote name equals the one given at construction. Each add, update, delete or enable change
 * edits mTimingList first, sends the whole list through the controller, and rolls the change back
 * when onErrorCode reports failure; onFail only reports the message. The rollback reads timing,
 * oldTiming, deletingLast, oldModelType and isChecked, which hold a single pending change.
 * Positions passed in index the filtered list, not mTimingList.
 */
package com.smarthome.module.linkcenter.module.infrared.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTiming;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTimingList;
import com.smarthome.module.linkcenter.module.infrared.remote.InfraredRemoteTimingController;
import com.smarthome.module.linkcenter.module.infrared.ui.InfRemTimingListActivity;

import java.util.ArrayList;
import java.util.List;

public class InfraredTimingListPresenter extends ActivityPresenter<InfRemTimingListActivity> {

    /**
     * All timings of the device, across every remote; replaced when a list is loaded and sent
     * whole on each change.
     */
    private List<InfraredRemoteTiming> mTimingList = new ArrayList<>();

    /**
     * The entry being replaced or removed, restored by the failure handlers.
     */
    private InfraredRemoteTiming oldTiming;
    /**
     * The entry being added, or the replacement entry, removed again by the failure handlers.
     */
    private InfraredRemoteTiming timing;
    private boolean isChecked;
    /**
     * True when the delete in progress keeps the entry and marks it with model type -1;
     * oldModelType keeps the value to restore.
     */
    private boolean deletingLast;
    private int oldModelType;
    /**
     * Filter key compared with each timing's remote name.
     */
    private String remoteName;
    private InfraredRemoteTimingController timingRepository;

    /**
     * Unlike loading, the constructor still creates the controller after finishing on an empty
     * deviceId.
     */
    public InfraredTimingListPresenter(InfRemTimingListActivity activity, String deviceId, String remoteName) {
        this.activity = activity;
        if (TextUtils.isEmpty(deviceId)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_LONG);
            finishActivity();
        }
        this.remoteName = remoteName;
        timingRepository = new InfraredRemoteTimingController(deviceId);
    }

    private CallbackHolder.Callback loadCallback;

    public void loadTimingList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_LONG);
            finishActivity();
        }
        if (loadCallback == null) {
            loadCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object data) {
                    // The controller's success data is cast to the list type with no check.
                    InfraredRemoteTimingList timingList = (InfraredRemoteTimingList) data;
                    onTimingListLoaded(timingList);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleFailure(msg, ex);
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    // A load error closes the screen, since there is nothing to show.
                    showToast(FunSDK.TS("I'm sorry to get the data failed"));
                    finishActivity();
                }
            };
        }

        showMessageAndDismiss(FunSDK.TS("socket_loading"));
        // A false return means nothing was sent, so the waiting message is dismissed immediately.
        if (!timingRepository.fetchTimingList(deviceId, loadCallback)) {
            dismissWaiting();
        }
    }

    /**
     * Replaces the local list with the loaded one, then gives the activity the filtered entries.
     */
    public void onTimingListLoaded(InfraredRemoteTimingList timingList) {
        mTimingList = timingList.getRemoteTimingList();
        getTimingsForRemote();
        activity.updateTimingList(getTimingsForRemote());
        dismissWaiting();
    }

    /**
     * Keeps the order of mTimingList. For example, with remotes TV, Fan, TV and remoteName "TV",
     * the result is the first and third entries, so position 1 means index 2 of the full list.
     */
    private List<InfraredRemoteTiming> getTimingsForRemote() {
        List<InfraredRemoteTiming> timings = new ArrayList<>();
        for (int i = 0; i < mTimingList.size(); i++) {
            InfraredRemoteTiming rt = mTimingList.get(i);
            if (rt.getRemote().getRemoteName().equals(remoteName)) {
                timings.add(rt);
            }
        }
        return timings;
    }

    private CallbackHolder.Callback addCallback;

    public void addTiming(InfraredRemoteTiming timing) {
        if (addCallback == null) {
            addCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object data) {
                    onAddFinished(true);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    onAddFinished(false);
                }
            };
        }
        showMessageAndDismiss(FunSDK.TS("sending_wait"));
        this.timing = timing;
        // Appended before sending, so the request includes the new entry; onAddFinished removes it
        // if the send fails.
        mTimingList.add(timing);
        if (!timingRepository.sendTimingList(mTimingList, addCallback)) {
            dismissWaiting();
        }
    }

    public void onAddFinished(boolean succeeded) {
        if (!succeeded) {
            showToast(FunSDK.TS("sorry_set_fail"));
            mTimingList.remove(timing);
        }
        getTimingsForRemote();
        activity.updateTimingList(getTimingsForRemote());
        dismissWaiting();
    }

    private CallbackHolder.Callback updateCallback;

    public void updateTiming(InfraredRemoteTiming timing, int position) {
        if (updateCallback == null) {
            updateCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object data) {
                    onUpdateFinished(true);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    onUpdateFinished(false);
                }
            };
        }
        showMessageAndDismiss(FunSDK.TS("sending_wait"));
        this.timing = timing;
        // Looked up in the filtered list. The replacement goes to the end of the full list, so the
        // order changes.
        oldTiming = getTimingsForRemote().get(position);
        mTimingList.remove(oldTiming);
        mTimingList.add(this.timing);

        if (!timingRepository.sendTimingList(mTimingList, updateCallback)) {
            dismissWaiting();
        }
    }

    public void onUpdateFinished(boolean succeeded) {
        if (!succeeded) {
            showToast(FunSDK.TS("sorry_set_fail"));
            // The old entry is appended at the end rather than at its former index.
            mTimingList.remove(timing);
            mTimingList.add(oldTiming);
        }
        getTimingsForRemote();
        activity.updateTimingList(getTimingsForRemote());
        dismissWaiting();
    }

    private CallbackHolder.Callback deleteCallback;

    public void deleteTiming(int position) {
        if (deleteCallback == null) {
            deleteCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object data) {
                    onDeleteFinished(true);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    onDeleteFinished(false);
                }
            };
        }

        showMessageAndDismiss(FunSDK.TS("sending_wait"));
        // Read before the list changes, so the failure handler can put this entry back.
        oldTiming = getTimingsForRemote().get(position);
        // The last remaining timing is kept in the list and marked with model type -1
        if (position == 0 && mTimingList.size() == 1) {
            deletingLast = true;
            oldModelType = mTimingList.get(position).getRemote().getModelType();
            mTimingList.get(position).getRemote().setModelType(-1);
        } else {
            deletingLast = false;
            mTimingList.remove(oldTiming);
        }

        if (!timingRepository.sendTimingList(mTimingList, deleteCallback)) {
            dismissWaiting();
        }
    }

    /**
     * After a last-entry delete succeeds, the marked entry is dropped locally. On failure it is
     * dropped, its model type restored, and it is appended again; a normal delete just appends
     * oldTiming again.
     */
    public void onDeleteFinished(boolean succeeded) {
        if (succeeded) {
            if (deletingLast) {
                mTimingList.remove(0);
            }
        } else {
            showToast(FunSDK.TS("sorry_set_fail"));
            if (deletingLast) {
                mTimingList.remove(0);
                oldTiming.getRemote().setModelType(oldModelType);
            }
            mTimingList.add(oldTiming);
        }
        getTimingsForRemote();
        activity.updateTimingList(getTimingsForRemote());
        dismissWaiting();
    }

    private CallbackHolder.Callback enableCallback;

    public void setTimingEnabled(int position, boolean isChecked) {
        if (enableCallback == null) {
            enableCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object data) {
                    onEnableFinished(true);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    onEnableFinished(false);
                }
            };
        }
        showMessageAndDismiss(FunSDK.TS("sending_wait"));

        this.isChecked = isChecked;
        // Both lookups return the same element, so setEnable changes it in place and oldTiming
        // sees the same change. The failure handler therefore restores the flag directly: with
        // isChecked true the send uses 1 and a failure sets 0.
        oldTiming = getTimingsForRemote().get(position);
        timing = getTimingsForRemote().get(position);
        timing.setEnable(!this.isChecked ? 0 : 1);
        mTimingList.remove(oldTiming);
        mTimingList.add(timing);
        if (!timingRepository.sendTimingList(mTimingList, enableCallback)) {
            dismissWaiting();
        }
    }

    public void onEnableFinished(boolean succeeded) {
        if (!succeeded) {
            showToast(FunSDK.TS("set_failure"));
            timing.setEnable(this.isChecked ? 0 : 1);
            mTimingList.remove(timing);
            mTimingList.add(oldTiming);
        } else {
            showToast(FunSDK.TS("set_success"));
        }
        getTimingsForRemote();
        activity.updateTimingList(getTimingsForRemote());
        dismissWaiting();
    }

    /**
     * Counts every timing of the device, not only those of this remote; at 10 or more the limit
     * toast is shown.
     */
    public boolean isTimingLimitReached() {
        if (mTimingList.size() >= 10) {
            showToast(FunSDK.TS("setting_limits"));
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller when the screen is destroyed.
        if (timingRepository != null) {
            timingRepository.onDestory();
        }
    }

}
