/*
 * Runs five operations on the sub-devices of one LinkCenter device identified by mSn: fetching two
 * device lists, adding, renaming and deleting. Each operation lazily creates one request entity
 * and one callback on first use and reuses both afterwards. A call therefore only refreshes the
 * entity's parameters and starts requestGet or requestSet. While an entity reports isSending, the
 * method returns false and leaves its parameters untouched. Failures reach the listener tagged
 * with an operation number from 1 to 5. List results are posted to EventBus, and edit results go
 * to the listener.
 */
package com.smarthome.module.linkcenter.operation;

import android.os.Message;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.entity.LinkCenterDevAdd;
import com.smarthome.module.linkcenter.entity.LinkCenterDevDel;
import com.smarthome.module.linkcenter.entity.LinkCenterDevName;
import com.smarthome.module.linkcenter.entity.LinkedNorDevList;
import com.smarthome.module.linkcenter.entity.NorDevList;

import org.greenrobot.eventbus.EventBus;

/**
 * 子设备操作
 */
public class DevController extends ResultParser {

    public DevController(String sn, ResultListener listener) {
        mSn = sn;
        this.listener = listener;
    }

    /**
     * Returns true when a fetch was started, or false if the previous fetch of this list is still
     * sending. The result arrives later through listCallback.
     */
    public boolean getNorDevList() {
        if (norDevList == null) {
            norDevList = new NorDevList(mSn);
        }
        // Built once and kept. It checks listener each time it fires, so clearing listener later
        // mutes its failure reports.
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
                    // Success goes to the default EventBus through post, not through listener, so it
                    // is still delivered after onDestory has cleared listener.
                    EventBus.getDefault().post(o);
                }
            };
        }

        if (norDevList.isSending()) {
            return false;
        }

        norDevList.requestGet(listCallback);
        return true;
    }

    /**
     * Returns false without storing pos, sn, password or type when an add is still sending. The
     * callbacks read pos and type back from devAdd, and the guard stops a new call from
     * overwriting them while isSending is true. So they report the values of the request being
     * answered. Example: addDevice(3, ...) followed by addDevice(7, ...) while the first is
     * pending returns false, and the result reports pos 3.
     */
    public boolean addDevice(int pos, String sn, String password, int type) {
        // Encryption, login type and user name are set once when the entity is created; only the
        // per-call fields below change.
        if (devAdd == null) {
            devAdd = new LinkCenterDevAdd(mSn);
            devAdd.setEncryptType("MD5");
            devAdd.setLoginType("DVRIP-FutureHome");
            devAdd.setUserName("admin");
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
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 2, devAdd.getPos(), devAdd.getType()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(devAdd.getPos(), 2, devAdd.getType()), null);
                    }
                }
            };
        }

        if (devAdd.isSending()) {
            return false;
        }

        devAdd.setType(type);
        devAdd.setPos(pos);
        devAdd.setPassWord(password);
        devAdd.setSn(sn);
        devAdd.requestSet(addCallback);
        return true;
    }

    public boolean getLinkedNorDevList() {
        if (linkedNorDevList == null) {
            linkedNorDevList = new LinkedNorDevList(mSn);
        }

        if (linkedListCallback == null) {
            linkedListCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(3, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResult(new ResultFail(errorCode, 3));
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    EventBus.getDefault().post(o);
                }
            };
        }

        if (linkedNorDevList.isSending()) {
            return false;
        }

        linkedNorDevList.requestGet(linkedListCallback);
        return true;
    }

    /**
     * Uses this.devName for the entity because the parameter devName shadows the field. The
     * callbacks reach it as DevController.this.devName.
     */
    public boolean renameDevice(int pos, String sn, String devName) {
        if (this.devName == null) {
            this.devName = new LinkCenterDevName(mSn);
        }

        if (renameCallback == null) {
            renameCallback = new CallbackHolder.Callback() {

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(4, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    // Reports -1 rather than the received errorCode, together with operation 4 and
                    // the entity's position.
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(-1, 4, DevController.this.devName.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    // Passes the name stored on the entity, which is the name the finished request
                    // sent.
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(DevController.this.devName.getPos(),
                                4, DevController.this.devName.getDevName()), null);
                    }
                }
            };
        }

        if (this.devName.isSending()) {
            return false;
        }

        this.devName.setSn(sn);
        this.devName.setPos(pos);
        this.devName.setDevName(devName);
        this.devName.requestSet(renameCallback);
        return true;
    }

    /**
     * Same guard as the other edits: returns false while a delete is pending, otherwise stores pos
     * and sn and starts the request.
     */
    public boolean deleteDevice(int pos, String sn) {
        if (devDel == null) {
            devDel = new LinkCenterDevDel(mSn);
        }

        if (deleteCallback == null) {
            deleteCallback = new CallbackHolder.Callback() {

                @Override
                public void onFail(Message msg, MsgContent msgContent) {
                    if (listener != null) {
                        listener.handleErrorCode(5, msg, msgContent);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    // Like rename, reports -1 in place of errorCode, together with operation 5 and
                    // the entity's position.
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(-1, 5, devDel.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(devDel.getPos(), 5, null), null);
                    }
                }
            };
        }

        if (devDel.isSending()) {
            return false;
        }

        devDel.setPos(pos);
        devDel.setSn(sn);
        devDel.requestSet(deleteCallback);
        return true;
    }

    /**
     * Clears listener first so later edit replies and failures are dropped. It then calls
     * onDestory on each entity that was created; entities never used are still null and are
     * skipped.
     */
    public void onDestory() {
        listener = null;

        if (norDevList != null) {
            norDevList.onDestory();
        }

        if (devAdd != null) {
            devAdd.onDestory();
        }

        if (linkedNorDevList != null) {
            linkedNorDevList.onDestory();
        }

        if (devName != null) {
            devName.onDestory();
        }

        if (devDel != null) {
            devDel.onDestory();
        }
    }

    private String mSn;
    private NorDevList norDevList;
    private LinkCenterDevAdd devAdd;
    private LinkedNorDevList linkedNorDevList;
    private LinkCenterDevName devName;
    private LinkCenterDevDel devDel;

    /**
     * Each callback is created on the first call of its operation and reused for every later
     * request of that operation.
     */
    private CallbackHolder.Callback listCallback;
    private CallbackHolder.Callback addCallback;
    private CallbackHolder.Callback linkedListCallback;
    private CallbackHolder.Callback renameCallback;
    private CallbackHolder.Callback deleteCallback;
}
