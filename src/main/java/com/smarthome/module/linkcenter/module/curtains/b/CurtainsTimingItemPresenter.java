/*
 * Curtain-specific edit logic for one timing entry, built on TimingItemPresenter. When an existing
 * entry is bound, its control is copied into the item being edited. A control picked in
 * ChooseCurtainControlDlgActivity arrives as an event and is kept in mCurtainsControl. The chosen
 * or bound command is shown as On or Off text, and save refuses to go on until mCurtainsControl is
 * set, either by getDaysText or by a pick event.
 */
package com.smarthome.module.linkcenter.module.curtains.b;

import org.apache.commons.beanutils.PropertyUtils;

import com.lib.FunSDK;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.curtains.a.CurtainsTimingRequest;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsControl;
import com.smarthome.module.linkcenter.module.curtains.entity.CurtainsTiming;
import com.smarthome.module.linkcenter.module.curtains.ui.ChooseCurtainControlDlgActivity;
import com.smarthome.module.linkcenter.module.curtains.ui.CurtainsTimingItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class CurtainsTimingItemPresenter extends TimingItemPresenter {
    /**
     * Control shown as text and checked by save; set from the current item in getDaysText or
     * replaced by a pick event.
     */
    private CurtainsControl mCurtainsControl;

    public CurtainsTimingItemPresenter(CurtainsTimingItemFragment fragment, String devMac, String targetName, int listIndex) {
        super(fragment, devMac, targetName, listIndex);
    }

    @Override
    protected TimingItem createNewItem() {
        return newTiming();
    }

    protected CurtainsTiming newTiming() {
        return new CurtainsTiming();
    }

    @Override
    protected TimingRequestHelper createRequest(String devMac, String targetName, int listIndex) {
        return new CurtainsTimingRequest(devMac, targetName, listIndex);
    }

    @Override
    protected void bindItem(TimingItem myTiming) {
        copyControl((CurtainsTiming) myTiming);
    }

    protected void copyControl(CurtainsTiming myTiming) {
        ((CurtainsTiming) currentItem).setCurtainsControl(new CurtainsControl());
        try {
            // Copy failures are only printed; the current item then keeps a control that may be
            // partly empty.
            PropertyUtils.copyProperties(((CurtainsTiming) currentItem).getCurtainsControl(), myTiming.getCurtainsControl());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDaysText() {
        // Besides building text, this refreshes mCurtainsControl from the current item.
        mCurtainsControl = ((CurtainsTiming) currentItem).getCurtainsControl();
        return getCommandText();
    }

    @Override
    protected String getTargetName() {
        return CurtainsTimingListPresenter.class.getSimpleName();
    }

    public CurtainsControl getCurtainsControl2() {
        return ((CurtainsTiming) currentItem).getCurtainsControl();
    }

    @Subscribe
    public void getResultObj(PostObjWrapper postObjWrapper) {
        // Only results posted under ChooseCurtainControlDlgActivity.resultKey are taken; other
        // events are ignored.
        if (!postObjWrapper.getTargetName().equals(ChooseCurtainControlDlgActivity.resultKey)) {
            return;
        }

        // Only the field and the status text change here; the current item's control is not
        // replaced.
        mCurtainsControl = ((CurtainsControl) postObjWrapper.getPostObj());
        ((BaseTimingItemFragment) fragment).setStatusText(getCommandText());
    }

    private String getCommandText() {
        if (mCurtainsControl == null) {
            return null;
        }

        String text = null;
        String command = mCurtainsControl.getCommand();

        // Any command other than OPEN or CLOSE gives null text.
        if (command.equals("OPEN")) {//开
            text = FunSDK.TS("On");
        } else if (command.equals("CLOSE")) {//关
            text=FunSDK.TS("Off");
        }
        return text;
    }

    @Override
    public void save() {
        if (null==mCurtainsControl) {
            showToast(FunSDK.TS("set_status_prompt"));
            return;
        }

        // A picked control is attached only when the item has none; an item that already has a
        // control keeps it.
        if (((CurtainsTiming) currentItem).getCurtainsControl() == null) {
            ((CurtainsTiming) currentItem).setCurtainsControl( mCurtainsControl );
        }
        super.save();
    }

    /**
     * Stamps the helper's model type and sub SN onto the item's control; the item's control must
     * be non-null.
     */
    @Override
    protected void sendSave() {
        ((CurtainsTiming) currentItem).getCurtainsControl().setModelType(requestHelper.getModelType());
        ((CurtainsTiming) currentItem).getCurtainsControl().setSubSN(requestHelper.getSubSn());
    }
}
