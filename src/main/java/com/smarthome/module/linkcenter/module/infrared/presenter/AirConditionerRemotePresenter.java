/*
 * Drives an air conditioner remote screen. It finds the remote by name among the SDK's loaded
 * remotes, or by id if none matches, then fetches its stored state and shows it. On each key press
 * it builds the next state, fetches the matching infrared code and sends it to the device through
 * InfraredMatchSender. Every SDK call runs on the io scheduler and its result is handled on the
 * main thread, and each chain replaces subscription. airState is the shared current state:
 * saveState copies it into the saved fields before a change, failures copy those back, and after
 * each send the state is written back to the SDK.
 */
package com.smarthome.module.linkcenter.module.infrared.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_InfraRed_AirRemoteState;
import com.lib.sdk.struct.SDK_InfraRed_Infrared;
import com.lib.sdk.struct.SDK_InfraRed_Key;
import com.lib.sdk.struct.SDK_InfraRed_Remote;
import com.lib.sdk.struct.SDK_InfraRed_Remotes;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.callback.CallbackHolder.Callback;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.smarthome.module.linkcenter.module.infrared.remote.InfraredMatchSender;
import com.smarthome.module.linkcenter.module.infrared.ui.AirConditionerRemoteActivity;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 *   控制 空调遥控器
 */


public class AirConditionerRemotePresenter extends ActivityPresenter<AirConditionerRemoteActivity> {
    /**
     * Remote struct that every infrared call is made for; set by loadRemote or loadRemoteById, and
     * it must be set before loadAirState or sendKey runs.
     */
    private SDK_InfraRed_Remote selectedRemote;
    private String remName;
    private String remId;
    private String subSn;

    /**
     * Current state shown on screen and sent with each key. It stays null until loadAirState
     * succeeds, so sendKey, isKeyAllowed and refreshAirState need it loaded first.
     */
    private SDK_InfraRed_AirRemoteState airState;
    private int mModelType;

    private Callback sendCallback;

    private Subscription subscription;

    private InfraredMatchSender matchController;

    /**
     * Snapshot of airState taken by saveState and used to roll back after a failed send; mMode
     * holds the saved mode.
     */
    private int mMode, savedTemp, savedWind, savedPower;

    /**
     * View id of the key last passed to sendKey, compared with R.id values in buildKeyState.
     */
    private int keyAction;

