/*
 * Backs the main screen's two switches, one for the linkage with trigger 1 and one for trigger 0.
 * loadLinkage fetches the device's linkage list. updateLinkages picks out those two entries, and
 * updateEnableState shows their enable flags. To edit an entry, sendEditRequest posts a JSON copy
 * of the list as a sticky event for LinkageGeneralItemPresenter. After that screen saves, it posts
 * the list back to receiveModifyLinkage. Toggling a switch changes the entry object in place, and
 * since that object lives in linkageList, the whole list is saved.
 */
package com.smarthome.module.linkcenter.module.generalsensor.presenter;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralLinkage;
import com.smarthome.module.linkcenter.module.generalsensor.entity.GeneralLinkageList;
import com.smarthome.module.linkcenter.module.generalsensor.request.GeneralLinkageRequest;
import com.smarthome.module.linkcenter.module.generalsensor.ui.LinkageMainActivity;
import com.mobile.myeye.config2.AppState;
import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageMainPresenter extends ActivityPresenter<LinkageMainActivity> implements ResultParser.ResultListener {
    /**
     * Both entry fields point at objects inside linkageList, so changing them changes the list
     * that gets saved.
     */
    private GeneralLinkage triggerOneLinkage;
    private GeneralLinkage triggerZeroLinkage;
    private GeneralLinkageList linkageList;
    private GeneralLinkageRequest linkageRequest;
    private CallbackHolder.Callback<GeneralLinkageList> loadCallback;
    private CallbackHolder.Callback<GeneralLinkageList> saveCallback;

    public LinkageMainPresenter(LinkageMainActivity activity) {
        this.activity = activity;
        this.linkageRequest = new GeneralLinkageRequest(AppState.getInstance().currentDevId);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void receiveModifyLinkage(PostObjWrapper<GeneralLinkageList> wrapper) {
        if (wrapper == null || wrapper.getPostObj() == null) return;
        // Only wrappers addressed to this class name are taken, as posted by the item presenter's
        // save success.
        if (!this.getClass().getSimpleName().equals(wrapper.getTargetName())) return;
        linkageList = wrapper.getPostObj();
        updateLinkages();
    }

    public void loadLinkage() {
        if (loadCallback == null) {
            loadCallback = new CallbackHolder.Callback<GeneralLinkageList>() {
                @Override
                public void onSuccess(GeneralLinkageList result) {
                    onLoaded(result);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    dismissWaiting();
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int code) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_f"));
                }

                private void onLoaded(GeneralLinkageList list) {
                    linkageList = list;
                    updateLinkages();
                }
            };
        }
        // The waiting indicator is shown only when a request was actually issued; a call made
        // while one is in flight returns false.
        if (linkageRequest.requestLinkage(loadCallback)) {
            showWaiting();
        }
    }

    private void updateLinkages() {
        // The fields are not reset first: if a new list lacks trigger 1 or 0, the earlier entry
        // object stays. For duplicate triggers, the last entry wins.
        for (int i = 0; i < linkageList.size(); i++) {
            if (linkageList.get(i).getGeneralEvent().getGeneralSensor().getTrigger() == 1) {
                triggerOneLinkage = linkageList.get(i);
            }
            if (linkageList.get(i).getGeneralEvent().getGeneralSensor().getTrigger() == 0) {
                triggerZeroLinkage = linkageList.get(i);
            }
        }
        updateEnableState();
    }

    private void updateEnableState() {
        // A switch is on only when its entry exists, has an event and has enable equal to 1; any
        // other value counts as off.
        boolean openEnabled = triggerOneLinkage != null
                && triggerOneLinkage.getGeneralEvent() != null
                && triggerOneLinkage.getGeneralEvent().getEnable() == 1;
        boolean closeEnabled = triggerZeroLinkage != null
                && triggerZeroLinkage.getGeneralEvent() != null
                && triggerZeroLinkage.getGeneralEvent().getEnable() == 1;
        activity.setCheckedState(openEnabled, closeEnabled);
        // The waiting indicator is dismissed here, which also ends the waiting shown by load and
        // save.
        dismissWaiting();
    }

    public void sendEditRequest(int trigger) {
        if (linkageList == null || linkageList.size() == 0) return;
        // Serialising to JSON gives the edit screen its own copy, so this list stays unchanged
        // until that screen saves and posts back. The trigger travels as the wrapper's pos.
        EventBus.getDefault().postSticky(new PostObjWrapper<>(JSON.toJSONString(linkageList), LinkageGeneralItemPresenter.class.getSimpleName(), trigger));
    }

    public void setLinkageEnabled(boolean enabled, int trigger) {
        // Entries missing an event or sensor are left alone with no save. A trigger other than 0
        // or 1 changes nothing but still saves the list.
        if (trigger == 1) {
            if (triggerOneLinkage == null || triggerOneLinkage.getGeneralEvent() == null
                    || triggerOneLinkage.getGeneralEvent().getGeneralSensor() == null) {
                return;
            }
            triggerOneLinkage.getGeneralEvent().setEnable(enabled ? 1 : 0);
        } else if (trigger == 0) {
            if (triggerZeroLinkage == null || triggerZeroLinkage.getGeneralEvent() == null
                    || triggerZeroLinkage.getGeneralEvent().getGeneralSensor() == null) {
                return;
            }
            triggerZeroLinkage.getGeneralEvent().setEnable(enabled ? 1 : 0);
        }
        saveLinkage();
    }

    public boolean isTriggerOneEmpty() {
        return triggerOneLinkage == null || triggerOneLinkage.getGeneralEvent() == null
                || triggerOneLinkage.getGeneralEvent().getGeneralSensor() == null;
    }

    public boolean isTriggerZeroEmpty() {
        return triggerZeroLinkage == null || triggerZeroLinkage.getGeneralEvent() == null
                || triggerZeroLinkage.getGeneralEvent().getGeneralSensor() == null;
    }

    private void saveLinkage() {
        if (saveCallback == null) {
            saveCallback = new CallbackHolder.Callback<GeneralLinkageList>() {
                @Override
                public void onSuccess(GeneralLinkageList result) {
                    onSaveSucceeded(result);
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    dismissWaiting();
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int code) {
                    dismissWaiting();
                    showToast(FunSDK.TS("save_f"));
                }

                // Does not dismiss waiting itself; updateEnableState redraws both switches from
                // the in-memory flags and dismisses it.
                private void onSaveSucceeded(GeneralLinkageList result) {
                    showToast(FunSDK.TS("save_s"));
                    updateEnableState();
                }
            };
        }
        if (linkageRequest.setLinkage(saveCallback, linkageList)) {
            showWaiting();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (linkageRequest != null) {
            linkageRequest.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }
}
