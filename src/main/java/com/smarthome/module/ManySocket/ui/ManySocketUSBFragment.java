/*
 * Controls the USB outlet of a multi-socket device: a slide ring for a countdown delay, four mode
 * buttons (on, off, timing, sensor) and a list of timing tasks. onIndexChanged receives the ids of
 * the background, the mode buttons and the add icon and turns them into ManySocketUsbPresenter
 * calls. Ring drags reach onSlide, and a countdown that hits zero posts message 1000 to a
 * weak-referenced handler, which calls finishUsbDelay. The public methods setSocketState,
 * showTaskList, refreshTaskList, showCountdown and stopRingAnimation update the views from
 * outside. onCreateView2 binds views before creating the handler and presenter and wiring
 * listeners. onDestroyView unbinds the views and drops the adapter.
 */
package com.smarthome.module.ManySocket.ui;

import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.FunSDK;
import com.mobile.myeye.dialog.ActionDialog;
import com.mobile.myeye.listener.ViewActionListener;
import com.mobile.myeye.slidering.SlideCallback;
import com.mobile.myeye.slidering.SlideRingView;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.smarthome.module.ManySocket.presenter2.ManySocketUsbPresenter;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ManySocketUSBFragment extends BaseFragment<ManySocketUsbPresenter> implements
        ViewActionListener, SlideCallback {

    @Bind(R.id.socket_control_background_rl)
    public RelativeLayout mBackgroundRL;
    @Bind(R.id.socket_control_logo_tv)
    TextView mSocketControlLogo;
    @Bind(R.id.socket_control_switch_on_rb)
    RadioButton mOnRb;
    @Bind(R.id.socket_control_switch_off_rb)
    RadioButton mOffRb;
    @Bind(R.id.socket_control_switch_timing_rb)
    RadioButton mTiming;
    @Bind(R.id.socket_control_switch_sensor_rb)
    RadioButton mAuto;
    @Bind(R.id.socket_usb_task_lv)
    ListView mSocketUsbTaskLv;
    @Bind(R.id.add_iv)
    ImageView mAddIv;
    @Bind(R.id.socket_control_logo_iv)
    SlideRingView mSlideRingView;

    private ActionDialog deleteDialog;

    private UsbFragmentHandler usbHandler;

    private SocketTaskAdapter taskAdapter;

    private RadioButton[] modeRadioButtons;


    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_manysocket_usb, container, false);
        // Views must be bound before initViews uses them, and the presenter must exist before any
        // listener can call into it.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initViews();
        return rootView;
    }

    /**
     * Each object is created only when absent, so a view rebuilt after onDestroyView reuses the
     * same handler and presenter.
     */
    private void initPresenter() {
        if (usbHandler == null) {
            usbHandler = new UsbFragmentHandler(this);
        }
        if (presenter == null) {
            presenter = new ManySocketUsbPresenter(this);
        }
    }

    private void initViews() {
        mSlideRingView.setOnSlidRingResultListener(this);
        mSlideRingView.setCircleTotalTimes(1800);
        // The host activity must be a ManySocketActivity, or this cast throws.
        mSlideRingView.setTextDensity(((ManySocketActivity) getActivity()).textDensity);
        mSlideRingView.setOnCountdownListener(this);
        mSlideRingView.setOnClickListener(this);
        mSlideRingView.setShowCircle(true);

        // updateModeColors walks this array, so a mode button missing from it would never be
        // recolored.
        modeRadioButtons = new RadioButton[]{mOnRb, mOffRb, mTiming, mAuto};

        mSlideRingView.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.socket_usb_round));
        mBackgroundRL.setBackgroundColor(getResources().getColor(R.color.color_socket_usb));
        mBackgroundRL.setOnClickListener(this);
        mOnRb.setOnClickListener(this);
        mOffRb.setOnClickListener(this);
        mTiming.setOnClickListener(this);
        mAuto.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
    }

    /**
     * Only the first call creates the adapter and registers the row listeners. Later calls just
     * hand the new list to the adapter, so listeners are not added twice. Because onDestroyView
     * nulls the adapter, the first call after a view rebuild wires the new ListView again.
     */
    public void showTaskList(List<PowerSocketTiming> taskList) {
        if (taskAdapter == null) {
            taskAdapter = new SocketTaskAdapter(getActivity(),taskList);
            mSocketUsbTaskLv.setAdapter(taskAdapter);

            mSocketUsbTaskLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The dialog is built once and then reused. The positive button is set again
                    // on each long press because its listener captures the position of the row
                    // pressed this time.
                    if (deleteDialog == null) {
                        deleteDialog = new ActionDialog(getActivity());
                        deleteDialog.setTitleText(FunSDK.TS("deleteTask"));
                        deleteDialog.setNegativeButton(FunSDK.TS("cancel"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.setCancelableOutside(true);
                    }
                    deleteDialog.setPositiveButton(FunSDK.TS("ok"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (deleteDialog.getTitle() == null) {
                                return;
                            }
                            // Removal goes through the presenter using the row index captured when
                            // the dialog was opened.
                            presenter.removeTiming(position);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.show();
                    return true;//消费长按事件，避免与短按事件冲突
                }
            });

            mSocketUsbTaskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the activity's timing editor with 1, the row index and its item.
                    // Nothing opens if the presenter has no item for that index.
                    PowerSocketTiming item = presenter.getUsbTimingItem(position);
                    if (item == null) {
                        return;
                    }
                    ((ManySocketActivity) getActivity()).showTimingFragment(1, position, item);
                }
            });
        } else {
            taskAdapter.setItems(taskList);
        }
    }

    /**
     * Does nothing until showTaskList has created the adapter. It only notifies the adapter, so it
     * helps only after the list the adapter holds has been changed in place.
     */
    public void refreshTaskList() {
        if (taskAdapter == null) {
            return;
        }
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIndexChanged(int id) {
        switch (id) {
            case R.id.socket_control_background_rl:
                // A background tap clears the delay only while the ring is shown. This is the same
                // setUsbDelay(0,0) that onSlide sends when the ring is dragged to zero.
                if(!mSlideRingView.isShowCircle()) break;
                presenter.setUsbDelay(0,0);
                break;
            case R.id.socket_control_switch_on_rb:
                if (presenter.getUsbState(0) == 1) {
                    break;
                }
                updateModeColors(id);
                updateLogoBitmap(true);
                presenter.cancelUsbDelay();//手动操作时取消掉拖动设置
                presenter.setUsbSwitch(1, 0, 0);
                // On and off both keep the ring visible, turning it back on if timing or sensor
                // mode had hidden it.
                if(mSlideRingView.isShowCircle()) break;
                mSlideRingView.setShowCircle(true);
                break;
            case R.id.socket_control_switch_off_rb:
                if (presenter.getUsbState(0) == 0) {
                    break;
                }
                updateModeColors(id);
                updateLogoBitmap(false);
                presenter.cancelUsbDelay();
                presenter.setUsbSwitch(0, 0, 0);
                if(mSlideRingView.isShowCircle()) break;
                mSlideRingView.setShowCircle(true);
                break;
            case R.id.socket_control_switch_timing_rb:
                if (presenter.getUsbState(1) == 1) {
                    break;
                }
                updateModeColors(id);

                // Passes -1 in the slot where the on and off cases pass 1 or 0, and hides the
                // ring, as the sensor case below does.
                presenter.setUsbSwitch(-1, 1, 0);
                if(!mSlideRingView.isShowCircle()) break;
                mSlideRingView.setShowCircle(false);
                break;
            case R.id.socket_control_switch_sensor_rb:
                if (presenter.getUsbState(2) == 1) {
                    break;
                }
                updateModeColors(id);

                presenter.setUsbSwitch(-1, 0, 1);
                if(!mSlideRingView.isShowCircle()) break;
                mSlideRingView.setShowCircle(false);
                break;
            case R.id.add_iv:
                // When the presenter reports the task list full, a toast is shown and the editor
                // is not opened. The editor is otherwise opened with -1 and null in place of a row
                // index and item.
                if (presenter.isUsbTimingFull()) {
                    showToastFor2(FunSDK.TS("Task_Too_Many"),0);
                    return;
                }
                ((ManySocketActivity) getActivity()).showTimingFragment(1, -1, (PowerSocketTiming) null);
                break;
        }
    }

    /**
     * Sets the button whose id matches to red and the other three to white. An id matching none of
     * them turns all four white.
     */
    private void updateModeColors(int id) {
        for (int i = 0; i < modeRadioButtons.length; i++) {
            if(modeRadioButtons[i].getId() == id){
                modeRadioButtons[i].setTextColor(getResources().getColor(R.color.socket_logo_red));
            }else {
                modeRadioButtons[i].setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Decodes a new bitmap on every call: the "on" image when checked is true, else the plain USB
     * image.
     */
    private void updateLogoBitmap(boolean checked) {
        mSlideRingView.setBackgroundBitmap(
                checked ? BitmapFactory.decodeResource(getResources(), R.drawable.socket_usb_round_on) :
                        BitmapFactory.decodeResource(getResources(), R.drawable.socket_usb_round));
    }

    /**
     * Timing wins over auto, and auto wins over manual. For example, (true, true, false) checks
     * timing, hides the ring and returns. Timing and auto leave the ring image unchanged. The
     * on/off branch picks the button and image from manual but does not re-show a ring hidden
     * earlier.
     */
    public void setSocketState(boolean manual, boolean timing, boolean auto) {
        if(timing){
            mTiming.setChecked(true);
            updateModeColors(mTiming.getId());
            mSlideRingView.setShowCircle(false);
            return;
        }
        if(auto){
            mAuto.setChecked(true);
            updateModeColors(mAuto.getId());
            mSlideRingView.setShowCircle(false);
            return;
        }
        if(manual){
            mOnRb.setChecked(true);
            updateModeColors(mOnRb.getId());
        }else{
            mOffRb.setChecked(true);
            updateModeColors(mOffRb.getId());
        }
        updateLogoBitmap(manual);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The adapter is tied to the list view just destroyed. Clearing it makes the next
        // showTaskList build a new adapter and register listeners on the new list.
        taskAdapter = null;
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep a
     * destroyed fragment alive. It is tied to the looper of the thread that creates it in
     * initPresenter.
     */
    private static class UsbFragmentHandler extends Handler {
        private WeakReference<ManySocketUSBFragment> fragmentRef;

        public UsbFragmentHandler(ManySocketUSBFragment fragment) {
            this.fragmentRef = new WeakReference<ManySocketUSBFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // The reference is read twice, and this check covers the fragment having been
                    // collected.
                    if (fragmentRef.get() == null) {
                        return;
                    }
                    fragmentRef.get().finishUsbDelay();
                    break;
            }
        }
    }

    /**
     * These ring callbacks are left empty; the fragment takes no action on them.
     */
    @Override
    public void onBegin() {

    }

    @Override
    public void onProgress(double process) {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Turns off paging of the activity's view pager. onSlide turns it back on.
     */
    @Override
    public void onFinish() {
        ((ManySocketActivity) getActivity()).mMainViewpager.setPagingEnabled(false);
    }

    /**
     * When the countdown reaches zero the work is posted as message 1000, so finishUsbDelay runs
     * later from the handler rather than inside this callback.
     */
    @Override
    public void onItemClick2(View v, int percent) {
        if (percent <= 0) {
            //倒计时为0
            usbHandler.sendEmptyMessage(1000);
        }
    }

    /**
     * A progress of zero or less clears the delay with (0,0). Any positive value is sent with flag
     * 1; for example, a drag to 30 calls setUsbDelay(30, 1).
     */
    @Override
    public void onSlide(View v, int progress) {
        ((ManySocketActivity) getActivity()).mMainViewpager.setPagingEnabled(true);

        if (progress <= 0) {
            //取消倒计时
            presenter.setUsbDelay(0,0);
        } else {
            presenter.setUsbDelay(progress, 1);
        }
    }

    /**
     * Reached from UsbFragmentHandler on message 1000, and forwards to the presenter.
     */
    public void finishUsbDelay() {
        presenter.finishUsbDelay();
    }

    public void stopRingAnimation() {
        mSlideRingView.stopCountdown();
    }

    public void startCountdown() {
        mSlideRingView.startCountdown();
    }

    /**
     * Shows the ring first so the countdown is visible even if timing or sensor mode had hidden
     * it, then sets the count and starts it.
     */
    public void showCountdown(int progress) {
        mSlideRingView.setShowCircle(true);
        mSlideRingView.setCountTimes(progress);
        startCountdown();
    }
}
