/*
 * Shows the virtual remotes of one sub-device in a draggable grid and routes taps by mode. The
 * presenter loads the list for subSN, and loadRemoteList or updateRemoteList refresh the grid's
 * RemoteAdapter. In settings mode a tap opens the remote, or the appliance type chooser for the
 * trailing add cell. In linkage mode a tap is checked against sub-device SNs received as a sticky
 * EventBus event, then opens the timing action screen, whose chosen action is passed back to this
 * screen's caller. A long press offers deletion through a bottom popup.
 */
package com.smarthome.module.linkcenter.module.infrared.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.VelvoVel.widget.DimPopupWindow;
import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.smarthome.base.BaseActivity;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemote;
import com.smarthome.module.linkcenter.module.infrared.entity.VirtualRemoteList;
import com.smarthome.module.linkcenter.module.infrared.presenter.InfraredRemotePresenter;
import com.smarthome.module.linkcenter.module.smartbutton.entity.AddLinkageWrapper;
import com.smarthome.module.linkcenter.module.wallswitch.activity.SwitchSettingActivity;
import com.smarthome.widget.DragGridView;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfraredRemoteActivity extends BaseActivity<InfraredRemotePresenter> implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener{
    @Bind(R.id.infrared_remote_gv)
    DragGridView mGridView;

    private ArrayList<String> remoteNameList = new ArrayList<>();
    private List<VirtualRemote> mRemoteList = new ArrayList<>();
    private String subSN;
    private String deviceName;
    private int mModelType;
    /**
     * Read from the isLinkage extra; it decides the title, whether the adapter shows an add cell,
     * and what a tap does.
     */
    private boolean linkageMode = false;
    private RemoteAdapter remoteAdapter;
    /**
     * Filled only by a sticky AddLinkageWrapper of type REMOTE_DEVICE and null until one arrives,
     * which isSubSNLinked treats as nothing linked.
     */
    private List<String> mSubSNList;// 虚遥列表SN

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_infrared_remote;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Because getSNList is a sticky subscriber, an AddLinkageWrapper posted before this screen
        // opened is delivered during registration.
        EventBus.getDefault().register(this);//注册eventBus
        initView();
        initData();
    }

    private void initView() {
        this.setTitleText(FunSDK.TS("Virtual_remote_control_list"));
        this.setTitleButton(true, 0);//左上角按钮
        this.setRightButton(true, R.drawable.setting_white_normal);//右上角按钮
    }

    private void initData() {
        deviceName = getIntent().getStringExtra("devName");
        subSN = getIntent().getStringExtra("subsn");
        // Defaults to -1 when the caller sends no modelType; the value is only forwarded to the
        // screens started from here.
        mModelType = getIntent().getIntExtra("modelType", -1);

        // 设置受控参数
        linkageMode = getIntent().getBooleanExtra("isLinkage", false);
        if (linkageMode) {
            setTitleText(FunSDK.TS("select_remote"));
            findViewById(R.id.title_btn5).setVisibility(View.INVISIBLE);
        }

        remoteAdapter = new RemoteAdapter(this, mRemoteList);
        remoteAdapter.setLinkageMode(linkageMode);
        mGridView.setAdapter(remoteAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        // loadRemoteList and updateRemoteList write into the list and notify the adapter, so the
        // adapter is set up before the first load is requested.
        presenter = new InfraredRemotePresenter(this, AppState.getInstance().currentDevId);
        presenter.loadRemoteList(subSN);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn1:
                finish();
                break;
            case R.id.title_btn5:
                Intent intent = new Intent(this, SwitchSettingActivity.class);
                intent.putExtra("deviceName", deviceName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 遥控器列表添加遥控器
        if (position == mRemoteList.size()) {
            // A position equal to the list size is the add cell, which the adapter appends only
            // outside linkage mode.
            startApplianceTypeChooser();
            return;
        }

        String mRemote = mRemoteList.get(position).getRemoteName();
        // A stored name whose split result is empty is treated as malformed and rejected before
        // any screen opens.
        if (TextUtils.isEmpty(presenter.splitRemoteName(mRemote, -1))) {
            showToast(FunSDK.TS("sorry_data_exception"));
            return;
        }

        if(!linkageMode) { // 设置模式
            startAirConditionerRemote(mRemote);
        } else { // 受控模式
            // 该设备是否添加联动
            if (isSubSNLinked(mRemoteList.get(position).getSubSN())) {
                // A remote whose SN already appears in mSubSNList cannot be linked again.
                showToast(FunSDK.TS("linkage_added"));
                return;
            }
            // 设置红外遥控的定时触发动作
            startTimingSetAction(position, mRemote);
        }
    }

    private void startApplianceTypeChooser() {
        Intent chooseApplianceTypeIntent = new Intent(this,ChooseApplianceTypeActivity.class);
        chooseApplianceTypeIntent.putStringArrayListExtra("mRemNameList", remoteNameList);
        chooseApplianceTypeIntent.putExtra("devName", deviceName);
        chooseApplianceTypeIntent.putExtra("subSn", subSN);
        chooseApplianceTypeIntent.putExtra("modelType", mModelType);
        startActivity(chooseApplianceTypeIntent);
    }

    /**
     * Started with request code 1, which onActivityResult matches. Unlike the settings path, it
     * sends the tapped row's own SN, not the screen-level subSN.
     */
    private void startTimingSetAction(int position, String mRemote) {
        Intent intent = new Intent(InfraredRemoteActivity.this,
                InfRemTimingSetActionActivity.class);
        intent.putExtra("isLinkage", linkageMode);
        intent.putExtra("ActionType", 1);

        intent.putExtra("SubSN", mRemoteList.get(position).getSubSN());
        intent.putExtra("ModeType", mModelType);
        intent.putExtra("DevName", deviceName);
        intent.putExtra("mRemoteID",presenter.splitRemoteName(mRemote, 1));
        intent.putExtra("mRemoteName", presenter.splitRemoteName(mRemote, 0));
        startActivityForResult(intent, 1);
    }

    /**
     * Passes the name part at index 0 as RemName and the part at index 1 as mRemId, plus the
     * screen-level subSN and model type.
     */
    private void startAirConditionerRemote(String mRemote) {
        Intent intent = new Intent(this, AirConditionerRemoteActivity.class);
        intent.putExtra("mRemId", presenter.splitRemoteName(mRemote, 1));
        intent.putExtra("RemName", presenter.splitRemoteName(mRemote, 0));
        intent.putExtra("subSn", subSN);
        intent.putExtra("modelType", mModelType);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 copies the Data parcel into a new Intent, returns it to this screen's caller
        // under the same code and closes. RESULT_OK closes without setting a result, and any other
        // code keeps the list open.
        if (requestCode == 1) {
            // 定时联动返回选中的动作
            if (resultCode == 101) {
                Intent intent = new Intent();
                intent.putExtra("Data", (Parcelable) data
                        .getParcelableExtra("Data"));
                setResult(101, intent);
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }
    @Subscribe(sticky = true)
    public void getSNList(AddLinkageWrapper wrapper) {
        // Wrappers of any other type leave mSubSNList unchanged.
        if (wrapper.getType() == AddLinkageWrapper.REMOTE_DEVICE) {
            mSubSNList = wrapper.getSubSNList();
        }
    }
    /*********************
     * 该设备是否添加联动 ------ 虚遥
     */
    private boolean isSubSNLinked(String subSN)
    {
        if(mSubSNList == null)
            return false;

        for(int i = 0; i < mSubSNList.size(); i++)
        {
            if(subSN.equals(mSubSNList.get(i)))
                return true;
        }

        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        //判断是否是添加遥控器
        if (position == mRemoteList.size()) {
            // No popup for the add cell; returning false leaves the long press unconsumed.
            return false;
        }
        // Marks this row in the adapter so its delete icon shows while the popup is open.
        updateLongClickState(true, position);

        //布局
        final View DialogView = LayoutInflater.from(InfraredRemoteActivity.this).inflate(R.layout.devicelist_linkcenter_longclick, null, false);
        Button modify = (Button) DialogView.findViewById(R.id.modify);
        modify.setVisibility(View.GONE);


        //创建窗口
        int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.96);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is 96% of the display width, truncated: on a 1080-pixel-wide display 1036.8
        // becomes 1036. The popup is shown at the bottom of the window.
        DimPopupWindow popupWindow = new DimPopupWindow(InfraredRemoteActivity.this, DialogView, width, height, false);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.delete:
                        // 删除虚拟遥控
                        presenter.sendRemote(mRemoteList, position);
                        break;

                    case R.id.cancel:
                        updateLongClickState(false, -1);
                        break;
                }
            }
        });
        // However the popup closes, the delete marker is cleared, so the icon does not linger.
        popupWindow.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateLongClickState(false, -1);
            }
        });
        return true;
    }



    /**
     * Showing stores the row before setting the flag; hiding clears only the flag, and the stale
     * row has no effect because the adapter requires both.
     */
    private void updateLongClickState(boolean deleteVisible, int position) {
        if (deleteVisible) {
            remoteAdapter.setPosition(position);
            remoteAdapter.setDeleteVisible(deleteVisible);
        } else {
            remoteAdapter.setDeleteVisible(deleteVisible);
        }
        remoteAdapter.notifyDataSetChanged();
    }

    public void loadRemoteList(VirtualRemoteList virtualRemoteList){
        // Refills mRemoteList in place rather than replacing it, keeping the list object handed to
        // the adapter at creation.
        mRemoteList.clear();
        mRemoteList.addAll(virtualRemoteList.getmRemoteList());
        rebuildRemoteNameList();
        remoteAdapter.notifyDataSetChanged();
    }

    public void updateRemoteList(List<VirtualRemote> mRemoteList){
        this.mRemoteList = mRemoteList;
        rebuildRemoteNameList();
        remoteAdapter.notifyDataSetChanged();
    }

    private void rebuildRemoteNameList(){
        if (mRemoteList != null && !mRemoteList.isEmpty()) {
            // Built from the name part (index 0) of each stored remote name; this is the list the
            // appliance type chooser receives.
            remoteNameList = new ArrayList<>();
            for (int i = 0; i < mRemoteList.size(); i++) {
                String name = presenter.splitRemoteName(mRemoteList.get(i).getRemoteName(), 0);
                remoteNameList.add(name);
            }
        }else {
            // A null or empty remote list leaves this null rather than empty, and the chooser then
            // receives a null extra.
            remoteNameList = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every sticky event on the default bus, not only AddLinkageWrapper, before
        // unregistering.
        EventBus.getDefault().removeAllStickyEvents();//事件注销
        EventBus.getDefault().unregister(this);
    }
}
