/*
 * Edits what a device's open or close linkage does: a time value, an optional push message and a
 * list of action devices. These are shown in a RecyclerView whose header holds the time editor,
 * the push checkbox and the add-action image. The start helper packs the device name, a func flag
 * and the linkage type into the intent; initView reads them back and hands them to a
 * LinkageGeneralItemPresenter, which holds the alarm and the action devices. Push and add-action
 * editing happen in fragments layered into frameLayoutReplace. Tapping an action device opens a
 * detail screen, whose result is written back to the presenter.
 */
package com.smarthome.module.linkcenter.module.generalsensor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.listener.IndexListener;
import com.smarthome.module.linkcenter.adapter.DeviceAdapter;
import com.smarthome.module.linkcenter.activity.LinkCenterAddActionFragment;
import com.smarthome.module.linkcenter.activity.LinkCenterMsgPushFragment;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.generalsensor.presenter.LinkageGeneralItemPresenter;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.module.linkcenter.widget.LinkCenterLineView;
import com.smarthome.util.InputMethodUtils;
import com.smarthome.widget.CheckedImageView;
import com.smarthome.widget.TimeEditView;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 联动中心->设置联动项
 */
public class LinkageGeneralItemActivity
        extends BaseActivity<LinkageGeneralItemPresenter> {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.btnOk)
    Button mBtnOk;

    TimeEditView timeEdit;
    private LinkCenterLineView msgLineView;
    private LinkCenterMsgPushFragment msgPushFragment;
    private LinkCenterAddActionFragment addActionFragment;

    private CheckedImageView msgCheckedImg;

    ImageView addActionImg;

    private DeviceAdapter adapter;

    /**
     * @param linkageType 1 开启动作 0 关闭动作
     */
    public static void start(Activity activity, String devName, boolean func, int linkageType) {
        // func true is stored as 1 and false as 2, which initView reads back with default 1;
        // linkageType is stored as Type.
        Intent intent = new Intent(activity, LinkageGeneralItemActivity.class);
        intent.putExtra("Func", func ? 1 : 2);
        intent.putExtra("DevName", devName);
        intent.putExtra("Type", linkageType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleButton(true, 0);
        mBtnOk.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // The header is inflated against the RecyclerView without being attached, then handed to
        // DeviceAdapter, so the time editor, push checkbox and add-action image live inside the
        // list rather than in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_general_linkage_item, mRecyclerView, false);
        ViewUtils.initViewGroup(headerView);
        timeEdit = (TimeEditView) headerView.findViewById(R.id.timeEditView);
        addActionImg = (ImageView) headerView.findViewById(R.id.imgAddAction);
        addActionImg.setOnClickListener(this);

        adapter = new DeviceAdapter(headerView);
        mRecyclerView.setAdapter(adapter);

        msgLineView = (LinkCenterLineView) headerView.findViewById(R.id.msgLineView);
        msgLineView.setOnClickListener(this);
        msgCheckedImg = (CheckedImageView) headerView.findViewById(R.id.checkedMsg);
        // The push checkbox starts unchecked; within this class it becomes checked only through
        // setMsgPushChecked or updateTimeAndPush.
        msgCheckedImg.setChecked(false);
        msgCheckedImg.setOnClickListener(this);

        // itemClickListener is set by a field initializer, so it already exists when initView
        // runs.
        adapter.setItemClickListener(itemClickListener);

        int funcType = getIntent().getIntExtra("Func", 1);
        int type = getIntent().getIntExtra("Type", 1);
        String devName = getIntent().getStringExtra("DevName");

        // Type 1 uses the open title and 0 the close title; any other value leaves the title unset
        // here.
        if (type == 1) {
            setTitleText(FunSDK.TS("linkage_setting_open"));
        } else if (type == 0) {
            setTitleText(FunSDK.TS("linkage_setting_close"));
        }

        // The presenter is created last, after all views exist; the click handlers and fragment
        // setup call it and expect it to be non-null.
        presenter = new LinkageGeneralItemPresenter(this, devName, funcType, type);
    }

    public void updateTimeAndPush(int time, boolean pushMsgOpen) {
        timeEdit.setTime(time);
        setMsgPushChecked(pushMsgOpen);
    }

    public void setMsgPushChecked(boolean checked) {
        msgCheckedImg.setChecked(checked);
    }

    public void setDevices(List<BaseDevice> devices) {
        adapter.setDevices(devices);
        adapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkedMsg:
                // A checked box is simply unchecked, but an unchecked box is not checked directly:
                // the push fragment opens instead.
                if (msgCheckedImg.isChecked()) {
                    msgCheckedImg.toggle();
                } else {
                    showMsgPushFragment();
                }
                break;
            case R.id.msgLineView:
                showMsgPushFragment();
                break;
            case R.id.btnOk:
                save();
                break;
            case R.id.imgAddAction:
                showAddActionFragment();
                break;
            case R.id.title_btn1:
                finish();
                break;
            default:
                break;
        }
    }

    private void showMsgPushFragment() {
        // Each fragment is added to frameLayoutReplace once and only shown on later calls, so the
        // alarm is passed to the push fragment only when it is first created.
        if (msgPushFragment == null) {
            msgPushFragment = new LinkCenterMsgPushFragment();
            msgPushFragment.setAlarm(presenter.getAlarm());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, msgPushFragment).commit();
        } else {
            beginAnimatedTransaction().show(msgPushFragment).commit();
        }
    }

    private void showAddActionFragment() {
        if (addActionFragment == null) {
            addActionFragment = new LinkCenterAddActionFragment();
            addActionFragment.setDevices(presenter.getActionDevices());
            beginAnimatedTransaction().add(R.id.frameLayoutReplace, addActionFragment).commit();
        } else {
            // On later openings the same fragment is reused, and its device selection is reset
            // before it is shown.
            addActionFragment.resetDevices();
            beginAnimatedTransaction().show(addActionFragment).commit();
        }
    }

    private IndexListener itemClickListener = new IndexListener() {
        @Override
        public void onIndexSelected(int position) {
            Intent intent = new Intent(LinkageGeneralItemActivity.this, SmartLinkageDetailSettingActivity.class);
            // The detail screen gets the device and its list position and must return both,
            // because onActivityResult uses Position to put the edited device back.
            intent.putExtra("Data", presenter.getActionDevice(position));
            intent.putExtra("Position", position);
            startActivityForResult(intent, 2);
        }
    };

    private void save() {
        // clearAlarm gets true when the box is unchecked, and it runs before the check below that
        // calls hasAlarmMessage.
        presenter.clearAlarm(!msgCheckedImg.isChecked());
        // An empty time field counts as 0; any other text must be a whole number, because parseInt
        // throws NumberFormatException otherwise.
        int time = TextUtils.isEmpty(timeEdit.getTime()) ? 0 : Integer.parseInt(timeEdit.getTime());

        // Saving needs at least one action device or an alarm message. With neither, the user is
        // asked to choose an operation and nothing is saved.
        if ((presenter.getActionDevices() == null || presenter.getActionDevices().size() == 0)
                && !presenter.hasAlarmMessage()) {
            showToast(FunSDK.TS("please_select_will_exec_operation"));
        } else {
            presenter.savePeriod(time);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides a visible push fragment, then a visible add-action fragment, and only
        // then leaves the screen.
        if (msgPushFragment != null && msgPushFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(msgPushFragment).commit();
        } else if (addActionFragment != null && addActionFragment.isVisible()) {
            addActionFragment.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                switch (resultCode) {
                    case 1:
                    case 2:
                    // Only these result codes carry an edited device. For them the returned intent
                    // must hold Data, and Position defaults to 0 when it is absent.
                    case 4:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                        BaseDevice device = data.getParcelableExtra("Data");
                        int position = data.getIntExtra("Position", 0);
                        presenter.setActionDevice(device, position);
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_linkcenter_linkage_item;
    }
}
