/*
 * Lets the user edit a working list of linked devices and writes it back to the caller's list only
 * when confirmed. setDevices keeps the caller's list and fills selectedDevices through
 * LinkCenterAddActionFragment.addCopies, creating the adapter on its first call. Row taps open a
 * detail screen, long presses put the tool view into delete mode, and switches set the enable
 * flag. Added or edited devices come back through onActivityResult and are appended to, or
 * replaced in, selectedDevices. confirmSelection clears and refills the caller's list from
 * selectedDevices, posts an event tagged with this class's simple name, and hides. A plain back
 * does not touch the caller's list.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseFragment;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.listener.IndexListener;
import com.smarthome.listener.PositionListener;
import com.smarthome.listener.ToggleListener;
import com.smarthome.module.linkcenter.adapter.LinkageSetAdapter;
import com.smarthome.module.linkcenter.entity.GeneralSensor;
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.module.common.entity.BaseDevice;
import com.smarthome.module.linkcenter.module.smartbutton.entity.AddLinkageWrapper;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.IPCStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.PowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.RemoteAutoSend;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiBulbStatus;
import com.smarthome.module.linkcenter.module.smartbutton.entity.WifiPowerSocketStatus;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonAddLinkageActivity;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartLinkageDetailSettingActivity;
import com.smarthome.module.linkcenter.widget.LinkCenterToolView;
import com.xm.xmsmarthome.vota.R;

import java.util.ArrayList;
import java.util.List;

public class SensorListSelectFragment extends BaseFragment implements LinkCenterToolView.ToolClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ToolView)
    LinkCenterToolView mToolView;
    @Bind(R.id.txtTitleRight)
    TextView mTxtTitleRight;

    /**
     * Created in setDevices, while initView attaches whatever value this field holds at that
     * moment. setDevices must therefore run before the view is created, or the list stays empty.
     */
    private LinkageSetAdapter deviceAdapter;
    /**
     * The caller's list, kept by reference. It is changed only in confirmSelection.
     */
    private List<BaseDevice> devices;
    /**
     * The working list shown by the adapter. It is created here so it is never null, and the same
     * instance stays bound to the adapter.
     */
    private List<BaseDevice> selectedDevices;

    public SensorListSelectFragment() {
        selectedDevices = new ArrayList<BaseDevice>();
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_linkcenter_linkage, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("all_defence"));
        mTxtTitleRight.setText(FunSDK.TS("ok"));
        mTxtTitleRight.setVisibility(View.VISIBLE);
        // onIndexChanged handles the txtTitleRight id by confirming the selection.
        mTxtTitleRight.setOnClickListener(this);
        mToolView.setOnToolClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(deviceAdapter);
    }

    public void setDevices(List<BaseDevice> devices) {
        this.devices = devices;
        // Clearing before refilling keeps repeated setDevices calls from stacking entries.
        if (!selectedDevices.isEmpty()) {
            selectedDevices.clear();
        }
        LinkCenterAddActionFragment.addCopies(selectedDevices, this.devices);
        if (deviceAdapter == null) {
            deviceAdapter = new LinkageSetAdapter(selectedDevices);
            deviceAdapter.setItemClickListener(new IndexListener() {
                @Override
                public void onIndexSelected(int index) {
                    Intent intent = new Intent(getActivity(), SmartLinkageDetailSettingActivity.class);
                    // The reply returns with request code 2, and onActivityResult puts the device
                    // back at Position.
                    intent.putExtra("Data", (Parcelable) selectedDevices.get(index));
                    intent.putExtra("Position", index);
                    startActivityForResult(intent, 2);
                }
            });
            deviceAdapter.setItemLongClickListener(new PositionListener() {
                @Override
                public void onPositionChanged(int index) {
                    // Delete mode is shown for that row. The delete itself arrives later through
                    // onDeleteClick.
                    mToolView.showEditMode(index);
                }
            });
            deviceAdapter.setCheckChangeListener(new ToggleListener() {
                @Override
                public void onToggle(int position, boolean checked) {
                    BaseDevice device = selectedDevices.get(position);
                    // selectedDevices holds copies, so the caller's device changes only on confirm.
                    device.setEnable(checked ? 1 : 0);
                }
            });
        }
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Discards unconfirmed adds, removals, replacements and toggles by recopying devices. Does
     * nothing before setDevices.
     */
    public void resetSelection() {
        if (deviceAdapter == null) {
            return;
        }
        selectedDevices.clear();
        LinkCenterAddActionFragment.addCopies(selectedDevices, devices);
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.title_btn1: //点击返回按钮(取消)
                // Only hides, so any unconfirmed edits stay in selectedDevices until
                // resetSelection or setDevices runs.
                hide();
                break;
            case R.id.txtTitleRight:
                confirmSelection();
                break;
        }
    }

    @Override
    public void hide() {
        beginAnimatedTransaction().hide(this).commit();
    }

    @Override
    public void onAddClick() {
        // The limit counts selectedDevices, so unconfirmed additions are included.
        int size = selectedDevices != null ? selectedDevices.size() : 0;
        // For example, with 10 entries the limit toast appears, filling in the translated
        // "condition" word. With 9 entries the picker opens.
        if (size >= 10) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("condition")));
            return;
        }
        Intent intent = new Intent(getActivity(), SmartButtonAddLinkageActivity.class);
        intent.putExtra("Type", 6);
        // Request code 1 marks the reply as an addition in onActivityResult.
        startActivityForResult(intent, 1);

        AddLinkageWrapper wrapper = new AddLinkageWrapper(AddLinkageWrapper.COMMON_DEVICE, getSubSNList());
        // postSticky keeps the last event for subscribers that register after the post. The event
        // lists the identifiers of the devices already selected.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(wrapper);
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes only from the working list. The caller's list is unchanged until confirm.
        selectedDevices.remove(position);
        deviceAdapter.notifyDataSetChanged();
    }

    public void confirmSelection() {
        // Refills the caller's list in place, so holders of that reference see the confirmed set.
        // This requires setDevices to have run, or devices is null.
        devices.clear();
        LinkCenterAddActionFragment.addCopies(devices, selectedDevices);
        // The tag is "SensorListSelectFragment", which receivers can match on.
        PostObjWrapper wrapper = new PostObjWrapper<>(null, getClass().getSimpleName());
        org.greenrobot.eventbus.EventBus.getDefault().post(wrapper); //发送选择完成事件
        hide();
    }

    /**
     * The instanceof chain picks the first matching type. It uses getSubSN for most types and
     * getSN for WifiPowerSocketStatus, IPCStatus and WifiBulbStatus. Devices of other types are
     * skipped, so the result can be shorter than selectedDevices. The null branch cannot trigger,
     * because the constructor creates the list.
     */
    private List<String> getSubSNList() {
        if (selectedDevices == null) {
            return null;
        }
        List<String> macList = new ArrayList<String>();

        for (int i = 0; i < selectedDevices.size(); i++) {
            if (selectedDevices.get(i) instanceof WallSwitchControl) {
                macList.add(((WallSwitchControl) selectedDevices.get(i)).getSubSN());
            } else if (selectedDevices.get(i) instanceof PowerSocketStatus) {
                macList.add(((PowerSocketStatus) selectedDevices.get(i)).getSubSN());
            } else if (selectedDevices.get(i) instanceof CurtainsControl) {
                macList.add(((CurtainsControl) selectedDevices.get(i)).getSubSN());
            } else if (selectedDevices.get(i) instanceof ColorLightControl) {
                macList.add(((ColorLightControl) selectedDevices.get(i)).getSubSN());
            } else if (selectedDevices.get(i) instanceof RemoteAutoSend) {
                macList.add(((RemoteAutoSend) selectedDevices.get(i)).getSubSN());
            } else if (selectedDevices.get(i) instanceof WifiPowerSocketStatus) {
                macList.add(((WifiPowerSocketStatus) selectedDevices.get(i)).getSN());
            } else if (selectedDevices.get(i) instanceof IPCStatus) {
                macList.add(((IPCStatus) selectedDevices.get(i)).getSN());
            } else if (selectedDevices.get(i) instanceof WifiBulbStatus) {
                macList.add(((WifiBulbStatus) selectedDevices.get(i)).getSN());
            } else if (selectedDevices.get(i) instanceof SmartButton) {
                macList.add(((SmartButton) selectedDevices.get(i)).getSubSN());
            } else if (selectedDevices.get(i) instanceof GeneralSensor) {
                macList.add(((GeneralSensor) selectedDevices.get(i)).getSubSN());
            }
        }
        return macList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //只处理设备类型的返回码
        switch (requestCode) {
            case 2:
                switch (resultCode) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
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
                    case 601:
                        // If the Position extra is missing, it defaults to 0 and replaces the
                        // first entry.
                        selectedDevices.set(data.getIntExtra("Position", 0), (BaseDevice) data.getParcelableExtra("Data")); //替换修改后的设备
                        break;
                }
                break;
            case 1:
                switch (resultCode) {
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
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
                    case 601:
                        // New devices are appended to the end of the working list.
                        selectedDevices.add((BaseDevice) data.getParcelableExtra("Data")); //添加新设备
                        break;
                }
                break;
        }
        // Guards against a result arriving before setDevices has created the adapter.
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged(); //刷新列表
        }
    }

    @Override
    public void onRefresh() {

    }
}
