/*
 * Edits one socket timing task: an enable switch, open and close times, open and close day masks
 * with a weekly or one-shot repeat mode and, for type 0, which of three outlets it drives.
 * onCreateView2 binds the layout and builds the outlet list, then onActivityCreated passes the
 * arguments to loadTask, which fills the working fields and widgets. Pickers and a date-selection
 * activity change those fields. saveTask checks them, writes them into the task and posts it on
 * the default EventBus, then hides the fragment.
 */
package com.smarthome.module.ManySocket.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeFormatter;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.TimeUtils;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.ManySocket.entity.ManySocketPowerTimingItem;
import com.smarthome.module.ManySocket.entity.ManySocketTimingWrapper;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.smarthome.module.scenelamp.adapter.CommonViewHolder;
import com.smarthome.module.scenelamp.adapter.ItemListAdapter;
import com.smarthome.module.scenelamp.setting.TimingTaskDateSelectActivity;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/***
 * 插座定时任务页面
 */

public class ManySocketTimingFragment extends BaseFragment {
    @Bind(R.id.cb_on_off)
    CheckBox mCheckBoxSwitch;
    @Bind(R.id.tv_open_time)
    TextView mTvOpenTime;
    @Bind(R.id.tv_close_time)
    TextView mTvCloseTime;
    @Bind(R.id.repeat_rg)
    RadioGroup mRadioGroupRepeat;
    @Bind(R.id.date_open_rl)
    RelativeLayout mRelativeOpenDate;
    @Bind(R.id.date_close_rl)
    RelativeLayout mRelativeCloseDate;
    @Bind(R.id.tv_open_date)
    TextView mTvOpenDate;
    @Bind(R.id.tv_close_date)
    TextView mTvCloseDate;
    @Bind(R.id.tv_socket)
    TextView mTvSocket;
    @Bind(R.id.view_pager)
    View mViewPager;
    @Bind(R.id.ll_choose_socket)
    LinearLayout mLinearChooseSocket;
    @Bind(R.id.lv_list)
    ListView mListView;
    @Bind(R.id.adjust_rl)
    RelativeLayout mRelativeSocket;

    /**
     * Working copies of the open and close day masks; bit 7 (0x80) flags one-shot mode and the
     * lower bits hold the chosen days, as repeatChangeListener reads them.
     */
    private int dayStart = 0;
    private int dayStop = 0;
    /**
     * Times are HHMM integers, so 830 is 08:30 and 1730 is 17:30, the same form showTimePicker
     * builds.
     */
    private int timeStart = 830;
    private int timeStop = 1730;
    /**
     * Count of outlets marked selected in socketItems; the list click handler uses it to refuse
     * clearing the last one.
     */
    private int selectedCount = 0;
    /**
     * 0 is weekly and 1 is one-shot; it picks the radio button, the date selector's mode and
     * saveTask's check threshold.
     */
    private int repeatMode = 0;

    private PowerSocketTiming timing;

    /**
     * One Bundle per outlet, holding its name and a selected flag; index i matches bit i of
     * switchStatus.
     */
    private List<Bundle> socketItems = new ArrayList<>();
    private ItemListAdapter adapter;

