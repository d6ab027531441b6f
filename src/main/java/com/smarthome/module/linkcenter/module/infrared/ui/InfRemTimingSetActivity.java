/*
 * Lets the user create or edit a timed infrared-remote task by choosing a start time on two
 * wheels, a repeating or one-time day mask, and an action. onCreate binds the views, builds the
 * pickers, attaches listeners, then loads the intent extras into startTime (an HHMM integer),
 * dayFlags (a bit mask whose bit 7 marks one-time), action and commandCode. Clicks open the bottom
 * picker or launch the action and date screens, whose answers come back through onActivityResult
 * keyed by result code. Confirming needs both an action and a command code; saveTask then fills
 * the shared timingTask, posts it on the default EventBus and finishes.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.infrared.entity.InfraredRemoteTiming;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.smarthome.module.scenelamp.setting.TimingTaskDateSelectActivity;
import android.widget.NumberPicker;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class InfRemTimingSetActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    private VirtualRemote remote;
    private InfraredRemoteTiming timingTask;
    private String remoteName; // 对应虚拟设备名称
    private String remoteId;
    private String subSerialNumber; // 单品设备的序列号
    private String commandCode; // 对应虚拟设备命令编号
    /**
     * Start time packed as hour * 100 + minute, so 1200 shows as 12:00 and 905 as 09:05.
     */
    private int startTime = 1200;
    /**
     * Day mask; bits 0 to 6 are read as days by the formatter, and bit 7 (128) is the one-time
     * marker tested below.
     */
    private int dayFlags = 37;
    /**
     * Copied from an edited task and written back unchanged by saveTask.
     */
    private int mEnable = 1;
    private int mModelType;
    private int repeatMode = 0; // 0-每天 1-只一次
    /**
     * Translated once when the activity is created; the confirm button compares against this same
     * translated text to detect that no action was chosen.
     */
    private String action = FunSDK.TS("Nothing");
    private boolean newTask; // 是否为新建任务
    @Bind(R.id.tv_opentime)
    TextView mOpenTimeTV;
    @Bind(R.id.time_open_rl)
    RelativeLayout mOpenTimeRL;
    @Bind(R.id.adjust_rl)
    RelativeLayout mAdjustRL;
    @Bind(R.id.repeat_rg)
    RadioGroup mRepeatRG;
    @Bind(R.id.set_action_tv)
    TextView mSetActionTV;
    @Bind(R.id.action_tv)
    TextView mActionTV;
    @Bind(R.id.tv_opendate)
    TextView mOpenDateTV;
    @Bind(R.id.date_open_rl)
    RelativeLayout mOpenDateRL;
    @Bind(R.id.btn_sure_task)
    Button mSureBtn;
    @Bind(R.id.timepicker_rl)
    RelativeLayout mButtomTimePickerLayout;
    @Bind(R.id.buttom_timepick)
    RelativeLayout mButtomLayout;


    /**
     * Holds the two wheels and their confirm and cancel labels, filled by initTimePickers and read
     * by loadIntentData and confirmTimePick.
     */
    private InfRemTimingSetActivity.TimePickerViews pickerViews;
    class TimePickerViews {
        NumberPicker hourPicker;
        NumberPicker minutePicker;
        TextView sureView;
        TextView cancelView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // A null extra means a new task; initViews then creates an empty InfraredRemoteTiming.
        timingTask = getIntent().getParcelableExtra("data");
        // Order matters: loadIntentData moves the wheels, so they must exist first, and it
        // branches on newTask, which initViews sets.
        initTimePickers();
        initViews();
        loadIntentData();
    }


    private void initViews() {
        setTitleButton(true, 0);
        if (timingTask == null) {
            timingTask = new InfraredRemoteTiming();
            setTitleText(FunSDK.TS("newTask"));
            newTask = true;
        } else {
            setTitleText(FunSDK.TS("updateTask"));
            newTask = false;
        }

        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));

        // Every listener is this activity, so all clicks end in onClick and radio changes in
        // onCheckedChanged. Because this runs before loadIntentData, the check calls there already
        // fire onCheckedChanged.
        mButtomTimePickerLayout.setOnClickListener(this);
        mButtomLayout.setOnClickListener(this);
        mRepeatRG.setOnCheckedChangeListener(this);
        mOpenTimeRL.setOnClickListener(this);
        mOpenDateRL.setOnClickListener(this);
        mAdjustRL.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    private void loadIntentData() {
        remoteName = getIntent().getStringExtra("RemName");
        remoteId = getIntent().getStringExtra("mRemId");
        subSerialNumber = getIntent().getStringExtra("subSn");
        // Falls back to -1 when the extra is absent; the value is passed on unchanged to the
        // remote in saveTask.
        mModelType = getIntent().getIntExtra("modelType", -1);

        if (remote == null) {
            // A new VirtualRemote is used even when editing; saveTask fills every remote field
            // again from this activity's state.
            remote = new VirtualRemote();
        }

        if (newTask) { // 新建任务
            mOpenTimeTV.setText(TimeUtils2.formatHhMm(startTime));
            // Fires onCheckedChanged, which leaves the default mask alone because bit 7 is clear,
            // then shows it.
            mRepeatRG.check(R.id.rb_repeat);
            mActionTV.setText(this.action.replace(";", " "));
            mSetActionTV.setText(FunSDK.TS("On"));
            mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(dayFlags)); // 生效日期
        } else { // 修改定时任务
            // An edited task is expected to carry a remote; its command and detail string seed the
            // values that the confirm check needs.
            this.commandCode = timingTask.getRemote().getCommand();
            this.action = timingTask.getRemote().getCmdDetail();
            mEnable = timingTask.getEnable();
            startTime = timingTask.getTimeStart();
            // Splits the packed time back into the wheels, for example 1830 gives hour 18 and
            // minute 30.
            pickerViews.hourPicker.setValue(startTime / 100);
            pickerViews.minutePicker.setValue(startTime % 100);
            dayFlags = timingTask.getDayStart();

            mOpenTimeTV.setText(TimeUtils2.formatHhMm(startTime));
            mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(dayFlags));
            // Any detail string containing "On" is treated as on and must then have at least four
            // ';' fields for updateActionText.
            if (action.contains("On")) {
                updateActionText();
                mSetActionTV.setText(FunSDK.TS("On"));
            } else {
                mActionTV.setText(FunSDK.TS("Off"));
                mSetActionTV.setText(FunSDK.TS("Off"));
            }
            // 根据最高位判断是否是只一次
            if ((dayFlags & 128) == 0) {
                // Bit 7 set means one-time. check fires onCheckedChanged, which sees the bit
                // already set and keeps the mask as loaded.
                mRepeatRG.check(R.id.rb_repeat);
                repeatMode = 0;
            } else {
                mRepeatRG.check(R.id.rb_one);
                repeatMode = 1;
            }
        }
    }



    /**
     * 创建时间选择器
     */
    private void initTimePickers() {
        pickerViews = new InfRemTimingSetActivity.TimePickerViews();
        // Both wheels start at the current time; for an edited task loadIntentData moves them to
        // startTime.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Labels are zero-padded so the wheel shows 00 to 23 and 00 to 59; the picker values
        // themselves stay the plain numbers.
        String[] hours = new String[24];
        for(int i=0; i < hours.length; i++) {
            if(i < 10){
                hours[i]="0"+i;
            }else{
                hours[i]=""+i;
            }
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            if(i < 10){
                minutes[i]="0"+i;
            }else{
                minutes[i]=""+i;
            }
        }
        pickerViews.hourPicker = (NumberPicker)findViewById(R.id.numpicker_hour);
        pickerViews.minutePicker = (NumberPicker)findViewById(R.id.numpicker_min);

        // Blocking descendant focus keeps the wheels from opening their inner text field for
        // keyboard entry.
        pickerViews.hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerViews.hourPicker.setMaxValue(hours.length - 1);
        pickerViews.hourPicker.setMinValue(0);
        pickerViews.hourPicker.setDisplayedValues(hours);
        pickerViews.hourPicker.setValue(hour);

        pickerViews.minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerViews.minutePicker.setMaxValue(minutes.length - 1);
        pickerViews.minutePicker.setMinValue(0);
        pickerViews.minutePicker.setDisplayedValues(minutes);
        pickerViews.minutePicker.setValue(minute);

        pickerViews.sureView = (TextView)findViewById(R.id.tv_sure);
        pickerViews.cancelView = (TextView)findViewById(R.id.tv_cancel);

        pickerViews.sureView.setOnClickListener(this);
        pickerViews.cancelView.setOnClickListener(this);
    }

    /**
     * 确定时间选择
     */
    private void confirmTimePick(){
        int hour = pickerViews.hourPicker.getValue();
        int min = pickerViews.minutePicker.getValue();
        // Padding the minute keeps the concatenation positional, for example 9 and 5 give "0905",
        // which parses to 905, the same as hour * 100 + minute.
        String hourStr = String.valueOf(hour).length() < 2 ? "0"+String.valueOf(hour) : String.valueOf(hour);
        String minStr = String.valueOf(min).length() < 2 ? "0"+String.valueOf(min) : String.valueOf(min);
        String time = hourStr + minStr;
        startTime =  Integer.parseInt(time);

        mOpenTimeTV.setText(TimeUtils2.formatHhMm(startTime));
        hideTimePicker();
    }

    /**
     * 显示底部弹出窗口
     */
    private void showTimePicker(){
        // Acts as a toggle: it shows the panel with the slide-in animation when hidden and
        // otherwise hides it with no animation.
        if (mButtomLayout.getVisibility() == View.INVISIBLE) {
            mButtomLayout.setVisibility(View.VISIBLE);
            Animation am = AnimationUtils.loadAnimation(this,
                    R.anim.popshow_anim);
            mButtomTimePickerLayout.setAnimation(am);
        } else {
            mButtomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏时间选择
     */
    private void hideTimePicker(){
        // Does nothing unless the panel is visible, so cancel and back can call it freely.
        if (mButtomLayout.getVisibility() == View.VISIBLE) {
            mButtomLayout.setVisibility(View.INVISIBLE);
            Animation am = AnimationUtils.loadAnimation(this,
                    R.anim.pophidden_anim);
            mButtomTimePickerLayout.setAnimation(am);
        }
    }

    /*
     * 0-每天 1-单次
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_repeat:
                repeatMode = 0;
                // The shift equals 1 only for masks from 128 to 255, that is, bit 7 set with no
                // higher bit; clearing it turns the one-time mask back into a weekly one.
                if (dayFlags >> 7 == 1) {
                    dayFlags -= 128;
                }
                mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(dayFlags));
                break;
            case R.id.rb_one:
                repeatMode = 1;
                int count = 0;
                // Counts the set bits among bits 0 to 7, for example 37 has three set bits.
                for (int i = 0; i < 8; i++) {
                    if ((dayFlags >> i & 1) == 1) {
                        count++;
                    }
                }
                // 如果当前设置日期为不止一日并且要切换为只一次,清除原有日期
                // 当前如果已经为一次,则不需要重新置1
                if (dayFlags >> 7 == 0) {
                    // Several days cannot be one-time, so the mask is cleared (37 becomes 0). A
                    // single day just gains the marker (4 becomes 132).
                    if (count > 1) {
                        dayFlags = 0; // dayFlags置零
                    } else {
                        dayFlags = dayFlags | 128; // 将最高位置1
                    }
                }
                mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(dayFlags));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_open_rl: // 点击调用滚轮
                showTimePicker();
                break;
            case R.id.buttom_timepick: // 点击弹出的底部布局
                showTimePicker();
                break;
            case R.id.adjust_rl: // 进入执行动作设置界面
                // The action and date screens both use request code 10; onActivityResult tells
                // them apart by result code instead.
                Intent intent1 = new Intent(this,
                        InfRemTimingSetActionActivity.class);
                intent1.putExtra("data", timingTask);
                intent1.putExtra("mRemoteID", this.remoteId);
                intent1.putExtra("mRemoteName", this.remoteName);
                startActivityForResult(intent1, 10);
                break;
            case R.id.date_open_rl: // 点击后选择重复日期 单次 or 每天
                Intent intent3 = new Intent(this,
                        TimingTaskDateSelectActivity.class);
                // Passes the current mode and the raw mask, including bit 7, so the date screen
                // can open with them preselected.
                intent3.putExtra("mSelectType", repeatMode); // 0-每天 1-单次
                intent3.putExtra("date", dayFlags);
                startActivityForResult(intent3, 10);
                break;
            case R.id.title_btn1: // 返回
                finish();
                break;
            case R.id.btn_sure_task: // 完成设置 返回
                // Saving needs a chosen action, neither empty nor the translated "Nothing"
                // default, and also a command code, which only a task loaded for editing or a
                // result from the action screen supplies.
                if (!this.action.equals(FunSDK.TS("Nothing"))
                        && !TextUtils.isEmpty(this.action)) {
                    if (TextUtils.isEmpty(this.commandCode)) {
                        showToast(FunSDK.TS("get_code_f_timing"));
                    } else {
                        saveTask();
                    }
                } else {
                    showToast(FunSDK.TS("Select the action you want to perform"));
                }
                break;
            case R.id.tv_cancel: // 取消时间选择
                hideTimePicker();
                break;
            case R.id.tv_sure: // 确认时间选择
                confirmTimePick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 1 and 2 are handled, and both read the returned Intent, so those
        // screens must return data with them.
        switch (resultCode) {
            case 1: // 设置操作
                // The code is stored even if the returned action is empty; only a non-empty action
                // updates the remote and the labels.
                this.commandCode = data.getStringExtra("code");
                this.action = data.getStringExtra("action");
                if (!TextUtils.isEmpty(this.action)) {
                    remote.setCmdDetail(this.action);
                    timingTask.setRemote(remote);
                    if (this.action.contains("On")) {
                        updateActionText();
                        mSetActionTV.setText(FunSDK.TS("On"));
                    } else {
                        mActionTV.setText(FunSDK.TS("Off"));
                        mSetActionTV.setText(FunSDK.TS("Off"));
                    }
                }
                break;
            case 2: // 日期选择
                // Replaces the whole mask, including bit 7, with what the date screen returned; 0
                // when the extra is missing.
                dayFlags = data.getIntExtra("Date", 0);
                mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(dayFlags));
                break;
            default:
                break;
        }
    }

    private void updateActionText() {
        // Expects at least four ';' fields: mode, a second setting, temperature and wind speed.
        // For "X;Y;26;3" the label is TS(X), TS(Y), "26℃", then TS("Wind_speed") directly followed
        // by "3". Only the speed value "Auto" is translated.
        String[] actionArr = action.split(";");
        String speed, action;

        if (actionArr[3].equals("Auto")) {
            speed = FunSDK.TS(actionArr[3]);
        } else {
            speed = actionArr[3];
        }
        action = FunSDK.TS(actionArr[0]) + " " + FunSDK.TS(actionArr[1])
                + " " + actionArr[2] + "℃" + " " + FunSDK.TS("Wind_speed")
                + speed;
        mActionTV.setText(action);
    }

    private void saveTask() {
        // The shown name joins the virtual remote's name and id with a colon.
        remote.setRemoteName(remoteName + ":" + remoteId); // 添加子设备名称显示
        remote.setSubSN(subSerialNumber);
        remote.setModelType(mModelType);
        remote.setCommand(commandCode);
        remote.setCmdDetail(action);
        // 关闭时间不设置iStopTime=0
        timingTask.setTimeStart(startTime);
        // No stop time or stop day is used; both are sent as 0.
        timingTask.setTimeStop(0);
        // 生效日期iDayStart=date; iDayStop=0;
        timingTask.setDayStart(dayFlags);
        timingTask.setDayStop(0);
        timingTask.setEnable(mEnable);
        timingTask.setRemote(remote);

        // Hands the filled task to whatever EventBus subscriber takes InfraredRemoteTiming.
        // Nothing is stored here before the screen closes.
        EventBus.getDefault().post(timingTask);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_infrared_timing_task;
    }

    // 点击手机后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open time panel first and leaves the screen only when no panel is
        // showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mButtomLayout.getVisibility() == View.VISIBLE) {
                hideTimePicker();
            } else {
                this.finish();
            }
            return true;
        }
        // Only the back key is consumed; other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
