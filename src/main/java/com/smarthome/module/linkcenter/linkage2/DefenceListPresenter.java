/*
 * Drives the defence list screen for the current device. requestDefenceList asks
 * SuperDefenceController for the list, and the reply arrives on the bus at responseGetDefenceList.
 * That handler takes the entry with ordinal 1 out as the default defence and hands the rest to the
 * activity. Editing sends a JSON copy of an entry to DefenceItemPresenter as a sticky event, and
 * that presenter posts the saved entry back to receiveEditItem. Enable switches and deletes go
 * through the controller, and results come back through handleResult and handleResultWithMsg,
 * where a failed enable change is undone locally.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterDefenceActivity;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefence;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperDefenceList;
import com.smarthome.module.linkcenter.operation.SuperDefenceController;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DefenceListPresenter extends ActivityPresenter<LinkCenterDefenceActivity> implements
        com.smarthome.base.ResultParser.ResultListener{
    /**
     * Entries shown in the list, without the default defence; null until the first reply or add.
     */
    private LinkCenterSuperDefenceList defenceList;
    private SuperDefenceController linkModel;
    /**
     * 默认布防，在超级布防中会显示
     */
    private LinkCenterSuperDefence defaultDefence;

    /**
     * Highest ordinal seen; starting at 1 keeps new entries off ordinal 1, which marks the default
     * defence.
     */
    private int maxOrdinal = 1;

    public DefenceListPresenter(LinkCenterDefenceActivity linkCenterDefenceActivity) {
        super();

        activity = linkCenterDefenceActivity;
        EventBus.getDefault().register(this);
        linkModel = new SuperDefenceController(AppState.getInstance().currentDevId, this);
    }

    /**
     * 列表是否已满
     */
    public boolean isListFull(){

        // Counts only the list without the default defence, so ten other entries fill it.
        int size = defenceList == null ? 0 : defenceList.size();
        return size >= 10 ;
    }
    public void requestDefenceList(){
        showWaitingOrHint(linkModel.getDefenceList());
    }

    /**
     * Only raises maxOrdinal, never lowers it, and needs defenceList set. Example: ordinals 2, 5,
     * 3 give 5, and nextOrdinal then returns 6.
     */
    private void updateMaxOrdinal(){
        int count = defenceList.size();
        if(count <= 0){
            return;
        }
        for (int i = 0; i < count; i++) {
            if(defenceList.get(i).getOrdinal() > maxOrdinal){
                maxOrdinal = defenceList.get(i).getOrdinal();
            }
        }
    }

    /**
     * The pre-increment stores the value it returns, so successive calls give distinct ordinals
     * even before the list reloads.
     */
    public int nextOrdinal(){
        return ++maxOrdinal;
    }

    private boolean isValidIndex(int pos){
        if(defenceList == null || defenceList.getLinkCenterSuperDefenceList() == null){
            showToast(FunSDK.TS("sorry_data_exception"));
            return false;
        }
        if(defenceList.get(pos) == null){
            showToast(FunSDK.TS("sorry_data_exception"));
            return false;
        }
        return true;
    }

    public void editItem(int pos){
        if(defenceList == null || defenceList.getLinkCenterSuperDefenceList() == null || defenceList.get(pos) == null){
            showToast(FunSDK.TS("sorry_data_exception"));
            return;
        }
        // A JSON string is posted instead of the entry, so the edit screen changes its own copy.
        // The event is sticky so DefenceItemPresenter still receives it when it registers
        // afterwards.
        PostObjWrapper<String> postObjWrapper = new PostObjWrapper<>(JSON.toJSONString(defenceList.get(pos)),
                DefenceItemPresenter.class.getSimpleName());
        //修改先发粘性事件，接受后移除粘性事件
        EventBus.getDefault().postSticky(postObjWrapper);
    }


    /*-------------------事件接受 ---------------------------------*/

    @Subscribe
    public void responseGetDefenceList(LinkCenterSuperDefenceList defenceList){
        dismissWaiting();
        if(defenceList == null){
            return;
        }

        this.defenceList = defenceList;
        // A missing inner list becomes an empty one so size, get and the activity can work on it.
        if(this.defenceList.getLinkCenterSuperDefenceList() == null){
            this.defenceList.setLinkCenterSuperDefenceList(new ArrayList<LinkCenterSuperDefence>());
        }
        LinkCenterSuperDefence superDefence;
        // Walking backwards lets remove(i) run without shifting entries not yet visited. If
        // several entries have ordinal 1, all are removed and the one nearest index 0 ends up as
        // defaultDefence.
        for(int i = this.defenceList.size() - 1; i >= 0; --i){
            superDefence = this.defenceList.get(i);
            if(superDefence == null){
                continue;
            }
            if(superDefence.getOrdinal() == 1){
                defaultDefence = superDefence;
                this.defenceList.remove(i);
                activity.showDefence(defaultDefence);
            }
        }

        activity.setDefences(defenceList.getLinkCenterSuperDefenceList());
        // Ordinals are counted after the default is removed; since maxOrdinal starts at 1, that
        // entry would not have raised it anyway.
        updateMaxOrdinal();
    }
    /**
     * 添加、修改后刷新列表
     * @param postObjWrapper 修改，DefenceItemPresenter发送
     */
    @Subscribe
    public void receiveEditItem(PostObjWrapper<LinkCenterSuperDefence> postObjWrapper){
        if(postObjWrapper == null){
            return;
        }
        // Every PostObjWrapper on the bus arrives here, including this class's own sticky edit
        // event, so only wrappers addressed to this class are used.
        if(!(DefenceListPresenter.class.getSimpleName().equals(postObjWrapper.getTargetName()))){
            return;
        }
        LinkCenterSuperDefence superDefence = postObjWrapper.getPostObj();

        // -2 表示新增
        if(postObjWrapper.getPos() == -2){
            if(defenceList == null){
                defenceList = new LinkCenterSuperDefenceList();
            }
            if(defenceList.getLinkCenterSuperDefenceList() == null){
                defenceList.setLinkCenterSuperDefenceList(new ArrayList<LinkCenterSuperDefence>());
                // The activity gets the new inner list here because it had none before.
                activity.setDefences(defenceList.getLinkCenterSuperDefenceList());
            }
            defenceList.getLinkCenterSuperDefenceList().add(superDefence);
            activity.changeItem(defenceList.size() - 1);
        }else{
            // Positions outside the current list are ignored.
            if(postObjWrapper.getPos() < 0 || postObjWrapper.getPos() >= defenceList.size()){
                return;
            }
            defenceList.getLinkCenterSuperDefenceList().set(postObjWrapper.getPos(), superDefence);
            activity.insertItem(postObjWrapper.getPos());
        }
    }

    /**
     * 设置超级布防状态
     * @param enable
     */
    public void setSuperDefenceEnable(boolean enable){
        if(defaultDefence == null){
            showToast(FunSDK.TS("sorry_no_all_data"));
            activity.uncheckAll();
            return;
        }
        showWaiting();
        // The flag changes before the request; onSaveFailed flips it back and recognises this
        // entry by position -1.
        defaultDefence.setEnable(enable ? 1:0);
        linkModel.changeDefence(-1,defaultDefence);
    }
    public void setDefenceEnable(int pos, boolean enable){

        if(!isValidIndex(pos)){
            return;
        }
        LinkCenterSuperDefence superDefence = defenceList.get(pos);
        superDefence.setEnable(enable ? 1:0);
        // The enabled flag is set before the answer arrives; a failed change is undone in
        // onSaveFailed using the same pos.
        showWaitingOrHint(linkModel.changeDefence(pos, superDefence));
    }

    public void deleteDefence(int pos){
        if(!isValidIndex(pos)){
            return;
        }
        LinkCenterSuperDefence superDefence = defenceList.get(pos);
        // Both pos and the entry's ordinal are passed; pos comes back in the result and picks the
        // row to remove.
        showWaitingOrHint(linkModel.deleteDefence(pos, superDefence.getOrdinal()));
    }

    private void onDeleteSuccess(ResultSuccess resultSuccess){
        dismissWaiting();
        if(defenceList == null){
            return;
        }
        showToast(FunSDK.TS("delete_s"));
        // If removal at that position reports false, the whole list is redrawn instead of one row.
        if(defenceList.remove(resultSuccess.getPos())){
            activity.removeItem(resultSuccess.getPos());
        }else{
            activity.refreshList();
        }
    }

    private void onDeleteFailed(){
        showToast(FunSDK.TS("delete_f"));
        dismissWaiting();
    }

    private void onSaveSuccess(ResultSuccess resultSuccess){

        showToast(FunSDK.TS("save_s"));
        dismissWaiting();
    }
    private void onSaveFailed(ResultFail resultFail){
        showToast(FunSDK.TS("save_f"));
        dismissWaiting();

        if(resultFail.getPos() == -1){
            // 超级布防保存失败，恢复列表状态
            if(defaultDefence == null){
                return;
            }
            // 1 - enable swaps 1 and 0, undoing the earlier change, and uncheckAll resets the
            // switch.
            defaultDefence.setEnable(1  - defaultDefence.getEnable());
            activity.uncheckAll();
            return;
        }
        if(defenceList == null || defenceList.getLinkCenterSuperDefenceList() == null){
            return;
        }
        LinkCenterSuperDefence defence = defenceList.getLinkCenterSuperDefenceList().get(resultFail.getPos());
        if(defence == null){
            return;
        }
        // The same undo for a normal row, followed by a redraw of that row.
        defence.setEnable(1 - defence.getEnable());
        activity.insertItem(resultFail.getPos());
    }

    /*-----------------------------框架方法-----------------------------*/

    @Override
    protected void onFailResultWithMsg(ResultFail resultFail, String msg) {
        // Command 3 is the delete and 4 the change; other commands are ignored here.
        switch (resultFail.getFailCmd()){
            case 3: // 删除
                onDeleteFailed();
                break;
            case 4: // 修改
                onSaveFailed(resultFail);
        }
    }

    @Override
    protected void onSuccessResult(ResultSuccess resultSuccess, String msg) {
        switch (resultSuccess.getRequestCmd()){
            case 3: // 删除
                onDeleteSuccess(resultSuccess);
                break;
            case 4: // 修改
                onSaveSuccess(resultSuccess);
                break;
        }
    }

    @Override
    protected void onFailResult(ResultFail resultFail) {
        // Failing to load the list (command 1) closes the screen because there is nothing to show.
        dismissWaiting();
        switch (resultFail.getFailCmd()){
            case 1: // 获取列表
                showToast(String.format(FunSDK.TS("sorry"), FunSDK.TS("get_data_fail")));
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(Object o) {
        if(!checkDataValid(o)){
            return;
        }
        // Results without a message are acted on only when they are failures.
        if(o instanceof ResultFail){
            onFailResult((ResultFail) o);
        }
    }

    @Override
    public void handleResultWithMsg(Object o, String s) {
        if(!checkDataValid(o)){
            return;
        }
        if(o instanceof ResultSuccess){
            onSuccessResult((ResultSuccess) o, s);
        }
        if(o instanceof ResultFail){
            onFailResultWithMsg((ResultFail) o, s);
        }
    }

    @Override
    public void handleErrorCode(int errCode, Message msg, MsgContent msgContent) {
        super.handleErrorCode(errCode, msg, msgContent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a leftover sticky PostObjWrapper, such as an edit event no edit screen consumed,
        // so a later subscriber does not receive it.
        PostObjWrapper superDefence = EventBus.getDefault().getStickyEvent(PostObjWrapper.class);
        if(superDefence != null){
            EventBus.getDefault().removeStickyEvent(superDefence);
        }
        if(linkModel != null){
            linkModel.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }
}
