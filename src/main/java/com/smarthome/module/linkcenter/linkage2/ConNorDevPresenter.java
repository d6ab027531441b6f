/*
 * Drives the screen that binds ordinary devices to the device whose serial number is passed in.
 * Requests go out through a DevController. The list of available devices and the list of bound
 * devices come back through the @Subscribe handlers. Bind, rename, delete and password results
 * arrive through the ResultParser callbacks, which route them by request command number. The
 * cached lists are indexed by the positions the screen shows, and onDestroy must run to release
 * the controller and unregister from EventBus.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.ConNorDevActivity;
import com.smarthome.module.linkcenter.entity.LinkedNorDevItem;
import com.smarthome.module.linkcenter.entity.LinkedNorDevList;
import com.smarthome.module.linkcenter.entity.NorDevItem;
import com.smarthome.module.linkcenter.entity.NorDevList;
import com.smarthome.module.linkcenter.module.smartbutton.entity.AddLinkageWrapper;
import com.smarthome.module.linkcenter.operation.DevController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConNorDevPresenter extends ActivityPresenter<ConNorDevActivity> implements ResultParser.ResultListener {
    private NorDevList norDevList;
    private LinkedNorDevList linkedNorDevList;
    private List<String> mSubSNList;
    private DevController request;

    /**
     * Registers with EventBus before checking devSN, so sticky events are already delivered if the
     * screen then closes. With an empty serial number, request stays null and every request method
     * returns without doing anything.
     */
    public ConNorDevPresenter(ConNorDevActivity activity, String devSN) {
        this.activity = activity;
        EventBus.getDefault().register(this);
        if (TextUtils.isEmpty(devSN)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_LONG);
            this.activity.finish();
            return;
        }
        request = new DevController(devSN, this);
    }

    /**
     * Returns empty text, not null, when no bound list is loaded or the position is out of range.
     */
    public String getLinkedDevName(int posInList) {
        if (linkedNorDevList == null) {
            return "";
        }
        LinkedNorDevItem item = linkedNorDevList.get(posInList);
        return item == null ? "" : item.getDevName();
    }

    /**
     * Shows the waiting indicator here; responseGetNorDevList or a failure callback dismisses it.
     */
    public void loadNorDevList() {
        showWaiting();
        if (request != null) {
            request.getNorDevList();
        }
    }

    @Subscribe
    public void responseGetNorDevList(NorDevList obj) {
        dismissWaiting();
        if (norDevList == null) {
            norDevList = obj;
        }
        activity.updateDeviceCount(norDevList == null ? 0 : norDevList.size());
    }


    /**
     * 接收列表数据
     */
    @Subscribe(sticky = true)
    public void getSubSNList(AddLinkageWrapper wrapper) {
        // Only a wrapper of type WIFI_DEVICE sets mSubSNList. Because this handler is sticky, the
        // last wrapper posted before registration is delivered as soon as the constructor
        // registers.
        if (wrapper.getType() != AddLinkageWrapper.WIFI_DEVICE) {
            return;
        }
        mSubSNList = wrapper.getSubSNList();
    }

    /**
     * Compares sn with each stored serial number using equals. mSubSNList must already be set by
     * getSubSNList before this is called.
     */
    public boolean containsSubSN(String sn) {
        for (int i = 0; i < mSubSNList.size(); i++) {
            if (sn.equals(mSubSNList.get(i))) {
                return true;
            }
        }
        return false;
    }

    public List<NorDevItem> getNorDevList() {
        return norDevList == null ? null : norDevList.getNorDevList();
    }

    public LinkedNorDevItem getLinkedNorDevItem(int position) {
        return linkedNorDevList == null ? null : linkedNorDevList.get(position);
    }

    /**
     * Unlike loadNorDevList, this method does not show the waiting indicator itself.
     */
    public void loadLinkedNorDevList() {
        if (request != null) {
            request.getLinkedNorDevList();
        }
    }

    @Subscribe
    public void responseGetLinkedNorDevList(LinkedNorDevList obj) {
        dismissWaiting();
        // Each response replaces the cached list, so a reload shows the current entries.
        linkedNorDevList = obj;
        // When no list arrived, the screen keeps whatever it showed before and only a toast
        // reports the failure.
        if (linkedNorDevList == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("get_data_fail")), Toast.LENGTH_SHORT);
            return;
        }
        activity.showDeviceList(linkedNorDevList.getLinkedNorDevItemList());
    }

    /**
     * 绑定普通设备
     *
     * @param posInList 位置
     * @param password  设备密码
     */
    public void bindNorDev(int posInList, String password) {
        // Looks the device up by its position in the available-device list, then sends the
        // password as FunSDK's MD5 form. The final argument 0 marks a bind, while
        // modifyLinkedDevPassword passes 1 for a password change.
        NorDevItem item = norDevList.get(posInList);
        if (item == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_SHORT);
            return;
        }
        String md5pwd = FunSDK.DevMD5Encrypt(password);
        if (request == null) {
            return;
        }
        showWaitingOrHint(request.addDevice(posInList, item.getSN(), md5pwd, 0));
    }

    private void showBindSuccess(int pos) {
        showToastFor(FunSDK.TS("bind_dev_success"), Toast.LENGTH_SHORT);
    }

    /**
     * Sends command to the device through renameDevice. When the device confirms, command 4 in
     * onSuccessResult applies the change through renameLinkedDev.
     */
    public void sendLinkedDevCommand(int pos, String command) {
        LinkedNorDevItem item = linkedNorDevList.get(pos);
        if (item == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_SHORT);
            return;
        }
        if (request == null) {
            return;
        }
        showWaiting();
        showWaitingOrHint(request.renameDevice(pos, item.getSN(), command));
    }

    /**
     * Runs only after the device confirms a rename. It updates the cached item's name in place and
     * refreshes that row by position.
     */
    private void renameLinkedDev(int pos, String name) {
        LinkedNorDevItem item = linkedNorDevList.get(pos);
        if (item == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_SHORT);
            return;
        }
        item.setDevName(name);
        activity.onDevOnlineChanged(pos);
        showToastFor(FunSDK.TS("modify_success"), Toast.LENGTH_SHORT);
    }

    public void unbindLinkedDev(int position) {
        LinkedNorDevItem item = linkedNorDevList.get(position);
        if (item == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_SHORT);
            return;
        }
        if (request == null) {
            return;
        }
        showWaitingOrHint(request.deleteDevice(position, item.getSN()));
    }

    /**
     * Runs only after the device confirms a delete. Removing the item moves later positions down
     * one, so the screen is told which position changed. If the removal fails, the whole list is
     * reloaded to bring the cache and screen back in line.
     */
    private void deleteLinkedDev(int position) {
        LinkedNorDevItem item = linkedNorDevList.get(position);
        if (item == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_SHORT);
            return;
        }

        if (linkedNorDevList.remove(position)) {
            showToastFor(FunSDK.TS("delete_s"), Toast.LENGTH_SHORT);
            activity.onDevStatusChanged(position);
        } else {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("delete_f")), Toast.LENGTH_SHORT);
            loadLinkedNorDevList();
        }
    }


    /**
     * 密码设置完成
     */
    public void modifyLinkedDevPassword(int position, String password) {
        //1. 查询原来的
        NorDevItem item = linkedNorDevList.get(position);
        if (item == null) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_SHORT);
            return;
        }
        //2 密码MD5
        String md5pwd = FunSDK.DevMD5Encrypt(password);
        if (request == null) {
            return;
        }
        // Reuses addDevice with flag 1, so results come back under command 2 but are shown as a
        // password change rather than a bind.
        showWaitingOrHint(request.addDevice(position, item.getSN(), md5pwd, 1));
    }

    private void showModifySuccess(int position) {
        showToastFor(FunSDK.TS("modify_success"), Toast.LENGTH_SHORT);
    }

    /**
     * Releases the controller and unregisters this presenter, so EventBus stops delivering lists
     * to a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleResult(Object event) {
        // Responds only to failure events. Command numbers 1 and 3 show the request_F toast, and
        // any other number only dismisses the waiting indicator.
        if (event instanceof ResultFail) {
            ResultFail fail = (ResultFail) event;
            dismissWaiting();
            if (fail == null) {
                showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
                return;
            }
            switch (fail.getFailCmd()) {
                case 1:
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
                    break;
                case 3:
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSuccessResult(ResultSuccess sResult, String msg) {
        if (sResult == null) {
            dismissWaiting();
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
            return;
        }
        // Routes by request command number: 2 is add device, 4 is rename and 5 is delete. For any
        // other number the waiting indicator stays visible.
        switch (sResult.getRequestCmd()) {
            // add device: message 0 = bind, 1 = password change
            case 2:
                // The message is cast to int, so for command 2 it must be an Integer, with 0
                // meaning bind and 1 meaning password change.
                if ((int) sResult.getMessage() == 0) {
                    showBindSuccess(sResult.getPos());
                } else if ((int) sResult.getMessage() == 1) {
                    showModifySuccess(sResult.getPos());
                }
                dismissWaiting();
                break;
            // rename, message carries the new name
            case 4:
                renameLinkedDev(sResult.getPos(), (String) sResult.getMessage());
                dismissWaiting();
                break;
            // delete
            case 5:
                dismissWaiting();
                // Dismisses the waiting indicator first, so a failed removal that triggers a
                // reload does not leave the indicator showing.
                deleteLinkedDev(sResult.getPos());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailResultWithMsg(ResultFail fail, String msg) {
        if (fail == null) {
            dismissWaiting();
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
            return;
        }
        dismissWaiting();
        // Uses the same command numbers as onSuccessResult and shows a matching failure toast. For
        // command 2, message 0 or 1 selects the binding-failure or modify-failure text.
        switch (fail.getFailCmd()) {
            case 2:
                if ((int) fail.getMessage() == 0) {
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("binding_failure")), Toast.LENGTH_SHORT);
                } else if ((int) fail.getMessage() == 1) {
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("modify_f")), Toast.LENGTH_SHORT);
                }
                break;
            case 4:
                showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("modify_f")), Toast.LENGTH_SHORT);
                break;
            case 5:
                showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("delete_f")), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * Sends ResultSuccess and ResultFail to their handlers and ignores every other event type.
     */
    @Override
    public void handleResultWithMsg(Object event, String msg) {
        if (event instanceof ResultSuccess) {
            onSuccessResult((ResultSuccess) event, msg);
            return;
        }
        if (event instanceof ResultFail) {
            onFailResultWithMsg((ResultFail) event, msg);
            return;
        }
    }


    @Override
    public void handleErrorCode(int seq, Message msg, MsgContent msgContent) {
        // Always dismisses the waiting indicator first. Sequence numbers 1 and 2 call handleMsg
        // with false, and any other sequence number calls it with true.
        dismissWaiting();
        switch (seq) {
            case 1:
                handleMsg(msg, msgContent, false);
                break;
            case 2:
                handleMsg(msg, msgContent, false);
                break;
            default:
                handleMsg(msg, msgContent, true);
                break;
        }
    }

}
