/*
 * Sends scenario requests for one device serial: listing, adding, changing, deleting and
 * activating. Each operation uses a request object and a callback that are built on first use and
 * then reused. Failures and device error codes from every operation, and successes of the mutating
 * ones, reach the inherited listener tagged with an operation code (1 query, 2 add, 3 delete, 4
 * change, 5 activate); the mutations also report the list position read back from the request
 * object. Add and change share one request object, so either is refused while the other is
 * sending. Call onDestory to detach the listener and release the request objects.
 */
package com.smarthome.module.linkcenter.operation;

import android.os.Message;

import com.lib.MsgContent;
import com.smarthome.base.ResultParser;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.entity.DeleteItem;
import com.smarthome.module.linkcenter.entity.DeleteScenario;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenarioList;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理联动中心的情景列表
 */
public class ScenarioController extends ResultParser {
    /**
     * Device serial handed to the constructor of every request object this controller creates.
     */
    private String mSn;

    public ScenarioController(String sn, ResultListener listener) {
        mSn = sn;
        this.listener = listener;
    }

    //////////////////////////////////查询//////////////////////////////////////////////////////////
    private CallbackHolder.Callback queryScenarioCallback;
    /**
     * Used only for the list query and kept apart from scenarioList, so a pending add or change
     * does not refuse a refresh.
     */
    private LinkCenterSuperScenarioList queryScenarioList;

    /**
     * 请求情景列表
     *
     * @return 是否正常请求
     */
    public boolean requestScenarioList() {
        // Created on the first call and kept, so its isSending state carries across calls.
        if (queryScenarioList == null) {
            queryScenarioList = new LinkCenterSuperScenarioList(mSn);
        }

        // Built once and reused for every later query; it reads listener when a reply arrives, so
        // clearing listener in onDestory stops failure reports.
        if (queryScenarioCallback == null) {
            queryScenarioCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    // Transport failures pass the Message and MsgContent straight to the listener,
                    // tagged with operation code 1.
                    if (listener != null) {
                        listener.handleErrorCode(1, msg, ex);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // A query error code is reported with code 1 and the code that came back.
                        listener.handleResult(new ResultFail(errorCode, 1));
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    // A successful query payload is posted on the default EventBus, not to
                    // the listener.
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                }
            };
        }
        // Only one query may be outstanding on this request object; a second call while it is
        // sending returns false and sends nothing.
        if (this.queryScenarioList.isSending())
            return false;

