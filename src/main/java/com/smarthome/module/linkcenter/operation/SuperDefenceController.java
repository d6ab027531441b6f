/*
 * Manages the super defence entries of one LinkCenter device: fetching the list, adding, changing
 * and deleting an entry. Each operation builds its request entity and callback on first use and
 * reuses them. A call returns false, changing nothing, while its entity is still sending. Add and
 * change share one edit entity, defenceEditList, so they block each other and share its position
 * field. Failures are tagged 1 to 4 by operation. The list result is posted to EventBus, and edit
 * results go to the listener.
 */
package com.smarthome.module.linkcenter.operation;

import android.os.Message;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.entity.DeleteDefence;
import com.smarthome.module.linkcenter.entity.DeleteItem;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefence;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefenceList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SuperDefenceController extends ResultParser {

    public SuperDefenceController(String sn, ResultListener listener) {
        mSn = sn;
        this.listener = listener;
    }

    /**
     * Returns true if a fetch was started, or false if the previous one is still sending.
     */
    public boolean getDefenceList() {
        if (defenceList == null) {
            defenceList = new LinkCenterSuperDefenceList(mSn);
        }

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
                    // Reports the errorCode it received, like the edit callbacks.
                    if (listener != null) {
                        listener.handleResult(new ResultFail(errorCode, 1));
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    // The list result goes to the default EventBus through post, not to the
                    // listener. It is delivered whether or not listener is set, so onDestory does
                    // not silence it.
                    EventBus.getDefault().post(o);
                }
            };
        }

        if (defenceList.isSending()) {
            return false;
        }

        defenceList.requestGet(listCallback);
        return true;
    }

    /**
     * defenceEditList is created with an empty list here or in changeDefence, whichever runs
     * first. Both methods fill it with a single entry per request.
     */
    public boolean addDefence(LinkCenterSuperDefence defence) {
        if (defenceEditList == null) {
            defenceEditList = new LinkCenterSuperDefenceList(mSn);
            List<LinkCenterSuperDefence> defences = new ArrayList<LinkCenterSuperDefence>();
            defenceEditList.setLinkCenterSuperDefenceList(defences);
        }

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
                    // Reads the position from the shared edit entity. addDefence never sets it, so
                    // it holds whatever the last changeDefence stored, or the entity's initial
                    // value.
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 2, defenceEditList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(defenceEditList.getPos(), 2), null);
                    }
                }
            };
        }

        // Checked before the list is touched, so a rejected call leaves the pending request's
        // entry in place.
        if (defenceEditList.isSending()) {
            return false;
        }

        // Sets the function on the caller's own object. The list is then emptied so that only this
        // one entry is sent.
        defence.setFunc("ADD");
        defenceEditList.getLinkCenterSuperDefenceList().clear();
        defenceEditList.getLinkCenterSuperDefenceList().add(defence);
        defenceEditList.requestSet(addCallback);
        return true;
    }

    /**
     * The single DeleteItem built here with function DELETE is reused, and each call replaces only
     * its ordinal and the entity position. Example: deleteDefence(2, 9) sends ordinal 9, and its
     * reply reports position 2.
     */
    public boolean deleteDefence(int pos, int ordinal) {
        if (deleteDefence == null) {
            deleteDefence = new DeleteDefence(mSn);
            List<DeleteItem> list = new ArrayList<DeleteItem>();
            DeleteItem deleteItem = new DeleteItem();
            deleteItem.setFunc("DELETE");
            list.add(deleteItem);
            deleteDefence.setDeleteDefence(list);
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
                        listener.handleResultWithMsg(new ResultFail(errorCode, 3, deleteDefence.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(deleteDefence.getPos(), 3), null);
                    }
                }
            };
        }

        // Returns false before pos and ordinal are written, so a pending delete's reply still
        // reports its own position.
        if (deleteDefence.isSending()) {
            return false;
        }

        deleteDefence.setPos(pos);
        DeleteItem deleteItem = deleteDefence.getDeleteDefence().get(0);
        deleteItem.setOrdinal(ordinal);
        deleteDefence.requestSet(deleteCallback);
        return true;
    }

    /**
     * Uses the same entity and guard as addDefence, so this returns false if either an add or a
     * change is still sending.
     */
    public boolean changeDefence(int pos, LinkCenterSuperDefence defence) {
        if (defenceEditList == null) {
            defenceEditList = new LinkCenterSuperDefenceList(mSn);
            List<LinkCenterSuperDefence> defences = new ArrayList<LinkCenterSuperDefence>();
            defenceEditList.setLinkCenterSuperDefenceList(defences);
        }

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
                        listener.handleResultWithMsg(new ResultFail(errorCode, 4, defenceEditList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(defenceEditList.getPos(), 4), null);
                    }
                }
            };
        }

        if (defenceEditList.isSending()) {
            return false;
        }

        defence.setFunc("CHANGE");
        defenceEditList.getLinkCenterSuperDefenceList().clear();
        // pos is stored on the shared entity, where the change callbacks and any later add's
        // callbacks read it.
        defenceEditList.setPos(pos);
        defenceEditList.getLinkCenterSuperDefenceList().add(defence);
        defenceEditList.requestSet(changeCallback);
        return true;
    }

    /**
     * Drops the listener so edit and failure callbacks stop reporting, then destroys the list,
     * edit and delete entities if they were created.
     */
    public void onDestory() {
        listener = null;
        if (defenceList != null) {
            defenceList.onDestory();
        }

        if (defenceEditList != null) {
            defenceEditList.onDestory();
        }

        if (deleteDefence != null) {
            deleteDefence.onDestory();
        }
    }

    private String mSn;
    private LinkCenterSuperDefenceList defenceList;
    /**
     * Kept apart from defenceList, so a fetch and an edit have independent isSending guards.
     */
    private LinkCenterSuperDefenceList defenceEditList;

    private DeleteDefence deleteDefence;

    private CallbackHolder.Callback listCallback;
    private CallbackHolder.Callback addCallback;
    private CallbackHolder.Callback deleteCallback;
    private CallbackHolder.Callback changeCallback;
}
