/*
 * Shows the sub-devices of the current device in a pull-to-refresh list and lets the user open,
 * rename or delete them. loadDevices asks FunSDK for the LinkCenter.DevTable config, and
 * OnFunSDKResult parses the reply into the devices list, inserts an extra row at index 1 and
 * notifies the adapter. Rename and delete requests go through DevCommand with the row position.
 * handleResultWithMsg then edits or removes the row at the position carried by results tagged
 * LinkCenter.DevName or LinkCenter.DelMatch. A row click picks a control screen from the upper 16
 * bits of the row's Model, and DeviceHandler stops the refresh indicator when a pull is throttled.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.VelvoVel.widget.DimPopupWindow;
import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.dialog.ModifyDlg;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.widget.MyListView;
import com.smarthome.base.ResultParser;
import com.smarthome.module.linkcenter.adapter.LinkDeviceAdapter;
import com.smarthome.module.linkcenter.entity.LinkCenterDevTable;
import com.smarthome.module.linkcenter.entity.LinkCenterResultWrapper;
import com.smarthome.module.linkcenter.manager.SwitchTimingManager;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsMainActivity;
import com.smarthome.module.linkcenter.module.envirsensor.ui.EnvirSensorMainActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.BodySensorMainActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.GasSensorActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.GeneralSensorActivity;
import com.smarthome.module.linkcenter.module.generalsensor.ui.SmokeSensorMainActivity;
import com.smarthome.module.linkcenter.module.infrared.ui.InfraredRemoteActivity;
import com.smarthome.module.linkcenter.module.linksocket.ui.LinkSocketSlideActivity;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonMainActivity;
import com.smarthome.module.linkcenter.module.wallswitch.ui.SwitchControlActivity;
import com.smarthome.module.linkcenter.operation.DevCommand;
import com.smarthome.module.scenelamp.SmartLightControlActivity;
import com.smarthome.util.InputMethodUtils;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-devices of the device from getDevId(). It opens each one's control screen on
 * click, and offers rename or delete on long click.
 */
public class LinkCenterDeviceListActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, ResultParser.ResultListener {

    @Bind({R.id.device_lv})
    public MyListView mListView;

    public LinkDeviceAdapter adapter;
    /**
     * Rows backing the list. They are handed to the adapter in initViews and afterwards only
     * changed in place (clear, addAll, add, remove, field writes), each time followed by a notify
     * call. Click positions index straight into this list.
     */
    private List<LinkCenterDevTable> devices = new ArrayList<>();
    /**
     * Shared SwitchTimingManager instance; a row click stores the row's SubSN and Model in it
     * before the next screen starts.
     */
    private SwitchTimingManager manager;

    /**
     * Built for getDevId() with this activity as its listener; it sends rename and delete requests
     * and is released in onDestroy.
     */
    private DevCommand presenter;
    private DeviceHandler handler;

