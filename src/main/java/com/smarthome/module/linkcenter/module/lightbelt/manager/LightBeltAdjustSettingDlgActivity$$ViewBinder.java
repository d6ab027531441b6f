/*
 * Connects the adjust-settings dialog's layout to its fields and click handling. bind looks up
 * each required view in the source by id and casts it into the matching field on the target. For
 * the two check boxes, the root layout and the cancel and OK views, it also installs a listener
 * that forwards to target.onClick. unbind sets the seven fields back to null. bind must run after
 * the layout is set, because every lookup here is required.
 */
package com.smarthome.module.linkcenter.module.lightbelt.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xm.xmsmarthome.vota.R;

public class LightBeltAdjustSettingDlgActivity$$ViewBinder<T extends LightBeltAdjustSettingDlgActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field and method in that failure message. Keep it in step with the names on the
        // activity.
        view = finder.findRequiredView(source, R.id.checktv_colour, "field 'mCheckTxtColour' and method 'onClick'");
        target.mCheckTxtColour = finder.castView(view, R.id.checktv_colour, "field 'mCheckTxtColour'");
        // DebouncingOnClickListener filters repeat clicks that arrive in quick succession, then
        // calls doClick. That sends each tap to the single onClick switch, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp' and method 'onClick'");
        target.mCheckTxtColorTemp = finder.castView(view, R.id.checktv_color_temp, "field 'mCheckTxtColorTemp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.seekbar_colour, "field 'mSeekBarColour'");
        target.mSeekBarColour = finder.castView(view, R.id.seekbar_colour, "field 'mSeekBarColour'");
        view = finder.findRequiredView(source, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'");
        target.mSeekBarColorTemp = finder.castView(view, R.id.seekbar_color_temp, "field 'mSeekBarColorTemp'");
        view = finder.findRequiredView(source, R.id.seekbar_light, "field 'mSeekBarLight'");
        target.mSeekBarLight = finder.castView(view, R.id.seekbar_light, "field 'mSeekBarLight'");
        view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLineLayout' and method 'onClick'");
        target.mLineLayout = finder.castView(view, R.id.layoutRoot, "field 'mLineLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lineLayout_adjuest_setting, "field 'mLineLayoutAdjustSetting'");
        target.mLineLayoutAdjustSetting = finder.castView(view, R.id.lineLayout_adjuest_setting, "field 'mLineLayoutAdjustSetting'");
        // The cancel and OK views get only a listener and no field on the activity, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the seven bound fields; the click listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mCheckTxtColour = null;
        target.mCheckTxtColorTemp = null;
        target.mSeekBarColour = null;
        target.mSeekBarColorTemp = null;
        target.mSeekBarLight = null;
        target.mLineLayout = null;
        target.mLineLayoutAdjustSetting = null;
    }
}
