/*
 * Manages the super linkage entries of one LinkCenter device: fetching the list, adding, changing
 * and deleting an entry. Request entities and callbacks are created on first use and reused. Each
 * call returns false while its entity is still sending. Add and change share editLinkageList and
 * its position, so they block each other. Failures carry operation numbers 1 to 4. The fetched
 * list is posted to EventBus, and edit outcomes go to the listener.
 */
package com.smarthome.module.linkcenter.operation;

import android.os.Message;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.entity.DeleteItem;
import com.smarthome.module.linkcenter.entity.DeleteLinkage;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkage;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperLinkageList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SuperLinkageController extends ResultParser {

    public SuperLinkageController(String sn, ResultListener listener) {
        mSn = sn;
        this.listener = listener;
    }

    /**
     * Returns true when a fetch was started, or false if one is still sending.
     */
    public boolean getSuperLinkageList() {
        if (superLinkageList == null) {
            superLinkageList = new LinkCenterSuperLinkageList(mSn);
        }

        // Built once. Its failures use operation number 1 and reach the listener only while it is
        // set.
        if (listCallback == null) {
            listCallback = new CallbackHolder.Callback() {

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(1, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // Reports the received errorCode.
                        listener.handleResult(new ResultFail(errorCode, 1));
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    // List results go to the default EventBus through post rather than to the
                    // listener, so onDestory does not silence them.
                    EventBus.getDefault().post(o);
                }
            };
        }

        if (superLinkageList.isSending()) {
            return false;
        }

        superLinkageList.requestGet(listCallback);
        return true;
    }

    /**
     * Shares editLinkageList with changeLinkage; whichever runs first creates it with an empty
     * list.
     */
    public boolean addLinkage(LinkCenterSuperLinkage linkage) {
        if (editLinkageList == null) {
            editLinkageList = new LinkCenterSuperLinkageList(mSn);
            List<LinkCenterSuperLinkage> superLinkages = new ArrayList<LinkCenterSuperLinkage>();
            editLinkageList.setLinkCenterSuperLinkageList(superLinkages);
        }

        // The list is emptied before the isSending check below, so it is cleared even when this
        // call then returns false because an edit is still sending.
        editLinkageList.getLinkCenterSuperLinkageList().clear();

        if (addCallback == null) {
            addCallback = new CallbackHolder.Callback() {

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(2, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // The position comes from the shared edit entity. addLinkage never sets
                        // it, so it is the value the last changeLinkage stored, or the entity's
                        // initial one.
                        listener.handleResultWithMsg(new ResultFail(errorCode, 2, editLinkageList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(editLinkageList.getPos(), 2), null);
                    }
                }
            };
        }

        if (editLinkageList.isSending()) {
            return false;
        }

        // The caller's linkage is sent as the only entry, and no function is set on it here.
        editLinkageList.getLinkCenterSuperLinkageList().add(linkage);
        editLinkageList.requestSet(addCallback);
        return true;
    }

    /**
     * One DeleteItem with function DELETE is built once and reused, and each call replaces only
     * its ordinal and the entity position. Example: deleteLinkage(0, 5) sends ordinal 5, and its
     * reply reports position 0.
     */
    public boolean deleteLinkage(int pos, int ordinal) {
        if (deleteLinkage == null) {
            deleteLinkage = new DeleteLinkage(mSn);
            List<DeleteItem> list = new ArrayList<DeleteItem>();
            DeleteItem deleteItem = new DeleteItem();
            deleteItem.setFunc("DELETE");
            list.add(deleteItem);
            deleteLinkage.setDeleteLinkage(list);
        }

        if (deleteCallback == null) {
            deleteCallback = new CallbackHolder.Callback() {

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(3, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 3, deleteLinkage.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(deleteLinkage.getPos(), 3), null);
                    }
                }
            };
        }

        // Returns false before pos or ordinal are written, so a pending delete keeps the values
        // its reply will report.
        if (deleteLinkage.isSending()) {
            return false;
        }

        deleteLinkage.setPos(pos);
        DeleteItem deleteItem = deleteLinkage.getDeleteLinkage().get(0);
        deleteItem.setOrdinal(ordinal);
        deleteLinkage.requestSet(deleteCallback);
        return true;
    }

    /**
     * Uses the same shared entity and guard as addLinkage, so a pending add also makes this return
     * false.
     */
    public boolean changeLinkage(int pos, LinkCenterSuperLinkage linkageItem) {
        if (editLinkageList == null) {
            editLinkageList = new LinkCenterSuperLinkageList(mSn);
            List<LinkCenterSuperLinkage> superLinkages = new ArrayList<LinkCenterSuperLinkage>();
            editLinkageList.setLinkCenterSuperLinkageList(superLinkages);
        }

        // Emptied before the guard, as in addLinkage.
        editLinkageList.getLinkCenterSuperLinkageList().clear();

        if (changeCallback == null) {
            changeCallback = new CallbackHolder.Callback() {

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(4, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 4, editLinkageList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(editLinkageList.getPos(), 4), null);
                    }
                }
            };
        }

        if (editLinkageList.isSending()) {
            return false;
        }

        // The position is stored on the shared entity, where both the change callbacks and any
        // later add's callbacks read it.
        editLinkageList.setPos(pos);
        editLinkageList.getLinkCenterSuperLinkageList().add(linkageItem);
        editLinkageList.requestSet(changeCallback);
        return true;
    }

    /**
     * Clears listener first so callbacks that fire afterwards report nothing to it, then destroys
     * each entity that was created.
     */
    public void onDestory() {
        listener = null;

        if (superLinkageList != null) {
            superLinkageList.onDestory();
        }

        if (editLinkageList != null) {
            editLinkageList.onDestory();
        }

        if (deleteLinkage != null) {
            deleteLinkage.onDestory();
        }
    }

    private String mSn;
    private LinkCenterSuperLinkageList superLinkageList;
    /**
     * Separate from superLinkageList, so fetching and editing have independent isSending guards.
     */
    private LinkCenterSuperLinkageList editLinkageList;

    private DeleteLinkage deleteLinkage;

    private CallbackHolder.Callback listCallback;
    private CallbackHolder.Callback addCallback;
    private CallbackHolder.Callback deleteCallback;
    private CallbackHolder.Callback changeCallback;
}
