/*
 * Shared screen logic for controlling a socket: an on/off radio pair, a slide ring for timed power
 * changes, and a list of scheduled timings. onCreateView binds the views. User actions then go to
 * LinkSocketBasePresenter, and results come back through public methods such as setSwitchState,
 * setTimings and onTimingResult. Concrete subclasses fill in the abstract hooks that decide what a
 * switch change, a task click, an add or a delete does. The host activity must be a
 * LinkSocketSlideActivity, because many methods cast to it to toggle paging or refresh status.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.dialog.ActionDialog;
import com.mobile.myeye.listener.ViewActionListener;
import com.mobile.myeye.slidering.SlideCallback;
import com.mobile.myeye.slidering.SlideRingView;
import com.mobile.myeye.utils.ViewUtils;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.linkcenter.module.linksocket.presenter.LinkSocketBasePresenter;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketStatus;
import com.smarthome.module.linkcenter.module.linksocket.entity.LinkSocketTiming;
import com.ui.dialog.UiHelper;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class LinkSocketBaseFragment extends BaseFragment<LinkSocketBasePresenter> implements ViewActionListener, SlideCallback {

    @Bind(R.id.socket_control_logo_iv)
    public SlideRingView mSlideRingView;
    @Bind(R.id.socket_control_switch_iv)
    public ImageView mSwitchIV;
    @Bind(R.id.socket_control_logo_tv)
    public TextView mLogoTV;
    @Bind(R.id.socket_control_switch_tv)
    public TextView mSwitchTV;
    @Bind(R.id.socket_control_background_rl)
    public RelativeLayout mBackgroundRL;
    @Bind(R.id.socket_control_switch_on_rb)
    public RadioButton mOnRB;
    @Bind(R.id.socket_control_switch_off_rb)
    public RadioButton mOffRB;
    @Bind(R.id.socket_control_switch_rg)
    public RadioGroup mSwitchRadioGroup;
    @Bind(R.id.socket_task_lv)
    public ListView mTaskLV;
    @Bind(R.id.add_iv)
    public ImageView mAddIV;
    /**
     * Keeps the on and off buttons together so updateRadioColors can recolour them as a group.
     */
    protected RadioButton[] radioButtons;
    protected LinkSocketTimingAdapter taskAdapter;
    /**
     * Starts empty and is replaced wholesale by onTimingResult, so a reference to it held
     * elsewhere can go stale.
     */
    protected List<LinkSocketTiming> timingList = new ArrayList<>();
    protected LinkSocketStatus socketStatus = new LinkSocketStatus();
    private FragmentHandler handler;
    private ActionDialog deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must run before initViews, which dereferences the bound buttons, list and ring
        // right away.
        View view = onCreateView2(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initHandler();
        initViews(view);
        return view;
    }

    private void initHandler() {
        handler = new FragmentHandler(this);
    }

    private void initViews(View rootView) {
        radioButtons = new RadioButton[]{mOnRB, mOffRB};
        ViewUtils.initViewGroup(mSwitchRadioGroup);
        mOnRB.setOnClickListener(this);
        mOffRB.setOnClickListener(this);
        mAddIV.setOnClickListener(this);

        // Looks up the same ID that binding already filled, so this reassignment yields the same
        // ring view.
        mSlideRingView = (SlideRingView) rootView.findViewById(R.id.socket_control_logo_iv);
        mSlideRingView.setOnSlidRingResultListener(this);
        // Sets the ring's full circle to 30 × 60 = 1800 of its time units.
        mSlideRingView.setCircleTotalTimes(30 * 60);
        // Casts the host activity, which throws ClassCastException if the fragment is hosted
        // anywhere other than LinkSocketSlideActivity.
        mSlideRingView.setTextDensity(((LinkSocketSlideActivity) getHostActivity()).textDensity);
        mSlideRingView.setOnCountdownListener(this);
        mSlideRingView.setOnClickListener(this);
        mSlideRingView.setShowCircle(true);

        // The adapter starts with a null list. initTimingList, which runs last, is where a
        // subclass supplies the first entries.
        taskAdapter = new LinkSocketTimingAdapter(getHostActivity(), null);
        mTaskLV.setAdapter(taskAdapter);
        mTaskLV.setOnItemClickListener(itemClickListener);
        mTaskLV.setOnItemLongClickListener(itemLongClickListener);
        initTimingList();
    }

    /**
     * Receives view IDs, not indices. The on and off cases act only when checkPowerState returns
     * false for the chosen state; otherwise the tap changes nothing. When they do act, the colours
     * change first, then the subclass hook runs, then the presenter command is sent. Tapping the
     * ring calls toggleSwitch(false).
     */
    @Override
    public void onIndexChanged(int i) {
        switch (i) {
            case R.id.socket_control_switch_on_rb:
                if (!presenter.checkPowerState(true)) {
                    updateRadioColors(i);
                    onSwitchChanged(true);
                    presenter.setPowerIfReady(true);
                }
                break;
            case R.id.socket_control_switch_off_rb:
                if (!presenter.checkPowerState(false)) {
                    updateRadioColors(i);
                    onSwitchChanged(false);
                    presenter.setPowerIfReady(false);
                }
                break;
            case R.id.add_iv:
                onAddClicked();
                break;
            case R.id.socket_control_logo_iv:
                toggleSwitch(false);
                break;
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onTaskClick(position);
        }
    };

    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // A new dialog is built on every long press, and the last one is kept in deleteDialog.
            // Returning true consumes the press, so the item click does not fire as well.
            deleteDialog = createDeleteDialog(position);
            deleteDialog.setTitleText(FunSDK.TS("deleteTask"));
            deleteDialog.show();
            return true;
        }
    };

    ActionDialog createDeleteDialog(int position) {
        final ActionDialog dialog = new ActionDialog(getHostActivity());
        dialog.setPositiveButton(FunSDK.TS("ok"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when the dialog has a title, which the long-click listener sets
                // right after creating it. The message is shown before deleteTask starts the
                // removal.
                if (dialog.getTitle() != null) {
                    showMessageAndDismiss(FunSDK.TS("socket_loading"));
                    deleteTask(position);
                    dialog.dismiss();
                }
            }
        });
        dialog.setNegativeButton(FunSDK.TS("cancel"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelableOutside(true);
        return dialog;
    }

    /**
     * Reflects a state reported from outside: it checks the button, recolours, and tells the
     * subclass. Unlike onIndexChanged, it sends nothing to the presenter, so it cannot echo a
     * command back.
     */
    public void setSwitchState(boolean isOn) {
        if (isOn) {
            mOnRB.setChecked(true);
            updateRadioColors(mOnRB.getId());
        } else {
            mOffRB.setChecked(true);
            updateRadioColors(mOffRB.getId());
        }
        onSwitchChanged(isOn);
    }

    private void updateRadioColors(int id) {
        // The button whose ID matches turns red and the other turns white. An unmatched ID leaves
        // both white.
        for (int i = 0; i < radioButtons.length; i++) {
            if (radioButtons[i].getId() == id) {
                radioButtons[i].setTextColor(getResources().getColor(R.color.socket_logo_red));
            } else {
                radioButtons[i].setTextColor(Color.WHITE);
            }
        }
    }

    public void onTaskEdit(int position) {
        editTask(position);
    }

    public void startCountdown() {
        mSlideRingView.startCountdown();
    }

    public void pauseCountdown() {
        mSlideRingView.pauseCountdown();
    }

    /**
     * Only asks the host activity to refresh its power status; paging is not touched here.
     */
    public void lockActivityPaging() {
        ((LinkSocketSlideActivity) getHostActivity()).refreshPowerStatus();
    }

    public void unlockActivityPaging() {
        ((LinkSocketSlideActivity) getHostActivity()).refreshUsbStatus();
    }

    public void saveTiming(LinkSocketTiming timing) {
        presenter.buildTimingStatus(timing);
    }

    public void onTimingResult(List<LinkSocketTiming> timingList, boolean isSuccess, boolean isDelete) {
        // The waiting indicator is dismissed before the host check, so it goes away even when the
        // fragment is detached and the rest is skipped.
        dismissWaiting();
        if (getHostActivity() == null) return;
        // Delete results show a save toast, while add and edit results go to setTaskSwitch with
        // the success flag. For example, isSuccess false with isDelete false calls
        // setTaskSwitch(false) and shows no toast.
        if (isSuccess) {
            if (isDelete) {
                Toast.makeText(getHostActivity(), FunSDK.TS("save_s"), Toast.LENGTH_SHORT).show();
            } else {
                ((LinkSocketSlideActivity) getHostActivity()).setTaskSwitch(isSuccess);
            }
        } else {
            if (isDelete) {
                Toast.makeText(getHostActivity(), FunSDK.TS("save_f"), Toast.LENGTH_SHORT).show();
            } else {
                ((LinkSocketSlideActivity) getHostActivity()).setTaskSwitch(isSuccess);
            }
        }
        // The list is replaced and pushed to the adapter whether or not the call succeeded.
        this.timingList = timingList;
        taskAdapter.setTimingList(this.timingList);
    }

    public void setTimings(List<LinkSocketTiming> list) {
        refreshTimings(list);
    }

    public void togglePower() {
        presenter.togglePower();
    }

    public void openTimingPage() {
        ((LinkSocketSlideActivity) getHostActivity()).reloadStatus();
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onProgress(double breadth) {

    }

    /**
     * When the ring finishes, view-pager paging is turned off; onSlide turns it back on.
     */
    @Override
    public void onFinish() {
        ((LinkSocketSlideActivity) getHostActivity()).viewPager.setPagingEnabled(false);
    }

    @Override
    public void onEnd() {

    }

    /**
     * A slide re-enables paging, shows a cancelable loading indicator, and asks the presenter to
     * turn power on with the slid status value.
     */
    @Override
    public void onSlide(View view, int status) {
        ((LinkSocketSlideActivity) getHostActivity()).viewPager.setPagingEnabled(true);
        UiHelper.setDialogCancelable(true);
        UiHelper.showLoading();
        presenter.setPowerWithDelay(true, status);
    }

    @Override
    public void onItemClick2(View view, int position) {
        // Position 0 or below posts message 1000 instead of toggling directly, so togglePower runs
        // later on the handler's looper.
        if (position <= 0) {
            handler.sendEmptyMessage(1000);
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. If the fragment has been
     * collected, message 1000 is dropped. Because onCreateView creates it, it runs on the looper
     * of that thread.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<LinkSocketBaseFragment> fragmentRef;

        public FragmentHandler(LinkSocketBaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    if (fragmentRef.get() != null) {
                        fragmentRef.get().togglePower();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All of these hooks except initData, updateStatus2 and updateTiming are called from this
     * class.
     */
    abstract protected void onTaskClick(int position);

    abstract protected void deleteTask(int position);

    abstract protected void editTask(int position);

    abstract protected void initTimingList();

    abstract protected void onSwitchChanged(boolean isOn);

    abstract protected void onAddClicked();

    abstract protected void initData();

    abstract protected void toggleSwitch(boolean pause);

    abstract protected void refreshTimings(List<LinkSocketTiming> list);

    abstract protected void updateStatus2(LinkSocketStatus status, List<LinkSocketStatus> list);

    abstract protected void updateTiming(int index, LinkSocketTiming timing);
}