    /**
     * Throttles pull-to-refresh to one load per 5 seconds. For example, a pull at t=10000 ms
     * loads. A pull at t=12000 only stops the indicator 1.5 s later. A pull at t=15001 loads
     * again, because 5001 > 5000.
     */
    private MyListView.XListViewListener refreshListener = new MyListView.XListViewListener() {
        // Starts at 0, so the first refresh through this listener always loads.
        private long lastRefreshTime = 0;

        @Override
        public void onRefresh() {
            long currentTime = System.currentTimeMillis();
            // 防止多次刷新
            if ((currentTime - lastRefreshTime) > 5 * 1000 /* 5s */) {
                lastRefreshTime = currentTime;
                loadDevices();
            } else {
                // Clears any earlier pending message 1, so repeated quick pulls leave a single
                // delayed stop; DeviceHandler answers message 1 only by stopping the refresh
                // indicator.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1500);
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    /**
     * Reused for every DevTable reply to parse the JSON and hold its return code and parsed list.
     */
    private HandleConfigData<LinkCenterDevTable> configData;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_link_center_list);
        setTitleText(R.string.link_center_list);
        setTitleButton(true, 0);
        setRightButton(true, R.drawable.icon_add_white);
        // Binding has to come before initViews, which uses mListView right away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs only while the shared SwitchTimingManager is enabled, and it goes
        // through refreshListener so the 5 s throttle applies. initViews loads directly without
        // setting lastRefreshTime, so the first resume can load a second time.
        if (SwitchTimingManager.getInstance().isEnabled()) {
            if (adapter != null && devices != null && refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * Shows a loading dialog and requests the LinkCenter.DevTable config for getUserId() and
     * getDevId(); OnFunSDKResult dismisses the dialog on any message it gets.
     */
    private void loadDevices() {
        UiHelper.setActivity(this);
        UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
        UiHelper.showLoading();
        FunSDK.DevGetConfigByJson(getUserId(), getDevId(), "LinkCenter.DevTable", 0x1000, -1, 5000, 0);
    }

    /**
     * The adapter receives the devices list before the first load, so later in-place changes plus
     * notifyDataSetChanged are what update the screen.
     */
    private void initViews() {
        manager = SwitchTimingManager.getInstance();
        handler = new DeviceHandler(this);
        configData = new HandleConfigData<>();
        adapter = new LinkDeviceAdapter(this, devices);
        mListView.setAdapter(adapter);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(refreshListener);
        mListView.setOnItemClickListener(new DeviceItemClickListener());
        mListView.setOnItemLongClickListener(this);
        loadDevices();
        presenter = new DevCommand(getDevId(), this);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Positions 0 and 1 get no popup, and returning false leaves the long press unconsumed;
        // index 1 is where OnFunSDKResult inserts its extra row.
        if (position <= 1) {
            return false;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.devicelist_linkcenter_longclick, null, false);
        // The popup is 96% of screenWidth, truncated to int; for example, 1080 gives 1036.
        DimPopupWindow popupWindow = new DimPopupWindow(this, inflate,
                (int) (screenWidth * 0.96), LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The final position captured here picks the row for rename or delete, whatever the user
        // taps later.
        popupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.modify:
                        showModifyDialog(position);
                        break;
                    case R.id.delete:
                        confirmDelete(position);
                        break;
                    default:
                        break;
                }
            }
        });
        popupWindow.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        return true;
    }

    /**
     * Pre-fills ModifyDlg with the row's current name under the key deviceName. On confirm it
     * shows the wait dialog and sends the new name with the row's SubSN and position; the local
     * name changes only when handleResultWithMsg gets the result.
     */
    private void showModifyDialog(final int position) {
        ModifyDlg modifyDlg = new ModifyDlg();
        modifyDlg.setOnModifyListener(new ModifyDlg.OnModifyListener() {


            @Override
            public void onModify(String newName) {
                showWaitDialog();
                presenter.sendDevName(newName, devices.get(position).SubSN, position);

            }
        });

        Bundle arg = new Bundle();
        //字符串还是未修改
        arg.putString("deviceName", devices.get(position).DevName);
        modifyDlg.setArguments(arg);
        modifyDlg.show(getSupportFragmentManager(), "device");
    }

    /**
     * On confirm it sends the row's SubSN and position; the row is removed from devices only when
     * a LinkCenterResultWrapper result arrives.
     */
    private void confirmDelete(final int position) {
        ConfirmDialog2.showConfirm(this, FunSDK.TS("sure_delete_device"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                presenter.sendDelMatch(devices.get(position).SubSN, position);
            }
        }, null);
    }

    /**
     * Left empty; rename and delete outcomes are handled in handleResultWithMsg, which also
     * receives the tag.
     */
    @Override
    public void handleResult(Object result) {
        // nothing
    }