    public AirConditionerRemotePresenter(AirConditionerRemoteActivity activity, String sn) {
        this.activity = activity;
        if (TextUtils.isEmpty(sn)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), 1);
            this.activity.finish();
        }
        this.matchController = new InfraredMatchSender(sn);
        // These intent keys are the same names that getStringExtra2 and getIntExtra2 accept;
        // modelType defaults to -1 when it is missing.
        this.remName = this.activity.getIntent().getStringExtra("RemName");
        this.remId = this.activity.getIntent().getStringExtra("mRemId");
        this.subSn = this.activity.getIntent().getStringExtra("subSn");
        this.mModelType = this.activity.getIntent().getIntExtra("modelType", -1);
    }


    /**
     * Picks the remote whose name equals remName, falls back to a lookup by id when none matches,
     * then loads the air conditioner state. The SDK call is deferred until subscription, so it
     * runs on the io scheduler.
     */
    public void loadRemote() {
        showMessageAndDismiss(FunSDK.TS("get_state"));
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIRemoteClientLoadRemotes());
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object value) {
                        handleBytes((byte[]) value);
                    }

                    public void handleBytes(byte[] bytes) {
                        SDK_InfraRed_Remotes remotes = new SDK_InfraRed_Remotes();
                        DataDecoder.bytesToStruct(remotes, bytes);
                        boolean isFound = false;
                        // Only the first st_0_num entries are checked, and the first name match
                        // wins.
                        for (int i = 0; i < remotes.st_0_num; i++) {
                            if (DataDecoder.bytesToString(remotes.st_1_Remote[i].st_2_name).equals
                                    (remName)) {
                                selectedRemote = remotes.st_1_Remote[i];
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            loadRemoteById();
                        } else {
                            loadAirState();
                        }
                    }
                });
    }

    /**
     * Asks for the remote by name and id when the loaded list has no match; a null result ends the
     * screen with a toast.
     */
    private void loadRemoteById() {
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIRemoteManagerGetRemoteByID(remName, remId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    public void call(Object value) {
                        handleBytes((byte[]) value);
                    }

                    public void handleBytes(byte[] result) {
                        if (result == null) {
                            showToast(FunSDK.TS("get_remote_f"));
                            finishActivity();
                            return;
                        }
                        SDK_InfraRed_Remote remote = new SDK_InfraRed_Remote();
                        DataDecoder.bytesToStruct(remote, result);
                        // The decoded remote is added to the SDK's remote manager before it
                        // becomes selectedRemote.
                        FunSDK.InfraRedIRemoteManagerAddRemote(DataDecoder.structToBytes(remote));
                        selectedRemote = remote;
                        loadAirState();
                    }
                });
    }

    /**
     * Fetches the saved state for selectedRemote, stores it in airState and shows it; a null
     * result ends the screen.
     */
    private void loadAirState() {
        // Serialized on the calling thread, so the io task only passes bytes.
        final byte[] remoteBytes = DataDecoder.structToBytes(selectedRemote);
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIInfraredFetcherGetAirRemoteStatus(remoteBytes));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                    public void call(Object value) {
                        handleBytes((byte[]) value);
                    }

                    public void handleBytes(byte[] result) {
                        if (result == null) {
                            showToast(FunSDK.TS("get_remote_f"));
                            finishActivity();
                            return;
                        }
                        SDK_InfraRed_AirRemoteState  airRemoteState = new SDK_InfraRed_AirRemoteState();
                        DataDecoder.bytesToStruct(airRemoteState, result);
                        airState = airRemoteState;
                        refreshAirState();
                    }
                });
    }

    /**
     * Takes the snapshot first, so the saved fields match what the screen shows, then pushes
     * power, temperature, wind and mode to the activity.
     */
    public void refreshAirState() {
        saveState();
        activity.applyPowerState(airState.st_06_power, airState.st_08_temp, airState.st_09_wind_amout);
        activity.updateMode(airState.st_07_mode);
        dismissWaiting();
    }

    //用于保存空调当前状态
    private void saveState() {
        savedPower = airState.st_06_power;
        mMode = airState.st_07_mode;
        savedTemp = airState.st_08_temp;
        savedWind = airState.st_09_wind_amout;
    }

    /**
     * mode is the pressed view's id and keyType goes into the key struct. One Callback is built on
     * first use and reused for later sends.
     */
    public void sendKey(int mode, int keyType) {
        if (sendCallback == null) {
            sendCallback = new Callback() {
                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                    // Puts back the snapshot taken in buildKeyState and redraws, without writing
                    // the state to the SDK.
                    airState.st_06_power = savedPower;
                    airState.st_07_mode = mMode;
                    airState.st_08_temp = savedTemp;
                    airState.st_09_wind_amout = savedWind;
                    refreshAirState();
                }

                @Override
                public void onErrorCode(int msg) {
                    // Error codes and success both go to onSendResult, which writes airState to
                    // the SDK and refreshes the screen.
                    onSendResult(false);
                }

                @Override
                public void onSuccess(Object o) {
                    onSendResult(true);
                }
            };
        }
        showMessageAndDismiss(FunSDK.TS("sending_wait"));
        // Must be set before buildKeyState, which reads it.
        this.keyAction = mode;
        SDK_InfraRed_Key key = new SDK_InfraRed_Key();
        key.st_2_type = keyType;
        // buildKeyState runs here, on the calling thread, so airState already holds the new values
        // before the infrared code is fetched on the io scheduler.
        final byte[] remoteBytes = DataDecoder.structToBytes(selectedRemote);
        final byte[] keyBytes = DataDecoder.structToBytes(key);
        final byte[] stateBytes = buildKeyState();
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIInfraredFetcherFetchAirTimerInfrared(remoteBytes,
                                keyBytes, stateBytes));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object value) {
                        handleBytes((byte[]) value);
                    }

                    public void handleBytes(byte[] bytes) {
                        // A null infrared result is handled as a failed send, which rolls airState
                        // back.
                        if (bytes == null) {
                            onSendResult(false);
                            return;
                        }
                        SDK_InfraRed_Infrared infrared = new SDK_InfraRed_Infrared();
                        DataDecoder.bytesToStruct(infrared, bytes);

                        VirtualRemote virtualRemote = new VirtualRemote();
                        virtualRemote.setCommand(DataDecoder.bytesToString(infrared.st_3_data));
                        virtualRemote.setSubSN(subSn);
                        // The name is remName and remId joined by a colon, the form that
                        // splitRemoteName in InfraredRemotePresenter splits.
                        virtualRemote.setRemoteName(remName + ":" + remId);
                        virtualRemote.setCmdDetail("charlotte");
                        virtualRemote.setModelType(mModelType);
                        List<VirtualRemote> matchRemotes = new ArrayList<>();
                        matchRemotes.add(virtualRemote);

                        // sendMatchRemotes returns false when a send is already running; in that
                        // case only the waiting message is closed.
                        if (!matchController.sendMatchRemotes(sendCallback, matchRemotes)) {
                            dismissWaiting();
                        }
                    }
                });
    }

    /**
     * Applies the key in keyAction to airState in place and returns the serialized new state.
     * saveState runs first so the old values can be restored.
     */
    private byte[] buildKeyState() {
        int temp = airState.st_08_temp;
        saveState();
        // Any key except on/off turns the power on when it is off; for example, temperature plus
        // with power 0 sends power 1.
        if(keyAction != R.id.on_off_iv && airState.st_06_power == 0) {
            airState.st_06_power = 1;
        }
        switch (keyAction) {
            case R.id.air_con_model_iv:
                // Mode cycles from 0 to 4, so mode 2 becomes 3 and mode 4 wraps to 0.
                airState.st_07_mode = airState.st_07_mode == 4 ? 0 : airState.st_07_mode + 1;
                break;
            case R.id.cool_model_iv:
                airState.st_07_mode = 1;
                break;
            case R.id.heat_model_iv:
                airState.st_07_mode = 4;
                break;
            case R.id.on_off_iv:
                if(airState.st_06_power == 0) {
                    airState.st_06_power = 1;
                } else {
                    airState.st_06_power = 0;
                }
                break;
            case R.id.sweep_model_iv:
                airState.st_07_mode = 3;
                break;
            case R.id.temp_minus_iv:
                // Uses the temp read before saveState, so 24 becomes 23. The 16 and 30 bounds are
                // checked only in isKeyAllowed.
                airState.st_08_temp = temp - 1;
                break;
            case R.id.temp_plus_iv:
                airState.st_08_temp = temp + 1;
                break;
            case R.id.wind_speed:
                // Wind cycles from 0 to 3, so 3 wraps to 0.
                airState.st_09_wind_amout = airState.st_09_wind_amout == 3 ? 0 : airState.st_09_wind_amout + 1;
                break;
        }
        return DataDecoder.structToBytes(airState);
    }


    /**
     * Returns true when the key would change nothing. That covers the cool, heat or sweep key
     * while already in mode 1, 4 or 3, and temperature minus at 16 or below or plus at 30 or
     * above, which also show a toast. Every other case returns false.
     */
    public boolean isKeyAllowed(int keyAction) {
        switch (keyAction) {
            case R.id.cool_model_iv:
                if(airState.st_07_mode == 1) return true;
                break;
            case R.id.heat_model_iv:
                if(airState.st_07_mode == 4) return true;
                break;
            case R.id.sweep_model_iv:
                if(airState.st_07_mode == 3) return true;
                break;
            case R.id.temp_minus_iv:
                if(airState.st_08_temp <= 16) {
                    showToast(FunSDK.TS("adjust_temp_prompt"));
                    return true;
                }
                break;
            case R.id.temp_plus_iv:
                if(airState.st_08_temp >= 30) {
                    showToast(FunSDK.TS("adjust_temp_prompt"));
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * On failure, copies the snapshot back into airState. Either way the resulting state is saved
     * to the SDK under remName, then the screen is refreshed and the waiting message closed.
     */
    public void onSendResult(boolean isOk) {
        if (!isOk) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), 0);
            airState.st_06_power = savedPower;
            airState.st_07_mode = mMode;
            airState.st_08_temp = savedTemp;
            airState.st_09_wind_amout = savedWind;
        }

        subscription = Observable.just(FunSDK.InfraRedIInfraredFetcherSetAirRemoteStatus(remName, DataDecoder.structToBytes(airState)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void call(Object value) {
                        onSetDone((Integer) value);
                    }

                    public void onSetDone(Integer result) {
                        FunSDK.InfraRedIInfraredFetcherSetAirRemoteStatus(remName, DataDecoder.structToBytes(airState));
                        refreshAirState();
                        dismissWaiting();
                    }
                });
    }

    /**
     * Returns the intent value stored in the constructor for that key, or an empty string for any
     * other name. A stored value is null when the intent lacked it.
     */
    public String getStringExtra2(String name) {
        String result = "";
        if (name.equals("RemName")) {
            result = remName;
        }else if (name.equals("mRemId")) {
            result = remId;
        }else if (name.equals("subSn")) {
            result = subSn;
        }
        return result;
    }

    /**
     * Returns -1 for any other name, the same value used when the intent had no modelType.
     */
    public int getIntExtra2(String name) {
        if (name.equals("modelType")) {
            return mModelType;
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        // Releases the match sender and cancels the latest chain, so no result reaches a closed
        // screen.
        super.onDestroy();
        if (matchController != null) {
            matchController.onDestory();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
