/*
 * Three channels (indices 0–2) are shown, each with a switch toggle, a timing toggle and a small
 * countdown ring, above a list of timing tasks. Taps, long presses and slides go to
 * ManySocketPowerPresenter, and the presenter pushes state back through setSwitchStates,
 * setCountDownTimes and setTimingItems. Tapping a small ring runs expandDelay, which animates it
 * onto the large ring where a slide sets a delay period; retractBigDelay animates it back.
 * selectedDelayIndex records which ring is expanded (-1 for none). DelayHandler runs deferred
 * steps (cancel, sub-mode changes, countdown text) slightly after the ring callbacks fire.
 */
package com.smarthome.module.ManySocket.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.mobile.myeye.dialog.ActionDialog;
import com.mobile.myeye.listener.ViewActionListener;
import com.mobile.myeye.slidering.SlideCallback;
import com.mobile.myeye.slidering.SlideRingView;
import com.mobile.myeye.utils.TimeUtils2;
import com.smarthome.base.BaseFragment;
import com.smarthome.module.ManySocket.presenter2.ManySocketPowerPresenter;
import com.smarthome.module.ManySocket.entity.DelayPos;
import com.smarthome.module.ManySocket.entity.DelayViewArrayInfo;
import com.smarthome.module.ManySocket.entity.ManySocketPowerTimingItem;
import com.smarthome.module.ManySocket.entity.PowerSocketTiming;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * ViewActionListener supplies onItemClick2, which receives ring countdown updates. SlideCallback
 * supplies onSlide and onFinish, which fire from the large ring's slide gesture.
 */
