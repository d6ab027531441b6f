/*
 * Shows a screen that creates or edits a defence zone: a header with name, delay time and a
 * message-push toggle sits above a list whose sections open sensor, action and scene pickers. The
 * launch extras choose the mode and index, and initViews hands them to a DefenceItemPresenter,
 * while the public setters let the header and list be filled from outside. The picker pages and
 * the message-push page are fragments added once into frameLayoutReplace and then only shown or
 * hidden. The back key closes whichever of them is visible first. Tapping a list row opens a
 * detail-settings screen whose result is written back through the presenter.
 */
package com.smarthome.module.linkcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.IndexListener;
import com.smarthome.util.InputMethodUtils;
import com.smarthome.module.linkcenter.adapter.TimingLinkAdapter;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.linkage2.DefenceItemPresenter;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.widget.CheckedImageView;
import com.smarthome.widget.TimeEditView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 防区页面(新增/修改)
 */
public class LinkCenterDefenceItemActivity extends BaseActivity<DefenceItemPresenter> {

    /**
     * Func 1 marks create mode; the ordinal travels under "Ordinal" and is later read back by
     * initViews.
     */
    public static void startNewTask(Activity activity, int ordinal) {
        Intent intent = new Intent(activity, LinkCenterDefenceItemActivity.class);
        intent.putExtra("Ordinal", ordinal);
        intent.putExtra("Func", 1);
        activity.startActivity(intent);
    }

    /**
     * Func 2 marks edit mode; the index travels under "position" instead of "Ordinal", and
     * initViews picks the key to read from Func.
     */
    public static void startUpdateTask(Activity activity, int position) {
        Intent intent = new Intent(activity, LinkCenterDefenceItemActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("Func", 2);
        activity.startActivity(intent);
    }

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Built in initViews around the inflated header, so it is null until onCreate has run.
     */
    TimingLinkAdapter defenceAdapter;
    TimeEditView delayView;
    EditText nameEdit;
    private LinkCenterLineView msgPushLine;
    private CheckedImageView msgCheckedView;
    private LinkCenterMsgPushFragment msgPushFragment;
    private SensorListSelectFragment sensorSelectFragment;
    private LinkCenterAddActionFragment addActionFragment;
    private SceneListSelectFragment sceneSelectFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_title_recyclerview_okbtn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitleButton(true, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        View header = LayoutInflater.from(this).inflate(R.layout.header_linkcenter_defence_item, mRecyclerView, false);
        ViewUtils.initViewGroup(header);
        defenceAdapter = new TimingLinkAdapter(header);
        defenceAdapter.setClickListener(pageSelectListener);
        defenceAdapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(defenceAdapter);
        delayView = (TimeEditView) header.findViewById(R.id.timeEditDelay);
        nameEdit = (EditText) header.findViewById(R.id.editDefenceName);
        msgPushLine = (LinkCenterLineView) header.findViewById(R.id.lineViewMsgPush);
        msgPushLine.setOnClickListener(this);
        msgCheckedView = (CheckedImageView) header.findViewById(R.id.checkedMsg);
        msgCheckedView.setChecked(false);
        msgCheckedView.setOnClickListener(this);
        // A missing Func defaults to create mode. Any value other than 1 takes the edit branch, so
        // startUpdateTask(activity, 3) gives func 2 and ordinal 3. A missing key on either branch
        // yields -1.
        int func = getIntent().getIntExtra("Func", 1);
        int ordinal;
        if (func == 1) {
            setTitleText(FunSDK.TS("newTask"));
            ordinal = getIntent().getIntExtra("Ordinal", -1);
        } else {
            setTitleText(FunSDK.TS("updateTask"));
            ordinal = getIntent().getIntExtra("position", -1);
        }
        // Created last, after every header view and listener exists, so anything the presenter
        // does with this activity during construction finds the views ready.
        presenter = new DefenceItemPresenter(this, func, ordinal);
    }

    /**
     * A null name leaves the current text in place. The delay and the push flag are always
     * overwritten.
     */
    public void setDefenceInfo(String name, int time, boolean msgPush) {
        if (name != null) {
            nameEdit.setText(name);
        }
        delayView.setTime(time);
        setMsgPushChecked(msgPush);
    }

    public void fillSelectData(List sensors, List<BaseDevice> actions, List<ScenarioOrdinal> scenes) {
        defenceAdapter.setData(sensors, actions, scenes);
    }

    public void setMsgPushChecked(boolean checked) {
        msgCheckedView.setChecked(checked);
    }

    /**
     * Does nothing if called before initViews has created the adapter; refreshAdapter below
     * behaves the same way.
     */
    public void refreshItems() {
        if (defenceAdapter == null) return;
        defenceAdapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        if (defenceAdapter == null) return;
        defenceAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter positions 0, 1 and 2 open the sensor, action and scene pickers; any other index is
     * ignored.
     */
    private IndexListener pageSelectListener = new IndexListener() {
        @Override
        public void onIndexSelected(int position) {
            switch (position) {
                case 0:
                    showSensorPage();
                    break;
                case 1:
                    showActionPage();
                    break;
                case 2:
                    showScenePage();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.lineViewMsgPush:
                showMsgPushPage();
                break;
            case R.id.checkedMsg:
                // Tapping the box can only clear it: an unchecked box opens the message-push page
                // instead of becoming checked.
                if (msgCheckedView.isChecked()) {
                    msgCheckedView.toggle();
                } else {
                    showMsgPushPage();
                }
                break;
        }
    }

    /**
     * Keyboard and focus are dropped first so the name or delay field does not keep input behind
     * the overlay.
     */
    private void showMsgPushPage() {
        InputMethodUtils.hideKeyboard(nameEdit);
        nameEdit.clearFocus();
        delayView.clearInputFocus();
        // The fragment is created and given the presenter's alarm only on first use. Later calls
        // just show it again, so it keeps its previous state.
        if (msgPushFragment == null) {
            msgPushFragment = new LinkCenterMsgPushFragment();
            msgPushFragment.setAlarm(presenter.getAlarm());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, msgPushFragment).commit();
        } else {
            beginAnimatedTransaction().show(msgPushFragment).commit();
        }
    }

    /**
     * Open overlays are closed in a fixed order: message push, then action, then scene, then
     * sensor. The activity itself is left only when none of them is visible.
     */
    @Override
    public void onBackPressed() {
        if (msgPushFragment != null && msgPushFragment.isVisible()) {
            beginAnimatedTransaction().hide(msgPushFragment).commit();
        } else if (addActionFragment != null && addActionFragment.isVisible()) {
            addActionFragment.hide();
        } else if (sceneSelectFragment != null && sceneSelectFragment.isVisible()) {
            sceneSelectFragment.hide();
        } else if (sensorSelectFragment != null && sensorSelectFragment.isVisible()) {
            sensorSelectFragment.hide();
        } else {
            super.onBackPressed();
        }
    }

    private void showSensorPage() {
        if (sensorSelectFragment == null) {
            sensorSelectFragment = new SensorListSelectFragment();
            sensorSelectFragment.setDevices(presenter.getSensorDevices());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, sensorSelectFragment).commit();
        } else {
            // Unlike the scene picker, a reused sensor picker resets its selection each time it is
            // shown again.
            sensorSelectFragment.resetSelection();
            beginAnimatedTransaction().show(sensorSelectFragment).commit();
        }
    }

    private void showActionPage() {
        if (addActionFragment == null) {
            addActionFragment = new LinkCenterAddActionFragment();
            addActionFragment.setDevices(presenter.getActionDevices());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, addActionFragment).commit();
        } else {
            // A reused action picker resets its devices before it is shown again, but it keeps the
            // list it was first given.
            addActionFragment.resetDevices();
            beginAnimatedTransaction().show(addActionFragment).commit();
        }
    }

