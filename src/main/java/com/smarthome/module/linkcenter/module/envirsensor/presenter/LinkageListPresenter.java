/*
 * Loads a sensor's linkage list and deletes or toggles entries. It changes the in-memory list
 * first, then sends the whole list back through LinkageRequester. editPosition, editedLinkage and
 * wasSingle hold the one pending change, so each callback can undo it on failure or update the
 * fragment on success. editLinkage hands this same list object to LinkageItemPresenter as a sticky
 * event. After a save, that presenter reports back through receiveItem.
 */
package com.smarthome.module.linkcenter.module.envirsensor.presenter;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.FragmentPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkage;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirLinkageList;
import com.smarthome.module.linkcenter.module.envirsensor.request.LinkageRequester;
import com.smarthome.module.linkcenter.module.envirsensor.ui.LinkageListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinkageListPresenter extends FragmentPresenter<LinkageListFragment> implements ResultParser.ResultListener {
    private LinkageRequester linkageRequester;
    private int editPosition;
    private List<EnvirLinkage> linkages;
    /**
     * Entry before the pending change, used to roll back a failed delete or toggle.
     */
    private EnvirLinkage editedLinkage;
    /**
     * True when the deleted linkage was the only one; that entry is then sent with enable -1
     * instead of being removed from the list.
     */
    private boolean wasSingle;
    private CallbackHolder.Callback<EnvirLinkageList> linkageListCallback;
    private CallbackHolder.Callback deleteCallback;
    private CallbackHolder.Callback toggleCallback;

    public LinkageListPresenter(LinkageListFragment fragment) {
        this.fragment = fragment;
        linkageRequester = new LinkageRequester(AppState.getInstance().currentDevId);
        EventBus.getDefault().register(this);
    }

    @Override
    public void handleResultWithMsg(Object infoArray, String jsonName) {

    }

    @Override
    public void handleResult(Object model) {

    }

    @Override
    public void handleErrorCode(int errCode, Message msg, MsgContent msgContent) {

    }

    /**
     * The callback is built once. On success it sorts the loaded linkages by ascending ordinal,
     * keeps them as the shared list and hands them to the fragment.
     */
    public void loadLinkages(String subSN) {
        if(linkageListCallback == null) {
            linkageListCallback = new CallbackHolder.Callback<EnvirLinkageList>() {
                @Override
                public void onSuccess(EnvirLinkageList listEntity) {
                    dismissWaiting();
                    linkages = listEntity.getEnvirLinkageList();
                    Collections.sort(linkages, new Comparator<EnvirLinkage>() {
                        @Override
                        public int compare(EnvirLinkage lhs, EnvirLinkage rhs) {
                            return lhs.getOrdinal() - rhs.getOrdinal();
                        }
                    });
                    fragment.setData(linkages);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    handleFailure(msg, msgContent);
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")));
                }
            };
        }
        showWaiting();
        linkageRequester.fetchLinkages(linkageListCallback, subSN);
    }

    public void deleteLinkage(int position) {
        if(deleteCallback == null) {
            deleteCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object o) {
                    dismissWaiting();
                    onDeleteResult(true);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    handleMsgAndDismiss(msg, msgContent, false);
                    onDeleteResult(false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    onDeleteResult(false);
                }
            };
        }
        showWaiting();
        editPosition = position;
        // With a single linkage the list is not emptied before sending. A JSON copy marked enable
        // -1 takes its place, and the entry is removed locally only after success.
        if(linkages.size() == 1) {
            wasSingle = true;
            editedLinkage = linkages.get(position);
            EnvirLinkage item = JSON.parseObject(JSON.toJSONString(editedLinkage), EnvirLinkage.class);
            item.setEnable(-1);
            linkages.set(position, item);
        } else {
            wasSingle = false;
            // Removed before sending. If the request fails, it is re-added at its old position.
            editedLinkage = linkages.remove(position);
        }
        // The whole list is sent; the request carries no separate position for the deleted item.
        linkageRequester.appendLinkages(deleteCallback, linkages);
    }

    /**
     * On failure, a single entry is set back over its copy and a removed entry is reinserted at
     * its old index. On success, only the single case still needs its local removal before the
     * fragment row goes.
     */
    private void onDeleteResult(boolean success) {
        if(!success) {
            if(wasSingle) {
                linkages.set(editPosition, editedLinkage);
            } else {
                linkages.add(editPosition, editedLinkage);
            }
            showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")));
        } else {
            if(wasSingle) {
                linkages.remove(editPosition);
            }
            fragment.removeItem(editPosition);
            showToast(FunSDK.TS("delete_s"));
        }
    }

    public void setLinkageEnabled(int position, boolean enabled) {
        if(toggleCallback == null) {
            toggleCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object o) {
                    dismissWaiting();
                    onToggleResult(true);
                }

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    handleMsgAndDismiss(msg, msgContent, false);
                    onToggleResult(false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    onToggleResult(false);
                }
            };
        }
        showWaiting();
        editPosition = position;
        // A JSON copy is changed so the original object stays intact; set returns the previous
        // entry, which is kept for rollback.
        EnvirLinkage item = JSON.parseObject(JSON.toJSONString(linkages.get(position)), EnvirLinkage.class);
        item.setEnable(enabled ? 1 : 0);
        editedLinkage = linkages.set(position, item);
        linkageRequester.appendLinkages(toggleCallback, linkages);
    }

    private void onToggleResult(boolean success) {
        if(!success) {
            linkages.set(editPosition, editedLinkage);
            showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")));
        } else {
            fragment.refreshItem(editPosition);
            showToast(FunSDK.TS("save_s"));
        }
    }

    @Subscribe
    public void receiveItem(PostObjWrapper obj) {
        if(!obj.getTargetName().equals(getClass().getSimpleName())) {
            return;
        }
        int position = obj.getPos();
        if(position  == -1) {
            fragment.refreshItem(linkages.size() - 1);
        } else {
            fragment.refreshItem(position);
        }
    }

    /**
     * Caps the list at ten linkages; a list not yet loaded counts as zero.
     */
    public boolean isLinkageLimitReached() {
        int size = linkages == null ? 0 : linkages.size();
        return size >= 10;
    }

    public void editLinkage(int position) {
        // LinkageItemPresenter appends to or replaces entries in this exact list, so it must exist
        // even before any load.
        if(linkages == null) linkages = new ArrayList<>();
        // Sticky, so LinkageItemPresenter gets it when it registers; position -1 asks for a new
        // linkage.
        EventBus.getDefault().postSticky(new PostObjWrapper<List<EnvirLinkage>>(linkages, LinkageItemPresenter.class.getSimpleName(), position));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(linkageRequester != null) {
            // Drops the requester's list so no later call reuses it.
            linkageRequester.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }

}
