/*
 * Screen for adding or editing one wall-switch timer task: on and off times, on and off day masks,
 * a repeat or one-time mode, an enable flag and which of three switch channels to drive.
 * onCreateActivity binds the views, then loadTimingTask fills the fields and labels from a new
 * bean or from the manager's bean at the "seq" index, then builds the bottom time picker. Time
 * rows open the picker, while the date and switch rows start other screens whose results return
 * through onActivityResult. Each edit writes both a local field and the shared timingBean, which
 * saveTimingTask checks before handing it to SwitchTimingManager.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.utils.ViewUtils;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.wallswitch.entity.SwitchTimingBean;
import com.smarthome.module.scenelamp.setting.TimingTaskDateSelectActivity;
import android.widget.NumberPicker;
import com.xm.xmsmarthome.vota.R;

import java.util.Calendar;

/**
 * Times are stored as hour*100+minute, so 17:30 is 1730 and plain integer comparison orders them.
 * In day masks, bit 0x80 marks one-time mode and the lower bits are the chosen days.
 */
public class SwitchTimingActivity extends BaseActivity {

    /**
     * Mirrors timingBean.Enable through enableListener, so the setChecked calls in loadTimingTask
     * also write the bean.
     */
    private CheckBox enableCB;
    /**
     * Shows the label for the current ControlMask/IgnoreMask pair. It is set in loadTimingTask for
     * edits and in onActivityResult after the switch chooser returns.
     */
    private TextView switchChoiceTV;
    private TextView stateTV;
    private RelativeLayout mOpenTimeRL;
    private RelativeLayout closeTimeRL;
    private RelativeLayout mOpenDateRL;
    private RelativeLayout closeDateRL;
    private RelativeLayout mAdjustRL;
    /**
     * Its listener is attached in bindViews before loadTimingTask calls check, so a check there
     * that changes the selection runs repeatListener and rewrites the day masks.
     */
    private RadioGroup mRepeatRG;
    private Button mSureBtn;
    private TextView mOpenTimeTV;
    private TextView closeTimeTV;
    private TextView mOpenDateTV;
    private TextView closeDateTV;

    /**
     * Backdrop that holds the picker, switched between VISIBLE and INVISIBLE; showTimePicker opens
     * it only from INVISIBLE.
     */
    private RelativeLayout mButtomLayout;
    /**
     * Picker panel inside the backdrop; the show and hide animations run on it.
     */
    private RelativeLayout mButtomTimePickerLayout;
    private TimePickerHolder timePickerHolder;

    // 1=开灯 2=关灯
    private int pickerTarget;
    // 开灯时间
    private int openTime = 830;
    // 关灯时间
    private int closeTime = 1730;
    // 开灯日期
    private int openDays = -1;
    // 关灯日期
    private int closeDays = -1;
    // repeatMode 0=循环 1=单次
    private int repeatMode = 0;

    /**
     * Task being edited: a fresh bean in add mode, otherwise the manager's bean at taskSeq.
     * Listeners and result handlers write into it directly, and saveTimingTask hands it back to
     * the manager.
     */
    private SwitchTimingBean timingBean;
    /**
     * Index from the "seq" extra, used both to read the bean and to replace it on save.
     */
    private int taskSeq;
    private int dateTarget = 0;       // 0=开灯日期 1=关灯日期
    /**
     * Overwritten by loadTimingTask, whose default when the extra is missing is true (add mode).
     */
    private boolean isAdd = false;


    @Override
    public void onCreateActivity(Bundle bundle) {
        setContentView(R.layout.activity_switch_timing);
        setTitleButton(true , 0);

        // bindViews must run first, because loadTimingTask writes to the views and radio group it
        // looks up. initTimePicker uses nothing from the task, so it runs last.
        bindViews();
        loadTimingTask();
        initTimePicker();
    }

