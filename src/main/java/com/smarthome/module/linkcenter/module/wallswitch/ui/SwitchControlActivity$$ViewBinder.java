/*
 * Binds the four views of the switch control screen into SwitchControlActivity's fields by
 * resource ID, and clears them again on unbind.
 */
package com.smarthome.module.linkcenter.module.wallswitch.ui;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class SwitchControlActivity$$ViewBinder<T extends SwitchControlActivity> implements ButterKnife.ViewBinder<T>  {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView fails with an exception naming the field if the layout lacks that
        // ID, so the layout and this field list must stay in step.
        target.mImgSwitchLeft = finder.castView(finder.findRequiredView(source, R.id.iv_switch_closeLeft, "field 'mImgSwitchLeft'"), R.id.iv_switch_closeLeft, "field 'mImgSwitchLeft'");
        target.mImgSwitchMiddle = finder.castView(finder.findRequiredView(source, R.id.iv_switch_closeMiddle, "field 'mImgSwitchMiddle'"), R.id.iv_switch_closeMiddle, "field 'mImgSwitchMiddle'");
        target.mImgSwitchRight = finder.castView(finder.findRequiredView(source, R.id.iv_switch_closeRight, "field 'mImgSwitchRight'"), R.id.iv_switch_closeRight, "field 'mImgSwitchRight'");
        target.mGridView = finder.castView(finder.findRequiredView(source, R.id.img_gv, "field 'mGridView'"), R.id.img_gv, "field 'mGridView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references once the screen is torn down.
        target.mImgSwitchLeft = null;
        target.mImgSwitchMiddle = null;
        target.mImgSwitchRight = null;
        target.mGridView = null;
    }
}
