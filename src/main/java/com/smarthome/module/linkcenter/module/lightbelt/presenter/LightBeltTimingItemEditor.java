/*
 * Presenter for editing one light-belt timing entry, built on TimingItemPresenter, which supplies
 * currentItem, fragment and requestHelper. It creates LightBeltTimingItem objects and a
 * LightBeltTimingListRequest, and copies a bound item's control into a fresh LightBeltControl. It
 * renders the control's function and on/off state as the status text. Control settings travel over
 * EventBus: sendControlToDevice posts the current control to SmartButtonBeltLightFragment, and
 * receiverControlChange writes the result that page posts back into the current item. save stops
 * with a prompt until a control has been set.
 */
package com.smarthome.module.linkcenter.module.lightbelt.presenter;

import org.apache.commons.beanutils.PropertyUtils;

import com.lib.FunSDK;
import com.smarthome.entity.PostObjWrapper;
import com.smarthome.module.linkcenter.module.common.module.timing.BaseTimingItemFragment;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItem;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingItemPresenter;
import com.smarthome.module.linkcenter.module.common.module.timing.TimingRequestHelper;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltControl;
import com.smarthome.module.linkcenter.module.lightbelt.entity.LightBeltTimingItem;
import com.smarthome.module.linkcenter.module.lightbelt.request.LightBeltTimingListRequest;
import com.smarthome.module.linkcenter.module.lightbelt.ui.LightBeltTimingItemFragment;
import com.smarthome.module.linkcenter.module.smartbutton.entity.ColorLightControl;
import com.smarthome.module.linkcenter.module.smartbutton.ui.SmartButtonBeltLightFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LightBeltTimingItemEditor extends TimingItemPresenter {

    public LightBeltTimingItemEditor(LightBeltTimingItemFragment fragment, String devSn, String subSn,
                                     int modelType) {
        super(fragment, devSn, subSn, modelType);
    }

    @Override
    protected TimingItem createNewItem() {
        // Delegates to newTimingItem, which a subclass can override to supply its own item type.
        return newTimingItem();
    }

    protected LightBeltTimingItem newTimingItem() {
        return new LightBeltTimingItem();
    }

    @Override
    protected TimingRequestHelper createRequest(String devSn, String subSn, int modelType) {
        return new LightBeltTimingListRequest(devSn, subSn, modelType);
    }

    @Override
    protected void bindItem(TimingItem timingItem) {
        // The bound item must be a LightBeltTimingItem. Only its control is taken, and as a copy
        // through copyControl.
        LightBeltTimingItem t = (LightBeltTimingItem) timingItem;
        copyControl(t);
    }

    /**
     * Gives the current item its own fresh LightBeltControl and fills it with PropertyUtils from
     * t's control, so the two items do not share one control object.
     */
    protected void copyControl(LightBeltTimingItem t) {
        ((LightBeltTimingItem)currentItem).setControl(new LightBeltControl());
        // A reflective failure is only printed, leaving the new control partly or wholly unfilled.
        try {
            PropertyUtils.copyProperties(((LightBeltTimingItem)currentItem).getControl(), t.getControl());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTargetName() {
        // Names the list editor, whose getTargetName names this class in turn.
        return LightBeltTimingListEditor.class.getSimpleName();
    }

    @Override
    public String getDaysText() {
        StringBuffer days = new StringBuffer();

        // Reads the control without a null check, so the current item must already hold one.
        String func = ((LightBeltTimingItem)currentItem).getControl().getFunction();
        if(func != null && !func.trim().equals("")) {
            // Known function codes map to translated mode names. Any other non-blank code adds no
            // name, leaving only the space and the on/off word. For example, "CYCLE" with active 0
            // gives TS("cycle_model") + " " + TS("Off").
            if(func.equals("STAGE"))
                days.append(FunSDK.TS("Stage_mode"));
            else if(func.equals("FLICKER"))
                days.append(FunSDK.TS("Scintillation mode"));
            else if(func.equals("CYCLE"))
                days.append(FunSDK.TS("cycle_model"));
            else if(func.equals("SPOOKY"))
                days.append(FunSDK.TS("Flame mode"));
            else if(func.equals("NORMAL"))
                days.append(FunSDK.TS("normal_model"));

            days.append(" ");

            // Active 0 reads as off; every other value reads as on.
            if(((LightBeltTimingItem)currentItem).getControl().getActive() == 0)
                days.append(FunSDK.TS("Off"));
            else
                days.append(FunSDK.TS("On"));
        }
        else {
            // A null or blank function shows the not-chosen text instead of mode and state.
            days.append(FunSDK.TS("not_choose"));
        }
        return days.toString();
    }

    @Override
    public void save() {
        // Without a control the user gets a prompt and super.save is never reached.
        if(((LightBeltTimingItem)currentItem).getControl() == null) {
            showToast(FunSDK.TS("set_status_prompt"));
            return;
        }
        if(((LightBeltTimingItem)currentItem).getControl() == null) {
            ((LightBeltTimingItem)currentItem).setControl(new LightBeltControl());
        }

        super.save();
    }

    /**
     * Stamps the control with the sub-device serial and model type held by the request helper.
     * This override does not call super.sendSave.
     */
    @Override
    protected void sendSave() {
        ((LightBeltTimingItem)currentItem).getControl().setSubSN(requestHelper.getSubSn());
        ((LightBeltTimingItem)currentItem).getControl().setModelType(requestHelper.getModelType());
    }

    /**
     * EventBus delivers every posted PostObjWrapper here while this instance is registered. The
     * target name check below drops posts from other senders.
     */
    @Subscribe
    public void receiverControlChange(PostObjWrapper<ColorLightControl> msg) {
        // 只处理灯带设置页返回的结果
        if(!"SmartButtonBeltLightFragment.result".equals(msg.getTargetName()))
            return;

        // The 14 fields copied below are the same ones sendControlToDevice copies out, so the two
        // lists must change together.
        ColorLightControl control = msg.getPostObj();

        if(((LightBeltTimingItem)currentItem).getControl() == null) {
            ((LightBeltTimingItem)currentItem).setControl(new LightBeltControl());
        }

        ((LightBeltTimingItem)currentItem).getControl().setModelType(control.getModelType());
        ((LightBeltTimingItem)currentItem).getControl().setSubSN(control.getSubSN());
        ((LightBeltTimingItem)currentItem).getControl().setFunction(control.getFunction());
        ((LightBeltTimingItem)currentItem).getControl().setActive(control.getActive());
        ((LightBeltTimingItem)currentItem).getControl().setLuma(control.getLuma());
        ((LightBeltTimingItem)currentItem).getControl().setRed(control.getRed());
        ((LightBeltTimingItem)currentItem).getControl().setGreen(control.getGreen());
        ((LightBeltTimingItem)currentItem).getControl().setBlue(control.getBlue());
        ((LightBeltTimingItem)currentItem).getControl().setMode(control.getMode());
        ((LightBeltTimingItem)currentItem).getControl().setVaration(control.getVaration());
        ((LightBeltTimingItem)currentItem).getControl().setSpeed(control.getSpeed());
        ((LightBeltTimingItem)currentItem).getControl().setSpacing(control.getSpacing());
        ((LightBeltTimingItem)currentItem).getControl().setInterval(control.getInterval());
        ((LightBeltTimingItem)currentItem).getControl().setSpooky_Speed(control.getSpooky_Speed());

        ((BaseTimingItemFragment)fragment).setStatusText(getDaysText());
    }

    /**
     * Posts the current control over EventBus, addressed to SmartButtonBeltLightFragment, for that
     * page to edit.
     */
    public void sendControlToDevice() {
        if(((LightBeltTimingItem)currentItem).getControl() == null) {
            // With no control yet, an empty ColorLightControl is sent with -1 as the last
            // argument. A filled copy is sent with 1.
            EventBus.getDefault().post(
                    new PostObjWrapper<ColorLightControl>(
                            new ColorLightControl(),
                            SmartButtonBeltLightFragment.class.getSimpleName(),
                            -1));
        } else {
            // A new ColorLightControl is filled field by field, so the receiving page works on a
            // separate object, not the item's own control.
            ColorLightControl control = new ColorLightControl();
            control.setModelType(((LightBeltTimingItem)currentItem).getControl().getModelType());
            control.setSubSN(((LightBeltTimingItem)currentItem).getControl().getSubSN());
            control.setFunction(((LightBeltTimingItem)currentItem).getControl().getFunction());
            control.setActive(((LightBeltTimingItem)currentItem).getControl().getActive());
            control.setLuma(((LightBeltTimingItem)currentItem).getControl().getLuma());
            control.setRed(((LightBeltTimingItem)currentItem).getControl().getRed());
            control.setGreen(((LightBeltTimingItem)currentItem).getControl().getGreen());
            control.setBlue(((LightBeltTimingItem)currentItem).getControl().getBlue());
            control.setMode(((LightBeltTimingItem)currentItem).getControl().getMode());
            control.setVaration(((LightBeltTimingItem)currentItem).getControl().getVaration());
            control.setSpeed(((LightBeltTimingItem)currentItem).getControl().getSpeed());
            control.setSpacing(((LightBeltTimingItem)currentItem).getControl().getSpacing());
            control.setInterval(((LightBeltTimingItem)currentItem).getControl().getInterval());
            control.setSpooky_Speed(((LightBeltTimingItem)currentItem).getControl().getSpooky_Speed());

            EventBus.getDefault().post(
                    new PostObjWrapper<ColorLightControl>(
                            control,
                            SmartButtonBeltLightFragment.class.getSimpleName(),
                            1));
        }
    }

}
