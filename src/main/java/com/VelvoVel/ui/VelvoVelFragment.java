/*
 * Shows the user's devices in a grid that can be reordered by dragging and refreshed by pulling
 * down. Taps, switch toggles, renames, deletes and password changes are passed on to a
 * VelvoVelPresenter, and openMonitor starts the activity that matches a device's mode. The devices
 * list is taken from the presenter once in initData; drags reorder it in place and DeviceSorter
 * saves the new order. Row views are found by tags of the form "prefix:devId", so updates only
 * reach rows that are currently laid out. Delayed work runs through a MessageHandler using codes
 * 2000 to 2003, and a broadcast receiver lets other screens ask for a device to be reclassified.
 */
package com.VelvoVel.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.VelvoVel.presenter.VelvoVelPresenter;
import com.VelvoVel.util.DeviceModes;
import com.VelvoVel.widget.DimPopupWindow;
import com.codec.DataDecoder;
import com.garmetix.ui.FishMonitorActivity;
import com.lib.FunSDK;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.myeye.activity.DevSelectActivity;
import com.mobile.myeye.activity.HelpGuideActivity;
import com.mobile.myeye.activity.MyEyeMainActivity;
import com.mobile.myeye.activity.PersonalCenterActivity;
import com.mobile.myeye.activity.SocketSlideActivity;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.config2.DeviceSorter;
import com.mobile.myeye.dialog.ConfirmDialog2;
import com.mobile.myeye.dialog.ModifyDlg;
import com.mobile.myeye.utils.PrefsHelper;
import com.mobile.myeye.utils.TimeUtils;
import com.mobile.myeye.utils.TitleBarUtils;
import com.mobile.myeye.utils.ViewUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import com.smarthome.base.BaseFragment;
import com.smarthome.listener.IndexListener;
import com.smarthome.module.ManySocket.ui.ManySocketActivity;
import com.smarthome.module.linkcenter.activity.LinkCenterDeviceListActivity;
import com.smarthome.module.scenelamp.SmartLightControlActivity;
import com.smarthome.widget.DragGridView;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Is the grid's own change listener (drag start, move, end) and the swipe layout's refresh
 * listener.
 */
public class VelvoVelFragment extends BaseFragment<VelvoVelPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        DragGridView.OnChangeListener {

    @Bind(R.id.title_btn1)
    ImageButton mImgUser;
    @Bind(R.id.title_btn5)
    ImageButton mImgAdd;
    @Bind(R.id.title_name)
    TextView mTxtTitleName;

    //视图组件
    private FragmentViews views = new FragmentViews();
    /**
     * Read from preferences in initData and set to false once the help guide has been scheduled,
     * so the guide shows only on the first run.
     */
    private boolean firstStart;
    /**
     * Position where the current drag began, recorded in onDragStart and compared in onDragEnd to
     * tell whether anything moved.
     */
    private int dragFromPosition;
    /**
     * Becomes null in onDestroy, so lifecycle methods that run after that point would have no
     * handler.
     */
    private MessageHandler handler;
    /**
     * The same list the adapter was built with, so reordering or changing entries here changes
     * what the grid shows once notifyDataSetChanged is called.
     */
    public List<SDBDeviceInfo> devices;

    /**
     * Maps a device mode, as passed to openMonitor, to the activity that opens for it. Modes not
     * in the map fall back to the camera live view (FishMonitorActivity).
     */
    private android.support.v4.util.ArrayMap<Integer, Class<?>> activityMap;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound and rootView assigned before initData, because initViews and
        // initAdapter look up views through both.
        rootView = inflater.inflate(R.layout.fragment_device_list, container,
                false);
        ButterKnife.bind(this, rootView);
        initData();

