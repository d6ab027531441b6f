/*
 * Connects LinkSocketBaseFragment's ten public view fields to views in a layout, and clears them
 * again. bind receives the root as source, and each lookup pairs a layout ID with one field.
 * unbind drops every reference so the views can be released. The fields must stay non-private for
 * this class to assign them.
 */
package com.smarthome.module.linkcenter.module.linksocket.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.xm.xmsmarthome.vota.R;

public class LinkSocketBaseFragment$$ViewBinder<T extends LinkSocketBaseFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the ID is missing from the
        // layout, so every one of these IDs must exist. castView then converts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.socket_control_logo_iv, "field 'mSlideRingView'");
        target.mSlideRingView = finder.castView(view, R.id.socket_control_logo_iv, "field 'mSlideRingView'");
        view = finder.findRequiredView(source, R.id.socket_control_switch_iv, "field 'mSwitchIV'");
        target.mSwitchIV = finder.castView(view, R.id.socket_control_switch_iv, "field 'mSwitchIV'");
        view = finder.findRequiredView(source, R.id.socket_control_logo_tv, "field 'mLogoTV'");
        target.mLogoTV = finder.castView(view, R.id.socket_control_logo_tv, "field 'mLogoTV'");
        view = finder.findRequiredView(source, R.id.socket_control_switch_tv, "field 'mSwitchTV'");
        target.mSwitchTV = finder.castView(view, R.id.socket_control_switch_tv, "field 'mSwitchTV'");
        view = finder.findRequiredView(source, R.id.socket_control_background_rl, "field 'mBackgroundRL'");
        target.mBackgroundRL = finder.castView(view, R.id.socket_control_background_rl, "field 'mBackgroundRL'");
        view = finder.findRequiredView(source, R.id.socket_control_switch_on_rb, "field 'mOnRB'");
        target.mOnRB = finder.castView(view, R.id.socket_control_switch_on_rb, "field 'mOnRB'");
        view = finder.findRequiredView(source, R.id.socket_control_switch_off_rb, "field 'mOffRB'");
        target.mOffRB = finder.castView(view, R.id.socket_control_switch_off_rb, "field 'mOffRB'");
        view = finder.findRequiredView(source, R.id.socket_control_switch_rg, "field 'mSwitchRadioGroup'");
        target.mSwitchRadioGroup = finder.castView(view, R.id.socket_control_switch_rg, "field 'mSwitchRadioGroup'");
        view = finder.findRequiredView(source, R.id.socket_task_lv, "field 'mTaskLV'");
        target.mTaskLV = finder.castView(view, R.id.socket_task_lv, "field 'mTaskLV'");
        view = finder.findRequiredView(source, R.id.add_iv, "field 'mAddIV'");
        target.mAddIV = finder.castView(view, R.id.add_iv, "field 'mAddIV'");
    }

    @Override
    public void unbind(T target) {
        // Once every field is nulled here, fragment code that touches these views after unbinding
        // gets a NullPointerException rather than a stale view.
        target.mSlideRingView = null;
        target.mSwitchIV = null;
        target.mLogoTV = null;
        target.mSwitchTV = null;
        target.mBackgroundRL = null;
        target.mOnRB = null;
        target.mOffRB = null;
        target.mSwitchRadioGroup = null;
        target.mTaskLV = null;
        target.mAddIV = null;
    }
}
