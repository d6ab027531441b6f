/*
 * Edits the list of linkage actions on a separate working copy and writes it back only on confirm.
 * setDevices keeps the caller's list as savedDevices and fills devices, which the adapter shows,
 * with copies made through a Parcel. Tapping a row opens a detail screen (request 2), the tool
 * view's add opens a picker (request 1), and onActivityResult appends or overwrites items by
 * result code. saveDevices copies the working list back into the caller's list and posts an event,
 * while resetDevices throws edits away. setupViews attaches the adapter only once, so setDevices
 * must run before the view is created.
 */
package com.smarthome.module.linkcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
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
import com.smarthome.module.linkcenter.entity.SmartButton;
import com.smarthome.module.linkcenter.linkage.DeviceLinkUtils;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description 添加联动动作，不一定是传感器
 *
 */
public class LinkCenterAddActionFragment extends BaseFragment implements LinkCenterToolView.ToolClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView    mRecyclerView;
    @Bind(R.id.ToolView)
    LinkCenterToolView mToolView;
    @Bind(R.id.txtTitleRight)
    TextView mTxtTitleRight;

    /**
     * Working copy that the adapter holds by reference. It is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<BaseDevice> devices = new ArrayList<>();
    /**
     * The caller's list, kept by reference. saveDevices refills it in place, so the caller sees
     * the saved actions. It is null until setDevices runs.
     */
    private List<BaseDevice> savedDevices;
    /**
     * Created in setDevices, not in onCreateView2, so a null adapter means setDevices has not run.
     */
    private LinkageSetAdapter adapter;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_linkcenter_linkage, container, false);
        ButterKnife.bind(this, rootView);

        setupViews();
        return rootView;
    }

    private void setupViews() {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("add_action"));
        mTxtTitleRight.setText(FunSDK.TS("ok"));
        mTxtTitleRight.setVisibility(View.VISIBLE);
        mTxtTitleRight.setOnClickListener(this);

        mToolView.setOnToolClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 1 is DividerItemDecoration.VERTICAL, which draws a line between the rows of a vertical
        // list.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // If setDevices has not run yet, adapter is still null here and the list shows nothing,
        // because no later call attaches it.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Copies each saved device rather than sharing it, so edits made before saveDevices leave the
     * caller's objects untouched. The listeners are installed only on the first call; later calls
     * only refill the list and refresh it.
     */
    public void setDevices(List<BaseDevice> savedList) {
        savedDevices = savedList;
        if (! devices.isEmpty()) {
            devices.clear();
        }
        addCopies(devices, savedDevices);

        if (adapter == null) {
            adapter = new LinkageSetAdapter(devices);
            adapter.setItemClickListener(new IndexListener() {
                @Override
                public void onIndexSelected(int position) {
                    Intent intent = new Intent(getActivity(), SmartLinkageDetailSettingActivity.class);
                    // Reads devices at click time, so the index matches the list after adds and
                    // deletes. The result comes back as request 2 carrying this Position.
                    BaseDevice device = devices.get(position);

                    intent.putExtra("Data", (Parcelable) device);
                    intent.putExtra("Position", position);
                    startActivityForResult(intent, 2);
                }
            });

            adapter.setItemLongClickListener(new PositionListener() {
                @Override
                public void onPositionChanged(int position) {
                    // Puts the tool view into edit mode for this row; its delete action comes back
                    // through onDeleteClick.
                    mToolView.showEditMode(position);
                }
            });

            adapter.setCheckChangeListener(new ToggleListener() {
                @Override
                public void onToggle(int position, boolean isChecked) {
                    // Changes the enable flag on the working copy only; the change reaches
                    // savedDevices at saveDevices.
                    devices.get(position).setEnable(isChecked ? 1 : 0);
                }
            });
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Discards unsaved edits by rebuilding the working copy from savedDevices. It does nothing
     * before setDevices has run.
     */
    public void resetDevices() {
        if (adapter == null) return;

        devices.clear();
        addCopies(devices, savedDevices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends copies without clearing target, so both callers clear it first. An empty source
     * leaves target as it was.
     */
    static void addCopies(List<BaseDevice> target, List<BaseDevice> source) {
        for (BaseDevice device : source) {
            target.add(copyOf(device));
        }
    }

    /**
     * Makes a deep copy through a Parcel. writeParcelable stores the class name and fields,
     * setDataPosition(0) rewinds so they can be read back, and the device's class loader resolves
     * the class, giving a new object of the same class. Every device must implement Parcelable, or
     * the cast throws ClassCastException. recycle in finally returns the parcel to the pool even
     * when reading fails.
     */
    private static BaseDevice copyOf(BaseDevice device) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable((Parcelable) device, 0);
            parcel.setDataPosition(0);
            Parcelable copy = parcel.readParcelable(device.getClass().getClassLoader());
            return (BaseDevice) copy;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // The back button hides without saving. txtTitleRight, which setupViews gave this fragment
        // as click listener, saves and then hides.
        switch (index) {
            /** Back btn */
            case R.id.title_btn1:
                hide();
                break;

            /** 完成 */
            case R.id.txtTitleRight:
                saveDevices();
                break;
        }
    }

    @Override
    public void onAddClick() {
        // The cap of 10 is checked against the working copy, so unsaved additions and deletions
        // count toward it.
        int size = devices.size();
        if (size >= 10) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("Action")));
            return;
        }

        // Type 5 goes to the picker, whose answer returns as request 1 and is appended in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), SmartButtonAddLinkageActivity.class);
        intent.putExtra("Type", 5);
        startActivityForResult(intent, 1);

        // Posted sticky, so the event stays stored for subscribers that register after this post.
        // It carries the sub serials of the current working list.
        AddLinkageWrapper addLinkageWrapper = new AddLinkageWrapper(AddLinkageWrapper.COMMON_DEVICE, DeviceLinkUtils.collectSubSerials(devices));
        EventBus.getDefault().postSticky(addLinkageWrapper);
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes the item from the working copy only; position comes from the row that was put
        // into edit mode.
        devices.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // no op
    }

    /**
     * Clears the caller's list and fills it with fresh copies, so later edits to the working copy
     * do not reach the saved objects. setDevices must have run first.
     */
    public void saveDevices() {
        savedDevices.clear();
        addCopies(savedDevices, devices);

        // Subscribers can tell the sender by the tag, which is the simple class name
        // LinkCenterAddActionFragment; the payload is null.
        EventBus.getDefault().post(new PostObjWrapper<>(null, getClass().getSimpleName()));
        hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 appends the returned device. Request 2 copies its values into the item already
        // at Position, which defaults to 0. The result code picks the concrete type, so the item
        // at Position must be of that type or the cast throws. Codes that are not listed change
        // nothing, and a listed code needs non-null data.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1:
                        WifiPowerSocketStatus wifiPowerSocketStatus = data
                                .getParcelableExtra("Data");
                        devices.add(wifiPowerSocketStatus);
                        break;

                    /** 电源开关 */
                    case 100:
                        PowerSocketStatus powerSocketStatus = data
                                .getParcelableExtra("Data");
                        devices.add(powerSocketStatus);
                        break;

                    /** 窗帘开关 */
                    case 103:
                        CurtainsControl curtainsControl = data
                                .getParcelableExtra("Data");
                        devices.add(curtainsControl);
                        break;

                    /** 墙插开关 */
                    case 102:
                        WallSwitchControl wallSwitchControl = data
                                .getParcelableExtra("Data");
                        wallSwitchControl
                                .cloneValue(wallSwitchControl);
                        devices.add(wallSwitchControl);
                        break;

                    case 104:
                    case 107:
                        ColorLightControl lightStatus = data.getParcelableExtra("Data");
                        devices.add(lightStatus);
                        break;

                    case 2:
                        WifiBulbStatus wifiBulbStatus = data
                                .getParcelableExtra("Data");

                        devices.add(wifiBulbStatus);
                        break;

                    case 101:
                        RemoteAutoSend autoSend = data
                                .getParcelableExtra("Data");
                        devices.add(autoSend);
                        break;

                    case 105:
                        SmartButton smartButton = data.getParcelableExtra("Data");
                        devices.add(smartButton);
                        break;

                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 11:
                    // This block has no break and falls into default, which only breaks.
                    case 601: {
                        IPCStatus subStatus = data.getParcelableExtra("Data");
                        devices.add(subStatus);
                    }
                    default:
                        break;
                }
                break;

            case 2:
                switch (resultCode) {
                    case 1:
                        WifiPowerSocketStatus wifiPowerSocketStatus = data
                                .getParcelableExtra("Data");

                        // Values are copied into the existing object instead of swapping the new
                        // one in, so the list keeps the same instance at that index.
                        WifiPowerSocketStatus oldwifiPowerSocketStatus = (WifiPowerSocketStatus)
                                devices.get(data.getIntExtra("Position", 0));
                        oldwifiPowerSocketStatus.cloneValue(wifiPowerSocketStatus);
                        break;

                    /** 电源开关 */
                    case 100:
                        PowerSocketStatus powerSocketStatus = data
                                .getParcelableExtra("Data");
                        PowerSocketStatus powerSocketStatus2 = (PowerSocketStatus) devices
                                .get(data.getIntExtra("Position", 0));
                        powerSocketStatus2.cloneValue(powerSocketStatus);
                        break;

                    /** 窗帘开关 */
                    case 103:
                        CurtainsControl curtainsControl = data
                                .getParcelableExtra("Data");
                        CurtainsControl curtainsControl2 = (CurtainsControl) devices
                                .get(data.getIntExtra("Position", 0));
                        curtainsControl2.cloneValue(curtainsControl);
                        break;

                    /** 墙插开关 */
                    case 102:
                        WallSwitchControl wallSwitchControl = data
                                .getParcelableExtra("Data");
                        int wallPos = data.getIntExtra("Position", 0);
                        WallSwitchControl wallSwitchControl2 = (WallSwitchControl) devices
                                .get(wallPos);
                        wallSwitchControl2
                                .cloneValue(wallSwitchControl);
                        break;

                    /** 灯泡开关 */
                    case 104:
                    case 107:
                        ColorLightControl lightStatus = data.getParcelableExtra("Data");
                        ColorLightControl LightStatus = (ColorLightControl) devices
                                .get(data.getIntExtra("Position", 0));
                        LightStatus.cloneValue(lightStatus);
                        break;

                    case 2:
                        WifiBulbStatus wifiBulbStatus = data
                                .getParcelableExtra("Data");
                        WifiBulbStatus oldwifiBulbStatus = (WifiBulbStatus) devices
                                .get(data.getIntExtra("Position", 0));
                        oldwifiBulbStatus.cloneValue(wifiBulbStatus);
                        break;

                    case 101:
                        RemoteAutoSend autoSend = data
                                .getParcelableExtra("Data");
                        RemoteAutoSend oldAutoSend = (RemoteAutoSend) devices
                                .get(data.getIntExtra("Position", 0));
                        oldAutoSend.cloneValue(autoSend);
                        break;

                    case 105:
                        SmartButton smartButton = data.getParcelableExtra("Data");
                        SmartButton old = (SmartButton) devices
                                .get(data.getIntExtra("Position", 0));
                        old.cloneValue(smartButton);
                        break;

                    case 601:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 11:
                    case 9: {
                        IPCStatus subStatus = data.getParcelableExtra("Data");
                        IPCStatus oldSubStatus = (IPCStatus) devices.get(data.getIntExtra("Position", 0));
                        oldSubStatus.cloneValue(subStatus);
                    }
                    default: break;
                }
                break;
        }

        // Refreshes after every result, including cancelled or unlisted ones. adapter is null only
        // before setDevices has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hideIfVisible() {
        hide();
        return true;
    }
}