    private void showScenePage() {
        if (sceneSelectFragment == null) {
            sceneSelectFragment = new SceneListSelectFragment();
            sceneSelectFragment.setSelectedList(presenter.getScenarioOrdinals());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, sceneSelectFragment).commit();
        } else {
            beginAnimatedTransaction().show(sceneSelectFragment).commit();
        }
    }

    /**
     * Checks run in this order: name, delay time, at least one sensor, and then actions or scenes
     * unless message push is checked. The first failing check focuses its field or shows a toast
     * and stops.
     */
    @OnClick
    public void save(View view) {
        String defenceName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(defenceName)) {
            nameEdit.requestFocus();
            showToast(FunSDK.TS("please_input_name"));
            return;
        }
        String delayTime = delayView.getTime();
        if (TextUtils.isEmpty(delayTime)) {
            delayView.requestFocus();
            showToast(FunSDK.TS("please_select_delay_time"));
            return;
        }
        // Runs before the device checks, so the alarm is cleared or kept according to the checkbox
        // even when a later check stops the save.
        presenter.clearAlarm(!msgCheckedView.isChecked());
        if (!defenceAdapter.hasDevices()) {
            showToast(FunSDK.TS("please_select_sensor"));
            return;
        }
        if (!defenceAdapter.hasActionsOrScenes() && !msgCheckedView.isChecked()) {
            showToast(FunSDK.TS("please_select_will_exec_operation"));
            return;
        }
        presenter.saveDefence(defenceName, delayTime);
    }

    private IndexListener itemClickListener = new IndexListener() {
        @Override
        public void onIndexSelected(int position) {
            // resolveSection maps the raw adapter position to a list section; rows whose section
            // the presenter reports as empty do nothing.
            if (presenter.isDeviceListEmpty(defenceAdapter.resolveSection(position))) return;
            Intent intent = new Intent(LinkCenterDefenceItemActivity.this, SmartLinkageDetailSettingActivity.class);
            intent.putExtra("Data", presenter.getDevice(defenceAdapter.resolveSection(position)));
            // The raw position is sent instead of the section and comes back in the result, where
            // onActivityResult resolves it again.
            intent.putExtra("Position", position);
            startActivityForResult(intent, 2);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started with request code 2 are handled, and result
        // codes not listed below are ignored.
        if (requestCode == 2) {
            switch (resultCode) {
                case 1:
                case 2:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 110:
                case 111:
                case 112:
                case 114:
                case 115:
                    // The listed codes and code 4 do the same thing: take the returned device and
                    // store it in the presenter under the section resolved from "Position". A
                    // missing "Position" resolves from 0.
                    BaseDevice device = data.getParcelableExtra("Data");
                    presenter.setDevice(device, defenceAdapter.resolveSection(data.getIntExtra("Position", 0)));
                    break;
                case 4:
                    device = data.getParcelableExtra("Data");
                    presenter.setDevice(device, defenceAdapter.resolveSection(data.getIntExtra("Position", 0)));
                    break;
            }
        }
    }

}
