/*
 * Lets the user create or edit one light-belt timing task (on and off times, day masks, enable
 * switch, lighting setting) and returns it to the caller as JSON. onCreateActivity reads the task
 * from the "timeinfo" extra or starts a blank one, then builds the views, loads the task into them
 * and prepares the time picker, in that order because loading writes into the views. Clicks reach
 * onIndexChanged, which opens the picker or the date and adjust screens. Their results flow back
 * into both the activity's fields and mTimingTaskItem, which must stay in step. Times are HHMM
 * integers, and bit 7 of a day mask marks one-day mode.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControlBean;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightTimingTaskItem;
import com.smarthome.module.scenelamp.setting.TimingTaskDateSelectActivity;
import android.widget.NumberPicker;
import com.xm.xmsmarthome.vota.R;

import java.util.Calendar;

/**
 * @ Memo: 添加定时任务
 */
public class LightBeltTimingTaskAddActivity extends BaseActivity {

    private CheckBox mOnOffCB;											//开关
    private TextView mStateTV, mOpenTimeTV, mOpenDateTV, mCloseTimeTV, mCloseDateTV;			//状态、开关时间、开关日期
    private RelativeLayout mOpenTimeRL, mCloseTimeRL, mOpenDateRL, mCloseDateRL, mAdjustRL;//开关相关布局
    private RadioGroup mRepeatRG;//重复
    private Button mSureBtn;

    private LightBeltTimingTaskAddActivity.TimePickerHolder mTimePickerHolder;//时间选择器
    private RelativeLayout mButtomLayout;//根布局
    private RelativeLayout mButtomTimePickerLayout;//时间选择器布局

    /**
     * The task being edited. Every pick is written into it and saveTask serializes it as the
     * result, and the handlers below dereference it without checking for null.
     */
    private LightTimingTaskItem mTimingTaskItem;//定时任务条目

    private boolean mIsAdd = false;//是否为新增，默认不是