    private void loadTimingTask() {
        // A missing "seq" gives -1, which is used as a list index only in edit mode; a missing
        // "isAdd" means add mode.
        taskSeq = getIntent().getIntExtra("seq", -1);
        isAdd = getIntent().getBooleanExtra("isAdd", true);

        if(isAdd) {
            setTitleText(FunSDK.TS("Add task"));
            timingBean = new SwitchTimingBean();
            // 0xff sets every day bit plus the 0x80 one-time flag, so the check below selects the
            // one-time button for new tasks.
            timingBean.DayStart = 0xff;
            timingBean.DayStop = 0xff;
        } else {
            setTitleText(FunSDK.TS("Timer setting"));
            // saveTimingTask later passes this bean to replaceTimingBean at the same index.
            timingBean = SwitchTimingManager.getInstance().getTimingBeans().get(taskSeq);
        }

        // A null bean skips all loading and leaves the field defaults: 830, 1730 and masks of -1.
        if(timingBean != null) {
            openTime = timingBean.TimeStart;
            closeTime = timingBean.TimeStop;
            openDays = timingBean.DayStart;
            closeDays = timingBean.DayStop;

            // New tasks show 12：00 regardless of the bean, matching the 1200 written further down.
            mOpenTimeTV.setText(isAdd ? "12：00" : TimeUtils2.formatHhMm(timingBean.TimeStart));
            closeTimeTV.setText(isAdd ? "12：00" : TimeUtils2.formatHhMm(timingBean.TimeStop));
            mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(timingBean.DayStart));
            closeDateTV.setText(TimeFormatter.formatWeekRepeat(timingBean.DayStop));

            // 重复 或单次
            if((timingBean.DayStart & 0x80) == 0) {
                // Bit 0x80 clear means repeating. For a new task (0xff) the else branch checks
                // rb_one instead, which runs repeatListener and sets repeatMode to 1.
                mRepeatRG.check(R.id.rb_repeat);
            }else {
                mRepeatRG.check(R.id.rb_one);
            }

            if(isAdd) {
                enableCB.setChecked(true);
                // enableListener also sets this when setChecked changes the box; the direct write
                // covers the case where the box was already checked.
                timingBean.Enable = 1;
                //默认为12:00
                timingBean.TimeStop = 0x4b0;
                // 0x4b0 is 1200, which is 12:00 in the hour*100+minute form.
                timingBean.TimeStart = 0x4b0;
                // Re-read because the copies at the top of the method were taken before these
                // defaults were written.
                openTime = timingBean.TimeStart;
                closeTime = timingBean.TimeStop;
            } else {
                // Any non-zero Enable counts as on.
                enableCB.setChecked(timingBean.Enable == 0 ? false : true);

                // ControlMask bits are left=1, middle=2 and right=4, and IgnoreMask holds the
                // other bits, so each listed pair sums to 7. A pair matching none of these cases
                // leaves the label untouched.
                if(timingBean.WallSwitch.ControlMask == 1 && timingBean.WallSwitch.IgnoreMask == 6) {
                    switchChoiceTV.setText(FunSDK.TS("Left"));
                } else if(timingBean.WallSwitch.ControlMask == 2 && timingBean.WallSwitch.IgnoreMask == 5) {
                    switchChoiceTV.setText(FunSDK.TS("Middle"));
                } else if(timingBean.WallSwitch.ControlMask == 4 && timingBean.WallSwitch.IgnoreMask == 3) {
                    switchChoiceTV.setText(FunSDK.TS("Right"));
                } else if(timingBean.WallSwitch.ControlMask == 3 && timingBean.WallSwitch.IgnoreMask == 4) {
                    switchChoiceTV.setText(FunSDK.TS("Left_Middle"));
                } else if(timingBean.WallSwitch.ControlMask == 5 && timingBean.WallSwitch.IgnoreMask == 2) {
                    switchChoiceTV.setText(FunSDK.TS("Left_Right"));
                } else if(timingBean.WallSwitch.ControlMask == 6 && timingBean.WallSwitch.IgnoreMask == 1) {
                    switchChoiceTV.setText(FunSDK.TS("Middle_Right"));
                } else if(timingBean.WallSwitch.ControlMask == 7 && timingBean.WallSwitch.IgnoreMask == 0) {
                    switchChoiceTV.setText(FunSDK.TS("Left_Middle_Right"));
                } else if(timingBean.WallSwitch.ControlMask == 0 && timingBean.WallSwitch.IgnoreMask == 7) {
                    switchChoiceTV.setText(FunSDK.TS("Nothing"));
                }
            }
        }
    }

    /**
     * Looks up every view and attaches the listeners. loadTimingTask and all click handling depend
     * on these references being set first.
     */
    private void bindViews() {
        enableCB = (CheckBox) findViewById(R.id.cb_on_off);
        switchChoiceTV = (TextView) findViewById(R.id.tv_choose_switch);
        stateTV = (TextView) findViewById(R.id.tv_state);
        mOpenTimeRL = (RelativeLayout) findViewById(R.id.time_open_rl);
        closeTimeRL = (RelativeLayout) findViewById(R.id.time_close_rl);
        mOpenDateRL = (RelativeLayout) findViewById(R.id.date_open_rl);
        closeDateRL = (RelativeLayout) findViewById(R.id.date_close_rl);
        mAdjustRL = (RelativeLayout) findViewById(R.id.adjust_rl);
        mRepeatRG = (RadioGroup) findViewById(R.id.repeat_rg);
        // Checked before repeatListener is attached, so this default does not alter any day mask.
        mRepeatRG.check(R.id.rb_repeat);
        mSureBtn = (Button) findViewById(R.id.btn_sure_task);

        mOpenTimeTV = (TextView) findViewById(R.id.tv_opentime);
        closeTimeTV = (TextView) findViewById(R.id.tv_closetime);
        mOpenDateTV = (TextView) findViewById(R.id.tv_opendate);
        closeDateTV = (TextView) findViewById(R.id.tv_closedate);

        mButtomLayout = (RelativeLayout) findViewById(R.id.buttom_timepick);
        mButtomTimePickerLayout = (RelativeLayout) findViewById(R.id.timepicker_rl);

        ViewUtils.initViewGroup((ViewGroup) findViewById(R.id.layoutRoot));

        // Giving the panel its own click listener makes it clickable, so taps inside it are
        // absorbed rather than reaching the backdrop, whose click hides the picker. onIndexChanged
        // ignores this id.
        mButtomTimePickerLayout.setOnClickListener(this);
        mButtomLayout.setOnClickListener(this);

        enableCB.setOnCheckedChangeListener(enableListener);
        mRepeatRG.setOnCheckedChangeListener(repeatListener);

        stateTV.setOnClickListener(this);
        mOpenTimeRL.setOnClickListener(this);
        closeTimeRL.setOnClickListener(this);
        mOpenDateRL.setOnClickListener(this);
        closeDateRL.setOnClickListener(this);
        mAdjustRL.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    /**
     * 初始化时间选择器的视图
     */
    private void initTimePicker() {
        timePickerHolder = new TimePickerHolder();
        String[] hours,minutes;
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);

        // The display strings are zero-padded, so value 7 shows as 07, while the picker value
        // itself stays the plain integer that confirmTimePicker reads.
        hours = new String[24];
        for(int i=0;i<hours.length;i++) {
            if(i<10){
                hours[i] = "0" + i;
            }else{
                hours[i] = "" + i;
            }
        }
        minutes = new String[60];
        for(int i=0;i<minutes.length;i++) {
            if(i<10){
                minutes[i] = "0" + i;
            }else{
                minutes[i] = "" + i;
            }
        }
    timePickerHolder.hourPicker = (NumberPicker) findViewById(R.id.numpicker_hour);
        timePickerHolder.minutePicker = (NumberPicker) findViewById(R.id.numpicker_min);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // raising the keyboard, so values change only by scrolling.
        timePickerHolder.hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePickerHolder.hourPicker.setMaxValue(hours.length - 1);
        timePickerHolder.hourPicker.setMinValue(0);
        timePickerHolder.hourPicker.setDisplayedValues(hours);
        timePickerHolder.hourPicker.setWrapSelectorWheel(true);
        // Starts at the current clock time, not at the task's stored time.
        timePickerHolder.hourPicker.setValue(hour);  //当前时
        timePickerHolder.minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePickerHolder.minutePicker.setMaxValue(minutes.length - 1);
        timePickerHolder.minutePicker.setMinValue(0);
        timePickerHolder.minutePicker.setDisplayedValues(minutes);
        timePickerHolder.minutePicker.setWrapSelectorWheel(true);
        timePickerHolder.minutePicker.setValue(min); // 当前分

        timePickerHolder.sureTV = (TextView) findViewById(R.id.tv_sure);
        timePickerHolder.cancelTV = (TextView) findViewById(R.id.tv_cancel);
        timePickerHolder.sureTV.setOnClickListener(this);
        timePickerHolder.cancelTV.setOnClickListener(this);
    }

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.title_btn1:
                finish();
                break;

            case R.id.time_open_rl:
                // showTimePicker toggles, so a second tap on a time row while the picker is open
                // hides it. pickerTarget is set either way and tells confirmTimePicker which time
                // to write.
                showTimePicker();
                pickerTarget = 1;
                break;

            case R.id.time_close_rl:
                showTimePicker();
                pickerTarget = 2;
                break;

            case R.id.date_open_rl:
                Intent intent = new Intent(this, TimingTaskDateSelectActivity.class);
                // The selector receives the current repeat mode and this side's mask. dateTarget
                // records which side the returning mask belongs to.
                intent.putExtra("mSelectType",repeatMode);
                intent.putExtra("date",openDays);    //开灯日期
                dateTarget = 0;
                // Both date rows and the switch row use request code 10, so onActivityResult tells
                // the results apart by resultCode.
                startActivityForResult(intent,10);
                break;

            case R.id.date_close_rl:
                Intent intent1 = new Intent(this ,TimingTaskDateSelectActivity.class);
                intent1.putExtra("mSelectType",repeatMode);
                intent1.putExtra("date",closeDays);    //关灯日期
                dateTarget = 1;
                startActivityForResult(intent1,10);
                break;

            case R.id.tv_sure:
                confirmTimePicker();
                break;

            case R.id.tv_cancel:
                hideTimePicker();
                break;
            // Tapping the backdrop outside the panel closes the picker without saving.
            case R.id.buttom_timepick:
                hideTimePicker();
                break;

            case R.id.adjust_rl:
                Intent intent2 = new Intent(this , ChooseSwitchDlgActivity.class);
                intent2.putExtra("isChecked", timingBean.WallSwitch.ControlMask);
                // The switch-choice extras that come back are read in the resultCode 1 case of
                // onActivityResult.
                startActivityForResult(intent2,10);
                break;

            case R.id.btn_sure_task:
                saveTimingTask();
                break;
            default:
                break;
        }
    }

    private void saveTimingTask() {
        // With hour*100+minute values, 830 against 1730 passes. Equal times, or an off time before
        // the on time such as 1730 against 830, stop with a toast.
        if(openTime == closeTime) {
            Toast.makeText(this , FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
            return ;
        }else if(openTime > closeTime){
            Toast.makeText(this , FunSDK.TS("Time setting is not reasonable"), Toast.LENGTH_SHORT).show();
            return ;
        }
        // In repeat mode either mask needs some set bit. In one-time mode either mask must be at
        // least 0x81, which for masks up to 0xff means the flag plus a day bit: 0x80 alone fails
        // and 0x84 passes. Only one of the two masks has to pass.
        if(repeatMode == 0){
            if (timingBean.DayStart >= 1 || timingBean.DayStop >= 1 ){

            }else{
                Toast.makeText(this ,FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return ;
            }
        }else {
            if (timingBean.DayStart >= 0x81 || timingBean.DayStop >= 0x81 ){

            }else {
                Toast.makeText(this ,FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return ;
            }
        }

        // The device identifiers come from the manager rather than from this screen and are
        // stamped on just before saving.
        timingBean.WallSwitch.SubSN = SwitchTimingManager.getInstance().getTitle();
        timingBean.WallSwitch.ModelType = SwitchTimingManager.getInstance().getElectricity();

        if(isAdd) {
            SwitchTimingManager.getInstance().addTimingBean(timingBean);
        } else {
            SwitchTimingManager.getInstance().replaceTimingBean(timingBean ,taskSeq);
        }

        // RESULT_OK signals a saved task; leaving through the title button calls finish without
        // setting a result.
        setResult(RESULT_OK, new Intent(this, SwitchTimingTaskListActivity.class));
        finish();
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // Opens with the show animation only when the backdrop is INVISIBLE; otherwise it hides it
        // at once, without the hide animation.
        if(mButtomLayout.getVisibility() == View.INVISIBLE) {
            mButtomLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
            mButtomTimePickerLayout.setAnimation(anim);
        }else{
            mButtomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏时间选择器
     */
    private void hideTimePicker() {
        // Does nothing if the picker is already hidden, so cancel, the backdrop and confirm can
        // all call it.
        if(mButtomLayout.getVisibility() == View.VISIBLE) {
            mButtomLayout.setVisibility(View.INVISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
            mButtomTimePickerLayout.setAnimation(anim);
        }
    }

    /**
     * 确定时间设置
     */
    private void confirmTimePicker() {
        int hour = timePickerHolder.hourPicker.getValue();
        int minute = timePickerHolder.minutePicker.getValue();
        String hourStr,minStr;
        // Each part is zero-padded so the concatenation has four digits. For example, 8 and 5 give
        // "0805", which parseInt reads as 805 = 8*100+5.
        if(String.valueOf(hour).length() < 2) {
            hourStr = "0" +String.valueOf(hour);
        } else {
            hourStr = String.valueOf(hour);
        }
        if(String.valueOf(minute).length() < 2) {
            minStr = "0" +String.valueOf(minute);
        } else {
            minStr = String.valueOf(minute);
        }

        // On a clash with the other time, the return skips hideTimePicker and leaves the picker
        // open for another choice. The rule that on must come before off is checked only at save.
        if(pickerTarget == 1) {
            int stimeM = Integer.parseInt(hourStr + minStr);
            if(stimeM == closeTime) {
                Toast.makeText(this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
                return ;
            }
            mOpenTimeTV.setText(hourStr + "：" + minStr);
            openTime = stimeM;
            // Written both to the field, which validation reads, and to the bean, which is what
            // gets saved.
            timingBean.TimeStart = openTime;
        }
        if(pickerTarget == 2) {
            int stimeS = Integer.parseInt(hourStr + minStr);
            if(stimeS == openTime) {
                Toast.makeText(this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
                return ;
            }
            closeTimeTV.setText(hourStr + "：" + minStr);
            closeTime = stimeS;
            timingBean.TimeStop = closeTime;
        }
        hideTimePicker();
    }

    /**
     * Groups the picker widgets found in initTimePicker; confirmTimePicker reads their values.
     */
    class TimePickerHolder{
        NumberPicker hourPicker;
        NumberPicker minutePicker;
        TextView sureTV;
        TextView cancelTV;
    }

    /**
     * 启用/禁用 监听器
     */
    private CompoundButton.OnCheckedChangeListener enableListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every change of the box, including the setChecked calls in loadTimingTask, writes
            // straight into the bean.
            timingBean.Enable = isChecked ? 1 : 0;
        }
    };

    /**
     * 循环/单次执行 监听器
     */
    private RadioGroup.OnCheckedChangeListener repeatListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {

                // In one-time mode each mask may hold a single day plus the 0x80 flag. Set bits
                // are counted over all eight bits, the flag included.
                case R.id.rb_one:
                    repeatMode = 1;// 单次执行
                    int left = 0;
                    int right = 0;
                    for(int i=0; i < 8 ; i++) {
                        if(((openDays >> i) & 0x01) == 1){
                            left++;
                        }
                        if (((closeDays >> i) & 0x01) == 1){
                            right++;
                        }
                    }
                    // Runs when either mask lacks the flag: for masks from 0 to 0xff, shifting
                    // right by 7 gives 0 exactly when 0x80 is clear. Each mask with more than one
                    // set bit is cleared to 0, otherwise it gains the flag. For example, 0x05
                    // becomes 0 and 0x04 becomes 0x84.
                    if(openDays >> 7 == 0 || closeDays >> 7 == 0) {
                        if(left > 1) {
                            openDays = 0 ;
                        }
                        else{
                            openDays = openDays | 0x80 ;
                        }
                        if(right > 1) {
                            closeDays = 0 ;
                        }
                        else{
                            closeDays = closeDays | 0x80 ;
                        }
                        closeDateTV.setText(TimeFormatter.formatWeekRepeat(closeDays));
                        mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(openDays));
                    }

                    // Copied to the bean even when both masks already had the flag and were left
                    // alone.
                    timingBean.DayStart = openDays;
                    timingBean.DayStop = closeDays;
                    break;

                case R.id.rb_repeat:
                    repeatMode = 0;// 循环执行
                    // Subtracting 128 clears the 0x80 flag and keeps the day bits, so 0x84 becomes
                    // 0x04.
                    if((openDays >> 7) == 1 ) openDays = openDays - 128;
                    if((closeDays >> 7) == 1) closeDays = closeDays - 128;
                    timingBean.DayStart = openDays;
                    timingBean.DayStop = closeDays;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 1 carries the switch choice and case 2 the day mask. Any other resultCode, such as
        // a cancel, changes nothing.
        switch (resultCode) {
            case 1:
                boolean left = data.getBooleanExtra("left", false);
                boolean middle = data.getBooleanExtra("center", false);
                boolean right = data.getBooleanExtra("right", false);
                boolean left_middle = data.getBooleanExtra("left_center", false);
                boolean left_right = data.getBooleanExtra("left_right", false);
                boolean middle_right = data.getBooleanExtra("center_right", false);
                boolean left_center_right = data.getBooleanExtra("left_center_right", false);
                // The first true flag in this fixed order wins. For example, left_right gives
                // ControlMask 1+4=5 and IgnoreMask 7-5=2, and no flag at all gives 0 and 7.
                if(left) {
                    switchChoiceTV.setText(FunSDK.TS("Left"));
                    timingBean.WallSwitch.ControlMask = 1;
                    timingBean.WallSwitch.IgnoreMask = 6;
                } else if(middle) {
                    switchChoiceTV.setText(FunSDK.TS("Middle"));
                    timingBean.WallSwitch.ControlMask = 2;
                    timingBean.WallSwitch.IgnoreMask = 5;
                } else if(right) {
                    switchChoiceTV.setText(FunSDK.TS("Right"));
                    timingBean.WallSwitch.ControlMask = 4;
                    timingBean.WallSwitch.IgnoreMask = 3;
                } else if(left_middle) {
                    switchChoiceTV.setText(FunSDK.TS("Left_Middle"));
                    timingBean.WallSwitch.ControlMask = 3;
                    timingBean.WallSwitch.IgnoreMask = 4;
                } else if(left_right) {
                    switchChoiceTV.setText(FunSDK.TS("Left_Right"));
                    timingBean.WallSwitch.ControlMask = 5;
                    timingBean.WallSwitch.IgnoreMask = 2;
                } else if(middle_right) {
                    switchChoiceTV.setText(FunSDK.TS("Middle_Right"));
                    timingBean.WallSwitch.ControlMask = 6;
                    timingBean.WallSwitch.IgnoreMask = 1;
                } else if(left_center_right) {
                    switchChoiceTV.setText(FunSDK.TS("Left_Middle_Right"));
                    timingBean.WallSwitch.ControlMask = 7;
                    timingBean.WallSwitch.IgnoreMask = 0;
                } else {
                    switchChoiceTV.setText(FunSDK.TS("Nothing"));
                    timingBean.WallSwitch.ControlMask = 0;
                    timingBean.WallSwitch.IgnoreMask = 7;
                }

                break;

            case 2:
                // The bean's day field and its local copy are written here, chosen by dateTarget, which the click
                // that opened the selector set. A missing extra gives 0.
                int date = data.getIntExtra("Date",0);
                if(dateTarget == 0){
                    mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(date));
                    openDays = date;
                    timingBean.DayStart = date;
                }else if(dateTarget == 1){
                    closeDateTV.setText(TimeFormatter.formatWeekRepeat(date));
                    closeDays = date;
                    timingBean.DayStop = date;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
