/*
 * Edits one lamp timing task: the on/off switch, the open and close times, the weekday masks for
 * opening and closing, and the lamp action. onCreateActivity reads the TimingTaskItem, or creates
 * a new one when adding, and wires the views. It then copies the item into the timeStart,
 * timeStop, dayStart and dayStop fields and their labels, and builds the hour and minute pickers.
 * Each edit updates both the field and taskItem. Days and the action come back through
 * onActivityResult from the date and adjust screens, and saveTask checks the item before handing
 * it back to the caller.
 */
package com.smarthome.module.scenelamp.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.mobile.myeye.json.PowerSocketBulb;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.module.scenelamp.entity.TimingTaskItem;
import android.widget.NumberPicker;
import com.xm.xmsmarthome.vota.R;

/**
 * 添加灯光定时任务
 */
public class TimingTaskAddActivity extends BaseActivity {
	/**
	 * Comes from the "isAdd" extra, defaulting to true; when set, any passed item is replaced by a
	 * new TimingTaskItem.
	 */
	private boolean isAdd = false; 
	
	/**
	 * The task being edited; each change is written into it, and saveTask hands it back as the
	 * "taskItem" extra.
	 */
	private TimingTaskItem taskItem;
	
	/**
	 * Outer layout of the bottom time picker; showTimePicker and hideTimePicker test and switch
	 * its visibility between VISIBLE and INVISIBLE, and a tap on it closes the picker.
	 */
	private RelativeLayout mButtomLayout;
	/**
	 * Inner picker panel that carries the show and hide animations; it gets a click listener but
	 * has no case in onIndexChanged, so taps inside it are taken by it and do not reach the outer
	 * layout that would close the picker.
	 */
	private RelativeLayout mButtomTimePickerLayout;
	
	private Button mSureBtn;
	
	private TimePickerViews timePickers;

	/**
	 * Times are kept as hour * 100 + minute, so 830 is 08:30 and 1730 is 17:30; showTaskInfo
	 * overwrites these with the item's values.
	 */
	private int timeStart = 830;
	private int timeStop = 1730;
	/**
	 * Weekday bit masks: bit i is row i of the date list, Monday at bit 0 through Sunday at bit 6,
	 * and bit 7 (0x80, 128) marks a one-time task.
	 */
	private int dayStart = -1;
	private int dayStop = -1;
	
	/**
	 * 0 for a repeating task, 1 for a one-time task; set by repeatListener and passed to the date
	 * screen as "mSelectType".
	 */
	private int selectType = 0; 
	
	/**
	 * 1 when the picker edits the open time, 2 when it edits the close time; read by
	 * confirmTimeSelection.
	 */
	private int pickerTarget;
	
	/**
	 * 0 when the date screen was opened for the open days, 1 for the close days; tells
	 * onActivityResult which mask the returned "Date" replaces.
	 */
	private int dateTarget = 0;
	
	private CheckBox onOffCB;
	
	private TextView stateTV;

	private RelativeLayout mOpenTimeRL;
	private RelativeLayout timeCloseRL;
	private RelativeLayout mOpenDateRL;
	private RelativeLayout dateCloseRL;
	private RelativeLayout mAdjustRL;
	
	private TextView mOpenTimeTV;
	private TextView closeTimeTV;
	private TextView mOpenDateTV;
	private TextView closeDateTV;
	
	private RadioGroup mRepeatRG;

	@Override
	public void onCreateActivity(Bundle savedInstanceState) {
		baseFeatureEnabled = false;
		setContentView(R.layout.activity_smartlight_addtask);
		setTitleButton(true,0);
		
		taskItem = (TimingTaskItem)getIntent().getSerializableExtra("timeinfo");
		isAdd = getIntent().getBooleanExtra("isAdd", true);
		
		if(isAdd){
			setTitleText(FunSDK.TS("Add task"));
			taskItem = new TimingTaskItem();
		}else{
			setTitleText(FunSDK.TS("Timer setting"));
		}
		
		initViews();

		showTaskInfo();

		initTimePicker();
	}
	
