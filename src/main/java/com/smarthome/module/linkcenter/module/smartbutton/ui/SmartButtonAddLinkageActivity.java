/*
 * Screen for picking a device to add as a linkage action, for example for a smart button's single,
 * double or long press. It requests the LinkCenter.DevTable config through FunSDK, filters the
 * returned devices by model category and the launch Type, and lists them. Tapping a row either
 * opens a settings fragment over the list or starts another activity with request code 1. Results
 * come back through onActivityResult, the EnvirEventChanged event on EventBus, or
 * finishWithResult, and each path sets a result and finishes. A sticky AddLinkageWrapper supplies
 * the SubSNs already linked, and those devices cannot be picked again.
 */
package com.smarthome.module.linkcenter.module.smartbutton.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.codec.DataDecoder;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.mobile.myeye.base.BaseActivity;
import com.mobile.myeye.entity.HandleConfigData;
import com.mobile.myeye.widget.MyListView;
import com.smarthome.base.BaseFragment;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.adapter.LinkDeviceAdapter;
import com.smarthome.module.linkcenter.activity.ConNorDevActivity;
import com.smarthome.module.linkcenter.activity.GeneralSensorLinkageActionFragment;
import com.smarthome.module.linkcenter.activity.SmartButtonLinkageFragment;
import com.smarthome.module.linkcenter.util.LinkageModelUtils;
import com.smarthome.module.linkcenter.entity.EnvironSensor;
import com.smarthome.module.linkcenter.entity.LinkCenterDevTable;
import com.smarthome.module.linkcenter.module.envirsensor.entity.EnvirEvent;
import com.smarthome.module.linkcenter.module.envirsensor.ui.LinkageEventFragment;
import com.smarthome.module.linkcenter.module.infrared.ui.InfraredRemoteActivity;
import com.smarthome.module.linkcenter.module.smartbutton.entity.AddLinkageWrapper;
import com.smarthome.util.InputMethodUtils;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 联动设置+号点击
 */
public class SmartButtonAddLinkageActivity extends BaseActivity {

    @Bind(R.id.device_lv)
    MyListView mListView;

    @Bind(R.id.fl_add_setting)
    FrameLayout mFrameLayoutAddSetting;

    /**
     * Rows shown by mAdapter. OnFunSDKResult clears and refills this list in place, so the adapter
     * keeps the same list instance.
     */
    private List<LinkCenterDevTable> mDeviceList = new ArrayList<>();

    private LinkDeviceAdapter mAdapter;
    private HandleConfigData<LinkCenterDevTable> mConfigData;
    private ActivityHandler mHandler;
    /**
     * Launch mode from the "Type" extra. Values 1, 2 and 3 pick the title, while 4 and 6 change
     * which models are hidden and drop the extra first row.
     */
    private int mType;

    /**
     * Fragment currently shown in fl_add_setting; it is handed to tryHideFragment on a back press.
     */
    private BaseFragment mCurrentFragment;

    /**
     * SubSNs that are already linked, taken from the sticky AddLinkageWrapper. It stays null until
     * one arrives.
     */
    private List<String> mSubSNList;

    /**
     * Saved when an environment sensor row (category 113) is tapped, and read later by
     * receiverEnviron to build its result.
     */
    private String mDevName;
    private String mSubSN;
    private int mModelType;