    @Override
    public void handleResultWithMsg(Object result, String tag) {
        // The wait dialog from rename or delete is dismissed for every result type, including ones
        // not handled below.
        dismissWaitDialog();
        if (result instanceof LinkCenterResultWrapper) {
            LinkCenterResultWrapper wrapper = (LinkCenterResultWrapper) result;
            if (tag.equals("LinkCenter.DevName")) {
                // Writes the name returned in the wrapper into the row at the position the request
                // carried.
                devices.get(wrapper.getPosition()).DevName = wrapper.getDevName();
            } else if (tag.equals("LinkCenter.DelMatch")) {
                // Removes by position, so later rows shift up; for example, removing index 3 moves
                // the old row 4 to index 3.
                devices.remove(wrapper.getPosition());
            }
            adapter.notifyDataSetChanged();
        } else if (result instanceof Boolean) {
            // Only false shows a failure toast chosen by tag; true leaves the list as it is.
            if (!(boolean) result) {
                if (tag.equals("LinkCenter.DevName")) {
                    Toast.makeText(LinkCenterDeviceListActivity.this, FunSDK.TS("modify_f"), Toast.LENGTH_SHORT).show();
                } else if (tag.equals("LinkCenter.DelMatch")) {
                    Toast.makeText(LinkCenterDeviceListActivity.this, FunSDK.TS("delete_f"), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void handleErrorCode(int msg, Message msgParam, MsgContent msgContent) {
        // Dismisses the wait dialog before passing the error to the base class handler, with false
        // as its last argument.
        dismissWaitDialog();
        super.handleMsg(msgParam, msgContent, false);
    }

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            // title_btn1 closes the screen; title_btn5 opens ConNorDevActivity with argument 0.
            case R.id.title_btn1:
                finish();
                break;
            case R.id.title_btn5:
                ConNorDevActivity.launch(LinkCenterDeviceListActivity.this, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // Any SDK message dismisses the loading dialog, but only what == 5128 is treated as the
        // DevTable reply.
        UiHelper.dismissLoading();
        if (msg.what == 5128) {
            if (mListView != null && mListView.isRefreshing()) {
                mListView.stopRefresh();
            }

            // A negative arg1 goes to the base class handler, and devices is left untouched.
            if (msg.arg1 < 0) {
                super.handleMsg(msg, msgContent, false);
            } else {
                if (msgContent.pData != null) {
                    String jsonData = DataDecoder.bytesToString(msgContent.pData);
                    configData.getDataObj(jsonData, "LinkCenter.DevTable", LinkCenterDevTable.class);

                    // The rows are replaced only when the return code equals 100 and a list was
                    // parsed; otherwise the old rows stay, yet the adapter is still notified
                    // below.
                    if (configData.get_Ret() == 100) {
                        if (configData.get_Obj() != null) {
                            devices.clear();
                            devices.addAll((List) configData.get_Obj());
                            // Inserts an extra LinkCenterDevTable(-1, 1) after the first device;
                            // for example, parsed rows A, B, C become A, extra, B, C.
                            devices.add(1, new LinkCenterDevTable(-1, 1));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        return 0;
    }


    @Override
    public void onDestroy() {
        // Releases the presenter and removes any pending message 1, so DeviceHandler does not
        // touch the list after destroy. It then unregisters the user from FunSDK and applies the
        // input method leak fix.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestory();
            presenter = null;
        }
        if(handler != null){
            handler.removeMessages(1);
        }
        mListView.setOnLongClickListener(null);
        FunSDK.UnRegUser(getUserId());
        InputMethodUtils.fixInputMethodLeak(this);
    }

    /**
     * Opens the control screen for a clicked row, or shows a toast if its Activity is 0.
     * subDevType is Model >> 16; for example, Model 0x00660003 gives 0x66 = 102, which opens
     * SwitchControlActivity.
     */
    class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
            if (devices.get(position).Activity == 0) {
                Toast.makeText(LinkCenterDeviceListActivity.this, FunSDK.TS("Device_not_online"), Toast.LENGTH_SHORT).show();
                return;
            }
            int subDevType = devices.get(position).Model >> 16;
            Intent intent;
            switch (subDevType) {
                // 0xffffffff is the int -1. The arithmetic shift keeps the sign, so a Model such
                // as -1 or 0xFFFF0005 gives -1 and opens ConNorDevActivity with handleMode 2.
                case 0xffffffff:
                    intent = new Intent(LinkCenterDeviceListActivity.this, ConNorDevActivity.class);
                    intent.putExtra("handleMode", 2);
                    break;
                case 100:
                    intent = new Intent(LinkCenterDeviceListActivity.this, LinkSocketSlideActivity.class);
                    break;
                case 101:
                    intent = new Intent(LinkCenterDeviceListActivity.this, InfraredRemoteActivity.class);
                    break;
                case 104:
                case 107:
                    intent = new Intent(LinkCenterDeviceListActivity.this, SmartLightControlActivity.class);
                    intent.putExtra("LightBelt", "LightBelt");
                    break;
                case 105:
                    intent = new Intent(LinkCenterDeviceListActivity.this, SmartButtonMainActivity.class);
                    break;
                case 102:
                    intent = new Intent(LinkCenterDeviceListActivity.this, SwitchControlActivity.class);
                    break;
                case 103:
                    intent = new Intent(LinkCenterDeviceListActivity.this, CurtainsMainActivity.class);
                    break;
                case 111:
                    intent = new Intent(LinkCenterDeviceListActivity.this, BodySensorMainActivity.class);
                    break;
                case 114:
                    intent = new Intent(LinkCenterDeviceListActivity.this, GasSensorActivity.class);
                    break;
                case 115:
                    intent = new Intent(LinkCenterDeviceListActivity.this, SmokeSensorMainActivity.class);
                    break;
                case 113:
                    intent = new Intent(LinkCenterDeviceListActivity.this, EnvirSensorMainActivity.class);
                    break;
                case 110:
                    intent = new Intent(LinkCenterDeviceListActivity.this, GeneralSensorActivity.class);
                    break;
                case 106:
                    intent = new Intent(LinkCenterDeviceListActivity.this, LinkCenterActivity.class);
                    break;
                default:
                    // An unmatched type leaves intent null, so the click does nothing, including
                    // the Activity == 2 check.
                    intent = null;
                    break;
            }

            if (intent != null) {
                // Activity 2 swaps the chosen screen for DeviceAboutActivity, but only for types
                // matched above; the extras below go onto whichever intent is final.
                if (devices.get(position).Activity == 2) {
                    intent = new Intent(LinkCenterDeviceListActivity.this, DeviceAboutActivity.class);
                }
                manager.setTitle(devices.get(position).SubSN);
                manager.setElectricity(devices.get(position).Model);
                intent.putExtra("subsn", devices.get(position).SubSN);
                intent.putExtra("devName", devices.get(position).DevName);
                intent.putExtra("modelType", devices.get(position).Model);
                intent.putExtra("subDevType", subDevType);
                // the names DeviceAboutActivity reads
                intent.putExtra("subSN", devices.get(position).SubSN);
                intent.putExtra("devType", subDevType);
                startActivity(intent);
            }
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a delayed message does not
     * keep a destroyed activity alive.
     */
    private static class DeviceHandler extends Handler {

        WeakReference<LinkCenterDeviceListActivity> activityRef;

        public DeviceHandler(LinkCenterDeviceListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Stops the indicator only if a refresh is still shown, because a load reply
                    // may already have stopped it.
                    if (activityRef.get().mListView != null && activityRef.get().mListView.isRefreshing()) {
                        activityRef.get().mListView.stopRefresh();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
