/*
 * Drives the scene list screen. It asks a ScenarioController for the current device's scenes,
 * receives the list over EventBus, hides the scenes with ordinals 1 and 2, and shows the rest.
 * Deleting, activating and the one-key light buttons go through the same controller, and their
 * results come back through onSuccessResult and onFailResultWithMsg keyed by command number.
 * Editing hands a JSON copy of a scene to SceneItemPresenter as a sticky event, and
 * receiveSetScene takes the saved scene back to append or replace it. maxOrdinal tracks the
 * highest ordinal seen, so new scenes receive ordinals above every loaded one.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterSceneActivity;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenarioList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.operation.ScenarioController;

public class SceneListPresenter extends ActivityPresenter<LinkCenterSceneActivity>
        implements ResultParser.ResultListener {

    /**
     * Starts at 2 because ordinals 1 and 2 are the scenes turnAllLightsOn and turnAllLightsOff
     * activate, so the first new scene gets 3.
     */
    private int maxOrdinal = 2; // 永远意味着the largest ordinal ever added to the list

    private ScenarioController sceneManager;

    /**
     * Null until the first list response arrives; the positions the view passes in index into this
     * list.
     */
    private LinkCenterSuperScenarioList sceneList;

    public SceneListPresenter(LinkCenterSceneActivity context) {
        activity = context;
        sceneManager = new ScenarioController(AppState.getInstance().currentDevId, this);
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the same limit of 10 as SceneItemPresenter's action cap; a list that has not loaded yet
     * counts as zero.
     */
    public boolean isListFull() {
        int size = sceneList == null ? 0 : sceneList.size();
        return size >= 10;
    }

    /**
     * A missing entry also closes the screen, so callers must return whenever this gives true.
     */
    private boolean isSceneMissing(int pos) {
        if (sceneList == null || sceneList.get(pos) == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return true;
        }
        return false;
    }

    /**
     * Only ever raises maxOrdinal, never lowers it. Example: loaded ordinals 3, 7 and 5 leave it
     * at 7.
     */
    private void updateMaxOrdinal() {
        int size = sceneList.size();
        if (size <= 0)
            return;

        for (int i = 0; i < size; i++) {
            if (sceneList.get(i).getOrdinal() > maxOrdinal) {
                maxOrdinal = sceneList.get(i).getOrdinal();
            }
        }
    }

    /**
     * The pre-increment returns the new value: with maxOrdinal at 7, the next scene gets 8 and the
     * call after that gets 9.
     */
    public int nextOrdinal() {
        return ++maxOrdinal;
    }

    /**
     * The waiting indicator is cleared in responseGetSceneList or on a command 1 failure.
     */
    public void requestSceneList() {
        showWaiting();
        sceneManager.requestScenarioList();
    }

    /**
     * Sends the scene as JSON text, so the editor works on its own copy. It is posted sticky so
     * that SceneItemPresenter, which registers after this call, still receives it.
     */
    public void openSceneEditor(int pos) {
        if (sceneList == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }

        LinkCenterSuperScenario scenario = sceneList.get(pos);
        if (scenario == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }

        EventBus.getDefault().postSticky(new PostObjWrapper<>(
                com.alibaba.fastjson.JSON.toJSONString(scenario),
                SceneItemPresenter.class.getSimpleName()));
    }

    /**
     * A null list closes the screen. A list with no scenes gets an empty one, so later size and
     * get calls have a list to work on.
     */
    @Subscribe
    public void responseGetSceneList(LinkCenterSuperScenarioList list) {
        dismissWaiting();

        if (list == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }

        sceneList = list;
        if (sceneList.getLinkCenterSuperScenario() == null)
            sceneList.setLinkCenterSuperScenario(new ArrayList<LinkCenterSuperScenario>());

        // The loop below walks backward, so removing an entry does not shift entries it has not
        // visited yet.
        List<LinkCenterSuperScenario> filteredList = sceneList.getLinkCenterSuperScenario();

        // 要去掉开灯和关灯场景
        for (int i = filteredList.size() - 1; i >= 0; i--) {
            if ((filteredList.get(i).getOrdinal() == 1)
                    || (filteredList.get(i).getOrdinal() == 2)) {
                filteredList.remove(i);
            }
        }

        activity.showScenes(filteredList);

        // Runs after filtering, so ordinals 1 and 2 never raise maxOrdinal.
        updateMaxOrdinal();
    }

    /**
     * Position -2 marks a newly added scene, which is appended. Any other in-range position
     * replaces that entry, and out-of-range positions are dropped.
     */
    @Subscribe
    public void receiveSetScene(PostObjWrapper<LinkCenterSuperScenario> wrapper) {
        if (wrapper == null)
            return;

        String target = wrapper.getTargetName();
        if (!SceneListPresenter.class.getSimpleName().equals(target))
            return;

        if (wrapper.getPos() == -2) {
            sceneList.add(wrapper.getPostObj());
            activity.updateItem(sceneList.size() - 1);
        } else if (wrapper.getPos() >= 0
                && wrapper.getPos() < sceneList.size()) {
            sceneList.set(wrapper.getPos(), wrapper.getPostObj());
            activity.insertItem(wrapper.getPos());
        }
    }

    /**
     * Passes both the list position and the scene's ordinal. onDeleteSuccess then removes the
     * entry at the position reported in the result.
     */
    public void deleteScene(int tag) {
        if (sceneList == null || sceneList.get(tag) == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }

        showWaiting();
        LinkCenterSuperScenario scenario = sceneList.get(tag);
        sceneManager.deleteScenario(tag, scenario.getOrdinal());

    }

    /**
     * tag is a list position; the controller receives both it and that scene's ordinal.
     */
    public void executeScene(int tag) {
        dismissWaiting();
        if (sceneList == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        LinkCenterSuperScenario scenario = sceneList.get(tag);
        if (scenario == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }

        boolean shouldDisplayLoading =
                sceneManager.activateScenario(tag, scenario.getOrdinal());

        showWaitingOrHint(shouldDisplayLoading);
    }

    /**
     * Negative tags belong to the one-key buttons: -1 for all lights on and -2 for all lights off,
     * the same values turnAllLightsOn and turnAllLightsOff pass. Other tags are list positions,
     * and the scene name prefixes the message when that entry exists.
     */
    private void onSceneOpenFail(int tag) {
        dismissWaiting();
        if (tag < 0) {
            activity.uncheckOption(tag);
            // handle all lights on/off
            if (tag == -1) {
                showToast(FunSDK.TS("one_key_on_light") + " "
                        + FunSDK.TS("scene_open_f"));
            } else if (tag == -2) {
                showToast(FunSDK.TS("one_key_off_light") + " "
                        + FunSDK.TS("scene_open_f"));
            }
            return;
        }

        activity.uncheckTag(tag);
        if (sceneList == null) {
            showToast(FunSDK.TS("scene_open_f"));
            return;
        }

        LinkCenterSuperScenario scenario = sceneList.get(tag);
        if (scenario == null) {
            showToast(FunSDK.TS("scene_open_f"));
            return;
        }
        showToast(scenario.getScenarioName() + " "
                + FunSDK.TS("scene_open_f"));

    }

    /**
     * Follows the same tag rules as onSceneOpenFail, but shows the success message.
     */
    private void onSceneOpenSuccess(int tag) {
        dismissWaiting();
        if (tag < 0) {
            activity.uncheckOption(tag);
            // handle all lights on/off
            if (tag == -1) {
                showToast(FunSDK.TS("one_key_on_light") + " "
                        + FunSDK.TS("scene_open"));
            } else if (tag == -2) {
                showToast(FunSDK.TS("one_key_off_light") + " "
                        + FunSDK.TS("scene_open"));
            }
            return;
        }

        activity.uncheckTag(tag);
        if (sceneList == null) {
            showToast(FunSDK.TS("scene_open"));
            return;
        }

        LinkCenterSuperScenario scenario = sceneList.get(tag);
        if (scenario == null) {
            showToast(FunSDK.TS("scene_open"));
            return;
        }
        showToast(scenario.getScenarioName() + FunSDK.TS("scene_open"));

    }

    /**
     * Command 3 handles a delete and command 5 an activation; other successes are ignored.
     */
    @Override
    protected void onSuccessResult(ResultSuccess result, String objExtra) {
        switch (result.getRequestCmd()) {
            case 3:
                onDeleteSuccess(result);
                break;
            case 5:
                onSceneOpenSuccess(result.getPos());
                break;
        }
    }

    /**
     * The result position indexes sceneList, and the view row at that same index is removed, so
     * the list and the view stay aligned.
     */
    private void onDeleteSuccess(ResultSuccess result) {
        dismissWaiting();
        if (isSceneMissing(result.getPos()))
            return;

        showToast(FunSDK.TS("delete_s"));
        sceneList.remove(result.getPos());
        activity.removeItem(result.getPos());
    }

    @Override
    protected void onFailResultWithMsg(ResultFail result, String msg) {
        switch (result.getFailCmd()) {
            case 3:
                dismissWaiting();
                showToast(FunSDK.TS("delete_f"));
                break;

            case 5:
                onSceneOpenFail(result.getPos());
                break;
        }
    }

    @Override
    public void handleResult(Object data) {
        super.handleResult(data);
    }

    /**
     * A command 1 failure closes the screen after the same data-exception toast used for a null
     * list.
     */
    @Override
    protected void onFailResult(ResultFail result) {
        switch (result.getFailCmd()) {
            case 1:
                dismissWaiting();
                showToast(FunSDK.TS("sorry_data_exception"));
                finishActivity();
                break;
        }
    }

    @Override
    public void handleResultWithMsg(Object data, String msg) {
        super.handleResultWithMsg(data, msg);
    }

    @Override
    public void handleErrorCode(int arg1, Message msg, MsgContent obj) {
        super.handleErrorCode(arg1, msg, obj);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A sticky edit wrapper that is still held is released when the screen ends.
        PostObjWrapper scene = EventBus.getDefault().getStickyEvent(PostObjWrapper.class);
        if (scene != null)
            EventBus.getDefault().removeStickyEvent(scene);

        EventBus.getDefault().unregister(this);

        if (sceneManager != null)
            sceneManager.onDestory();
    }

    /**
     * Activates ordinal 1 with tag -1, the value the open handlers test for to show the
     * all-lights-on message.
     */
    public void turnAllLightsOn() {
        showWaiting();
        sceneManager.activateScenario(-1, 1);
    }

    /**
     * Activates ordinal 2 with tag -2, which the open handlers match to the all-lights-off
     * message.
     */
    public void turnAllLightsOff() {
        showWaiting();
        sceneManager.activateScenario(-2, 2);
    }
}
