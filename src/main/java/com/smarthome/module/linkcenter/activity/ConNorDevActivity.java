/*
 * Lets the user pick plain devices to link to the current device, see the devices already linked,
 * and set up a linkage for one of them. handleMode drives the screen: 0 shows the two link rows, 1
 * the local device list whose taps ask for a password to bind, 2 the linked list with a long-press
 * menu, 3 the linked list whose taps open a linkage fragment, and 4 that fragment inside
 * frame_linkage. A ConNorDevPresenter loads the lists and runs commands, and calls back into
 * showDeviceList, updateDeviceCount, onDevStatusChanged, onDevOnlineChanged and finishWithResult.
 * The back key and the title button share handleBackAction, which steps mode 1 back to 0 and mode
 * 4 back to 3 before letting the screen close.
 */
package com.smarthome.module.linkcenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.VelvoVel.widget.DimPopupWindow;
import com.lib.FunSDK;
import com.mobile.myeye.adapter.ClipImageAdapter;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.dialog.ModifyDlg;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.smarthome.base.BaseActivity;
import com.smarthome.util.InputMethodUtils;
import com.smarthome.module.linkcenter.adapter.DeviceListAdapter;
import com.smarthome.module.linkcenter.entity.LinkedNorDevItem;
import com.smarthome.module.linkcenter.module.smartbutton.ui.LinkageSetDetailsBaseFragment;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonMonitorFragment;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonSmartSocketFragment;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonWifiBulbFragment;
import com.smarthome.module.linkcenter.linkage2.ConNorDevPresenter;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

/**
 * 连接设备
 */
public class ConNorDevActivity extends BaseActivity<ConNorDevPresenter> {

    @Bind(R.id.lineLayoutLinkDev)
    LinearLayout mLineLayoutLinkDev;
    @Bind(R.id.lineLayoutLinkWifiDev)
    LinearLayout mLineLayoutLinkWifiDev;
    @Bind(R.id.recyView)
    RecyclerView mRecyclerView;
    @Bind(R.id.frame_linkage)
    FrameLayout mFrameLayoutLinkage;
    @Bind(R.id.txtNorDevNum)
    TextView mTxtNorDevNum;

    /**
     * Each fragment is created on first need and added to frame_linkage once, then hidden and
     * shown again rather than recreated, so one instance serves every device of its kind.
     */
    private SmartButtonMonitorFragment monitorFragment;
    private SmartButtonWifiBulbFragment wifiBulbFragment;
    private SmartButtonSmartSocketFragment smartSocketFragment;

