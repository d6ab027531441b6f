/*
 * Backs the screen that creates or edits one linkage scene. It holds a LinkCenterSuperScenario
 * whose actions are stored as separate per-device-type lists, and it flattens them into one
 * ordinal-sorted deviceList that the activity shows and edits in place. In edit mode the scenario
 * arrives as a sticky EventBus event carrying JSON posted by SceneListPresenter; in new mode the
 * constructor creates it empty. On save, distributeDevices splits the edited list back into the
 * per-type lists, and a ScenarioController sends an add or change request. A success result posts
 * the saved scenario back to SceneListPresenter over EventBus, so the list screen can append or
 * replace its entry.
 */
package com.smarthome.module.linkcenter.linkage2;

import android.os.Message;
import android.text.TextUtils;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ResultParser;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.entity.ResultFail;
import com.smarthome.entity.ResultSuccess;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterSceneItemActivity;
import com.smarthome.module.linkcenter.entity.LinkCenterSuperScenario;
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.mobile.myeye.config2.AppState;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
import com.smarthome.module.linkcenter.operation.ScenarioController;

public class SceneItemPresenter extends ActivityPresenter<LinkCenterSceneItemActivity>
        implements ResultParser.ResultListener {

    private int mode = 1; // 1 2 新建/编辑

    private int mPos = -1; // 新建时是-1; 编辑时是实际的position

    /**
     * Created lazily on the first save and bound to the device id current at that moment.
     */
    private ScenarioController sceneManager;

    /**
     * In edit mode this stays null until receiveEditSceneItem parses the sticky event, which is
     * why saveScene and getImage check it for null.
     */
    private LinkCenterSuperScenario scenario;

    /**
     * One instance is reused for the presenter's whole life: getActionList clears and refills it
     * rather than replacing it, so references handed out through getDeviceList stay valid.
     */
    private List<BaseDevice> deviceList;

    /**
     * Mode 1 builds the scenario here and uses pos as its ordinal. Mode 2 keeps pos as the list
     * position to overwrite on save. Any other mode leaves scenario null.
     */
    public SceneItemPresenter(LinkCenterSceneItemActivity context, int mode, int pos) {
        activity = context;
        this.mode = mode;
        if (mode == 1) {
            scenario = new LinkCenterSuperScenario();
            scenario.setOrdinal(pos);
            // Called here only to create deviceList; a fresh scenario has no actions, so the list
            // comes out empty rather than null.
            getActionList();
        } else if (mode == 2) {
            mPos = pos;
        }

        // Registering last means that a pending sticky edit event, delivered during registration,
        // finds mPos already set.
        EventBus.getDefault().register(this);
    }

    /**
     * Every PostObjWrapper reaches both this method and receiveAddAction, because both subscribe
     * to the same erased type. The target-name check is what picks out the edit payload meant for
     * this class.
     */
    @Subscribe(sticky = true)
    public void receiveEditSceneItem(PostObjWrapper<String> wrapper) {
        if (wrapper == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }
        String receiver = wrapper.getTargetName();
        if (!receiver.equals(getClass().getSimpleName()))
            return;

        // The payload is JSON text, so parsing yields a new scenario object that is separate from
        // the list screen's entry. Edits stay local until they are saved.
        scenario = com.alibaba.fastjson.JSON.parseObject(wrapper.getPostObj(), LinkCenterSuperScenario.class);
        if (scenario == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            finishActivity();
            return;
        }

        activity.showInfo(scenario.getScenarioName(), getSceneImageRes(scenario.getImage()));
        activity.showDevices(getActionList());

        // Removed only after a successful parse, so the same edit is not redelivered on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(wrapper);
    }

    /**
     * Fires when a wrapper addressed to LinkCenterAddActionFragment is posted. The view is then
     * redrawn from deviceList, which that screen can change through getDeviceList.
     */
    @Subscribe
    public void receiveAddAction(PostObjWrapper wrapper) {
        if (wrapper == null)
            return;

        String receiver = wrapper.getTargetName();
        if (!LinkCenterAddActionFragment.class.getSimpleName().equals(receiver))
            return;

        activity.showDevices(deviceList);
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes is exactly what
     * distributeDevices later saves.
     */
    public List<BaseDevice> getDeviceList() {
        return deviceList;
    }

    /**
     * Gathers the eight per-type action lists into deviceList, skipping null or empty ones, and
     * orders the result by ordinal. For example, a curtain with ordinal 3, a wall switch with
     * ordinal 1 and a bulb with ordinal 2 come out as switch, bulb, curtain.
     */
    private List<BaseDevice> getActionList() {
        if (deviceList == null)
            deviceList = new ArrayList<>();
        deviceList.clear();

        if (scenario.getCurtainsControl() != null && !scenario.getCurtainsControl().isEmpty())
            deviceList.addAll(scenario.getCurtainsControl());
        if (scenario.getWallSwitchControl() != null && !scenario.getWallSwitchControl().isEmpty())
            deviceList.addAll(scenario.getWallSwitchControl());
        if (scenario.getColorLightControl() != null && !scenario.getColorLightControl().isEmpty())
            deviceList.addAll(scenario.getColorLightControl());
        if (scenario.getRemoteAutoSend() != null && !scenario.getRemoteAutoSend().isEmpty())
            deviceList.addAll(scenario.getRemoteAutoSend());
        if (scenario.getPowerSocketStatus() != null && !scenario.getPowerSocketStatus().isEmpty())
            deviceList.addAll(scenario.getPowerSocketStatus());
        if (scenario.getWifiPowerSocketStatus() != null && !scenario.getWifiPowerSocketStatus().isEmpty())
            deviceList.addAll(scenario.getWifiPowerSocketStatus());
        if (scenario.getiPCStatus() != null && !scenario.getiPCStatus().isEmpty())
            deviceList.addAll(scenario.getiPCStatus());
        if (scenario.getWifiBulbStatus() != null && !scenario.getWifiBulbStatus().isEmpty())
            deviceList.addAll(scenario.getWifiBulbStatus());

        // Sorts ascending by ordinal. Collections.sort is stable, so entries with equal ordinals
        // keep the type order of the addAll calls above.
        Collections.sort(deviceList, new Comparator<BaseDevice>() {
            @Override
            public int compare(BaseDevice o1, BaseDevice o2) {
                return o1.getOrdinal() - o2.getOrdinal();
            }
        });

        return deviceList;
    }

    /**
     * Works as the inverse of getActionList. It renumbers the edited list through DeviceLinkUtils,
     * then routes each entry by instanceof to the list for its type, keeping list order within
     * each type.
     */
    private void distributeDevices() {
        if (scenario == null || deviceList == null)
            return;

        DeviceLinkUtils.assignOrdinals(deviceList);

        // Each list stays null unless an entry of that type is found, so a type with no remaining
        // actions ends up null on the scenario rather than as an empty list.
        List<ColorLightControl> colorLightControl = null;
        List<CurtainsControl> curtainsControl = null;
        List<PowerSocketStatus> powerSocketStatus = null;
        List<WallSwitchControl> wallSwitchControl = null;
        List<RemoteAutoSend> remoteAutoSend = null;
        List<WifiPowerSocketStatus> wifiPowerSocketStatus = null;
        List<IPCStatus> ipcStatus = null;
        List<WifiBulbStatus> wifiBulbStatus = null;
        List<SmartButton> smartButton = null;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i) instanceof ColorLightControl) {
                if (colorLightControl == null)
                    colorLightControl = new ArrayList<>();
                colorLightControl.add((ColorLightControl) deviceList.get(i));
            } else if (deviceList.get(i) instanceof CurtainsControl) {
                if (curtainsControl == null)
                    curtainsControl = new ArrayList<>();
                curtainsControl.add((CurtainsControl) deviceList.get(i));
            } else if (deviceList.get(i) instanceof PowerSocketStatus) {
                if (powerSocketStatus == null)
                    powerSocketStatus = new ArrayList<>();
                powerSocketStatus.add((PowerSocketStatus) deviceList.get(i));
            } else if (deviceList.get(i) instanceof WallSwitchControl) {
                if (wallSwitchControl == null)
                    wallSwitchControl = new ArrayList<>();
                wallSwitchControl.add((WallSwitchControl) deviceList.get(i));
            } else if (deviceList.get(i) instanceof RemoteAutoSend) {
                if (remoteAutoSend == null)
                    remoteAutoSend = new ArrayList<>();
                remoteAutoSend.add((RemoteAutoSend) deviceList.get(i));
            } else if (deviceList.get(i) instanceof WifiPowerSocketStatus) {
                if (wifiPowerSocketStatus == null)
                    wifiPowerSocketStatus = new ArrayList<>();
                wifiPowerSocketStatus.add((WifiPowerSocketStatus) deviceList.get(i));
            } else if (deviceList.get(i) instanceof IPCStatus) {
                if (ipcStatus == null)
                    ipcStatus = new ArrayList<>();
                ipcStatus.add((IPCStatus) deviceList.get(i));
            } else if (deviceList.get(i) instanceof WifiBulbStatus) {
                if (wifiBulbStatus == null)
                    wifiBulbStatus = new ArrayList<>();
                wifiBulbStatus.add((WifiBulbStatus) deviceList.get(i));
            } else if (deviceList.get(i) instanceof SmartButton) {
                if (smartButton == null)
                    smartButton = new ArrayList<>();
                smartButton.add((SmartButton) deviceList.get(i));
            }
        }

        // These setters overwrite whatever lists the scenario held before, so the saved scenario
        // reflects only the current contents of deviceList.
        scenario.setColorLightControl(colorLightControl);
        scenario.setCurtainsControl(curtainsControl);
        scenario.setPowerSocketStatus(powerSocketStatus);
        scenario.setWallSwitchControl(wallSwitchControl);
        scenario.setRemoteAutoSend(remoteAutoSend);
        scenario.setWifiPowerSocketStatus(wifiPowerSocketStatus);
        scenario.setiPCStatus(ipcStatus);
        scenario.setWifiBulbStatus(wifiBulbStatus);
    }

    /**
     * position is an index into the sorted deviceList as the activity displays it.
     */
    public BaseDevice getDevice(int position) {
        return deviceList.get(position);
    }

    /**
     * Replaces the entry in place without resorting, so the new device takes the old one's slot in
     * the list.
     */
    public void replaceDevice(BaseDevice device, int position) {
        deviceList.set(position, device);
        activity.refreshList();
    }

    /**
     * Saves the edited scenario under the given name. The outcome arrives later through
     * onSuccessResult or onFailResultWithMsg.
     */
    public void saveScene(String name) {
        if (scenario == null) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return;
        }
        showWaiting();
        // Must run before the request, so that the scenario being sent carries per-type lists
        // rebuilt from the edited deviceList.
        distributeDevices();

        boolean shouldDisplayLoading = false;

        scenario.setScenarioName(name);

        if (sceneManager == null)
            sceneManager = new ScenarioController(AppState.getInstance().currentDevId, this);

        // The boolean the controller returns decides, through showWaitingOrHint, whether the
        // waiting indicator stays up.
        if (mode == 1) {
            shouldDisplayLoading = sceneManager.addScenario(scenario);
        } else if (mode == 2) {
            // 需要传入场景在list中的位置
            shouldDisplayLoading = sceneManager.changeScenario(mPos, scenario);
        }

        showWaitingOrHint(shouldDisplayLoading);
    }

    public boolean isImageEmpty() {
        return TextUtils.isEmpty(scenario.getImage());
    }

    public String getImage() {
        if (scenario == null)
            return null;

        return scenario.getImage();
    }

    /**
     * A null or empty tag is ignored, which leaves the current image and icon unchanged.
     */
    public void setImage(String tag) {
        if (TextUtils.isEmpty(tag))
            return;

        scenario.setImage(tag);

        activity.setIconRes(getSceneImageRes(tag));
    }

    /**
     * Maps a stored image tag to its bundled drawable. Unknown tags give -1, and callers receive
     * that as the icon resource.
     */
    public int getSceneImageRes(String tag) {
        switch (tag) {
            case "linkcenter_default_scene_1":
                return R.drawable.linkcenter_default_scene_1;
            case "linkcenter_default_scene_2":
                return R.drawable.linkcenter_default_scene_2;
            case "linkcenter_default_scene_3":
                return R.drawable.linkcenter_default_scene_3;
            case "linkcenter_default_scene_4":
                return R.drawable.linkcenter_default_scene_4;
            case "linkcenter_default_scene_5":
                return R.drawable.linkcenter_default_scene_5;
            case "linkcenter_default_scene_6":
                return R.drawable.linkcenter_default_scene_6;
            case "linkcenter_default_scene_7":
                return R.drawable.linkcenter_default_scene_7;
            case "linkcenter_default_scene_8":
                return R.drawable.linkcenter_default_scene_8;
            case "linkcenter_default_scene_on":
                return R.drawable.linkcenter_default_scene_on;
            case "linkcenter_default_scene_off":
                return R.drawable.linkcenter_default_scene_off;
            default:
                return -1;
        }
    }

    /**
     * Caps a scene at 10 actions; a list that has not been built yet counts as zero.
     */
    public boolean isDeviceListFull() {
        int size = deviceList == null ? 0 : deviceList.size();
        return size >= 10;
    }

    /**
     * Closes the screen, then tells SceneListPresenter about the saved scenario. whatWasDone
     * travels as the wrapper position: -2 for a new scene, otherwise the edited index.
     */
    private void onSaveSuccess(int whatWasDone) {
        dismissWaiting();
        showToast(FunSDK.TS("save_s"));

        finishActivity();

        EventBus.getDefault().post(new PostObjWrapper<>(scenario, SceneListPresenter.class.getSimpleName(), whatWasDone));
    }

    @Override
    public void handleResult(Object data) {

    }

    /**
     * Command 2 is reported as -2, which SceneListPresenter appends as a new scene. Command 4
     * forwards the result position, which SceneListPresenter uses to replace that entry.
     */
    @Override
    protected void onSuccessResult(ResultSuccess success, String objExtra) {
        switch (success.getRequestCmd()) {
            case 2:
                onSaveSuccess(-2);
                break;

            case 4:
                onSaveSuccess(success.getPos());
                break;
        }
    }

    /**
     * Both save commands share the same failure toast; other commands are ignored.
     */
    @Override
    protected void onFailResultWithMsg(ResultFail result, String msg) {
        int cmd = result.getFailCmd();

        switch (cmd) {
            case 4:
            case 2:
                showToast(FunSDK.TS("save_f"));
                break;
        }
    }

    @Override
    public void handleResultWithMsg(Object data, String msg) {
        super.handleResultWithMsg(data, msg);
    }

    /**
     * The waiting indicator is dismissed before handleMsg reports the error.
     */
    @Override
    public void handleErrorCode(int arg1, Message msg, MsgContent obj) {
        dismissWaiting();
        handleMsg(msg, obj, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (sceneManager != null)
            sceneManager.onDestory();
    }
}
