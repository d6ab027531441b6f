/*
 * Adapts the shared timing item editor to wall switches, where each timing carries a
 * WallSwitchControl made of control and ignore bit masks. The control is chosen in
 * ChooseSwitchDlgActivity: openChooseDialog posts it as a sticky EventBus event, and
 * resultSetControl takes the edited control back and refreshes the status text. getDaysText turns
 * the masks into that text. save refuses a missing control or one that ignores all three switches,
 * and sendSave stamps the control with the request's sub-device SN and model type.
 */
package com.smarthome.module.linkcenter.module.wallswitch.presenter;

import org.apache.commons.beanutils.PropertyUtils;

import com.lib.FunSDK;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.wallswitch.activity.ChooseSwitchDlgActivity;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchControl;
import com.smarthome.module.linkcenter.module.wallswitch.entity.WallSwitchTiming;
import com.smarthome.module.linkcenter.module.wallswitch.repository.WallSwitchTimingRepository;
import com.smarthome.module.linkcenter.module.wallswitch.ui.SwitchTimingItemFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WallSwitchTimingItemPresenter extends TimingItemPresenter{

    /**
     * Used by createNewItem to make a blank timing; subclasses can override it.
     */
    protected WallSwitchTiming createWallSwitchTiming() {
        return new WallSwitchTiming();
    }

    @Override
    protected TimingItem createNewItem() {
        return createWallSwitchTiming();
    }

    @Override
    protected TimingRequestHelper createRequest(String deviceSN, String subSN, int modelType) {
        return new WallSwitchTimingRepository(deviceSN, subSN, modelType);
    }

    @Override
    protected void bindItem(TimingItem itemInfo) {
        bindTiming((WallSwitchTiming) itemInfo);
    }

    /**
     * currentItem always gets a new WallSwitchControl here, replacing any it held, before the
     * given item's control is copied into it.
     */
    protected void bindTiming(WallSwitchTiming currentItem) {
        ((WallSwitchTiming) this.currentItem).setWallSwitchControl(new WallSwitchControl());
        // If copying fails, the stack trace is printed and currentItem keeps the fresh control
        // without the copied values.
        try {
            PropertyUtils.copyProperties(((WallSwitchTiming) this.currentItem).getWallSwitchControl(),currentItem.getWallSwitchControl());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public WallSwitchTimingItemPresenter(SwitchTimingItemFragment fragment, String deviceSN, String subSN, int modelType) {
        super(fragment, deviceSN, subSN, modelType);
    }

    /**
     * Bits 1, 2 and 4 stand for the left, middle and right switch. A set ignore bit skips that
     * switch; otherwise the control bit picks open or close. For control 1 and ignore 6 the text
     * is left, then open, then a space. With ignore 7 nothing is added and not_choose is returned.
     */
    @Override
    public String getDaysText() {
        if(((WallSwitchTiming) currentItem).getWallSwitchControl() == null )
            return "";
        StringBuffer str=new StringBuffer();
        int controlMask = ((WallSwitchTiming) currentItem).getWallSwitchControl().getControlMask();
        int ignoreMask = ((WallSwitchTiming) currentItem).getWallSwitchControl().getIgnoreMask();
        if((ignoreMask&1) == 0) {
            if ((controlMask & 1) == 1) {
                str.append(FunSDK.TS("left"))
                        .append(FunSDK.TS("open"))
                        .append(" ");
            } else {
                str.append(FunSDK.TS("left"))
                        .append(FunSDK.TS("close"))
                        .append(" ");
            }
        }

        if((ignoreMask&2) == 0) {
            if ((controlMask & 2) == 2) {
                str.append(FunSDK.TS("middle"))
                        .append(FunSDK.TS("open"))
                        .append(" ");
            } else {
                str.append(FunSDK.TS("middle"))
                        .append(FunSDK.TS("close"))
                        .append(" ");
            }
        }

        if((ignoreMask&4) == 0) {
            if ((controlMask & 4) == 4) {
                str.append(FunSDK.TS("right"))
                        .append(FunSDK.TS("open"))
                        .append(" ");
            } else {
                str.append(FunSDK.TS("right"))
                        .append(FunSDK.TS("close"))
                        .append(" ");
            }
        }

        if(str.length() == 0){
            str.append(FunSDK.TS("not_choose"));
        }
        return str.toString();
    }

    @Override
    protected String getTargetName() {
        return WallSwitchTimingListPresenter.class.getSimpleName();
    }

    public void openChooseDialog(){
        EventBus.getDefault().postSticky(new PostObjWrapper<WallSwitchControl>(((WallSwitchTiming) currentItem).getWallSwitchControl(),
                ChooseSwitchDlgActivity.class.getSimpleName()));
    }

    @Subscribe
    public void resultSetControl(PostObjWrapper<WallSwitchControl> objWrapper) {
        // EventBus delivers every PostObjWrapper posting to this method, so wrappers aimed at
        // another target are dropped here.
        if(!ChooseSwitchDlgActivity.resultAction.equals(objWrapper.getTargetName()))
            return;

        ((WallSwitchTiming) currentItem).setWallSwitchControl(objWrapper.getPostObj());
        ((BaseTimingItemFragment)fragment).setStatusText(getDaysText());
    }

    @Override
    public void save() {
        if(((WallSwitchTiming) currentItem).getWallSwitchControl() == null){
            showToast(FunSDK.TS("Select the action you want to perform"));
            return;
        }
        // An ignore mask of 7 skips all three switches, so the timing would change nothing.
        if(((WallSwitchTiming) currentItem).getWallSwitchControl().getIgnoreMask() == 7){
            showToast(FunSDK.TS("Select the action you want to perform"));
            return;
        }
        super.save();
    }

    /**
     * Copies the sub-device SN and model type from the request helper onto the control. It needs a
     * non-null control, which save checks before it calls super.save.
     */
    @Override
    protected void sendSave() {
        ((WallSwitchTiming) currentItem).getWallSwitchControl().setSubSN(requestHelper.getSubSn());
        ((WallSwitchTiming) currentItem).getWallSwitchControl().setModelType(requestHelper.getModelType());
    }
}