	/**
	 * 初始化按钮点击事件
	 */
	private void initViews() {
		onOffCB = (CheckBox) findViewById(R.id.cb_on_off);
		stateTV = (TextView) findViewById(R.id.tv_state);

		mOpenTimeRL = (RelativeLayout) findViewById(R.id.time_open_rl);
		timeCloseRL = (RelativeLayout) findViewById(R.id.time_close_rl);
		mOpenDateRL = (RelativeLayout) findViewById(R.id.date_open_rl);
		dateCloseRL = (RelativeLayout) findViewById(R.id.date_close_rl);
		mAdjustRL = (RelativeLayout) findViewById(R.id.adjust_rl);
		
		mRepeatRG = (RadioGroup) findViewById(R.id.repeat_rg);
		// Checked before repeatListener is attached, so this default does not run the listener.
		mRepeatRG.check(R.id.rb_repeat);

		mSureBtn = (Button) findViewById(R.id.btn_sure_task);

		mOpenTimeTV = (TextView) findViewById(R.id.tv_opentime);
		closeTimeTV = (TextView) findViewById(R.id.tv_closetime);
		mOpenDateTV = (TextView) findViewById(R.id.tv_opendate);
		closeDateTV = (TextView) findViewById(R.id.tv_closedate);

		mButtomLayout = (RelativeLayout) findViewById(R.id.buttom_timepick);
		ViewUtils.initViewGroup(mButtomLayout);
		mButtomTimePickerLayout = (RelativeLayout) findViewById(R.id.timepicker_rl);

		mButtomTimePickerLayout.setOnClickListener(this);
		mButtomLayout.setOnClickListener(this);
		
		onOffCB.setOnCheckedChangeListener(enableListener);
		
		// Attached before showTaskInfo runs, so when showTaskInfo checks rb_one the listener
		// converts the loaded masks at once.
		mRepeatRG.setOnCheckedChangeListener(repeatListener);

		stateTV.setOnClickListener(this);
		mOpenTimeRL.setOnClickListener(this);
		timeCloseRL.setOnClickListener(this);
		mOpenDateRL.setOnClickListener(this);
		dateCloseRL.setOnClickListener(this);
		mAdjustRL.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);
	}


	/**
	 * Builds two-digit labels "00" to "23" and "00" to "59", so each picker's value is its index
	 * and equals the hour or minute itself.
	 */
	private void initTimePicker() {
		timePickers = new TimePickerViews();
		
		String[] hours = new String[24];
		for (int i = 0; i < hours.length; i++) {
			if(i < 10){
				hours[i] = "" + "0" + i;
			}else{
				hours[i] = "" + i;
			}
		}
		
		String[] minutes = new String[60];
		for (int i = 0; i < minutes.length; i++) {
			if(i < 10){
				minutes[i] = "" + "0" + i;
			}else{
				minutes[i] = "" + i;
			}
		}

		timePickers.hourPicker = (NumberPicker) findViewById(R.id.numpicker_hour);
		timePickers.minPicker = (NumberPicker) findViewById(R.id.numpicker_min);
		
		// Blocks focus to the picker's inner text field, so values can only be scrolled, not
		// typed.
		timePickers.hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		timePickers.hourPicker.setMaxValue(hours.length - 1);
		timePickers.hourPicker.setMinValue(0);
		timePickers.hourPicker.setDisplayedValues(hours);
		
		timePickers.minPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		timePickers.minPicker.setMaxValue(minutes.length - 1);
		timePickers.minPicker.setMinValue(0);
		timePickers.minPicker.setDisplayedValues(minutes);
		
		timePickers.sureTV = (TextView) findViewById(R.id.tv_sure);
		timePickers.cancelTV = (TextView) findViewById(R.id.tv_cancel);
		timePickers.sureTV.setOnClickListener(this);
		timePickers.cancelTV.setOnClickListener(this);
	}

	private CompoundButton.OnCheckedChangeListener enableListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			taskItem.setEnable(isChecked);
		}
	};
	
	/**
	 * Switching the repeat mode rewrites both masks so bit 7 matches the mode, then stores them in
	 * taskItem.
	 */
	private RadioGroup.OnCheckedChangeListener repeatListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_repeat:
				selectType = 0;
				// dayStart >> 7 equals 1 only for masks 128 to 255, so subtracting 128 clears the
				// one-time flag: 0x84 (132) becomes 4, Wednesday only.
				if ((dayStart >> 7) == 1) {
					dayStart = dayStart - 128;
				}
				if ((dayStop >> 7) == 1) {
					dayStop = dayStop - 128;
				}
				
				taskItem.setDayStart(dayStart);
				taskItem.setDayStop(dayStop);
				break;
			case R.id.rb_one:
				selectType = 1;
				int oneDay = 0;
				int needClose = 0;
				// Counts set bits 0–6 of each mask, so the one-time flag bit is not counted.
				for (int i = 0; i < 7; i++) {
					if (((dayStart >> i) & 1L) == 1) {
						oneDay++;
					}
					if (((dayStop >> i) & 1L) == 1) {
						needClose++;
					}
				}
				// Runs when either mask lacks the flag. A mask with several days cannot be
				// one-time and is cleared, while a mask with zero or one day gets the flag: Monday
				// and Wednesday (5) becomes 0, Wednesday alone (4) becomes 132, and 0 becomes 128.
				if ((dayStart >> 7) == 0 || (dayStop >> 7) == 0) {
					if (oneDay > 1) {
						dayStart = 0;
					} else {
						dayStart = dayStart | 0x80;
					}
					if (needClose > 1) {
						dayStop = 0;
					} else {
						dayStop = dayStop | 0x80;
					}
					closeDateTV.setText(TimeFormatter.formatWeekRepeat(dayStop));
					mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(dayStart));
				}
				taskItem.setDayStart(dayStart);
				taskItem.setDayStop(dayStop);
				break;
			default:
				break;
			}
			
		}
	};

	/**
	 * 显示数据
	 */
	private void showTaskInfo(){
		// taskItem is null only when editing with no "timeinfo" extra; the field defaults then
		// stay.
		if(null != taskItem){
			timeStart = taskItem.getTimeStart();
			timeStop = taskItem.getTimeStop();
			dayStart = taskItem.getDayStart();
			dayStop = taskItem.getDayStop();
			onOffCB.setChecked(taskItem.isEnable());
			mOpenTimeTV.setText(TimeUtils2.formatHhMm(taskItem.getTimeStart()));
			closeTimeTV.setText(TimeUtils2.formatHhMm(taskItem.getTimeStop()));
			mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(taskItem.getDayStart()));
			closeDateTV.setText(TimeFormatter.formatWeekRepeat(taskItem.getDayStop()));
			showAction(taskItem.getmPSB());
			// The radio button follows bit 7 of the open-day mask; checking rb_one here runs
			// repeatListener, which may rewrite the masks.
			if((0x80 & taskItem.getDayStart()) == 0){
				mRepeatRG.check(R.id.rb_repeat);
			}else{
				mRepeatRG.check(R.id.rb_one);
			}
		}
	}
	
	/**
	 * Click dispatch for every view registered with this activity; the adjust and date screens
	 * share request code 10 and are told apart by result code in onActivityResult.
	 */
	@Override
	public void onIndexChanged(int viewID) {
		Intent intent;
		switch (viewID) {
		// Leaving by the title button returns result code 11 with an intent that carries no task.
		case R.id.title_btn1:
			intent = new Intent(TimingTaskAddActivity.this, TimingTaskListActivity.class);
			setResult(11, intent);
			finish();
			break;
		case R.id.adjust_rl:
			intent = new Intent(TimingTaskAddActivity.this, AdjustSettingsDlgActivity.class);
			intent.putExtra("PowerSocketBulb", taskItem.getmPSB());
			startActivityForResult(intent, 10);
			break;
		case R.id.time_open_rl:
			// showTimePicker toggles, so tapping a time row while the picker is open closes it;
			// pickerTarget is still set for the next confirm.
			showTimePicker();
			pickerTarget = 1;
			break;
		case R.id.time_close_rl:
			showTimePicker();
			pickerTarget = 2;
			break;
		case R.id.date_open_rl:
			intent = new Intent(this, TimingTaskDateSelectActivity.class);
			intent.putExtra("mSelectType", selectType);
			// The current mask preselects the days on the date screen.
			intent.putExtra("date", dayStart);
			dateTarget = 0;
			this.startActivityForResult(intent, 10);
			break;
		case R.id.date_close_rl:
			intent = new Intent(this, TimingTaskDateSelectActivity.class);
			intent.putExtra("mSelectType", selectType);
			intent.putExtra("date", dayStop);
			dateTarget = 1;
			this.startActivityForResult(intent, 10);
			break;
		case R.id.btn_sure_task:
			saveTask();
			break;
		case R.id.buttom_timepick:
			hideTimePicker();
			break;
		case R.id.tv_sure:
			/************************************************************************  获得数据  *******************************/
			confirmTimeSelection();
			break;
		case R.id.tv_cancel:
			hideTimePicker();
			break;
		}
	}

	/**
	 * 设置开关灯时间 
	 */
	private void confirmTimeSelection() {
		int hours = timePickers.hourPicker.getValue();
		int min_value = timePickers.minPicker.getValue();
		String hourString;
		if(String.valueOf(hours).length()<2){
			hourString = "0" + String.valueOf(hours);
		}else{
			hourString = String.valueOf(hours);
		}
		String minString;
		if(String.valueOf(min_value).length()<2){
			minString = "0" + String.valueOf(min_value);
		}else{
			minString = String.valueOf(min_value);
		}
		if(pickerTarget==1){
			int start = Integer.parseInt(hourString + minString);
			if(start==timeStop){
				Toast.makeText(TimingTaskAddActivity.this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
				return;
			}
			mOpenTimeTV.setText(hourString + "：" + minString);
			timeStart = start;
			taskItem.setTimeStart(timeStart);
		}
		if(pickerTarget==2){
			int stop = Integer.parseInt(hourString + minString);
			if(stop==timeStart){
				Toast.makeText(TimingTaskAddActivity.this, FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
				return;
			}
			closeTimeTV.setText(hourString + "：" + minString);
			timeStop = stop;
			taskItem.setTimeStop(timeStop);
		}
		
		hideTimePicker();
	}

	
	/**
	 * Open and close time must differ, and at least one mask must hold a day. In repeat mode that
	 * means a mask of 1 or more; in one-time mode it means 129 or more, the flag 128 plus a day
	 * bit, so a flag alone (128) is refused.
	 */
	private void saveTask(){
		if(timeStart==timeStop){
			Toast.makeText(TimingTaskAddActivity.this, FunSDK.TS("config_failure_closetime_same"), Toast.LENGTH_SHORT).show();
			return;
		}
		if(selectType==0){
			if(taskItem.getDayStart()<1&&taskItem.getDayStop()<1){
				Toast.makeText(TimingTaskAddActivity.this, FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
				return;
			}
		}else{
			if(taskItem.getDayStart()<129&&taskItem.getDayStop()<129){
				Toast.makeText(TimingTaskAddActivity.this, FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Intent intent = new Intent(TimingTaskAddActivity.this, TimingTaskListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("taskItem", taskItem);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shows the picker with the pop-in animation if hidden; otherwise hides it at once without
	 * animation.
	 */
	private void showTimePicker() {
		if(mButtomLayout.getVisibility()==View.INVISIBLE){
			mButtomLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.popshow_anim);
			mButtomTimePickerLayout.setAnimation(animation);
		}else{
			mButtomLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides only when visible, with the pop-out animation; a second call does nothing.
	 */
	private void hideTimePicker() {
		if(mButtomLayout.getVisibility()==View.VISIBLE){
			mButtomLayout.setVisibility(View.INVISIBLE);		
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.pophidden_anim);
			mButtomTimePickerLayout.setAnimation(animation);
		}
	}
	
	
	
	/** The action's colour in the Action row; none while the action sets no mode. */
	private void showAction(PowerSocketBulb bulb) {
		GradientDrawable action = new GradientDrawable();
		action.setColor(bulb.getEnable() == 0 ? Color.TRANSPARENT
				: Color.rgb(bulb.getRed(), bulb.getGreen(), bulb.getBlue()));
		// an outlined circle as the themes show theirs, so a white action shows on the white row
		action.setShape(GradientDrawable.OVAL);
		action.setStroke(bulb.getEnable() == 0 ? 0 : 2, Color.GRAY);
		findViewById(R.id.iv_action).setBackground(action);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries a PowerSocketBulb from the adjust screen and 2 carries a day mask
		// from the date screen; any other code, such as the date screen's -1 from the back key,
		// changes nothing.
		if (requestCode == 10) {//调节页面或日期页面返回
			if (resultCode == 1) {//灯泡调节页面返回
				PowerSocketBulb mPSB = (PowerSocketBulb) data.getSerializableExtra("PowerSocketBulb");
				taskItem.setmPSB(mPSB);
				showAction(mPSB);
			}
			if (resultCode == 2) {//日期页面返回
				int date = data.getIntExtra("Date", 0);
				// dateTarget was set when the date screen opened, so the mask replaces the open or
				// close days; for one-time tasks it arrives with bit 7 already set by
				// collectSelectedDays.
				if (dateTarget == 0) {
					taskItem.setDayStart(date);
					dayStart = date;
					mOpenDateTV.setText(TimeFormatter.formatWeekRepeat(date));
				} else if(dateTarget == 1) {
					taskItem.setDayStop(date);
					dayStop = date;
					closeDateTV.setText(TimeFormatter.formatWeekRepeat(date));
				}
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public int OnFunSDKResult(Message msg, MsgContent msgContent) {
		// No SDK messages are handled here.
		return 0;
	}

	/**
	 * Holds the picker views found in initTimePicker.
	 */
	class TimePickerViews {
		NumberPicker hourPicker;
		NumberPicker minPicker;
		TextView sureTV;
		TextView cancelTV;
	}
}
