/*
 * Dialog screen for three switch channels, left, middle and right, where each channel has an icon
 * state and an action tick, carried as two bit masks in a WallSwitchControl. A control arrives as
 * a sticky EventBus event addressed by class name and applyMasks unpacks it into the views. The
 * toggles only change views; on OK, checkSelection packs view states back into the control and
 * save posts it with resultAction, then closes. Views and arrays must exist before register,
 * because a pending sticky event is delivered during that call.
 */
package com.smarthome.module.linkcenter.module.wallswitch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.smarthome.base.BaseActivity;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchControl;
import com.smarthome.widget.CheckedImageView;
import com.xm.xmsmarthome.vota.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseSwitchDlgActivity extends BaseActivity{
    
    
    @Bind(R.id.checkedImgLeft) CheckedImageView mCheckedImgLeft;
    @Bind(R.id.checkedTxtLeft) CheckedTextView mCheckedTxtLeft;
    @Bind(R.id.checkedImgMiddle) CheckedImageView mCheckedImgMiddle;
    @Bind(R.id.checkedTxtMiddle) CheckedTextView mCheckedTxtMiddle;
    @Bind(R.id.checkedImgRight) CheckedImageView mCheckedImgRight;
    @Bind(R.id.checkedTxtRight) CheckedTextView mCheckedTxtRight;
    
    @Bind(R.id.layoutRoot) protected LinearLayout mLayout;
    @Bind(R.id.tv_cancel) protected TextView mCancel;
    @Bind(R.id.tv_ok) protected TextView mOK;
    
    /**
     * Index 0, 1, 2 is left, middle, right, and the index is also the bit position in both masks.
     */
    private CheckedImageView[] imageViews;
    private CheckedTextView[] textViews;
    
    private WallSwitchControl control;

    /**
     * Passed as the second wrapper argument of the result posted by save; incoming events are
     * instead matched against this class's simple name.
     */
    public static String resultAction = "WALL_SWITCH_TIMING_ACTION_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Built before register because register can deliver a sticky control at once, and
        // applyMasks indexes these arrays.
        initViewArrays();
        EventBus.getDefault().register(this);
    }
    
    private void initViewArrays() {
        if (imageViews == null) {
            imageViews = new CheckedImageView[] {
                    mCheckedImgLeft,
                    mCheckedImgMiddle,
                    mCheckedImgRight
            };
        }
        if (textViews == null) {
            textViews = new CheckedTextView[] {
                    mCheckedTxtLeft,
                    mCheckedTxtMiddle,
                    mCheckedTxtRight
            };
        }
    }
    
    @Subscribe(sticky = true)
    public void receiverControl(PostObjWrapper<WallSwitchControl> control) {
        // Wrappers addressed to another screen are skipped and stay on the bus; a matching one is
        // removed so a later instance does not receive it again.
        if (!getClass().getSimpleName().equals(control.getTargetName()))
            return;
        EventBus.getDefault().removeStickyEvent(control);
        this.control = control.getPostObj();
        if (this.control == null)
            return;
        applyMasks(this.control.getControlMask(), this.control.getIgnoreMask());
    }
    
    private void save() {
        // Opened without an incoming control, a new WallSwitchControl carries the masks out.
        if (control == null) {
            control = new WallSwitchControl();
        }
        // With no action ticked a toast is shown, nothing is posted and the dialog stays open.
        if (!checkSelection())
            return;
        EventBus.getDefault().post(new PostObjWrapper<>(control, resultAction));
        finish();
    }

    @OnClick({R.id.layoutRoot,R.id.tv_ok,R.id.tv_cancel,R.id.checkedImgLeft,R.id.checkedTxtLeft,R.id.checkedImgMiddle,R.id.checkedTxtMiddle,R.id.checkedImgRight,R.id.checkedTxtRight})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutRoot: // 空白处
                finish();
                break;
            case R.id.tv_ok:      // 保存
                save();
                break;
            case R.id.tv_cancel:  // 取消
                finish();
                break;
            case R.id.checkedImgLeft:
                mCheckedImgLeft.toggle();
                break;
            case R.id.checkedTxtLeft:
                mCheckedTxtLeft.toggle();
                break;
            case R.id.checkedImgMiddle:
                mCheckedImgMiddle.toggle();
                break;
            case R.id.checkedTxtMiddle:
                mCheckedTxtMiddle.toggle();
                break;
            case R.id.checkedImgRight:
                mCheckedImgRight.toggle();
                break;
            case R.id.checkedTxtRight:
                mCheckedTxtRight.toggle();
                break;
        }
    }
    
    /**
     * 至少需勾选一个动作；开关图标勾选时控制掩码对应位为1，动作未勾选时忽略掩码对应位为1
     */
    private boolean checkSelection() {
        int controlMask = 0, ignoreMask = 0;
        // Returns false only on reaching i == 2 with none of the three actions ticked.
        for (int i = 0 ; i < 3; ++i) {
            if(textViews[i].isChecked()) {
                break;
            } else if (i == 2){
                showToast(FunSDK.TS("Select the action you want to perform"));
                return false;
            }
        }
        
        // Example: icons left and right checked, actions left and right ticked, gives controlMask
        // 1 + 4 = 5 and ignoreMask 2, so the middle channel is ignored.
        for (int i = 2; i >= 0; --i) {
            if (imageViews[i].isChecked()) {
                controlMask += 1 << i;
            }
            if (!textViews[i].isChecked()) {
                ignoreMask += 1 << i;
            }
        }
        control.setControlMask(controlMask);
        control.setIgnoreMask(ignoreMask);
        return true;
    }
    
    /**
     * Inverse of checkSelection: controlMask 5 and ignoreMask 2 check the left and right icons and
     * tick the left and right actions; bits above 2 are not read.
     */
    private void applyMasks(int controlMask, int ignoreMask) {
        for (int i = 0; i < 3; ++i) {
            imageViews[i].setChecked((controlMask >> i & 1) == 1);
            textViews[i].setChecked((ignoreMask >> i & 1) != 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate so the finished activity gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dlg_choose_switch;
    }
    
}
