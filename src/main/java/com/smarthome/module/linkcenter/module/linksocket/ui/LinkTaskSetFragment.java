/*
 * Edits one timed task for the power-socket or USB side (functionType 0 or 1): an enable flag, a
 * start-day and a stop-day bit mask, and start and stop times stored as HHMM integers. In weekly
 * mode, image buttons in onIndexChanged toggle day bits 0x01 to 0x40. In one-time mode, check
 * boxes pick a single day per side, kept in separate masks that carry bit 0x80. showTiming loads
 * an existing task into both sets of widgets, and saveTiming encodes the masks and times into a
 * y#/n# string, parses it into a LinkSocketTiming and hands it to LinkSocketSlideActivity to add
 * or update. onSaveFinished then closes the fragment on success.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lib.FunSDK;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Views are looked up once in initViews, which must run before showTiming and before any click
 * arrives, because every handler indexes the arrays built there.
 */
public class LinkTaskSetFragment extends BaseFragment {
    private CheckBox timeSetCheckBox;
    private CheckBox openDay1CheckBox;
    private CheckBox openDay2CheckBox;
    private CheckBox openDay3CheckBox;
    private CheckBox openDay4CheckBox;
    private CheckBox openDay5CheckBox;
    private CheckBox openDay6CheckBox;
    private CheckBox openDay7CheckBox;
    private LinearLayout repeatOneLayout;
    private LinearLayout repeatWeekLayout;
    private RadioButton repeatOneRadio;
    private RadioButton repeatWeekRadio;
    private RadioGroup repeatGroup;
    /**
     * One-time close-side boxes; their position in closeDayCheckBoxes gives the day bit 1 << i.
     */
    private CheckBox closeDay1CheckBox, closeDay2CheckBox, closeDay3CheckBox, closeDay4CheckBox, closeDay5CheckBox, closeDay6CheckBox, closeDay7CheckBox;

    /**
     * Weekly day buttons for the open side (day1..day7) and the close side (s_day1..s_day7); each
     * icon swaps between dayNormalIcons and dayPressedIcons to show whether its day is selected.
     */
    private ImageButton openDay1Button, openDay2Button, openDay3Button, openDay4Button, openDay5Button, openDay6Button, openDay7Button;
    private ImageButton closeDay1Button, closeDay2Button, closeDay3Button, closeDay4Button, closeDay5Button, closeDay6Button, closeDay7Button;
    /**
     * All four arrays are in day order, so index i matches mask bit 1 << i; index 2, for example,
     * is bit 0x04.
     */
    private ImageButton[] openDayButtons;
    private ImageButton[] closeDayButtons;
    private CheckBox[] openDayCheckBoxes;
    private CheckBox[] closeDayCheckBoxes;

    /**
     * Selected state per weekly day, indexed like the masks. Slot 7 is set only when a loaded mask
     * carries bit 0x80, and the day-text builders skip it.
     */
    private boolean[] openDayStates = new boolean[8];
    private boolean[] closeDayStates = new boolean[8];
    /**
     * The summary texts begin with the translated week2 prefix followed by the chosen day names.
     */
    private TextView openDaysText, closeDaysText, repeatWeekSummary, repeatOneSummary, okText, openTimeText, closeTimeText, titleText;

    /**
     * Replaced on every open or close time tap, so only the latest dialog is referenced.
     */
    private TimePickerDialog timePickerDialog;

    /**
     * Times are HHMM packed as decimal numbers, so 830 is 08:30 and 1730 is 17:30; the pickers,
     * showTiming and saveTiming all use this encoding.
     */
    private long startTime = 830L;
    private long stopTime = 1730L;

    /**
     * Weekly masks: bit i (0 to 6) selects day i+1. A loaded one-time task can leave bit 0x80
     * here; repeatModeListener clears it when weekly mode is chosen.
     */
    private int openDayMask = 0x00;
    private int closeDayMask = 0x00;

    /**
     * One-time masks: bit 0x80 marks one-time mode, and onDayChecked sets at most one day bit
     * beside it, so the third day gives 0x84.
     */
    private int openDayOneMask = 0x00;
    private int closeDayOneMask = 0x00;

    // 功能类型 (0电源插座)(1USB)
    private int functionType = -1;
    // 所有任务的列表
    private List<LinkSocketTiming> timingList;
    // 当前选中的任务
    private LinkSocketTiming timingItem = null;
    // 选中的任务的列表数据的下标
    private int mPosition = -1;

