/*
 * Reads the wall switch's control state through WallSwitchControlRepository and changes one switch
 * at a time. loadControl must succeed before changeControl is called, because changeControl edits
 * the first control that the load delivered and the list it came in. Each request shows a waiting
 * dialog; the success callback dismisses it and then updates SwitchControlActivity.
 */
package com.smarthome.module.linkcenter.module.wallswitch.presenter;

import com.lib.FunSDK;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.base.ConfigCallback;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchControlList;
import com.smarthome.module.linkcenter.module.wallswitch.repository.WallSwitchControlRepository;
import com.smarthome.module.linkcenter.module.wallswitch.ui.SwitchControlActivity;

public class WallSwitchControlPresenter extends ActivityPresenter<SwitchControlActivity>{

    private WallSwitchControlRepository repository;
    private WallSwitchControlList controlList;

    public WallSwitchControlPresenter(SwitchControlActivity activity,String deviceSN, String subSN) {
        this.activity = activity;
        repository = new WallSwitchControlRepository(deviceSN, subSN);
    }

    private WallSwitchControl currentControl;

    private CallbackHolder.Callback loadCallback;
    private CallbackHolder.Callback setCallback;

    public void loadControl() {

        // The callback is created on the first load and reused on later ones.
        if (loadCallback == null) {
            loadCallback = new ConfigCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    WallSwitchControlPresenter.this.dismissWaiting();
                    controlList = (WallSwitchControlList) data;
                    // An empty control list is reported as a data error and closes the screen.
                    if(controlList.getWallSwitchControls().isEmpty()){
                        WallSwitchControlPresenter.this.showToast(FunSDK.TS("data_error"));
                        WallSwitchControlPresenter.this.finishActivity();
                        return;
                    }
                    currentControl = (WallSwitchControl) controlList.getWallSwitchControls().get(0);
                    ((SwitchControlActivity) WallSwitchControlPresenter.this.activity).refreshSwitchStates(currentControl.getControlMask());
                }
            };
        }

        showWaiting();
        repository.getControl(loadCallback);

    }

    public void changeControl(int index, boolean isOpen) {
        // Index 1, 2 or 3 picks bit 1, 2 or 4 of the mask, and the ignore mask is set to the other
        // two bits so only the chosen switch is applied. For index 2 with isOpen false, the
        // control mask becomes 2 and the ignore mask 5 (bits 1 and 4). When isOpen is true the
        // mask is 0, which turns the switch off. Any other index leaves both masks unchanged.
        if(index == 1){
            if(isOpen)
                currentControl.setControlMask(0);//关
            else
                currentControl.setControlMask(1);//开
            currentControl.setIgnoreMask(6);
        }else if(index == 2){
            if(isOpen)
                currentControl.setControlMask(0);//关
            else
                currentControl.setControlMask(2);//开
            currentControl.setIgnoreMask(5);
        }else if(index == 3){
            if(isOpen)
                currentControl.setControlMask(0);//关
            else
                currentControl.setControlMask(4);//开
            currentControl.setIgnoreMask(3);
        }

        if (setCallback == null) {
            setCallback = new ConfigCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    WallSwitchControlPresenter.this.dismissWaiting();
                    ((SwitchControlActivity) WallSwitchControlPresenter.this.activity).toggleSwitch(controlList.getPos());
                }

            };
        }

        // The index is stored on the list before sending, so the success callback toggles the
        // switch at that position.
        controlList.setPos(index);
        showWaiting();
        repository.setControl(setCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(repository != null)
            repository.onDestory();
    }
}