    /**
     * 下拉刷新的处理
     */
    private MyListView.XListViewListener mListViewListener = new MyListView.XListViewListener() {

        // Time of the last refresh that actually reloaded. It starts at 0, so the first pull
        // always loads.
        private long lastRefreshTime = 0;

        @Override
        public void onRefresh() {
            long tempTime = System.currentTimeMillis();
            // A pull within 5 s of the last real load does not reload. For example, a load at 10
            // 000 ms followed by a pull at 13 000 ms gives 3 000 < 5 000, so only message 1 is
            // queued to stop the loading indicator after 1.5 s. Removing any pending message 1
            // first keeps repeated pulls from stacking.
            if (tempTime - lastRefreshTime > 5 * 1000) {
                lastRefreshTime = tempTime;
                loadDeviceList();
            } else {
                // 1: 停止列表加载状态
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }

        @Override
        public void onLoadMore() {

        }
    };

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_link_center_list);
        // Binding must follow setContentView. Registering delivers any sticky AddLinkageWrapper to
        // getSNList at once.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitleButton(true, 0);
        mType = getIntent().getIntExtra("Type", 0);
        updateTitle();
        initViews();
    }

    private void updateTitle() {
        if (mType == 1) {
            setTitleText(FunSDK.TS("Add") + FunSDK.TS("Linkage_setting_single_click"));
        } else if (mType == 2) {
            setTitleText(FunSDK.TS("Add") + FunSDK.TS("Linkage_setting_double_click"));
        } else if (mType == 3) {
            setTitleText(FunSDK.TS("Add") + FunSDK.TS("Linkage_setting_long_click"));
        } else {
            setTitleText(FunSDK.TS("choose_device"));
        }
    }

    private void initViews() {
        mHandler = new ActivityHandler(this);
        mConfigData = new HandleConfigData<>();
        mAdapter = new LinkDeviceAdapter(this, mDeviceList);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(mListViewListener);
        mListView.setOnItemClickListener(new ItemClickHandler());
        loadDeviceList();
    }

    private void loadDeviceList() {
        UiHelper.setActivity(SmartButtonAddLinkageActivity.this);
        UiHelper.setDialogMessage(FunSDK.TS("socket_loading"));
        UiHelper.showLoading();
        // Asynchronous request; the reply arrives in OnFunSDKResult, which also closes the loading
        // dialog shown here.
        FunSDK.DevGetConfigByJson(getUserId(), getDevId(), "LinkCenter.DevTable", 4 * 1024, -1, 5000, 0);
    }

    /**
     * 接受环境事件返回的值
     * @param smartButtonEvent smartButtonEvent
     */
    @Subscribe
    public void receiverEnviron(PostObjWrapper<EnvirEvent> smartButtonEvent) {
        // Only the EnvirEventChanged target is handled. The sensor identity comes from the fields
        // saved in the category 113 click branch, the thresholds and trigger come from the event,
        // and the result is returned with code 113.
        if (smartButtonEvent == null || !"EnvirEventChanged".equals(smartButtonEvent.getTargetName())) {
            return;
        }
        EnvirEvent envirEvent = smartButtonEvent.getPostObj();
        EnvironSensor environSensor = new EnvironSensor();
        environSensor.setDevName(mDevName);
        environSensor.setEnable(1);
        environSensor.setSubSN(mSubSN);
        environSensor.setModelType(mModelType);
        environSensor.setOrdinal(0);
        environSensor.setHumid(envirEvent.getHumid());
        environSensor.setLight(envirEvent.getLight());
        environSensor.setTemperat(envirEvent.getTemperat());
        environSensor.setTrigger(envirEvent.getTrigger());
        environSensor.setSelected(envirEvent.getSelected());
        Intent intent = new Intent();
        intent.putExtra("Data", environSensor);
        setResult(113, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both the infrared remote screen and ConNorDevActivity. Result
        // codes 101, 4, 1 and 2 are passed on unchanged with the same "Data" parcelable and close
        // this screen. Any other code leaves it open so another device can be chosen.
        if (requestCode == 1) {
            if (resultCode == 101) {
                Intent intent = new Intent();
                intent.putExtra("Data", (Parcelable) data.getParcelableExtra("Data"));
                setResult(101, intent);
                finish();
            } else if (resultCode == 4) {
                Intent intent = new Intent();
                intent.putExtra("Data", (Parcelable) data.getParcelableExtra("Data"));
                setResult(4, intent);
                finish();
            } else if (resultCode == 1) {
                Intent intent = new Intent();
                intent.putExtra("Data", (Parcelable) data.getParcelableExtra("Data"));
                setResult(1, intent);
                finish();
            } else if (resultCode == 2) {
                Intent intent = new Intent();
                intent.putExtra("Data", (Parcelable) data.getParcelableExtra("Data"));
                setResult(2, intent);
                finish();
            }
        }
    }

    /**
     * 跳转
     * @param resultCore resultCore
     * @param intent intent
     */
    public void finishWithResult(int resultCore, Intent intent) {
        // Hands the given code and intent straight to the caller and closes this screen.
        setResult(resultCore, intent);
        finish();
    }

    /**
     * 接受智能按钮列表传递过来的SNList
     * @param addLinkageWrapper addLinkageWrapper
     */
    @Subscribe(sticky = true)
    public void getSNList(AddLinkageWrapper addLinkageWrapper) {
        // Only COMMON_DEVICE wrappers update the list. Other types, including the REMOTE_DEVICE
        // and WIFI_DEVICE ones this screen posts itself, are ignored.
        if (addLinkageWrapper.getType() == AddLinkageWrapper.COMMON_DEVICE) {
            mSubSNList = addLinkageWrapper.getSubSNList();
        }
    }

    /**
     * Dispatches on the model category in the upper 16 bits of Model. Most categories open a
     * settings fragment over the list, 101 and -1 start another activity with request code 1, and
     * 113 opens the environment event fragment. Categories without a case do nothing.
     */
    class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The arithmetic shift keeps the upper half. For example, Model 0x00670002 gives 0x67
            // = 103, the curtain case, and any Model from -65536 to -1 gives -1.
            int model = mDeviceList.get(position).Model >> 16;
            // A device whose SubSN is already linked only gets a toast, and nothing opens.
            if (isSubSNAdded(mDeviceList.get(position).SubSN)) {
                Toast.makeText(SmartButtonAddLinkageActivity.this.getApplication(), FunSDK.TS("linkage_added"), Toast
                        .LENGTH_SHORT).show();
                return;
            }
            // 走多个fragment的逻辑
            switch (model) {
                case 100:
                    mCurrentFragment = new SmartButtonSocketFragment();
                    showSettingFragment(mCurrentFragment, mDeviceList.get(position).DevName, mDeviceList.get
                            (position).SubSN, mDeviceList.get
                            (position).Model);
                    break;
                // 感应类型
                case 110:
                case 111:
                case 112:
                case 114:
                case 115:
                    mCurrentFragment = new GeneralSensorLinkageActionFragment();
                    showSettingFragment(mCurrentFragment, mDeviceList.get(position).DevName, mDeviceList.get
                            (position).SubSN, mDeviceList.get
                            (position).Model);
                    break;
                case 102:
                    mCurrentFragment = new SmartButtonWallSwitchFragment();
                    showSettingFragment(mCurrentFragment, mDeviceList.get(position).DevName, mDeviceList.get
                            (position).SubSN, mDeviceList.get
                            (position).Model);
                    break;
                case 104:
                case 107:
                    mCurrentFragment = new SmartButtonBeltLightFragment();
                    showSettingFragment(mCurrentFragment, mDeviceList.get(position).DevName, mDeviceList.get
                            (position).SubSN, mDeviceList.get
                            (position).Model);
                    break;
                case 101:
                    // The known SubSNs are posted again as a sticky event tagged REMOTE_DEVICE for
                    // the next screen. That screen is started with request code 1, so its result
                    // comes back through onActivityResult.
                    EventBus.getDefault().postSticky(new AddLinkageWrapper(AddLinkageWrapper.REMOTE_DEVICE, mSubSNList));
                    Intent intent = new Intent(SmartButtonAddLinkageActivity.this, InfraredRemoteActivity.class);
                    intent.putExtra("isLinkage", true);
                    intent.putExtra("subsn", mDeviceList.get(position).SubSN);
                    intent.putExtra("modelType", mDeviceList.get(position).Model);
                    intent.putExtra("devName", mDeviceList.get(position).DevName);
                    SmartButtonAddLinkageActivity.this.startActivityForResult(intent, 1);
                    break;
                case 103:
                    mCurrentFragment = new SmartButtonCurtainFragment();
                    showSettingFragment(mCurrentFragment, mDeviceList.get(position).DevName, mDeviceList.get
                            (position).SubSN, mDeviceList.get
                            (position).Model);
                    break;
                case 113:
                    mFrameLayoutAddSetting.setVisibility(View.VISIBLE);
                    // Blank or whitespace-only names fall back to the translated "environ_sensor"
                    // text. This branch does not use showSettingFragment and sets no argument
                    // bundle; instead it keeps the name, SubSN and model in fields for
                    // receiverEnviron.
                    if (!TextUtils.isEmpty(mDeviceList.get(position).DevName) && !TextUtils.isEmpty(mDeviceList.get
                            (position).DevName.trim())) {
                        mDevName = mDeviceList.get(position).DevName;
                    } else {
                        mDevName = FunSDK.TS("environ_sensor");
                    }
                    mSubSN = mDeviceList.get(position).SubSN;
                    mModelType = mDeviceList.get(position).Model;
                    mCurrentFragment = new LinkageEventFragment();
                    ((LinkageEventFragment) mCurrentFragment).setEvent((EnvirEvent) null, -1);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_add_setting,
                            mCurrentFragment).commit();
                    break;
                case 105:
                    mCurrentFragment = new SmartButtonLinkageFragment();
                    showSettingFragment(mCurrentFragment, mDeviceList.get(position).DevName, mDeviceList.get
                            (position).SubSN, mDeviceList.get
                            (position).Model);
                    break;
                case -1:
                    // Same hand-off as the remote case, but tagged WIFI_DEVICE.
                    EventBus.getDefault().postSticky(new AddLinkageWrapper(AddLinkageWrapper.WIFI_DEVICE, mSubSNList));
                    Intent intent1 = new Intent(SmartButtonAddLinkageActivity.this, ConNorDevActivity.class);
                    intent1.putExtra("handleMode", 3);
                    intent1.putExtra("DevName", mDeviceList.get(position).DevName);
                    // 3表示从smartbutton跳转过来的
                    startActivityForResult(intent1, 1);
                    break;
            }
        }

        /**
         * Shows the overlay container and fills the arguments the setting fragments read, as
         * SmartButtonCurtainFragment does. These are SubSN, the full Model as ModelType, DevName,
         * and ActionType from this screen's intent, which defaults to 1.
         */
        private void showSettingFragment(Fragment fragment, String devName, String subSN, int model) {
            mFrameLayoutAddSetting.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("SubSN", subSN);
            bundle.putInt("ModelType", model);
            bundle.putString("DevName", devName);
            bundle.putInt("ActionType", getIntent().getIntExtra("ActionType", 1));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_add_setting,
                    fragment).commit();
            // Arguments are set after commit(). commit only schedules the transaction, so the
            // bundle is in place before the fragment reads it in onActivityCreated.
            fragment.setArguments(bundle);
        }

    }

    /**
     * 判定SubSN是否已经被添加进去过
     * @param subSN subSN
     * @return boolean
     */
    private boolean isSubSNAdded(String subSN) {
        // Linear scan. It returns false for a null SubSN or before any SN list has arrived, so
        // nothing is blocked in those cases.
        if (subSN == null || mSubSNList == null) {
            return false;
        }
        for (int i = 0; i < mSubSNList.size(); i++) {
            if (subSN.equals(mSubSNList.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onIndexChanged(int res) {
        if (res == R.id.title_btn1) {
            finish();
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // The loading dialog closes on every SDK reply, not only the device-table one.
        UiHelper.dismissLoading();
        if (msg.what == 5128) {
            if (mListView != null && mListView.isLoadingMore()) {
                mListView.stopLoadMore();
            }
            // A negative arg1 is an error reply; it goes to handleMsg and the list is left
            // untouched.
            if (msg.arg1 < 0) {
                handleMsg(msg, msgContent, false);
            } else {
                if (msgContent.pData != null) {
                    String jsonStr = DataDecoder.bytesToString(msgContent.pData);
                    mConfigData.getDataObj(jsonStr, "LinkCenter.DevTable", LinkCenterDevTable.class);
                    // The list is replaced only when the parsed ret is 100 and an object came
                    // back. Otherwise the old rows stay, but the adapter is still refreshed below.
                    if (mConfigData.get_Ret() == 100 && mConfigData.get_Obj() != null) {
                        @SuppressWarnings("unchecked")
                        List<LinkCenterDevTable> devTables = (List<LinkCenterDevTable>) mConfigData.get_Obj();
                        mDeviceList.clear();
                        for (int i = 0; i < devTables.size(); i++) {
                            int shiftRect16 = devTables.get(i).Model >> 16;
                            // Category 106 is always dropped; every other category goes through
                            // shouldHideModel, which depends on mType.
                            if (shiftRect16 == 106 || shouldHideModel(shiftRect16)) {
                                continue;
                            }
                            mDeviceList.add(devTables.get(i));
                        }
                        if (mType != 6 && mType != 4) {
                            // Except in modes 4 and 6, an extra entry built as
                            // LinkCenterDevTable(-1, 1) is put at the top of the list.
                            mDeviceList.add(0, new LinkCenterDevTable(-1, 1));
                        }

                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        return 0;
    }

    /**
     * Filter by mode: mType 6 keeps only the models LinkageModelUtils allows, mType 4 hides only
     * 101, and every other mode hides 105 plus the models LinkageModelUtils excludes. For example,
     * category 105 stays listed in mode 4 but is hidden in mode 1.
     */
    private boolean shouldHideModel(int model) {
        if (mType == 6) {
            return !LinkageModelUtils.isAllowedModel(model);
        }
        return shouldHideForType(model);
    }

    private boolean shouldHideForType(int model) {
        if (mType == 4) {
            return model == 101;
        }
        return isHiddenModelType(model);
    }

    private boolean isHiddenModelType(int model) {
        if (model == 105) {
            return true;
        } else return LinkageModelUtils.isExcludedModel(model);

    }

    /**
     * Static class holding the activity through a weak reference, so a delayed message does not
     * keep a destroyed activity alive. It returns early once the activity is gone.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<SmartButtonAddLinkageActivity> mActivityRef;

        public ActivityHandler(SmartButtonAddLinkageActivity activity) {
            super();
            this.mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityRef == null || mActivityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Message 1, queued by the refresh throttle, stops the list's loading state if it
                // is still loading.
                case 1:
                    if (mActivityRef.get().mListView != null && mActivityRef.get().mListView.isLoadingMore()) {
                        mActivityRef.get().mListView.stopLoadMore();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending stop-loading message before the activity goes away.
            mHandler.removeMessages(1);
        }
        // Clears every sticky event on the default bus, including the AddLinkageWrapper lists, so
        // later screens do not receive stale ones.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        InputMethodUtils.fixInputMethodLeak(this);
    }

    @Override
    public void onBackPressed() {
        // When tryHideFragment reports that it handled the current fragment, the back press stops
        // here; otherwise the screen closes normally.
        if (tryHideFragment(mCurrentFragment)) return;
        super.onBackPressed();
    }
}