    // 启用标识，格式：有效标识#开启天掩码#结束天掩码#开启时间#结束时间
    private String enableFlag = "y#";

    /**
     * Decides which pair of masks saveTiming validates and sends; it is set by repeatModeListener
     * and by showTiming.
     */
    private boolean isWeekRepeat = true;

    // 抑制级联回调
    private boolean suppressCallbacks = false;

    // 每日图标，未选中时显示
    private int[] dayNormalIcons = new int[] {
        R.drawable.day1, R.drawable.day2, R.drawable.day3, R.drawable.day4, R.drawable.day5,
        R.drawable.day6, R.drawable.day7
    };

    // 每日图标，选中后显示
    private int[] dayPressedIcons = new int[] {
        R.drawable.day1_pressed, R.drawable.day2_pressed, R.drawable.day3_pressed,
        R.drawable.day4_pressed, R.drawable.day5_pressed, R.drawable.day6_pressed, R.drawable.day7_pressed
    };

    /**
     * Localized day labels, indexed like the day arrays, appended to the summary texts.
     */
    private String[] dayNames = new String[] {
        FunSDK.TS("one"), FunSDK.TS("two"), FunSDK.TS("three"), FunSDK.TS("four"),
        FunSDK.TS("five"), FunSDK.TS("six"), FunSDK.TS("seven")
    };

