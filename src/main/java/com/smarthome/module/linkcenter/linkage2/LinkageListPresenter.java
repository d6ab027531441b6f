/*
 * Loads the linkage list for the current device and handles enabling, disabling, deleting and
 * opening linkages for edit. Loading goes through SuperLinkageController, and the list arrives on
 * EventBus in responseGetLinkageList. Editing posts the chosen linkage as a sticky JSON wrapper
 * for LinkageItemPresenter, and receiveEditItem takes the saved copy back, appending it for
 * position -2 or replacing the entry at its index. Toggle and delete requests carry their list
 * position, which returns on the result and picks the entry to restore or remove.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterLinkageActivity;
import com.smarthome.module.linkcenter.operation.SuperLinkageController;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkage;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkageList;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageListPresenter extends ActivityPresenter<LinkCenterLinkageActivity> implements ResultParser.ResultListener {

    private LinkCenterSuperLinkageList linkageList;
    private SuperLinkageController linkageModel;

    public LinkageListPresenter(LinkCenterLinkageActivity activity) {
        this.activity = activity;
        linkageModel = new SuperLinkageController(AppState.getInstance().currentDevId, this);
        EventBus.getDefault().register(this);
    }

    /**
     * 编辑一个已存在的联动对象
     */
    public void editItem(int pos) {
        if (!isValidIndex(pos)) return;
        // Sent as a JSON string so the edit screen parses its own copy, and sticky so it is still
        // pending when the edit presenter registers.
        EventBus.getDefault().postSticky(new PostObjWrapper<>(JSON.toJSONString(linkageList.get(pos)), LinkageItemPresenter.class.getSimpleName()));
    }

    private boolean isValidIndex(int pos) {
        if (linkageList == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return false;
        }
        // A missing entry is treated like a missing list: a toast and no action.
        if (linkageList.get(pos) == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return false;
        }
        return true;
    }

    public void loadLinkages() {
        showWaiting();
        linkageModel.getSuperLinkageList();
    }

    @Subscribe
    public void responseGetLinkageList(LinkCenterSuperLinkageList list) {
        dismissWaiting();
        linkageList = list;
        activity.setLinkages(linkageList.getLinkCenterSuperLinkageList());
    }

    @Subscribe
    public void receiveEditItem(PostObjWrapper<LinkCenterSuperLinkage> wrapper) {
        if (wrapper == null) return;
        if (!LinkageListPresenter.class.getSimpleName().equals(wrapper.getTargetName()))
            return;
        if (linkageList == null) return;
        LinkCenterSuperLinkage linkage = wrapper.getPostObj();
        // -2 表示新增的联动，否则替换对应位置
        if (wrapper.getPos() == -2) {
            linkageList.getLinkCenterSuperLinkageList().add(linkage);
        } else if (wrapper.getPos() < linkageList.size()) {
            linkageList.getLinkCenterSuperLinkageList().set(wrapper.getPos(), linkage);
        }
        activity.refreshList();
    }

    /**
     * Returns one more than the highest ordinal, or 1 when nothing is loaded; for example ordinals
     * 1, 3 and 7 give 8.
     */
    public int getNextOrdinal() {
        if (linkageList == null) return 1;
        if (linkageList.size() == 0) return 1;
        return ((LinkCenterSuperLinkage) Collections.max(linkageList.getLinkCenterSuperLinkageList(), new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareOrdinal((LinkCenterSuperLinkage) lhs, (LinkCenterSuperLinkage) rhs);
            }

            public int compareOrdinal(LinkCenterSuperLinkage o1, LinkCenterSuperLinkage o2) {
                return o1.getOrdinal() - o2.getOrdinal();
            }
        })).getOrdinal() + 1;
    }

    /**
     * The flag is flipped before the request so the switch responds at once; onToggleFail flips it
     * back if the device rejects the change.
     */
    public void setEnable(int pos, boolean enable) {
        if (!isValidIndex(pos)) {
            return;
        }
        LinkCenterSuperLinkage linkage = linkageList.get(pos);
        linkage.setEnable(enable ? 1 : 0);
        showWaitingOrHint(linkageModel.changeLinkage(pos, linkage));
    }

    private void onToggleSuccess(ResultSuccess result) {
        showToast(FunSDK.TS("save_s"));
    }

    private void onToggleFail(ResultFail result) {
        showToast(FunSDK.TS("save_f"));
        if (!isValidIndex(result.getPos())) {
            return;
        }
        LinkCenterSuperLinkage linkage = linkageList.get(result.getPos());
        // Flips between 1 and 0: 1 becomes 0 and 0 becomes 1, undoing the change made in
        // setEnable.
        linkage.setEnable(1 - linkage.getEnable());
        activity.refreshItem(result.getPos());
    }

    /**
     * Nothing is removed locally here; the entry goes only once the delete result comes back with
     * its position.
     */
    public void deleteItem(int pos) {
        if (!isValidIndex(pos)) return;
        LinkCenterSuperLinkage linkage = linkageList.get(pos);
        showWaitingOrHint(linkageModel.deleteLinkage(pos, linkage.getOrdinal()));
    }

    private void onDeleteSuccess(ResultSuccess result) {
        if (!isValidIndex(result.getPos())) {
            return;
        }
        // The result of remove decides whether the whole list is redrawn or just the one row is
        // removed.
        if (linkageList.remove(result.getPos()))
            activity.refreshList();
        else
            activity.removeItem(result.getPos());
    }

    private void onDeleteFail(ResultFail result) {
        showToast(FunSDK.TS("delete_f"));
    }

    @Override
    public void handleResult(Object object) {
        dismissWaiting();
    }

    @Override
    protected void onSuccessResult(ResultSuccess result, String jsonStr) {
        dismissWaiting();
        switch (result.getRequestCmd()) {
            case 3:
                onDeleteSuccess(result);
                break;
            case 4:
                onToggleSuccess(result);
                break;
            default:
                break;
        }
        super.onSuccessResult(result, jsonStr);
    }

    @Override
    protected void onFailResultWithMsg(ResultFail result, String jsonStr) {
        dismissWaiting();
        switch (result.getFailCmd()) {
            case 3:
                onDeleteFail(result);
                break;
            case 4:
                onToggleFail(result);
                break;
            default:
                break;
        }
        super.onFailResultWithMsg(result, jsonStr);
    }

    @Override
    public void handleResultWithMsg(Object object, String jsonStr) {
        if (object == null) {
            dismissWaiting();
            showToast(FunSDK.TS("sorry_data_exception"));
            return;
        }
        if (object instanceof ResultSuccess) {
            onSuccessResult((ResultSuccess) object, jsonStr);
        } else if (object instanceof ResultFail) {
            onFailResultWithMsg((ResultFail) object, jsonStr);
        }
    }

    @Override
    public void handleErrorCode(int errorCode, Message msg, MsgContent msgContent) {
        dismissWaiting();
        handleMsg(msg, msgContent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        linkageModel.onDestory();
        // Clears a sticky edit request that no edit screen consumed, so it cannot reach a later
        // LinkageItemPresenter.
        PostObjWrapper innerMsg = EventBus.getDefault().getStickyEvent(PostObjWrapper.class);
        if (innerMsg != null) {
            EventBus.getDefault().removeStickyEvent(innerMsg);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * At 10 linkages the list counts as full; an unloaded list counts as 0.
     */
    public boolean isFull() {
        int count = linkageList == null ? 0 : linkageList.size();
        return count >= 10;
    }
}
