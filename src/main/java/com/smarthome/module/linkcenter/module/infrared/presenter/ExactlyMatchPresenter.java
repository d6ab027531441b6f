/*
 * Runs exact matching of an infrared remote for one device and then saves the chosen candidate.
 * startExactMatch asks the SDK, on a background thread, for candidate remotes of an appliance type
 * and brand, and keeps the decoded results in matchResults. matchState and matchIndex then step
 * the activity through the candidates: sendTestCode sends the current candidate's code, and a
 * successful send sets state 2, which checkTestDone requires. saveRemote sends an "add" command to
 * the device. On success, loadRemoteList checks the SDK's local remote list for the name and
 * registers the remote with the SDK manager only if the name is absent.
 */
package com.smarthome.module.linkcenter.module.infrared.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.struct.SDK_InfraRed_AirRemoteState;
import com.lib.sdk.struct.SDK_InfraRed_Key;
import com.lib.sdk.struct.SDK_InfraRed_MatchPage;
import com.lib.sdk.struct.SDK_InfraRed_MatchResult;
import com.lib.sdk.struct.SDK_InfraRed_MatchResults;
import com.lib.sdk.struct.SDK_InfraRed_Remote;
import com.lib.sdk.struct.SDK_InfraRed_Remotes;
import com.smarthome.base.ActivityPresenter;
import com.smarthome.callback.CallbackHolder;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.smarthome.module.linkcenter.module.infrared.remote.InfraredSetSender;
import com.smarthome.module.linkcenter.module.infrared.ui.ExactlyMatchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ExactlyMatchPresenter extends ActivityPresenter<ExactlyMatchActivity> {
    /**
     * Stays null when the constructor gets an empty deviceId, so sendTestCode and saveRemote
     * return early.
     */
    private InfraredSetSender remoteRepository;
    /**
     * matchPage, airRemoteState and key are request structs, created on first use and reused by
     * later startExactMatch calls, which overwrite their fields.
     */
    private SDK_InfraRed_MatchPage matchPage;
    private SDK_InfraRed_AirRemoteState airRemoteState;
    private SDK_InfraRed_Key key;
    /**
     * Null until the first match result is delivered; sendTestCode, getCurrentCode and nextMatch
     * read it without a null check.
     */
    private SDK_InfraRed_MatchResults matchResults;

    /**
     * Set only by getCurrentCode, from the candidate at matchIndex; appended to the name sent to
     * the device and copied into the SDK remote.
     */
    private String currentRemoteId;
    private int mType;
    private int brandId;
    private String remoteName; //遥控器名称

    private int matchState;         //匹配状态  0 默认  1获取匹配结果，显示并开始发码匹配  2发码匹配成功，点击下一条或者保存
    /**
     * One-based position of the shown candidate, so the array is read at matchIndex - 1: with
     * st_0_num 3 and matchIndex 3, element 2 is used.
     */
    private int matchIndex;         //匹配的遥控器下标

    /**
     * Holds only the latest subscription, because loadRemoteList replaces the match subscription;
     * onDestroy cancels whichever is current.
     */
    private Subscription subscription;

    /**
     * With an empty deviceId the activity is finished and no sender is created, leaving the
     * presenter unusable.
     */
    public ExactlyMatchPresenter(ExactlyMatchActivity activity, String deviceId) {
        this.activity = activity;
        if (TextUtils.isEmpty(deviceId)) {
            showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("data_error")), Toast.LENGTH_LONG);
            this.activity.finish();
            return;
        }
        remoteRepository = new InfraredSetSender(deviceId);
    }

    /**
     * 发起精确匹配
     */
    public void startExactMatch(int mType, int brandId) {
        // The waiting message stays up until handleMatchResults dismisses it.
        showMessageAndDismiss(FunSDK.TS("Get remote"));
        if (matchPage == null) {
            matchPage = new SDK_InfraRed_MatchPage();
        }
        if (key == null) {
            key = new SDK_InfraRed_Key();
        }
        if (airRemoteState == null) {
            airRemoteState = new SDK_InfraRed_AirRemoteState();
        }
        this.mType = mType;
        this.brandId = brandId;

        // st_2_num and st_4_page are reset to 0 on every call, so a repeated request does not
        // carry values over from an earlier one.
        matchPage.st_0_appliance_type = this.mType;
        matchPage.st_1_brand_id = this.brandId;
        matchPage.st_2_num = 0;
        matchPage.st_4_page = 0;
        key.st_2_type = 800;
        airRemoteState.st_06_power = 1;
        // The SDK match call is deferred until subscription, so it runs on the io scheduler;
        // only delivery of the bytes reaches the main thread. The subscription is kept so
        // onDestroy can cancel delivery.
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(
                                FunSDK.InfraRedIRemoteClientExactMatchAirRemotes(DataDecoder.structToBytes(matchPage),
                                        DataDecoder.structToBytes(key), DataDecoder.structToBytes(airRemoteState)));
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // Decoded into a fresh struct and only then published, so matchResults
                        // never holds a half-filled struct.
                        SDK_InfraRed_MatchResults results = new SDK_InfraRed_MatchResults();
                        DataDecoder.bytesToStruct(results, bytes);
                        matchResults = results;
                        handleMatchResults();
                    }
                });
    }

    /**
     * With no results or a count of 0 the activity shows the code dialog. Otherwise the first
     * candidate is selected in state 1 and the activity gets the state, the index and the total.
     */
    public void handleMatchResults() {
        if (matchResults == null || matchResults.st_0_num == 0) {
            dismissWaiting();
            activity.showInfraredCodeDialog();
            return;
        }
        matchState = 1;
        matchIndex = 1;
        activity.updateMatchSteps(matchState, matchIndex, matchResults.st_0_num);
        dismissWaiting();
    }

    private CallbackHolder.Callback testCallback;

    /**
     * 发码测试
     */
    public void sendTestCode(String subSocket, int mModelType) {
        if(matchResults.st_0_num == 0 || remoteRepository == null){
            return;
        }
        // Created once and reused for every test send.
        if (testCallback == null) {
            testCallback = new CallbackHolder.Callback() {

                @Override
                public void onSuccess(Object data) {
                    dismissWaiting();
                    onTestSucceeded();
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
                }

            };
        }
        // Also updates currentRemoteId, so the candidate tested last is the one whose id is saved.
        String currentCode = getCurrentCode();
        if (currentCode == null)
            return;
        showMessageAndDismiss(FunSDK.TS("sending_wait"));

        // The candidate's code goes into the command field of a single virtual remote; the name
        // and detail are fixed strings.
        VirtualRemote remote = new VirtualRemote();
        remote.setCommand(currentCode);
        remote.setSubSN(subSocket);
        remote.setRemoteName("TTT");
        remote.setCmdDetail("charlotte");
        remote.setModelType(mModelType);
        List<VirtualRemote> to_s = new ArrayList<>();
        to_s.add(remote);

        // A false return means no request went out, so the waiting message is dismissed here;
        // otherwise testCallback dismisses it.
        if (!remoteRepository.applyRemotes(testCallback, to_s)) {
            dismissWaiting();
        }

    }

    private String getCurrentCode() {
        SDK_InfraRed_MatchResult matchResult = matchResults.st_1_MatchResult[matchIndex - 1];
        currentRemoteId = DataDecoder.bytesToString(matchResult.st_1_remote_id);
        return DataDecoder.bytesToString(matchResult.st_3_code);
    }

    /**
     * 测试成功,显示保存按钮
     */
    public void onTestSucceeded() {
        // State 2 is what checkTestDone accepts, and it tells the activity to offer saving.
        dismissWaiting();
        matchState = 2;
        activity.updateMatchSteps(matchState, matchIndex, matchResults.st_0_num);
    }

    private CallbackHolder.Callback saveCallback;

    /**
     * 保存遥控器到设备
     */
    public void saveRemote(String remoteName, String deviceSId, int mModelType) {
        if (remoteRepository == null || remoteName == null) {
            return;
        }
        if (saveCallback == null) {
            saveCallback = new CallbackHolder.Callback() {
                @Override
                public void onSuccess(Object data) {
                    // Waiting is not dismissed here; onRemoteAdded dismisses it after the local
                    // list has been checked.
                    loadRemoteList();
                }

                @Override
                public void onFail(Message msg, MsgContent ex) {
                    dismissWaiting();
                    handleMsgAndDismiss(msg, ex, false);
                }

                @Override
                public void onErrorCode(int errCode) {
                    dismissWaiting();
                    showToastFor(String.format(FunSDK.TS("sorry"), FunSDK.TS("request_F")), Toast.LENGTH_SHORT);
                }

            };
        }
        showMessageAndDismiss(FunSDK.TS("sending_wait"));
        // Stored untrimmed and without the id; loadRemoteList compares against this value and
        // addRemoteToManager copies it.
        this.remoteName = remoteName;

        VirtualRemote remote = new VirtualRemote();
        remote.setCommand("add");
        remote.setSubSN(deviceSId);
        // The device-side name is the trimmed name plus the candidate id, for example " TV " with
        // id "A1" gives "TV:A1".
        remote.setRemoteName(this.remoteName.trim() + ":" + currentRemoteId);
        remote.setCmdDetail("charlotte");
        remote.setModelType(mModelType);

        List<VirtualRemote> to_s = new ArrayList<>();
        to_s.add(remote);

        if (!remoteRepository.applyRemoteList(saveCallback, to_s)) {
            dismissWaiting();
        }
    }

    /**
     * Loads the SDK's local remote list on the io scheduler and, on the main thread, looks for an
     * entry named exactly remoteName.
     */
    public void loadRemoteList() {
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIRemoteClientLoadRemotes());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        SDK_InfraRed_Remotes remotes = new SDK_InfraRed_Remotes();
                        DataDecoder.bytesToStruct(remotes, bytes);
                        boolean isIrRemoteExist = false;
                        // Only the first st_0_num entries are read; the loop stops at the first
                        // equal name.
                        for (int i = 0; i < remotes.st_0_num; i++) {
                            if (DataDecoder.bytesToString(remotes.st_1_Remote[i].st_2_name).equals(remoteName)) {
                                isIrRemoteExist = true;
                                break;
                            }
                        }
                        // Both branches end in onRemoteAdded, so the toast and navigation happen
                        // whether or not a new entry was added.
                        if (!isIrRemoteExist) {
                            addRemoteToManager();
                        } else {
                            onRemoteAdded();
                        }
                    }
                });
    }

    /**
     * Bytes use the platform default charset. Bytes beyond the length of st_0_remote_id and
     * st_2_name are not copied.
     */
    private void addRemoteToManager() {
        SDK_InfraRed_Remote remote = new SDK_InfraRed_Remote();
        // The model comes from the candidate at the current matchIndex, while the id comes from
        // whatever getCurrentCode stored last.
        SDK_InfraRed_MatchResult matchResult = matchResults.st_1_MatchResult[matchIndex - 1];
        System.arraycopy(currentRemoteId.getBytes(), 0, remote.st_0_remote_id, 0, Math.min(currentRemoteId.getBytes().length, remote.st_0_remote_id.length));
        remote.st_1_type = mType;
        System.arraycopy(remoteName.getBytes(), 0, remote.st_2_name, 0, Math.min(remoteName.getBytes().length, remote.st_2_name.length));
        remote.st_3_brand_id = brandId;
        remote.st_4_model = matchResult.st_2_model;
        // The return value of the add call is not checked; onRemoteAdded runs right after it.
        FunSDK.InfraRedIRemoteManagerAddRemote(DataDecoder.structToBytes(remote));
        onRemoteAdded();
    }

    private void onRemoteAdded() {
        showToast(FunSDK.TS("add_remote_s"));
        activity.gotoInfraredRemote();
        dismissWaiting();
    }

    /**
     * 下一条
     */
    public void nextMatch() {
        // Each step resets the state to 1, so checkTestDone fails until the new candidate is
        // tested; at the last candidate only a toast is shown.
        if (matchIndex < matchResults.st_0_num) {
            matchState = 1;
            matchIndex++;
            activity.updateMatchSteps(matchState, matchIndex, matchResults.st_0_num);
        } else {
            showToastFor(FunSDK.TS("All match up"), Toast.LENGTH_SHORT);
        }
    }

    /**
     * @return 检测是否还为发码测试
     */
    public boolean checkTestDone() {
        if (matchState != 2) {
            showToastFor(FunSDK.TS("Please test the infrared code first"), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * @param name  新增名称为name
     * @param names 检测在names里面是否存在name
     */
    public boolean containsName(String name, ArrayList<String> names) {
        // A null list counts as not containing the name; otherwise the match is exact and
        // case-sensitive and stops at the first hit.
        if (names == null)
            return false;
        for (int i = 0; i < names.size(); i++) {
            if (name.equals(names.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sender, then cancels the latest pending SDK subscription so no result
        // reaches a destroyed activity.
        if (remoteRepository != null) {
            remoteRepository.onDestory();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