        // requestGet reads the list; the mutating operations below go through requestSet instead.
        queryScenarioList.requestGet(queryScenarioCallback);
        return true;
    }
    ////////////////////////////////////添加///////////////////////////////////////////////////////////

    private CallbackHolder.Callback addScenarioCallback;
    /**
     * Shared by addScenario and changeScenario: each send replaces its list with the single
     * scenario being sent, and its position is what their callbacks report.
     */
    private LinkCenterSuperScenarioList scenarioList;
    public boolean addScenario(LinkCenterSuperScenario linkCenterSuperScenario) {
        // The list is created empty and attached here because the sends below clear and refill
        // this list rather than set a new one.
        if (scenarioList == null) {
            this.scenarioList = new LinkCenterSuperScenarioList(mSn);
            ArrayList<LinkCenterSuperScenario> list = new ArrayList<LinkCenterSuperScenario>();
            scenarioList.setLinkCenterSuperScenario(list);
        }

        if (addScenarioCallback == null) {
            addScenarioCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null) {
                        listener.handleErrorCode(2, msg, ex);
                    }
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // getPos() is read when the reply arrives, not when the request was sent,
                        // so it holds whatever add or change last stored on scenarioList; for an
                        // add that is -1.
                        listener.handleResultWithMsg(new ResultFail(errorCode, 2, scenarioList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(scenarioList.getPos(), 2), null);
                    }
                }
            };

        }
        // Checked after the callback is built but before any mutation, so a refused call leaves
        // both the list and the passed scenario untouched.
        if (this.scenarioList.isSending())
            return false;
        // Clearing first means the request carries exactly one scenario: adding B after A sends
        // [B], not [A, B].
        scenarioList.getLinkCenterSuperScenario().clear();
        scenarioList.getLinkCenterSuperScenario().add(linkCenterSuperScenario);

        // -1 marks an add, which has no index in the list yet; changeScenario stores the real
        // index instead.
        scenarioList.setPos(-1);
        // These setters modify the caller's own object; enable is forced to 0 on every add.
        linkCenterSuperScenario.setFunc("ADD");
        linkCenterSuperScenario.setEnable(0);
        scenarioList.requestSet(addScenarioCallback);
        return true;
    }

    ////////////////////////////////////删除///////////////////////////////////////////////////////////
    private DeleteScenario activeScenario;
    private CallbackHolder.Callback activeScenarioCallback;
    /**
     * Delete and activate use the same request type but separate instances, so a delete in flight
     * does not block an activation.
     */
    private DeleteScenario deleteScenario;
    private CallbackHolder.Callback deleteScenarioCallback;

    /**
     * @param pos     在情景列表中的索引
     * @param ordinal 局域网情景编号
     */
    public boolean deleteScenario(int pos, int ordinal) {
        // Built once with a single DeleteItem whose func stays DELETE; later calls only rewrite
        // its ordinal.
        if (deleteScenario == null) {
            this.deleteScenario = new DeleteScenario(mSn);
            List<DeleteItem> list = new ArrayList<DeleteItem>();
            DeleteItem item = new DeleteItem();
            item.setFunc("DELETE");
            list.add(item);
            deleteScenario.setDeleteScenario(list);
        }

        if (deleteScenarioCallback == null) {
            deleteScenarioCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null)
                        listener.handleErrorCode(3, msg, ex);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        // Reports operation code 3 with the list index stored by the most recent
                        // deleteScenario call.
                        listener.handleResultWithMsg(new ResultFail(errorCode, 3, deleteScenario.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(deleteScenario.getPos(), 3), null);
                    }
                }
            };
        }
        if (this.deleteScenario.isSending())
            return false;
        // pos is stored on the request object so the callbacks can report which list entry was
        // targeted.
        this.deleteScenario.setPos(pos);
        // get(0) relies on the one-item list built above; the item is reused, so the previous
        // call's ordinal is overwritten.
        DeleteItem deleteItem = deleteScenario.getDeleteScenario().get(0);
        deleteItem.setOrdinal(ordinal);
        deleteScenario.requestSet(deleteScenarioCallback);
        return true;

    }

    ////////////////////////////////////修改///////////////////////////////////////////////////////////

    private CallbackHolder.Callback changeScenarioCallback;

    public boolean changeScenario(int pos, LinkCenterSuperScenario linkCenterSuperScenario) {
        // Same lazy setup as addScenario; whichever of the two runs first creates the shared
        // object.
        if (scenarioList == null) {
            this.scenarioList = new LinkCenterSuperScenarioList(mSn);
            ArrayList<LinkCenterSuperScenario> list = new ArrayList<LinkCenterSuperScenario>();
            scenarioList.setLinkCenterSuperScenario(list);
        }
        if (changeScenarioCallback == null) {
            changeScenarioCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null)
                        listener.handleErrorCode(4, msg, ex);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 4, scenarioList.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(scenarioList.getPos(), 4), null);
                    }
                }
            };

        }
        // Also true while an add is sending, because both use scenarioList.
        if (this.scenarioList.isSending())
            return false;
        scenarioList.getLinkCenterSuperScenario().clear();
        scenarioList.getLinkCenterSuperScenario().add(linkCenterSuperScenario);
        // Marks the lone scenario as a change; as in add, enable is reset to 0 on the caller's
        // object.
        linkCenterSuperScenario.setFunc("CHANGE");
        linkCenterSuperScenario.setEnable(0);

        // Unlike add, the real list index is stored, so the reply names the changed entry: pos 3
        // yields ResultSuccess(3, 4).
        scenarioList.setPos(pos);
        scenarioList.requestSet(changeScenarioCallback);
        return true;
    }

    ////////////////////////////////////////////////////激活情景///////////////////////////////////////////////////////////////////////////

    /**
     * @param pos     在情景列表中的索引
     * @param ordinal 局域网情景编号
     */
    public boolean activateScenario(int pos, int ordinal) {
        if (activeScenario == null) {
            this.activeScenario = new DeleteScenario(mSn);
            List<DeleteItem> list = new ArrayList<DeleteItem>();
            DeleteItem item = new DeleteItem();
            // func is set once to ACTIVE; otherwise the request is built exactly like a delete.
            item.setFunc("ACTIVE");
            list.add(item);
            activeScenario.setDeleteScenario(list);
        }

        if (activeScenarioCallback == null) {
            activeScenarioCallback = new CallbackHolder.Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    if (listener != null)
                        listener.handleErrorCode(5, msg, ex);
                }

                @Override
                public void onErrorCode(int errorCode) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultFail(errorCode, 5, activeScenario.getPos()), null);
                    }
                }

                @Override
                public void onSuccess(Object message) {
                    if (listener != null) {
                        listener.handleResultWithMsg(new ResultSuccess(activeScenario.getPos(), 5), null);
                    }
                }
            };
        }
        if (this.activeScenario.isSending())
            return false;
        // Same flow as deleteScenario: store pos for the callbacks, set the ordinal on the single
        // item, then send, with replies tagged 5.
        this.activeScenario.setPos(pos);
        DeleteItem deleteItem = activeScenario.getDeleteScenario().get(0);
        deleteItem.setOrdinal(ordinal);
        activeScenario.requestSet(activeScenarioCallback);
        return true;

    }

    /**
     * Nulls the listener first so replies arriving afterwards are dropped by the listener != null
     * checks, then calls onDestory on each request object that was actually created.
     */
    public void onDestory() {
        listener = null;
        if (queryScenarioList != null) {
            queryScenarioList.onDestory();
        }
        if (scenarioList != null) {
            scenarioList.onDestory();
        }
        if (deleteScenario != null) {
            deleteScenario.onDestory();
        }
        if (activeScenario != null) {
            activeScenario.onDestory();
        }
    }
}
