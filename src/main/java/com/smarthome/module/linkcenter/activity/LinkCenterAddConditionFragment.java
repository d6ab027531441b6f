/*
 * Shows a linkage's conditions in a list and lets the user confirm them with ok. setDevices fills
 * conditionList and builds the adapter once. Item taps open the detail activity (request 2), the
 * add tool opens the add activity (request 1), and onActivityResult writes each returned entity
 * into conditionList. Ok copies the list back into the caller's list, posts an EventBus notice and
 * hides the fragment, while title_btn1 hides it without saving. setDevices has to run before
 * onCreateView2, because initView gives the RecyclerView the adapter field, and only setDevices
 * creates the adapter.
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
 * Screen for editing a linkage's condition list. conditionList is a working copy of the caller's
 * selectedDevices, and it is written back only when ok is pressed.
 */
public class LinkCenterAddConditionFragment extends BaseFragment implements LinkCenterToolView.ToolClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ToolView)
    LinkCenterToolView mToolView;
    @Bind(R.id.txtTitleRight)
    TextView mTxtTitleRight;
    /**
     * The caller's list, held by reference. Only saveAndClose writes to it, and refreshList reads
     * it again.
     */
    private List<BaseDevice> selectedDevices;
    /**
     * Created by the first setDevices call and kept for the fragment's life, so later calls only
     * notify it.
     */
    private LinkageSetAdapter conditionAdapter;
    /**
     * The adapter keeps this exact instance, so the list is only cleared and refilled, never
     * reassigned. Every listener index and result Position refers to it.
     */
    private List<BaseDevice> conditionList = new ArrayList<>();

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited, and initView reads it again through setViewTitle.
        rootView = inflater.inflate(R.layout.activity_linkcenter_linkage, container, false);
        // Binding must come before initView, which uses all three bound views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        setTitleButton(true, 0);
        setViewTitle(rootView, FunSDK.TS("add_condition"));
        mTxtTitleRight.setText(FunSDK.TS("ok"));
        mTxtTitleRight.setVisibility(View.VISIBLE);
        // onIndexChanged maps the txtTitleRight id to saveAndClose.
        mTxtTitleRight.setOnClickListener(this);
        mToolView.setOnToolClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This is null unless setDevices has already run.
        mRecyclerView.setAdapter(conditionAdapter);
    }

    /**
     * This copies the items, so toggles, edits, adds and deletes stay local until saveAndClose.
     * devices must not be null.
     */
    public void setDevices(List<BaseDevice> devices) {
        selectedDevices = devices;
        // Clearing first makes a second call replace the previous working copy instead of
        // appending to it. hide only hides the fragment, so the old list survives between
        // openings.
        if (!conditionList.isEmpty()) {
            conditionList.clear();
        }
        LinkCenterAddActionFragment.addCopies(conditionList, selectedDevices);
        if (conditionAdapter == null) {
            conditionAdapter = new LinkageSetAdapter(conditionList);
            // The listeners are attached only when the adapter is first built. They read
            // conditionList at call time, so they stay valid after refills.
            conditionAdapter.setItemClickListener(new IndexListener() {
                @Override
                public void onIndexSelected(int index) {
                    Intent intent = new Intent(getActivity(), SmartLinkageDetailSettingActivity.class);
                    // The cast needs every entry to be Parcelable. The index goes out as Position,
                    // which onActivityResult reads back to find the item to update.
                    intent.putExtra("Data", (Parcelable) conditionList.get(index));
                    intent.putExtra("Position", index);
                    startActivityForResult(intent, 2);

                }

            });
            conditionAdapter.setItemLongClickListener(new PositionListener() {
                @Override
                public void onPositionChanged(int position) {
                    mToolView.showEditMode(position);
                }

            });
            conditionAdapter.setCheckChangeListener(new ToggleListener() {
                @Override
                public void onToggle(int index, boolean on) {
                    // Only the working copy changes. For example, switching off item 2 sets its
                    // enable to 0, and the caller sees that only after ok.
                    conditionList.get(index).setEnable(on ? 1 : 0);
                }
            });
        }
        // This runs on every call, including the first, after the list has been refilled.
        conditionAdapter.notifyDataSetChanged();
    }

    /**
     * Drops unsaved changes by rebuilding the working copy from selectedDevices. It does nothing
     * until setDevices has created the adapter.
     */
    public void refreshList() {
        if (conditionAdapter == null) {
            return;
        }
        conditionList.clear();
        LinkCenterAddActionFragment.addCopies(conditionList, selectedDevices);
        conditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndexChanged(int index) {
        switch (index) {
            case R.id.txtTitleRight:
                saveAndClose();
                break;
            // Leaving this way copies nothing back, so pending edits stay only in conditionList
            // until setDevices or refreshList replaces them.
            case R.id.title_btn1:
                hide();
                break;
            default:
                break;
        }
    }

    @Override
    public void hide() {
        // The fragment is hidden, not removed, so its fields and working list stay in memory.
        beginAnimatedTransaction().hide(this).commit();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAddClick() {
        // The cap counts the working conditionList, so items added since the last ok are
        // counted.
        int num = conditionList.size();
        // With 10 conditions present, the toast appears and no activity starts; with 9, one more
        // can still be added.
        if (num >= 10) {
            showToast2(String.format(FunSDK.TS("add_size_max"), FunSDK.TS("condition")));
            return;
        }
        Intent intent = new Intent(getActivity(), SmartButtonAddLinkageActivity.class);
        // Type 4 is passed on as it is. Results return under request code 1 and are appended in
        // onActivityResult.
        intent.putExtra("Type", 4);
        startActivityForResult(intent, 1);
        AddLinkageWrapper wrapper = new
                AddLinkageWrapper(AddLinkageWrapper.COMMON_DEVICE, DeviceLinkUtils.collectSubSerials(conditionList));
        // Sticky posting keeps the wrapper for subscribers that register after this call, so the
        // activity started just above can still receive the sub-serials of the current conditions.
        EventBus.getDefault().postSticky(wrapper);
    }


    @Override
    public void onDeleteClick(int index) {
        // index must lie inside the working list. Removing an item shifts the later items up by
        // one.
        conditionList.remove(index);
        conditionAdapter.notifyDataSetChanged();
    }

    public void saveAndClose() {
        // Clear then refill keeps the caller's list instance, so it ends up holding exactly the
        // working copy.
        selectedDevices.clear();
        // Copies go back instead of the working objects, so later edits on this screen do not
        // reach the saved list.
        LinkCenterAddActionFragment.addCopies(selectedDevices, conditionList);
        // The notice carries no payload, only this class's simple name, so it acts as a signal
        // that the conditions were saved.
        EventBus.getDefault().post(new PostObjWrapper<>(null, getClass().getSimpleName()));
        hide();
    }

    /**
     * resultCode chooses the entity class for the returned Data extra. RESULT_OK (-1) and
     * RESULT_CANCELED (0) match no case, so a cancel leaves the list as it is and never reads the
     * intent.
     */
    @Override//返回取值
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 2 updates an existing item. Position falls back to 0 if the extra is absent.
        if (requestCode == 2) {
            switch (resultCode) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 11:
                case 601:
                    // The item at Position must be an IPCStatus for the cast to succeed.
                    // cloneValue is called on that existing object with the returned one, so the
                    // list keeps the same instance in the same place.
                    IPCStatus ipcStatus = intent.getParcelableExtra("Data");
                    ((IPCStatus) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(ipcStatus);
                    break;
                case 104:
                case 107:
                    ColorLightControl lightControl = intent.getParcelableExtra("Data");
                    ((ColorLightControl) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(lightControl);
                    break;
                case 103:
                    CurtainsControl curtainsControl = intent.getParcelableExtra("Data");
                    ((CurtainsControl) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(curtainsControl);
                    break;
                case 105:
                    SmartButton smartButton = intent.getParcelableExtra("Data");
                    ((SmartButton) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(smartButton);
                    break;
                case 101:
                    RemoteAutoSend remoteAutoSend = intent.getParcelableExtra("Data");
                    ((RemoteAutoSend) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(remoteAutoSend);
                    break;
                case 100:
                    PowerSocketStatus powerSocketStatus = intent.getParcelableExtra("Data");
                    ((PowerSocketStatus) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(powerSocketStatus);
                    break;
                case 2:
                    WifiBulbStatus wifiBulbStatus = intent.getParcelableExtra("Data");
                    ((WifiBulbStatus) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(wifiBulbStatus);
                    break;
                case 1:
                    WifiPowerSocketStatus wifiPowerSocketStatus = intent.getParcelableExtra("Data");
                    ((WifiPowerSocketStatus) conditionList.get(intent.getIntExtra("Position", 0))).cloneValue(wifiPowerSocketStatus);
                    break;
                case 102:
                    WallSwitchControl wallSwitchControl = intent.getParcelableExtra("Data");
                    int position = intent.getIntExtra("Position", 0);
                    ((WallSwitchControl) conditionList.get(position)).cloneValue(wallSwitchControl);
                    break;
                case 110:
                case 111:
                case 112:
                case 114:
                case 115:
                    // These codes replace the entry at Position with the returned object instead
                    // of updating it in place.
                    conditionList.set(intent.getIntExtra("Position", 0), (BaseDevice) intent.getParcelableExtra("Data"));
                    break;
                case 113:
                    conditionList.set(intent.getIntExtra("Position", 0), (BaseDevice) intent.getParcelableExtra("Data"));
                    break;
                default:
                    break;

            }
        } else if (requestCode == 1) {
            // Request 1 appends the returned object to the end of the working list. The 10-item
            // cap is checked only in onAddClick, before the add activity starts.
            switch (resultCode) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 11:
                case 601:
                    IPCStatus ipcStatus = intent.getParcelableExtra("Data");
                    conditionList.add(ipcStatus);
                    break;
                case 104:
                    ColorLightControl lightControl = intent.getParcelableExtra("Data");
                    conditionList.add(lightControl);
                    break;
                case 103:
                    CurtainsControl curtainsControl = intent.getParcelableExtra("Data");
                    conditionList.add(curtainsControl);
                    break;
                case 105:
                    SmartButton smartButton = intent.getParcelableExtra("Data");
                    conditionList.add(smartButton);
                    break;
                case 101:
                    RemoteAutoSend remoteAutoSend = intent.getParcelableExtra("Data");
                    conditionList.add(remoteAutoSend);
                    break;
                case 100:
                    PowerSocketStatus powerSocketStatus = intent.getParcelableExtra("Data");
                    conditionList.add(powerSocketStatus);
                    break;
                case 2:
                    WifiBulbStatus wifiBulbStatus = intent.getParcelableExtra("Data");
                    conditionList.add(wifiBulbStatus);
                    break;
                case 1:
                    WifiPowerSocketStatus wifiPowerSocketStatus = intent.getParcelableExtra("Data");
                    conditionList.add(wifiPowerSocketStatus);
                    break;
                case 102:
                    WallSwitchControl wallSwitchControl = intent.getParcelableExtra("Data");
                    wallSwitchControl.cloneValue(wallSwitchControl);
                    conditionList.add(wallSwitchControl);
                    break;
                case 113:
                    conditionList.add((BaseDevice) intent.getParcelableExtra("Data"));
                    break;
                case 110:
                case 111:
                case 112:
                case 114:
                    conditionList.add((BaseDevice) intent.getParcelableExtra("Data"));
                    break;
                case 115:
                    conditionList.add((BaseDevice) intent.getParcelableExtra("Data"));
                    break;
                default:
                    break;
            }
        }
        // 刷新列表
        if (conditionAdapter != null) {
            // One refresh after either request covers every case, including the default ones that
            // change nothing.
            conditionAdapter.notifyDataSetChanged();
        }
    }
}
