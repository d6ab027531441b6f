/*
 * Screen for creating a linkage (func 1, with an Ordinal) or editing one (func 2, with a list
 * position), opened through the two static starters. initViews builds a RecyclerView whose adapter
 * carries an inflated header with the name, time and message-push controls, then creates the
 * LinkageItemPresenter from the intent values. The presenter drives the form back through
 * fillForm, setDataLists, refreshAdapter, setMsgChecked and applyOption. Condition, action, scene
 * and message-push editors are fragments added once into frameLayoutReplace and later shown or
 * hidden. Back presses close the top overlay first, and save validates the form before handing it
 * to presenter.saveLinkage.
 */
package com.smarthome.module.linkcenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.smarthome.module.linkcenter.adapter.LinkageItemAdapter;
import com.smarthome.module.linkcenter.entity.ScenarioOrdinal;
import com.smarthome.module.linkcenter.linkage2.LinkageItemPresenter;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.module.linkcenter.widget.PopList;
import com.smarthome.util.InputMethodUtils;
import com.smarthome.widget.CheckedImageView;
import com.smarthome.widget.TimeEditView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LinkCenterLinkageItemActivity extends BaseActivity<LinkageItemPresenter> implements PopList.ItemSelectListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the header view plus condition, action and scene rows, and translates adapter indexes
     * to data positions through getDataPosition.
     */
    LinkageItemAdapter linkageAdapter;       //联动类型Adapter
    EditText nameEdit;
    TimeEditView timeEdit;
    private LinkCenterLineView msgLineView;
    private CheckedImageView checkedMsg;

    /**
     * Each editor fragment is created on first use and then kept, so later opens only show it
     * again and keep its state.
     */
    private LinkCenterAddConditionFragment conditionFragment;
    private LinkCenterAddActionFragment actionFragment;
    private SceneListSelectFragment sceneFragment;
    private LinkCenterMsgPushFragment msgPushFragment;

    private PopList popList;

    /**
     * A negative ordinal is logged and no screen is started. Otherwise func 1 and the ordinal are
     * passed for initViews to read.
     */
    public static void startAddActivity(Activity activity, int ordinal) {
        if (ordinal < 0) {
            Log.e("startActivityAdd", "ordinal Error");
            return;
        }
        Intent intent = new Intent(activity, LinkCenterLinkageItemActivity.class);
        intent.putExtra("func", 1);
        intent.putExtra("Ordinal", ordinal);
        activity.startActivity(intent);
    }

    /**
     * Same guard as startAddActivity, but it passes func 2 with the item position to edit.
     */
    public static void startEditActivity(Activity activity, int position) {
        if (position < 0) {
            Log.e("startActivityEdit", "pos Error");
            return;
        }
        Intent intent = new Intent(activity, LinkCenterLinkageItemActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("func", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Must run before the RecyclerView is configured, because mRecyclerView stays null until
        // bound.
        ButterKnife.bind(this);

        setTitleButton(true, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 1 is the vertical orientation, which draws dividers between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Inflated with the RecyclerView as parent but not attached, so the adapter can place it
        // as its header item.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_linkcenter_linkage_item, mRecyclerView, false);
        ViewUtils.initViewGroup(headView);
        linkageAdapter = new LinkageItemAdapter(headView);
        mRecyclerView.setAdapter(linkageAdapter);

        linkageAdapter.setAddItemListener(addItemListener);
        // The and/or popup is built lazily on first tap, then re-anchored to the tapped view and
        // preselected from the presenter's current mode each time it opens.
        linkageAdapter.setOptionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popList == null) {
                    popList = new PopList(LinkCenterLinkageItemActivity.this);
                    popList.setOptionDatas(popOptions);
                    popList.setOnPopListSelectListener(LinkCenterLinkageItemActivity.this);
                }
                popList.setAnchorView(view);
                popList.setSelectItemPositon(presenter.getAndOrMode());
                popList.show();
            }
        });

        linkageAdapter.setItemClickListener(itemClickListener);

        nameEdit = (EditText) headView.findViewById(R.id.editTxtName);
        timeEdit = (TimeEditView) headView.findViewById(R.id.timeEditView);

        msgLineView = (LinkCenterLineView) headView.findViewById(R.id.msgLineView);
        // msgLineView and checkedMsg share the activity's onClick and are told apart there by view
        // id.
        msgLineView.setOnClickListener(this);
        checkedMsg = (CheckedImageView) headView.findViewById(R.id.checkedMsg);
        checkedMsg.setChecked(false);
        checkedMsg.setOnClickListener(this);

        // A missing func defaults to 1 (add mode), and a missing ordinal or position becomes -1.
        // Any other func value leaves the title unset and passes -1.
        int func = getIntent().getIntExtra("func", 1);
        int func_arg = -1;
        if (func == 1) {
            setTitleText(FunSDK.TS("newTask"));
            func_arg = getIntent().getIntExtra("Ordinal", -1);
        } else if (func == 2) {
            setTitleText(FunSDK.TS("updateTask"));
            func_arg = getIntent().getIntExtra("position", -1);
        }
        // Built after every view field is assigned, so presenter calls to fillForm or
        // setMsgChecked find the views non-null.
        presenter = new LinkageItemPresenter(this, func, func_arg);
    }


    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        // Guards calls that might arrive before initViews has built the adapter.
        if (linkageAdapter == null) {
            return;
        }
        linkageAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header from an existing linkage. The siren flag sets the message-push checkbox.
     */
    public void fillForm(String name, int alarmPeroid, boolean siren) {
        nameEdit.setText(name);
        timeEdit.setTime(alarmPeroid);
        setMsgChecked(siren);
    }

    public void setDataLists(List<BaseDevice> eventDevices, List<BaseDevice> actionDevices, List<ScenarioOrdinal> scenarioOrdinals) {
        if (linkageAdapter == null) {
            return;
        }
        linkageAdapter.setData(eventDevices, actionDevices, scenarioOrdinals);
    }

    public void setMsgChecked(boolean chekced) {
        checkedMsg.setChecked(chekced);
    }


    @Override
    public void onClick(View view) {
        // title_btn1 closes the screen. A tap on the message row always opens the push editor.
        switch (view.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.msgLineView:
                showMsgPushFragment();
                break;
            case R.id.checkedMsg:
                // A checked box is unchecked directly, but an unchecked box is not ticked here.
                // The push editor opens instead, and the checkbox only becomes checked later
                // through setMsgChecked.
                if (checkedMsg.isChecked()) {
                    checkedMsg.toggle();
                } else {
                    showMsgPushFragment();
                }
                break;
        }
    }


    private void showMsgPushFragment() {
        // The keyboard is dismissed and focus cleared from both inputs so they don't stay active
        // under the overlaid fragment.
        InputMethodUtils.hideKeyboard(nameEdit);
        nameEdit.clearFocus();
        timeEdit.clearInputFocus();
        if (msgPushFragment == null) {
            msgPushFragment = new LinkCenterMsgPushFragment();
            // The alarm is handed over only at creation. On later shows the fragment reloads its
            // view from that same Alarm in onHiddenChanged.
            msgPushFragment.setAlarm(presenter.getAlarm());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, msgPushFragment).commit();
        } else {
            beginAnimatedTransaction().show(msgPushFragment).commit();
        }
    }


    @OnClick(R.id.btnOk)
    public void save(View view) {
        // The name is trimmed, so an input of only spaces counts as empty and blocks saving.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(FunSDK.TS("please_input_name"));
            nameEdit.requestFocus();
            return;
        }
        // A blank time field becomes 0, and "30" becomes 30.
        int alarmPeriod = TextUtils.isEmpty(timeEdit.getTime()) ? 0 : Integer.parseInt(timeEdit.getTime());
        // This runs before the condition and action checks, so the alarm is cleared or kept even
        // when saving then stops on a toast.
        presenter.clearAlarm(!checkedMsg.isChecked());

        if (!linkageAdapter.hasConditions()) {
            showToast(FunSDK.TS("please_select_condition"));
            return;
        }
        // At least one action is needed unless message push is checked. A push message alone
        // counts as something to execute.
        if (!linkageAdapter.hasActions() && !checkedMsg.isChecked()) {
            showToast(FunSDK.TS("please_select_will_exec_operation"));
            return;
        }

        presenter.saveLinkage(name, alarmPeriod);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从设备详细设置页面返回
        if (requestCode == 2) {
            // Only the listed result codes carry a device back. Any other code is ignored.
            switch (resultCode) {
                case 1:
                case 2:
                case 4:
                case 100:
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                    BaseDevice data1 = data.getParcelableExtra("Data");
                    // Position is the raw adapter index sent by itemClickListener. It is mapped to
                    // a data position the same way before the presenter replaces the device.
                    int position = data.getIntExtra("Position", 0);
                    presenter.setDevice(data1, linkageAdapter.getDataPosition(position));
                    break;
            }
        }
    }


    private void showConditionFragment() {
        if (conditionFragment == null) {
            conditionFragment = new LinkCenterAddConditionFragment();
            conditionFragment.setDevices(presenter.getEventDevices());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, conditionFragment).commit();
        } else {
            // On reshow the condition list is refreshed and the action devices are reset. The
            // scene fragment gets no such refresh.
            conditionFragment.refreshList();
            beginAnimatedTransaction().show(conditionFragment).commit();
        }
    }

    private void showActionFragment() {
        if (actionFragment == null) {
            actionFragment = new LinkCenterAddActionFragment();
            actionFragment.setDevices(presenter.getActionDevices());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, actionFragment).commit();
        } else {
            actionFragment.resetDevices();
            beginAnimatedTransaction().show(actionFragment).commit();
        }
    }

    private void showSceneFragment() {
        if (sceneFragment == null) {
            sceneFragment = new SceneListSelectFragment();
            sceneFragment.setSelectedList(presenter.getScenarioOrdinals());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, sceneFragment).commit();
        } else {
            beginAnimatedTransaction().show(sceneFragment).commit();
        }
    }



    /**
     * Adapter add buttons report 0 for conditions, 1 for actions and 2 for scenes. Other indexes
     * do nothing.
     */
    private IndexListener addItemListener = new IndexListener() {
        @Override
        public void onIndexSelected(int index) {
            switch (index) {
                case 0:
                    showConditionFragment();
                    break;
                case 1:
                    showActionFragment();
                    break;
                case 2:
                    showSceneFragment();
                    break;
            }
        }
    };

    private IndexListener itemClickListener = new IndexListener() {
        @Override
        public void onIndexSelected(int index) {
            // Taps on a position whose presenter list is empty are ignored, so no detail screen
            // opens without a device.
            if (presenter.isListEmpty(linkageAdapter.getDataPosition(index))) {
                return;
            }
            Intent intent = new Intent(LinkCenterLinkageItemActivity.this, SmartLinkageDetailSettingActivity.class);
            intent.putExtra("Data", presenter.getDeviceAt(linkageAdapter.getDataPosition(index)));
            // The unmapped adapter index is sent so onActivityResult can map it again with
            // getDataPosition.
            intent.putExtra("Position", index);
            startActivityForResult(intent, 2);
        }
    };


    @Override
    public void onBackPressed() {
        // Back closes the topmost overlay in this order: popup, condition, action, scene, then
        // message push. It leaves the screen only when none is visible.
        if (popList != null && popList.isShowing()) {
            popList.dismiss();
        } else if (conditionFragment != null && conditionFragment.isVisible()) {
            conditionFragment.hide();
        } else if (actionFragment != null && actionFragment.isVisible()) {
            actionFragment.hide();
        } else if (sceneFragment != null && sceneFragment.isVisible()) {
            sceneFragment.hide();
        } else if (msgPushFragment != null && msgPushFragment.isVisible()) {
            // Unlike the other fragments, which hide themselves, the push fragment is hidden here
            // with a plain transaction.
            getSupportFragmentManager().beginTransaction()
                    .hide(msgPushFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_linkage_item;
    }

    /**
     * Index 0 means all conditions must hold and index 1 means any one is enough. The presenter's
     * and/or mode is used directly as an index into this array.
     */
    private String[] popOptions = {FunSDK.TS("meet_all_conditions"), FunSDK.TS("meet_any_of_the_conditions")};

    @Override
    public void onItemSelected(int position) {
        presenter.setAndOrMode(position);
        applyOption(position);
    }

    public void applyOption(int position) {
        // position must be 0 or 1 to index popOptions. Only adapter item 1 is redrawn, not the
        // whole list.
        linkageAdapter.setOptionText(popOptions[position]);
        linkageAdapter.refreshItem(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the input method manager stops holding this activity.
        InputMethodUtils.fixInputMethodLeak(this);
    }

}
