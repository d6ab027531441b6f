/*
 * Screen for creating or editing a timed link-center task: a header with the name, execution time,
 * repeat toggle and weekdays sits above the action list built by TimingAdapter2. Each user edit is
 * forwarded to TimingItemPresenter, and the screen offers setTaskInfo, setListData, setWeekText
 * and refreshAdapter for pushing state back into the views. Action categories open selection
 * fragments stacked in frameLayoutReplace. Single action rows open a detail activity whose result
 * is written back by list position. Save validates the header and the selection before calling
 * saveTiming.
 */
package com.smarthome.module.linkcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.utils.TimeUtils2;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.IndexListener;
import com.smarthome.module.linkcenter.adapter.TimingAdapter2;
import com.smarthome.module.linkcenter.entity.DefenceOrdinal;
import com.smarthome.module.linkcenter.entity.LinkageOrdinal;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.linkage2.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.util.InputMethodUtils;
import com.smarthome.widget.CheckedImageView;
import com.smarthome.widget.TimeSelectLayout;
import com.smarthome.widget.WeekSelectPopup;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterTimingItemActivity extends BaseActivity<TimingItemPresenter> implements TimeSelectLayout.OnTimeSelectedListener, WeekSelectPopup.OnWeekSelectedListener {

    /**
     * Injected by ButterKnife in onCreate; the header views below are not injected because they
     * live inside the adapter's header and are looked up by hand in initView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    EditText nameEditText;
    TextView mTxtExeTime;
    TextView weekText;
    CheckedImageView repeatImage;
    @Bind(R.id.timeSelectLayout)
    TimeSelectLayout mTimeSelectLayout;

    /**
     * Created in initView; the null checks in setListData and refreshAdapter cover calls that
     * arrive before that.
     */
    TimingAdapter2 timingAdapter;

    /**
     * Opens the screen in add mode (Func 1); a negative ordinal is only logged, so startAdd(act,
     * -1) returns without starting anything.
     */
    public static void startAdd(Activity act, int ordinal) {
        if (ordinal < 0) {
            Log.e("startActivityAdd", "ordinal Error");
            return;
        }
        Intent i = new Intent(act, LinkCenterTimingItemActivity.class);
        i.putExtra("Func", 1);
        i.putExtra("Ordinal", ordinal);
        act.startActivity(i);
    }

    /**
     * Opens the screen in edit mode (Func 2) for the task at pos; negative positions are logged
     * and ignored.
     */
    public static void startEdit(Activity act, int pos) {
        if (pos < 0) {
            Log.e("startActivityEdit", "pos Error");
            return;
        }
        Intent i = new Intent(act, LinkCenterTimingItemActivity.class);
        i.putExtra("Position", pos);
        i.putExtra("Func", 2);
        act.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses mRecyclerView and mTimeSelectLayout at
        // once.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        setTitleButton(true, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // Inflated with the list as parent but not attached, so its layout params suit the
        // RecyclerView while the adapter decides where the header goes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_linkcenter_timing_item, mRecyclerView, false);
        ViewUtils.initViewGroup(headerView);
        timingAdapter = new TimingAdapter2(headerView);
        timingAdapter.setActionListener(actionSelectListener);
        timingAdapter.setDetailListener(detailSelectListener);
        mRecyclerView.setAdapter(timingAdapter);

        nameEditText = (EditText) headerView.findViewById(R.id.editTxtName);
        mTxtExeTime = (TextView) headerView.findViewById(R.id.txtExeTime);
        mTxtExeTime.setOnClickListener(this);
        weekText = (TextView) headerView.findViewById(R.id.txtWeek);
        weekText.setOnClickListener(this);
        repeatImage = (CheckedImageView) headerView.findViewById(R.id.checkedImgRepeat);
        // The toggle starts checked; setTaskInfo can later replace this with a stored value.
        repeatImage.setChecked(true);//默认是启动的
        repeatImage.setOnClickListener(this);
        mTimeSelectLayout.setOnTimeSelectedListener(this);

        // Func 1 adds a new task, Func 2 edits an existing one
        int func = getIntent().getIntExtra("Func", 1);
        // Stays -1 when the extra is missing or when Func is neither 1 nor 2, and in that last
        // case no title is set either. The presenter is built last, after every view it can reach
        // through the public setters exists.
        int index = -1;
        if (func == 1) {
            setTitleText(FunSDK.TS("newTask"));
            index = getIntent().getIntExtra("Ordinal", -1);
        } else if (func == 2) {
            setTitleText(FunSDK.TS("updateTask"));
            index = getIntent().getIntExtra("Position", -1);
        }
        presenter = new TimingItemPresenter(this, func, index);
    }


    //设置定时任务的各种基本属性
    public void setTaskInfo(String name, String exeTime, boolean isRepeat, String week) {
        // All four header views are replaced at once; no presenter state is changed here.
        nameEditText.setText(name);
        mTxtExeTime.setText(exeTime);
        repeatImage.setChecked(isRepeat);
        weekText.setText(week);
    }

    //设置明细列表数据
    public void setListData(List<BaseDevice> devices, List<ScenarioOrdinal> scenarios, List<DefenceOrdinal> defences, List<LinkageOrdinal> linkages) {
        if (timingAdapter == null) return;
        timingAdapter.setData(devices, scenarios, defences, linkages);
    }

    //动态更新星期
    public void setWeekText(String week) {
        weekText.setText(week);
    }

    //点击
    @Override
    public void onClick(View v) {
        // Handles the title back button and the header views that initView registered with this;
        // each header action also hides the keyboard opened by the name field.
        switch (v.getId()) {
            case R.id.title_btn1: {
                finish();
                break;
            }
            case R.id.txtExeTime: {
                // The picker opens at the presenter's current start time, not at the text shown in
                // mTxtExeTime.
                mTimeSelectLayout.showAt(presenter.getStartTime());
                InputMethodUtils.hideKeyboard(nameEditText);
                break;
            }
            case R.id.checkedImgRepeat: {
                // toggle flips the state first, so isChecked on the next line already gives the
                // new value.
                repeatImage.toggle();
                //给presenter设置是否启用
                presenter.setEnable(repeatImage.isChecked());
                InputMethodUtils.hideKeyboard(nameEditText);
                break;
            }
            case R.id.txtWeek: {
                // A new popup is built on every tap from the presenter's current day flags; the
                // choice comes back through onWeekSelected.
                WeekSelectPopup popup = new WeekSelectPopup(this, presenter.getDayFlags());
                popup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
                popup.setListener(this);
                InputMethodUtils.hideKeyboard(nameEditText);
                break;
            }
            default:
                break;
        }
    }


    //保存数据
    @OnClick(R.id.btnOk)
    public void save(View v) {
        // Checks run in a fixed order and stop at the first failure: name, execution time,
        // weekdays, then at least one operation. Each failing check opens the control that fixes
        // it; for example, an empty time label triggers performClick on mTxtExeTime, which runs
        // onClick and shows the time picker.
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(FunSDK.TS("please_input_name"));
            nameEditText.requestFocus();
            InputMethodUtils.showKeyboard(nameEditText);
            return;
        }

        String exeTime = mTxtExeTime.getText().toString().trim();
        if (TextUtils.isEmpty(exeTime)) {
            showToast(FunSDK.TS("please_select_time"));
            mTxtExeTime.performClick();
            return;
        }

        String week = weekText.getText().toString().trim();
        if (TextUtils.isEmpty(week)) {
            showToast(FunSDK.TS("please_select_week"));
            weekText.performClick();
            return;
        }


        if (!timingAdapter.hasSelectedOperation()) {
            showToast(FunSDK.TS("please_select_will_exec_operation"));
            mRecyclerView.smoothScrollToPosition(7);
            return;
        }


        // Only the name is passed; time, days, enable flag and chosen actions reach the presenter
        // earlier through the callbacks and listeners.
        presenter.saveTiming(name);
    }

    //刷新adapter
    public void refreshAdapter() {
        if (timingAdapter == null) return;
        timingAdapter.notifyDataSetChanged();
    }


    //时间选择回调
    @Override
    public void onTimeSelected(int hour, int minute) {
        // The presenter keeps the hour and minute; the label only shows them, and save checks just
        // that the label is non-empty.
        presenter.setStartTime(hour, minute);
        mTxtExeTime.setText(TimeUtils2.formatHourMinute(hour, minute));
    }

    //周选择回调
    @Override
    public void onWeekSelected(boolean[] selected) {
        // The week label is not touched here; setWeekText is the entry point for updating it.
        presenter.setDays(selected);
    }


    /**
     * Each selection fragment is created on first use and then kept, so later openings reuse the
     * same instance and its state.
     */
    private LinkCenterAddActionFragment addActionFragment;
    private SceneListSelectFragment sceneListFragment;
    private DefenceListSelectFragment defenceListFragment;
    private LinkageListSelectFragment linkageListFragment;

    /**
     * The first call seeds the fragment with the presenter's cached actions and adds it to
     * frameLayoutReplace; later calls reset its devices and show it again.
     */
    private void showAddActionFragment() {
        if (addActionFragment == null) {
            addActionFragment = new LinkCenterAddActionFragment();
            addActionFragment.setDevices(presenter.getCachedActions());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, addActionFragment).commit();
        } else {
            addActionFragment.resetDevices();
            beginAnimatedTransaction().show(addActionFragment).commit();
        }
    }


    /**
     * Maps the adapter's category index to a fragment: 0 actions, 1 scenes, 2 defences, 3
     * linkages; any other index does nothing.
     */
    public IndexListener actionSelectListener = new IndexListener() {
        @Override
        public void onIndexSelected(int index) {
            switch (index) {
                case 0: {
                    showAddActionFragment();
                    break;
                }
                case 1: {
                    showSceneFragment();
                    break;
                }
                case 2: {
                    showDefenceFragment();
                    break;
                }
                case 3: {
                    showLinkageFragment();
                    break;
                }
            }
        }
    };


    /**
     * Scene, defence and linkage fragments get the presenter's selected list only once, on
     * creation; later shows reuse their existing state.
     */
    private void showSceneFragment() {
        if (sceneListFragment == null) {
            sceneListFragment = new SceneListSelectFragment();
            sceneListFragment.setSelectedList(presenter.getScenarioOrdinals());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, sceneListFragment).commit();
        } else {
            beginAnimatedTransaction().show(sceneListFragment).commit();
        }
    }


    private void showDefenceFragment() {
        if (defenceListFragment == null) {
            defenceListFragment = new DefenceListSelectFragment();
            defenceListFragment.setSelectedDefences(presenter.getDefenceOrdinals());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, defenceListFragment).commit();
        } else {
            beginAnimatedTransaction().show(defenceListFragment).commit();
        }
    }

    private void showLinkageFragment() {
        if (linkageListFragment == null) {
            linkageListFragment = new LinkageListSelectFragment();
            linkageListFragment.setSelectedOrdinals(presenter.getLinkageOrdinals());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, linkageListFragment).commit();
        } else {
            beginAnimatedTransaction().show(linkageListFragment).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the first visible overlay in this order: action, scene, defence and linkage
        // fragments, then the time picker. The activity itself goes back only when none of them is
        // showing.
        if (addActionFragment != null && addActionFragment.isVisible()) {
            addActionFragment.hide();
            return;
        }
        if (sceneListFragment != null && sceneListFragment.isVisible()) {
            sceneListFragment.hide();
            return;
        }
        if (defenceListFragment != null && defenceListFragment.isVisible()) {
            defenceListFragment.hide();
            return;
        }
        if (linkageListFragment != null && linkageListFragment.isVisible()) {
            linkageListFragment.hide();
            return;
        }
        if (mTimeSelectLayout.isPickerVisible()) {
            mTimeSelectLayout.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one detailSelectListener uses. For the listed result codes, the
        // returned device replaces the presenter's device at the position converted by
        // toDeviceIndex, with a missing Position falling back to 0. Other codes are ignored.
        if (requestCode == 2) {
            int position;
            switch (resultCode) {
                case 1:
                case 2:
                case 4:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105: {
                    BaseDevice data1 = data.getParcelableExtra("Data");
                    position = data.getIntExtra("Position", 0);
                    presenter.setDevice(data1, timingAdapter.toDeviceIndex(position));
                    break;
                }
            }
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_timing_item;
    }


    /**
     * Opens the detail screen for one action row. The adapter position is turned into a device
     * index to fetch the device, while the raw position travels as Position and is converted again
     * in onActivityResult.
     */
    private IndexListener detailSelectListener = new IndexListener() {
        @Override
        public void onIndexSelected(int index) { //选择某个明细
            Intent intent = new Intent(LinkCenterTimingItemActivity.this, SmartLinkageDetailSettingActivity.class);
            intent.putExtra("Data", presenter.getDevice(timingAdapter.toDeviceIndex(index)));
            intent.putExtra("Position", index);
            startActivityForResult(intent, 2);

        }
    };

}