    /**
     * Times are HHMM integers: 830 is 08:30 and 1730 is 17:30, so comparing them as plain ints
     * orders times within one day.
     */
    private int mTimeStart = 830;//开灯时间，默认上午8：30
    private int mTimeStop = 1730;// 关灯时间，默认下午17：30
    /**
     * Day masks mirrored from the task, -1 until initData copies them in. Bit 7 (0x80) set means
     * one-day mode, clear means weekly repeat.
     */
    private int mDayStart = -1;
    private int mDayStop = -1;
    /**
     * Sent to the date screen, and decides which day check saveTask applies.
     */
    private int mSelectType = 0;//选择类型,0为每周重复，1为仅此一天
    private int mDateSelectType = 0;// 0为开始时间 1为结束时间
    /**
     * Stays 0 until a time row is tapped; with 0, confirmTimePicker changes neither time and only
     * hides the picker.
     */
    private int mTimeSelectType;//1为开机 2为关机

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartlight_addtask);
        setTitleButton(true, 0);
        // The extra holds JSON. In add mode the parsed result is discarded and replaced just
        // below.
        String timeinfo = getIntent().getStringExtra("timeinfo");
        mTimingTaskItem = com.alibaba.fastjson.JSON.parseObject(timeinfo, LightTimingTaskItem.class);
        // A missing "isAdd" extra counts as adding a new task.
        mIsAdd = getIntent().getBooleanExtra("isAdd", true);
        if (mIsAdd) {
            setTitleText(FunSDK.TS("Add task"));
            mTimingTaskItem = new LightTimingTaskItem();
        } else {
            setTitleText(FunSDK.TS("Timer setting"));
        }
        // initViews must run first: initData sets text and checked state on the views it looks up,
        // and the listeners it attaches then carry those changes into the task.
        initViews();
        initData();
        initTimePicker();
    }

    private void initViews() {
        mOnOffCB = (CheckBox) findViewById(R.id.cb_on_off);
        mStateTV = (TextView) findViewById(R.id.tv_state);
        mOpenTimeRL = (RelativeLayout) findViewById(R.id.time_open_rl);
        mCloseTimeRL = (RelativeLayout) findViewById(R.id.time_close_rl);
        mOpenDateRL = (RelativeLayout) findViewById(R.id.date_open_rl);
        mCloseDateRL = (RelativeLayout) findViewById(R.id.date_close_rl);
        mAdjustRL = (RelativeLayout) findViewById(R.id.adjust_rl);
        mRepeatRG = (RadioGroup) findViewById(R.id.repeat_rg);
        // This runs before the group's listener is attached further down, so this default does not
        // trigger mRepeatCheckListener.
        mRepeatRG.check(R.id.rb_repeat);// 默认每周重复
        mSureBtn = (Button) findViewById(R.id.btn_sure_task);// 保存按钮
        mOpenTimeTV = (TextView) findViewById(R.id.tv_opentime);
        mCloseTimeTV = (TextView) findViewById(R.id.tv_closetime);
        mOpenDateTV = (TextView) findViewById(R.id.tv_opendate);
        mCloseDateTV = (TextView) findViewById(R.id.tv_closedate);
        mButtomLayout = (RelativeLayout) findViewById(R.id.buttom_timepick);
        ViewUtils.initViewGroup(mButtomLayout);
        mButtomTimePickerLayout = (RelativeLayout) findViewById(R.id.timepicker_rl);
        // Of these two ids only buttom_timepick is matched in onIndexChanged, so tapping outside
        // the panel closes the picker while tapping the panel itself does nothing.
        mButtomTimePickerLayout.setOnClickListener(this);
        mButtomLayout.setOnClickListener(this);
        mOnOffCB.setOnCheckedChangeListener(mOnOffCheckListener);
        mRepeatRG.setOnCheckedChangeListener(mRepeatCheckListener);
        mStateTV.setOnClickListener(this);
        mOpenTimeRL.setOnClickListener(this);
        mCloseTimeRL.setOnClickListener(this);
        mOpenDateRL.setOnClickListener(this);
        mCloseDateRL.setOnClickListener(this);
        mAdjustRL.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    /**
     * Labels are zero-padded ("00" to "23", "00" to "59") and each picker value equals its index,
     * so getValue in confirmTimePicker returns the hour or minute itself. The picker opens at the
     * current clock time, not at the task's stored time.
     */
    private void initTimePicker() {
        mTimePickerHolder = new LightBeltTimingTaskAddActivity.TimePickerHolder();
        //获取当前时间
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        //获取小时和分钟
        String[] hourList = new String[24];
        for (int i = 0; i < hourList.length; ++i) {
            if (i < 10) {
                hourList[i] = "0" + i;
            } else {
                hourList[i] = "" + i;
            }
        }
        String[] minuteList = new String[60];
        for (int i = 0; i < minuteList.length; ++i) {
            if (i < 10) {
                minuteList[i] = "0" + i;
            } else {
                minuteList[i] = "" + i;
            }
        }
        //设置小时的picker
        mTimePickerHolder.hourPicker = (NumberPicker) findViewById(R.id.numpicker_hour);
        mTimePickerHolder.minutePicker = (NumberPicker) findViewById(R.id.numpicker_min);
        mTimePickerHolder.hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止弹出软键盘
        mTimePickerHolder.hourPicker.setMaxValue(hourList.length - 1);
        mTimePickerHolder.hourPicker.setMinValue(0);
        mTimePickerHolder.hourPicker.setDisplayedValues(hourList);
        mTimePickerHolder.hourPicker.setValue(hour);
        mTimePickerHolder.minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止弹出软键盘
        mTimePickerHolder.minutePicker.setMaxValue(minuteList.length - 1);
        mTimePickerHolder.minutePicker.setMinValue(0);
        mTimePickerHolder.minutePicker.setDisplayedValues(minuteList);
        mTimePickerHolder.minutePicker.setValue(minute);
        mTimePickerHolder.sureTV = (TextView) findViewById(R.id.tv_sure);
        mTimePickerHolder.cancelTV = (TextView) findViewById(R.id.tv_cancel);
        mTimePickerHolder.sureTV.setOnClickListener(this);
        mTimePickerHolder.cancelTV.setOnClickListener(this);
    }

    /**
     * Copies the task's times and day masks into the fields and shows them. In add mode both times
     * are forced to 1200 and shown as 12：00 with a full-width colon, the same format
     * confirmTimePicker writes, and the task is enabled.
     */
    private void initData() {
        if (mTimingTaskItem != null) {
            mTimeStart = mTimingTaskItem.getTimeStart();
            mTimeStop = mTimingTaskItem.getTimeStop();
            mDayStart = mTimingTaskItem.getDayStart();
            mDayStop = mTimingTaskItem.getDayStop();

            mOpenTimeTV.setText(mIsAdd ? "12：00" : TimeUtils2.formatHhMm(mTimingTaskItem.getTimeStart()));
            mCloseTimeTV.setText(mIsAdd ? "12：00" : TimeUtils2.formatHhMm(mTimingTaskItem.getTimeStop()));
            mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(mTimingTaskItem.getDayStart()));
            mCloseDateTV.setText(TimeFormatter.formatWeekRepeat(mTimingTaskItem.getDayStop()));
            if (mIsAdd) {
                // With the listener attached, this call also sets enable when the box changes;
                // setEnable(1) below covers the case where it was already checked and no change
                // fires.
                mOnOffCB.setChecked(true);
                mTimingTaskItem.setEnable(1);
                mTimingTaskItem.setTimeStart(1200);
                mTimingTaskItem.setTimeStop(1200);
                mTimeStart = mTimingTaskItem.getTimeStart();
                mTimeStop = mTimingTaskItem.getTimeStop();
            } else if (mTimingTaskItem.getEnable() == 0) {
                mOnOffCB.setChecked(false);
            } else {
                mOnOffCB.setChecked(true);
            }
        }
        //最高位为0每周重复，为1仅此一天
        if ((mTimingTaskItem.getDayStart() & 0x80) == 0) {
            mRepeatRG.check(R.id.rb_repeat);
        } else {
            mRepeatRG.check(R.id.rb_one);
        }
    }

    /**
     * Dispatches by view id. Both date rows and the adjust row use request code 10, and
     * onActivityResult tells their replies apart by result code: 1 for the lighting bean, 2 for a
     * date.
     */
    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.time_open_rl:
                //切换时间选择隐藏与显示
                toggleTimePicker();
                // confirmTimePicker reads this to decide whether the picked time becomes the start
                // (1) or the stop (2).
                mTimeSelectType = 1;
                break;
            case R.id.time_close_rl:
                //切换时间选择隐藏与显示
                toggleTimePicker();
                mTimeSelectType = 2;
                break;
            case R.id.date_open_rl:
                Intent intent = new Intent(this, TimingTaskDateSelectActivity.class);
                // The date screen gets the current mode and mask. mDateSelectType remembers which
                // mask its reply will replace.
                intent.putExtra("mSelectType", mSelectType);
                intent.putExtra("date", mDayStart);
                mDateSelectType = 0;
                startActivityForResult(intent, 10);
                break;
            case R.id.date_close_rl:
                Intent intent2 = new Intent(this, TimingTaskDateSelectActivity.class);
                intent2.putExtra("mSelectType", mSelectType);
                intent2.putExtra("date", mDayStop);
                mDateSelectType = 1;
                startActivityForResult(intent2, 10);
                break;
            case R.id.adjust_rl:
                // 调整界面
                Intent intentAdjust = new Intent(this, LightBeltAdjustSettingDlgActivity.class);
                // The task's current lighting bean travels as JSON and comes back under the same
                // key.
                intentAdjust.putExtra("ColorLightControlBean", com.alibaba.fastjson.JSON.toJSONString(mTimingTaskItem.getmCLCB()));
                startActivityForResult(intentAdjust, 10);
                break;
            case R.id.btn_sure_task:
                // 保存按钮
                saveTask();
                break;
            case R.id.buttom_timepick:
                //隐藏时间选择
                hideTimePicker();
                break;
            case R.id.tv_cancel:
                //隐藏时间选择
                hideTimePicker();
                break;
            case R.id.tv_sure:
                confirmTimePicker();
                break;
            case R.id.title_btn1:
                // Leaves with result code 11 and no "taskItem" extra, unlike saveTask's RESULT_OK.
                setResult(11, new Intent(this, LightBeltTimingTaskListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the time by padding hour and minute to two digits and parsing the joined string: hour
     * 7 and minute 5 give "07" + "05", parsed as 705. A time equal to the other end is refused
     * with a toast, and the picker stays open because the method returns before hideTimePicker.
     * Otherwise the field, the task and the label are all updated.
     */
    private void confirmTimePicker() {

        int hourPickerValue = mTimePickerHolder.hourPicker.getValue();
        int minutePickerValue = mTimePickerHolder.minutePicker.getValue();
        String hour, minute;
        if (String.valueOf(hourPickerValue).length() < 2) {
            hour = "0" + String.valueOf(hourPickerValue);
        } else {
            hour = String.valueOf(hourPickerValue);
        }
        if (String.valueOf(minutePickerValue).length() < 2) {
            minute = "0" + String.valueOf(minutePickerValue);
        } else {
            minute = String.valueOf(minutePickerValue);
        }
        if (mTimeSelectType == 1) {
            int hhmm = Integer.parseInt(hour + minute);//开灯时间
            if (hhmm == mTimeStop) {
                Toast.makeText(this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
                return;
            } else {
                mOpenTimeTV.setText(hour + "：" + minute);
                mTimeStart = hhmm;
                mTimingTaskItem.setTimeStart(mTimeStart);
            }
        }
        if (mTimeSelectType == 2) {
            int hhmm = Integer.parseInt(hour + minute);//关灯时间
            if (hhmm == mTimeStart) {
                Toast.makeText(this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
                return;
            } else {
                mCloseTimeTV.setText(hour + "：" + minute);
                mTimeStop = hhmm;
                mTimingTaskItem.setTimeStop(mTimeStop);
            }
        }
        hideTimePicker();
    }

    private void saveTask() {
        // Start and stop must differ, and start must be earlier. An overnight span such as 2200 to
        // 0600 is therefore refused, because 2200 > 600.
        if (mTimeStart == mTimeStop) {
            Toast.makeText(this, FunSDK.TS("config_failure_closetime_same"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mTimeStart > mTimeStop) {
            Toast.makeText(this, FunSDK.TS("Time setting is not reasonable"), Toast.LENGTH_SHORT).show();
            return;
        }
        // In weekly mode at least one mask must be 1 or more. In one-day mode at least one must be
        // 129 or more, that is 0x80 plus a day bit, so a bare 128 fails. The save is refused only
        // when both masks fail.
        if (mSelectType == 0) {
            if (mTimingTaskItem.getDayStart() < 1 && mTimingTaskItem.getDayStop() < 1) {
                Toast.makeText(this, FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (mTimingTaskItem.getDayStart() < 129 && mTimingTaskItem.getDayStop() < 129) {
                Toast.makeText(this, FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The task goes back as JSON under "taskItem" with RESULT_OK, and this screen closes.
        Intent intent = new Intent(this, LightBeltTimingTaskListActivity.class);
        intent.putExtra("taskItem", com.alibaba.fastjson.JSON.toJSONString(mTimingTaskItem));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the picker with the pop-in animation when it is INVISIBLE. Any other visibility hides
     * it with no animation.
     */
    private void toggleTimePicker() {
        if (mButtomLayout.getVisibility() == View.INVISIBLE) {
            //显示时间选择
            mButtomLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
            mButtomTimePickerLayout.setAnimation(anim);
        } else {
            mButtomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing unless the picker is VISIBLE, so the hide animation plays only when the picker
     * is actually open.
     */
    private void hideTimePicker() {
        if (mButtomLayout.getVisibility() == View.VISIBLE) {
            mButtomLayout.setVisibility(View.INVISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
            mButtomTimePickerLayout.setAnimation(anim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both the adjust screen and the date screen reply on request code 10.
        if (requestCode == 10) {
            if (resultCode == 1) {
                // Result code 1 carries the adjusted lighting bean, which is stored on the task as
                // received.
                String clb = data.getStringExtra("ColorLightControlBean");
                LightBeltControlBean colorLightControlBean = com.alibaba.fastjson.JSON.parseObject(clb, LightBeltControlBean.class);
                mTimingTaskItem.setmCLCB(colorLightControlBean);
            }
            if (resultCode == 2) {
                // Result code 2 carries a day mask, defaulting to 0. mDateSelectType, set when the
                // row was tapped, picks which end it replaces, and the field, task and label are
                // updated together.
                int date = data.getIntExtra("Date", 0);
                if (mDateSelectType == 0) {
                    mTimingTaskItem.setDayStart(date);
                    mDayStart = date;
                    mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(date));
                } else if (mDateSelectType == 1) {
                    mTimingTaskItem.setDayStop(date);
                    mDayStop = date;
                    mCloseDateTV.setText(TimeFormatter.formatWeekRepeat(date));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * Groups the two NumberPickers and their confirm and cancel labels; initTimePicker fills it
     * in.
     */
    class TimePickerHolder {
        NumberPicker minutePicker;
        NumberPicker hourPicker;
        TextView cancelTV;
        TextView sureTV;
    }

    /**
     * Writes the checkbox state into the task as 1 (on) or 0 (off). This runs on user taps and on
     * any setChecked call that changes the state.
     */
    private CompoundButton.OnCheckedChangeListener mOnOffCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mTimingTaskItem.setEnable(mOnOffCB.isChecked() ? 1 : 0);
        }
    };

    /**
     * Switches between weekly and one-day mode by rewriting bit 7 of both masks, then writes both
     * masks to the task.
     */
    private RadioGroup.OnCheckedChangeListener mRepeatCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_repeat:
                    // 每周重复
                    mSelectType = 0;
                    // Strips the one-day flag: 0x84 (132) shifted right by 7 is 1, so it becomes
                    // 4. A negative mask such as the initial -1 shifts to -1 and is left
                    // unchanged.
                    if (mDayStart >> 7 == 1) {
                        mDayStart = mDayStart - 128;
                    }
                    if (mDayStop >> 7 == 1) {
                        mDayStop = mDayStop - 128;
                    }
                    mTimingTaskItem.setDayStart(mDayStart);
                    mTimingTaskItem.setDayStop(mDayStop);
                    break;
                case R.id.rb_one:
                    // 仅此一天
                    mSelectType = 1;
                    // Counts the set bits in the low eight bits of each mask, bit 7 included.
                    int startNumberOfOnes = 0;
                    int endNumberOfOnes = 0;
                    for (int i = 0; i < 8; ++i) {
                        if (((mDayStart >> i) & 1) == 1) {
                            startNumberOfOnes++;
                        }
                        if (((mDayStop >> i) & 1) == 1) {
                            endNumberOfOnes++;
                        }
                    }
                    // Runs when either mask lacks the flag. A mask with more than one set bit
                    // cannot stand for a single day, so it is cleared to 0 for the user to pick
                    // again. A single-bit mask keeps its day and gains 0x80, so 4 becomes 132. An
                    // empty mask becomes 128, which saveTask still rejects.
                    if ((mDayStart >> 7) == 0||(mDayStop >> 7) == 0) {
                        if (startNumberOfOnes > 1) {
                            mDayStart = 0;
                        } else {
                            mDayStart = mDayStart | 0x80;
                        }
                        if (endNumberOfOnes > 1) {
                            mDayStop = 0;
                        } else {
                            mDayStop = mDayStop | 0x80;
                        }
                        // The date labels are refreshed only in this branch.
                        mCloseDateTV.setText(TimeFormatter.formatWeekRepeat(mDayStop));
                        mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(mDayStart));
                    }
                    mTimingTaskItem.setDayStart(mDayStart);
                    mTimingTaskItem.setDayStop(mDayStop);
                    break;
                default:
                    break;
            }
        }
    };
}