    private DeviceListAdapter deviceAdapter;
    /**
     * Besides choosing the visible views, this value decides what the password dialog's OK button
     * does, so every mode switch below also changes that button.
     */
    private int handleMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init, which uses the recycler and the link rows.
        ButterKnife.bind(this);
        init();
    }

    /**
     * The caller picks the starting screen with mode. init sets up content only for 0, 2 and 3;
     * any other value gets just the list's layout manager and divider.
     */
    public static void launch(Activity context, int mode) {
        Intent intent = new Intent(context, ConNorDevActivity.class);
        intent.putExtra("handleMode", mode);
        context.startActivity(intent);
    }

    private void init() {
        handleMode = getIntent().getIntExtra("handleMode", 0);
        // The presenter is created before any branch below uses it to load data.
        presenter = new ConNorDevPresenter(this, AppState.getInstance().currentDevId);

        setTitleButton(true, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        // Mode 0 keeps the two link rows and loads the local devices. The waiting indicator is
        // dismissed when the presenter calls back through showDeviceList or updateDeviceCount.
        if (handleMode == 0) {
            setTitleText(FunSDK.TS("Select_device"));
            showWaiting();
            presenter.loadNorDevList();
        } else if (handleMode == 2
                || handleMode == 3) {
            showWaiting();
            // 显示已关联的设备列表
            mLineLayoutLinkDev.setVisibility(View.GONE);
            mLineLayoutLinkWifiDev.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            presenter.loadLinkedNorDevList();
            setTitleText(FunSDK.TS("linkcenter_linked_dev_title"));
        }
    }

    /**
     * The first call builds the adapter over devList and wires the listener for the current mode.
     * Later calls only refresh, so the adapter keeps the list from the first call and later
     * arguments are not read.
     */
    public void showDeviceList(List<LinkedNorDevItem> devList) {
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListAdapter(mRecyclerView, devList);
            mRecyclerView.setAdapter(deviceAdapter);
            // Only mode 2 offers the rename, password and delete menu on long press.
            if (handleMode == 2) {
                deviceAdapter.setLongClickListener(new ClipImageAdapter.ItemLongClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        showItemMenu(position);
                    }
                });
            }

            if (handleMode == 3) {
                // 添加联动设备
                deviceAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        LinkedNorDevItem deviceItem = presenter.getLinkedNorDevItem(position);
                        // A null item, or a device whose SN the presenter already holds as a
                        // sub-device, shows the "added" toast instead of opening a second setup.
                        if (deviceItem == null || presenter.containsSubSN(deviceItem.getSN())) {
                            Toast.makeText(ConNorDevActivity.this, FunSDK.TS("linkage_added"), Toast.LENGTH_SHORT).show();
                        } else {
                            showDeviceFragment(deviceItem);
                        }
                    }
                });
            }
        } else {
            deviceAdapter.notifyDataSetChanged();
        }

        dismissWaiting();
    }

    /**
     * These are the arguments common to every linkage fragment. ActionType is fixed at 1, and the
     * socket branch adds Camera on top.
     */
    private Bundle buildArguments(LinkedNorDevItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("SN", item.getSN());
        bundle.putString("DevName", item.getDevName());
        bundle.putInt("DeviceType", item.getDeviceType());
        bundle.putInt("ActionType", 1);
        return bundle;
    }

    /**
     * Picks one of three fragments by device type. For example, type 5 goes to the monitor
     * fragment, 1 to the socket and 2 to the bulb. Any other type, such as 3, leaves fragment
     * null, so nothing is shown and handleMode stays as it was.
     */
    private void showDeviceFragment(LinkedNorDevItem item) {
        LinkageSetDetailsBaseFragment fragment = null;
        String defaultTitle = null;
        int deviceType = item.getDeviceType();
        if (deviceType == 0
                || deviceType == 4
                || deviceType == 5
                || deviceType == 6
                || deviceType == 7
                || deviceType == 9
                || deviceType == 11
                || deviceType == 601) {
            // Monitor
            if (monitorFragment == null) {
                monitorFragment = new SmartButtonMonitorFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_linkage, monitorFragment).commit();
                monitorFragment.setArguments(buildArguments(item));
            } else {
                // A reused fragment gets the new device's arguments through applyBundle only when
                // isSupported reports it is not already set for this SN.
                if (!monitorFragment.isSupported(item.getSN())) {
                    monitorFragment.applyBundle(buildArguments(item));
                }
            }
            fragment = monitorFragment;
            defaultTitle = FunSDK.TS("monitor_dev");
        } else if (deviceType == 1) {
            // SMART SOCKET
            if (smartSocketFragment == null) {
                smartSocketFragment = new SmartButtonSmartSocketFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_linkage, smartSocketFragment).commit();
                Bundle b = buildArguments(item);
                // Only the socket fragment receives the item's Camera value.
                b.putInt("Camera", item.getCamera());
                smartSocketFragment.setArguments(b);
            } else {
                if (!smartSocketFragment.isSupported(item.getSN())) {
                    Bundle b = buildArguments(item);
                    b.putInt("Camera", item.getCamera());
                    smartSocketFragment.applyBundle(b);
                }
            }
            fragment = smartSocketFragment;
            defaultTitle = FunSDK.TS("smart_socket");
        } else if (deviceType == 2) {
            // WIFI BULB
            if (wifiBulbFragment == null) {
                wifiBulbFragment = new SmartButtonWifiBulbFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_linkage, wifiBulbFragment).commit();
                Bundle bundle = buildArguments(item);
                wifiBulbFragment.setArguments(bundle);
            } else {
                if (!wifiBulbFragment.isSupported(item.getSN())) {
                    wifiBulbFragment.applyBundle(buildArguments(item));
                }
            }
            fragment = wifiBulbFragment;
            defaultTitle = FunSDK.TS("smart_bulb");
        }

        if (fragment != null) {
            // A blank or whitespace-only name falls back to the kind's default title. For example,
            // devName "  " trims to empty, so a socket shows the smart_socket text.
            if (TextUtils.isEmpty(item.getDevName())
                    || TextUtils.isEmpty(item.getDevName().trim())) {
                setTitleText(defaultTitle);
            } else {
                setTitleText(item.getDevName());
            }
            // Show is needed because a reused fragment may have been hidden by exitLinkageView.
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            showLinkageView();
        }
    }

    private void showLinkageView() {
        // Mode 4 makes back and the title button call exitLinkageView instead of closing the
        // screen.
        handleMode = 4;
        mFrameLayoutLinkage.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Maps a mode number to a title. Mode 0 gives the bulb title, and any number outside 0 to 4
     * leaves the title unchanged.
     */
    public void setTitleForMode(int mode) {
        switch (mode) {
            case 4:
                setTitleText(FunSDK.TS("normal_model"));
                break;
            case 1:
                setTitleText(FunSDK.TS("Scintillation mode"));
                break;
            case 3:
                setTitleText(FunSDK.TS("Flame mode"));
                break;
            case 2:
                setTitleText(FunSDK.TS("cycle_model"));
                break;
            case 0:
                setTitleText(FunSDK.TS("smart_bulb"));
                break;
        }
    }

    /**
     * setResult is called before finish so the result and data are set when the screen closes.
     */
    public void finishWithResult(int result, Intent data) {
        setResult(result, data);
        finish();
    }

    public void updateDeviceCount(int count) {
        dismissWaiting();
        // can_add_num is used as a format string with the count as its argument; for example, a
        // count of 3 fills its placeholder with 3.
        mTxtNorDevNum.setText(String.format(FunSDK.TS("can_add_num"), count));
    }

    /**
     * handleMode is set to 1 before the visibility check. So a call while the list is already
     * visible still switches the password dialog's OK button to binding.
     */
    private void showLanDevices() {
        handleMode = 1;

        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            return;
        }

        setTitleText(FunSDK.TS("linkcenter_lan_dev_title"));
        // 显示本地设备列表
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListAdapter(mRecyclerView,
                    presenter.getNorDevList());
            mRecyclerView.setAdapter(deviceAdapter);
            deviceAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showPasswordDialog(position);
                }
            });
        }

        mLineLayoutLinkDev.setVisibility(View.GONE);
        mLineLayoutLinkWifiDev.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to the two link rows, hiding both the list and the linkage frame.
     */
    private void resetToSelectMode() {
        setTitleText(FunSDK.TS("Select_device"));
        handleMode = 0;
        mRecyclerView.setVisibility(View.GONE);
        mLineLayoutLinkDev.setVisibility(View.VISIBLE);
        mLineLayoutLinkWifiDev.setVisibility(View.VISIBLE);
        mFrameLayoutLinkage.setVisibility(View.GONE);
    }

    @OnClick({R.id.lineLayoutLinkDev, R.id.lineLayoutLinkWifiDev})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lineLayoutLinkDev:
            case R.id.lineLayoutLinkWifiDev:
                showLanDevices();
                break;

            // title_btn1 is not among the ids bound above, but it is handled like the system back
            // key: the screen closes only when handleBackAction allows it.
            case R.id.title_btn1:
                if (handleBackAction()) {
                    finish();
                }
                break;
        }
    }

    /**
     * The row at this position is reported to the adapter as removed rather than refreshing the
     * whole list. Calls made before any adapter exists are ignored.
     */
    public void onDevStatusChanged(int position) {
        if (deviceAdapter != null) {
            deviceAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Redraws only the row at this position, and does nothing if no adapter has been made yet.
     */
    public void onDevOnlineChanged(int position) {
        if (deviceAdapter != null) {
            deviceAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 长按菜单
     */
    private void showItemMenu(final int position) {
        View layoutView = LayoutInflater.from(this).inflate(
                R.layout.dlg_linkcenter_linkeddev_longclick, null, false);
        // The width comes from the whole display's metrics, not this window's. On a
        // 1080-pixel-wide screen the popup is (int)(1080 × 0.95) = 1026 pixels wide.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        DimPopupWindow popupWindow = new DimPopupWindow(this, layoutView,
                (int)(screenWidth * 0.95),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        // Each menu button acts on the position of the long-pressed row, captured when the menu
        // opened.
        popupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnModifyName:
                        showModifyNameDialog(position);
                        break;

                    case R.id.btnModifyPwd:
                        showPasswordDialog(position);
                        break;

                    case R.id.btnDelete:
                        presenter.unbindLinkedDev(position);
                        break;
                }
            }
        });
    }

    /**
     * The dialog opens with the presenter's current name for the row, and the edited name goes
     * back through sendLinkedDevCommand for the same position.
     */
    private void showModifyNameDialog(final int position) {
        ModifyDlg dlg = new ModifyDlg();
        dlg.setOnModifyListener(new ModifyDlg.OnModifyListener() {
            @Override
            public void onModify(final String devName) {
                presenter.sendLinkedDevCommand(position, devName);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", presenter.getLinkedDevName(position));
        dlg.setArguments(bundle);
        dlg.show(getSupportFragmentManager(), "device");
    }

    /**
     * 输入密码
     */
    public void showPasswordDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View pview = inflater.inflate(R.layout.dialog_pass_err, null);
        dialog.setView(pview);
        dialog.show();
        // The views looked up below come from the layout set on the window here, so those lookups
        // must come after this call.
        Window window = dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_pass_err);
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.layoutRoot);
        ViewUtils.initViewGroup(root);
        dialog.findViewById(R.id.btnDigCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ((TextView) dialog.findViewById(R.id.txtDigTitle)).setText(FunSDK.TS("passEmpty"));
        final EditText passEdit = (EditText) dialog.findViewById(R.id.editInputPass);
        passEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // A password longer than 15 by TimeUtils' measure only gets an error mark on the
                // field; the OK button still accepts it.
                if (TimeUtils.getStringLength(passEdit
                        .getText().toString()) > 15) {
                    passEdit.setError(FunSDK
                            .TS("PassWord_Too_Long_Prompt"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Touching outside does not dismiss the dialog, so it closes only through its buttons or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btnDigOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing in this handler hides the loading indicator again.
                UiHelper.showLoading();

                // Surrounding spaces are trimmed, so " abc " is sent as "abc".
                String pass = passEdit.getText().toString();
                if (pass == null) {
                    pass = "";
                } else {
                    pass = pass.trim();
                }

                // The mode decides the action: 2 changes a linked device's password and 1 binds a
                // local device with it. In any other mode the text is cleared and the dialog
                // closes without a presenter call.
                if (handleMode == 2) {
                    presenter.modifyLinkedDevPassword(position, pass);
                } else if (handleMode == 1) {
                    presenter.bindNorDev(position, pass);
                }

                passEdit.setText("");

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 后退按钮处理
     */
    private boolean handleBackAction() {
        // Returns true when the screen may close. Mode 1 goes back to the selection rows and mode
        // 4 leaves the linkage view, both returning false; every other mode returns true.
        if (handleMode == 1) {
            if (handleMode == 3) {
                return true;
            }
            resetToSelectMode();
            return false;
        } else if (handleMode == 4) {
            exitLinkageView();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides the linkage fragments and returns to the linked list in mode 3.
     */
    private void exitLinkageView() {
        // 灯泡页面
        if (wifiBulbFragment != null && wifiBulbFragment.isVisible()) {
            // A bulb fragment whose getModelType is not 0 only refreshes here. The screen stays in
            // mode 4 with that fragment shown.
            if (wifiBulbFragment.getModelType() != 0) {
                wifiBulbFragment.refreshUi();
                return;
            }
            getSupportFragmentManager().beginTransaction().hide(wifiBulbFragment).commit();
        }
        // showLanDevices runs while the list is hidden, so it makes the list visible and sets a
        // title. Both handleMode and the title are then overwritten with the linked-devices
        // values.
        showLanDevices();
        handleMode = 3;
        setTitleText(FunSDK.TS("linkcenter_linked_dev_title"));
        // The monitor and socket fragments are hidden rather than removed, so showDeviceFragment
        // can show them again later.
        if (monitorFragment != null && monitorFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(monitorFragment).commit();
        }
        if (smartSocketFragment != null && smartSocketFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(smartSocketFragment).commit();
        }
        mFrameLayoutLinkage.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rules; super closes the screen only when
        // handleBackAction allows it.
        if (handleBackAction()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodUtils.fixInputMethodLeak(this);
    }

    @Override
    protected int getLayoutResId() {
        // The returned layout must contain every id bound to this activity, since each binding is
        // required.
        return R.layout.activity_linkcenter_con_nor_dev;
    }
}