    /**
     * Keeps the masks consistent with the chosen mode: weekly strips the one-time bit from the
     * weekly masks, one-time adds it to the one-time masks, and each swaps which day layout is
     * visible.
     */
    RadioGroup.OnCheckedChangeListener repeatModeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId == R.id.repeat_week) {
                openDayMask &= ~0x80;
                closeDayMask &= ~0x80;

                isWeekRepeat = true;
                repeatOneLayout.setVisibility(View.GONE);
                repeatWeekLayout.setVisibility(View.VISIBLE);
            } else if(checkedId == R.id.repeat_one) {
                // OR keeps any day bit already chosen; a one-time mask holding only 0x80 still
                // fails the check in saveTiming.
                openDayOneMask |= 0x80;
                closeDayOneMask |= 0x80;

                isWeekRepeat = false;
                repeatOneLayout.setVisibility(View.VISIBLE);
                repeatWeekLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Sends user taps on the one-time check boxes to onDayChecked, with 0 for the open side and 1
     * for the close side.
     */
    private CheckBox.OnCheckedChangeListener dayCheckListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The unchecking loop in onDayChecked and the reset in showTiming set
            // suppressCallbacks, so their setChecked calls do not re-enter here and rebuild the
            // masks.
            if( suppressCallbacks )
                return;

            // The index is the box's position in openDayCheckBoxes. A box not found there is a
            // close-side box and is looked up in closeDayCheckBoxes.
            int dayIndex = Arrays.asList(openDayCheckBoxes).indexOf(buttonView);
            if( dayIndex >= 0 ) {
                onDayChecked(0, dayIndex, isChecked);
            } else {
                dayIndex = Arrays.asList(closeDayCheckBoxes).indexOf(buttonView);
                onDayChecked(1, dayIndex, isChecked);
            }
        }
    };

    /**
     * Reads the task context from the arguments; a null dataItem means a new task, and pos
     * defaults to -1.
     */
    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_timerset, container, false);
        Bundle arguments = getArguments();
        // Bundle.getInt without a default yields 0, the power-socket case, when function_type is
        // absent.
        functionType = arguments.getInt("function_type");
        mPosition = arguments.getInt("pos", -1);
        timingList = arguments.getParcelableArrayList("dataList");
        timingItem = arguments.getParcelable("dataItem");
        // A new task is refused once the list holds ten or more entries: a toast shows and the
        // fragment's removal is committed, and the method still goes on to build and return the
        // view.
        if( (timingList!= null) && timingList.size() >= 10 && timingItem == null) {
            Toast.makeText(getActivity(), FunSDK.TS("Task_Too_Many"), Toast.LENGTH_SHORT).show();
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        // initViews has to come first, because showTiming writes into the views it finds.
        initViews();
        showTiming();

        return rootView;
    }

    /**
     * Finds every view, builds the day arrays in day order and attaches listeners. It also passes
     * this fragment to UiHelper for the views under layoutRoot.
     */
    private void initViews() {
        ((ImageButton)rootView.findViewById(R.id.title_btn1)).setImageResource(R.drawable.back_white_sel);
        titleText = (TextView) rootView.findViewById(R.id.title_name);
        titleText.setTextColor(getResources().getColor(R.color.white));
        repeatOneLayout = (LinearLayout)rootView.findViewById(R.id.repeat_one_ll);
        repeatWeekLayout = (LinearLayout)rootView.findViewById(R.id.repeat_week_ll);
        repeatGroup = (RadioGroup)rootView.findViewById(R.id.repeat_pick);
        repeatWeekRadio = (RadioButton)rootView.findViewById(R.id.repeat_week);
        repeatOneRadio = (RadioButton)rootView.findViewById(R.id.repeat_one);
        // The listener is attached before the weekly radio is checked, so when this changes the
        // group's selection, repeatModeListener runs and shows the weekly layout.
        repeatGroup.setOnCheckedChangeListener(repeatModeListener);
        repeatWeekRadio.setChecked(true);
        //开启
        openDay1CheckBox = (CheckBox)rootView.findViewById(R.id.day1_rb);
        openDay2CheckBox = (CheckBox)rootView.findViewById(R.id.day2_rb);
        openDay3CheckBox = (CheckBox)rootView.findViewById(R.id.day3_rb);
        openDay4CheckBox = (CheckBox)rootView.findViewById(R.id.day4_rb);
        openDay5CheckBox = (CheckBox)rootView.findViewById(R.id.day5_rb);
        openDay6CheckBox = (CheckBox)rootView.findViewById(R.id.day6_rb);
        openDay7CheckBox = (CheckBox)rootView.findViewById(R.id.day7_rb);
        openDayCheckBoxes = new CheckBox[]{
                openDay1CheckBox, openDay2CheckBox, openDay3CheckBox, openDay4CheckBox, openDay5CheckBox,
                openDay6CheckBox, openDay7CheckBox
        };
        // Both check-box sets share dayCheckListener, which tells the sides apart by which array
        // holds the box.
        for(CheckBox checkBox: openDayCheckBoxes) {
            checkBox.setOnCheckedChangeListener(dayCheckListener);
        }
        //结束
        closeDay1CheckBox = (CheckBox)rootView.findViewById(R.id.day1_rb_close);
        closeDay2CheckBox = (CheckBox)rootView.findViewById(R.id.day2_rb_close);
        closeDay3CheckBox = (CheckBox)rootView.findViewById(R.id.day3_rb_close);
        closeDay4CheckBox = (CheckBox)rootView.findViewById(R.id.day4_rb_close);
        closeDay5CheckBox = (CheckBox)rootView.findViewById(R.id.day5_rb_close);
        closeDay6CheckBox = (CheckBox)rootView.findViewById(R.id.day6_rb_close);
        closeDay7CheckBox = (CheckBox)rootView.findViewById(R.id.day7_rb_close);
        closeDayCheckBoxes = new CheckBox[]{
                closeDay1CheckBox, closeDay2CheckBox, closeDay3CheckBox, closeDay4CheckBox, closeDay5CheckBox,
                closeDay6CheckBox, closeDay7CheckBox
        };
        for(CheckBox checkBox: closeDayCheckBoxes) {
            checkBox.setOnCheckedChangeListener(dayCheckListener);
        }

        //开启文本
        openDaysText = (TextView)rootView.findViewById(R.id.week1);
        //结束文本
        closeDaysText = (TextView)rootView.findViewById(R.id.week2);
        //单次开启文本
        repeatWeekSummary = (TextView)rootView.findViewById(R.id.week3);
        //单次结束文本
        repeatOneSummary = (TextView)rootView.findViewById(R.id.week4);
        timeSetCheckBox = (CheckBox)rootView.findViewById(R.id.timeset_en);
        // Only the prefix of the saved string changes here; showTiming's setChecked reruns this
        // listener with the value it sets anyway.
        timeSetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableFlag = "y#";
                }else {
                    enableFlag = "n#";
                }
            }
        });

        openDay1Button = (ImageButton)rootView.findViewById(R.id.day1);
        openDay2Button = (ImageButton)rootView.findViewById(R.id.day2);
        openDay3Button = (ImageButton)rootView.findViewById(R.id.day3);
        openDay4Button = (ImageButton)rootView.findViewById(R.id.day4);
        openDay5Button = (ImageButton)rootView.findViewById(R.id.day5);
        openDay6Button = (ImageButton)rootView.findViewById(R.id.day6);
        openDay7Button = (ImageButton)rootView.findViewById(R.id.day7);

        closeDay1Button = (ImageButton)rootView.findViewById(R.id.s_day1);
        closeDay2Button = (ImageButton)rootView.findViewById(R.id.s_day2);
        closeDay3Button = (ImageButton)rootView.findViewById(R.id.s_day3);
        closeDay4Button = (ImageButton)rootView.findViewById(R.id.s_day4);
        closeDay5Button = (ImageButton)rootView.findViewById(R.id.s_day5);
        closeDay6Button = (ImageButton)rootView.findViewById(R.id.s_day6);
        closeDay7Button = (ImageButton)rootView.findViewById(R.id.s_day7);
        openDayButtons = new ImageButton[]{
                openDay1Button, openDay2Button, openDay3Button, openDay4Button, openDay5Button, openDay6Button, openDay7Button
        };
        closeDayButtons = new ImageButton[]{
                closeDay1Button, closeDay2Button, closeDay3Button, closeDay4Button, closeDay5Button, closeDay6Button, closeDay7Button
        };
        okText = (TextView)rootView.findViewById(R.id.timerset_ok);
        openTimeText = (TextView)rootView.findViewById(R.id.open_time);
        closeTimeText = (TextView)rootView.findViewById(R.id.close_time);

        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.layoutRoot);
        // When no layoutRoot view is found, no click listeners are registered here.
        if (container != null) {
            UiHelper.setClickListenerRecursive(container, this);
            UiHelper.setImageButtonClickListeners(container, this);
        }
    }

    /**
     * Loads timingItem into the widgets. With no item it only sets the new-task title, leaving
     * startTime 830, stopTime 1730 and empty masks.
     */
    private void showTiming() {
        if (timingItem == null) {
            titleText.setText(FunSDK.TS("newTask"));
            return ;
        }
        titleText.setText(FunSDK.TS("updateTask"));

        if (timingItem.getEnable() == 1) {
            timeSetCheckBox.setChecked(true);
            enableFlag = "y#";
        }else {
            timeSetCheckBox.setChecked(false);
            enableFlag = "n#";
        }
        // Walks the mask from bit 0 upward. Each set bit below 7 selects both the weekly button
        // and the one-time box for that day. Bit 7 switches to one-time mode without advancing
        // index; for a mask up to 0xFF the shift then leaves 0 and ends the loop. Masks are
        // expected to fit in 8 bits.
        openDayMask = timingItem.getDayStart();
        int mask = openDayMask;
        int index = 0;
        // A do-while, so a zero mask still runs once, moves index to 1 and exits.
        do {
            if ((mask & 0x01) == 1) {
                openDayStates[index] = true;
                if( index == 7 ) {
                    // Through the radio group, this also runs repeatModeListener, which applies
                    // the same mode switch and adds 0x80 to the one-time masks.
                    repeatOneRadio.setChecked(true);
                    isWeekRepeat = false;
                    repeatOneLayout.setVisibility(View.VISIBLE);
                    repeatWeekLayout.setVisibility(View.GONE);
                } else {
                    // This setChecked is not suppressed, so it runs onDayChecked, which unchecks
                    // earlier boxes. With several day bits the one-time mask keeps only the
                    // highest one, so 0x05 leaves openDayOneMask at 0x84.
                    openDayCheckBoxes[index].setChecked(true);
                    openDayButtons[index].setImageResource(dayPressedIcons[index]);
                    index++;
                }
            } else {
                index++;
            }
            mask >>= 1;
        } while (mask > 0);
        updateOpenDaysText();

        closeDayMask = timingItem.getDayStop();
        mask = closeDayMask;
        index = 0;
        do {
            if ((mask & 0x01) == 1) {
                closeDayStates[index] = true;
                // The close side only selects the radio; isWeekRepeat and the layouts then change
                // through repeatModeListener.
                if( index == 7 ) {
                    repeatOneRadio.setChecked(true);
                } else {
                    closeDayCheckBoxes[index].setChecked(true);
                    closeDayButtons[index].setImageResource(dayPressedIcons[index]);
                    index++;
                }
            } else {
                index++;
            }
            mask >>= 1;
        } while (mask > 0);
        updateCloseDaysText();
        suppressCallbacks = false;

        // In weekly mode the one-time selections made while decoding are discarded: the masks are
        // zeroed and the boxes unchecked under suppressCallbacks, so onDayChecked cannot put 0x80
        // back. The summaries are reset too.
        if( isWeekRepeat ) {
            suppressCallbacks = true;
            openDayOneMask = 0;
            closeDayOneMask = 0;
            repeatWeekSummary.setText(FunSDK.TS("week2"));
            repeatOneSummary.setText(FunSDK.TS("week2"));
            for(int i = 0; i < openDayCheckBoxes.length; i++) {
                openDayCheckBoxes[i].setChecked(false);
                closeDayCheckBoxes[i].setChecked(false);
            }
            suppressCallbacks = false;
        }

        // Stored times are HHMM integers with no leading zeros; the string form is parsed back
        // into startTime and stopTime and also drives the display format.
        String startStr = "" + timingItem.getTimeStart();
        String stopStr = "" + timingItem.getTimeStop();
        openTimeText.setText(startStr);
        closeTimeText.setText(stopStr);
        startTime = Long.parseLong(startStr);
        stopTime = Long.parseLong(stopStr);

        // 第一种：00:01， 第二种：00:11
        if (startStr.length() == 1) {
            openTimeText.setText("00:0" + startStr);
        }else if(startStr.length() == 2) {
            openTimeText.setText("00:" + startStr);
        }else {
            openTimeText.setText(startStr.substring(0, startStr.length() - 2) + ":" + startStr.substring(startStr.length() - 2));
        }
        if (stopStr.length() == 1) {
            closeTimeText.setText("00:0" + stopStr);
        }else if(stopStr.length() == 2) {
            closeTimeText.setText("00:" + stopStr);
        }else {
            closeTimeText.setText(stopStr.substring(0, stopStr.length() - 2) + ":" + stopStr.substring(stopStr.length() - 2));
        }
    }

    /**
     * Applies a one-time day choice. The side's mask is rebuilt from scratch as 0x80 plus the
     * chosen day bit, or 0x80 alone when the box was cleared, so at most one day survives.
     * Checking the fourth open box gives 0x80 | 0x08 = 0x88.
     */
    private void onDayChecked(int which, int dayIndex, boolean checked) {
        if( which == 0 ) {
            openDayOneMask = 0;
            openDayOneMask |= 0x80;
            if (checked) {
                openDayOneMask |= (1 << dayIndex);
            } else {
                // Clearing the bit on the fresh mask leaves exactly 0x80, which saveTiming treats
                // as no day chosen.
                openDayOneMask &= ~(1 << dayIndex);
            }
            // The other boxes are unchecked under suppressCallbacks, so the set acts like a radio
            // group without calling back into dayCheckListener.
            suppressCallbacks = true;
            for(int i = 0; i < openDayCheckBoxes.length; i++) {
                if( i != dayIndex ) {
                    openDayCheckBoxes[i].setChecked(false);
                }
            }
            suppressCallbacks = false;
            if( checked ) {
                // The open side writes repeatWeekSummary and the close side writes
                // repeatOneSummary.
                repeatWeekSummary.setText(FunSDK.TS("week2") + "  " + dayNames[dayIndex]);
            } else {
                repeatWeekSummary.setText(FunSDK.TS("week2"));
            }
        } else if( which == 1 ) {
            closeDayOneMask = 0;
            closeDayOneMask |= 0x80;
            if (checked) {
                closeDayOneMask |= (1 << dayIndex);
            } else {
                closeDayOneMask &= ~(1 << dayIndex);
            }
            suppressCallbacks = true;
            for(int i = 0; i < closeDayCheckBoxes.length; i++) {
                if( i != dayIndex ) {
                    closeDayCheckBoxes[i].setChecked(false);
                }
            }
            suppressCallbacks = false;
            if( checked ) {
                repeatOneSummary.setText(FunSDK.TS("week2") + "  " + dayNames[dayIndex]);
            } else {
                repeatOneSummary.setText(FunSDK.TS("week2"));
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Dispatches clicks by view id. Each weekly day button toggles its bit in the side's mask, its
     * state flag and its icon, then rebuilds the summary, so two taps on day3 first set and then
     * clear 0x04. The time rows open 24-hour pickers, timerset_ok saves and title_btn1 closes the
     * fragment.
     */
    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.day1:
                // openDayStates, not the mask, decides the direction of the toggle, so the two
                // must stay in step.
                if (!openDayStates[0]) {
                    openDayMask |= 0x01;
                    System.out.println("day1:"+ openDayMask);
                    openDayStates[0] = true;
                    openDayButtons[0].setImageResource(dayPressedIcons[0]);
                }else {
                    openDayMask &= ~0x01;
                    System.out.println("day1:"+ openDayMask);
                    openDayStates[0] = false;
                    openDayButtons[0].setImageResource(dayNormalIcons[0]);
                }
                updateOpenDaysText();
                break;
            case R.id.day2:
                if (!openDayStates[1]) {
                    openDayMask |= 0x02;
                    openDayStates[1] = true;
                    openDayButtons[1].setImageResource(dayPressedIcons[1]);
                }else {
                    openDayMask &= ~0x02;
                    openDayStates[1] = false;
                    openDayButtons[1].setImageResource(dayNormalIcons[1]);
                }
                updateOpenDaysText();
                break;
            case R.id.day3:
                if (!openDayStates[2]) {
                    openDayMask |= 0x04;
                    openDayStates[2] = true;
                    openDayButtons[2].setImageResource(dayPressedIcons[2]);
                }else {
                    openDayMask &= ~0x04;
                    openDayStates[2] = false;
                    openDayButtons[2].setImageResource(dayNormalIcons[2]);
                }
                updateOpenDaysText();
                break;
            case R.id.day4:
                if (!openDayStates[3]) {
                    openDayMask |= 0x08;
                    openDayStates[3] = true;
                    openDayButtons[3].setImageResource(dayPressedIcons[3]);
                }else {
                    openDayMask &= ~0x08;
                    openDayStates[3] = false;
                    openDayButtons[3].setImageResource(dayNormalIcons[3]);
                }
                updateOpenDaysText();
                break;
            case R.id.day5:
                if (!openDayStates[4]) {
                    openDayMask |= 0x10;
                    openDayStates[4] = true;
                    openDayButtons[4].setImageResource(dayPressedIcons[4]);
                }else {
                    openDayMask &= ~0x10;
                    openDayStates[4] = false;
                    openDayButtons[4].setImageResource(dayNormalIcons[4]);
                }
                updateOpenDaysText();
                break;
            case R.id.day6:
                if (!openDayStates[5]) {
                    openDayMask |= 0x20;
                    openDayStates[5] = true;
                    openDayButtons[5].setImageResource(dayPressedIcons[5]);
                }else {
                    openDayMask &= ~0x20;
                    openDayStates[5] = false;
                    openDayButtons[5].setImageResource(dayNormalIcons[5]);
                }
                updateOpenDaysText();
                break;
            case R.id.day7:
                if (!openDayStates[6]) {
                    openDayMask |= 0x40;
                    openDayStates[6] = true;
                    openDayButtons[6].setImageResource(dayPressedIcons[6]);
                }else {
                    openDayMask &= ~0x40;
                    openDayStates[6] = false;
                    openDayButtons[6].setImageResource(dayNormalIcons[6]);
                }
                updateOpenDaysText();
                break;

            // The close-side buttons mirror the open side, working on closeDayMask and
            // closeDayStates.
            case R.id.s_day1:
                if (!closeDayStates[0]) {
                    closeDayMask |= 0x01;
                    closeDayStates[0] = true;
                    closeDayButtons[0].setImageResource(dayPressedIcons[0]);
                }else {
                    closeDayMask &= ~0x01;
                    closeDayStates[0] = false;
                    closeDayButtons[0].setImageResource(dayNormalIcons[0]);
                }
                updateCloseDaysText();
                break;
            case R.id.s_day2:
                if (!closeDayStates[1]) {
                    closeDayMask |= 0x02;
                    closeDayStates[1] = true;
                    closeDayButtons[1].setImageResource(dayPressedIcons[1]);
                }else {
                    closeDayMask &= ~0x02;
                    closeDayStates[1] = false;
                    closeDayButtons[1].setImageResource(dayNormalIcons[1]);
                }
                updateCloseDaysText();
                break;

            case R.id.s_day3:
                if (!closeDayStates[2]) {
                    closeDayMask |= 0x04;
                    closeDayStates[2] = true;
                    closeDayButtons[2].setImageResource(dayPressedIcons[2]);
                }else {
                    closeDayMask &= ~0x04;
                    closeDayStates[2] = false;
                    closeDayButtons[2].setImageResource(dayNormalIcons[2]);
                }
                updateCloseDaysText();
                break;
            case R.id.s_day4:
                if (!closeDayStates[3]) {
                    closeDayMask |= 0x08;
                    closeDayStates[3] = true;
                    closeDayButtons[3].setImageResource(dayPressedIcons[3]);
                }else {
                    closeDayMask &= ~0x08;
                    closeDayStates[3] = false;
                    closeDayButtons[3].setImageResource(dayNormalIcons[3]);
                }
                updateCloseDaysText();
                break;

            case R.id.s_day5:
                if (!closeDayStates[4]) {
                    closeDayMask |= 0x10;
                    closeDayStates[4] = true;
                    closeDayButtons[4].setImageResource(dayPressedIcons[4]);
                }else {
                    closeDayMask &= ~0x10;
                    closeDayStates[4] = false;
                    closeDayButtons[4].setImageResource(dayNormalIcons[4]);
                }
                updateCloseDaysText();
                break;

            case R.id.s_day6:
                if (!closeDayStates[5]) {
                    closeDayMask |= 0x20;
                    closeDayStates[5] = true;
                    closeDayButtons[5].setImageResource(dayPressedIcons[5]);
                }else {
                    closeDayMask &= ~0x20;
                    closeDayStates[5] = false;
                    closeDayButtons[5].setImageResource(dayNormalIcons[5]);
                }
                updateCloseDaysText();
                break;

            case R.id.s_day7:
                if (!closeDayStates[6]) {
                    closeDayMask |= 0x40;
                    closeDayStates[6] = true;
                    closeDayButtons[6].setImageResource(dayPressedIcons[6]);
                }else {
                    closeDayMask &= ~0x40;
                    closeDayStates[6] = false;
                    closeDayButtons[6].setImageResource(dayNormalIcons[6]);
                }
                updateCloseDaysText();
                break;
                
            case R.id.open_time:
                // The picker starts at the current clock time, not at the stored start time.
                Calendar calendar1 = Calendar.getInstance();
                TimePickerDialog.OnTimeSetListener listener1 =
                        new TimePickerDialog.OnTimeSetListener(){
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Packs the pick into HHMM: 08:05 becomes "0805", which parses to
                                // 805, matching the stored encoding.
                                long time = Long.parseLong(String.format("%02d",hourOfDay)
                                        + String.format("%02d",minute));
                                // A start equal to the stop time is refused, and startTime and its
                                // text stay unchanged.
                                if(stopTime == time) {
                                    Toast.makeText(getActivity(),FunSDK.TS("config_failure_opentime_same"),Toast.LENGTH_SHORT).show();
                                    return ;
                                }
                                startTime = time;
                                openTimeText.setText(String.format("%02d",hourOfDay)
                                        +":"+String.format("%02d",minute));
                            }
                        };
                timePickerDialog  =
                        new TimePickerDialog(getActivity(), listener1, calendar1.get(Calendar.HOUR_OF_DAY),
                                calendar1.get(Calendar.MINUTE), true);
                timePickerDialog.show();
                break;

            case R.id.close_time:
                Calendar calendar2 = Calendar.getInstance();
                TimePickerDialog.OnTimeSetListener listener2 =
                        new TimePickerDialog.OnTimeSetListener(){
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                long time = Long.parseLong(String.format("%02d",hourOfDay)
                                        + String.format("%02d",minute));
                                // Same rule as the start picker, checked against startTime.
                                if(startTime == time) {
                                    Toast.makeText(getActivity(),FunSDK.TS("config_failure_closetime_same"),Toast.LENGTH_SHORT).show();
                                    return ;
                                }
                                stopTime = time;
                                closeTimeText.setText(String.format("%02d",hourOfDay)
                                        +":"+String.format("%02d",minute));
                            }
                        };
                timePickerDialog  =
                        new TimePickerDialog(getActivity(), listener2, calendar2.get(Calendar.HOUR_OF_DAY),
                                calendar2.get(Calendar.MINUTE), true);
                timePickerDialog.show();
                break;

            case R.id.timerset_ok:
                saveTiming();
                break;
            case R.id.title_btn1:
                // Closes without saving; edits made here are not kept.
                getFragmentManager().beginTransaction().remove(this).commit();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the translated prefix followed by each selected day, two spaces apart. The loop stops
     * before slot 7, the one-time flag, so days 1 and 3 give the prefix plus dayNames[0] and
     * dayNames[2].
     */
    private void updateOpenDaysText() {
        StringBuffer openDays = new StringBuffer(FunSDK.TS("week2"));
        for (int i=0; i < openDayStates.length -1; i++) {
            if (openDayStates[i]) {
                openDays.append("  " + dayNames[i]);
            }
        }
        openDaysText.setText(openDays.toString());
    }

    /**
     * Close-side twin of updateOpenDaysText, reading closeDayStates.
     */
    private void updateCloseDaysText() {
        StringBuffer closeDays = new StringBuffer(FunSDK.TS("week2"));
        for (int i=0; i < closeDayStates.length -1; i++) {
            if (closeDayStates[i]) {
                closeDays.append("  " + dayNames[i]);
            }
        }
        closeDaysText.setText(closeDays.toString());
    }

    /**
     * Validates the active mode's masks and encodes them as enableFlag,
     * dayStart#dayStop#timeStart#timeStop. It parses that string back into a LinkSocketTiming and
     * passes it to the activity, choosing update when an item was loaded and add otherwise.
     */
    private void saveTiming() {
        if( isWeekRepeat ) {
            // Weekly mode needs a day on at least one side; a task with only open days or only
            // close days passes.
            if( openDayMask < 0x01 && closeDayMask < 0x01 ) {
                Toast.makeText(getActivity(), FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return ;
            }
        } else {
            // 0x81 is the smallest one-time mask with a day bit, so 0x80 alone on both sides is
            // refused.
            if( openDayOneMask < 0x81 && closeDayOneMask < 0x81 ) {
                Toast.makeText(getActivity(), FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return ;
            }
        }

        
        String fun_data;
        // An enabled weekly task with open days 1 and 3 and no close day gives "y#5#0#830#1730".
        if( isWeekRepeat )
            fun_data =  enableFlag + openDayMask + "#" + closeDayMask+ "#" + startTime + "#" + stopTime;
        else
            fun_data =  enableFlag + openDayOneMask + "#" + closeDayOneMask+ "#" + startTime + "#" + stopTime;

        LinkSocketTiming timing = new LinkSocketTiming();
        LinkSocketStatus timingStatus = new LinkSocketStatus();
        // Field 0 is the flag letter without its #, and fields 1 to 4 are the numbers; times up to
        // 2359 fit in an int.
        String[] timingStatusArray = fun_data.split("#");
        // Both branches fill the same fields and differ only in which status setter receives the
        // new LinkSocketStatus. Any other functionType, such as the default -1, sends a timing
        // with none of these fields set.
        if (functionType == 1) {
            if (timingStatusArray[0].equals("y")) {
                timing.setEnable(1);
            } else {
                timing.setEnable(0);
            }
            timing.setDayStart(Integer.parseInt(timingStatusArray[1]));
            timing.setDayStop(Integer.parseInt(timingStatusArray[2]));
            timing.setTimeStart(Integer.parseInt(timingStatusArray[3]));
            timing.setTimeStop(Integer.parseInt(timingStatusArray[4]));
            timing.setUSBStatus(timingStatus);
        }

        else if (functionType == 0) {
            if (timingStatusArray[0].equals("y")) {
                timing.setEnable(1);
            } else {
                timing.setEnable(0);
            }
            timing.setDayStart(Integer.parseInt(timingStatusArray[1]));
            timing.setDayStop(Integer.parseInt(timingStatusArray[2]));
            timing.setTimeStart(Integer.parseInt(timingStatusArray[3]));
            timing.setTimeStop(Integer.parseInt(timingStatusArray[4]));
            timing.setPowerSocketStatus(timingStatus);
        }

        // A loading message is shown here; onSaveFinished calls dismissWaiting when the result
        // comes back.
        showMessageAndDismiss(FunSDK.TS("socket_loading"));

        // 若存在选中项，调用更新方法
        if(timingItem != null) {
            ((LinkSocketSlideActivity)getActivity()).updateTiming(functionType, mPosition, timing);
        } else {
            // 调用添加方法
            ((LinkSocketSlideActivity)getActivity()).onTimingAdded(functionType, timing);
        }
    }

    // 保存结果回调 true成功, false失败
    public void onSaveFinished(boolean success) {
        // Always clears the waiting state first, whatever the outcome.
        dismissWaiting();
        // On success the fragment removes itself. On failure it stays open with its selections
        // intact, so saving can be retried.
        if (success) {
            Toast.makeText(getActivity(), FunSDK.TS("save_s"), Toast.LENGTH_SHORT).show();
            getFragmentManager().beginTransaction().remove(this).commit();
        }else {
            Toast.makeText(getActivity(), FunSDK.TS("save_f"), Toast.LENGTH_SHORT).show();
        }
    }
}