public class ManySocketPowerFragment extends BaseFragment<ManySocketPowerPresenter>
        implements ViewActionListener, SlideCallback {

    @Bind(R.id.sliViewDelay1) SlideRingView mSliViewDelay1;
    @Bind(R.id.sliViewDelay2) SlideRingView mSliViewDelay2;
    @Bind(R.id.sliViewDelay3) SlideRingView mSliViewDelay3;
    @Bind(R.id.sliViewPowerDelay) SlideRingView mSliViewBigDelay;
    @Bind(R.id.checkTxtTiming1) CheckedTextView mCheckTxtTiming1;
    @Bind(R.id.checkTxtTiming2) CheckedTextView mCheckTxtTiming2;
    @Bind(R.id.checkTxtTiming3) CheckedTextView mCheckTxtTiming3;
    @Bind(R.id.add_iv) ImageView mImgAdd;
    @Bind(R.id.checkImgSwitch1) CheckedImageView mCheckImgSwitch1;
    @Bind(R.id.checkImgSwitch2) CheckedImageView mCheckImgSwitch2;
    @Bind(R.id.checkImgSwitch3) CheckedImageView mCheckImgSwitch3;
    @Bind(R.id.socket_control_background_rl) LinearLayout mLineLayoutTop;
    @Bind(R.id.lineLayoutSwitch) LinearLayout mLineLayoutSwitch;
    @Bind(R.id.tv_delay_count) TextView mTxtDelayCount;
    @Bind(R.id.socket_usb_task_lv) ListView mListViewTiming;

    @Bind({R.id.framLayoutDelay1, R.id.framLayoutDelay2, R.id.framLayoutDelay3}) FrameLayout[] mFragLayoutDelays;
    /**
     * These three arrays are filled in initViews in channel order, so index i of each one refers
     * to the same channel as mTxtSwitchs[i] and mFragLayoutDelays[i].
     */
    CheckedImageView[] checkImgSwitches;
    CheckedTextView[] checkTxtTimings;
    SlideRingView[] sliViewDelays;
    @Bind({R.id.txtSwitch1, R.id.txtSwitch2, R.id.txtSwitch3}) TextView[] mTxtSwitchs;
    private ActionDialog deleteDialog;
    private SocketTaskAdapter timingAdapter;

    private DelayHandler handler;

    /**
     * -1 means no ring is expanded. expandDelay sets it before its animation starts, and only the
     * end of the retract animation puts it back to -1. clickBigDelay, onSlide, onItemClick2 and
     * showDelayCountdown all read it to know which channel the large ring stands for.
     */
    private int selectedDelayIndex = -1;

    /**
     * Built lazily on the first call to getDelayViewArrayInfo. It keeps the small rings' rest
     * positions and bitmap sizes so each retract knows where to return and how far to shrink.
     */
    private DelayViewArrayInfo delayViewArrayInfo;

    /**
     * One animator is shared by expand and retract. A run still in progress makes either method
     * return early, so the two animations never overlap.
     */
    private ValueAnimator bigDelayAnimator;

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_manysocket_power, container, false);
        // Binding has to come before initPresenter and initViews, because initViews dereferences
        // the bound ring and switch fields.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initViews();
        return rootView;
    }

    private void initPresenter() {
        // Both objects are created only once, so when the view is re-created the existing
        // presenter and handler survive along with any messages still queued.
        if (null == presenter) {
            presenter = new ManySocketPowerPresenter(this);
        }
        if (null == handler) {
            handler = new DelayHandler(this);
        }
    }

    private void initViews() {

        mSliViewDelay1.setTextDensity(((ManySocketActivity)getHostActivity()).textDensity);
        mSliViewDelay1.setTextSize(2000);
        // Only the large ring accepts slides. The three small rings only display a countdown and
        // take clicks.
        mSliViewDelay1.setCanSlide(false);
        mSliViewDelay1.setCircleTotalTimes(1800);

        mSliViewDelay2.setTextDensity(((ManySocketActivity)getHostActivity()).textDensity);
        mSliViewDelay2.setCanSlide(false);
        mSliViewDelay2.setTextSize(2000);
        mSliViewDelay2.setCircleTotalTimes(1800);

        mSliViewDelay3.setTextDensity(((ManySocketActivity)getHostActivity()).textDensity);
        mSliViewDelay3.setCanSlide(false);
        mSliViewDelay3.setCircleTotalTimes(1800);
        mSliViewDelay3.setTextSize(2000);

        mSliViewBigDelay.setCircleTotalTimes(1800);
        mSliViewBigDelay.setTextDensity(((ManySocketActivity)getHostActivity()).textDensity);
        mSliViewBigDelay.setTextSize(2000);
        // The slide-result listener is set only on the large ring, so onSlide always refers to the
        // expanded channel.
        mSliViewBigDelay.setOnSlidRingResultListener(this);

        checkImgSwitches = new CheckedImageView[]{
                mCheckImgSwitch1,
                mCheckImgSwitch2,
                mCheckImgSwitch3
        };

        checkTxtTimings = new CheckedTextView[] {
                mCheckTxtTiming1,
                mCheckTxtTiming2,
                mCheckTxtTiming3
        };

        sliViewDelays = new SlideRingView[] {
                mSliViewDelay1,
                mSliViewDelay2,
                mSliViewDelay3
        };

        // All four rings report to onItemClick2, which uses the view id to tell which ring is
        // reporting.
        mSliViewDelay1.setOnCountdownListener(this);
        mSliViewDelay2.setOnCountdownListener(this);
        mSliViewDelay3.setOnCountdownListener(this);
        mSliViewBigDelay.setOnCountdownListener(this);
    }

    /**
     * The first call creates the adapter and attaches the click and long-click listeners. Later
     * calls only swap the items, so the listeners are never registered twice.
     */
    public void setTimingItems(List<ManySocketPowerTimingItem> timingItems) {

        if (null == timingAdapter) {

            timingAdapter = new SocketTaskAdapter(getHostActivity(), timingItems, SocketTaskAdapter.POWER);
            mListViewTiming.setAdapter(timingAdapter);
            mListViewTiming.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {

                    // The dialog and its cancel button are built once and then reused for every
                    // long press.
                    if (null == deleteDialog) {
                        deleteDialog = new ActionDialog(getHostActivity());
                        deleteDialog.setTitleText(FunSDK.TS("deleteTask"));
                        deleteDialog.setNegativeButton(FunSDK.TS("cancel"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.setCancelableOutside(true);
                    }

                    // The positive button is replaced on each long press so that its listener
                    // captures the row index i just pressed. Building it only once would delete
                    // whichever row was pressed first.
                    deleteDialog.setPositiveButton(FunSDK.TS("ok"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (deleteDialog.getTitle() != null) {
                                presenter.removeTiming(i);
                                deleteDialog.dismiss();
                            }
                        }
                    });
                    deleteDialog.show();

                    // Returning true consumes the long press, so the item-click listener does not
                    // also open the timing editor.
                    return true;
                }
            });

            mListViewTiming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ManySocketPowerTimingItem timingItem = presenter.getTimingItem(i);
                    if (null == timingItem) return;
                    ((ManySocketActivity)getHostActivity()).showTimingFragment(0, i, timingItem);
                }
            });

        } else {
            timingAdapter.setItems(timingItems);
        }
    }

    /**
     * Row i is read as [switch on, timing on]. Rows must not outnumber the three channel arrays.
     * When timing is on, the ring's circle is hidden, matching what toggleTiming does.
     */
    public void setSwitchStates(boolean[][] powerInfo) {
        for (int i=0;i<powerInfo.length;i++) {
            checkImgSwitches[i].setChecked(powerInfo[i][0]);
            checkTxtTimings[i].setChecked(powerInfo[i][1]);
            sliViewDelays[i].setShowCircle(!powerInfo[i][1]);
        }
    }

    public void setCountDownTimes(int[][] countDownInfo) {
        for (int i=0; i<countDownInfo.length; i++) {
            // Only rows flagged 0x01 update their ring. For example {{1,5000},{0,0},{0,0}} sets
            // ring 0 to 5000 and leaves rings 1 and 2 unchanged.
            if (0x01 == countDownInfo[i][0]) {
                sliViewDelays[i].setCountDownTime(countDownInfo[i][1]);
            }
        }
    }

    /**
     * The positions are read from getX/getY on the first call. Since retract returns early unless
     * an expand has happened, the first call always comes from expandDelay before any ring has
     * moved, so the cached values are the rest positions. The two bitmaps are decoded for bounds
     * only, giving the sizes used for the scale ratios.
     */
    private DelayViewArrayInfo getDelayViewArrayInfo() {

        if (null == delayViewArrayInfo) {
            DelayPos[] delayPoses = new DelayPos[3];
            for (int i=0;i<sliViewDelays.length;i++) {
                delayPoses[i] = new DelayPos(sliViewDelays[i].getX(), sliViewDelays[i].getY());
            }

            BitmapFactory.Options smallOptions = new BitmapFactory.Options();
            smallOptions.inJustDecodeBounds = true; //只解析图片边沿，获取宽高
            BitmapFactory.decodeResource(getResources(), R.drawable.socket_power_round, smallOptions);

            BitmapFactory.Options bigOptions = new BitmapFactory.Options();
            bigOptions.inJustDecodeBounds = true; //只解析图片边沿，获取宽高
            BitmapFactory.decodeResource(getResources(), R.drawable.fragment_manysocket_power_delay_bg, bigOptions);

            delayViewArrayInfo = new DelayViewArrayInfo(
                    smallOptions.outWidth, smallOptions.outHeight,
                    bigOptions.outWidth, bigOptions.outHeight,
                    delayPoses);

        }

        return delayViewArrayInfo;
    }

    /**
     * Animates the ring's x, y and scale from their current values to the targets. The "scale"
     * property relies on SlideRingView's getScale and setScale by name.
     */
    private ObjectAnimator createDelayAnimator(int i, int toX, int toY, float toScale) {

        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("x",
                sliViewDelays[i].getX(), toX);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("y",
                sliViewDelays[i].getY(), toY);
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat("scale",
                sliViewDelays[i].getScale(), toScale);

        return ObjectAnimator.ofPropertyValuesHolder(sliViewDelays[i],
                holderX, holderY, holderScaleX);
    }

    public synchronized void retractBigDelay() {
        // Returns early when no ring is expanded, so a call before any expand leaves the views
        // alone.
        if (selectedDelayIndex < 0) {
            return;
        }

        ((ManySocketActivity)getHostActivity()).lockSlide();

        if (null != bigDelayAnimator &&
                bigDelayAnimator.isRunning()) return;

        DelayViewArrayInfo delayViewArrayInfo = getDelayViewArrayInfo();


        int toX = (int) delayViewArrayInfo.getDelayPoses()[selectedDelayIndex].getX();
        int toY = (int) delayViewArrayInfo.getDelayPoses()[selectedDelayIndex].getY();
        // Shrinks by smallH/bigH. If the small bitmap were 100 high and the big one 300, the ring
        // would go from scale 1 to about 0.33, and swapping to the small bitmap at scale 1
        // afterwards keeps the same on-screen size.
        float toScale = (float) delayViewArrayInfo.getSmallH() / (float) delayViewArrayInfo.getBigH();

        bigDelayAnimator = createDelayAnimator(selectedDelayIndex, toX, toY, toScale);

        bigDelayAnimator.setDuration(300);

        // The large ring's remaining count is copied back to the small ring before it is shown, so
        // the countdown carries over. Otherwise the small ring is cleared.
        if (mSliViewBigDelay.getCountTimes() > 0) {
            sliViewDelays[selectedDelayIndex].setCountDownTime(mSliViewBigDelay.getCountTimes());
        } else {
            sliViewDelays[selectedDelayIndex].clearCountDown();
        }

        bigDelayAnimator.removeAllListeners();
        bigDelayAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                // These views were hidden by expandDelay, so they are shown again as the retract
                // begins.
                mTxtDelayCount.setVisibility(View.GONE);
                mSliViewBigDelay.setVisibility(View.INVISIBLE);
                for (int i=0;i<3;i++) {
                    checkImgSwitches[i].setVisibility(View.VISIBLE);
                    checkTxtTimings[i].setVisibility(View.VISIBLE);
                    mTxtSwitchs[i].setVisibility(View.VISIBLE);
                    sliViewDelays[i].setVisibility(View.VISIBLE);
                }
                mLineLayoutSwitch.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // This undoes expandDelay's lockout of the add button and the task list.
                mTxtDelayCount.setText("");
                mImgAdd.setEnabled(true);
                timingAdapter.setEnable(true);
                refreshTimingList();
                mListViewTiming.setEnabled(true);

                // The larger background is restored and the scale reset, so the ring sits at its
                // normal size at the rest position.
                sliViewDelays[selectedDelayIndex].setShowCircle(true);
                sliViewDelays[selectedDelayIndex].setBackgroundBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.fragment_manysocket_power_delay_bg));
                sliViewDelays[selectedDelayIndex].setScale(1);
                if (sliViewDelays[selectedDelayIndex].getCountTimes() == 0) {
                    sliViewDelays[selectedDelayIndex].clearCountDown();
                }
                // The index is cleared before message 3 is sent, so later clicks and slides no
                // longer reach this channel.
                selectedDelayIndex = -1;
                mSliViewBigDelay.clearCountDown();
                // Removing any pending message 3 first means repeated retracts queue only one
                // exitSubMode, which runs 100 ms later.
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 100);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        bigDelayAnimator.start();

    }

    public void resetDelay(int i) {
        if (i < 0 || i >= sliViewDelays.length) return;
        sliViewDelays[i].clearCountDown();
    }

    /**
     * 展开选中的延时按钮
     * @param i
     */
    private synchronized void expandDelay(final int i) {

        // Expanding is refused with a toast when the presenter reports a nonzero timing value for
        // this channel.
        if (0 != presenter.getPowerTiming(i) || i < 0) {
            showToastFor2(FunSDK.TS("can_not_set_delay"), Toast.LENGTH_SHORT);
            return;
        }

        ((ManySocketActivity)getHostActivity()).lockSlide();

        if (null != bigDelayAnimator &&
                bigDelayAnimator.isRunning()) return;

        DelayViewArrayInfo delayViewArrayInfo = getDelayViewArrayInfo();

        // The target x is the large ring's left minus the small ring's left, its FrameLayout's
        // left and the top layout's left. For example, 200 − 10 − 50 − 0 gives 140.
        int toX = mSliViewBigDelay.getLeft() - sliViewDelays[i].getLeft() -
                mFragLayoutDelays[i].getLeft() - mLineLayoutTop.getLeft();
        int toY = mSliViewBigDelay.getTop() - sliViewDelays[i].getTop()
                - mFragLayoutDelays[i].getTop() - mLineLayoutTop.getTop();

        // Grows by bigH/smallH, the inverse of the retract ratio. With the same 100/300 bitmaps
        // that is a factor of 3.
        float toScale = (float) delayViewArrayInfo.getBigH() / (float) delayViewArrayInfo.getSmallH();

        bigDelayAnimator = createDelayAnimator(i, toX, toY, toScale);

        bigDelayAnimator.setDuration(300);

        // The index is set before the animation starts, so a slide or countdown callback during
        // the animation already targets this channel.
        selectedDelayIndex = i;

        // The small ring's remaining count moves to the large ring, or the large ring is cleared
        // when nothing is counting.
        if (sliViewDelays[i].getCountTimes() > 0) {
            mSliViewBigDelay.setCountDownTime(sliViewDelays[i].getCountTimes());
        } else {
            mSliViewBigDelay.clearCountDown();
        }

        bigDelayAnimator.removeAllListeners();
        bigDelayAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

                // Adding tasks and using the list stay disabled until the retract animation
                // re-enables them.
                mImgAdd.setEnabled(false);
                timingAdapter.setEnable(false);
                refreshTimingList();
                mListViewTiming.setEnabled(false);

                mLineLayoutSwitch.setVisibility(View.INVISIBLE);

                for (int j=0;j<3;j++) {
                    checkImgSwitches[j].setVisibility(View.GONE);
                    checkTxtTimings[j].setVisibility(View.GONE);
                    mTxtSwitchs[j].setVisibility(View.GONE);

                    // Every other small ring is hidden, but the one being animated stays visible
                    // so its growth can be seen.
                    if (i != j) {
                        sliViewDelays[j].setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                mTxtDelayCount.setVisibility(View.VISIBLE);

                mSliViewBigDelay.setVisibility(View.VISIBLE);

                // Once the ring has grown, the large ring takes over: the small ring gets the
                // round bitmap at scale 1, is hidden, and has its count cleared so only the large
                // ring counts down.
                sliViewDelays[i].setBackgroundBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.socket_power_round
                ));
                sliViewDelays[i].setScale(1);
                sliViewDelays[i].setVisibility(View.GONE);
                sliViewDelays[selectedDelayIndex].clearCountDown();
                // enterSubMode runs through message 2, 100 ms after expansion, and any earlier
                // pending message 2 is dropped first.
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 100);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        bigDelayAnimator.start();
    }

    /**
     * Sends period 0 with flag 0 for the expanded outlet and clears the ring's count and the
     * countdown text.
     */
    @OnClick(R.id.sliViewPowerDelay)
    public void clickBigDelay(View view) {

        presenter.setDelayPeriod(0, 0, selectedDelayIndex);
        mSliViewBigDelay.clearCountDown();
        mTxtDelayCount.setText("");

    }

    /**
     * Each small ring maps to its fixed channel index 0, 1 or 2, which expandDelay then validates.
     */
    @OnClick(R.id.sliViewDelay1)
    public void clickDelay1(View view) {
        expandDelay(0);
    }

    @OnClick(R.id.sliViewDelay2)
    public void clickDelay2(View view) {
        expandDelay(1);
    }

    @OnClick(R.id.sliViewDelay3)
    public void clickDelay3(View view) {
        expandDelay(2);
    }

    /**
     * Each timing toggle maps to channel 0, 1 or 2.
     */
    @OnClick(R.id.checkTxtTiming1)
    public void clickTiming1(View view) {
        toggleTiming(0);
    }

    @OnClick(R.id.checkTxtTiming2)
    public void clickTiming2(View view) {
        toggleTiming(1);
    }

    @OnClick(R.id.checkTxtTiming3)
    public void clickTiming3(View view) {
        toggleTiming(2);
    }

    /**
     * Each switch toggle maps to channel 0, 1 or 2.
     */
    @OnClick(R.id.checkImgSwitch1)
    public void clickSwitch1(View view) {
        toggleSwitch(0);
    }

    @OnClick(R.id.checkImgSwitch2)
    public void clickSwitch2(View view) {
        toggleSwitch(1);
    }

    @OnClick(R.id.checkImgSwitch3)
    public void clickSwitch3(View view) {
        toggleSwitch(2);
    }

    @OnClick(R.id.add_iv)
    public void clickAddTimimg(View view) {

        // When the presenter reports the task list as full, a toast is shown and the editor is not
        // opened.
        if (presenter.isTimingFull()) {
            showToastFor2(FunSDK.TS("Task_Too_Many"), Toast.LENGTH_SHORT);
            return;
        }

        ((ManySocketActivity)getHostActivity()).showTimingFragment(0, -1, (PowerSocketTiming)null);
    }

    private void toggleSwitch(int i) {
        CheckedImageView checkedImageView = checkImgSwitches[i];
        // The checked state flips locally first, and the new value is then sent as 1 or 0. Turning
        // a switch by hand also unchecks timing and shows the ring's circle again.
        checkedImageView.toggle();
        checkTxtTimings[i].setChecked(false);
        sliViewDelays[i].setShowCircle(true);
        presenter.setPowerSwitch(i, checkedImageView.isChecked() ? 1 : 0);
    }

    private void toggleTiming(int i) {
        CheckedTextView checkedTextView = checkTxtTimings[i];
        checkedTextView.toggle();
        // When timing is switched on, the ring's countdown is cleared and its circle hidden. When
        // it is switched off, only the circle comes back.
        if (checkedTextView.isChecked()) {
            sliViewDelays[i].clearCountDown();
            sliViewDelays[i].setShowCircle(false);
        } else {
            sliViewDelays[i].setShowCircle(true);
        }
        presenter.setDelayTiming(i, checkedTextView.isChecked() ? 1 : 0);
    }

    public void setSwitchChecked(int i, boolean isChecked) {
        checkImgSwitches[i].setChecked(isChecked);
    }

    /**
     * 取消延时
     * @param i
     */
    private synchronized void cancelDelay(int i) {
        // Reached through message 1, 500 ms after a ring reports a count that is not positive.
        presenter.togglePowerSwitch(i);
    }

    @Override
    public void onItemClick2(View convertView, final int position) {

        // A positive value is the remaining countdown; otherwise the countdown has finished
        if (position > 0) {
            // Only the large ring's positive counts are turned into countdown text. Positive
            // counts from the small rings are ignored.
            if (convertView.getId() != R.id.sliViewPowerDelay) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = 4;
            // arg2 carries the remaining count that showDelayCountdown will format.
            msg.arg2 = position;
            handler.sendMessage(msg);
            return;
        }

        Message msg = Message.obtain();
        switch (convertView.getId()) {
            case R.id.sliViewDelay1:
                msg.what = 1;
                msg.arg1 = 0;
                break;
            case R.id.sliViewDelay2:
                msg.what = 1;
                msg.arg1 = 1;
                break;
            case R.id.sliViewDelay3:
                msg.what = 1;
                msg.arg1 = 2;
                break;
            // For the large ring the channel comes from selectedDelayIndex, and arg2 = 4 tells the
            // handler to also clear the countdown text.
            case R.id.sliViewPowerDelay:
                msg.what = 1;
                msg.arg1 = selectedDelayIndex;
                msg.arg2 = 4;
                break;
            default:
                return;
        }
        // The half-second delay is why cancelDelay runs after the ring's own finish handling
        // rather than during it.
        handler.sendMessageDelayed(msg, 500);
    }


    @Override
    public void onFinish() {
        ((ManySocketActivity)getHostActivity()).setCanSlide(false);
    }

    @Override
    public void onProgress(double v) {

    }

    @Override
    public void onIndexChanged(int i) {

    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onSlide(View view, int nOption) {
        // The slid option is sent as the period with flag 1 for the expanded channel, and the
        // ring's slide is then reset. clickBigDelay instead sends period 0 with flag 0.
        presenter.setDelayPeriod(nOption, 1, selectedDelayIndex);
        mSliViewBigDelay.resetSlide();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onEnd() {

    }

    public void refreshTimingList() {
        // Safe to call before the first setTimingItems, while no adapter exists yet.
        if (null == timingAdapter) return;
        timingAdapter.notifyDataSetChanged();
    }

    private void resetActivityState() {
        // Runs through handler message 2 after expansion. It does nothing once the fragment has no
        // host activity.
        if (null == getHostActivity()) return;

        ((ManySocketActivity)getHostActivity()).enterSubMode();
    }

    private void updateActivityState() {
        // Runs through handler message 3 after retraction, with the same host-activity check.
        if (null == getHostActivity()) return;
        ((ManySocketActivity)getHostActivity()).exitSubMode();
    }

    public void showDelayCountdown(int countSeconds) {

        // Without an expanded ring there is no channel to describe, so any queued message 4 that
        // arrives after retraction is ignored.
        if (selectedDelayIndex == -1) {
            return;
        }

        // Channels 0, 1 and 2 are labelled X1, X2 and X3.
        String index = "";
        switch (selectedDelayIndex) {
            case 0:
                index = "X1";
                break;
            case 1:
                index = "X2";
                break;
            case 2:
                index = "X3";
                break;
            default:
                break;
        }
        // The value is divided by 1000 before formatting, so callers pass milliseconds: 90000
        // formats as 90 seconds. The action shows "Off" when the channel's switch is checked and
        // "On" otherwise.
        mTxtDelayCount.setText(String.format(FunSDK.TS("later_will"),
                index,
                TimeUtils2.formatDuration(getResources(), countSeconds / 1000),
                FunSDK.TS(checkImgSwitches[selectedDelayIndex].isChecked() ? "Off" : "On")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != bigDelayAnimator) {
            // Listeners are removed before cancel. cancel also fires onAnimationEnd, which would
            // otherwise touch views that unbind is about to null.
            bigDelayAnimator.removeAllListeners();
            bigDelayAnimator.cancel();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any animator still held when the fragment itself is destroyed.
        if (null != bigDelayAnimator) {
            bigDelayAnimator.cancel();
            bigDelayAnimator.removeAllListeners();
        }
    }

    /**
     * The handler holds the fragment only weakly, so delayed messages do not keep a destroyed
     * fragment alive. It is created in onCreateView2 and uses that thread's looper. Messages: 1
     * cancels channel arg1 and, when arg2 is 4, clears the countdown text; 2 enters sub-mode; 3
     * exits sub-mode; 4 shows the countdown for arg2.
     */
    private static class DelayHandler extends Handler {
        private WeakReference<ManySocketPowerFragment> fragmentRef;

        DelayHandler(ManySocketPowerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message that arrives after the fragment has been collected is dropped.
            if (null == fragmentRef || null == fragmentRef.get()) return;

            switch (msg.what) {
                case 1:
                    fragmentRef.get().cancelDelay(msg.arg1);
                    if (msg.arg2 == 4 && null != fragmentRef.get().mTxtDelayCount) {
                        fragmentRef.get().mTxtDelayCount.setText("");
                    }
                    break;
                case 2:
                    fragmentRef.get().resetActivityState();
                    break;
                case 3:
                    fragmentRef.get().updateActivityState();
                    break;
                case 4:
                    fragmentRef.get().showDelayCountdown(msg.arg2);
                    break;
            }
        }
    }
}
