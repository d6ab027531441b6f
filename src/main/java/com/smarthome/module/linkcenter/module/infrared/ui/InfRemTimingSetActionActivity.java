/*
 * Lets the user pick an air-conditioner state (power, mode, temperature and wind) and turns it
 * into an infrared code for a timed task or for a linkage action. It reads the remote's name and
 * id from the intent and loads the remote from FunSDK on an io thread. The starting state then
 * comes either from a saved "power;mode;temp;wind" string or from the SDK's current status for
 * that remote. Clicks edit airRemoteState and record the last key type. Pressing Done asks the SDK
 * for the code and returns it, with the rebuilt state string, to the caller as the activity
 * result.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDK_InfraRed_AirRemoteState;
import com.lib.sdk.struct.SDK_InfraRed_Infrared;
import com.lib.sdk.struct.SDK_InfraRed_Key;
import com.lib.sdk.struct.SDK_InfraRed_Remote;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTiming;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.xm.xmsmarthome.vota.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 空调主控制界面
 */
public class InfRemTimingSetActionActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Holds only the most recently started Rx chain; each fetch step reassigns it, and onDestroy
     * unsubscribes whatever it holds at that point.
     */
    private Subscription subscription;

    @Bind(R.id.back_iv)
    ImageView mBack_iv;

    @Bind(R.id.on_off_iv)
    ImageView mOnOff_iv;//开关按钮

    @Bind(R.id.air_con_model_iv)
    ImageView mModel_iv;//自动智能按钮

    @Bind(R.id.temp_minus_iv)
    ImageView mTempMinus_iv;//降低温度的减号

    @Bind(R.id.temp_plus_iv)
    ImageView mTempPlus_iv; //升高温度的加号

    @Bind(R.id.wind_speed)
    ImageView mFan_iv;//风扇

    @Bind(R.id.temp_control)
    ImageView mTempControl_iv;//温度调节按钮

    @Bind(R.id.set_tv)
    TextView mSetTime; //定时按钮

    @Bind(R.id.cool_model_iv)
    ImageView mCoolModel_iv;//单独制冷模式按钮

    @Bind(R.id.sweep_model_iv)
    ImageView mSweepModel_iv; //单独通风模式按钮

    @Bind(R.id.heat_model_iv)
    ImageView mHeatModel_iv; //单独制热模式按钮

    @Bind(R.id.title_tv)
    TextView mTitle; //标题显示控件

    @Bind(R.id.tem_tv)
    TextView mTemp; //当前温度显示控件

    @Bind(R.id.tv_wind)
    TextView mWind; //当前风力显示控件

    @Bind(R.id.iv_wind)
    ImageView mWindImage;//风速显示图

    @Bind(R.id.layoutRoot)
    LinearLayout mLayoutRoot;//根布局

    @Bind(R.id.mode_tv)
    TextView mModeTv;

    /**
     * Set only in the fetchRemote callback, before airRemoteState can become non-null, so the null
     * check in onClick also guarantees this is loaded when fetchCode serializes it.
     */
    private SDK_InfraRed_Remote remote; //红外遥控器
    private SDK_InfraRed_AirRemoteState airRemoteState;
    /**
     * Indexed directly by st_09_wind_amout, so wind amounts must stay within 0..3; for example 2
     * selects icon_wind_mid.
     */
    private int[] windIcons = {R.drawable.auto, R.drawable.icon_wind_low, R.drawable.icon_wind_mid, R.drawable.icon_wind_three,};
    private InfraredRemoteTiming infraredRemoteTiming;
    private RemoteAutoSend remoteAutoSend;
    /**
     * -1 means no control has been pressed yet; otherwise it holds the SDK key code of the last
     * control changed (800 power, 811 plus, 812 minus, 832 mode, 833 wind).
     */
    private int keyType = -1;
    private String remoteId;//遥控器Id
    private String remoteName;//遥控器名称
    /**
     * Chooses both the intent keys that are read ("Data" versus "data") and the result format
     * returned in returnResult.
     */
    private boolean isLinkage = false;//是否从联动而来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which dereferences the bound fields. readIntent runs
        // last so its linkage title replaces the timing title set in initViews.
        ButterKnife.bind(this);
        initViews();
        readIntent();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTitle.setText(FunSDK.TS("Remote timing"));
        mSetTime.setText(FunSDK.TS("Done"));
        // The root is cast to ViewGroup for ViewUtils; the same view is also bound to mLayoutRoot.
        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));

        mBack_iv.setOnClickListener(this);
        mOnOff_iv.setOnClickListener(this);
        mModel_iv.setOnClickListener(this);
        mCoolModel_iv.setOnClickListener(this);
        mSweepModel_iv.setOnClickListener(this);
        mHeatModel_iv.setOnClickListener(this);
        mTempMinus_iv.setOnClickListener(this);
        mTempPlus_iv.setOnClickListener(this);
        mFan_iv.setOnClickListener(this);
        mSetTime.setOnClickListener(this);
        // The minus and plus buttons get a touch listener as well as a click listener; onTouch
        // only swaps the temp_control image and returns false, so the click still fires.
        mTempMinus_iv.setOnTouchListener(this);
        mTempPlus_iv.setOnTouchListener(this);
    }

    /**
     * 读取传入的参数
     */
    private void readIntent() {
        isLinkage = getIntent().getBooleanExtra("isLinkage", false);
        remoteId = getIntent().getStringExtra("mRemoteID");
        remoteName = getIntent().getStringExtra("mRemoteName");
        if (isLinkage) {//联动模块过来的
            mTitle.setText(FunSDK.TS("remote_control"));
            remoteAutoSend = getIntent().getParcelableExtra("Data");
            // The saved action stores its remote as "name:id", so index 0 is the name and index 1
            // the id. A stored name with no colon would throw at index 1.
            if (remoteAutoSend != null) { // an edited action names its remote as "name:id"
                remoteName = remoteAutoSend.getRemoteName().split(":")[0];
                remoteId = remoteAutoSend.getRemoteName().split(":")[1];
            }
        } else {//定时模块过来的
            infraredRemoteTiming = getIntent().getParcelableExtra("data");
        }
        // Called in both modes; in timing mode infraredRemoteTiming must be non-null, because
        // applyRemote dereferences it without a check.
        fetchRemote();
    }

    /**
     * 获取遥控器
     */
    private void fetchRemote() {
        // defer delays the SDK lookup until subscription, so it runs on the io scheduler rather
        // than on the main thread that builds the chain.
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIRemoteManagerGetRemoteByID(remoteName, remoteId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        SDK_InfraRed_Remote remote = new SDK_InfraRed_Remote();
                        DataDecoder.bytesToStruct(remote, bytes);
                        // Stored before applyRemote, so the remote is in place before any path can
                        // set airRemoteState and unlock onClick.
                        InfRemTimingSetActionActivity.this.remote = remote;
                        applyRemote(bytes);
                    }
                });
    }

    /**
     * 填充遥控器
     */
    private void applyRemote(byte[] remoteBytes) {
        // A saved command string takes priority. Only when there is none does the code ask the SDK
        // for the remote's current air state, which is a second asynchronous round trip.
        if (!isLinkage) {
            if (infraredRemoteTiming.getRemote() == null) {
                fetchAirRemoteStatus(remoteBytes);
            } else {
                applyCmdDetail(infraredRemoteTiming.getRemote().getCmdDetail());
            }
        } else {
            if (remoteAutoSend == null) {
                // A new linkage action starts enabled, with the remote encoded as "name:id" so
                // that it can be split back the same way on a later edit. ModeType, SubSN and
                // DevName come straight from the intent.
                remoteAutoSend = new RemoteAutoSend();
                remoteAutoSend.setEnable(1);
                remoteAutoSend.setRemoteName(remoteName + ":" + remoteId);
                remoteAutoSend.setModelType(getIntent().getIntExtra("ModeType", 0));
                remoteAutoSend.setSubSN(getIntent().getStringExtra("SubSN"));
                remoteAutoSend.setDevName(getIntent().getStringExtra("DevName"));
                fetchAirRemoteStatus(remoteBytes);
            } else {
                // Re-derives name and id from the stored "name:id", overriding the intent extras
                // read earlier.
                String[] split = remoteAutoSend.getRemoteName().split(":");
                remoteName = split[0];
                remoteId = split[1];
                applyCmdDetail(remoteAutoSend.getCmdDetail());
            }
        }
    }

    /**
     * 获取空调状态
     */
    private void fetchAirRemoteStatus(final byte[] remoteBytes) {
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        // The encoded remote from the first fetch is passed back unchanged; the
                        // decoded struct is not re-encoded.
                        return Observable.just(FunSDK.InfraRedIInfraredFetcherGetAirRemoteStatus(remoteBytes)); //获取空调状态
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        SDK_InfraRed_AirRemoteState airRemoteState = new SDK_InfraRed_AirRemoteState();
                        DataDecoder.bytesToStruct(airRemoteState, bytes);
                        // Assigned before refreshUi; once this is non-null, onClick stops ignoring
                        // taps on controls other than back.
                        InfRemTimingSetActionActivity.this.airRemoteState = airRemoteState;
                        refreshUi();
                    }
                });
    }

    /**
     * 应用CmdDetail中的值
     */
    private void applyCmdDetail(String cmdDetail) {
        if (airRemoteState == null) {
            airRemoteState = new SDK_InfraRed_AirRemoteState();
        }

        // Expects at least four ';'-separated fields: power, mode, temperature and wind. For
        // example "On;Cool;24;2" gives power 1, mode 1, temperature 24 and wind 2. Fewer fields
        // throw an index exception, and a non-numeric temperature or wind throws
        // NumberFormatException.
        String[] splits = cmdDetail.split(";");
        // Any value other than "On" counts as off.
        if (splits[0].equals("On")) {
            airRemoteState.st_06_power = 1;
        } else {
            airRemoteState.st_06_power = 0;
        }

        // An unrecognised mode name leaves st_07_mode as it was.
        if (splits[1].equals("Auto")) {
            airRemoteState.st_07_mode = 0;
        } else if (splits[1].equals("Cool")) {
            airRemoteState.st_07_mode = 1;
        } else if (splits[1].equals("Drying")) {
            airRemoteState.st_07_mode = 2;
        } else if (splits[1].equals("Supply")) {
            airRemoteState.st_07_mode = 3;
        } else if (splits[1].equals("Heat")) {
            airRemoteState.st_07_mode = 4;
        }

        airRemoteState.st_08_temp = Integer.valueOf(splits[2]);

        // "Auto" maps to wind 0; any other text is parsed as a number, which must be 1 to 3 to
        // index windIcons later.
        if (splits[3].equals("Auto")) {
            airRemoteState.st_09_wind_amout = 0;
        } else {
            airRemoteState.st_09_wind_amout = Integer.valueOf(splits[3]);
        }

        refreshUi();
    }

    /**
     * 更新界面状态
     */
    private void refreshUi() {
        // Updates power first, so the background reflects on or off before the temperature, wind
        // and mode views are filled.
        updatePower(airRemoteState.st_06_power);
        updateTempAndWind(airRemoteState.st_08_temp, airRemoteState.st_09_wind_amout);
        updateMode(airRemoteState.st_07_mode);
    }

    /**
     * 根据电源状态更新界面
     */
    private void updatePower(int power) {
        // Only 0 and 1 are handled; any other value leaves the icon and background unchanged.
        switch (power) {
            case 0:            //0:关机状态
                mOnOff_iv.setImageResource(R.drawable.power);        //开机图
                mLayoutRoot.setBackgroundColor(Color.parseColor("#a1a1a1"));    //关闭状态下的背景

                break;
            case 1:            //1:开机状态
                mOnOff_iv.setImageResource(R.drawable.air_con_on);
                mLayoutRoot.setBackgroundResource(R.drawable.bg_air_con_control); //背景图
                break;
        }
    }

    /**
     * 更新风速和温度
     */
    private void updateTempAndWind(int mTemperature, int windAmout) {
        // Mirrors windIcons: index 0 is the translated "Auto" and 1 to 3 are shown as digits. Both
        // arrays are indexed by windAmout, so a value outside 0..3 throws.
        String[] mWindarr = {FunSDK.TS("Auto"), "1", "2", "3"};
        mTemp.setText(mTemperature + "");    //当前温度的显示文字
        mWindImage.setImageResource(windIcons[windAmout]);
        mWind.setText(mWindarr[windAmout]);  //当前风力的显示文字

    }

    /**
     * 更新mode
     */
    private void updateMode(int mode) {
        // Mode 2 (drying) and mode 0 (auto) have no dedicated button, so all three mode buttons
        // show unpressed; modes outside 0..4 leave the views untouched.
        switch (mode) {
            case 0://自动模式
                mModeTv.setText(FunSDK.TS("Auto"));
                mCoolModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mHeatModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweepModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 1://制冷模式
                mModeTv.setText(FunSDK.TS("Cool"));
                mCoolModel_iv.setImageResource(R.drawable.air_con_model_pressed_img);
                mHeatModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweepModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 2://除湿模式

                mModeTv.setText(FunSDK.TS("Drying"));
                mCoolModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mHeatModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweepModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 3://送风模式

                mModeTv.setText(FunSDK.TS("Supply"));
                mSweepModel_iv.setImageResource(R.drawable.air_con_model_pressed_img);
                mCoolModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mHeatModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
            case 4://制热模式

                mModeTv.setText(FunSDK.TS("Heat"));
                mHeatModel_iv.setImageResource(R.drawable.air_con_model_pressed_img);
                mCoolModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                mSweepModel_iv.setImageResource(R.drawable.air_con_model_unpressed_img);
                break;
        }
    }

    /**
     * 组装空调
     */
    private String buildActionString() {
        // Inverse of applyCmdDetail, producing the same "power;mode;temp;wind" layout. For example
        // power 1, mode 4, temperature 26 and wind 0 give "On;Heat;26;Auto". A mode outside 0..4
        // leaves the mode field empty.
        String[] wind = {"Auto", "1", "2", "3"};
        String result;//　最后返回的空调组装字符串
        String state = "";
        String power = airRemoteState.st_06_power == 1 ? "On" : "Off";
        switch (airRemoteState.st_07_mode) {
            case 0:
                state = "Auto";
                break;
            case 1:
                state = "Cool";
                break;
            case 2:
                state = "Drying";
                break;
            case 3:
                state = "Supply";
                break;
            case 4:
                state = "Heat";
                break;
        }
        result = power + ";" + state + ";" + airRemoteState.st_08_temp + ";" + wind[airRemoteState.st_09_wind_amout];
        return result;
    }

    @Override
    public void onClick(View view) {
        // Until the state loads, back is the only control that responds; in linkage mode it still
        // reports RESULT_OK.
        if (airRemoteState == null) {//状态尚未加载
            if (view.getId() == R.id.back_iv) {
                if (isLinkage)
                    setResult(RESULT_OK);
                finish();
            }
            return;
        }
        int temp = airRemoteState.st_08_temp;

        // The empty branch keeps the power button out of the auto-power-on below, so it can toggle
        // power itself in the switch.
        if (view.getId() == R.id.on_off_iv) {
        } else if (airRemoteState.st_06_power == 0) {//关机状态下点击其他控制按钮先开机
            // Any other control pressed while the unit is off switches power on first. This
            // happens before the switch, so it also applies when a temperature press is then
            // rejected at a limit.
            if (view.getId() != R.id.back_iv && view.getId() != R.id.set_tv) {
                airRemoteState.st_06_power = 1;
                updatePower(airRemoteState.st_06_power);
            }
        }
        switch (view.getId()) {

            case R.id.back_iv://返回键
                if (isLinkage)
                    setResult(RESULT_OK);
                finish();
                break;
            case R.id.temp_minus_iv://减号
                // The temperature is kept within 16..30. At 16 the minus press shows a toast and
                // returns without changing the temperature or keyType.
                if (temp <= 16) {//判断温度范围是否正确
                    Toast.makeText(this, FunSDK.TS("adjust_temp_prompt"), Toast.LENGTH_SHORT).show();
                    return;
                }
                airRemoteState.st_08_temp = temp - 1;
                keyType = 812;
                updateTempAndWind(airRemoteState.st_08_temp, airRemoteState.st_09_wind_amout);
                break;
            case R.id.temp_plus_iv://加号
                if (temp >= 30) {//判断温度范围是否正确
                    Toast.makeText(this, FunSDK.TS("adjust_temp_prompt"), Toast.LENGTH_SHORT).show();
                    return;
                }
                airRemoteState.st_08_temp = temp + 1;
                keyType = 811;
                updateTempAndWind(airRemoteState.st_08_temp, airRemoteState.st_09_wind_amout);
                break;
            case R.id.wind_speed:
                // Cycles 0, 1, 2, 3 and back to 0, matching the four entries of windIcons.
                int wind = airRemoteState.st_09_wind_amout;
                if (wind == 3) {
                    wind = 0;
                } else {
                    wind++;
                }
                airRemoteState.st_09_wind_amout = wind;
                keyType = 833;
                updateTempAndWind(airRemoteState.st_08_temp, airRemoteState.st_09_wind_amout);
                break;
            case R.id.on_off_iv://点击开关按钮设置电源
                if (airRemoteState.st_06_power == 0) {
                    airRemoteState.st_06_power = 1;
                } else {
                    airRemoteState.st_06_power = 0;
                }
                keyType = 800;
                updatePower(airRemoteState.st_06_power);
                break;
            case R.id.air_con_model_iv: //自动智能按钮
                // Cycles through all five modes, 0 to 4, then wraps to 0, so drying (2) is
                // reachable only from this button.
                int mode = airRemoteState.st_07_mode;
                if (mode != 4) {
                    mode++;
                } else {
                    mode = 0;
                }
                keyType = 832;
                airRemoteState.st_07_mode = mode;
                updateMode(airRemoteState.st_07_mode);
                break;
            case R.id.cool_model_iv:
                airRemoteState.st_07_mode = 1;
                keyType = 832;
                updateMode(airRemoteState.st_07_mode);
                break;

            case R.id.heat_model_iv:
                airRemoteState.st_07_mode = 4;
                keyType = 832;
                updateMode(airRemoteState.st_07_mode);
                break;

            case R.id.sweep_model_iv:
                airRemoteState.st_07_mode = 3;
                keyType = 832;
                updateMode(airRemoteState.st_07_mode);
                break;
            case R.id.set_tv:
                fetchCode();
                break;
        }
    }

    /**
     * 获取红外码
     */
    private void fetchCode() {
        SDK_InfraRed_Key key = new SDK_InfraRed_Key();
        // With no control pressed, the power key code 800 is sent.
        if (keyType == -1) {
            key.st_2_type = 800;
        } else {
            key.st_2_type = keyType;
        }
        // All three structs are serialized here on the main thread, so the request uses the state
        // as it was when Done was pressed, even if the user changes it before the io call runs.
        final byte[] remoteBytes = DataDecoder.structToBytes(remote);
        final byte[] keyBytes = DataDecoder.structToBytes(key);
        final byte[] stateBytes = DataDecoder.structToBytes(airRemoteState);
        subscription = Observable.defer(new Func0<Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call() {
                        return Observable.just(FunSDK.InfraRedIInfraredFetcherFetchAirTimerInfrared(remoteBytes,
                                keyBytes, stateBytes));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // A null reply keeps the activity open, so the user can press Done again.
                        if (bytes == null) {
                            showToast(FunSDK.TS("get_code_f_timing"));
                            return;
                        }
                        SDK_InfraRed_Infrared infrared = new SDK_InfraRed_Infrared();
                        DataDecoder.bytesToStruct(infrared, bytes);
                        // Only the st_3_data payload is converted to a string; that string is the
                        // code handed back to the caller.
                        String code = DataDecoder.bytesToString(infrared.st_3_data);
                        returnResult(code);
                    }
                });
    }

    /**
     * 设定完成
     */
    private void returnResult(String code) {
        if (isLinkage) {
            remoteAutoSend.setCmdDetail(buildActionString());
            remoteAutoSend.setCommand(code);
            Intent data = new Intent();
            data.putExtra("Data", remoteAutoSend);
            // When ActionType is 2, the caller's list position is echoed back, defaulting to 0.
            if (2 == getIntent().getIntExtra("ActionType", 0)) {
                data.putExtra("Position", getIntent().getIntExtra("Position", 0));
            }
            // Linkage results use RESULT_FIRST_USER + 100 and timing results use
            // RESULT_FIRST_USER, so the two kinds of caller can tell them apart.
            setResult(RESULT_FIRST_USER + 100, data);
        } else {
            // The component set on this intent does not matter to setResult; the caller reads only
            // the "code" and "action" extras.
            Intent data = new Intent(this, InfRemTimingSetActivity.class);
            data.putExtra("code", code);
            data.putExtra("action", buildActionString());
            setResult(RESULT_FIRST_USER, data);
        }
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_air_conditioner_control;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.temp_minus_iv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTempControl_iv.setImageResource(R.drawable.control_minus_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTempControl_iv.setImageResource(R.drawable.air_control);
                }
                break;
            case R.id.temp_plus_iv:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTempControl_iv.setImageResource(R.drawable.control_plus_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTempControl_iv.setImageResource(R.drawable.air_control);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Matches the back icon: in linkage mode, leaving without Done still reports RESULT_OK,
        // carrying no data.
        if (isLinkage)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Stops the pending Rx callback so it cannot update views after the activity is
            // destroyed.
            subscription.unsubscribe();
        }
    }
}