        return rootView;
    }

    @Override
    public void onResume() {
        // Removing before sending keeps only one pending refresh (code 2000), so repeated resumes
        // do not stack refreshes of lamps and sockets.
        refreshAdapter();
        handler.removeMessages(2000);
        handler.sendEmptyMessageDelayed(2000, 2000);

        // In connect mode 3 the add button is hidden and drag reordering is turned off; any other
        // mode enables both.
        mImgAdd.setVisibility(AppState.getInstance().getConnectMode() == 3 ? View.GONE : View.VISIBLE);
        views.mGridView.setExChangeEnable(AppState.getInstance().getConnectMode() == 3 ? false : true);
        AppState.getInstance().modeChanged = false;


        if (DeviceModes.isModeTwo()) {
            String str = FunSDK.TS("local_login_prompt");
            SpannableString style = new SpannableString(str);
            // The span runs from the first "(" to the end and shrinks that text to 80%. For
            // "AB(CD)" it covers indices 2 to 6. If there is no "(", split returns the whole
            // string, so the span starts at the end and is empty.
            style.setSpan(new RelativeSizeSpan(0.8f),
                    str.split("\\(")[0].length(),
                    str.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTxtTitleName.setText(style);
        } else {
            mTxtTitleName.setText(FunSDK.TS("Device_List"));
        }

        super.onResume();
    }


    /**
     * Keys are the devMode values that openMonitor receives. put replaces any earlier entry for
     * the same key.
     */
    private void initActivityMap() {
        activityMap = new android.support.v4.util.ArrayMap<>();

        activityMap.put(0, FishMonitorActivity.class);
        activityMap.put(4, FishMonitorActivity.class);
        activityMap.put(5, FishMonitorActivity.class);
        activityMap.put(6, FishMonitorActivity.class);
        activityMap.put(9, FishMonitorActivity.class);
        activityMap.put(11, FishMonitorActivity.class);
        activityMap.put(8, FishMonitorActivity.class);
        activityMap.put(1, SocketSlideActivity.class);
        activityMap.put(3, SocketSlideActivity.class);
        activityMap.put(2, SmartLightControlActivity.class);
        activityMap.put(14, LinkCenterDeviceListActivity.class);
        activityMap.put(16, ManySocketActivity.class);
        activityMap.put(19, LinkCenterDeviceListActivity.class);
        activityMap.put(10, FishMonitorActivity.class);
        activityMap.put(9, FishMonitorActivity.class);
        activityMap.put(17, FishMonitorActivity.class);
        activityMap.put(24, FishMonitorActivity.class);

    }

    /**
     * The grid reports -1 as its hidden position when no item is being dragged, so any other value
     * means a drag is in progress.
     */
    public boolean isDragging() {
        if (views == null || views.mGridView == null) {
            return false;
        }

        if (views.mGridView.getHidePosition() != -1) {
            return true;
        }

        return false;
    }

    //初始化数据
    private void initData() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter filter = new IntentFilter("com.mobile.myeye.update_device");
        getActivity().registerReceiver(updateReceiver, filter);

        presenter = new VelvoVelPresenter(this);
        // The presenter has to exist before the adapter and listeners are set up, because they
        // call into it.
        devices = presenter.getDevList();

        handler = new MessageHandler(this);

        initActivityMap();

        // Defaults to true, so a fresh install shows the help guide once the title bar is laid
        // out.
        firstStart = PrefsHelper.getInstance(getActivity()).
                getBoolean(" help_first_start_device_ fragment", true);
        initViews();
        initAdapter();

        // In mode one with at least one device, a loading dialog that cannot be dismissed by the
        // user is shown; message 2002 closes it after 3 seconds.
        if (DeviceModes.isModeOne() && devices != null && devices.size() > 0) {
            UiHelper.setDialogCancelable(false);
            UiHelper.setDialogMessage(FunSDK.TS("Waiting2"));
            UiHelper.showLoading();
            handler.sendEmptyMessageDelayed(2002, 3000);
        }
    }

    private void initViews() {
        setViewTitle(rootView, FunSDK.TS("Device_List"));
        TitleBarUtils.setTitleBarButtonWithView(getActivity(), rootView, 0);

        views.mGridView = (DragGridView) rootView.findViewById(R.id.main_gv);
        views.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.dev_list_sr_layout);
        views.refreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        views.refreshLayout.setOnRefreshListener(this);

        // 其他的标题
        mImgUser.setPadding(TimeUtils.dp2px(getActivity(), 8), 1, 1, 1);
        mImgUser.setImageResource(R.drawable.devicelist_user_normal);

        mImgAdd.setImageResource(R.drawable.fragmentdevicelist_add_sel);
        mImgAdd.setPadding(1, 1, TimeUtils.dp2px(getActivity(), 8), 1);

        mImgUser.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);

        views.noDeviceLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_no_device_guide_layout);
        views.noDeviceLayout.setOnClickListener(this);

        // Waits for layout so that mImgAdd has a position on screen when the help guide measures
        // it. The listener removes itself once it is no longer needed.
        mImgAdd.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (firstStart) {
                            // In connect mode 3 the add button is hidden, so the listener stays
                            // registered and checks again on a later layout pass.
                            if (AppState.getInstance().getConnectMode() != 3) {
                                firstStart = false;
                                handler.sendEmptyMessageDelayed(2003, 500);
                                PrefsHelper.getInstance(getActivity()).
                                        putBoolean(" help_first_start_device_ fragment", false);
                                // 移除监听
                                mImgAdd.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                        } else {
                            // Not the first start, so the listener is removed right away on the
                            // first layout.
                            mImgAdd.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Passes screen coordinates to HelpGuideActivity: the add button's location and a device
     * location used as an anchor.
     */
    private void showHelpGuide() {
        int[] location = new int[2];
        mImgAdd.getLocationOnScreen(location);

        int[] deviceLoc = new int[2];

        // getChildAt counts only the children currently on screen, so index 4 is the fifth visible
        // cell.
        if (views.mGridView.getCount() >= 5) {
            Rect childBounds = new Rect();
            views.mGridView.getChildAt(4)
                    .getGlobalVisibleRect(childBounds);

            deviceLoc[0] = childBounds.left;
            deviceLoc[1] = childBounds.top;
        } else {
            // With fewer than five devices only a y offset is sent: 305 dp converted to pixels and
            // rounded. At density 2.0 this gives 305 × 2 + 0.5 = 610.5, which truncates to 610,
            // and x stays 0.
            deviceLoc[1] = (int) (305 * getResources().getDisplayMetrics().density + 0.5f);
        }

        Intent intent = new Intent(activity, HelpGuideActivity.class);
        intent.putExtra("className", 2);
        intent.putExtra("location", location);
        intent.putExtra("deviceLoc", deviceLoc);
        startActivity(intent);
    }

    /**
     * The adapter shares the devices list, and DeviceItemTypeProvider chooses a layout for each
     * row.
     */
    private void initAdapter() {
        views.adapter = new DeviceGridAdapter(getActivity(), devices,
                new DeviceItemTypeProvider(), views.mGridView);

        views.adapter.setOnItemLongPressListener(new DeviceGridAdapter.OnItemLongPressListener() {
            @Override
            public void onItemLongPress(int position) {
                showLongClickMenu(position);
            }
        });

        views.adapter.setOnItemMovedListener(new DeviceGridAdapter.OnItemMovedListener() {
            @Override
            public void onItemMoved(int position, int outlet) {
                presenter.switchManySocket(position, outlet);
            }
        });

        views.adapter.setIndexListener(new IndexListener() {
            @Override
            public void onIndexSelected(int index) {
                // When toggleDevice returns false, the switch acts as a normal item click, going
                // through the delete, login and offline handling in onItemClick. The view passed
                // in is looked up by tag and may be null if the row is not on screen.
                if (!presenter.toggleDevice(index)) {

                    views.mGridView.performItemClick(
                            findViewByTag("device_switch:" + DataDecoder.bytesToString(devices.get(index).st_0_Devmac)),
                            index, views.adapter.getItemId(index));
                }
            }
        });

        views.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes devices directly, which relies on the adapter showing the list
                // in the same order.
                SDBDeviceInfo info = devices.get(position);
                String devId = DataDecoder.bytesToString(info.st_0_Devmac);
                // 删除标记显示时，点击item先隐藏删除标记
                View delete = findViewByTag("device_delete:" + devId);
                // A tap while the delete marker is showing only hides the marker and clears
                // isDelete; it does not log in.
                if (delete != null && info.isDelete) {
                    info.isDelete = false;
                    delete.setVisibility(View.INVISIBLE);
                } else {
                    // Online devices go to login. Offline devices get a state refresh from the
                    // presenter and a "not online" toast.
                    if (info.isOnline) {
                        presenter.loginDevice(position);
                    } else {
                        presenter.refreshDevState(position);
                        Toast.makeText(getActivity(),
                                FunSDK.TS("Device_not_online"),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        views.mGridView.setAdapter(views.adapter);
        views.mGridView.setOnChangeListener(this);
        views.mGridView.setEmptyView(rootView.findViewById(R.id.fragment_no_device_guide_layout));
    }

    /**
     * 二次确认删除
     *
     * @param position
     */
    private void confirmDelete(final int position) {

        // The delete only happens when the user confirms; no listener is passed for the second
        // button.
        ConfirmDialog2.showConfirm(getActivity(), FunSDK.TS("sure_delete_device"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteDevice(position);
            }
        }, null);

    }

    /**
     * Fills the dialog with the current name, and the presenter renames the device only when the
     * dialog reports a new name.
     */
    private void showModifyDialog(final int position) {
        SDBDeviceInfo info = devices.get(position);
        ModifyDlg dlg = new ModifyDlg();
        dlg.setOnModifyListener(new ModifyDlg.OnModifyListener() {
            @Override
            public void onModify(String newName) {
                presenter.renameDevice(position, newName);
            }
        });
        Bundle args = new Bundle();
        args.putString("deviceName", info.getDeviceName());
        dlg.setArguments(args);
        dlg.show(getChildFragmentManager(), "device");
    }

    /**
     * Copies the device id, decoded from st_0_Devmac, to the clipboard as plain text.
     */
    private void copyDeviceId(int position) {
        String encDevId = DataDecoder.bytesToString(devices.get(position).st_0_Devmac);
        // An empty decoded id is reported as a failed copy without touching the clipboard.
        if (TextUtils.isEmpty(encDevId)) {
            Toast.makeText(getActivity(), FunSDK.TS("copy_failed"), Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("devId", encDevId));
            // Success is judged by whether the clipboard now holds a clip after setPrimaryClip.
            if (cmb.hasPrimaryClip()) {
                Toast.makeText(getActivity(), FunSDK.TS("copy_succeed"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), FunSDK.TS("copy_failed"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Always returns true. The popup is 96% of the screen width as reported by MyEyeMainActivity,
     * so this fragment must be hosted by that activity or the cast fails.
     */
    public boolean showLongClickMenu(final int position) {
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.devicelist_longclick, null, false);
        DimPopupWindow popupWindow = new DimPopupWindow(getActivity(),
                rootView,
                (int) (((MyEyeMainActivity) getActivity()).screenWidth * 0.96),
                WindowManager.LayoutParams.WRAP_CONTENT,
                false);

        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        popupWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.modify:
                        showModifyDialog(position);
                        break;
                    case R.id.delete:
                        confirmDelete(position);
                        break;
                    case R.id.copySNBtn:
                        copyDeviceId(position);
                        break;
                    default:
                        break;
                }

            }
        });
        // However the menu closes, the row's isDelete flag is cleared and the grid is redrawn,
        // which hides any delete marker that was showing.
        popupWindow.setDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ((SDBDeviceInfo) views.adapter.getItem(position)).isDelete = false;
                views.adapter.notifyDataSetChanged();
            }
        });

        return true;
    }

    // 点击事件
    @Override
    public void onIndexChanged(int index) {
        // Chooses the action from the id it receives: the user button opens the personal center,
        // the add button opens device selection, and the no-device layout does nothing.
        Intent intent;
        switch (index) {
            case R.id.title_btn1:
                intent = new Intent(getActivity(),
                        PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.title_btn5:
                intent = new Intent(getActivity(),
                        DevSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_no_device_guide_layout:
                break;
        }
    }

    /**
     * 弹出密码输入框
     *
     * @param position
     */
    public void showPasswordDialog(final int position) {

        // The dialog is shown before setContentView because the window has to exist first.
        // setContentView then replaces the inflated view, so every findViewById below finds views
        // in that new content.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pass_err, null);
        dialog.setView(view);
        dialog.show();

        dialog.getWindow().setContentView(R.layout.dialog_pass_err);

        final ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.layoutRoot);
        ViewUtils.initViewGroup(vg);

        dialog.findViewById(R.id.btnDigCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 密码输入框
        final EditText passInput = (EditText) dialog.findViewById(R.id.editInputPass);
        passInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 密码长度超过15时提示
                if (TimeUtils.getStringLength(passInput.getText().toString()) > 15) {
                    // The error only warns once the length measured by TimeUtils.getStringLength
                    // goes above 15; it does not stop the user from submitting.
                    passInput.setError(FunSDK
                            .TS("PassWord_Too_Long_Prompt"));
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btnDigOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A loading indicator is shown before the presenter call. The password is trimmed
                // and sent as an empty string if there is none, then the field is cleared and the
                // dialog closed.
                UiHelper.showLoading();
                String passwordStr = passInput.getText().toString();
                if (passwordStr == null)
                    passwordStr = "";
                passwordStr = passwordStr.trim();

                presenter.changePassword(position, passwordStr);

                passInput.setText("");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Returns null when the grid is not set up, or when no row currently laid out carries the tag,
     * so callers must handle null.
     */
    private View findViewByTag(Object tag) {
        if (views.mGridView != null) {
            return views.mGridView.findViewWithTag(tag);
        }
        return null;
    }

    /**
     * Pull-to-refresh passes the request to the presenter. The spinner stops only when
     * finishRefreshDelayed posts message 2001.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    public void finishRefresh() {
    }

    @Override
    public void onDragStart(int position) {
        // Indexes past the last device are ignored.
        if (position > devices.size() - 1) return;

        dragFromPosition = position;
        // Swipe-to-refresh is turned off during a drag so vertical drag movement does not start a
        // refresh.
        views.refreshLayout.setEnabled(false);
    }

    /**
     * Moves one device from origin to dest by swapping it with each neighbour in turn. For
     * [A,B,C,D] with origin 1 and dest 3: swap(1,2) gives [A,C,B,D], then swap(2,3) gives
     * [A,C,D,B]. The items in between shift one place toward origin.
     */
    @Override
    public void onItemMoved(int origin, int dest) {
        if (origin > devices.size() - 1) return;
        if (dest > devices.size() - 1) return;

        SDBDeviceInfo moved = devices.get(origin);
        if (origin < dest)   //origin is smaller than dest

        {
            for (int i = origin; i < dest; i++)
                Collections.swap(devices, i, i + 1);
        } else if (origin > dest)   //origin is bigger than dest

        {
            for (int i = origin; i > dest; i--)
                Collections.swap(devices, i, i - 1);
        }

        devices.set(dest, moved);
        views.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDragEnd(int position) {
        // Refresh is turned back on before the bounds checks, so it is restored even when the drop
        // position is out of range.
        views.refreshLayout.setEnabled(true);
        // A negative position is rejected here, as well as one past the end of the list.
        if (position < 0 || position > devices.size() - 1) return;
        if (dragFromPosition > devices.size() - 1) return;

        // Only a real move clears the moved row's delete marker and saves the order of the
        // positions between start and end.
        if (dragFromPosition != position) {
            String devId = DataDecoder.bytesToString(devices.get(position).st_0_Devmac);
            View delete = findViewByTag("device_delete:" + devId);
            if (delete != null) {
                devices.get(position).isDelete = false;
                delete.setVisibility(View.INVISIBLE);
            }

            DeviceSorter.saveIndexRange(getActivity(), devices, dragFromPosition, position);
        }
    }

    /**
     * Modes that have no entry in activityMap fall back to FishMonitorActivity.
     */
    public void openMonitor(int index, int devMode) {
        // Unknown modes open the camera live view.
        Class<?> monitorClass = activityMap.get(devMode);
        if (monitorClass == null) monitorClass = FishMonitorActivity.class;

        Intent intent = new Intent(getActivity(), monitorClass);
        // The shared AppState is filled before the activity starts, so the new screen can read the
        // selected device and its mode from it.
        AppState.getInstance().connectType = 0;
        AppState.getInstance().devNumber = devMode;
        AppState.getInstance().currentDevId = DataDecoder.bytesToString(devices
                .get(index).st_0_Devmac);
        AppState.getInstance().setSelectedDevice(devices.get(index));
        // Started from the host activity, so the result goes to the activity's onActivityResult
        // and not to this fragment's.
        getActivity().startActivityForResult(intent, 0);

    }

    /**
     * Redraws the grid, then broadcasts on the same action this fragment listens to, carrying the
     * device id.
     */
    public void sendUpdateBroadcast(String devId) {
        refreshAdapter();

        Intent intent = new Intent("com.mobile.myeye.update_device");
        intent.putExtra("device_sn", devId);

        // Flag 1 is ignored by this fragment's own receiver, which reacts only to flag 0, so its
        // own broadcast does not trigger a reclassify.
        intent.putExtra("device_update_flag", 1);
        getActivity().sendBroadcast(intent);
    }

    public void refreshAdapter() {
        views.adapter.notifyDataSetChanged();
    }

    /**
     * Stops the refresh spinner half a second later through message 2001. Any earlier pending stop
     * is removed first so that only one remains.
     */
    public void finishRefreshDelayed() {
        handler.removeMessages(2001);
        handler.sendEmptyMessageDelayed(2001, 500);
    }

    /**
     * Updates only the row views currently on screen for this device, found by tags built from its
     * decoded id. Views for rows that are off screen come back null.
     */
    public void updateDeviceItem(int index, SDBDeviceInfo devInfo) {
        String devId = DataDecoder.bytesToString(devInfo.st_0_Devmac);

        TextView  deviceName = (TextView) findViewByTag("device_name:" + devId);

        // Type 16 devices have three checked positions (left, middle, right). Every other type is
        // updated through the switch, state and delete views.
        if (devInfo.st_7_nType == 16)
            bindCheckedViews(devInfo, devId);
        else
            bindSwitchViews(devInfo, index, devId);

        if (deviceName != null) deviceName.setText(DataDecoder.bytesToString(devInfo.st_1_Devname));
    }

    /**
     * The tagged views may be null and are passed to the adapter as they are.
     */
    private void bindSwitchViews(SDBDeviceInfo devInfo, int position, String devId) {
        ImageView  deviceSwitch = (ImageView) findViewByTag("device_switch:" + devId);
        ImageView  deviceState = (ImageView) findViewByTag("device_state:" + devId);
        ImageView  deviceDelete = (ImageView) findViewByTag("device_delete:" + devId);
        views.adapter.updateSwitchViews(devInfo, position,
                deviceSwitch, deviceState, deviceDelete);
    }

    /**
     * All five views are looked up by tag and may be null when the row is not laid out.
     */
    private void bindCheckedViews(SDBDeviceInfo devInfo, String devId) {
        CheckedTextView left = (CheckedTextView) findViewByTag("device_left:" + devId);
        CheckedTextView middle = (CheckedTextView) findViewByTag("device_middle:" + devId);
        CheckedTextView right = (CheckedTextView) findViewByTag("device_right:" + devId);

        ImageView  deviceState = (ImageView) findViewByTag("device_state:" + devId);
        ImageView  deviceDelete = (ImageView) findViewByTag("device_delete:" + devId);
        views.adapter.updateCheckedViews(devInfo, left, middle, right, deviceState, deviceDelete);
    }

    /**
     * Listens on the update action registered in initData. It reads the flag with a default of -1,
     * so broadcasts without a flag are ignored.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("device_update_flag", -1);
            if (flag == 0) {
                String devId = intent.getStringExtra("device_sn");
                presenter.classifyDevice(devId);
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Stops the periodic refresh and any pending spinner stop while the fragment is not
        // visible. Messages 2002 and 2003 stay queued.
        handler.removeMessages(2000);
        handler.removeMessages(2001);
    }

    /**
     * Unregisters the receiver registered in initData. It then clears the handler's weak reference
     * so that any message still queued returns early without touching the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null)
            getActivity().unregisterReceiver(updateReceiver);

        if (handler != null) {
            if (handler.fragmentRef != null) {
                handler.fragmentRef.clear();
            }
            handler = null;
        }
    }

    /**
     * Holds the grid, its adapter, the swipe layout and the empty-state layout, which are set up
     * in initViews and initAdapter.
     */
    class FragmentViews {
        DeviceGridAdapter adapter;
        DragGridView  mGridView;
        SwipeRefreshLayout  refreshLayout;
        RelativeLayout  noDeviceLayout;
    }

    /**
     * Static and holding the fragment only through a WeakReference, so queued delayed messages do
     * not keep the fragment alive.
     */
    private static class MessageHandler extends Handler {
        WeakReference<VelvoVelFragment> fragmentRef;
        public MessageHandler(VelvoVelFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the fragment has been collected or onDestroy has cleared the
            // reference.
            if (fragmentRef.get() == null) return;

            switch (msg.what) {
                // 2000 refreshes scene lamps, power sockets and many-sockets; 2001 stops the
                // refresh spinner; 2003 shows the help guide; 2002 closes the loading dialog.
                case 2000:
                    fragmentRef.get().presenter.refreshSceneLamps();
                    fragmentRef.get().presenter.refreshPowerSockets();
                    fragmentRef.get().presenter.refreshManySockets();
                    break;
                case 2001:
                    fragmentRef.get().views.refreshLayout.setRefreshing(false);
                    break;

                case 2003:
                    fragmentRef.get().showHelpGuide();
                    break;
                case 2002:
                    UiHelper.dismissLoading();
                    break;

                default:
                    break;

            }

        }
    }
}