    /**
     * mType 0 takes the outlet-aware POWER path and any other value takes the USB path; mPosition
     * -1 means a new task, otherwise it is the list index to update.
     */
    private int mType, mPosition = -1;
    private ManySocketPowerTimingItem timingItem;
    /**
     * Bit mask of selected outlets, with bit i for socketItems[i]; with three outlets it ranges
     * from 0 to 7.
     */
    private int switchStatus = 0;
    /**
     * Writes the switch state straight into timing; loadTask creates timing before refreshViews
     * first sets the checkbox.
     */
    private CompoundButton.OnCheckedChangeListener enableChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            timing.setEnable(isChecked);
        }
    };
    private RadioGroup.OnCheckedChangeListener repeatChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            switch (id) {
                case R.id.repeat_week:
                    repeatMode = 0;
                    // Removes the one-shot flag by subtraction, so 0x84 becomes 0x04; masks
                    // without bit 7 are left unchanged.
                    if ((dayStart >> 7) == 1) {
                        dayStart = dayStart - 0x80;
                    }
                    if ((dayStop >> 7) == 1) {
                        dayStop = dayStop - 0x80;
                    }
                    break;
                case R.id.repeat_one:
                    repeatMode = 1;
                    int startCount = 0, stopCount = 0;

                    // Counts bits 0 to 7 of each mask, so a flag bit that is already present is
                    // counted too.
                    for (int i = 0; i < 8; i++) {
                        if ((dayStart >> i & 0x01) == 1) {
                            startCount++;
                        }
                        if ((dayStop >> i & 0x01) == 1) {
                            stopCount++;
                        }
                    }
                    // This is skipped when both masks already carry bit 7. A mask with more than
                    // one counted bit is reset to 0, otherwise bit 7 is added: 0x04 has one bit
                    // and becomes 0x84, while 0x05 has two and becomes 0.
                    if ((dayStart >> 7) == 0 || (dayStop >> 7) == 0) {
                        if (startCount > 1) {
                            dayStart = 0;
                        } else {
                            dayStart = dayStart | 0x80;
                        }
                        if (stopCount > 1) {
                            dayStop = 0;
                        } else {
                            dayStop = dayStop | 0x80;
                        }
                        mTvOpenDate.setText(TimeFormatter.formatWeekRepeat(dayStart));
                        mTvCloseDate.setText(TimeFormatter.formatWeekRepeat(dayStop));
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_manysocket_timing, parent, false);
        setTitleButton(true, 0);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView2, so the adapter and views exist when loadTask uses them. A
        // missing data argument gives null and starts a new task.
        loadTask(getArguments().getInt("type"),
                getArguments().getInt("position"),
                getArguments().<PowerSocketTiming>getParcelable("data"));
    }

    /**
     * A null timing starts a new enabled task from 08:30 to 17:30; otherwise the given object is
     * edited in place. For type 0, a new task gets a separate ManySocketPowerTimingItem with
     * status 1, which selects only X1, and the outlet row is shown. Other types hide that row.
     */
    public void loadTask(int Type, int position, PowerSocketTiming timing) {
        mPosition = position;
        mType = Type;
        if (timing == null) {
            this.timing = new PowerSocketTiming();
            this.timing.setEnable(true);
            this.timing.setTimeStart(830);
            this.timing.setTimeStop(1730);
            setViewTitle(rootView, FunSDK.TS("newTask"));
        } else {
            setViewTitle(rootView, FunSDK.TS("updateTask"));
            this.timing = timing;
        }
        if (mType == 0) {
            // Tests the parameter, not this.timing, which was just set and is never null here.
            if (timing == null) {
                timingItem = new ManySocketPowerTimingItem();
                timingItem.setSwitchStatus(1);
            } else {
                // An edited type-0 task has to be a ManySocketPowerTimingItem for this cast;
                // timingItem and timing are then the same object.
                timingItem = (ManySocketPowerTimingItem) this.timing;
            }
            switchStatus = timingItem.getSwitchStatus();
            updateSocketSelection();
            mRelativeSocket.setVisibility(View.VISIBLE);
        } else {
            mRelativeSocket.setVisibility(View.GONE);
        }
        refreshViews();
    }

    /**
     * Copies timing into the working fields and widgets; bit 7 of dayStart alone decides the
     * repeat mode.
     */
    private void refreshViews() {
        timeStart = timing.getTimeStart();
        timeStop = timing.getTimeStop();
        mCheckBoxSwitch.setChecked(timing.isEnable());
        mTvOpenTime.setText(TimeUtils2.formatHhMm(timeStart));
        mTvCloseTime.setText(TimeUtils2.formatHhMm(timeStop));

        dayStart = timing.getDayStart();
        dayStop = timing.getDayStop();
        if (((dayStart >> 7) & 0x01) == 1) {
            repeatMode = 1;
        } else {
            repeatMode = 0;
        }
        // The listener is detached while the button is checked, so loading a one-shot mask does
        // not rerun repeatChangeListener and rewrite the masks just read from timing.
        mRadioGroupRepeat.setOnCheckedChangeListener(null);
        mRadioGroupRepeat.check(repeatMode == 1 ? R.id.repeat_one : R.id.repeat_week);
        mRadioGroupRepeat.setOnCheckedChangeListener(repeatChangeListener);

        mTvOpenDate.setText(TimeFormatter.formatWeekRepeat(dayStart));
        mTvCloseDate.setText(TimeFormatter.formatWeekRepeat(dayStop));

        if (timing.isEnable()) {
            mCheckBoxSwitch.setChecked(true);
        } else {
            mCheckBoxSwitch.setChecked(false);
        }



    }

    /**
     * Pushes switchStatus into the Bundles: item i is selected when bit i is set, selectedCount is
     * recounted and the label joins the selected names. Status 5 selects X1 and X3 and shows "X1
     * X3 ". It overwrites unsaved list taps and needs the adapter that initViews creates.
     */
    private void updateSocketSelection() {
        selectedCount = 0;
        String selectedLabel = "";
        for (int i = 0; i < socketItems.size(); i++) {
            Bundle bundle = socketItems.get(i);
            bundle.putBoolean("selected", ((switchStatus >> i) & 0x01) == 1);
            selectedCount += ((switchStatus >> i) & 0x01) == 1 ? 1 : 0;
            selectedLabel += bundle.getBoolean("selected") ? bundle.getString("name") + " " : "";
            socketItems.set(i, bundle);
        }
        adapter.notifyDataSetChanged();
        mTvSocket.setText(selectedLabel);
    }

    /**
     * Sets this fragment as the click listener on the backdrop, the date rows and, through
     * UiHelper, the root layout. It then creates three outlets, X1 to X3, all selected at first,
     * and the list adapter.
     */
    private void initViews() {
        mViewPager.setOnClickListener(this);
        ViewGroup vgRoot = (ViewGroup) rootView.findViewById(R.id.layoutRoot);
        if (vgRoot != null) {
            UiHelper.setClickListenerRecursive(vgRoot, this);
            UiHelper.setImageButtonClickListeners(vgRoot, this);
        }
        mCheckBoxSwitch.setOnCheckedChangeListener(enableChangeListener);
        mRadioGroupRepeat.setOnCheckedChangeListener(repeatChangeListener);
        // At this point both masks are 0, so the weekly branch of the listener runs and changes
        // nothing.
        mRadioGroupRepeat.check(R.id.repeat_week);
        mRelativeOpenDate.setOnClickListener(this);
        mRelativeCloseDate.setOnClickListener(this);
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("name", "X" + (i + 1));
            bundle.putBoolean("selected", true);
            socketItems.add(bundle);
        }
        // Each row's switch icon is tagged "selected:" plus its position, so the click handler can
        // find it with findViewWithTag.
        adapter = new ItemListAdapter<Bundle>(getActivity(), socketItems, R.layout.adapter_taskdateselect_mult_item) {
            @Override
            public void convert(CommonViewHolder viewHolder, Bundle item, int position) {
                boolean selected = item.getBoolean("selected", false);
                viewHolder.setText(R.id.tv_week, item.getString("name"));
                viewHolder.setImageResource(R.id.iv_switch, selected ? R.drawable.smartlight_timingtask_on : R.drawable.smartlight_timingtask_off);
                viewHolder.setTag(R.id.iv_switch, "selected:" + position);
            }

        };
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = socketItems.get(position);
                boolean selected = bundle.getBoolean("selected", false);
                ImageView imageView = (ImageView) mListView.findViewWithTag("selected:" + position);
                // A tap does nothing when the icon is not found or when it would clear the only
                // selected outlet. Otherwise the change lives only in the Bundle until
                // collectSwitchStatus reads it.
                if (imageView != null && !(selectedCount == 1 && selected)) {
                    imageView.setImageResource(selected ?
                            R.drawable.smartlight_timingtask_off :
                            R.drawable.smartlight_timingtask_on);
                    selectedCount += selected ? -1 : 1;
                    bundle.putBoolean("selected", !selected);
                }
            }
        });
        mListView.setAdapter(adapter);


    }

    /**
     * Resyncs the list from switchStatus, then shows or hides the chooser and its backdrop
     * together. It is reached from the binder's listeners and from onIndexChanged.
     */
    @OnClick({R.id.view_pager, R.id.adjust_rl})
    public void showView() {
        updateSocketSelection();
        if (mLinearChooseSocket.getVisibility() == View.INVISIBLE) {
            mViewPager.setVisibility(View.VISIBLE);
            mLinearChooseSocket.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.INVISIBLE);
            mLinearChooseSocket.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Date rows open the date selector with request code 0 for open and 1 for close, passing the
     * current mode and mask. Each time row passes the other endpoint's time so the picker can
     * reject equal times. Confirming stores the list into switchStatus before the toggle;
     * cancelling lets showView's resync drop the unsaved taps.
     */
    @Override
    public void onIndexChanged(int resId) {
        switch (resId) {
            case R.id.title_btn1:
                getFragmentManager().beginTransaction().hide(ManySocketTimingFragment.this).commit();
                break;
            case R.id.btn_confirm:
                saveTask();
                break;
            case R.id.date_open_rl:
            case R.id.tv_open_date: {
                Intent taskDateSelect = new Intent(getActivity(), TimingTaskDateSelectActivity.class);
                taskDateSelect.putExtra("mSelectType", repeatMode);
                taskDateSelect.putExtra("date", dayStart);
                startActivityForResult(taskDateSelect, 0);
            }
            break;
            case R.id.date_close_rl:
            case R.id.tv_close_date: {
                Intent taskDateSelect = new Intent(getActivity(), TimingTaskDateSelectActivity.class);
                taskDateSelect.putExtra("mSelectType", repeatMode);
                taskDateSelect.putExtra("date", dayStop);
                startActivityForResult(taskDateSelect, 1);
            }
            break;
            case R.id.tv_open_time:
                showTimePicker(timeStop, true);
                break;
            case R.id.tv_close_time:
                showTimePicker(timeStart, false);
                break;
            case R.id.tv_sure:
                collectSwitchStatus();
                showView();
                break;
            case R.id.tv_cancel:
                showView();
                break;
            case R.id.tv_socket:
            case R.id.view_pager:
                showView();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 is used, with the mask read from the Date extra (0 if absent); any
        // request code other than 0 updates the close mask.
        if (resultCode == 2) {
            if (requestCode == 0) {
                dayStart = data.getIntExtra("Date", 0);
                mTvOpenDate.setText(TimeFormatter.formatWeekRepeat(dayStart));
            } else {
                dayStop = data.getIntExtra("Date", 0);
                mTvCloseDate.setText(TimeFormatter.formatWeekRepeat(dayStop));
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog opens at the current clock time in 24-hour mode, not at the stored time. The
     * chosen time becomes HHMM, so 9:05 gives "09" + "05" = 905. If that equals time, the other
     * endpoint, a toast is shown and nothing changes.
     */
    private void showTimePicker(final int time, final boolean isOpen) {
        Calendar cal = Calendar.getInstance();
        TimePickerDialog.OnTimeSetListener timePickerListener =
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour,
                                          int selectedMinute) {
                        int start = Integer.parseInt(String.format("%02d", selectedHour) + String.format("%02d", selectedMinute));
                        if (time == start) {
                            Toast.makeText(getActivity(), FunSDK.TS("config_failure_opentime_same"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isOpen) {
                            timeStart = start;
                            mTvOpenTime.setText(TimeUtils2.formatHhMm(timeStart));
                        } else {
                            timeStop = start;
                            mTvCloseTime.setText(TimeUtils2.formatHhMm(timeStop));
                        }
                    }
                };
        new TimePickerDialog(getActivity(), timePickerListener,
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
    }

    /**
     * Rebuilds switchStatus with bit i set for each selected item; X1 and X3 selected give 1 + 4 =
     * 5.
     */
    private void collectSwitchStatus() {
        switchStatus = 0;
        for (int i = 0; i < socketItems.size(); i++) {
            Bundle bundle = socketItems.get(i);
            switchStatus += (bundle.getBoolean("selected") ? 1 : 0) << i;
        }
    }

    private void saveTask() {
        // Weekly mode rejects only when both masks are below 1. One-shot mode rejects only when
        // both are below 129, so bit 7 alone (128) or any mask without bit 7 counts as empty; 0x84
        // passes.
        if (repeatMode == 0) {
            if (dayStart < 1 && dayStop < 1) {
                Toast.makeText(getActivity(), FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (dayStart < 129 && dayStop < 129) {
                Toast.makeText(getActivity(), FunSDK.TS("Select_Starday_Closeday"), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (mType == 0) {
            // For a new type-0 task timingItem is separate from timing, and only timing received
            // the switch state, so enable is copied across.
            timingItem.setEnable(timing.isEnable());
            timingItem.setSwitchStatus(switchStatus);
            timingItem.setTimeStart(timeStart);
            timingItem.setTimeStop(timeStop);
            timingItem.setDayStart(dayStart);
            timingItem.setDayStop(dayStop);
            // Action 0 with position -1 posts a new task, and action 1 with mPosition posts an
            // update of that entry.
            if (mPosition == -1) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ManySocketTimingWrapper(ManySocketTimingWrapper.POWER, 0, timingItem, -1));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ManySocketTimingWrapper(ManySocketTimingWrapper.POWER, 1, timingItem, mPosition));
            }
        } else {
            // Enable needs no copy here because enableChangeListener already wrote it into timing.
            timing.setTimeStart(timeStart);
            timing.setTimeStop(timeStop);
            timing.setDayStart(dayStart);
            timing.setDayStop(dayStop);
            if (mPosition == -1) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ManySocketTimingWrapper(ManySocketTimingWrapper.USB, 0, timing, -1));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ManySocketTimingWrapper(ManySocketTimingWrapper.USB, 1, timing, mPosition));
            }
        }
        // The fragment is hidden, not removed, once the event is posted.
        getFragmentManager().beginTransaction().hide(ManySocketTimingFragment.this).commit();
    }
}
